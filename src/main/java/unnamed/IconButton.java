/*
 * Draws a button image with an icon centred on a point. When the button is selected it also draws
 * the text label over a black box 20 pixels above that point.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import dalnerel.controller.AppController;

public final class IconButton {
    int id;
    private int textWidth;
    private String text;
    private Image icon;
    private BaseFont font = AppController.getFont();

    public IconButton(int id, String text, Image icon) {
        this.id = id;
        this.icon = icon;
        this.text = text;
        // The text never changes after construction, so its width is measured only once.
        textWidth = font.stringWidth(text);
    }

    public final void draw(GraphicsContext graphics, int x, int y, boolean selected) {
        if (selected) {
            graphics.drawImage(Assets.buttonSelectedImage, x, y, 3);
            graphics.setColor(0);
            // The box is centred on the same point as the label, x and y - 20, at the text's width
            // and one font height.
            graphics.fillRect(x - textWidth / 2, y - 20 - font.getHeight() / 2, textWidth,
                    font.getHeight());
            font.drawString(graphics, text, x, y - 20, 3);
        } else {
            graphics.drawImage(Assets.buttonImage, x, y, 3);
        }
        graphics.drawImage(icon, x, y, 3);
    }
}
