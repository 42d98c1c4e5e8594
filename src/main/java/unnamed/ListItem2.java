/*
 * List row with an optional icon; when its text is wider than the screen, the text scrolls left
 * while the row is focused. layout() must run before tick() and paint(), because it sets the row
 * height and decides whether the text overflows, and only overflowing text scrolls. tick() waits
 * until scrollDelay milliseconds have built up before it moves scrollX, and it stops once the
 * text's right end has passed the inset. reset() returns the row to its start so that the next
 * focus waits again.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import dalnerel.controller.AppController;

public final class ListItem2 extends ListItem4 {
    private Image icon;
    private String text;
    private BaseFont textRenderer, measureRenderer;
    private int itemId;
    private boolean overflows = false;
    private boolean scrolling = false;
    private boolean scrollDone = false;
    /**
     * Direction factor for scrollX. At -1, each scrolling tick moves the text scrollRate pixels to
     * the left.
     */
    private int scrollStep = -1;
    private int textWidth;
    private int scrollX = 0;
    private int elapsed = 0;
    private boolean hasIcon = false;
    private static final int scrollRate = 3;
    private static final int scrollDelay = 500;

    public ListItem2(String text, Image icon, int id) {
        this.textRenderer = AppController.getFont();
        this.measureRenderer = AppController.getFont();
        this.icon = icon;
        this.itemId = id;
        // The prefix is stored with the text, so width measurements and overflow checks include
        // it.
        this.text = Assets.prefix+text;
    }

    public ListItem2(String text, Image icon, int id, boolean isIcon) {
        this.textRenderer = AppController.getFont();
        this.measureRenderer = AppController.getFont();
        this.icon = icon;
        this.itemId = id;
        // Rows built this way take their height from the icon and draw their text shifted right by
        // half the icon width.
        this.hasIcon = true;
        this.text = Assets.prefix+text;
    }

    public final void layout() {
        if (!hasIcon) {
            height = measureRenderer.getHeight() + (Assets.itemPadding << 1);
        } else {
            height = icon.getHeight() + (Assets.itemPadding << 1);
            // Short icon rows grow by 10 pixels. For example, a 6-pixel icon with padding 3 gives
            // 12, which is raised to 22.
            if(height < 20){
                height += 10;
            }
        }

        textWidth = measureRenderer.stringWidth(text);
        // Text counts as overflowing when it is wider than the screen less the inset on both
        // sides. With screen 240 and inset 5, any text wider than 230 pixels overflows.
        if (textWidth > AppController.screenWidth - (Assets.textInsets.top << 1)) {
            overflows = true;
        }
    }

    public final int getItemId() {
        return itemId;
    }

    public final void tick(int dt) {
        if (overflows && !scrollDone) {
            if (scrolling) {
                scrollX += scrollStep * scrollRate;
                // Scrolling ends once the text's right edge plus both insets falls left of the
                // screen edge. With screen 240, text 300 and inset 5, scrollX must pass -70, so it
                // stops at -72 after 24 ticks.
                if (scrollX + textWidth + (Assets.textInsets.top << 1) < AppController.screenWidth) {
                    scrollDone = true;
                }
            } else {
                elapsed += dt;
                if (elapsed > scrollDelay) {
                    //scroll left;
                    scrolling = true;
                }
            }
        }
    }

    public final void onSelect() {
    }

    public final void reset() {
        scrolling = false;
        elapsed = 0;
        scrollDone = false;
        scrollX = 0;
    }

    public final void paintExtra(GraphicsContext g, boolean focused, int viewY) {
    }
    
    public final void paint(GraphicsContext g, boolean focused) {
        if (focused) {
            // Two fills draw a 1-pixel border colour around a darker inner highlight.
            g.setColor(0x990000);
            g.fillRect(0, y, AppController.screenWidth, height);
            g.setColor(0x330001);
            g.fillRect(1, y + 1, AppController.screenWidth - 2, height - 2);
            if (!hasIcon) {
                // Only focused rows without the icon flag apply scrollX. Unfocused rows always
                // start at the inset.
                measureRenderer.drawString(g, text , scrollX + Assets.textInsets.top, y + Assets.textInsets.left, 0);
            } else {
                textRenderer.drawString(g, text, Assets.textInsets.top + icon.getWidth()/2, icon.getWidth()/4 + y + Assets.textInsets.left, 0);
            }

        } else {
            if (!hasIcon) {
                textRenderer.drawString(g, text, Assets.textInsets.top, y + Assets.textInsets.left, 0);
            } else {
                textRenderer.drawString(g, text, Assets.textInsets.top + icon.getWidth()/2, icon.getWidth()/4 + y + Assets.textInsets.left, 0);
            }
        }

        if (icon != null) {
            // The icon is hidden only on a focused row whose text overflows, where the text may
            // scroll across it.
            if (!overflows || (!focused && overflows)) {
                g.drawImage(icon, 4 + (Assets.iconGap / 2), y + Assets.itemPadding, Graphics.TOP | Graphics.HCENTER);
            }
        }
        
        g.setColor(0x5a3816);
        // The separator sits at y + height, in the 1-pixel gap that ListPanel.layout leaves
        // between rows.
        g.drawLine(2, y + height, AppController.screenWidth - 4, y + height);
    }
}
