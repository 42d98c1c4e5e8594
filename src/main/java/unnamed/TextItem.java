/*
 * Draws a list row with a title on the left, a subtitle at the right edge in the highlight font,
 * an optional check image and a divider line under the row.
 */
package unnamed;

import dalnerel.controller.AppController;

public final class TextItem extends ListItem4 {
    private String title;
    private String subtitle;
    private boolean checked = false;
    
    private BaseFont titleFont = AppController.getFont();
    private BaseFont subtitleFont = AppController.getHighlightFont();

    public TextItem(String title, String subtitle, boolean checked) {
        this.title = title;
        this.subtitle = subtitle;
        this.checked = checked;
    }

    @Override
	public void layout() {
        // Height is one title line plus padding above and below; the divider is drawn at this
        // bottom edge.
        this.height = this.titleFont.getHeight() + (Assets.itemPadding << 1);
    }

    @Override
	public void tick(int ms) {
    }

    @Override
	public void reset() {
    }

    @Override
	public void onSelect() {
    }

    @Override
	public void paintExtra(GraphicsContext g, boolean selected, int y) {
    }

    public void paint(GraphicsContext g, boolean selected) {
        // Selected rows get a 1-pixel border from two fills, the second inset by 1.
        if (selected) {
            g.setColor(0x990000);
            g.fillRect(0, this.y, AppController.screenWidth, this.height);
            g.setColor(0x330001);
            g.fillRect(1, this.y + 1, AppController.screenWidth - 2, this.height - 2);
        }
        if (this.checked) {
            // The check image is placed half the icon width plus 4 pixels from the left, ahead of
            // the title at x 25.
            g.drawImage(Assets.checkImage, 4 + Assets.iconWidth / 2, this.y + Assets.itemPadding, 17);
        }
        this.titleFont.drawString(g, this.title, 25, this.y + 2);
        this.subtitleFont.drawString(g, this.subtitle, AppController.screenWidth - 5, this.y + 2, 24);
        g.setColor(0x5A3816);
        g.drawLine(2, this.y + this.height, AppController.screenWidth - 4, this.y + this.height);
    }
}
