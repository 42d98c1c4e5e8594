/*
 * Bobbing marker placed on a grid cell, with its animation picked by kind 2, 3 or 4; any other
 * kind uses the kind-2 frames. While not animating, tick switches frameOffset between 0 and 1
 * every 400+ ms, and paint draws the sprite that many pixels lower.
 */
package unnamed;

public final class MarkerSprite extends unnamed.BaseSprite {
	private int timer;

	private int frameOffset = 0;

	public final void paint(GraphicsContext c, int offsetX, int offsetY) {

		// Subtracting frameOffset from offsetY moves the drawn image down, since the parent draws
		// at y minus offsetY.
		super.paint(c, offsetX, offsetY - frameOffset);
	}

	public MarkerSprite(int k, int kindParm, int cellXParm, int cellYParm) {
		super(k, 0, 0, null, 0, 0);
		cellX = cellXParm;
		cellY = cellYParm;
		powerUp = kindParm;
		switch (powerUp) {
		case 2:
			anim = new Animation(0, Assets.markerFrames2, 0);
			break;
		case 3:
			anim = new Animation(0, Assets.markerFrames3, 0);
			break;
		case 4:
			anim = new Animation(0, Assets.markerFrames4, 0);
			break;
		default:
			anim = new Animation(0, Assets.markerFrames2, 0);
		}

		// centered horizontally on the cell, standing on its point
		this.x = (Character.toPoint(cellX, cellY).x) - anim.frames[0].getWidth() / 2;
		this.y = (Character.toPoint(cellX, cellY).y) - anim.frames[0].getHeight();
	}

	private boolean alternate;
	public int cellX;
	public int cellY;
	public int powerUp;

	public final void tick(int deltaTime) {
		super.tick(deltaTime);

		timer += deltaTime;

		if (animating) {
			frameTimer += deltaTime;
			if (frameTimer > 400) {
				frameTimer = 0;
				flipped = !flipped;
			}
		} else {
			if (timer > 400) {
				// alternate starts false, so the first switch sets 0 and the next sets 1.
				if (alternate) {
					frameOffset = 1;
				} else {
					frameOffset = 0;
				}

				alternate = !alternate;
				timer = 0;
			}
		}
	}
}
