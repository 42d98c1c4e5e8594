/*
 * Base for menus whose items are ScreenTab objects in a horizontal strip; it tracks the selected
 * index and a scroll offset. moveDown and moveUp step the selection and shift the strip by one tab
 * width plus a gap when the selected tab would leave view.
 */
package unnamed;

import java.util.Vector;

import dalnerel.controller.AppController;

public abstract class ScrollList {
    public int marginX = 10;
    public int marginY = 10;
    /**
     * Fixed at construction from marginX, so later margin changes do not update it.
     */
    public int contentWidth = AppController.screenWidth - marginX * 2;
    public int contentHeight = AppController.screenHeight - marginY * 2 - Assets.bottomBarHeight;
    public BaseFont font = AppController.getFont();
    public Vector items = new Vector();
    public int scrollOffset = 0;
    public int selected;
    public ItemList2 commands = new ItemList2();

    public abstract void paint(GraphicsContext g, int x, int y);

    public ScrollList() {
        commands.setRightCommand(new ActionCommand(9999, "Đóng"));
    }

    public void update(int ms) {
    }

    public int getSelected() {
        return selected;
    }

    public void onShow() {
    }

    /**
     * On an empty list, selected ends at -1. Example: with contentWidth 220, tabs 60 wide and
     * offset 0, moving to index 2 sums 3 × 75 = 225 > 220, so the offset drops by 75.
     */
    public void moveDown() {
        selected++;
        if (selected > items.size() - 1) {
            selected = items.size() - 1;
            return;
        }
        int dx = scrollOffset;
        for (int i = 0; i <= selected; i++) {
            dx += ((ScreenTab) items.elementAt(i)).getWidth() + 15;
        }
        if (dx > contentWidth) {
            scrollOffset -= ((ScreenTab) items.elementAt(selected)).getWidth() + 15;
        }
    }

    public void moveUp() {
        selected--;
        // Index 0 resets the offset so the first tab is flush again.
        if (selected <= 0) {
            selected = 0;
            scrollOffset = 0;
            return;
        }
        int dx = scrollOffset;
        for (int i = 0; i < selected; i++) {
            dx += ((ScreenTab) items.elementAt(i)).getWidth() + 6;
        }
        if (dx < marginX) {
            scrollOffset += ((ScreenTab) items.elementAt(selected)).getWidth() + 15;
        }
    }

    public boolean handleKey(int keyCode) {
        return false;
    }
}
