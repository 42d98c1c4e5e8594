/*
 * Runs a shop whose layout depends on mode: modes 0, 5, 6 and 7 build one list tab named by title
 * with top-up rows, mode 4 lists registry items with counters, and modes 1 and 2 build clothing
 * tabs that show a sprite carousel beside a character preview. setMode builds the tabs, then
 * updateCurrent points currentItems at the selected tab's entries and sets its commands. In modes
 * 1 and 2, focusOnTabs decides whether up and down switch tabs or step selectedIndex, and each
 * step applies the chosen entry to the preview label. Modes not listed, such as 3, paint nothing
 * and ignore movement.
 */
package unnamed;
import dalnerel.controller.AppController;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class ShopScreen extends ListMenu {
	/**
	 * Position in currentItems; updateCurrent resets it to 0.
	 */
	private int selectedIndex;
	/**
	 * Preview look, built only by loadItems, so only in modes 1 and 2.
	 */
	private CharacterNameLabel detailPanel;
	private PlayerSprite preview;

	private int centerX = 0;
	/**
	 * Formatted once at construction.
	 */
	public String balanceLabel = Random.format(net.norvovo.GameSession.instance.money, true);
	public boolean focusOnTabs = true;

	/**
	 * Set only by the two-argument constructor; it hides the "Tặng koin" command.
	 */
	public boolean giftMode = false;

	public int mode;
	/**
	 * Gap in pixels between carousel sprites; loadItems drops it to 30 on narrow screens.
	 */
	private int itemSpacing = 40;
	/**
	 * Name of the single list tab; updateCurrent compares the selected tab's title with it.
	 */
	private String title = "Nạp koin";
	/**
	 * Slot 0 entries, shown by the "Tóc" tab.
	 */
	private Vector hatItems = new Vector();
	private Vector shirtItems = new Vector();
	private Vector pantsItems = new Vector();
	/**
	 * Slot 4 entries, shown by the "Râu" tab.
	 */
	private Vector hairItems = new Vector();
	private Vector glassesItems = new Vector();
	/**
	 * Alias for one of the slot vectors, chosen by updateCurrent; it stays null in the list modes.
	 */
	private Vector currentItems;
	private BaseFont font2 = dalnerel.controller.AppController.getHighlightFont();

	public ShopScreen(int startMode) {
		setMode(startMode);
		centerX = dalnerel.controller.AppController.screenWidth / 2;
	}

	public ShopScreen(int startMode, String title2) {
		this.giftMode = true;
		// The title must be set before setMode, which names the tab after it.
		title = new StringBuffer().append("Nạp Koin cho : ").append(title2).toString();
		setMode(startMode);
		centerX = dalnerel.controller.AppController.screenWidth / 2;
	}

	public final void setMode(int mode2) {
		// Set before the switch because addItem and updateCurrent read mode.
		this.mode = mode2;
		String sTab;
		switch(mode2) {
		case 0:
			addItem(title);
			// Emptying the reused tab keeps rows from doubling when the same mode is set again.
			findItem(title).clear();
			HeaderItem menuItem1 = new HeaderItem(5, "Nạp qua SMS", null);
			addValue(title, menuItem1);
			// The scratch-card row appears only when AppConfig.vibrateEnabled is true.
			if(AppConfig.vibrateEnabled) {
				HeaderItem cardItem = new HeaderItem(6, "Nạp qua thẻ cào", null);
				addValue(title, cardItem);
			}
			break;
		case 1:
			sTab = "Áo";
			addItem(sTab);
			sTab = "Quần";
			addItem(sTab);
			sTab = "Kính";
			addItem(sTab);
			loadItems();
			break;
		case 2:
			addItem("Tóc");
			// The "Râu" tab exists only when the session gender is 1.
			if (net.norvovo.GameSession.instance.gender == 1) {
				addItem("Râu");
			}
			loadItems();
			break;
		case 4:
			sTab = "Vật phẩm";
			addItem(sTab);
			findItem(sTab).content.setMargins(20, 40);
			Vector items = Registry.getInstance().items;
			for (int i = 0; i < items.size(); i++) {
				ServerInfo info;
				// Null registry entries are skipped.
				if ((info = (ServerInfo) items.elementAt(i)) != null) {
					addValue(sTab, new CounterRow(info.getId(), getIcon(info.getId()), info.getName(), info.getPrice(), info.getQuantity(), info.getDescription()));
				}
			}
			break;
		case 5:
			sTab = title;
			ListMenu owner = this;
			addItem(sTab);
			owner.findItem(sTab).clear();
			Vector packs = AppConfig.pending;
			for (int i = 0; i < packs.size(); i++) {
				NamedRef pack = (NamedRef) packs.elementAt(i);
				int index = i;
				HeaderItem row;
				String label = "Nạp " + Random.format(pack.target.toString(), true);
				String price = "0đ";
				String code;
				// the second character of the code selects the price shown
				if((code = pack.name) != null && code.length() >= 4) {
					switch(code.charAt(1)) {
					case '0':
						price = "500đ";
						break;

					case '1':
						price = "1.000đ";
						break;

					case '2':
						price = "2.000đ";
						break;

					case '3':
						price = "3.000đ";
						break;

					case '4':
						price = "4.000đ";
						break;

					case '5':
						price = "5.000đ";
						break;

					case '6':
						price = "10.000đ";
						break;

					case '7':
						price = "15.000đ";
					}
				}

				(row = new HeaderItem(index, label, price)).setData(pack);
				owner.addValue(sTab, row);
			}
			break;
		case 6:
			addItem(title);
			findItem(title).clear();
			if(AppConfig.vibrateEnabled) {
				// The first row is a plain header; the other three carry a carrier code as data.
				HeaderItem hdr = new HeaderItem(-1,"Bảng giá","");
				addValue(title, hdr);
				hdr = new HeaderItem(-1,"Nạp thẻ cào Viettel","");
				hdr.setData("VTT");
				addValue(title, hdr);
				hdr = new HeaderItem(-1,"Nạp thẻ cào Vina","");
				hdr.setData("VINA");
				addValue(title, hdr);
				hdr = new HeaderItem(-1,"Nạp thẻ cào Mobi","");
				hdr.setData("MOBI");
				addValue(title, hdr);
			}
			break;
		case 7:
			addItem(title);
			findItem(title).clear();
			// A fixed price table with no data on the rows.
			HeaderItem item1 = new HeaderItem(-1,"10.000 đ","30.000 Koin");
			addValue(title, item1);
			HeaderItem item2 = new HeaderItem(-1,"20.000 đ","63.000 Koin");
			addValue(title, item2);
			HeaderItem item3 = new HeaderItem(-1,"30.000 đ", "99.000 Koin");
			addValue(title, item3);
			HeaderItem item4 = new HeaderItem(-1,"50.000 đ", "172.500 Koin");
			addValue(title, item4);
			HeaderItem item5 = new HeaderItem(-1,"100.000 đ", "360.000 Koin");
			addValue(title, item5);
			HeaderItem item6 = new HeaderItem(-1,"200.000 đ", "780.000 Koin");
			addValue(title, item6);
			HeaderItem item7 = new HeaderItem(-1,"300.000 đ", "1.260.000 Koin");
			addValue(title, item7);
			HeaderItem item8 = new HeaderItem(-1,"500.000 đ", "2.250.000 Koin");
			addValue(title, item8);
			break;
		}
		// Runs after the rows exist so commands and currentItems match the first tab.
		updateCurrent();
		this.mode = mode2;

	}

	private void loadItems() {
		// Both sides under 240 only tighten spacing; otherwise the area shrinks to 220 wide and/or
		// 100 or 180 high and is centred, e.g. a 320 px width gives marginX (320 − 220) / 2 = 50.
		if (dalnerel.controller.AppController.screenHeight < 240 && dalnerel.controller.AppController.screenWidth < 240) {
			itemSpacing = 30;
		} else if (dalnerel.controller.AppController.screenHeight < 240) {
			contentWidth = 220;
			marginX = (dalnerel.controller.AppController.screenWidth - contentWidth) / 2;
		} else if (dalnerel.controller.AppController.screenWidth < 240) {
			itemSpacing = 30;
			contentHeight = 100;
			marginY = (dalnerel.controller.AppController.screenHeight - contentHeight - Assets.commandBarHeight) / 2;
		} else {
			contentWidth = 220;
			contentHeight = 180;
			marginX = (dalnerel.controller.AppController.screenWidth - contentWidth) / 2;
			marginY = (dalnerel.controller.AppController.screenHeight - contentHeight - Assets.commandBarHeight) / 2;
		}
		Vector allItems = Registry.getInstance().getChannels();

		for (int i = 0; i < allItems.size(); i++) {
			ChannelInfo channel;
			// Accepts channels of the session's gender or of gender 0.
			if ((channel = (ChannelInfo) allItems.elementAt(i)).getGender() == net.norvovo.GameSession.instance.gender || channel.getGender() == 0) {
				int imageId = channel.getImageId();
				String description = channel.getDescription();
				int priority = channel.getPrice();
				int startId = channel.getId();
				int slot = 0;
				ImageTiles sprite = null;

				// Gender 2 takes male sprites and gender 1 female; a gender-0 channel named other
				// than "kinh" or "rau" keeps slot 0 and a null sprite.
				if (channel.getGender() == 2) {
					if (channel.getName().equals("toc")) {
						sprite = AvatarSprites.getMaleHair(imageId);
						slot = 0;
					} else if (channel.getName().equals("ao")) {
						sprite = AvatarSprites.getMaleShirt(imageId);
						slot = 1;
					} else if (channel.getName().equals("quan")) {
						sprite = AvatarSprites.getMaleTrousers(imageId)[0];
						slot = 2;
					}
				} else if (channel.getGender() == 1) {
					if (channel.getName().equals("toc")) {
						sprite = AvatarSprites.getFemaleHair(imageId);
						slot = 0;
					} else if (channel.getName().equals("ao")) {
						sprite = AvatarSprites.getFemaleShirt(imageId);
						slot = 1;
					} else if (channel.getName().equals("quan")) {
						sprite = AvatarSprites.getFemaleTrousers(imageId)[0];
						slot = 2;
					}
				}

				// These two names set slot and sprite whatever the gender.
				if (channel.getName().equals("kinh")) {
					sprite = AvatarSprites.getGlasses(imageId);
					slot = 3;
				} else if (channel.getName().equals("rau")) {
					sprite = AvatarSprites.getBeardPart(imageId);
					slot = 4;
				}

				// The channel price is passed as the second argument.
				ChatEntry entry = new ChatEntry(startId, priority, slot, description, sprite);
				switch(slot) {
				case 0:
					hatItems.addElement(entry);
					break;
				case 1:
					shirtItems.addElement(entry);
					break;
				case 2:
					pantsItems.addElement(entry);
					break;
				case 3:
					glassesItems.addElement(entry);
					break;
				case 4:
					// Slot 4 is kept only for gender 1, matching the "Râu" tab.
					if (net.norvovo.GameSession.instance.gender == 1) {
						hairItems.addElement(entry);
					}
					break;
				}
			}
		}

		// Picks currentItems for the first tab before the preview is built.
		updateCurrent();
		// the preview starts with the player's current look
		detailPanel = new CharacterNameLabel(net.norvovo.GameSession.instance.userName, net.norvovo.GameSession.instance.gender);
		detailPanel.setHair(net.norvovo.GameSession.instance.getNameLabel().getHair());
		detailPanel.setTrousers(net.norvovo.GameSession.instance.getNameLabel().getTrousers());
		detailPanel.setShirt(net.norvovo.GameSession.instance.getNameLabel().getShirt());
		detailPanel.setBeard(net.norvovo.GameSession.instance.getNameLabel().getGlasses());
		detailPanel.setGlasses(net.norvovo.GameSession.instance.getNameLabel().getBeard());
		// Wraps the preview label in a sprite for painting.
		preview = new PlayerSprite(0, 10, 10, detailPanel, false);
	}

	private void updateCurrent() {
		String cTitle;
		// Needs at least one tab; selectedIndex goes back to 0 whichever branch runs.
		if ((cTitle = ((ScreenTab) items.elementAt(selected)).title).equals("Tóc")) {
			currentItems = hatItems;
		} else if (cTitle.equals("Áo")) {
			currentItems = shirtItems;
		} else if (cTitle.equals("Quần")) {
			currentItems = pantsItems;
		} else if (cTitle.equals("Râu")) {
			currentItems = hairItems;
		} else if (cTitle.equals("Kính")) {
			currentItems = glassesItems;
		} else if (cTitle.equals(title)) {
			PopupMenu popup = new PopupMenu();
			// Modes 5 and 6 add "Tặng koin" unless in gift mode and use 10008 as back; mode 0 uses
			// 9999 and leaves the popup empty.
			if (mode == 5) {
				if(!giftMode) {
					popup.addCommand(new ActionCommand2(2, "Tặng koin"));
				}
				commands.setRightCommand(new ActionCommand(10008, "Trở lại"));
			}else if (mode == 6) {
				if(!giftMode) {
					popup.addCommand(new ActionCommand2(2, "Tặng koin"));
				}
				commands.setRightCommand(new ActionCommand(10008, "Trở lại"));
			}else if(mode == 0) {
				commands.setRightCommand(new ActionCommand(9999, "Trở lại"));
			}
			// In mode 5 the popup is attached only when AppConfig.showAds is true; other modes
			// always attach it.
			if (mode != 5 || AppConfig.showAds){
				commands.addMenu(popup);
			}
		}else if (cTitle.equals("Vật phẩm")) {
			PopupMenu popup = new PopupMenu();
			commands.addMenu(popup);
		}
		selectedIndex = 0;
	}

	public final void addItem(String title) {
		// Unlike the base tabs, this list height subtracts only 30.
		ScreenTab tab = new ScreenTab(title, marginY + 30, contentHeight - marginY - 30,
				contentWidth, contentHeight);
		switch(mode) {
		case 1:
		case 2:
			// In modes 1 and 2 the icon flag also stops ScreenTab painting the list, since this
			// class draws the carousel itself.
			tab.showIcon = true;
			break;
		}
		if (findItem(title) == null) {
			items.addElement(tab);
		}
	}

	public final ListItem4 getSelectedValue() {
		ScreenTab tab = (ScreenTab) items.elementAt(selected);
		// The highlighted row of the current tab.
		return tab.content.selectedItem;
	}

	private void applyCurrent() {
		// Needs detailPanel, so only valid in modes 1 and 2.
		applySelection(detailPanel);
	}

	final void paintItems(GraphicsContext g) {
		switch(mode) {
		default:
			return;

		case 0:
		case 4:
		case 5:
		case 6:
		case 7:
			super.paintItems(g);
			return;

		case 1:
		case 2:
			// Tabs run left to right from scrollOffset, each getWidth() + 6 apart; widths 30 and
			// 40 from 0 put the second at 36 and the next offset at 82.
			int xOffset = scrollOffset;

			for (int i = 0; i < items.size(); ++i) {
				// The selected tab shows its arrow only while focus is on the tabs.
				if (i == selected) {
					if (focusOnTabs)
						((ScreenTab) items.elementAt(i)).paint(g,
								xOffset + marginX + 18, marginY + 9, true, true);
					else
						((ScreenTab) items.elementAt(i)).paint(g,
								xOffset + marginX + 18, marginY + 9, true, false);
				} else {
					((ScreenTab) items.elementAt(i)).paint(g, xOffset + marginX + 18,
							marginY + 9, false, false);
				}

				// Drawing stops once the running offset passes contentWidth.
				if ((xOffset += ((ScreenTab) items.elementAt(i)).getWidth() + 6) > contentWidth) {
					break;
				}
			}

			// The balance is centred on centerX and the label ends at its left edge, measured with
			// a trailing space.
			font.drawString(g, "Tài sản:", centerX - font.stringWidth("Tài sản: ") - font2.stringWidth(balanceLabel) / 2, marginY + 20 + font.getHeight());
			font2.drawString(g, balanceLabel, centerX - font2.stringWidth(balanceLabel) / 2,  marginY + 20 + font.getHeight());
			// currentItems must hold an entry at selectedIndex or elementAt throws.
			ChatEntry ent = (ChatEntry) currentItems.elementAt(selectedIndex);
			font.drawString(g, ent.title, dalnerel.controller.AppController.screenWidth - Assets.sidePanelWidth - 2 * marginX, marginY + 35 + font.getHeight() * 2 + 10, 10);
			font2.drawString(g, Random.format(String.valueOf(ent.level), true), dalnerel.controller.AppController.screenWidth - Assets.sidePanelWidth - 2 * marginX, marginY + 35 + font.getHeight() * 3 + 10, 10);
			int x1 = - (dalnerel.controller.AppController.screenWidth / 4);
			int y1 = - marginY - 85;
			preview.paint(g, x1, y1);
			// Up to five sprites, the selected one centred at screenWidth/2 − 5; with spacing 40
			// and selectedIndex 3, entry 1 sits 80 px to the left.
			for (int i = selectedIndex - 2; i <= selectedIndex + 2; i++) {
				if (i >= 0 && i < currentItems.size()) {
					ChatEntry e = (ChatEntry) currentItems.elementAt(i);
					// Entries without a sprite leave a gap.
					if (e.sprite != null) {
						g.drawImage(e.sprite.image, dalnerel.controller.AppController.screenWidth / 2 - 5 - (selectedIndex - i) * (itemSpacing), marginY + 130, 3);
					}
				}
			}
			// The arrow marks that up and down now step through the carousel.
			if (!focusOnTabs) {
				g.drawRegion(Assets.arrowImage, 0, 0,
						Assets.arrowImage.getWidth(), Assets.arrowImage
						.getHeight(), 4,
						dalnerel.controller.AppController.screenWidth / 2
						- 5, marginY + 110, 3);
			}
			break;
		}
	}

	public final void moveDown() {
		switch(mode) {
		default:
			return;
		case 0:
		case 4:
		case 5:
		case 6:
		case 7:
			super.moveDown();
			updateCurrent();
			break;
		case 1:
		case 2:
			if (focusOnTabs) {
				super.moveDown();
				updateCurrent();
			} else if (selectedIndex < currentItems.size() - 1) {
				++selectedIndex;
				applyCurrent();
			}
			break;
		}
	}

	public final void moveUp() {
		switch(mode) {
		default:
			return;
		case 0:
		case 4:
		case 5:
		case 6:
		case 7:
			super.moveUp();
			updateCurrent();
			break;
		case 1:
		case 2:
			if (focusOnTabs) {
				super.moveUp();
				updateCurrent();
			} else if (selectedIndex > 0) {
				--selectedIndex;
				applyCurrent();
				return;
			}
		}
	}

	public final boolean handleKey(int key) {
		// The command bar sees every key first.
		if(this.commands.handleKey(key)) {
			return true;
		}else if (key == -4) {
			this.moveUp();
			return true;
		} else if (key == -8) {
			this.moveDown();
			return true;
		} else {
			switch(mode) {
			default:
				return false;
			case 0:
			case 4:
			case 5:
			case 6:
			case 7:
				return ((ScreenTab) items.elementAt(selected)).handleKey(key);
			case 1:
			case 2:
				// -1 moves focus to the tabs; -2 moves it to the carousel and applies the current
				// entry to the preview.
				if (key == -1) {
					focusOnTabs = true;
					return true;
				} else if (key == -2) {
					focusOnTabs = false;
					applySelection(detailPanel);
					return true;
				}
				return false;
			}
		}
	}

	public final ChatEntry getSelectedItem() {
		// The entry under the carousel centre.
		return (ChatEntry) currentItems.elementAt(selectedIndex);
	}

	public final void onResume() {
		// Applies the current entry to the session's own label instead of the preview.
		applySelection(net.norvovo.GameSession.instance.getNameLabel());
	}

	private void applySelection(CharacterNameLabel label) {
		// Only the selected entry's slotId is passed on.
		label.applyItem(((ChatEntry) currentItems.elementAt(selectedIndex)).slotId);
	}

	public static Image getIcon(int id) {
		Image icon = null;
		// Ids 1 to 8 give icons; any other id gives null.
		switch(id) {
		case 1:
			icon = Assets.firstItemIcon;
			break;
		case 2:
			icon = Assets.secondItemIcon;
			break;
		case 3:
			icon = Assets.thirdItemIcon;
			break;
		case 4:
			icon = Assets.fourthItemIcon;
			break;
		case 5:
			icon = Assets.fifthItemIcon;
			break;
		case 6:
			icon = Assets.sixthItemIcon;
			break;
		case 7:
			icon = Assets.seventhItemIcon;
			break;
		case 8:
			icon = Assets.eighthItemIcon;
			break;
		}
		return icon;
	} 
}
