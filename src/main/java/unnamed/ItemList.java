/*
 * A horizontal row of MenuItem icons with one selected slot. The row's x comes from centerItems,
 * and each slot is MenuItem.itemSize wide with 26 pixels between slots. Right and left keys move
 * the selection, and at either end they wrap inside the row and return false so an enclosing list
 * can move to another row. select blurs the old item and focuses the new one, so exactly one item
 * holds focus, and tick animates only that item.
 */
package unnamed;

import dalnerel.controller.AppController;

public class ItemList extends ListItem4 {
	protected int selectedIndex;
	protected MenuItem[] items;
	public boolean wrapAround;
	public BaseFont font;
	
	public ItemList() {
		this.selectedIndex = 0;
		this.wrapAround = false;
		this.font = AppController.getSmallFont();
	}

	public final void layout() {
		this.height = MenuItem.itemSize + MenuItem.padding + MenuItem.lineHeight + 12;
	}

	/**
	 * Each item is measured once here, so items added to the array later are not measured.
	 */
	public final void setItems(final MenuItem[] items) {
		this.items = items;
		for (int i = 0; i < items.length; ++i) {
			items[i].measure();
		}
	}

	public final boolean isValidIndex(final int index) {
		// False when no items are set, so the bounds checks below hold before setItems is called.
		return this.items != null && index <= this.items.length - 1 && index >= 0;
	}

	public void paint(final GraphicsContext g, final boolean selected) {
		final int y = this.y + 8;
		for (int i = 0; i < this.items.length; ++i) {
			// An item is drawn highlighted only when the row itself is selected and the item is
			// the chosen slot.
			this.items[i].paint(g, this.x + i * (MenuItem.itemSize + 26), y + 2, selected && i == this.selectedIndex);
		}
	}

	public final int getSelectedIndex() {
		return this.selectedIndex;
	}

	public final boolean handleKey(final int keyCode) {
		boolean handled = false;
		switch (keyCode) {
		case -16: {
			return true;
		}
		case -8: {
			// Moves right, or wraps to slot 0. handled stays false on a wrap, so the caller treats
			// the key as leaving the row.
			if (!this.isValidIndex(this.selectedIndex + 1)) {
				this.select(0);
				break;
			}
			this.select(this.selectedIndex + 1);
			handled = true;
			break;
		}
		case -4: {
			if (!this.isValidIndex(this.selectedIndex - 1)) {
				this.select(this.items.length - 1);
				break;
			}
			this.select(this.selectedIndex - 1);
			handled = true;
			break;
		}
		}
		return handled;
	}

	public final void reset() {
		super.reset();
		// Blurs the chosen item when the row loses focus, but keeps selectedIndex so a later
		// select works from it.
		this.items[this.selectedIndex].onBlur();
	}

	public final void select(final int selectedIndex) {
		// No bounds check; the index must pass isValidIndex first, as callers do.
		this.items[this.selectedIndex].onBlur();
		this.selectedIndex = selectedIndex;
		this.items[this.selectedIndex].onFocus();
	}

	public final void paintExtra(final GraphicsContext g, final boolean selected, final int viewY) {
	}

	public MenuItem getSelectedItem() {
		return this.items[this.selectedIndex];
	}

	public final int getItemCount() {
		return this.items.length;
	}

	public final void centerItems(final int count) {
		// Three items of size 40 need 3*40 + 2*26 = 172 pixels, so a 240-pixel screen puts x at
		// 34.
		this.x = (AppController.screenWidth - (count * MenuItem.itemSize + (count - 1) * 26)) / 2;
	}

	public final void tick(final int ms) {
		this.getSelectedItem().update(ms);
	}
}
