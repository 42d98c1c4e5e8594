/*
 * Shows a message wrapped to the screen width under the title, with a ListPanel filling the space
 * between the text and the soft-key bar. The text is wrapped once in the constructor, and its line
 * count fixes where the list starts. Subclasses fill the list in layoutContent, which runs at the
 * end of the constructor. They can also take keys through isSpecialKey, which is asked after the
 * base screen and before the list.
 */
package unnamed;

import java.util.Vector;
import dalnerel.controller.AppController;

public class MessageScreen extends BaseScreen implements ValueListener {
	protected ListPanel listView;
	private String title;
	private Vector lines;
	private BaseFont textRenderer = AppController.getFont();

	public MessageScreen(String title) {
		super.addListener(this);
		this.title = title;
		// Wrapping leaves 8 pixels on each side, matching the x of 8 used when drawing.
		this.lines = this.textRenderer.wrapText(this.title, AppController.screenWidth - 16);
		int textHeight = this.lines.size() * AppController.getFont().getHeight();
		int topPadding = 5;
		int bottomPadding = 6;
		// the list starts below the wrapped message text
		int top = Assets.titleBarHeight + textHeight + topPadding + bottomPadding;
		// Example: 3 wrapped lines in a 12-pixel font give textHeight 36, so the list starts at
		// titleBarHeight + 47 and its height is what is left above the soft-key bar.
		this.listView = new ListPanel(top, AppController.screenHeight - Assets.softKeyBarHeight - top, this);
		this.listView.resetScroll();
		this.listView.layout();
		this.layoutContent();
	}

	protected void layoutContent() {
	}

	public final void paintContent(GraphicsContext g) {
		// Lines are drawn 5 pixels below the title bar, the same as topPadding.
		this.textRenderer.drawLines(g, this.lines, 8, Assets.titleBarHeight + 5, this.textRenderer.getHeight());
		this.listView.paint(g);
	}

	public boolean handleKey(int key) {
		if (super.handleKey(key)) {
			return true;
		} else if (this.isSpecialKey(key)) {
			return true;
		} else {
			return this.listView.handleKey(key);
		}
	}

	public boolean isSpecialKey(int key) {
		return false;
	}

	public void update(int elapsed) {
		super.update(elapsed);
		if (this.listView != null) {
			this.listView.update(elapsed);
		}

	}
}
