/*
 * Keeps a horizontal row of titled tabs, each a ScreenTab looked up by its title, with one
 * selected tab that receives some keys and the per-frame updates. Tabs are added by title and
 * filled with ListItem4 values through findItem. They are painted left to right from scrollOffset
 * inside a framed panel, and selectItem shifts scrollOffset so the chosen tab fits. handleKey
 * sends keys first to an open command menu, then to navigation or the selected tab, and finally to
 * the search field or the plain input, depending on searching.
 */
package unnamed;

import dalnerel.controller.AppController;

public class ListMenu extends ScrollList {

	public TextInputField input = new TextInputField("");

	public TextInput searchField = new TextInput("Tìm", "");
	boolean searching;
	
	
	public void addItem(String title) {
		// The tab is built before the duplicate check, so a repeated title yields a discarded
		// object and the list keeps one tab per title.
		ScreenTab item = new ScreenTab(title, marginY+30,  contentHeight-marginY - 30, contentWidth, contentHeight);
		if(findItem(title) == null)
			items.addElement(item);
	}

	
	   public final ScreenTab getSelectedTab() {
	       // selected must be a valid index; with no tabs this throws.
	       return (ScreenTab)this.items.elementAt(this.selected);
	   }

	public final void selectLast()
	{
	  // On an empty list selected becomes -1.
	  this.selected = (this.items.size() - 1);
	}
	
	public void addValue(String key, ListItem4 valueItem) {
		// Values for a title with no tab are dropped without notice.
		ScreenTab item = findItem(key);
		if(item != null) {
			item.addItem(valueItem);
		}
	}

	public final void addValues(String key, ListItem4[] valueItems) {
		ScreenTab item = findItem(key);
		if(item != null) {
		  for (int n=0;n<valueItems.length;n++)
		  {
		    item.addItem(valueItems[n]);
		  }
		}
	}

	public final ScreenTab findItem(String key) {
		ScreenTab foundItem = null;
		for (int n=0;n<this.items.size();n++)
		{
		  ScreenTab item = (ScreenTab)this.items.elementAt(n);
		  if (item.title.equals(key))
		  {
		    foundItem = item;
		    break;
		  }
		}
		return foundItem;
	}

	public final void removeItem(String key) {
		ScreenTab item = null;
		for (int n=0;n<this.items.size();n++)
		{
		  item = (ScreenTab)this.items.elementAt(n);
		  if (item.title.equals(key))
		  {
		    // Only the first match is removed, and selected is left unchanged.
		    this.items.removeElementAt(n);
		    break;
		  }
		}
	}

	public void selectItem(String key) {
		ScreenTab item = null;
		for (int n=0;n<this.items.size();n++)
		{
		  item = (ScreenTab)this.items.elementAt(n);
		  if (item.title.equals(key))
		  {
		    this.selected = n;
		    break;
		  }
		}
		// If no title matched, selected keeps its old value and the scroll below still runs for
		// it.
		item = null;
		// scroll so that the selected tab is visible
		int offsetX = this.scrollOffset;
		// Sums widths plus a 15-pixel gap up to the selected tab: scrollOffset 0, widths 50 and
		// 60, selected 1 gives 140; with contentWidth 120, scrollOffset drops by 20.
		for (int n=0;n<=this.selected;n++)
		{
		  item = (ScreenTab)this.items.elementAt(n);
		  offsetX += item.getWidth() + 15;
		}
		int viewportWidth = this.contentWidth;
		if (offsetX > viewportWidth)
		{
		  this.scrollOffset -= offsetX-viewportWidth;
		}
	}	
	
	
	public final void paint(GraphicsContext graphics, int x, int y) {
		int tx = 0;
		int ty = 0;
		// Translation is removed so margins act as absolute screen coordinates.
		if (graphics.getTranslateX() != 0 || graphics.getTranslateY() != 0)
		{
			tx = graphics.getTranslateX();
			ty = graphics.getTranslateY();
			graphics.translate(-tx,-ty);
		}
		
		graphics.clip(this.marginX, this.marginY, this.contentWidth + 1, this.contentHeight + 1);
		
		graphics.setColor(15148838);
		AppController.fillRect(graphics, this.marginX, this.marginY, this.contentWidth , this.contentHeight );
		
		graphics.setColor(10168103);
		AppController.fillRect(graphics, this.marginX +1, this.marginY +1, this.contentWidth -2, this.contentHeight -2);
		
		graphics.setColor(10097683);
		// The inner panel starts below the tab row, which takes font height plus 9.
		AppController.fillRect(graphics, this.marginX +5, this.marginY + this.font.getHeight() + 9, this.contentWidth -10, this.contentHeight - this.font.getHeight() - 18);
		
		graphics.setColor(0);
		AppController.drawRect(graphics, this.marginX +5, this.marginY + this.font.getHeight() + 9, this.contentWidth -10, this.contentHeight - this.font.getHeight() - 18);
		
		paintItems(graphics);
		if (graphics.getTranslateX() != 0 || graphics.getTranslateY() != 0)
		{
			graphics.translate(tx,ty);
		}
		// The clip is widened to the whole screen so the command bar can draw outside the panel.
		graphics.setClip(0,0,AppController.screenWidth,AppController.screenHeight);
		this.commands.paint(graphics);
	}
	
	void paintItems(GraphicsContext g) {
		int accX = this.scrollOffset;
		for(int i=0; i<items.size(); i++) {
			if(i == selected)
				((ScreenTab)items.elementAt(i)).paint(g, accX + marginX +18, marginY + 9, true, false);
			else
				((ScreenTab)items.elementAt(i)).paint(g, accX + marginX +18, marginY + 9, false, false);
			// The clip is reset after each tab in case the tab's painting changed it.
			g.setClip(marginX, marginY, contentWidth, contentHeight);

			// Painting stops once the next tab would start beyond contentWidth.
			accX += 6 + ((ScreenTab)items.elementAt(i)).getWidth();
			if (accX > contentWidth)
			{
			  break;
			} 

		}
	}

	public boolean handleKey(int key) {
		if(this.commands.isOpen())
		  return this.commands.handleKey(key);

		switch(key)
		{
		  case -32:
		  case -64:
			return this.commands.handleKey(key);
		  case -4:
			moveUp();
			return true;
		  case -8:
			moveDown();
			return true;
		  case -1:
		  case -2:
		  // These keys go to the selected tab first and fall through to input handling if it
		  // declines.
		  case -16:
		    {
		      ScreenTab item = (ScreenTab)this.items.elementAt(this.selected);
		      if (item.handleKey(key))
		      {
		        return true;
		      }
		    }
		    break;
		}
		// In search mode every remaining key edits searchField and its full text is reported at
		// once.
		if(this.searching)
		{
		  this.searchField.handleKey(key); 
		  this.onItemChosen(this.searchField.getText());
		  return true;
		}
		else
		{
		  return input.handleKey(key);
		}
	}
	
	/**
	 * Does nothing here; a subclass can override it to react to search text.
	 */
	public void onItemChosen(String item) {}

	public void update(int ms) {
		if(items.size() > 0){
			((ScreenTab)items.elementAt(selected)).content.update(ms);
		}
	}
}
