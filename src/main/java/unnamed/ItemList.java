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

	public final void setItems(final MenuItem[] items) {
		this.items = items;
		for (int i = 0; i < items.length; ++i) {
			items[i].measure();
		}
	}

	public final boolean isValidIndex(final int n) {
		return this.items != null && n <= this.items.length - 1 && n >= 0;
	}

	public void paint(final GraphicsContext graphicsContext, final boolean b) {
		int h = this.y;
		final int n = h + 8;
		for (int i = 0; i < this.items.length; ++i) {
			this.items[i].paint(graphicsContext, this.x + i * (MenuItem.itemSize + 26), n + 2, b && i == this.selectedIndex);
		}
	}

	public final int getSelectedIndex() {
		return this.selectedIndex;
	}

	public final boolean handleKey(final int n) {
		boolean b = false;
		switch (n) {
		case -16: {
			return true;
		}
		case -8: {
			if (!this.isValidIndex(this.selectedIndex + 1)) {
				this.select(0);
				break;
			}
			this.select(this.selectedIndex + 1);
			b = true;
			break;
		}
		case -4: {
			if (!this.isValidIndex(this.selectedIndex - 1)) {
				this.select(this.items.length - 1);
				break;
			}
			this.select(this.selectedIndex - 1);
			b = true;
			break;
		}
		}
		return b;
	}

	public final void reset() {
		super.reset();
		this.items[this.selectedIndex].onBlur();
	}

	public final void select(final int selectedIndex) {
		this.items[this.selectedIndex].onBlur();
		this.selectedIndex = selectedIndex;
		this.items[this.selectedIndex].onFocus();
	}

	public final void paintExtra(final GraphicsContext graphicsContext, final boolean b, final int n) {
	}

	public MenuItem getSelectedItem() {
		return this.items[this.selectedIndex];
	}

	public final int getItemCount() {
		return this.items.length;
	}

	public final void centerItems(final int n) {
		this.x = (AppController.screenWidth - (n * MenuItem.itemSize + (n - 1) * 26)) / 2;
	}

	public final void tick(final int n) {
		final MenuItem selectedItem = this.getSelectedItem();
		selectedItem.update(n);
	}
}
