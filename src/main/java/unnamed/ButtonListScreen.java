package unnamed;

import dalnerel.controller.GameLoop;

public class ButtonListScreen extends ListPanel {
	private static String SELECT_ACTION;

	public ButtonListScreen(final int n, final int n2, final BaseScreen baseScreen) {
		super(n, n2, baseScreen);
	}

	public boolean handleKey(final int n) {
		if (this.selectedItem == null) {
			return true;
		}
		final int itemHeight = this.selectedItem.getHeight();
		if (n == -2) {
			this.selectedItem.reset();
			if (this.selectedItem.getY() + this.selectedItem.getHeight() <= super.scrollOffset + super.viewSize) {
				if (this.selectedItem.getNext() != null) {
					final int selectedIndex = ((ItemList)this.selectedItem).getSelectedIndex();
					this.selectedItem = (ListItem4)this.selectedItem.getNext();
					final ItemList list = (ItemList)this.selectedItem;
					if (list.isValidIndex(selectedIndex)) {
						list.select(selectedIndex);
					}
				} else {
					final int selectedIndex2 = ((ItemList)this.selectedItem).getSelectedIndex();
					this.selectedItem = (ListItem4)super.items.getHead();
					final ItemList list2 = (ItemList)this.selectedItem;
					if (list2.isValidIndex(selectedIndex2)) {
						list2.select(selectedIndex2);
					}
				}
			}
			final int n2;
			if ((n2 = this.selectedItem.getY() + this.selectedItem.getHeight()) > super.scrollOffset + super.viewSize) {
				final int n3;
				if ((n3 = n2 - (super.scrollOffset + super.viewSize)) > super.stepSize) {
					super.scrollVelocity += super.stepSize;
				} else {
					super.scrollVelocity += n3;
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
		if (n == -1) {
			if (this.selectedItem.getY() >= super.scrollOffset) {
				this.selectedItem.reset();
				if (this.selectedItem.getPrev() != null) {
					final int selectedIndex3 = ((ItemList)this.selectedItem).getSelectedIndex();
					this.selectedItem = (ListItem4)this.selectedItem.getPrev();
					final ItemList list3 = (ItemList)this.selectedItem;
					if (list3.isValidIndex(selectedIndex3)) {
						list3.select(selectedIndex3);
					}
				} else {
					final int selectedIndex4 = ((ItemList)this.selectedItem).getSelectedIndex();
					this.selectedItem = (ListItem4)super.items.getTail();
					final ItemList list4 = (ItemList)this.selectedItem;
					if (list4.isValidIndex(selectedIndex4)) {
						list4.select(selectedIndex4);
					}
				}
			}
			if (this.selectedItem.getY() < super.scrollOffset) {
				final int n4;
				if ((n4 = super.scrollOffset - this.selectedItem.getY()) > super.stepSize) {
					super.scrollVelocity -= super.stepSize;
				} else {
					super.scrollVelocity -= n4;
				}
			}
			if (super.scrollVelocity != 0) {
				super.scrollVelocity = -itemHeight;
			}
			final int n5;
			if ((n5 = this.selectedItem.getY() + this.selectedItem.getHeight()) > super.scrollOffset + super.viewSize) {
				super.scrollVelocity = 0;
				super.scrollOffset = super.maxScroll;
			}
			return true;
		}
		if (n == -8) {
			if (this.selectedItem.handleKey(n)) {
				return true;
			}
			if (this.selectedItem.getY() + this.selectedItem.getHeight() <= super.scrollOffset + super.viewSize) {
				if (this.selectedItem.getNext() != null) {
					final int selectedIndex5 = ((ItemList)this.selectedItem).getSelectedIndex();
					this.selectedItem = (ListItem4)this.selectedItem.getNext();
					final ItemList list5 = (ItemList)this.selectedItem;
					if (list5.isValidIndex(selectedIndex5)) {
						list5.select(selectedIndex5);
					}
				} else {
					final int selectedIndex6 = ((ItemList)this.selectedItem).getSelectedIndex();
					this.selectedItem = (ListItem4)super.items.getHead();
					final ItemList list6 = (ItemList)this.selectedItem;
					if (list6.isValidIndex(selectedIndex6)) {
						list6.select(selectedIndex6);
					}
				}
			}
			final int n6;
			if ((n6 = this.selectedItem.getY() + this.selectedItem.getHeight()) > super.scrollOffset + super.viewSize) {
				final int n7;
				if ((n7 = n6 - (super.scrollOffset + super.viewSize)) > super.stepSize) {
					super.scrollVelocity += super.stepSize;
				} else {
					super.scrollVelocity += n7;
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
		if (n == -4) {
			if (this.selectedItem.handleKey(n)) {
				return true;
			}
			if (this.selectedItem.getPrev() != null) {
				final int selectedIndex7 = ((ItemList)this.selectedItem).getSelectedIndex();
				this.selectedItem = (ListItem4)this.selectedItem.getPrev();
				final ItemList list7 = (ItemList)this.selectedItem;
				if (list7.isValidIndex(selectedIndex7)) {
					list7.select(((ItemList)this.selectedItem).getItemCount() - 1);
				}
			} else {
				final int selectedIndex8 = ((ItemList)this.selectedItem).getSelectedIndex();
				this.selectedItem = (ListItem4)super.items.getTail();
				final ItemList list8 = (ItemList)this.selectedItem;
				if (list8.isValidIndex(selectedIndex8)) {
					list8.select(((ItemList)this.selectedItem).getItemCount() - 1);
				}
			}
			if (this.selectedItem.getY() < super.scrollOffset) {
				final int n8;
				if ((n8 = super.scrollOffset - this.selectedItem.getY()) > super.stepSize) {
					super.scrollVelocity -= super.stepSize;
				} else {
					super.scrollVelocity -= n8;
				}
			}
			if (super.scrollVelocity != 0) {
				super.scrollVelocity = -itemHeight;
			}
			final int n9;
			if ((n9 = this.selectedItem.getY() + this.selectedItem.getHeight()) > super.scrollOffset + super.viewSize) {
				super.scrollVelocity = 0;
				super.scrollOffset = super.maxScroll;
			}
			return true;
		}
		if (n == -16) {
			if (super.listener != null) {
				super.listener.onPopupResult(ButtonListScreen.SELECT_ACTION, new Object[] { this.selectedItem });
			} else {
				GameLoop.getCurrentScreen().onPopupResult(ButtonListScreen.SELECT_ACTION, new Object[] { this.selectedItem });
			}
			return true;
		}
		return false;
	}

	public void update(final int n) {
		// scroll towards the target by at most 20 pixels per update
		if (super.scrollVelocity != 0) {
			int n2 = super.scrollVelocity;
			int n3 = 1;
			if (super.scrollVelocity < 0) {
				n2 = -super.scrollVelocity;
				n3 = -1;
			}
			int n4;
			if ((n4 = n2 - 20) > 0) {
				n4 = 20;
			} else {
				n4 = n2;
			}
			super.scrollOffset += n3 * n4;
			super.scrollVelocity = n3 * (n2 - n4);
			if (super.scrollOffset < 0) {
				super.scrollOffset = 0;
			} else if (super.scrollOffset > super.maxScroll) {
				super.scrollOffset = super.maxScroll;
			}
			super.updateThumb();
		}
		this.selectedItem.tick(n);
	}

	static {
		ButtonListScreen.SELECT_ACTION = "button_list_select";
	}
}
