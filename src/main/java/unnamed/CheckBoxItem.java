/*
 * Draws a labelled check box list item and flips its checked flag on the select keys. The 10-pixel
 * box sits just left of screen center with the label to its right, and a small filled dot marks
 * the checked state.
 */
package unnamed;

import dalnerel.controller.AppController;

public final class CheckBoxItem extends ListItem4 {
    private int boxWidth = 12;
    private int boxHeight = 12;
    private BaseFont labelFont = AppController.getFont();

    private String text;
    private boolean checked = false;

    static {
        new Bounds(1, 5, 1, 5);
    }

    public CheckBoxItem(String label) {
        this.text = label;
    }

    public void paint(GraphicsContext g, boolean selected) {
        int y = this.y + 6;
        int x = (AppController.screenWidth / 2) - 10;


        // The focus frame starts 2 pixels outside the 10-pixel box on each side, hence 14 by 14.
        if (selected || this.focused) {
            g.setColor(0xFF8A00);
            AppController.drawFocusFrame(g, x - 2, y - 2, 14, 14);
        }

        g.setColor(16777215);
        g.fillRoundRect(x, y, 10, 10, 4, 4);
        g.setColor(39219);
        g.drawRoundRect(x, y, 10, 10, 4, 4);

        this.labelFont.drawString(g, this.text, x + this.boxWidth + 5, y + (this.boxHeight / 2), 18);

        if (this.checked) {
            g.setColor(0);
            g.fillRoundRect(x + 3, y + 3, 5, 5, 5, 5);
        }


    }

    @Override
	public boolean handleKey(int keyCode) {
        // Only keys -16 and 10 toggle, yet every key is reported handled by returning true.
        if (keyCode == -16 || keyCode == 10) {
            this.checked = !this.checked;
        }

        return true;
    }

    @Override
	public void layout() {
        // Height is the 12-pixel box plus 12 pixels of padding, 24 in all.
        this.height = this.boxHeight + 12;
        this.x = (AppController.screenWidth - this.boxWidth) / 2;
    }

    @Override
	public void paintExtra(GraphicsContext g, boolean focused, int y) {
    }

    public void toggle() {
        this.checked = !this.checked;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setChecked(boolean status) {
        this.checked = status;
    }
}
