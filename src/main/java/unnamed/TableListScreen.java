/*
 * Shows the tables of one room and turns server replies into the next screen: a game table, a
 * lobby level or the room list. showTables, or loadTables when only table data is known, turns
 * each table record into a Card, packs the cards into rows and offers a top-up when the session
 * money is below the room minimum. Selections, menu commands and the password form send join or
 * refresh requests and set a modal state. handleMessage clears that state on the matching reply
 * and chooses the game screen from GameSession.instance.gameType.
 */
package unnamed;
import dalnerel.controller.AppController;
import dalnerel.controller.GameLoop;
import net.norvovo.NetworkService;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import net.norvovo.GuideScreen;
import net.norvovo.GameSession;

public final class TableListScreen extends BaseScreen
  implements Renderable, ValueListener
{
  private Vector tableItems;
  private TableSelectList tableList;
  private ItemData room = null;
  private TextDialog passwordForm;
  private Image overlayImage;
  private Image tableIcon = Assets.tableImage;
  public TableListScreen() {
    this.overlayImage = Assets.emptyTableImage;
    PopupMenu optionsMenu = new PopupMenu();
    // The ids 1, 2 and 3 are handled in onValue. No case there handles 1010.
    optionsMenu.addCommand(new ActionCommand2(1, "Ch\u1ecdn b\u00e0n b\u1ea5t k\u00ec"));
    optionsMenu.addCommand(new ActionCommand2(2, "T\u1ea3i l\u1ea1i"));
    optionsMenu.addCommand(new ActionCommand2(1010, "G\u00f3p \u00fd"));
    optionsMenu.addCommand(new ActionCommand2(3, "H\u01b0\u1edbng d\u1eabn"));
    setMenu(optionsMenu);
    setRightCommand(new ActionCommand(0, "Quay l\u1ea1i"));
    setFooter("V\u00e0o");
    super.addListener(this);
    this.tableList = new TableSelectList(Assets.topMargin + 8, dalnerel.controller.AppController.screenHeight - Assets.bottomMargin - 8, this);
    // The password form is shared by every locked table. The table id travels with it through
    // setData and getData, not through a field of this screen.
    this.passwordForm = new TextDialog("M\u1eadt kh\u1ea9u:", "Xong", this);
  }
  public final void onEnter() {
    // The screen receives network messages only between onEnter and onExit.
    NetworkService.instance.addHandler(this);
  }
  public final void onExit() {
    NetworkService.instance.removeHandler(this);
  }
  /**
   * Rebuilds the list from scratch on each call, which lets the code 18 refresh reuse it with the
   * stored room.
   */
  public final void showTables(ItemData room, PlayerCards[] tables) {
    setTitle(room.name);
    this.room = room;
    this.tableList.clearItems();
    this.tableItems = new Vector();
    // The icons are twice the table icon width plus 7 by its height plus 10. For a 20x16 icon that
    // gives 47x26, and the second copy drawn below at x 27 ends exactly at the right edge.
    int imgW = (this.tableIcon.getWidth() << 1) + 7;
    int imgH = this.tableIcon.getHeight() + 10;
    Image ico = Image.createImage(imgW, imgH);
    Image ico1 = Image.createImage(imgW, imgH);
    Image ico2 = Image.createImage(imgW, imgH);
    // The three backgrounds are created for every game type but are only painted and assigned for
    // luotvan.
    if (GameSession.instance.gameType.equals("luotvan")) {
      Graphics g = ico.getGraphics();
      g.setColor(16634232);
      g.fillRect(0, 0, imgW, imgH);
      g.drawImage(this.tableIcon, 5, 5, 0);
      g.drawImage(this.tableIcon, 5 + this.tableIcon.getWidth() + 2, 0, 0);
      g = ico1.getGraphics();
      g.setColor(16634232);
      g.fillRect(0, 0, imgW, imgH);
      g.drawImage(this.tableIcon, 15, 5, 0);
      g = ico2.getGraphics();
      g.setColor(16634232);
      g.fillRect(0, 0, imgW, imgH);
      g.drawImage(this.overlayImage, 15, 5, 0);
    }
    for (int i = 0; i < tables.length; i++) {
      Card t1 = new Card(tables[i].tableId, tables[i].tableName, tables[i].playerCount, tables[i].isNew, tables[i].betAmount, tables[i].hasPassword, tables[i].full);
      if (GameSession.instance.gameType.equals("luotvan")) {
        // For luotvan the icon shows seat occupancy: the overlay image for 0 players, one table
        // icon for 1 and two for 2. Other counts keep the Card's own icon.
        if (tables[i].playerCount == 0)
          t1.icon = ico2;
        else if (tables[i].playerCount == 1)
          t1.icon = ico1;
        else if (tables[i].playerCount == 2)
          t1.icon = ico;
      }
      this.tableItems.addElement(t1);
    }
    layoutTables(this.tableItems);
    this.tableList.resetScroll();
    this.tableList.layout();
    this.tableList.activate();

    // The dialog's action pop_charge_yes is handled in onPopupResult, which opens the card charge
    // screen.
    if (GameSession.instance.money < this.room.minCoins)
      showDialog(new StringBuffer("S\u1ed1 Koin trong t\u00e0i kho\u1ea3n c\u1ee7a b\u1ea1n l\u00e0 ").append(Random.format(GameSession.instance.money)).append(". B\u1ea1n c\u00f3 mu\u1ed1n n\u1ea1p Koin?").toString(), "C\u00f3", "pop_charge_yes", "Kh\u00f4ng", "cmn_close");
  }
  public final void loadTables(PlayerCards[] tables) {
    this.tableList.clearItems();
    this.tableItems = new Vector();
    Card c;
    int imgW = (this.tableIcon.getWidth() << 1) + 7;
    int imgH = this.tableIcon.getHeight() + 10;
    Image ico = Image.createImage(imgW, imgH);
    Image ico1 = Image.createImage(imgW, imgH);
    Image ico2 = Image.createImage(imgW, imgH);
    if (GameSession.instance.gameType.equals("luotvan")) {
      Graphics g = ico.getGraphics();
      g.setColor(16634232);
      g.fillRect(0, 0, imgW, imgH);
      g.drawImage(this.tableIcon, 5, 5, 0);
      g.drawImage(this.tableIcon, 5 + this.tableIcon.getWidth() + 2, 0, 0);
      g = ico1.getGraphics();
      g.setColor(16634232);
      g.fillRect(0, 0, imgW, imgH);
      g.drawImage(this.tableIcon, 15, 5, 0);
      g = ico2.getGraphics();
      g.setColor(16634232);
      g.fillRect(0, 0, imgW, imgH);
      g.drawImage(this.overlayImage, 15, 5, 0);
    }
    // The room is built from the first table's room id, so this needs at least one table. minCoins
    // for the money check below comes from this placeholder room.
    this.room = new ItemData(tables[0].roomId, "", 0, 100, "1", 0, 10000);
    for (int i = 0; i < tables.length; i++) {
      c = new Card(tables[i].tableId, tables[i].tableName, tables[i].playerCount, tables[i].isNew, tables[i].betAmount, tables[i].hasPassword, tables[i].full);
      if (GameSession.instance.gameType.equals("luotvan")) {
        if (tables[i].playerCount == 0)
          c.icon = ico2;
        else if (tables[i].playerCount == 1)
          c.icon = ico1;
        else if (tables[i].playerCount == 2)
          c.icon = ico;
      }
      this.tableItems.addElement(c);
    }
    layoutTables(this.tableItems);
    this.tableList.resetScroll();
    this.tableList.layout();
    this.tableList.activate();

    if (GameSession.instance.money < this.room.minCoins)
      showDialog(new StringBuffer("S\u1ed1 Koin trong t\u00e0i kho\u1ea3n c\u1ee7a b\u1ea1n l\u00e0 ").append(Random.format(GameSession.instance.money)).append(". B\u1ea1n c\u00f3 mu\u1ed1n n\u1ea1p Koin?").toString(), "C\u00f3", "pop_charge_yes", "Kh\u00f4ng", "cmn_close");
  }

  // Splits the tables into rows that fit the screen width
  private void layoutTables(Vector cards)
  {
    int perRow, remaining;
    // Each card takes its width plus 14, and 15 pixels of screen width are held back. On a
    // 240-wide screen with 40-wide cards that gives 225 / 54 = 4 cards per row, and a result of 0
    // is raised to 1.
    int cardWidth = Card.getWidth() + 14;
    if ((perRow = (dalnerel.controller.AppController.screenWidth - 5 - 10) / cardWidth) <= 0)
      perRow = 1;

    int start = 0;int cardsLeft = cards.size();

    while (start < cards.size()) {
      // The last row takes whatever is left. For example, 10 cards at 4 per row give rows of 4, 4
      // and 2.
      int count = (remaining = cardsLeft - start) > perRow ? perRow : remaining;
      Card[] rowCards = new Card[count];
      for (int k = 0; k < rowCards.length; k++) {
        rowCards[k] = ((Card)cards.elementAt(start + k));
      }
      start += rowCards.length;
      CardRow row = new CardRow();
      // Every row, including a short last one, is laid out for the full perRow slots, so cards
      // line up in the same columns.
      row.layoutFor(perRow);
      row.setCards(rowCards);
      this.tableList.addItem(row);
    }
    this.tableList.resetScroll();
    this.tableList.layout();
  }
  public final void update(int delta) {
    super.update(delta);
    this.tableList.update(delta);
  }
  public final boolean handleKey(int keyCode) {
    // After onPopupResult has called dismiss on the form, isDismissed reports true. While it does,
    // every key goes to the form and none reaches the menu or the table list.
    if (this.passwordForm.isDismissed()) {
      this.passwordForm.handleKey(keyCode);
      return true;
    }
    if (super.handleKey(keyCode))
      return true;

    return this.tableList.handleKey(keyCode);
  }

  public final void onPopupResult(String paramString, Object[] paramArrayOfObject)
  {
    super.onPopupResult(paramString, paramArrayOfObject);
    if ("table_list_select".equals(paramString)) {
      CardRow row;
      // When isSelectedEnabled is false the table is joined at once. Otherwise its id is handed to
      // the password form, and the join waits for the form's value in onValue.
      if (!(row = (CardRow)this.tableList.selectedItem).isSelectedEnabled()) {
        setModal(true, 51);
        int tableId = row.getSelectedValue();
        NetworkService.instance.joinTable(tableId);
      } else {
        this.passwordForm.setData(new Integer(row.getSelectedValue()));
        this.passwordForm.dismiss();
      }
    }
    else if ("pop_invite_ok".equals(paramString)) {
      // The invite popup carries the table id as its only argument, set by the code 803 branch of
      // handleMessage.
      int tableId = ((Integer)paramArrayOfObject[0]).intValue();
      setModal(true, 51);
      NetworkService.instance.joinTable(tableId);
    }
    else if ("pop_charge_yes".equals(paramString)) {
      clearPopup();
      CardChargeScreen chargeScreen = new CardChargeScreen();
      chargeScreen.setParent(this);
      dalnerel.controller.GameLoop.instance.getScreens().setPending(chargeScreen);
    }
  }

  public final void paintBackground(GraphicsContext g)
  {
    // Both surf game types get a flat fill in the same colour the luotvan table icons use, instead
    // of the base background.
    if ((GameSession.instance.gameType.equals("luotvan")) || (GameSession.instance.gameType.equals("beach_0"))) {
      g.setColor(16634232);
      g.fillRect(0, 0, dalnerel.controller.AppController.screenWidth, dalnerel.controller.AppController.screenHeight);
      return;
    }
    super.paintBackground(g);
  }
  public final void paint(GraphicsContext g, boolean popupOpen) {
    super.paint(g, popupOpen);
    if (this.passwordForm.isDismissed())
      this.passwordForm.draw(g, true);
  }
  public final void paintContent(GraphicsContext g) {
    this.tableList.paint(g);
  }
  public final void onValue(ValueHolder holder) {
    super.onValue(holder);
    if ((holder.getValue() instanceof ActionCommand)) {
      switch (((ActionCommand) holder.getValue()).getId()) {
        case 0:
          // The game type set here decides which level screen the code 273 reply opens. Other game
          // types leave the game instead of entering a level.
          setModal(true);
          if (GameSession.instance.gameType.equals("luotvan")) {
            GameSession.instance.gameType = "beach_0";
            NetworkService.instance.enterLevel("beach_0", 224, 152);
          }
          else if (GameSession.instance.gameType.equals("nhaycot")) {
            GameSession.instance.gameType = "park_0";
            NetworkService.instance.enterLevel("park_0", 284, 202);
          } else {
            NetworkService.instance.leaveGame(); }
          break;
      }
    }
    else if ((holder.getValue() instanceof ActionCommand2)) {
      switch (((ActionCommand2) holder.getValue()).getId()) {
        case 1:
          // The second value given to setModal here, 68 for a free table, 5 for a refresh and 51
          // for a join, is the one handleMessage compares focusIndex against before clearing the
          // modal state on the matching reply.
          setModal(true, 68);
          NetworkService.instance.requestFreeTable();
          break;
        case 2:
          setModal(true, 5);
          NetworkService.instance.requestTables(this.room.id);
          break;
        case 3:
          GuideScreen s = new GuideScreen();
          s.setParent(this);
          dalnerel.controller.GameLoop.instance.getScreens().setPending(s);
      }
    }
    else if (holder.getValue().equals(this.passwordForm)) {
      // The form's data is the Integer table id stored by onPopupResult, and its text is sent with
      // the join request.
      String tablePin = this.passwordForm.getText();
      int tableId = ((Integer)this.passwordForm.getData()).intValue();

      setModal(true, 51);
      NetworkService.instance.joinProtectedTable(tableId, tablePin);
    }
  }
  public final boolean handleMessage(Message2 msg) {
    try {
      switch (msg.getCode()) {
        case 24:
          // This reply answers requestFreeTable. An id of -1 shows a message and stops, and any
          // other id is joined directly.
          if (this.focusIndex == 68)
            setModal(false);
          int tableId = ((Integer) msg.getParams()[0]).intValue();
          if (tableId == -1) {
            showMessage("Kh\u00f4ng c\u00f3 b\u00e0n r\u1ea3nh");
            return false;
          }
          NetworkService.instance.joinTable(tableId);
          break;
        case 803:
          // params[1] is the invite text and params[2] the table id, which is passed to the popup
          // as its argument for the pop_invite_ok branch.
          String text = (String) msg.getParams()[1];
          Integer invitedTableId = (Integer) msg.getParams()[2];

          showPopupWithArgs(text + ". \u0110\u1ed3ng \u00fd?", "C\u00f3", "pop_invite_ok", new Object[] { invitedTableId }, "Kh\u00f4ng", "cmn_close", null);
          break;
        case 18:
          if (this.focusIndex == 5)
            setModal(false);
          // A refresh reply carries only tables, so the room stored by showTables or loadTables is
          // reused for the title and the money check.
          PlayerCards[] tables = (PlayerCards[])msg.getParams();
          showTables(this.room, tables);
          break;
        case 302:
          setModal(false);
          break;
        case 65535:
          setModal(false);
          showMessage(null);
          break;
        case 5:
          try {
            // A join succeeded. params[0] is always the player array, cast to the type each game
            // screen expects, and params[1] is the player's own seat. Later indices differ per
            // game, and an unlisted game type opens no screen.
            if (this.focusIndex == 51)
              setModal(false);
            if (GameSession.instance.gameType.equals("phom")) {
              GameTableScreen2 tableScreen = new GameTableScreen2();
              ListItem pl[] = (ListItem[]) msg.getParams()[0];
              Integer mySeat = (Integer) msg.getParams()[1];
              tableScreen.startGame(pl, mySeat.intValue());
              tableScreen.setStakeInfo(this.room);
              dalnerel.controller.GameLoop.instance.getScreens().setPending(tableScreen);
            } else if ((GameSession.instance.gameType.equals("tienlenmb")) || (GameSession.instance.gameType.equals("tienlenmn"))) {
              TienLenGame tableScreen = new TienLenGame();
              CounterItem[] pl = (CounterItem[]) msg.getParams()[0];
              Integer mySeat = (Integer) msg.getParams()[1];
              tableScreen.startGame(pl, mySeat.intValue());
              tableScreen.setStakeInfo(this.room);
              dalnerel.controller.GameLoop.instance.getScreens().setPending(tableScreen);
            } else if (GameSession.instance.gameType.equals("bacay")) {
              GameRoom2 tableScreen = new GameRoom2();
              ExtendedEntry pl[] = (ExtendedEntry[]) msg.getParams()[0];
              tableScreen.loadPlayers(pl);
              tableScreen.setStakeInfo(this.room);
              dalnerel.controller.GameLoop.instance.getScreens().setPending(tableScreen);
            } else if (GameSession.instance.gameType.equals("lieng")) {
              GameRoomScreen tableScreen = new GameRoomScreen();
              ToggleItem pl[] = (ToggleItem[]) msg.getParams()[0];
              int mySeat = ((Integer) msg.getParams()[1]).intValue();
              int minPlayer = ((Integer) msg.getParams()[2]).intValue();
              int maxPlayer = ((Integer) msg.getParams()[3]).intValue();
              tableScreen.initRoom(pl, mySeat, minPlayer, maxPlayer);
              tableScreen.setStakeInfo(this.room);
              dalnerel.controller.GameLoop.instance.getScreens().setPending(tableScreen);
            } else if (GameSession.instance.gameType.equals("trieuphu")) {
              Host tableScreen = new Host();
              SizedItem pl[] = (SizedItem[]) msg.getParams()[0];
              int meSeat = ((Integer) msg.getParams()[1]).intValue();
              int bossSeat = ((Integer) msg.getParams()[2]).intValue();
              int challengeSeat = ((Integer) msg.getParams()[3]).intValue();
              RoomSettings roomSettings = (RoomSettings)msg.getParams()[4];
              tableScreen.startGame(pl, meSeat, bossSeat, challengeSeat, roomSettings);
              tableScreen.setStakeInfo(this.room);
              dalnerel.controller.GameLoop.instance.getScreens().setPending(tableScreen);
            } else if (GameSession.instance.gameType.equals("luotvan")) {
              SurfGame tableScreen = new SurfGame(this.room);
              ListItem pl[] = (ListItem[]) msg.getParams()[0];
              int meSeat = ((Integer) msg.getParams()[1]).intValue();
              int ownerSeat = ((Integer) msg.getParams()[2]).intValue();
              tableScreen.setPlayers(pl);
              tableScreen.mySeat = meSeat;
              tableScreen.ownerSeat = ownerSeat;
              dalnerel.controller.GameLoop.instance.getScreens().setPending(tableScreen);
            } else if (GameSession.instance.gameType.equals("nhaycot")) {
              PoleJumpGame tableScreen = new PoleJumpGame(this.room);
              ListItem pl[] = (ListItem[]) msg.getParams()[0];
              int meSeat = ((Integer) msg.getParams()[1]).intValue();
              tableScreen.setPlayers(pl);
              tableScreen.mySeat = meSeat;
              dalnerel.controller.GameLoop.instance.getScreens().setPending(tableScreen);
            } else if (GameSession.instance.gameType.equals("caro")) {
              // For caro, each player is wrapped in a ListItem3. Only the entry whose title equals
              // the session user name gets syncEnabled.
              Host tableScreen = new GameTableScreen(this.room);
              SizedItem[] pl = (SizedItem[]) msg.getParams()[0];
              int meSeat = ((Integer) msg.getParams()[1]).intValue();
              tableScreen.players = new Vector();
              for (int i = 0; i < pl.length; i++) {
                ListItem3 view = new ListItem3(pl[i], tableScreen);
                view.syncEnabled = view.title.equals(GameSession.instance.userName);
                tableScreen.players.addElement(view);
              }
              tableScreen.mySeat = meSeat;
              tableScreen.applySettings(null);
              dalnerel.controller.GameLoop.instance.getScreens().setPending(tableScreen);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          break;
        case 401:
          // Goes back to the room list for the current game type, which then requests its rooms
          // again in its own onEnter.
          RoomListScreen listScreen = new RoomListScreen(GameSession.instance.gameType);
          dalnerel.controller.GameLoop.instance.getScreens().setPending(listScreen);
          break;
        case 273:
          setModal(false);
          // The level is chosen from the game type, which the back command in onValue may have
          // just changed. Only the bar level is given the message itself.
          if (GameSession.instance.gameType.equals("bar_0")) {
            BarLevel tableScreen = new BarLevel();
            tableScreen.handleMessage(msg);
            dalnerel.controller.GameLoop.instance.getScreens().setPending(tableScreen);
          } else if (GameSession.instance.gameType.equals("park_0")) {
            ParkScreen tableScreen = new ParkScreen();
            dalnerel.controller.GameLoop.instance.getScreens().setPending(tableScreen);
          } else if (GameSession.instance.gameType.equals("beach_0")) {
            SeaLevel tableScreen = new SeaLevel();
            dalnerel.controller.GameLoop.instance.getScreens().setPending(tableScreen);
          }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // Every message, including one whose handling threw, is reported as not consumed.
    return false;
  }
}
