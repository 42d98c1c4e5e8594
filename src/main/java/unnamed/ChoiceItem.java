/*
 * Renders a list row with a number, a label and, depending on state, a colored square marker
 * behind the number. Colors and mode numbers are public statics shared by every instance, so
 * changing one restyles all rows.
 */
package unnamed;

import dalnerel.controller.AppController;

public final class ChoiceItem extends ListItem4 {
    private String label;
    private int state = 0;
    private BaseFont font = AppController.getFont();
    
    public int value;
    public static int colorOff = 0xFF;
    public static int modeOne = 1;
    public static int modeTwo = 2;
    public static int colorOn = 0xFF5500;
    public static int colorBorder = 0x373737;
    private static int counter = 0;

    public ChoiceItem(String label, int value) {
        this.label = label;
        this.value = value;
    }

    @Override
	public void layout() {
        // Height is one font line plus padding above and below.
        this.height = this.font.getHeight() + (Assets.itemPadding << 1);
    }

    @Override
	public void tick(int ms) {
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
	public void reset() {
    }

    @Override
	public void onSelect() {
    }

    @Override
	public void paintExtra(GraphicsContext g, boolean focused, int top) {
    }

    public void paint(GraphicsContext g, boolean selected) {
        // The selected background is two fills: a full-width rect, then one inset by 1 pixel,
        // leaving a 1-pixel border of the first color.
        if (selected) {
            g.setColor(0x990000);
            g.fillRect(0, this.y, AppController.screenWidth, this.height);
            g.setColor(0x330001);
            g.fillRect(1, this.y + 1, AppController.screenWidth - 2, this.height - 2);
        }
        // State modeOne draws the square in colorOff, modeTwo in colorOn; any other state,
        // including the initial 0, draws no square.
        if (this.state == modeOne) {
            g.setColor(colorOff);
            g.fillRoundRect(2, this.y + 2, 17, 17, 3, 3);
            g.setColor(colorBorder);
            g.drawRoundRect(2, this.y + 2, 17, 17, 3, 3);
        } else if (this.state == modeTwo) {
            g.setColor(colorOn);
            g.fillRoundRect(2, this.y + 2, 17, 17, 3, 3);
            g.setColor(colorBorder);
            g.drawRoundRect(2, this.y + 2, 17, 17, 3, 3);
        }
        // The value is drawn at x 7, inside the 17-pixel square that starts at x 2, and the label
        // starts at x 25, past it.
        this.font.drawString(g, String.valueOf(this.value), 7, this.y + 3);
        this.font.drawString(g, this.label, 25, this.y + 3);
        g.setColor(0x5A3816);
        g.drawLine(2, this.y + this.height, AppController.screenWidth - 4, this.y + this.height);
    }
}
