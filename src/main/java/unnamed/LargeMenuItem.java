/*
 * A menu entry variant that marks selection with a drawn frame and reuses MenuItem's scrolling
 * label.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import dalnerel.controller.AppController;

public final class LargeMenuItem extends MenuItem {
	private BaseFont font = AppController.getFont();
	
	public LargeMenuItem(Image image, String label, int index) {
		super(image, label, index);
		// itemSize is a static field of MenuItem, so building one of these changes the size used
		// by every menu item, plain ones included.
		itemSize = 25;
	}
	
	public final void paint(GraphicsContext g, int x, int y, boolean selected) {
		if (selected) {
			g.setColor(0xc90500);
			AppController.drawBox(g, x - 5, y - 5, itemSize, itemSize);
		}
		if (image != null) g.drawImage(image, x, y, 0);
		
		//calculate clip for drawing text
		int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
		// clip intersects with the current clip, which keeps the label inside a band under the
		// icon; the saved clip is put back afterward.
		g.clip(
				x - Assets.padding.left,
				y + itemSize,
				itemSize + Assets.padding.left + Assets.padding.right,
				font.getHeight() + Assets.padding.top + Assets.padding.bottom);
		
		if (scrolling)
			font.drawString(g, label, scrollOffset + x - Assets.padding.left, y + itemSize + padding, Graphics.TOP | Graphics.LEFT);
		else
			font.drawString(g, label, x + ((itemSize - textWidth)/2), y + itemSize + padding, Graphics.TOP | Graphics.LEFT);
		
		g.setClip(cx, cy, cw, ch);
	}
}
