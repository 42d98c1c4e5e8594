/*
 * Paints its menu items in a single row and returns the selected one.
 */
package unnamed;

public final class MenuItemList extends ItemList {
	public final MenuItem getSelectedItem() {
		return items[selectedIndex];
	}

	public final void paint(GraphicsContext g, boolean focus) {
		int y = this.y;
		y += 8;
		for (int i = 0, x; i < items.length; i++) {
			// Items are spaced itemSize + 26 apart, which is 66 px when itemSize is 40.
			x = this.x + i*(MenuItem.itemSize + 26);
			items[i].paint(g, x, y + 2, (focus && i == selectedIndex));
		}
	}
}
