/*
 * A fixed-height list row showing an icon, a name with its level, a right-aligned amount and a
 * subtitle that moves back and forth when it is too wide. layout measures the subtitle and decides
 * whether it scrolls. tick drives a blink toggle and the scroll offset. onSelect and reset return
 * the scroll to its start. layout must run before paint, because it sets height.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import dalnerel.controller.AppController;

public final class CounterRow extends ListItem4 {
	private Image icon;
	private String name;
	private String subtitle;
	private int key, level, amount;
	
	private static BaseFont titleFont = AppController.getFont();
	private static BaseFont valueFont = AppController.getTitleFont();
	
	private boolean blinking = false;
	private int blinkTimer = 0;
	
	/*
	 * 
	 * label scrolling
	 * 
	 */
	private static int scrollLimit = 95;
	
	private boolean scrolling = false;
	private int subtitleWidth;
	private int scrollOffset = 0;
	private boolean moving = false;
	private int scrollDir = -1;
	private boolean scrollDone = false;
	private int pauseTimer;
	
	public CounterRow(int key, Image icon, String name, int level, int amount, String subtitle) {
		this.key = key;
		this.level = level;
		
		this.icon = icon;
		this.name = name;
		this.amount = amount;
		this.subtitle = subtitle;
	}
	
	public final int getKey() {
		return key;
	}
	
	public final int getLevel() {
		return level;
	}
	
	/**
	 * scrollLimit is static and is rewritten by every layout call, so all rows share the last
	 * computed limit. On a 240-wide screen it becomes 240 - 140 = 100, so any subtitle wider than
	 * 100 scrolls. Nothing here ever clears scrolling once it is set.
	 */
	public final void layout() {
		height = 50;
		subtitleWidth = titleFont.stringWidth(subtitle);
		
		scrollLimit = AppController.screenWidth - 60 - 80;
		
		if (subtitleWidth > scrollLimit) scrolling = true;
	}
	
	public final void paint(GraphicsContext g, boolean selected) {
		g.setColor(0x5a3816);
		g.drawLine(2, this.y + (50), AppController.screenWidth - 4 - 56 + 5, this.y + (50));

		// draw box if selected
		if (selected) {
			g.setColor(0x990000);
			g.fillRect(0, this.y, AppController.screenWidth - 56 + 5, height);		

			g.setColor(0x330001);
			g.fillRect(1, this.y + 1, AppController.screenWidth - 2 - 56 + 5, height - 2);
		}

		int y = this.y + 25;

		//draw icon
		if (icon != null) g.drawImage(icon, 15, y - 5, Graphics.VCENTER | Graphics.HCENTER);

		// draw name/player data
		valueFont.drawString(g, name + "(" + level + ")", 10 + 36, y - titleFont.getHeight()/2, Graphics.VCENTER | Graphics.LEFT);
		// draw amount
		valueFont.drawString(g, String.valueOf(amount), AppController.screenWidth - ((Assets.padding.right << 1)) - 56 + 5, y - valueFont.getHeight()/2, Graphics.VCENTER | Graphics.RIGHT);
		
		// The scrolling subtitle starts at 56 - 10 = 46, the same x as the static subtitle, and is
		// then shifted by scrollOffset.
		if (scrolling) titleFont.drawString(g, subtitle, scrollOffset + 56 - 10, y + titleFont.getHeight()/2, Graphics.VCENTER | Graphics.LEFT);
		else titleFont.drawString(g, subtitle, 10 + 36, y + titleFont.getHeight()/2, Graphics.VCENTER | Graphics.LEFT);
	}
	
	public final void paintExtra(GraphicsContext g, boolean selected, int y) {
	}
	
	/*
	 * 
	 * Timing and Interval tasks
	 * 
	 */
	
	public final void tick(int timestep) {
		blinkTimer += timestep;
		if (blinkTimer > 300) {
			blinking = !blinking;
			blinkTimer = 0;
		}
		
		// The scroll moves 2 px per tick whatever the timestep; only the pause uses time.
		if (!scrolling) return;

		if (moving) {
			scrollOffset += scrollDir << 1;
			// Take zero padding and a 150-wide subtitle against a limit of 100. The offset falls
			// to -52 before turning, then climbs to 2 and turns again, pausing for more than 500
			// at each end.
			if (scrollOffset + subtitleWidth + Assets.padding.left < scrollLimit + Assets.padding.right || scrollOffset > Assets.padding.right) {
				scrollDir = -scrollDir;
				moving = false;
				pauseTimer = 0;
			}
		} else {
			pauseTimer += timestep;
			if (pauseTimer > 500) moving = true; 
		}
	}

	private void resetScroll() {
		moving = false;
		pauseTimer = 0;
		scrollDone = false;
		scrollOffset = 0;
		scrollDir = -1;
	}

	/**
	 * Both entry points restart the subtitle at offset 0, moving left after a pause.
	 */
	public final void onSelect() { resetScroll(); }
	public final void reset() { resetScroll(); }
}
