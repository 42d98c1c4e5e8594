/*
 * A list item holding text wrapped to the screen width less the horizontal margins, drawn line by
 * line with an optional divider beneath.
 */
package unnamed;

import java.util.Vector;
import dalnerel.controller.AppController;

public final class WrappedText extends ListItem4 {
    private Vector lines;
    private BaseFont lineFont = AppController.getFont();
    private BaseFont measureFont = AppController.getFont();
    private String text;
    private int index = 0;
    public boolean dividerVisible = true;

    public WrappedText(String text) {
        this.text = text;
        this.lines = this.measureFont.wrapText(this.text, AppController.screenWidth - (Assets.margins.bottom + Assets.margins.top));
    }

    @Override
	public void layout() {
        // Height is computed only here, so layout must run again after setText for a new line
        // count to take effect; two 14-pixel lines with padding 4 give 28 + 8 = 36.
        this.height = (this.lines.size() * this.measureFont.getHeight()) + (Assets.itemPadding << 1);
    }

    @Override
	public void paint(GraphicsContext g, boolean focused) {
        if (focused) {
            AppController.getFont().drawLines(g, this.lines, Assets.margins.top, this.y + Assets.margins.left, this.lineFont.getHeight());
        } else {
            this.lineFont.drawLines(g, this.lines, Assets.margins.top, this.y + Assets.margins.left, this.lineFont.getHeight());
        }
        // The divider sits on the item's bottom edge, y plus height.
        if (this.dividerVisible) {
            g.setColor(0x700000);
            g.drawLine(0, this.y + this.height, AppController.screenWidth, this.y + this.height);
        }
    }

    public void setText(String text) {
        this.text = text;
        this.lines = this.measureFont.wrapText(this.text, AppController.screenWidth - (Assets.margins.bottom + Assets.margins.top));
    }

    @Override
	public void paintExtra(GraphicsContext g, boolean selected, int y) {
    }
}
