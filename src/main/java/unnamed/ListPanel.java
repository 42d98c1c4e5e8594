/*
 * Scrollable vertical list of ListItem4 rows kept in a NodeList, with one selected row, eased
 * scrolling and a scrollbar shown for a set time. layout() stacks the rows, measures the content
 * and sets maxScroll; until it has run, paint() draws only the optional frame. Key presses pass
 * through handleKey to moveSelection, which changes the selection and adds to scrollVelocity.
 * update() then applies that velocity to scrollOffset, halves it, clamps the offset and ticks the
 * selected row. Confirming a row sends eventName with that row to the listener, or to the current
 * screen when there is no listener.
 */
package unnamed;

import dalnerel.controller.AppController;
import dalnerel.controller.GameLoop;

public class ListPanel extends Activatable{
    public ListItem4 selectedItem;
    public NodeList items;
    protected int scrollOffset = 0;
    protected BaseScreen listener;
    protected int viewSize;
    protected int top;
    private boolean scrollbarVisible;
    private int contentSize;
    private int thumbOffset; //scrollbar / thumb placement factors;
    private int thumbLength;
    /**
     * Largest amount one key press may add to scrollVelocity. It defaults to the screen height.
     */
    protected int stepSize;
    private boolean dragging = false;
    /**
     * Equals contentSize - viewSize from layout(), so it is zero or negative when all rows fit.
     */
    protected int maxScroll;
    /**
     * False between clearItems() or the start of layout() and the end of layout(). While it is
     * false, paint() skips the rows.
     */
    private boolean ready = false;
    private boolean hasFrame = false;
    private int frameWidth;
    private Bounds margins = new Bounds(0, 0, 0, 0);
    private Bounds frameInsets = new Bounds(10, 5, 10, 5);
    /**
     * Milliseconds the scrollbar stays visible. Each selection move sets it to 500, and update()
     * counts it down.
     */
    private int scrollbarTimer = 0;
    protected int scrollVelocity = 0;
    public String eventName = "list_select";
    /**
     * Lower bound for the thumb's size ratio, a tenth in FixedMath terms, so that very long lists
     * still show a usable thumb.
     */
    private static final int minThumbSize = FixedMath.divide(1, 10);
    private boolean selecting = false;
    private boolean dismissed = false;
    private boolean rendered = false;

    public ListPanel(int top, int viewSize, BaseScreen listener) {
        this.top = top;
        this.listener = listener;
        this.viewSize = viewSize;
        this.items = new NodeList();
        stepSize = AppController.screenHeight;
    }

    public ListPanel(int top, int viewSize, BaseScreen listener, boolean framed, int width){
        this.top = top;
        this.listener = listener;
        this.viewSize = viewSize;
        this.items = new NodeList();
        stepSize = AppController.screenHeight;
        hasFrame = framed;
        // The frame is the given width plus frameInsets.bottom on each side.
        frameWidth = width + (frameInsets.bottom << 1);
    }

    public final void setTop(int top) {
        this.top = top;
    }

    public final int getTop() {
        return top;
    }

    public final void setStepSize(int step) {
        stepSize = step;
    }

    public final void setSelected(ListItem4 item) {
        selectedItem = item;
        if (item != null) {
            selectedItem.onSelect();
        }
    }

    /**
     * Unlike resetSelection, this notifies the head row through onSelect and leaves the thumb as
     * it is.
     */
    public final void resetScroll() {
        scrollOffset = 0;
        selectedItem = (ListItem4)items.getHead();
        if (selectedItem != null) {
            selectedItem.onSelect();
        }
    }

    public final ListItem4 getLastItem() {
        return (ListItem4) items.getTail();
    }


    public final ListItem4 getFirstItem() {
        return (ListItem4) items.getHead();
    }

    public final void addItem(ListItem4 item) {
        // The first row added becomes the selection. Later additions leave it unchanged.
        if (selectedItem == null) {
            selectedItem = item;
        }

        items.append(item);
    }

    public final void resetSelection() {
        selectedItem = (ListItem4) items.getHead();
        scrollOffset = 0;
        updateThumb();
    }

    public final void removeItem(ListItem4 item) { 
        // selectedItem is left as it is, even when it is the removed row.
        items.remove(item);
    }

    public void paint(GraphicsContext graphics) {
        paint(graphics, 0);
    }

    public final void paint(GraphicsContext graphics, int horizontalOffset) {
        if (hasFrame && this.items.getTail() != null) {
            //draw frame
            int frameX = (AppController.screenWidth - frameWidth) / 2;
            // A frame wider than the screen is pinned to the left edge instead of being centred.
            if (frameWidth > AppController.screenWidth) {
                frameX = 0;
            }
            // Frame height comes from the last row's laid-out bottom plus frameInsets.right, so it
            // is only correct after layout().
            int frameHeight = ((ListItem4) this.items.getTail()).getY() + ((ListItem4) this.items.getTail()).getHeight() + frameInsets.right;
            graphics.setColor(0x009933);
            graphics.fillRoundRect(frameX - 2, (this.top - frameInsets.left) - 2, frameWidth + 4, frameHeight + 4, 20, 20);
            graphics.setColor(0x006600);
            graphics.fillRoundRect(frameX, this.top - frameInsets.left, frameWidth, frameHeight, 20, 20);
        }

        // Rows are clipped to the strip of height viewSize that starts at top, narrowed by the
        // margins.
        graphics.setClip(margins.top, top, AppController.screenWidth - margins.bottom, viewSize);
        if (!ready) {
            return;
        }

        ListNode listNode = this.items.getHead();
        // Translating by top - scrollOffset lets each row paint at its own layout y. For example,
        // with top 40 and scrollOffset 100, a row at y 100 appears at screen y 40.
        int baseY = top - scrollOffset;
        graphics.translate(horizontalOffset, baseY);
        while (listNode != null) {
            ListItem4 li = (ListItem4) listNode;
            int bottomBound = scrollOffset + top + viewSize;
            // Rows that end above scrollOffset are skipped. The loop stops at the first row whose
            // top is below scrollOffset + top + viewSize, which relies on layout() giving rows
            // ascending y values.
            if (li.getY() + li.getHeight() >= scrollOffset) {
                if (li.getY() > bottomBound) {
                    break;
                }
                // LabeledTextItem rows are painted through paintExtra, which also receives baseY.
                if(li instanceof LabeledTextItem){
                    li.paintExtra(graphics, li == selectedItem && isActive(), baseY);
                } else {
                    li.paint(graphics, li == selectedItem && isActive());
                }
            }
            listNode = listNode.getNext();
        }

        // Undoing the translation and restoring a full-screen clip lets the scrollbar and later
        // drawing appear outside the viewport.
        graphics.translate(-horizontalOffset, -baseY);
        graphics.setClip(0,0,AppController.screenWidth, AppController.screenHeight);

        int scrollbarW = 4;
        int y, x;
        if (scrollbarVisible && scrollbarTimer > 0) {
            y = top + thumbOffset + 1;
            x = AppController.screenWidth - scrollbarW;
            int height = thumbLength - 2;
            graphics.setColor(0xa8a8a8);
            graphics.fillRect(x, y + 1, scrollbarW, height - 2);
            graphics.drawLine(x + 1, y, x + scrollbarW - 2, y);
            graphics.drawLine(x + 1, y + height - 1, x + scrollbarW - 2, y + height - 1);
        }
    }

    public final void setMargins(int top, int bottom) {
        this.margins.top = top;
        this.margins.bottom = bottom;
    }

    protected final void updateThumb() {
        if (contentSize == 0) {
            return;
        }

        // The ratios place the thumb proportionally. With viewSize 100, contentSize 400 and
        // scrollOffset 150, offsetRatio is 0.5 and sizeRatio 0.25, giving thumbLength 25 and
        // thumbOffset 0.5 × 75 = 37.5.
        int offsetRatio = FixedMath.divide(scrollOffset, (contentSize - viewSize));
        int sizeRatio = FixedMath.divide(viewSize, contentSize);

        if (sizeRatio < minThumbSize) {
            sizeRatio = minThumbSize;
        }
        thumbOffset = FixedMath.multiply(offsetRatio, FixedMath.multiply(viewSize, FixedMath.one - sizeRatio));
        thumbLength = FixedMath.multiply(viewSize, sizeRatio);
    }

    public final void layout() {
        this.ready = false;
        ListNode listNode = this.items.getHead();
        int yc = 0;
        while (listNode != null) {
            ListItem4 listitem = (ListItem4) listNode;
            listitem.setY(yc);
            listitem.layout();
            // Each row starts 1 pixel below the previous one, and contentSize includes these gaps.
            yc = yc + listitem.getHeight() + 1;
            listNode = listNode.getNext();
        }

        contentSize = yc;
        if (contentSize > viewSize) {
            scrollbarVisible = true;
            updateThumb();
        } else {
            // When the content fits, the offset is reset and the thumb is not recomputed.
            scrollOffset = 0;
            scrollbarVisible = false;
        }

        maxScroll = contentSize - viewSize;
        ready = true;
    }

    public final int getContentSize() {
        return contentSize;
    }

    public final ListItem4 getSelected() {
        return selectedItem;
    }

    public final void ensureSelectedVisible() {
        int bottom = selectedItem.getY() + selectedItem.getHeight();
        // This adds the whole overhang to scrollVelocity, without the stepSize cap that
        // moveSelection uses.
        if (bottom > scrollOffset + viewSize) {
            int difference = bottom - (viewSize + scrollOffset);
            scrollVelocity += difference;
        }
    }

    public final void clearItems() {
        // Until layout() runs again, paint() draws no rows.
        this.ready = false;
        this.items.clear();
        selectedItem = null;
        scrollOffset = 0;
    }

    public boolean handleKey(int key) {
        // Keys -4 and -8 are returned unhandled so the caller can use them. As a result,
        // moveSelection's alternate branches are never reached from here.
        if (key == -4 || key == -8) {
            return false;

        } else {
            if (selectedItem == null) {
                return true;
            }

            // Called with wrapping off, so at either end of the list the selection stays where it
            // is.
            if (moveSelection(key, false)) {
                return true;

            } else if (key == -16) {
                if (listener != null) {
                    // Key -16 confirms the row. The event is handled even when neither target
                    // returns a result.
                    listener.onPopupResult(this.eventName, new Object[]{selectedItem});
                } else {
                   GameLoop.getCurrentScreen().onPopupResult(this.eventName, new Object[]{selectedItem});
                }
                return true;
            }

            return false;
        }
    }

    // keys -2 and -8 move down, -1 and -4 move up
    private boolean moveSelection(int key, boolean loop) {
        if (key == -2 || key == -8) {
            // The selection moves down only once the current row is fully visible. Otherwise the
            // key press only scrolls toward the row's bottom.
            if (!(selectedItem.getY() + selectedItem.getHeight() <= scrollOffset + viewSize)) {
                //item not bottomly visible
            } else {
                //item is visible all the way through;
                ListItem4 nextItem;
                if (key == -2) {
                    nextItem = (ListItem4) selectedItem.getNext();
                } else {
                    nextItem = (ListItem4) selectedItem.getAltNext();
                }

                if (nextItem != null) {
                    selectedItem.reset();
                    selectedItem = nextItem;
                    selectedItem.onSelect();

                } else {
                    if (loop) {
                        selectedItem.reset();
                        selectedItem = (ListItem4) items.getHead();
                        selectedItem.onSelect();
                        scrollOffset = 0;
                        scrollVelocity = 0;
                        updateThumb();
                        scrollbarTimer = 500;
                        return true;
                    }
                }
            }

            // Scroll toward the selection's bottom, at most stepSize per press. For example, with
            // bottom 350, scrollOffset 0, viewSize 200 and stepSize 320, velocity grows by 150.
            int bottom = selectedItem.getY() + selectedItem.getHeight();
            if (bottom - scrollOffset > viewSize) {
                int delta = bottom - (viewSize + scrollOffset);
                if (delta > stepSize) {
                    scrollVelocity += stepSize;
                } else {
                    scrollVelocity += delta;
                }
            }

            scrollbarTimer = 500;
            return true;

        } else if (key == -1 || key == -4) {
            // The selection moves up only when the current row's top is visible. Otherwise the key
            // press only scrolls up toward it.
            if (selectedItem.getY() >= scrollOffset) {
                ListItem4 nextItem;
                if (key == -1) {
                    nextItem = (ListItem4) selectedItem.getPrev();
                } else {
                    nextItem = (ListItem4) selectedItem.getAltPrev();
                }

                if (nextItem != null) {
                    selectedItem.reset();
                    selectedItem = nextItem;
                    selectedItem.onSelect();

                } else {
                    if (loop) {
                        selectedItem.reset();
                        selectedItem = (ListItem4) items.getTail();
                        selectedItem.onSelect();
                        int bottom = selectedItem.getY() + selectedItem.getHeight();
                        if (bottom > scrollOffset + viewSize) {
                            // After wrapping to the tail, the view jumps straight to the tail's
                            // bottom instead of easing there.
                            scrollOffset = bottom - viewSize;
                        }
                        scrollVelocity = 0;
                        updateThumb();
                        scrollbarTimer = 500;
                        return true;
                    }
                }
            }

            if (selectedItem.getY() < scrollOffset) {
                int scrollDiff = scrollOffset - selectedItem.getY();
                if (scrollDiff > stepSize) {
                    scrollVelocity -= stepSize;
                } else {
                    scrollVelocity -= scrollDiff;
                }
            }

            scrollbarTimer = 500;
            return true;

        }

        return false;
    }

    public void update(int deltaMillis) {
        if (selectedItem == null) {
            return;
        }

        // The timer counts down only while it is positive, so it may finish slightly below zero.
        scrollbarTimer = (scrollbarTimer > 0) ? scrollbarTimer - deltaMillis : scrollbarTimer;

        if (scrollVelocity != 0) {
            scrollOffset += scrollVelocity;

            // Integer halving eases the scroll. A velocity of 150 moves the offset by 150, 75, 37
            // and so on, until 1 / 2 reaches 0.
            scrollVelocity /= 2;

            if (scrollOffset < 0) {
                scrollOffset = 0;
            } else if (scrollOffset > maxScroll) {
                scrollOffset = maxScroll;
            }
            updateThumb();
        }
        selectedItem.tick(deltaMillis);
    }
}
