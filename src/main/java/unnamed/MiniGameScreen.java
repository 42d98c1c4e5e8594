/*
 * Base for mini-game tables. It seats avatars in a GameRoom view, handles the shared table flow,
 * and passes every other message code to the subclass through onGameMessage. Leaving sends
 * leaveTable under a modal wait. When the server reports this player has left (17), the screen
 * requests the room's tables. The 18 reply then replaces the screen with a TableListScreen.
 * ownerSeat and mySeat decide whether the left command starts the game or toggles ready. When
 * another player leaves and this player is named as the new owner, ownerSeat is set to mySeat.
 */
package unnamed;

import java.util.Vector;

import net.norvovo.GameSession;
import net.norvovo.NetworkService;
import dalnerel.controller.AppController;
import dalnerel.controller.GameLoop;

/**
 * A mini-game table of the walkable world (surf, pole jump): the players' avatars on a room view, "Bắt đầu" for the
 * owner (startGame) or "Sẵn sàng" (toggleReady), "Rời bàn" (leaveTable), the table list (18) after leaving,
 * players joining (5) and leaving (17: leaver, new owner); the round's own messages (8, the results) go to the game.
 */
public abstract class MiniGameScreen extends BaseScreen implements Renderable, ValueListener {
    /**
     * Compared with ownerSeat when the left command is pressed: equal means this player owns the
     * table.
     */
    public int mySeat;
    public int ownerSeat;
    protected ItemData room;
    protected GameRoom view;

    public MiniGameScreen(ItemData room, GameRoom view) {
        this.room = room;
        this.view = view;
        // The room view gets no tile map, only a 24 x 24 cell size, before subclasses add their
        // own contents.
        view.setMap(null, null, 24, 24);
        view.camera = new Camera(AppController.screenWidth, AppController.screenHeight, true);
        view.loading = false;
        super.addListener(this);
        super.setLeftCommand(new ActionCommand(1, "Bắt đầu"));
        super.setRightCommand(new ActionCommand(0, "Rời bàn"));
        // The soft-key bar starts disabled, so the table's commands are not active until something
        // re-enables it.
        super.softKeyBar.enabled = false;
    }

    /** Seats the players of the table (server 5) who are not seated yet. */
    public final void setPlayers(ListItem[] players) {
        for (int i = 0; i < players.length; i++) {
            // Skips empty seats and any player whose name already has a sprite, so repeated 5
            // messages do not seat anyone twice.
            if (players[i] != null && view.findSprite(players[i].name) == null) {
                addPlayer(players[i], avatarOf(players[i]));
            }
        }
    }

    protected abstract void addPlayer(ListItem player, CharacterNameLabel avatar);

    /** The round's own messages: its start and moves (8) and its results. */
    protected abstract void onGameMessage(Message2 msg);

    static CharacterNameLabel avatarOf(ListItem player) {
        // A player without avatar data gets 0 as the second argument and no items.
        CharacterNameLabel label = new CharacterNameLabel(player.name, player.avatar == null ? 0 : player.avatar.count);
        if (player.avatar != null && player.avatar.values != null) {
            Vector items = player.avatar.values;
            for (int i = 0; i < items.size(); i++) {
                // Each avatar value is parsed as a decimal int item id. A non-numeric value makes
                // Integer.parseInt throw and stops building this label.
                label.applyItem(Integer.parseInt(items.elementAt(i).toString()));
            }
        }
        return label;
    }

    public final void onEnter() {
        NetworkService.instance.addHandler(this);
    }

    public final void onExit() {
        NetworkService.instance.removeHandler(this);
    }

    public void onValue(ValueHolder holder) {
        super.onValue(holder);
        if (holder.getValue() instanceof ActionCommand) {
            switch (((ActionCommand) holder.getValue()).getId()) {
                case 0:
                    // Modal until the server answers. For this player's own leave, the 17 reply
                    // issues requestTables and the 18 reply clears the modal.
                    setModal(true, 5);
                    NetworkService.instance.leaveTable();
                    break;
                case 1:
                    // The same soft key means "start" for the owner and "ready" for everyone else.
                    if (mySeat == ownerSeat) {
                        NetworkService.instance.startGame();
                    } else {
                        NetworkService.instance.toggleReady();
                    }
                    break;
            }
        }
    }

    public boolean handleKey(int keyCode) {
        // Soft keys and popups get the key first; only an unconsumed key reaches the room view.
        if (super.handleKey(keyCode)) {
            return true;
        }
        return view.keyPressed(keyCode);
    }

    public void update(int delta) {
        super.update(delta);
        view.update(delta);
    }

    public void paint(GraphicsContext g, boolean redraw) {
        // Painted back to front: the room, then the soft keys, popup, messages and animation drawn
        // over it.
        view.render(g);
        super.softKeyBar.paint(g);
        super.paintPopup(g);
        super.paintMessages(g);
        super.paintAnimation(g);
    }

    public final boolean handleMessage(Message2 msg) {
        switch (msg.getCode()) {
            case 18: {
                setModal(false);
                TableListScreen tables = new TableListScreen();
                // The 18 parameters are the table entries; the new screen is shown through
                // setPending, which replaces this screen.
                tables.showTables(room, (PlayerCards[]) msg.getParams());
                GameLoop.instance.getScreens().setPending(tables);
                return false;
            }
            case 5:
                setPlayers((ListItem[]) msg.getParams()[0]);
                return false;
            case 17: {
                String leaver = (String) msg.getParams()[0];
                // params[0] is the player who left; params[1] names the table owner after the
                // leave.
                if (leaver.equals(GameSession.instance.userName)) {
                    setModal(true, 5);
                    // This player's own departure: fetch the room's table list; the 18 reply
                    // switches screens.
                    NetworkService.instance.requestTables(room.id);
                } else {
                    view.removeSprite(leaver);
                    if (GameSession.instance.userName.equals(msg.getParams()[1])) {
                        // Another player left and this one was named owner, so the left command
                        // now sends startGame.
                        ownerSeat = mySeat;
                    }
                }
                return false;
            }
            case 65535:
                setModal(false);
                showMessage(null);
                return false;
            default:
                onGameMessage(msg);
                return false;
        }
    }
}
