/*
 * Base for screens that show a scrollable list under the title bar and pass the chosen entry to a
 * subclass. The constructor registers the screen as its own value listener, builds the ListPanel
 * and installs a back command with id 2 that hands the parent screen to the screen manager. Keys
 * reach the base screen first and go to the list only if it declines them. Subclasses fill the
 * list with populateList, and a "list_select" popup result carrying a ListItem4 is forwarded to
 * onItemSelected.
 */
package unnamed;

import java.util.Vector;
import dalnerel.controller.AppController;
import dalnerel.controller.GameLoop;

public abstract class ListSelectScreen extends BaseScreen implements ValueListener {
	private ListPanel listView;

	public ListSelectScreen(String title) {
		super.addListener(this);
		int top = Assets.titleBarHeight + 8;
		// The list starts 8 pixels below the title bar.
		this.listView = new ListPanel(top, AppController.screenHeight - Assets.menuBarHeight - 8, this);
		this.listView.resetScroll();
		this.listView.layout();
		super.setRightCommand(new ActionCommand(2, "Quay lại"));
		super.setTitle(title);
	}

	public final void onValue(ValueHolder holder) {
		super.onValue(holder);
		if (holder.getValue() instanceof ActionCommand && ((ActionCommand) holder.getValue()).getId() == 2) {
			GameLoop.instance.getScreens().setPending(super.parent);
		}

	}

	public final void paintContent(GraphicsContext g) {
		this.listView.paint(g);
	}

	public final boolean handleKey(int key) {
		if (super.handleKey(key)) {
			return true;
		} else {
			return this.listView.handleKey(key);
		}
	}

	public final void update(int elapsed) {
		super.update(elapsed);
		if (this.listView != null) {
			this.listView.update(elapsed);
		}

	}

	public final void onPopupResult(String action, Object[] args) {
		super.onPopupResult(action, args);
		if ("list_select".equals(action) && args[0] instanceof ListItem4) {
			this.onItemSelected((ListItem4) args[0]);
		}

	}

	public abstract void onItemSelected(ListItem4 item);

	/**
	 * A null vector leaves the current list untouched. Every element must be a ListItem4; a wrong
	 * type throws, is printed and caught, and the list keeps only the items added before it.
	 * Selection reset, layout, activation and scrolling run only after all items are in.
	 */
	public final void populateList(Vector items) {
		if (items != null) {
			try {
				this.listView.clearItems();

				for (int i = 0; i < items.size(); ++i) {
					ListItem4 item = (ListItem4) items.elementAt(i);
					this.listView.addItem(item);
				}

				this.listView.resetSelection();
				this.listView.layout();
				this.listView.activate();
				this.listView.ensureSelectedVisible();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
