/*
 * A single text button that sits centred on the screen inside a list. layout must run before
 * paint, because it works out the button's frame size and x position from the small font and two
 * static inset sets. paint then draws the frame in one of two colours depending on focus, with an
 * optional fill.
 */
package unnamed;

import dalnerel.controller.AppController;

public final class ButtonItem extends ListItem4 {
	private static Bounds highlightInsets;
	private static Bounds textInsets;
	private String label;
	private int spacing;
	private int highlightColor;
	private BaseFont font;
	private int boxX;
	private int boxHeight;
	private int normalColor;
	
	public ButtonItem(final String label) {
		this.spacing = 0;
		// -1 means no fill; paint fills only when highlightColor is set to something else.
		this.highlightColor = -1;
		this.font = AppController.getSmallFont();
		this.normalColor = -1;
		this.label = label;
	}

	public final void paint(final GraphicsContext g, final boolean selected) {
		final int boxY = this.y + ButtonItem.textInsets.left;
		if (this.focused) {
			if (this.highlightColor != -1) {
				g.setColor(this.highlightColor);
				AppController.fillFrame(g, this.boxX, boxY, this.width, this.boxHeight);
			}
			g.setColor(16724736);
			AppController.drawFrame(g, this.boxX, boxY, this.width, this.boxHeight);
		} else {
			if (this.highlightColor != -1) {
				g.setColor(this.normalColor);
				AppController.fillFrame(g, this.boxX, boxY, this.width, this.boxHeight);
			}
			g.setColor(14211288);
			AppController.drawFrame(g, this.boxX, boxY, this.width, this.boxHeight);
		}
		g.setColor(0);
		// The label is centred on the screen width rather than on boxX, which comes to the same
		// place because layout centres the box as well.
		this.font.drawString(g, this.label, AppController.screenWidth / 2, boxY + (ButtonItem.highlightInsets.left << 1), 17);
	}

	public final void layout() {
		// The frame is four insets taller than the font. The item's height adds textInsets above
		// and below, so rows in the list are spaced apart.
		this.boxHeight = 4 * ButtonItem.highlightInsets.left + this.font.getHeight();
		this.height = this.boxHeight + ButtonItem.textInsets.left + ButtonItem.textInsets.right;
		this.width = 4 * ButtonItem.highlightInsets.top + this.font.stringWidth(this.label);
		// Centres the frame: on a 240-pixel screen an 80-pixel button gets boxX 80.
		this.boxX = (AppController.screenWidth - this.width) / 2;
	}

	public final void paintExtra(final GraphicsContext g, final boolean selected, final int viewY) {
		this.paint(g, selected);
	}

	static {
		ButtonItem.highlightInsets = new Bounds(2, 3, 2, 3);
		ButtonItem.textInsets = new Bounds(5, 3, 5, 3);
	}
}
