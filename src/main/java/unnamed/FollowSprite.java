/*
 * Keeps a sprite pinned to another sprite. Each tick copies the anchor's position before the
 * normal tick, and paint shifts the drawing by the fixed offset given at construction.
 */
package unnamed;

public class FollowSprite extends unnamed.VisualSprite {
	BaseSprite follow;
	int offsetX, offsetY;
	public FollowSprite(int kind, int xParm, int yParm, Animation animation, BaseSprite anchor) {
		super(kind, anchor.x, anchor.y, null, 0, 0);
		this.follow = anchor;
		offsetX = xParm;
		offsetY = yParm;
	}

	public void paint(GraphicsContext c, int offsetX, int offsetY) {
		super.paint(c, offsetX - this.offsetX, offsetY - this.offsetY);
	}

	public void tick(int deltaTime) {
		x = this.follow.x;
		y = this.follow.y;

		super.tick(deltaTime);
	}
}
