/*
 * Draws an item taken from SpriteData that never takes part in hit tests or interaction, since all
 * three checks return false. While animating it flips its image every 400 ms; otherwise it bobs
 * between offsets 0 and 1, and paint lifts it by that offset.
 */
package unnamed;

public final class BlinkingSprite extends VisualSprite {

	public int itemKind;

	private int timer;

	private int yOffset = 0;

	private boolean toggle;

	public BlinkingSprite(int id, SpriteData data) {
		super(id, data.x, data.y, new Animation(0, data.image, 0), data.image.getWidth(), data.image.getHeight());
		this.itemKind = data.kind;
	}
	
	public final boolean canInteract(BaseSprite s) {
		return false;
	}
	
	public final boolean overlaps(BaseSprite s) {
		return false;
	}
	
	public final void paint(GraphicsContext g, int wx, int wy) {
		super.paint(g, wx, wy - this.yOffset);
	}
	
	public final void tick(int timePassed) {
		super.tick(timePassed);
		// The timer grows even while animating but is read only in the idle branch, so an item
		// that stops animating may bob on its very next tick.
		this.timer += timePassed;
		if (this.animating) {
			this.frameTimer += timePassed;
			if (this.frameTimer > 400) {
				this.frameTimer = 0;
				this.flipped = !this.flipped;
			}
		} else if (this.timer > 400) {
			// bob up and down by one pixel
			if (this.toggle) {
				this.yOffset = 1;
			} else {
				this.yOffset = 0;
			}
			this.toggle = !this.toggle;
			this.timer = 0;
		}
	}

	public final boolean containsPoint(int x, int y) {
		return false;
	}
}
