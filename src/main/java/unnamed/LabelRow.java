/*
 * Draws a 50-px row with an avatar built from label data, a name, an optional status line and an
 * optional badge. The constructor works out the text's vertical offset once, so that one or two
 * lines sit centered in the row.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import dalnerel.controller.AppController;

/**
 * Row with an avatar label, a name and an optional status line.
 */
public final class LabelRow extends ListItem4 {
	private CharacterNameLabel avatar;
	private String name;
	private String status;
	private boolean highlighted = false;
	
	private int textY = 0;
	private BaseFont font = AppController.getFont();
	
	/**
	 * status must not be null, because it is compared with "". With a font height of 14, an empty
	 * status gives (50 - 16)/2 - 3 = 14, and a non-empty one gives (50 - 30)/2 - 3 = 7.
	 */
	public LabelRow(IntVectorPair labelData, String name, String status, boolean highlighted) {
		avatar = Registry.buildAvatar(labelData.count, labelData.values);
		this.name = name;
		this.status = status;
		this.highlighted = highlighted;
		
		// measure
		textY = (50 - (font.getHeight()*(status.equals("")?1:2) + 2))/2 - 3;
	}
	
	public final void layout() {
		height = 50;
	}

	public final void paint(GraphicsContext g, boolean selected) {
		int y = this.y + Assets.padding.top;
		
		// draw box if selected
		if (selected) {
			g.setColor(0x990000);
			g.fillRect(0, this.y, AppController.screenWidth, height);		

			g.setColor(0x330001);
			g.fillRect(1, this.y + 1, AppController.screenWidth - 2, height - 2);
		}
		
		// draw avatar label
		if (avatar != null) avatar.drawAt(g, 5, this.y + (50 - CharacterNameLabel.lineHeight)/2);
		
		// if highlighted show badge icon
		if (highlighted) {
			g.setColor(0x810102);
			// The badge frame is an 18-px rounded square inside the right padding, outlined in a
			// brighter red.
			g.fillRoundRect(AppController.screenWidth - (Assets.padding.right << 2) - Assets.badge.getWidth() - 2, y + 12, 18, 18, 5, 5);
			g.setColor(0xee1b24);
			g.drawRoundRect(AppController.screenWidth - (Assets.padding.right << 2) - Assets.badge.getWidth() - 2, y + 12, 18, 18, 5, 5);
			g.drawImage(Assets.badge, AppController.screenWidth - (Assets.padding.right << 2) + 2, y + 15, Graphics.TOP | Graphics.RIGHT);
		}

		// draw name
		AppController.getFont().drawString(g, name, 65, y + textY);
		// The status line sits one name-font height plus 2 px below the name.
		if (!status.equals("")) AppController.getTitleFont().drawString(g, status, 65, y + AppController.getFont().getHeight() + 2 + textY);

		g.setColor(0x5a3816);
		g.drawLine(2, this.y + 50, AppController.screenWidth - 4, this.y + 50);
	}
	
	public final void paintExtra(GraphicsContext g, boolean selected, int y) {
	}
}
