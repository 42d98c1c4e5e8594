/*
 * Describes one card tile: an icon from Assets.cardIcons, optional badges, a title centered under
 * the icon and a subtitle drawn at the card's right edge near its top, plus an int value read back
 * through getValue. Every card shares one static size, so rows can lay cards out through getWidth
 * and getHeight before any card exists.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import dalnerel.controller.AppController;

public final class Card {
    public Image icon;
    private String title;
    private String subtitle;
    private int value;
    private boolean badgeNew;
    public boolean selected = false;
    private boolean badgeHot = false;
    /**
     * Static fields are set in declaration order, so innerHeight and iconFont must stay above
     * cardWidth and cardHeight, which read them.
     */
    private static int innerHeight = 44;
    private static BaseFont iconFont = AppController.getSmallFont();
    
    private static int cardWidth = Card.innerHeight + 12;
    /**
     * With a 12-pixel font the card is 56 wide and 44 + 10 + 12 = 66 high.
     */
    private static int cardHeight = Card.innerHeight + 8 + 2 + Card.iconFont.getHeight();

    public Card(int value, String subtitle, int iconIndex, boolean badgeNew, String title, boolean selected, boolean badgeHot) {
        this.title = title;
        this.subtitle = subtitle;
        this.value = value;
        this.badgeNew = badgeNew;
        // iconIndex must be a valid index into Assets.cardIcons or the array access throws.
        this.icon = Assets.cardIcons[iconIndex];
        this.selected = selected;
        this.badgeHot = badgeHot;
    }

    public void draw(GraphicsContext g, int x, int y, boolean highlighted) {
        if (highlighted) {
            g.setColor(0xB33F05);
            g.drawRoundRect(x, y, Card.cardWidth, Card.cardHeight, 8, 8);
        }
        int innerY = y + 4;
        if (this.icon != null) {
            g.drawImage(this.icon, x + 6, innerY, 0);
        }
        if (this.badgeNew) {
            g.drawImage(Assets.newBadge, x + 5, y + 5, 0);
        }
        if (this.badgeHot) {
            g.drawImage(Assets.hotBadge, x + 5, y + 40, 0);
        }
        if (this.selected) {
            g.drawImage(Assets.selectedBadge, x + 35, y + 30, 0);
        }
        // The title line starts 50 pixels below the card top (4 + 2 + 44), just under the icon
        // area.
        int titleY = innerY + 2 + Card.innerHeight;
        Card.iconFont.drawString(g, this.title, x + (Card.cardWidth >> 1), titleY, 17);
        AppController.getSmallFont().drawString(g, this.subtitle, x + Card.cardWidth, y + 2, 24);
    }

    public static int getWidth() {
        return Card.cardWidth;
    }

    public static int getHeight() {
        return Card.cardHeight;
    }

    public int getValue() {
        return this.value;
    }
}
