/*
 * Lists the rooms of the game type passed to the constructor and moves the player on to a table
 * list or back to the lobby. onEnter registers the screen for network messages and requests rooms
 * for GameSession.instance.gameType. A code 42 reply fills the list with one group per distinct
 * group name. Picking a room sends enterRoom, and a code 4 reply opens a TableListScreen for that
 * room. onExit unregisters the handler, and every reply clears the modal state first.
 */
package unnamed;
import dalnerel.controller.AppController;
import dalnerel.controller.GameLoop;
import net.norvovo.NetworkService;

import java.util.Vector;

import net.norvovo.GameSession;

public final class RoomListScreen extends BaseScreen implements Renderable, ValueListener
{
  private RoomSelectList roomList;
  private ItemData selectedRoom = null;
  public RoomListScreen(String gameType)
  {
    // The list sits between the top margin plus one font line plus the tab bar, and the screen
    // height less the bottom margin, one font line and the tab bar.
    this.roomList = new RoomSelectList(Assets.topMargin + dalnerel.controller.AppController.getFont().getHeight() + Assets.tabBarHeight, dalnerel.controller.AppController.screenHeight - Assets.bottomMargin - dalnerel.controller.AppController.getFont().getHeight() - Assets.tabBarHeight, this, "T\u00ean ph\u00f2ng", "Tr\u1ea1ng th\u00e1i");
    setLeftCommand(new ActionCommand(1, "V\u00e0o"));
    setRightCommand(new ActionCommand(0, "Quay l\u1ea1i"));
    setTitle(Random.getDisplayName(gameType));
    // The game type is stored on the shared session because later screens, such as the lobby start
    // position below and TableListScreen's game dispatch, read it from there rather than from this
    // screen.
    GameSession.instance.gameType = gameType;
    super.addListener(this);
    this.roomList.resetScroll();
    this.roomList.layout();
    this.roomList.activate();
  }
  public final boolean handleKey(int keyCode) {
    if (super.handleKey(keyCode)) {
      return true;
    }
    return this.roomList.handleKey(keyCode);
  }
  public final void update(int delta) {
    super.update(delta);
    // The list has no first item until a code 42 reply has added groups, so updating and painting
    // it are skipped before then.
    if (this.roomList.getFirstItem() != null)
      this.roomList.update(delta);
  }
  public final void paintContent(GraphicsContext g) {
    if (this.roomList.getFirstItem() != null)
      this.roomList.paint(g);
  }
  public final void onValue(ValueHolder holder) {
    super.onValue(holder);
    if ((holder.getValue() instanceof ActionCommand))
      switch (((ActionCommand) holder.getValue()).getId()) {
        // Back command: x steps by 60 per game type, from 50 for tienlenmb to 410 for any type
        // ending in lieng, and y is always 140. Any other type leaves LobbyLevel's static start
        // fields as they were before the lobby is queued.
        case 0:
          // Start position in the lobby for the current game
          if (GameSession.instance.gameType.equals("tienlenmb")) {
            LobbyLevel.startX = 50;
            LobbyLevel.startY = 140;
          } else if (GameSession.instance.gameType.equals("tienlenmn")) {
            LobbyLevel.startX = 110;
            LobbyLevel.startY = 140;
          } else if (GameSession.instance.gameType.equals("phom")) {
            LobbyLevel.startX = 170;
            LobbyLevel.startY = 140;
          } else if (GameSession.instance.gameType.equals("trieuphu")) {
            LobbyLevel.startX = 230;
            LobbyLevel.startY = 140;
          } else if (GameSession.instance.gameType.equals("bacay")) {
            LobbyLevel.startX = 290;
            LobbyLevel.startY = 140;
          } else if (GameSession.instance.gameType.equals("caro")) {
            LobbyLevel.startX = 350;
            LobbyLevel.startY = 140;
          } else if (GameSession.instance.gameType.endsWith("lieng")) {
            LobbyLevel.startX = 410;
            LobbyLevel.startY = 140;
          }
          dalnerel.controller.GameLoop.instance.getScreens().setPending(new LobbyLevel());
          break;
        case 1:
          // The left command replays key code -16 through handleKey, so it follows the same path
          // as that key: this screen's base handling first, then the room list.
          handleKey(-16);
      }
  }

  public final void onPopupResult(String action, Object[] args)
  {
    super.onPopupResult(action, args);
    if ("list_room_select".equals(action)) {
      // The chosen room is kept so that the code 4 reply, which carries only tables and money, can
      // be paired with it in handleMessage.
      this.selectedRoom = ((SelectableList) this.roomList.selectedItem).getSelectedItem().data;
      setModal(true);
      NetworkService.instance.enterRoom(this.selectedRoom.id);
    }
  }

  public final void onEnter() {
    NetworkService.instance.addHandler(this);
    setModal(true);
    NetworkService.instance.requestRooms(GameSession.instance.gameType);
  }

  public final void onExit() {
    NetworkService.instance.removeHandler(this);
  }

  public final boolean handleMessage(Message2 msg) {
    try {
      // Any reply ends the waiting state set by onEnter or onPopupResult, even a code this switch
      // ignores.
      setModal(false);
      switch (msg.getCode()) {
        case 42:
          ItemData[] rooms = (ItemData[]) msg.getParams();
          // The group names keep the order of their first appearance. For example, rooms in groups
          // A, B, A give groups [A, B], and A then receives rooms 0 and 2 in the second pass.
          Vector groupNames = new Vector();
          for (int i = 0; i < rooms.length; i++) {
            String str = rooms[i].group;
            if (!groupNames.contains(str)) {
              groupNames.addElement(str);
            }
          }

          SelectableList[] groups = new SelectableList[groupNames.size()];
          for (int j = 0; j < groupNames.size(); j++) {
            String str = (String)groupNames.elementAt(j);
            groups[j] = new SelectableList(str);
            Vector groupRooms = new Vector();
            // Each group scans the whole room array again, so a room lands in the group whose
            // label equals its group name, wrapped as a ProgressBar item.
            for (int k = 0; k < rooms.length; k++) {
              if (groups[j].label.equals(rooms[k].group)) {
                groupRooms.addElement(new ProgressBar(rooms[k]));
              }
            }
            groups[j].setItems(groupRooms);
          }
          for (int i = 0; i < groups.length; i++) {
            this.roomList.addItem(groups[i]);
          }
          this.roomList.resetScroll();
          this.roomList.layout();
          this.roomList.activate();
          break;
        case 4:
          TableListScreen tableScreen = new TableListScreen();
          // params[0] holds the table array and params[1] the player's money, which is stored on
          // the session before showTables compares it with the room's minimum coins.
          PlayerCards[] tables = (PlayerCards[]) msg.getParams()[0];
          GameSession.instance.money = (Integer) msg.getParams()[1];
          tableScreen.showTables(selectedRoom, tables);
          dalnerel.controller.GameLoop.instance.getScreens().setPending(tableScreen);
          break;
        case 65535:
          showMessage(null);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }
}
