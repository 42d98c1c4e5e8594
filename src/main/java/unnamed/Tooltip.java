/*
 * A bubble tooltip that shows text near a given point for a limited time. setText measures and
 * wraps the text. paint anchors the box on the caller's point, with an arrow below it. tick clears
 * the text once enough time has passed, which hides the tooltip.
 */
package unnamed;

import java.util.Vector;

import dalnerel.controller.AppController;

public final class Tooltip {
	private String text = "";
	private int x, y; //x, y is upper left of text bg
	private Vector lines;
	private BaseFont font = AppController.getBubbleFont();
	
	private static int margin = 5;
	private static final int bottomLimit = AppController.screenHeight - Assets.bottomMargin - margin;
	private static final int centerX = AppController.screenWidth/2;
	private static int maxBubbleWidth = AppController.screenWidth*3/5;
	
	private int textWidth = 0;
	private int textHeight = 0;
	private int elapsed = 0;
	
	public final void setText(String text) {
		this.text = text;
		this.elapsed = 0;
		
		// Width is the sum of the character widths, capped at three fifths of the screen width.
		// The x and y set here are overwritten by every paint.
		for (int i = textWidth = 0; i < this.text.length(); i++)
			textWidth += font.charWidth(this.text.charAt(i));
		if (textWidth > maxBubbleWidth) textWidth = maxBubbleWidth;
		
		x = centerX - textWidth/2;
		y = bottomLimit;
		lines = font.wrapText(this.text, AppController.screenWidth - (AppController.screenWidth - textWidth));
		textHeight = lines.size()*font.getHeight() + font.getHeight()/2;
		y -= textHeight;
	}
	
	public final void paint(GraphicsContext g, int x, int y) {
		if (text.equals("")) return;
		if (lines == null) return;
		
		this.x = x;
		this.y = y;
		this.x -= textWidth/2;
		// The box is centered on x, and its bottom lands 10 below y: with textHeight 35 and y 100,
		// it spans 75 to 110.
		this.y -= textHeight - 10;
		
		g.setColor(0x98999b);
		AppController.drawBox(g, this.x, this.y, textWidth+10, textHeight);
		g.setColor(0xffffff);
		g.fillRoundRect(this.x + 1, this.y + 1, textWidth+9, textHeight-1, 5, 5);
		
		font.drawLines(g, lines, this.x + Assets.padding.left, this.y + Assets.padding.top, font.getHeight());
		g.drawImage(Assets.arrow, this.x + textWidth/2, this.y + textHeight, 0);
	}
	
	public final void tick(int elapsed) {
		if (text.equals("")) return;
		
		this.elapsed += elapsed;
		// Once more than 3000 has built up, text becomes empty, and from then on both paint and
		// tick return early.
		if (this.elapsed > 3000) {
			this.elapsed = 0;
			text = "";
		}
	}
}
