/*
 * A menu icon with a label drawn beneath it; a label that is too wide scrolls back and forth.
 * measure sets the label width and the scrolling flag, update moves the scroll, and onFocus or
 * onBlur restart it. paint draws the selection square, the icon and the clipped label.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import dalnerel.controller.AppController;

public class MenuItem {
	public Image image;
	public String label;
	private int slot;
	private static BaseFont font = AppController.getFont();
	
	/**
	 * Shared by every instance; LargeMenuItem's constructor overwrites it.
	 */
	public static int itemSize = 40;
	public static int padding = 4;
	public static int lineHeight = font.getHeight();
	
	protected boolean scrolling = false;
	protected int textWidth;
	protected int scrollOffset = 0;
	private boolean moving = false;
	private int scrollDir = -1;
	public boolean highlighted = false;
	
	private boolean finished = false;
	private int pauseTimer;

	public MenuItem(Image image, String label, int index) {
		this.label = label;
		this.image = image;
		slot = index;
	}
	
	/**
	 * Must run before paint or update. With itemSize 40 and both paddings 4, any label wider than
	 * 48 scrolls. Nothing here turns scrolling off again.
	 */
	public final void measure() {
		textWidth = font.stringWidth(label);
		if (textWidth > itemSize + 2*Assets.padding.left + Assets.padding.right - 4) scrolling = true;
	}
	
	public void paint(GraphicsContext g, int x, int y, boolean selected) {
		if (selected) {
			g.setColor(0xc90500);
			// A fixed 48-px square that starts 5 px above and to the left of the icon.
			g.fillRect(x - 5, y - 5, 48, 48);
		}
		if (image != null) g.drawImage(image, x, y, 0);
		
		//calculate clip for drawing text
		int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
		g.clip(
				x - Assets.padding.left,
				y + itemSize,
				itemSize + Assets.padding.left + Assets.padding.right,
				font.getHeight() + Assets.padding.top + Assets.padding.bottom);
		
		// When not scrolling, the label is centered, so a 30-wide label on a 40-px item starts at
		// x + 5.
		if (scrolling)
			font.drawString(g, label, scrollOffset + (x - Assets.padding.left), y + itemSize + padding, Graphics.TOP | Graphics.LEFT);
		else
			font.drawString(g, label, x + ((itemSize - textWidth)/2), y + itemSize + padding, Graphics.TOP | Graphics.LEFT);
		
		g.setClip(cx, cy, cw, ch);
	}
	
	public final void update(int elapsed) {
		if (!scrolling) return;
		
		if (moving) {
			// Moves two pixels per update. It turns when the label's right end passes the item
			// size plus padding or the offset passes the right padding, then waits more than 500
			// before moving again.
			scrollOffset += scrollDir << 1;
			if (scrollOffset + textWidth + Assets.padding.left < itemSize + Assets.padding.right || scrollOffset > Assets.padding.right) {
				scrollDir = -scrollDir;
				moving = false;
				pauseTimer = 0;
			}
		} else {
			pauseTimer += elapsed;
			if (pauseTimer > 500) moving = true; 
		}
	}
	
	private void reset() {
		moving = false;
		pauseTimer = 0;
		finished = false;
		scrollOffset = 0;
		scrollDir = -1;
	}
	
	public final void onFocus() {
		reset();
	}

	public final void onBlur() {
		reset();
	}

	public final int getSlot() {
		return slot;
	}
}
