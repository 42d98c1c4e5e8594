/*
 * Sprite with a bobbing selection arrow and rectangle hit tests. tick toggles flipped every 400+
 * ms while animating, and paint raises the arrow one pixel when flipped. canInteract refuses while
 * disabled and otherwise checks overlap through containsPoint.
 */
package unnamed;

public class VisualSprite extends unnamed.BaseSprite {
	public VisualSprite(int k, int xParm, int yParm, Animation animationParm, int widthParm, int heightParm) {
		super(k, xParm, yParm, animationParm, widthParm, heightParm);
	}

	public boolean disabled = false;
	public boolean selected = false;

	public void paint(GraphicsContext c, int offsetX, int offsetY) {
		if (hasCaption && animating) {
			if (flipped)
				c.drawImage(Assets.selectionArrow, x - offsetX + (width / 2), y - offsetY -1, 33);
			else
				c.drawImage(Assets.selectionArrow, x - offsetX + (width / 2), y - offsetY, 33);
		}

		super.paint(c, offsetX, offsetY);
	}

	public boolean canInteract(BaseSprite sprite) {
		if (disabled) {
			return false;
		}
		return this.overlaps(sprite);
	}

	/**
	 * Only the other sprite's four corners are tested against this box. A sprite that covers this
	 * one with all four corners outside it is not counted.
	 */
	public boolean overlaps(BaseSprite sprite) {
		if (this.containsPoint(sprite.x, sprite.y) || this.containsPoint(sprite.x + sprite.width, sprite.y)
				|| this.containsPoint(sprite.x, sprite.y + sprite.height)
				|| this.containsPoint(sprite.x + sprite.width, sprite.y + sprite.height)) {
			return true;
		}

		return false;
	}

	public void tick(int deltaTime) {
		super.tick(deltaTime);
		if (animating) {
			frameTimer += deltaTime;
			if (frameTimer > 400) {
				frameTimer = 0;
				flipped = !flipped;
			}
		}
	}

	/**
	 * Bounds are inclusive and inset by hitBox. With width 40, top 5 and bottom 10, x passes from
	 * this.x+5 to this.x+35.
	 */
	public boolean containsPoint(int pointX, int pointY) {
		if (pointX >= this.x + this.hitBox.top && pointX <= this.x + this.hitBox.top + width - this.hitBox.bottom) {
			if (pointY >= this.y + this.hitBox.left && pointY <= this.y + this.hitBox.left + height - this.hitBox.right) {
				return true;
			}
		}

		return false;
	}
}
