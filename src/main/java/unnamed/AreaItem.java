/*
 * Represents one row in a list of areas: an icon, the area name, a coloured bar whose length shows
 * how crowded the area is, and a short crowding label. The constructor turns the level into the
 * label, the colour and the bar divisor. layout gives every row the fixed rowHeight, and paint
 * draws the row at the inherited y.
 */
package unnamed;

import dalnerel.controller.AppController;

public final class AreaItem extends ListItem4 {
    public int index;
    public int level; // 0 -  vang, 1 - vua, 2 - day
    private String status;
    private String title;
    private int cellCount;
    private int color;

    private static BaseFont font = AppController.getFont();
    private BaseFont smallFont = AppController.getSmallFont();
    /**
     * Evaluated once at class load from the shared font: 10 pixels of padding plus one text line.
     */
    private static final int rowHeight = 10 + font.getHeight();

    /**
     * level must be 0, 1 or 2, since paint divides by the cellCount set here.
     */
    public AreaItem(int full, int index, int level) {
        this.index = index;
        this.level = level;
        this.title = "Khu " + (index + 1);
        switch (level) {
            case 0:
                status = "Vắng";
                cellCount = 4;
                color = 0xff21;
                break;
            case 1:
                status = "Vừa";
                cellCount = 2;
                color = 0xffd800;
                break;
            case 2:
                status = "Đầy";
                cellCount = 1;
                color = 0xff6a00;
                break;
        }
    }

    public final void layout() {
        height = rowHeight;
    }

    public final void paint(GraphicsContext g, boolean selected) {
        if (selected) {
            g.setColor(0x990000);
            // Border colour first, then the same box inset one pixel in the fill colour, which
            // leaves a one-pixel frame.
            g.fillRect(0, y, AppController.screenWidth - 29 - 12, height);
            g.setColor(0x330001);
            g.fillRect(1, y + 1, AppController.screenWidth - 2 - 29 - 12, height - 2);
        }

        int centre = y + rowHeight / 2;

        // draw area's icon
        g.drawImage(Assets.cellIcon, 15, centre, 3);

        // draw area's name
        font.drawString(g, title, 29, centre - font.getHeight() / 2 + 3, 6);

        // draw status indicator
        g.setColor(color);
        // With screenWidth 240, (240 - 120) / cellCount gives 30, 60 or 120 pixels for levels 0, 1
        // and 2, so fuller areas draw longer bars.
        g.fillRect(29, centre + 2 + 3, (AppController.screenWidth - 2 - 58 - 60) / cellCount, 5);

        // draw area's status
        smallFont.drawString(g, status, AppController.screenWidth - Assets.panelWidth - 12 - 29, centre, 10);

        g.setColor(0x5a3816);
        g.drawLine(2, y + rowHeight, AppController.screenWidth - 4 - 29 - 15, y + rowHeight);
    }

    public final void paintExtra(GraphicsContext g, boolean selected, int viewY) {

    }
}
