package unnamed;

import java.util.Vector;
import dalnerel.controller.AppController;

public final class WrappedText extends ListItem4 {
    private Vector lines;
    private BaseFont lineFont = AppController.defaultFont();
    private BaseFont measureFont = AppController.defaultFont();
    private String text;
    private int index = 0;
    public boolean visible = true;

    public WrappedText(String text) {
        this.text = text;
        this.lines = this.measureFont.wrapText(this.text, AppController.screenWidth - (Assets.margins.bottom + Assets.margins.top));
    }

    @Override
	public void updateHeight() {
        this.height = (this.lines.size() * this.measureFont.getHeight()) + (Assets.itemPadding << 1);
    }

    @Override
	public void draw(GraphicsContext g, boolean focused) {
        if (focused) {
            AppController.defaultFont().drawLines(g, this.lines, Assets.margins.top, this.top + Assets.margins.left, this.lineFont.getHeight());
        } else {
            this.lineFont.drawLines(g, this.lines, Assets.margins.top, this.top + Assets.margins.left, this.lineFont.getHeight());
        }
        if (this.visible) {
            g.setColor(0x700000);
            g.drawLine(0, this.top + this.height, AppController.screenWidth, this.top + this.height);
        }
    }

    public void setText(String text) {
        this.text = text;
        this.lines = this.measureFont.wrapText(this.text, AppController.screenWidth - (Assets.margins.bottom + Assets.margins.top));
    }

    @Override
	public void drawAt(GraphicsContext g, boolean selected, int y) {
    }
}
