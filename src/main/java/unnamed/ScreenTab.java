/*
 * Holds one tab: a title label and the ListPanel shown under it. paint draws the label box in a
 * selected or plain style, adds "*" to an unselected masked title, and draws the list only for a
 * selected tab without an icon. showIcon widens the label by 15 px and lets a focused, selected
 * tab draw an arrow after its title.
 */
package unnamed;
import dalnerel.controller.AppController;

public final class ScreenTab {
	public String title = "";
	public ListPanel content;
	private BaseFont font = dalnerel.controller.AppController.getFont();
	private BaseFont selectedFont = dalnerel.controller.AppController.getHighlightFont();
	boolean showIcon;
	boolean masked;

	public ScreenTab(String tabTitle, int top, int viewSize,
			int contentWidth, int contentHeight) {
		title = tabTitle;
		content = new ListPanel(top, viewSize, null);
	}

	public final void setEventName(String eventName) {
		content.eventName = eventName;
	}

	public final void addItem(ListItem4 item) {
		// Each change resets the scroll, relays out and reactivates the list.
		content.addItem(item);
		content.resetScroll();
		content.layout();
		content.activate();
	}

	public final void clear() {
		content.clearItems();
		content.resetScroll();
		content.layout();
		content.activate();
	}

	public final int getWidth() {
		// For a 40 px title the width is 46, or 61 with the icon.
		return showIcon ? 6 + font.stringWidth(title) + 15 : 6 + font.stringWidth(title);
	}

	public final void paint(GraphicsContext g, int x, int y, boolean isSelected, boolean hasFocus) {
		if (isSelected) {
			g.setColor(15148838);
		} else {
			g.setColor(10168103);
		}
		// The box starts 4 px left of and 5 px above the text and is 10 px taller than the font.
		dalnerel.controller.AppController.fillRect(g, x - 4, y - 5, getWidth() + 4, font.getHeight() + 10);
		g.setColor(0);
		dalnerel.controller.AppController.drawRect(g, x - 4, y - 5, getWidth() + 6, font.getHeight() + 10);
		if(isSelected) {
			g.setColor(10097683);
			// A second fill, 1 px further in, marks the selected tab.
			dalnerel.controller.AppController.fillRect(g, x - 3, y - 4, getWidth() + 4, font.getHeight() + 10);

			selectedFont.drawString(g, title, x + 3, y);
			if (showIcon && hasFocus) {
				g.drawRegion(Assets.arrowImage, 0, 0, Assets.arrowImage
						.getWidth(), Assets.arrowImage.getHeight(), 2, x
						+ font.stringWidth(title) + 5, y, 0);
			}
		} else {
			font.drawString(g, masked ? title + "*" : title, x + 3, y);
		}

		// Tabs with an icon never paint their list here.
		if (isSelected & !showIcon && content.items.getSize() > 0) {
			content.paint(g, 26);
		}
	}

	public final boolean handleKey(int key) {
		return content.handleKey(key);
	}
}
