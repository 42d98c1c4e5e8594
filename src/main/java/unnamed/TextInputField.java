/*
 * Draws the input line of a text dialog: a character-mode label, a dark box holding the buffer's
 * text, and a cursor. Once the text before the cursor is wider than the box, the text shifts left.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import dalnerel.controller.AppController;

public final class TextInputField extends TextDialog {
	private int inputY = AppController.screenHeight - Assets.inputMargin - 25;

	public TextInputField(String text) {
		super(text);
	}
	
	public final void draw(GraphicsContext g, boolean selected) {
		int iw = AppController.screenWidth - 55;
		int iy = inputY;
		
		smallFont.getHeight();
		int modeY = inputY - smallFont.getHeight() - 2 - 3;
		
		// input mode indicator: upper case, digits, otherwise lower case
		String modeS = "a";
		if (charMode == CharMode.UPPERCASE)
			modeS = "A";
		else if (charMode == CharMode.NUMERIC)
			modeS = "0-9";
		
		smallFont.drawString(g, modeS, AppController.screenWidth - 5, modeY + 3, Graphics.TOP | Graphics.RIGHT);
		
		g.setColor(0x636363);
		g.drawRect(25, iy, iw, 20);
		g.setColor(0x111111);
		g.fillRect(26, iy + 1, iw - 2, 18);

		int clipW = iw - 9;
		int textX = 28;
		String str = buffer.toString();
		int pos = cursor;
		// Clamps the cursor so that substring never goes past the end of the buffer.
		if (pos > str.length()) pos = str.length();
		int strAtCursorWidth = font.stringWidth(str.substring(0, pos));
		// With clipW 176 and 200 px of text before the cursor, textX becomes 28 - 24 = 4, which
		// keeps the cursor at the box's right edge.
		if (strAtCursorWidth >= clipW) textX += clipW - strAtCursorWidth;
		if (str.length() > 0) {
			g.setClip(25, iy + 2, iw, 20);
			font.drawString(g, str, textX, iy + 2);
		}

		if (!optionSelected) {
			g.setColor(0xffffff);
			drawCursor(g, textX + strAtCursorWidth, iy + 2, font.getHeight());
		}

		// Sets a full-screen clip rather than the clip the caller had before.
		g.setClip(0, 0, AppController.screenWidth, AppController.screenHeight);
	}
}
