/*
 * Titled room list whose rows are SelectableList items, each with sub-entries. Up and down move
 * within a row's sub-entries first and change rows only at the ends, wrapping around the list.
 * paint() draws the title, the room name and a separator above the list before the inherited row
 * drawing. Scrolling is set to one row height per move, and update() applies it at up to 20 pixels
 * per frame instead of halving it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import dalnerel.controller.AppController;
import dalnerel.controller.GameLoop;

public final class RoomSelectList extends ListPanel{
    private BaseFont titleRenderer = AppController.getFont();
    private String roomName = "";
    private String titleText = "";
    private static String selectEvent = "list_room_select";
    private int separatorY;
    private int bottomBound, topBound;

    public RoomSelectList(int top, int height, BaseScreen listener, String title, String roomName){
        super(top, height, listener);
        // The title and separator sit above the list top by the font height plus a label inset.
        separatorY = top - titleRenderer.getHeight() - Assets.labelInsets.left;
        titleText = title;
        this.roomName = roomName;
        // bottomBound holds the viewport height passed in, and this class uses it where ListPanel
        // uses viewSize.
        this.bottomBound = height;
        this.topBound = top;
    }

    public final void paint(GraphicsContext graphics){
        AppController.getFont().drawString(graphics, titleText, Assets.labelInsets.top, separatorY, Graphics.LEFT | Graphics.TOP);
        AppController.getFont().drawString(graphics, roomName, AppController.screenWidth - Assets.labelInsets.bottom, separatorY, Graphics.RIGHT | Graphics.TOP);
        graphics.setColor(0x700000);
        graphics.drawLine(0, separatorY + Assets.labelInsets.right + titleRenderer.getHeight(), AppController.screenWidth, separatorY + Assets.labelInsets.right + titleRenderer.getHeight());
        // This clip is replaced by the one ListPanel.paint sets.
        graphics.setClip(0,topBound, AppController.screenWidth, bottomBound);
        super.paint(graphics);
    }

    public final boolean handleKey(int keyCode){
        if(selectedItem == null)
            return true;

        // Any scroll a move starts is replaced by exactly one height of the row selected before
        // the move.
        int singleStep = selectedItem.getHeight();
        if(keyCode == -2){
            // The selection is cast to SelectableList, so every row in this list must be one.
            SelectableList selectedItemList = (SelectableList)selectedItem;
            int subindex = selectedItemList.getSelected();
            if(subindex == selectedItemList.getLastIndex()){
                // On the row's last sub-entry, the row goes back to its first sub-entry, and if
                // the row is fully visible, the selection moves to the next row or wraps to the
                // head.
                selectedItemList.selectFirst();
                selectedItem.reset();
                int bottom = selectedItem.getY() + selectedItem.getHeight();
                if(bottom <= scrollOffset + bottomBound){
                    if(selectedItem.getNext() != null){
                        selectedItem = (ListItem4)selectedItem.getNext();
                        ((SelectableList)selectedItem).selectFirst();
                    } else {
                        selectedItem = (ListItem4)items.getHead();
                    }
                }

                bottom = selectedItem.getY() + selectedItem.getHeight();
                if(bottom > scrollOffset + bottomBound){
                    int maxBottom = bottom - (bottomBound + scrollOffset);
                    if(maxBottom > stepSize){
                        scrollVelocity += stepSize;
                    } else {
                        scrollVelocity += maxBottom;
                    }
                }

                if(scrollVelocity != 0){
                   scrollVelocity = singleStep;
                }

                // Wrapping to the head leaves it above the view, so the offset snaps to 0 instead
                // of easing.
                if(selectedItem.getY() < scrollOffset){
                    scrollOffset = 0;
                    scrollVelocity = 0;
                }

                return true;
            }

            if(selectedItemList.isValidIndex(subindex)){
                selectedItemList.selectNext();
                return true;
            }

        } else if(keyCode == -1){
            SelectableList selectedItemList = (SelectableList)selectedItem;
            int subindex = selectedItemList.getSelected();
            if(subindex == 0){
                // On the first sub-entry, with the row's top visible, the selection moves to the
                // previous row's last sub-entry, wrapping to the tail.
                if(selectedItem.getY() >= scrollOffset){
                    selectedItem.reset();
                    if(selectedItem.getPrev() != null){
                        selectedItem = (ListItem4)selectedItem.getPrev();
                        ((SelectableList)selectedItem).selectLast();
                    } else {
                        selectedItem = (ListItem4)items.getTail();
                        ((SelectableList)selectedItem).selectLast();
                    }
                }

                if(selectedItem.getY() < scrollOffset){
                    int delta = scrollOffset - selectedItem.getY();
                    if(delta > stepSize){
                        scrollVelocity -= stepSize;
                    } else {
                        scrollVelocity -= delta;
                    }
                }

                if(scrollVelocity != 0){
                   scrollVelocity = -singleStep;
                }

                int bottom = selectedItem.getY() + selectedItem.getHeight();
                // Wrapping to the tail jumps the view straight to maxScroll.
                if(bottom > scrollOffset + bottomBound){
                    scrollVelocity = 0;
                    scrollOffset = maxScroll;
                }

                return true;
            }

            if(selectedItemList.isValidIndex(subindex)){
                selectedItemList.selectPrevious();
                return true;
            }

        } else if(keyCode == -16){
            if (listener != null) {
                    listener.onPopupResult(selectEvent, new Object[]{selectedItem});
            } else {
                    GameLoop.getCurrentScreen().onPopupResult(selectEvent, new Object[]{selectedItem});
            }
            return true;
        }

        return false;
    }

    public final void update(int deltaMillis){
        if(scrollVelocity != 0){
            int velocity = scrollVelocity;
            int dir = 1;
            if(scrollVelocity < 0){
                dir = -1;
                velocity = -scrollVelocity;
            }

            // The scroll moves at most 20 pixels per frame, keeping the sign. For example, a
            // velocity of 45 moves 20, 20, then 5.
            int delta = velocity - 20;
            int amount = (delta > 0)?20:velocity;
            scrollOffset += dir * amount;
            scrollVelocity = dir * (velocity - amount);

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
