/*
 * A vertical list whose rows are ItemList rows of icons, driven as a grid. Up and down move
 * between rows and keep the same column where the new row has it. Right and left first let the row
 * move its own selection, and move to the next or previous row only when the row wraps. Moves set
 * a pending scroll in scrollVelocity, and update plays it out 20 pixels per call. The fire key
 * reports the selected row to the listener under the button_list_select id.
 */
package unnamed;

import dalnerel.controller.GameLoop;

public class ButtonListScreen extends ListPanel {
	private static String SELECT_ACTION;

	public ButtonListScreen(final int top, final int viewSize, final BaseScreen listener) {
		super(top, viewSize, listener);
	}

	public boolean handleKey(final int keyCode) {
		// With no selection, every key is swallowed.
		if (this.selectedItem == null) {
			return true;
		}
		// The height of the row selected before the move sets the scroll distance below, not the
		// height of the new row.
		final int itemHeight = this.selectedItem.getHeight();
		if (keyCode == -2) {
			this.selectedItem.reset();
			// The selection moves only if the current row is fully in view; otherwise this key
			// just scrolls towards the row's hidden bottom.
			if (this.selectedItem.getY() + this.selectedItem.getHeight() <= super.scrollOffset + super.viewSize) {
				if (this.selectedItem.getNext() != null) {
					// Every row is cast to ItemList, so all items in this panel must be ItemList
					// rows.
					final int selectedIndex = ((ItemList)this.selectedItem).getSelectedIndex();
					this.selectedItem = (ListItem4)this.selectedItem.getNext();
					final ItemList list = (ItemList)this.selectedItem;
					if (list.isValidIndex(selectedIndex)) {
						list.select(selectedIndex);
					}
				} else {
					final int selectedIndex = ((ItemList)this.selectedItem).getSelectedIndex();
					this.selectedItem = (ListItem4)super.items.getHead();
					final ItemList list = (ItemList)this.selectedItem;
					if (list.isValidIndex(selectedIndex)) {
						list.select(selectedIndex);
					}
				}
			}
			final int bottom = this.selectedItem.getY() + this.selectedItem.getHeight();
			// How far the row overflows, capped at stepSize, only decides whether to scroll: any
			// non-zero result is replaced just below by one row height.
			if (bottom > super.scrollOffset + super.viewSize) {
				final int overflow = bottom - (super.scrollOffset + super.viewSize);
				if (overflow > super.stepSize) {
					super.scrollVelocity += super.stepSize;
				} else {
					super.scrollVelocity += overflow;
				}
			}
			if (super.scrollVelocity != 0) {
				super.scrollVelocity = itemHeight;
			}
			// After wrapping from the last row to the head, the new row lies above the view, so
			// the list jumps straight to the top with no animation.
			if (this.selectedItem.getY() < super.scrollOffset) {
				super.scrollVelocity = (super.scrollOffset = 0);
			}
			return true;
		}
		if (keyCode == -1) {
			if (this.selectedItem.getY() >= super.scrollOffset) {
				this.selectedItem.reset();
				if (this.selectedItem.getPrev() != null) {
					final int selectedIndex = ((ItemList)this.selectedItem).getSelectedIndex();
					this.selectedItem = (ListItem4)this.selectedItem.getPrev();
					final ItemList list = (ItemList)this.selectedItem;
					if (list.isValidIndex(selectedIndex)) {
						list.select(selectedIndex);
					}
				} else {
					final int selectedIndex = ((ItemList)this.selectedItem).getSelectedIndex();
					this.selectedItem = (ListItem4)super.items.getTail();
					final ItemList list = (ItemList)this.selectedItem;
					if (list.isValidIndex(selectedIndex)) {
						list.select(selectedIndex);
					}
				}
			}
			// Mirror of the downward case: scroll back by one row height if the new row starts
			// above the view.
			if (this.selectedItem.getY() < super.scrollOffset) {
				final int delta = super.scrollOffset - this.selectedItem.getY();
				if (delta > super.stepSize) {
					super.scrollVelocity -= super.stepSize;
				} else {
					super.scrollVelocity -= delta;
				}
			}
			if (super.scrollVelocity != 0) {
				super.scrollVelocity = -itemHeight;
			}
			// Wrapping from the first row to the tail jumps straight to maxScroll.
			if (this.selectedItem.getY() + this.selectedItem.getHeight() > super.scrollOffset + super.viewSize) {
				super.scrollVelocity = 0;
				super.scrollOffset = super.maxScroll;
			}
			return true;
		}
		if (keyCode == -8) {
			// The row moves right inside itself when it can. At its last column it selects column
			// 0 and returns false, so the read below carries column 0 into the next row.
			if (this.selectedItem.handleKey(keyCode)) {
				return true;
			}
			if (this.selectedItem.getY() + this.selectedItem.getHeight() <= super.scrollOffset + super.viewSize) {
				if (this.selectedItem.getNext() != null) {
					final int selectedIndex = ((ItemList)this.selectedItem).getSelectedIndex();
					this.selectedItem = (ListItem4)this.selectedItem.getNext();
					final ItemList list = (ItemList)this.selectedItem;
					if (list.isValidIndex(selectedIndex)) {
						list.select(selectedIndex);
					}
				} else {
					final int selectedIndex = ((ItemList)this.selectedItem).getSelectedIndex();
					this.selectedItem = (ListItem4)super.items.getHead();
					final ItemList list = (ItemList)this.selectedItem;
					if (list.isValidIndex(selectedIndex)) {
						list.select(selectedIndex);
					}
				}
			}
			final int bottom = this.selectedItem.getY() + this.selectedItem.getHeight();
			if (bottom > super.scrollOffset + super.viewSize) {
				final int overflow = bottom - (super.scrollOffset + super.viewSize);
				if (overflow > super.stepSize) {
					super.scrollVelocity += super.stepSize;
				} else {
					super.scrollVelocity += overflow;
				}
			}
			if (super.scrollVelocity != 0) {
				super.scrollVelocity = itemHeight;
			}
			if (this.selectedItem.getY() < super.scrollOffset) {
				super.scrollVelocity = (super.scrollOffset = 0);
			}
			return true;
		}
		if (keyCode == -4) {
			// At column 0 the row wraps to its last column and returns false. The previous row
			// then selects its own last column, provided that index is valid there.
			if (this.selectedItem.handleKey(keyCode)) {
				return true;
			}
			if (this.selectedItem.getPrev() != null) {
				final int selectedIndex = ((ItemList)this.selectedItem).getSelectedIndex();
				this.selectedItem = (ListItem4)this.selectedItem.getPrev();
				final ItemList list = (ItemList)this.selectedItem;
				if (list.isValidIndex(selectedIndex)) {
					list.select(((ItemList)this.selectedItem).getItemCount() - 1);
				}
			} else {
				final int selectedIndex = ((ItemList)this.selectedItem).getSelectedIndex();
				this.selectedItem = (ListItem4)super.items.getTail();
				final ItemList list = (ItemList)this.selectedItem;
				if (list.isValidIndex(selectedIndex)) {
					list.select(((ItemList)this.selectedItem).getItemCount() - 1);
				}
			}
			if (this.selectedItem.getY() < super.scrollOffset) {
				final int delta = super.scrollOffset - this.selectedItem.getY();
				if (delta > super.stepSize) {
					super.scrollVelocity -= super.stepSize;
				} else {
					super.scrollVelocity -= delta;
				}
			}
			if (super.scrollVelocity != 0) {
				super.scrollVelocity = -itemHeight;
			}
			if (this.selectedItem.getY() + this.selectedItem.getHeight() > super.scrollOffset + super.viewSize) {
				super.scrollVelocity = 0;
				super.scrollOffset = super.maxScroll;
			}
			return true;
		}
		// Without a listener, the result goes to whichever screen GameLoop currently shows.
		if (keyCode == -16) {
			if (super.listener != null) {
				super.listener.onPopupResult(ButtonListScreen.SELECT_ACTION, new Object[] { this.selectedItem });
			} else {
				GameLoop.getCurrentScreen().onPopupResult(ButtonListScreen.SELECT_ACTION, new Object[] { this.selectedItem });
			}
			return true;
		}
		return false;
	}

	public void update(final int deltaMillis) {
		// scroll towards the target by at most 20 pixels per update
		if (super.scrollVelocity != 0) {
			// scrollVelocity holds the signed distance still to scroll. A pending 45 plays out as
			// 20, 20 and then 5 over three calls.
			int distance = super.scrollVelocity;
			int direction = 1;
			if (super.scrollVelocity < 0) {
				distance = -super.scrollVelocity;
				direction = -1;
			}
			int step;
			if ((step = distance - 20) > 0) {
				step = 20;
			} else {
				step = distance;
			}
			super.scrollOffset += direction * step;
			super.scrollVelocity = direction * (distance - step);
			// Clamps the offset to 0..maxScroll, so the scrollbar thumb never goes past either
			// end.
			if (super.scrollOffset < 0) {
				super.scrollOffset = 0;
			} else if (super.scrollOffset > super.maxScroll) {
				super.scrollOffset = super.maxScroll;
			}
			super.updateThumb();
		}
		// Runs even when nothing is scrolling, so the selected row's icon keeps animating;
		// selectedItem must be set by now.
		this.selectedItem.tick(deltaMillis);
	}

	static {
		ButtonListScreen.SELECT_ACTION = "button_list_select";
	}
}
