package unnamed;

public final class MenuItemList extends ItemList {
	public final MenuItem getSelectedItem() {
		return items[selectedIndex];
	}

	public final void paint(GraphicsContext g, boolean focus) {
		int y = top;
		y += 8;
		for (int i = 0, x; i < items.length; i++) {
			x = left + i*(MenuItem.itemSize + 26);
			items[i].paint(g, x, y + 2, (focus && i == selectedIndex));
		}
	}
}
