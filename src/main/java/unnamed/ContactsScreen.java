/*
 * Shows a chat screen made of titled tabs, each a ScreenTab whose list holds that contact's
 * messages, plus one tab titled "Danh sách bạn" that lists friends. addMessage finds the tab by
 * contact name and either joins the text onto the last row or adds a new row, which marks the tab
 * with a star until it is selected. setFriends keeps the friend list and rebuilds that tab, and
 * onItemChosen refilters it by a name fragment. The searching flag, kept in step by selectItem,
 * moveUp and moveDown, decides whether the input box or the search field is painted.
 */
package unnamed;
import dalnerel.controller.AppController;

import java.util.Vector;

public final class ContactsScreen extends ListMenu {
	/**
	 * Last list given to setFriends; onItemChosen filters from it, so before any setFriends call
	 * it matches nothing.
	 */
	private Vector friends = new Vector();

	public ContactsScreen() {
		// These command ids reach whatever listener open() installs.
		PopupMenu popup = new PopupMenu();
		popup.addCommand(
				new ActionCommand2(10000, "Đóng thẻ"));
		popup.addCommand(new ActionCommand2(10001,
				"Xóa nội dung"));
		popup.addCommand(new ActionCommand2(10004, "Gửi ảnh"));
		popup.addCommand(new ActionCommand2(10005, "Danh sách bạn"));
		commands.addMenu(popup);

		// Keeps the search field 45 px above the command bar.
		searchField.setY(dalnerel.controller.AppController.screenHeight - Assets.commandBarHeight - 45);
		searchField.xOffset = 30;
	}

	/** Shows the window as the current screen's: its soft keys and tab menu answer that screen. */
	public final void open() {
		onShow();
		commands.setListener(dalnerel.controller.GameLoop.getCurrentScreen());
	}

	final void paintItems(GraphicsContext g) {
		super.paintItems(g);
		if (!searching) {
			input.draw(g, true);
		} else {
			searchField.paint(g, true);
		}
	}

	public final void selectItem(String itemLabel) {
		super.selectItem(itemLabel);
		// The search field replaces the input box only while the friend tab is current.
		searching = itemLabel.equals("Danh sách bạn");
	}

	public final void addItem(String itemLabel) {
		// Duplicate titles are ignored, so titles stay unique and findItem can key tabs by title.
		ScreenTab tab = new ScreenTab(itemLabel, marginY + 30, contentHeight - marginY - 65, contentWidth, contentHeight);
		if (findItem(itemLabel) == null) {
			items.addElement(tab);
		}
	}

	public final void addValue(String key, ListItem4 value) {
		ScreenTab tab;
		// Unknown keys are silently dropped; a hit sets masked so the tab label gets a "*".
		if ((tab = findItem(key)) != null) {
			tab.content.addItem(value);
			tab.content.layout();
			tab.masked = true;
		}
	}

	public final void addMessage(String contactName, StringPair msg) {
		ScreenTab chatTab;
		if ((chatTab = findItem(contactName)) != null) {
			ListPanel contentPanel = chatTab.content;
			boolean wasAtBottom = false;

			// Scroll to the new message only when the user was already on the last row, so reading
			// older rows is not disturbed.
			if (contentPanel.items.getSize() > 0) {
				if (contentPanel.getSelected().equals(
						contentPanel.getLastItem())) {
					wasAtBottom = true;
				}

				// consecutive messages from the same sender are joined
				if (contentPanel.getLastItem() instanceof LabeledTextItem) {
					LabeledTextItem lastMsg;
					if ((lastMsg = (LabeledTextItem) contentPanel
							.getLastItem()).item.first.equals(msg.first)) {
						lastMsg.setValue(lastMsg.item.second + "\n" + msg.second);
						contentPanel.layout();
					} else {
						addValue(contactName, new LabeledTextItem(msg, 0,
								contentWidth - 30, true));
					}
				}
			} else {
				// An empty tab always takes the message as its first row.
				addValue(contactName,
						new LabeledTextItem(msg, 0, contentWidth - 30, true));
			}

			if (wasAtBottom) {
				contentPanel.setSelected(contentPanel.getLastItem());
				contentPanel.ensureSelectedVisible();
			}
		}
	}

	public final void setFriends(Vector friendList) {
		friends = friendList;
		ScreenTab friendTab;

		// Reusing the tab keeps its place in the tab order.
		if ((friendTab = findItem("Danh sách bạn")) != null) {
			friendTab.clear();
		} else {
			addItem("Danh sách bạn");
			friendTab = findItem("Danh sách bạn");
		}

		for (int i = 0; i < friendList.size(); ++i) {
			Item friend;
			// Only entries whose isHidden() is true are listed.
			if ((friend = (Item) friendList.elementAt(i)).isHidden()) {
				friendTab.addItem(new LabeledTextItem(friend.getName(), 0,
						contentWidth - 30));
			}
		}

		// Also turns searching on and empties the input box.
		selectItem("Danh sách bạn");
		input.clear();
	}

	public final void onItemChosen(String name) {
		ScreenTab friendTab;
		if ((friendTab = findItem("Danh sách bạn")) != null) {
			friendTab.clear();

			for (int i = 0; i < friends.size(); ++i) {
				Item friend;
				// A case-sensitive substring test; an empty name matches every entry because
				// indexOf("") is 0.
				if (((friend = (Item) friends.elementAt(i)).getName().indexOf(
						name) >= 0)
						&& friend.isHidden()) {
					friendTab.addItem(new LabeledTextItem(friend.getName(), 0,
							contentWidth - 30));
				}
			}
		}
	}

	public final boolean handleKey(int key) {
		return super.handleKey(key);
	}

	public final void moveDown() {
		super.moveDown();
		searching = getCurrentTabTitle().equals("Danh sách bạn");
	}

	public final void moveUp() {
		super.moveUp();
		searching = getCurrentTabTitle().equals("Danh sách bạn");
	}

	public final void update(int ms) {
		// With only one tab the flag is left untouched.
		if (items.size() > 1) {
			((ScreenTab) items.elementAt(selected)).masked = false;
		}

		super.update(ms);
		// Both cursors blink every frame, whichever is painted.
		input.updateBlink();
		searchField.updateBlink();
	}

	public final String getCurrentTabTitle() {
		// Needs at least one tab, or elementAt throws.
		return ((ScreenTab) items.elementAt(selected)).title;
	}
}
