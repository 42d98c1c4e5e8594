/*
 * Sprite that draws its animation when one is set. Otherwise it draws a plain image with a badge
 * image 3 pixels right and 10 up. It uses custom hit-box insets for containsPoint.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class IconSprite extends unnamed.VisualSprite {
	private boolean showBadge = true;

	public IconSprite(int k, int xParm, int yParm, Animation animationParm, int widthParm, int heightParm, boolean b, Image img, Image badge) {
		super(k, xParm, yParm, null, widthParm, heightParm);
		this.hitBox = new Bounds(15, 0, 13, 0);
		this.badgeImage = badge;
		image = img;
	}

	private Image image;
	private Image badgeImage;

	public final void paint(GraphicsContext c, int offsetX, int offsetY) {
		if (this.anim != null) {
			super.paint(c, offsetX, offsetY);
		} else {
			c.drawImage(image, x - offsetX, y - offsetY, 0);

			if (showBadge) {
				c.drawImage(badgeImage, x - offsetX + 3, y - offsetY - 10, 0);
			}
		}
	}
}
