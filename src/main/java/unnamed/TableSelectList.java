/*
 * Handles keys and scrolling for a vertical list of CardRow rows, moving the selection between
 * rows and keeping it in view. handleKey changes selectedItem and sets scrollVelocity, a pending
 * signed distance, or jumps scrollOffset directly when the selection wraps; update then spends
 * that distance at most 20 units per call and clamps the offset to 0..maxScroll. When the
 * selection changes row, the CardRow column index carries over if the new row accepts it. The
 * confirm key reports the selected row to the listener, or to the current screen when no listener
 * is set.
 */
package unnamed;

import dalnerel.controller.GameLoop;

public final class TableSelectList extends ListPanel {
   /**
    * Event name sent with the selected row through onPopupResult.
    */
   private static String selectEvent = "table_list_select";

   public TableSelectList(int x, int y, BaseScreen screen) {
      super(x, y, screen);
   }

   public final boolean handleKey(int value) {
      // With no selection every key is reported handled and nothing changes.
      if(this.selectedItem == null) {
         return true;
      } else {
         // Height of the row being left; when a move needs scrolling, the pending scroll is set to
         // this instead of the computed step.
         int previousHeight = this.selectedItem.getHeight();
         // Key -2 moves forward. The selection advances only if the current row's bottom already
         // fits in the view; otherwise it stays and the code below scrolls toward it. Past the
         // last row it wraps to the head.
         if(value == -2) {
            this.selectedItem.reset();
            CardRow row;
            if((value = this.selectedItem.getY() + this.selectedItem.getHeight()) <= this.scrollOffset + this.viewSize) {
               if(this.selectedItem.getNext() != null) {
                  value = ((CardRow)this.selectedItem).getIndex();
                  this.selectedItem = (ListItem4)this.selectedItem.getNext();
                  // The column index carries over only when the new row has that index; otherwise
                  // the new row keeps its own.
                  if((row = (CardRow)this.selectedItem).isValidIndex(value)) {
                     row.setIndex(value);
                  }
               } else {
                  value = ((CardRow)this.selectedItem).getIndex();
                  this.selectedItem = (ListItem4)this.items.getHead();
                  if((row = (CardRow)this.selectedItem).isValidIndex(value)) {
                     row.setIndex(value);
                  }
               }
            }

            // Example: scrollOffset 0, viewSize 100 and the row spanning 80 to 120 overflow by 20,
            // so velocity grows by 20, or by stepSize if that is smaller.
            if((value = this.selectedItem.getY() + this.selectedItem.getHeight()) > this.scrollOffset + this.viewSize) {
               if((value -= this.viewSize + this.scrollOffset) > this.stepSize) {
                  this.scrollVelocity += this.stepSize;
               } else {
                  this.scrollVelocity += value;
               }
            }

            if(this.scrollVelocity != 0) {
               this.scrollVelocity = previousHeight;
            }

            // Reached after wrapping to a head above the view: the list snaps to the top and any
            // pending scroll is dropped.
            if(this.selectedItem.getY() < this.scrollOffset) {
               this.scrollOffset = 0;
               this.scrollVelocity = 0;
            }

            return true;
         } else if(value == -1) {
            this.selectedItem.reset();
            CardRow row;
            if(this.selectedItem.getPrev() != null) {
               value = ((CardRow)this.selectedItem).getIndex();
               this.selectedItem = (ListItem4)this.selectedItem.getPrev();
               if((row = (CardRow)this.selectedItem).isValidIndex(value)) {
                  row.setIndex(value);
               }
            } else {
               value = ((CardRow)this.selectedItem).getIndex();
               this.selectedItem = (ListItem4)this.items.getTail();
               if((row = (CardRow)this.selectedItem).isValidIndex(value)) {
                  row.setIndex(value);
               }
            }

            if(this.selectedItem.getY() < this.scrollOffset) {
               if((value = this.scrollOffset - this.selectedItem.getY()) > this.stepSize) {
                  this.scrollVelocity -= this.stepSize;
               } else {
                  this.scrollVelocity -= value;
               }
            }

            if(this.scrollVelocity != 0) {
               this.scrollVelocity = -previousHeight;
            }

            // After wrapping to a tail below the view, the list jumps to maxScroll with no pending
            // scroll.
            if(this.selectedItem.getY() + this.selectedItem.getHeight() > this.scrollOffset + this.viewSize) {
               this.scrollVelocity = 0;
               this.scrollOffset = this.maxScroll;
            }

            return true;
         } else if(value == -8) {
            if(this.selectedItem.handleKey(value)) {
               return true;
            } else {
               CardRow row;
               if(this.selectedItem.getY() + this.selectedItem.getHeight() <= this.scrollOffset + this.viewSize) {
                  if(this.selectedItem.getNext() != null) {
                     value = ((CardRow)this.selectedItem).getIndex();
                     this.selectedItem = (ListItem4)this.selectedItem.getNext();
                     if((row = (CardRow)this.selectedItem).isValidIndex(value)) {
                        row.setIndex(value);
                     }
                  } else {
                     value = ((CardRow)this.selectedItem).getIndex();
                     this.selectedItem = (ListItem4)this.items.getHead();
                     if((row = (CardRow)this.selectedItem).isValidIndex(value)) {
                        row.setIndex(value);
                     }
                  }
               }

               if((value = this.selectedItem.getY() + this.selectedItem.getHeight()) > this.scrollOffset + this.viewSize) {
                  if((value -= this.viewSize + this.scrollOffset) > this.stepSize) {
                     this.scrollVelocity += this.stepSize;
                  } else {
                     this.scrollVelocity += value;
                  }
               }

               if(this.scrollVelocity != 0) {
                  this.scrollVelocity = previousHeight;
               }

               if(this.selectedItem.getY() < this.scrollOffset) {
                  this.scrollOffset = 0;
                  this.scrollVelocity = 0;
               }

               return true;
            }
         } else if(value == -4) {
            if(this.selectedItem.handleKey(value)) {
               return true;
            } else {
               CardRow row;
               if(this.selectedItem.getPrev() != null) {
                  value = ((CardRow)this.selectedItem).getIndex();
                  this.selectedItem = (ListItem4)this.selectedItem.getPrev();
                  if((row = (CardRow)this.selectedItem).isValidIndex(value)) {
                     row.setIndex(((CardRow)this.selectedItem).getCount() - 1);
                  }
               } else {
                  value = ((CardRow)this.selectedItem).getIndex();
                  this.selectedItem = (ListItem4)this.items.getTail();
                  if((row = (CardRow)this.selectedItem).isValidIndex(value)) {
                     row.setIndex(((CardRow)this.selectedItem).getCount() - 1);
                  }
               }

               if(this.selectedItem.getY() < this.scrollOffset) {
                  if((value = this.scrollOffset - this.selectedItem.getY()) > this.stepSize) {
                     this.scrollVelocity -= this.stepSize;
                  } else {
                     this.scrollVelocity -= value;
                  }
               }

               if(this.scrollVelocity != 0) {
                  this.scrollVelocity = -previousHeight;
               }

               if(this.selectedItem.getY() + this.selectedItem.getHeight() > this.scrollOffset + this.viewSize) {
                  this.scrollVelocity = 0;
                  this.scrollOffset = this.maxScroll;
               }

               return true;
            }
         } else if(value == -16) {
            if(this.listener != null) {
               this.listener.onPopupResult(selectEvent, new Object[]{this.selectedItem});
            } else {
               GameLoop.getCurrentScreen().onPopupResult(selectEvent, new Object[]{this.selectedItem});
            }

            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * Does nothing while the list is inactive; when active, the selected row ticks every call,
    * scrolling or not.
    */
   public final void update(int elapsed) {
      if(!this.isActive()) {
         return;
      }

      if(this.scrollVelocity != 0) {
         int distance = this.scrollVelocity;
         int direction = 1;
         if(this.scrollVelocity < 0) {
            distance = -this.scrollVelocity;
            direction = -1;
         }

         int step;
         // Example: velocity -45 gives distance 45, direction -1 and step 20, so scrollOffset
         // drops by 20 and velocity becomes -25; the next calls take 20 and then 5.
         if((step = distance - 20) > 0) {
            step = 20;
         } else {
            step = distance;
         }

         this.scrollOffset += direction * step;
         this.scrollVelocity = direction * (distance - step);
         if(this.scrollOffset < 0) {
            this.scrollOffset = 0;
         } else if(this.scrollOffset > this.maxScroll) {
            this.scrollOffset = this.maxScroll;
         }

         this.updateThumb();
      }

      this.selectedItem.tick(elapsed);
   }
}
