package unnamed;

import javax.microedition.lcdui.Graphics;

import dalnerel.controller.AppController;

public final class TextInputField extends TextDialog {
	private int inputY = AppController.screenHeight - Assets.inputMargin - 25;

	public TextInputField(String caption) {
		super(caption);
	}
	
	public final void draw(GraphicsContext g, boolean selected) {
		int iw = AppController.screenWidth - 55;
		int iy = inputY;
		
		smallFont.getHeight();
		int modeY = inputY - smallFont.getHeight() - 2 - 3;
		
		// input mode indicator: upper case, digits, otherwise lower case
		String s = "a";
		if (charMode == CharMode.UPPERCASE)
			s = "A";
		else if (charMode == CharMode.NUMERIC)
			s = "0-9";
		
		smallFont.drawString(g, s, AppController.screenWidth - 5, modeY + 3, Graphics.TOP | Graphics.RIGHT);
		
		g.setColor(0x636363);
		g.drawRect(25, iy, iw, 20);
		g.setColor(0x111111);
		g.fillRect(26, iy + 1, iw - 2, 18);

		int mw = iw - 9;
		int tx = 28;
		String s2 = buffer.toString();
		int chars = cursor;
		if (chars > s2.length()) chars = s2.length();
		int w = font.stringWidth(s2.substring(0, chars));
		if (w >= mw) tx += mw - w;
		if (s2.length() > 0) {
			g.setClip(25, iy + 2, iw, 20);
			font.drawString(g, s2, tx, iy + 2);
		}

		if (!optionSelected) {
			g.setColor(0xffffff);
			drawCursor(g, tx + w, iy + 2, font.getHeight());
		}

		g.setClip(0, 0, AppController.screenWidth, AppController.screenHeight);
	}
}
