/*
 * Shows a grid of 32 symbol characters on a popup board and lets the user move a cursor cell over
 * it. The constructor fits as many columns as the screen allows, draw paints the board, cursor and
 * glyphs, and handleKey moves the cursor, returning the chosen index into symbols on a select key
 * and -1 otherwise. setOpen(true) puts the cursor back at the first symbol.
 */
package unnamed;

import dalnerel.controller.AppController;
import dalnerel.controller.GameLoop;

public final class SymbolPicker {
    public static final char[] symbols = new char[]{33, 64, 35, 36, 37, 94, 38, 42, 40, 41, 95, 45, 61, 43, 124, 92, 123, 125, 91, 93, 58, 59, 34, 39, 60, 62, 44, 46, 47, 63, 126, 96};
    private int originX;
    private int originY;
    private int boardWidth;
    private int boardHeight;
    private int columns;
    private int rows;
    private int cursorColumn = 0;
    private int cursorRow = 0;
    /**
     * Computed once at class load from the app font, so that font must be available before this
     * class is first used.
     */
    private static int cellSize = AppController.getFont().getHeight() + 2;
    private boolean open;

    public SymbolPicker(int originY) {
        // Example: 240-pixel screen and cellSize 16 give 230 / 16 = 14 columns, and 32 / 14 = 2
        // rows, raised to 3 since 28 < 32. The screen must fit one cell, or the row count divides
        // by zero.
        this.columns = (AppController.screenWidth - 10) / cellSize;
        this.rows = symbols.length / this.columns;
        if (this.rows * this.columns < symbols.length) {
            ++this.rows;
        }
        this.boardWidth = this.columns * cellSize + 10;
        this.boardHeight = this.rows * cellSize + 10;
        this.originX = (AppController.screenWidth - this.boardWidth) / 2;
        this.originY = originY;
        this.open = false;
    }

    public void draw(GraphicsContext g) {
        g.setColor(0xFFFFFF);
        g.fillRect(this.originX, this.originY, this.boardWidth, this.boardHeight);
        g.setColor(0);
        g.drawRect(this.originX, this.originY, this.boardWidth, this.boardHeight);
        // The cursor cell starts 3 pixels into the board, moved back 1 so its frame surrounds the
        // glyph.
        GameLoop.instance.getCanvas().fillGradient(g, 0x5A9AFA, 0x9EC4FC, this.originX + 3 + this.cursorColumn * cellSize - 1, this.originY + 3 + this.cursorRow * cellSize - 1, cellSize, cellSize, false);
        g.setColor(0xB60000);
        g.drawRect(this.originX + 3 + this.cursorColumn * cellSize - 1, this.originY + 3 + this.cursorRow * cellSize - 1, cellSize, cellSize);
        int curY = this.originY + 3;
        for (int r = 0; r < this.rows; ++r) {
            int curX = this.originX + 3 + (cellSize >> 1);
            for (int c = 0; c < this.columns; ++c) {
                // The last row can be partly filled, so drawing stops after the final symbol.
                if (r * this.columns + c >= symbols.length) {
                    break;
                }
                g.setColor(0);
                // Each glyph is centered in its cell by subtracting half its width.
                AppController.getFont().drawChar(g, symbols[r * this.columns + c], curX - (AppController.getFont().charWidth(symbols[r * this.columns + c]) >> 1), curY);
                curX += cellSize;
            }
            curY += cellSize;
        }
        AppController.drawSoftKeysWithCenter(g, "Chọn", "Đóng", "", true);
    }

    public int handleKey(int keyCode) {
        switch (keyCode) {
            case -2:
                this.cursorRow++;
                // Down is undone if it lands past the last symbol: with 14 columns, moving down
                // from index 19 gives 33 > 31.
                if (this.cursorIndex() > symbols.length - 1) {
                    this.cursorRow--;
                }
                break;
            case -1:
                this.cursorRow--;
                if (this.cursorRow < 0) {
                    this.cursorRow = 0;
                }
                break;
            case -4:
                --this.cursorColumn;
                // Left past column 0 wraps to the end of the previous row; on the first row it
                // stays at column 0.
                if (this.cursorColumn < 0) {
                    if (this.cursorRow > 0) {
                        --this.cursorRow;
                        this.cursorColumn = this.columns - 1;
                        break;
                    }
                    this.cursorColumn = 0;
                }
                break;
            case -8:
                // Right does nothing on the last symbol; past a row end it wraps to the next row,
                // and on the last row it stays at the last column.
                if (this.cursorIndex() != symbols.length - 1) {
                    ++this.cursorColumn;
                    if (this.cursorColumn > this.columns - 1) {
                        if (this.cursorRow < this.rows - 1) {
                            ++this.cursorRow;
                            this.cursorColumn = 0;
                        } else {
                            this.cursorColumn = this.columns - 1;
                        }
                    }
                }
                break;
            case -64:
                this.setOpen(false);
                break;
            case -32:
            case -16:
                // Select keys return the cursor index, which indexes symbols.
                return this.cursorIndex();
        }
        return -1;
    }

    private int cursorIndex() {
        return this.cursorRow * this.columns + this.cursorColumn;
    }

    public boolean isOpen() {
        return this.open;
    }

    public void setOpen(boolean open) {
        if (open) {
            this.cursorColumn = 0;
            this.cursorRow = 0;
        }
        this.open = open;
    }
}
