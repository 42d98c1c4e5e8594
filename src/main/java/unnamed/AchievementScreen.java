/*
 * Shows a five-entry achievements menu, sends the matching ranking request when an entry is
 * chosen, and opens a result screen when the server replies. The constructor builds the list and
 * the two commands. onEnter and onExit add and remove this screen as a NetworkService handler, so
 * handleMessage receives replies only between those calls. Choosing an entry arrives in
 * onPopupResult, which sets the screen modal and sends one request. handleMessage clears the modal
 * state and queues a screen chosen by the reply code, while the back command queues the lobby
 * instead.
 */
package unnamed;
import dalnerel.controller.AppController;

import java.util.Vector;

import net.norvovo.LevelScreen;
import net.norvovo.NetworkService;
import net.norvovo.GameSession;
import dalnerel.controller.GameLoop;

/**
 * Acts as its own value listener and network handler, so commands, list choices and server replies
 * all end up in methods of this class.
 */
public final class AchievementScreen extends BaseScreen implements Renderable, ValueListener {
    
	/**
	 * Holds the five entries; each entry's id, 0 to 4, is what onPopupResult reads to pick the
	 * request.
	 */
	private ListPanel menuList;

    public AchievementScreen() {
        // The list's y position is the screen height minus the bottom margin and one icon height,
        // and this screen is passed as its third argument.
        this.menuList = new ListPanel(Assets.offsetX + Assets.itemIconHeight + 2, AppController.screenHeight - Assets.bottomMargin - Assets.itemIconHeight, this);
        
        // Ids 0 and 1 given to these commands are the cases switched on in onValue: 0 goes back to
        // the lobby and 1 acts as select.
        setRightCommand(new ActionCommand(0, "Quay lại"));
        setLeftCommand(new ActionCommand(1, "Chọn"));
        
        // Without this registration onValue would not receive the command selections.
        super.addListener(this);
        setTitle("Thành tích");
        
        // The third argument is the id later returned by getItemId, so the order of these ids must
        // match the request branches in onPopupResult.
        ListItem2 item0 = new ListItem2("Thành tích cá nhân", Assets.listIcon, 0);
        ListItem2 item1 = new ListItem2("Top cao thủ", Assets.listIcon, 1);
        ListItem2 item2 = new ListItem2("Top đại gia", Assets.listIcon, 2);
        ListItem2 item3 = new ListItem2("Anh hùng đường phố", Assets.listIcon, 3);
        ListItem2 item4 = new ListItem2("Hot girl - hot boy", Assets.listIcon, 4);
        
        this.menuList.addItem(item0);
        this.menuList.addItem(item1);
        this.menuList.addItem(item2);
        this.menuList.addItem(item3);
        this.menuList.addItem(item4);
                
        // Scroll is reset before layout, and the list is activated only after all items are added
        // and laid out.
        this.menuList.resetScroll();
        this.menuList.layout();
        this.menuList.activate();
    }

    public final void paint(GraphicsContext gc, boolean fullRepaint) {
        super.paint(gc, fullRepaint);
        this.menuList.paint(gc);
    }

    public final void onValue(ValueHolder holder) {
        super.onValue(holder);
        // The unconditional break at the end makes this loop run at most once, so it works as a
        // single instanceof test; values that are not ActionCommand are ignored.
        for (Object item = holder.getValue(); item instanceof ActionCommand; ) {
            ActionCommand action = (ActionCommand) item;
            switch (action.getId()) {
            case 0:
            	// The static start coordinates are assigned before the LobbyLevel is built and
            	// queued with setPending.
            	LobbyLevel.startX = 275;
            	LobbyLevel.startY = 200;
                GameLoop.instance.getScreens().setPending(new LobbyLevel());
                break;
            case 1:
            	// Select reuses the key path: code -16 goes through handleKey, so the base screen
            	// sees it first and the menu list only if the base does not consume it.
            	handleKey(-16);
            	break;
            }

            break;
        }

    }


    /**
     * The base screen gets the first chance at every key; the list only sees keys the base did not
     * consume.
     */
    public final boolean handleKey(int keyCode) {
        if (super.handleKey(keyCode))
            return true;

        return menuList.handleKey(keyCode);
    }

    public final void update(int delta) {
        super.update(delta);
        menuList.update(delta);
    }

    public final void onEnter() {
        // Pairs with onExit so the network handler is registered only while the screen is shown.
        NetworkService.instance.addHandler(this);
    }

    public final void onExit() {
        NetworkService.instance.removeHandler(this);
    }

    public final void onPopupResult(String id, Object[] result) {

        if ("list_select".equals(id)) {
        	ListItem2 item = (ListItem2) result[0];
        	
            // Entry 0 sends the personal ranking value held in GameSession rather than a constant;
            // because the ids are distinct, only one branch of this if and the following else-if
            // chain runs.
            if (item.getItemId() == 0) {
                // Each branch sets the screen modal before sending its request; handleMessage
                // clears it when any reply arrives.
                setModal(true);
                NetworkService.instance.requestRanking(GameSession.instance.personalRanking);
            }
            if (item.getItemId() == 1) {
                setModal(true);
                NetworkService.instance.requestRanking(1);
            }
            else if (item.getItemId() == 2) {
            	setModal(true);
            	NetworkService.instance.requestRanking(2);
            }
            else if (item.getItemId() == 3) {
            	setModal(true);
            	NetworkService.instance.requestStreetHeroes();
            }
            else if (item.getItemId() == 4) {
            	setModal(true);
            	NetworkService.instance.requestHotList();
            }
        }
        
        // The base screen receives every popup result, including list selections after the request
        // has already been sent.
        super.onPopupResult(id, result);
    }

    public final boolean handleMessage(Message2 msg) {
    	// The modal state is cleared for every incoming message, including codes this switch does
    	// not handle.
    	setModal(false);
    	
        switch (msg.getCode()) {
        case 20: {
        	Object[] params = msg.getParams();
            Item level = (Item) params[0];
            // The received level item is shown in a LevelScreen that records this screen as its
            // parent before being queued.
            LevelScreen lvlScreen = new LevelScreen(level);
            lvlScreen.setParent(this);
            GameLoop.instance.getScreens().setPending(lvlScreen);
            break;
        }
        
        // Codes 22 and 317 are handled identically: the received vector is shown in a
        // LevelChatScreen.
        case 22: {
        	Object[] params = msg.getParams();
        	Vector items = (Vector) params[0];
        	LevelChatScreen levelChatScreen = new LevelChatScreen(items);
            GameLoop.instance.getScreens().setPending(levelChatScreen);
            break;
        }
        
        case 23: {
        	Object[] params = msg.getParams();
        	Vector items = (Vector) params[0];
        	MessageChatScreen screen = new MessageChatScreen();
            // Code 23 lists its items under the same title as menu entry 2.
            screen.showItems("Top đại gia", items);
            GameLoop.instance.getScreens().setPending(screen);
            break;
        }
        
        case 317: {
        	Object[] params = msg.getParams();
        	Vector items = (Vector) params[0];
        	LevelChatScreen levelChatScreen = new LevelChatScreen(items);
            GameLoop.instance.getScreens().setPending(levelChatScreen);
            break;
        }
        
        case 318: {
        	Object[] params = msg.getParams();
        	Vector items = (Vector) params[0];
        	MessageChatScreen screen = new MessageChatScreen();
        	// Code 318 shows the items with an extra suffix label passed as the third argument.
        	screen.showItemsWithSuffix("Hot boy - hot girl", items, "Tiền thu từ ảnh");
            GameLoop.instance.getScreens().setPending(screen);
            break;
        }
        case 65535: {
        	// The catch-all code 65535 calls showMessage with null.
        	showMessage(null);
            break;
        }
        }
        
        // False is returned for every code, including those handled above.
        return false;
    }
}
