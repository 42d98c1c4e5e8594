/*
 * A labeled group of progress bars with a selection cursor that wraps around. layout adds up the
 * header and bar heights. setItems copies the bars and stacks their y offsets from the current
 * height. paint draws the label, an underline and every bar, marking the selected one.
 */
package unnamed;

import java.util.Vector;

import dalnerel.controller.AppController;

public final class SelectableList extends ListItem4 {
	public String label;
	private BaseFont font = AppController.getTitleFont();
	private ProgressBar[] items;
	
	private int selected = 0;
	
	public SelectableList(String name) {
		label = name;
		// Runs before any items exist, so height is only the header: the font height plus listGap.
		layout();
	}
	
	public final void layout() { 
		height = font.getHeight() + Assets.listGap;
		
		if (items != null) {
			for (int i = 0; i < items.length; i++)
				height += items[i].getHeight();
		}
	}
	
	public final void setItems(Vector items) {
		this.items = new ProgressBar[items.size()];
		items.copyInto(this.items);
		
		// Stacking starts at this.y plus the current height; right after construction, that is
		// directly below the header.
		int y = height + this.y;
		
		for (int i = 0; i < this.items.length; i++) {
			this.items[i].setOffsetY(y);
			y += this.items[i].getHeight();
		}
	}
	
	public final int getSelected() {
		return selected;
	}
	
	public final ProgressBar getSelectedItem() {
		return items[selected];
	}
	
	public final boolean isValidIndex(int index) {
		boolean ret = true;
		
		if (index > items.length - 1 || index < 0)
			ret = false;
		
		return ret;
	}
	
	/**
	 * Wraps from the last index back to 0; selectPrevious wraps the other way.
	 */
	public final void selectNext() {
		selected++;
		
		if (selected > items.length - 1)
			selected = 0;
	}
	
	public final void selectPrevious() {
		selected--;
		
		if (selected < 0)
			selected = items.length - 1;
	}
	
	public final void selectLast() {
		selected = items.length - 1;
	}
	
	public final int getLastIndex() {
		return items.length - 1;
	}
	
	public final void selectFirst() {
		selected = 0;
	}
	
	/**
	 * Reads items.length, so setItems must have run before the first paint.
	 */
	public final void paint(GraphicsContext g, boolean selected) {
		//draw label
		font.drawString(g, label, Assets.listIndent, this.y);

		// draw line
		g.setColor(0x700000);
		g.drawLine(Assets.listIndent,
				this.y + Assets.listTextOffset + font.getHeight(),
				AppController.screenWidth - Assets.listIndent,
				this.y + Assets.listTextOffset + font.getHeight());

		for (int i = 0; i < items.length; i++) items[i].draw(g, getY(), selected && i == this.selected);
	}
	
	public final void paintExtra(GraphicsContext g, boolean selected, int y) {
	}
}
