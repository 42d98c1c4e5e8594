/*
 * Draws a horizontal strip of tab-like cells, one per Option, and moves a selection through them
 * with left and right keys, scrolling when not all fit. The constructor sizes cells from the
 * screen width, draw paints the visibleCount cells starting at scroll, and handleKey updates
 * selectedIndex and scroll together before passing the new value to the listener. Without a
 * listener the strip ignores keys.
 */
package unnamed;

import dalnerel.controller.AppController;

public final class OptionStrip {
    private Option[] options;
    private int rowSpan;
    private int top;
    private int selectedIndex;
    private int cellWidth;
    private int headerHeight;
    private KeyHandler listener;
    private BaseFont normalFont = AppController.getFont();
    private BaseFont selectedFont = AppController.getHighlightFont();
    private int count = 0;
    private int scroll = 0;
    private int visibleCount = 0;

    public OptionStrip(int top, Option[] options, KeyHandler listener) {
        this.options = options;
        this.top = top;
        this.listener = listener;
        // rowSpan, returned by getRowSpan, is the header height plus 8, that is one font line plus
        // 16.
        this.headerHeight = this.normalFont.getHeight() + 8;
        this.rowSpan = this.headerHeight + 8;
        this.selectedIndex = 0;
        this.count = options.length;
        // options must be non-empty: a count of zero divides by zero here.
        this.cellWidth = (AppController.screenWidth - 28) / this.count;
        if (this.cellWidth < 70) {
            this.cellWidth = 70;
        }
        this.cellWidth -= 2;
        this.scroll = 0;
        // Example, 240-pixel screen and 5 options: 212 / 5 = 42 is raised to 70, less 2 is 68, and
        // 212 / 68 gives 3 visible cells, so scroll arrows appear.
        this.visibleCount = (AppController.screenWidth - 28) / this.cellWidth;
    }

    public void draw(GraphicsContext g) {
        if (this.options == null) {
            return;
        }
        int rowTop = this.top + 4;
        int textY = this.top + (this.headerHeight >> 1) + 2;
        // The cells are drawn 3 pixels taller than the header, so this clip cuts off their bottom
        // edges at the header line.
        g.setClip(0, 0, AppController.screenWidth, rowTop + this.headerHeight);
        for (int i = 0; i < this.visibleCount; ++i) {
            // Cells start 16 pixels from the left with a 2-pixel gap between them.
            int cellX = 16 + (i << 1) + i * this.cellWidth;
            g.setColor(0x988014);
            g.drawRoundRect(cellX, rowTop, this.cellWidth, this.headerHeight + 3, 5, 5);
            int idx = i + this.scroll;
            if (idx == this.selectedIndex) {
                // For the selected cell the baseline is drawn on both sides but not under it, so
                // that cell reads as an open tab.
                int lineY = rowTop + this.headerHeight - 1;
                g.drawLine(0, lineY, cellX, lineY);
                g.drawLine(cellX + this.cellWidth, lineY, AppController.screenWidth, lineY);
            }
            String text = this.options[idx].text;
            int textX = cellX + (this.cellWidth >> 1);
            if (idx == this.selectedIndex) {
                this.selectedFont.drawString(g, text, textX, textY, 3);
            } else {
                this.normalFont.drawString(g, text, textX, textY, 3);
            }
        }
        if (this.visibleCount < this.count) {
            // Draw scroll arrows
            if (this.scroll > 0) {
                g.drawImage(Assets.leftArrow, 2, rowTop + 3, 0);
            }
            if (this.scroll + this.visibleCount < this.count) {
                g.drawImage(Assets.rightArrow, AppController.screenWidth - 13, rowTop + 3, 0);
            }
        }
        // The clip goes back to the full screen so later drawing is not cut to the strip.
        g.setClip(0, 0, AppController.screenWidth, AppController.screenHeight);
    }

    public void notifyListener() {
        if (this.listener != null) {
            this.listener.onSelect(this.options[this.selectedIndex].value);
        }
    }

    public boolean handleKey(int key) {
        if (this.listener == null) {
            return false;
        }
        switch (key) {
            // Right key: move cursor right
            case -8: {
                this.selectedIndex++;
                if (this.selectedIndex >= this.options.length) {
                    this.selectedIndex = 0;
                    this.scroll = 0;
                } else if (this.selectedIndex > this.scroll + visibleCount - 1) {
                    this.scroll++;
                }
                if (listener != null) {
                    this.listener.onSelect(this.options[this.selectedIndex].value);
                }
                break;
            }
            // Left key: move cursor left
            case -4: {
                this.selectedIndex--;
                if (this.selectedIndex < 0) {
                    this.selectedIndex = this.options.length - 1;
                    // Wrapping to the last option shows the final cells: 5 options with 3 visible
                    // give scroll 2, showing indexes 2 to 4.
                    this.scroll = this.count - this.visibleCount;
                    if (this.scroll < 0) {
                        this.scroll = 0;
                    }
                } else if (this.selectedIndex < this.scroll) {
                    this.scroll--;
                    if (this.scroll < 0) {
                        this.scroll = 0;
                    }
                }
                if (listener != null) {
                    this.listener.onSelect(this.options[this.selectedIndex].value);
                }
                break;
            }
        }
        // Returns false even after moving the selection.
        return false;
    }

    public int getSelectedValue() {
        return this.options[this.selectedIndex].value;
    }

    public int getRowSpan() {
        return this.rowSpan;
    }
}
