package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageItem extends MoveAnimator {

	private int x;
	private int y;
	private Image icon;

	public ImageItem(int x, int y, int x2, int y2, int animation, Image image) {
		super(x, y, x2, y2, animation);
		this.x = x;
		this.y = y;
		this.icon = image;
	}

	protected void attach() {
	}

	public void paint(Graphics2 g) {
		if(icon != null)
			g.drawImage(icon, x, y, 3);
	}

	public void paintOffset(Graphics2 g, int offset) {
		if(icon != null)
			g.drawImage(icon, x + offset, y, 3);
	}

	protected void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

}
