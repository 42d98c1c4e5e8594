/*
 * Moves an image between two points through MoveAnimator: onMove stores each new position, draw
 * paints the image there, and arrival does nothing.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageItem extends MoveAnimator {

	private int x;
	private int y;
	private Image icon;

	public ImageItem(int x, int y, int x2, int y2, int duration, Image image) {
		super(x, y, x2, y2, duration);
		this.x = x;
		this.y = y;
		this.icon = image;
	}

	protected void onArrive() {
	}

	public void draw(GraphicsContext g) {
		if(icon != null)
			g.drawImage(icon, x, y, 3);
	}

	/**
	 * Shifts only x; for example, offset 10 draws the image ten to the right.
	 */
	public void draw(GraphicsContext g, int offset) {
		if(icon != null)
			g.drawImage(icon, x + offset, y, 3);
	}

	protected void onMove(int x, int y) {
		this.x = x;
		this.y = y;
	}

}
