/*
 * Label sprite that draws its animation if present, otherwise a background image with the text
 * centered over it. Mode 1 puts the text 3 pixels below the background's top; any other mode puts
 * it one font height above.
 */
package unnamed;

import dalnerel.controller.AppController;

public final class TextLabel extends unnamed.VisualSprite
{
	private String text;
	private int mode;
	public int anchorY;
	public int anchorX;

    public TextLabel(int kind, int x, int y, Animation animation, int width, int height, String labelText, int subtype)
    {
        super(kind, x, y, animation, width, height);
		this.text = labelText;
		this.mode = subtype;
	}
	
	/**
	 * Note the argument order: caption, then y, then x.
	 */
	public final void setLabelAt(String caption, int y, int x) {
        super.setCaption(caption);
		this.anchorX = x;
		this.anchorY = y;
	}

    public final void paint(GraphicsContext graphics, int offsetX, int offsetY) {
        // With an animation, VisualSprite draws it along with any selection arrow, and the text is
        // not drawn.
        if(anim != null) {
            super.paint(graphics, offsetX, offsetY);
			return;
		}

		switch (mode) {
		case 1:
            graphics.drawImage(Assets.labelBackground, x - offsetX, y - offsetY, 0);
			AppController.getFont().drawString(graphics, text, x - offsetX + Assets.labelBackground.getWidth() / 2, y - offsetY + 3, 5);
			break;
		default:
			graphics.drawImage(Assets.labelBackground, x - offsetX, y - offsetY, 0);
			AppController.getFont().drawString(graphics, text, x - offsetX + Assets.labelBackground.getWidth() / 2, y - offsetY - AppController.getFont().getHeight(), 5);
			break;
		}
	}
}
