/*
 * Lays out and draws a timed speech bubble whose tail points toward one of four screen sides.
 * setContent measures and wraps the text, then places the box for the chosen side. paint draws the
 * frame, the wrapped lines and a rotated arrow, and relies on setContent having already set lines
 * and the geometry. tick counts elapsed time until the bubble marks itself dismissed.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;

import dalnerel.controller.AppController;

public final class ChatBubble {
	private String text;
	private int position; //position and direction of speech "tail": 0 top, 3 right, 6 bottom, 9 left
	private int x, y; //x, y is upper left of text bg
	private Vector lines;
	private BaseFont font = AppController.getBubbleFont();
	
	private static int padding = 5;
	
	/**
	 * These layout anchors are fixed once, at class load, from the screen size and the asset
	 * sizes.
	 */
	private static final int iconOffset = Assets.tail.getWidth() + padding;
	private static final int bottomEdgeY = AppController.screenHeight - Assets.bottomMargin - Assets.tail.getWidth() - padding;
	private static final int centerX = AppController.screenWidth/2;
	private static final int rightEdgeX = AppController.screenWidth - Assets.tail.getWidth() - 10;
	private static final int centerY = AppController.screenHeight/2 - Assets.bubbleOffset;
	private static int maxTextWidth = AppController.screenWidth*3/5;
	private static int maxBubbleWidth = AppController.screenHeight*2/5;
	
	private int width = 0;
	private int height = 0;
	private int timer = 0;
	public boolean dismissed = false;
	
	/**
	 * Width starts as the sum of the character widths and is then capped for the chosen side. The
	 * wrap-width expression reduces to width itself. On a 240-wide screen, text summing to 300 is
	 * capped at 144 for side 6, which puts x at 120 - 72 = 48. A position other than 0, 3, 6 or 9
	 * matches no branch, so only width changes.
	 */
	public final void setContent(String text, int position) {
		this.text = text;
		this.position = position;
		for (int i = width = 0; i < this.text.length(); i++)
			width += font.charWidth(this.text.charAt(i));
		if (this.position == 6) {
			//position and wrap text
			if (width > maxTextWidth) width = maxTextWidth;
			x = centerX - width/2;
			y = bottomEdgeY;
			lines = font.wrapText(this.text, AppController.screenWidth - (AppController.screenWidth - width));
			// Each line adds one font height, and half a height more is added as padding.
			height = lines.size()*font.getHeight() + font.getHeight()/2;
			// Shifting up by the height keeps the bubble's bottom on bottomEdgeY whatever the line
			// count.
			y -= height;
		} else if (this.position == 0) {
			//adjust width and wrap text
			if (width > maxTextWidth) width = maxTextWidth;
			x = centerX - width/2;
			y = 45;
			lines = font.wrapText(this.text, AppController.screenWidth - (AppController.screenWidth - width));
			height = lines.size()*font.getHeight() + font.getHeight()/2;
		} else if (this.position == 3) {
			//adjust width and wrap text
			if (width > maxBubbleWidth) width = maxBubbleWidth;
			lines = font.wrapText(this.text, AppController.screenWidth - (AppController.screenWidth - width));
			height = lines.size()*font.getHeight() + font.getHeight()/2;
			// Anchors the right edge at rightEdgeX and centers the box vertically around centerY.
			x = rightEdgeX - width;
			y = centerY - height/2;
		} else if (this.position == 9) {
			//adjust max bubble width and wrap text
			if (width > maxBubbleWidth) width = maxBubbleWidth;

			lines = font.wrapText(this.text, AppController.screenWidth - (AppController.screenWidth - width));
			height = lines.size()*font.getHeight() + font.getHeight()/2;
			x = iconOffset;
			y = centerY - height/2;
		}
	}
	
	public final void paint(GraphicsContext g) {
		g.setColor(0x98999b);
		// The frame is 10 px wider than the wrapped text width, and the white fill sits one pixel
		// inside it.
		AppController.drawBox(g, x, y, width+10, height);
		g.setColor(0xffffff);
		g.fillRoundRect(x + 1, y + 1, width+9, height-1, 5, 5);
		font.drawLines(g, lines, x + Assets.padding.left, y + Assets.padding.top, font.getHeight());

		// The tail goes below the box, above it (rotated 180), past the right of the widened box,
		// or mirrored to its left, to match position.
		switch (this.position) {
		case 6: {
			g.drawImage(Assets.arrow, x + width/2, y + height, 0);
			break;
		}
		case 0: {
			g.drawRegion(Assets.arrow, 0, 0, Assets.arrow.getWidth(), Assets.arrow.getHeight(), Sprite.TRANS_ROT180, x + width/2, y - Assets.arrow.getHeight() + 1, 0);
			break;
		}
		case 3:
			g.drawRegion(Assets.arrow, 0, 0, Assets.arrow.getWidth(), Assets.arrow.getHeight(), Sprite.TRANS_ROT270, x + width + 10, y + height/2, 0);
			break;
		case 9:
			g.drawRegion(Assets.arrow, 0, 0, Assets.arrow.getWidth(), Assets.arrow.getHeight(), Sprite.TRANS_MIRROR_ROT90, x - Assets.arrow.getHeight() + 1, y + height/2, 0);
			break;
		}
	}
	
	/**
	 * Adds elapsed to the timer until the total passes 3000, then sets dismissed and ignores
	 * further ticks.
	 */
	public final void tick(int elapsed) {
		if (dismissed) return;
		
		timer += elapsed;
		if (timer > 3000) {
			timer = 0;
			dismissed = true;
		}
	}

	public final void setY(int y) {
		this.y = y;
	}
}
