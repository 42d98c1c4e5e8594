/*
 * A list item that shows word-wrapped text, optionally on a rounded panel, and ignores keys.
 * setText rewraps the text to the screen width less the horizontal margins, and layout then sizes
 * the item from the line count.
 */
package unnamed;

import java.util.Vector;
import dalnerel.controller.AppController;

public final class TextPanel extends ListItem4 {
    private String text;
    /**
     * The value 11 marks no background fill.
     */
    private int bgColor = 11;
    private Vector lines = new Vector();
    private BaseFont font = AppController.getFont();
    /**
     * Declared after font, so font is already set when this reads its height.
     */
    private final int lineHeight = font.getHeight() + 2;
    private boolean bordered = false;

    static {
        new Bounds(1, 3, 1, 3);
    }

    public TextPanel() {
    }

    public TextPanel(boolean border) {
        this.bordered = border;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        // Here margins.top and margins.bottom serve as horizontal margins, while left and right
        // act as vertical ones in paint and layout.
        this.lines = font.wrapText(text, AppController.screenWidth - (Assets.margins.bottom + Assets.margins.top));
    }

    public void paint(GraphicsContext g, boolean selected) {
        int textY = this.y + 4;

        if (this.bgColor != 11) {
            g.setColor(this.bgColor);
            g.fillRect(0, this.y, AppController.screenWidth, this.height);
        }

        if (this.bordered) {
            g.setColor(0x660000);
            g.fillRoundRect(2, this.y, AppController.screenWidth - 4, this.height, 6, 6);
            g.setColor(0x2D2D2D);
            g.drawRoundRect(2, this.y, AppController.screenWidth - 4, this.height, 6, 6);


        }

        if (this.lines != null) {
            font.drawLines(g, this.lines, Assets.margins.top, textY + Assets.margins.left, this.lineHeight);
        }
    }

    @Override
	public boolean handleKey(int keyCode) {
        return false;
    }

    @Override
	public void layout() {
        // Example: lineHeight 16 and margins left and right of 3: three lines give 9 + 48 + 6 =
        // 63, while no text still gets one line, 31.
        this.height = 9 + (this.lines.size() * this.lineHeight) + Assets.margins.left + Assets.margins.right;
        int minHeight = 9 + this.lineHeight + Assets.margins.left + Assets.margins.right;
        if (this.height < minHeight) {
            this.height = minHeight;
        }
    }

    @Override
	public void paintExtra(GraphicsContext g, boolean selected, int y) {
    }
}
