/*
 * A list panel showing a title, an accent underline and a wrapped message; its height follows from
 * the number of wrapped lines.
 */
package unnamed;

import java.util.Vector;

import dalnerel.controller.AppController;

public final class TextPanelItem extends ListItem4 {
	private String title;
	private Vector lines = new Vector();
	private static final BaseFont titleFont = AppController.getTitleFont();
	private static final BaseFont bodyFont = AppController.getFont();
	private int boxWidth = 1;

	public TextPanelItem(String title, String message) {
		this.title = title;
		boxWidth = titleFont.stringWidth(title) + 8;
		// A 60-px title gives 68, which is below half of a 240-wide screen, so the underline
		// becomes 120 wide.
		if (boxWidth < AppController.screenWidth/2) boxWidth = AppController.screenWidth/2;
		lines = bodyFont.wrapText(message, AppController.screenWidth - 6);
	}
	
	public final void layout() {
		// One extra line height covers the title, so three body lines at height 14 give 4 * 14 +
		// 15 = 71.
		height = (lines.size() + 1)*bodyFont.getHeight() + 15;
	}

	public final void paint(GraphicsContext g, boolean selected) {
		// draw box if selected
		if (selected) {
			g.setColor(0x990000);
			g.fillRect(0, this.y, AppController.screenWidth, height);		

			g.setColor(0x330001);
			g.fillRect(1, this.y + 1, AppController.screenWidth - 2, height - 2);
		}

		int y = this.y + 3;
		titleFont.drawString(g, title, 5, y);
		y += titleFont.getHeight() + 2;
		g.setColor(0xffaa00);
		g.fillRect(2, y, boxWidth, 1);
		y += 4;
		bodyFont.drawLines(g, lines, 2, y, bodyFont.getHeight());
		
		g.setColor(0x5a3816);
		// The separator is drawn along the row's bottom edge.
		g.drawLine(2, this.y + height, AppController.screenWidth - 4, this.y + height);
	}
	
	public final void paintExtra(GraphicsContext g, boolean selected, int y) {
	}
}
