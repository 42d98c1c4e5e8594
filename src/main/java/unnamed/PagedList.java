/*
 * Shows a Vector of NamedValue entries as a centered popup list split into pages, with a page
 * indicator, a highlighted row and soft keys. setItems sizes the popup and loads page 0; showPage
 * copies one page into pageItems, which draw and handleKey use. Choosing an entry stores it in
 * chosen and calls the owner's onValue with a ValueHolder built from this list; purpose is an int
 * the caller sets and reads back unchanged.
 */
package unnamed;

import java.util.Vector;
import dalnerel.controller.AppController;

public final class PagedList {
    private int listX;
    private int listY;
    private int listWidth;
    private int listHeight;
    private ValueListener owner;
    private Vector items;
    private Vector pageItems;
    private final BaseFont rowFont = AppController.getFont();
    private final BaseFont headerFont = AppController.getTitleFont();
    private int selected = 0;
    private String selectLabel = "Chọn";
    private boolean closed = false;
    private Object chosen = null;
    private int pageIndex;
    private int pageCount;
    private int perPage;
    private int purpose;

    public PagedList(ValueListener listener) {
        this.owner = listener;
    }

    public void setItems(Vector items) {
        this.items = items;
        // Rows per page are what fits below the header line in the screen height less the command
        // bar and 40 pixels of margin: 320 high, 20-pixel bar and 16-pixel fonts give (320 - 20 -
        // 20 - 16 - 20) / 16 = 15. A result of 0 would make the next line divide by zero.
        this.perPage = ((((AppController.screenHeight - Assets.commandBarHeight) - 20) - this.headerFont.getHeight()) - 20) / this.rowFont.getHeight();
        // Page count rounds up: 31 items at 15 per page give 2 + 1 = 3.
        this.pageCount = (items.size() / this.perPage) + (items.size() % this.perPage > 0 ? 1 : 0);
        this.pageIndex = 0;
        this.pageItems = new Vector();
        if (items.size() < this.perPage) {
            this.listHeight = (items.size() * this.rowFont.getHeight()) + 20;
        } else {
            // A full page also needs room for the page indicator line, hence the extra row height
            // and 10 pixels.
            this.listHeight = ((20 + (this.perPage * this.rowFont.getHeight())) + this.rowFont.getHeight()) + 10;
        }
        // Width is two thirds of the screen plus 20: a 240-pixel screen gives 180, and listX
        // becomes 30.
        this.listWidth = (AppController.screenWidth / 3) << 1;
        this.listWidth += 20;
        this.listX = (AppController.screenWidth - this.listWidth) / 2;
        this.listY = ((AppController.screenHeight - Assets.commandBarHeight) - this.listHeight) / 2;
        showPage(this.pageIndex);
    }

    private void showPage(int pageIndex) {
        int start = pageIndex * this.perPage;
        this.pageItems.removeAllElements();
        int i = start;
        int count = 0;
        // Stops at perPage entries or at the end of items, so the last page can be shorter.
        while (count < this.perPage && i < this.items.size()) {
            this.pageItems.addElement(this.items.elementAt(i));
            ++count;
            ++i;
        }
        // Every page change puts the highlight back on the first row.
        this.selected = 0;
        this.pageIndex = pageIndex;
    }

    public void draw(GraphicsContext g) {
        if (this.pageItems == null || this.pageItems.size() == 0) {
            return;
        }
        g.setColor(0x500000);
        g.fillRoundRect(this.listX, this.listY, this.listWidth, this.listHeight, 6, 6);
        g.setColor(0xB85F06);
        g.drawRoundRect(this.listX, this.listY, this.listWidth, this.listHeight, 6, 6);
        int y = this.listY + 10;
        if (this.pageCount > 1) {
            String text = "";
            // The arrows appear only where another page exists: the first of 3 pages reads 1/3>.
            if (this.pageIndex > 0) {
                text += "<";
            }
            text += (this.pageIndex + 1) + "/" + this.pageCount;
            if (this.pageIndex < this.pageCount - 1) {
                text += ">";
            }
            this.headerFont.drawString(g, text, AppController.screenWidth / 2, y, 17);
            y = y + this.headerFont.getHeight() + 4;
        }
        for (int i = 0; i < this.pageItems.size(); ++i) {
            if (i == this.selected) {
                g.setColor(0x120000);
                g.fillRect(this.listX + 10 - 2, y - 1, this.listWidth - 20 + 2, this.rowFont.getHeight() + 1);
                g.setColor(0xB85F06);
                g.drawRect(this.listX + 10 - 2, y - 1, this.listWidth - 20 + 2, this.rowFont.getHeight() + 1);
            }
            NamedValue e = (NamedValue) this.pageItems.elementAt(i);
            this.rowFont.drawString(g, e.name, this.listX + 10 + 3, y);
            y += this.rowFont.getHeight();
        }
        AppController.drawSoftKeys(g, this.selectLabel, "Đóng", true);
    }

    public boolean isClosed() {
        return this.closed;
    }

    public void setClosed(boolean closed) {
        this.closed = true;
    }

    public void handleKey(int keyCode) {
        switch (keyCode) {
            // Up and down wrap within the current page; left and right change page only when one
            // exists in that direction.
            case -2:
                this.selected++;
                if (this.selected > this.pageItems.size() - 1) {
                    this.selected = 0;
                }
                break;
            case -1:
                this.selected--;
                if (this.selected < 0) {
                    this.selected = this.pageItems.size() - 1;
                }
                break;
            case -4:
                if (this.pageIndex > 0) {
                    this.pageIndex--;
                    showPage(this.pageIndex);
                }
                break;
            case -8:
                if (this.pageIndex < this.pageCount - 1) {
                    this.pageIndex++;
                    showPage(this.pageIndex);
                }
                break;
            case -64:
                this.closed = false;
                break;
            case -32:
            case -16:
            case 10:
                if (this.pageItems != null && this.pageItems.size() > 0) {
                    this.chosen = this.pageItems.elementAt(this.selected);
                    this.owner.onValue(new ValueHolder(this));
                }
                this.closed = false;
        }
    }

    public Object getChosen() {
        return this.chosen;
    }

    public int getPurpose() {
        return this.purpose;
    }

    public void setPurpose(int purpose) {
        this.purpose = purpose;
    }
}
