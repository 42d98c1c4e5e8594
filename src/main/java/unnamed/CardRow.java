/*
 * Holds a horizontal row of Card objects as one list item and tracks which card has the cursor.
 * layoutFor centers the row for a given card count, paint draws the cards with a 14-pixel gap and
 * frames the cursor card, and handleKey moves the cursor. setCards must be called before painting,
 * key handling or the getters, since they all read the cards array.
 */
package unnamed;

import dalnerel.controller.AppController;

public final class CardRow extends ListItem4 {
    private int index = 0;
    private Card[] cards;

    @Override
	public void layout() {
        this.height = Card.getHeight() + 6;
    }

    public void setCards(Card[] cards) {
        this.cards = cards;
    }

    public boolean isValidIndex(int index) {
        return index <= cards.length - 1 && index >= 0;
    }

    public void paint(GraphicsContext g, boolean paintHighlight) {
        for (int i = 0; i < this.cards.length; ++i) {
            int curX = this.x + i * (Card.getWidth() + 14);
            this.cards[i].draw(g, curX, this.y, paintHighlight && i == this.index);
        }
    }

    public int getIndex() {
        return this.index;
    }

    @Override
	public boolean handleKey(int keyCode) {
        switch (keyCode) {
            // Key -16 is reported handled without changing anything.
            case -16: {
                return true;
            }
            case -8: {
                // Stepping right past the last card puts the cursor back on the first and returns
                // false, so the key is reported unhandled; stepping left past the first does the
                // reverse.
                if (!isValidIndex(this.index + 1)) {
                    this.index = 0;
                    return false;
                }
                ++this.index;
                return true;
            }
            case -4: {
                if (!isValidIndex(this.index - 1)) {
                    this.index = this.cards.length - 1;
                    return false;
                }
                --this.index;
                return true;
            }
        }
        return false;
    }

    @Override
	public void onSelect() {
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCount() {
        return this.cards.length;
    }

    public void layoutFor(int count) {
        // For 3 cards 56 pixels wide on a 240-pixel screen: 3 * 56 + 2 * 14 = 196, so x = (240 -
        // 196) / 2 = 22.
        x = (AppController.screenWidth - (count * Card.getWidth() + (count - 1) * 14)) / 2;
    }

    @Override
	public void paintExtra(GraphicsContext g, boolean focused, int viewY) {
    }

    @Override
	public void tick(int ms) {
    }

    public int getSelectedValue() {
        return this.cards[this.index].getValue();
    }

    public boolean isSelectedEnabled() {
        return this.cards[this.index].selected;
    }
}
