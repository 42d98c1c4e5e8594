/*
 * A 30-px list header that draws an icon, a title on the left, an optional right-aligned subtitle
 * and a bottom separator, with a highlight box when selected.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import dalnerel.controller.AppController;

public final class HeaderItem extends ListItem4 {
	public int number;
	private String title;
	private String subtitle;
	public Image icon;

	public HeaderItem(int number, String title, String subtitle) {
		this.number = number;
		this.title = title;
		this.subtitle = subtitle;
		
		// Starts with the shared default icon. The public field can replace it, or be set to null,
		// which skips drawing the icon.
		icon = Assets.defaultIcon;
	}
	
	public final void layout() { height = 30; }

	public final void paint(GraphicsContext g, boolean selected) {
		// draw box if selected
		if (selected) {
			g.setColor(0x990000);
			g.fillRect(0, this.y, AppController.screenWidth - 29 - 12, height);		

			g.setColor(0x330001);
			g.fillRect(1, this.y + 1, AppController.screenWidth - 2 - 29 - 12, height - 2);
		}

		// This is the row's midline; the icon and both texts are centered vertically on it.
		int y = this.y + 15;

		if (icon != null) g.drawImage(icon, 15, y, Graphics.HCENTER | Graphics.VCENTER);
		AppController.getFont().drawString(g, title, 29, y, Graphics.VCENTER | Graphics.LEFT);
		if (subtitle != null) {
			AppController.getTitleFont().drawString(g, subtitle, AppController.screenWidth - Assets.padding.right - 29 - 12, y, Graphics.VCENTER | Graphics.RIGHT);
		}

		g.setColor(0x5a3816);
		g.drawLine(2, this.y + 30, AppController.screenWidth - 4 - 29 - 15, this.y + 30);
	}
	
	public final void paintExtra(GraphicsContext g, boolean selected, int y) {
	}
}
