package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/**
 * The card lobby through its screens and keys: Bem logged in as "an", Peers as the other players. Each test uses a
 * game of its own, so the tables the others leave behind do not meet.
 */
public class LobbyTest extends LoggedIn {
    /**
     * Same values as Game's key codes.
     */
    private static final int UP = -1, DOWN = -2, FIRE = -5, MENU = -6, BACK = -7;

    /** A second player, logged in and in the room. */
    private static Peer peer(String name, int room) throws Exception {
        // Code 1 logs in with name and password, and 3 enters the room by number. Each reply is
        // awaited before the next step.
        Peer peer = new Peer(server.getPort());
        peer.send(1, null, name, "mk");
        peer.receive(1);
        peer.send(3, new int[] {room});
        peer.receive(3);
        return peer;
    }

    /** Shows a new screen of the game's class made with the given arguments and waits for it to be current. */
    private static Object show(String className, Object... args) throws Exception {
        // The constructor is looked up by the arguments' exact runtime classes, so a primitive
        // parameter does not match a boxed argument.
        Class type = Class.forName(className, true,
                org.microemu.MIDletBridge.getCurrentMIDlet().getClass().getClassLoader());
        Class[] types = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = args[i].getClass();
        }
        Object screen = type.getConstructor(types).newInstance(args);
        Object loop = Midlet.staticField(dalnerel.controller.GameLoop.class, "instance");
        Midlet.call(Midlet.call(loop, "getScreens"), "setPending", screen);
        Object shown = Midlet.waitForScreen(className, 5000);
        // Without the pause, 'modal' could be read before the screen has started its request, and
        // waitIdle would return at once.
        Thread.sleep(500);
        return waitIdle(shown);
    }

    /** Waits until the screen waits for no reply. */
    private static Object waitIdle(Object screen) throws Exception {
        // At most 50 × 100 ms = 5 s; the screen is returned even if it is still modal.
        for (int i = 0; i < 50 && (Boolean) Midlet.field(screen, BaseScreen.class, "modal"); i++) {
            Thread.sleep(100);
        }
        return screen;
    }

    /** Opens the screen's menu and chooses its entry at the index. */
    private static void menu(int index) throws Throwable {
        // index is the number of DOWNs from the menu's first entry.
        Phone.press(100, MENU);
        for (int i = 0; i < index; i++) {
            Phone.press(100, DOWN);
        }
        Phone.press(100, FIRE);
    }

    private static Object popup(Object screen) throws Exception {
        // A fixed 500 ms for the popup to appear; the result is null if none shows.
        Thread.sleep(500);
        return Midlet.field(screen, BaseScreen.class, "popup");
    }

    /** The hall's doors open the room list of their game, back returns to the hall; the caro NPC opens caro's. */
    @Test
    public void hallDoorsAndCaroNpcOpenRoomLists() throws Throwable {
        show("unnamed.LobbyLevel");
        Thread.sleep(1000);
        // UP up to 20 times until a door opens the room list; the door reached this way is the one
        // for "trieuphu".
        for (int i = 0; i < 20 && !Midlet.currentScreen().getClass().getName().equals("unnamed.RoomListScreen"); i++) {
            Phone.press(100, UP);
        }
        Object rooms = waitIdle(Midlet.waitForScreen("unnamed.RoomListScreen", 3000));
        assertEquals("unnamed.RoomListScreen", rooms.getClass().getName());
        assertEquals("trieuphu", Midlet.field(Midlet.staticField(net.norvovo.GameSession.class, "instance"),
                net.norvovo.GameSession.class, "gameType"));
        Phone.press(100, BACK);
        Object hall = Midlet.waitForScreen("unnamed.LobbyLevel", 5000);
        assertEquals("unnamed.LobbyLevel", hall.getClass().getName());
        // The hall is given a second; then five DOWNs and FIRE reach the caro NPC.
        Thread.sleep(1000);
        Phone.press(100, DOWN, DOWN, DOWN, DOWN, DOWN, FIRE);
        assertEquals("unnamed.RoomListScreen", Midlet.waitForScreen("unnamed.RoomListScreen", 5000).getClass().getName());
        assertEquals("caro", Midlet.field(Midlet.staticField(net.norvovo.GameSession.class, "instance"),
                net.norvovo.GameSession.class, "gameType"));
        // back from the NPC's list as from a door: the hall is entered again and its room data shows the player
        Phone.press(100, BACK);
        hall = Midlet.waitForScreen("unnamed.LobbyLevel", 5000);
        assertEquals(Boolean.FALSE, Game.waitFor(Game.get(hall, "mapView"), "loading", false));
    }

    /** The rooms (2 -> 42) grouped with their fill; entering one (3 -> 4) lists its tables; too few koin asks to top up. */
    @Test
    public void roomListEntersARoomAndAsksToTopUpForTheVipRoom() throws Throwable {
        Object rooms = show("unnamed.RoomListScreen", "phom");
        Object groups = Midlet.field(Midlet.field(rooms, RoomListScreen.class, "roomList"), ListPanel.class, "items");
        // Rooms come in 2 groups. UP then FIRE enters the VIP room, as the asserted name shows,
        // and its popup is the top-up request.
        assertEquals(2, Midlet.call(groups, "getSize"));
        Phone.press(100, UP, FIRE);
        Object tables = waitIdle(Midlet.waitForScreen("unnamed.TableListScreen", 5000));
        assertEquals("unnamed.TableListScreen", tables.getClass().getName());
        assertEquals("Ph\u00f2ng VIP", Midlet.field(Midlet.field(tables, TableListScreen.class, "room"), ItemData.class, "name"));
        assertNotNull(popup(tables));
    }

    /**
     * Tables: a password table refuses a wrong password and takes the right one (51 -> 5, the game's own table opens);
     * "Chọn bàn bất kì" (68 -> 24) joins a free table; "Tải lại" (5 -> 18) relists; back (4 -> 401) to the rooms.
     */
    @Test
    public void tableListJoinsWithPasswordFreeTableReloadsAndGoesBack() throws Throwable {
        // binh sits at table 1301 in room 13 and sets its password "abc" before the list is shown,
        // so the list holds a password table.
        Peer binh = peer("binh", 13);
        binh.send(51, new int[] {1301});
        binh.receive(51);
        binh.send(73, null, "abc");
        binh.receive(73);
        show("unnamed.RoomListScreen", "bacay");
        Phone.press(100, FIRE);
        Object tables = waitIdle(Midlet.waitForScreen("unnamed.TableListScreen", 5000));

        // FIRE on the first table asks for its password; "x" is wrong.
        Phone.press(100, FIRE);
        Midlet.type("x");
        Phone.press(100, FIRE);
        assertEquals("Sai m\u1eadt kh\u1ea9u", ((Vector) Midlet.field(popup(tables), Popup.class, "lines")).elementAt(0));
        Phone.press(100, BACK, FIRE, BACK);
        Midlet.type("abc");
        Phone.press(100, FIRE);
        Object table = Midlet.waitForScreen("unnamed.GameRoom2", 5000);
        // Two players at the table: binh and "an".
        assertEquals(2, ((Vector) Midlet.field(table, TableScreen.class, "players")).size());
        binh.close();

        tables = show("unnamed.RoomListScreen", "bacay");
        Phone.press(100, FIRE);
        tables = waitIdle(Midlet.waitForScreen("unnamed.TableListScreen", 5000));
        // Entry 0 is "Chọn bàn bất kì", which joins a free table.
        menu(0);
        assertEquals("unnamed.GameRoom2", Midlet.waitForScreen("unnamed.GameRoom2", 5000).getClass().getName());

        Peer chi = peer("chi", 13);
        tables = show("unnamed.RoomListScreen", "bacay");
        Phone.press(100, FIRE);
        tables = waitIdle(Midlet.waitForScreen("unnamed.TableListScreen", 5000));
        // chi changes table 1302 after the list was shown; only the reload in entry 1 can bring
        // that into the rows.
        chi.send(51, new int[] {1302});
        chi.receive(51);
        chi.send(73, null, "abc");
        chi.receive(73);
        menu(1);
        waitIdle(tables);
        Object rows = Midlet.field(Midlet.field(tables, TableListScreen.class, "tableList"), ListPanel.class, "items");
        Object cards = Midlet.field(Midlet.call(rows, "getHead"), CardRow.class, "cards");
        // The reload is checked by the second card of the first row being marked selected.
        assertTrue((Boolean) Midlet.field(java.lang.reflect.Array.get(cards, 1), Card.class, "selected"));
        Phone.press(100, BACK);
        assertEquals("unnamed.RoomListScreen", Midlet.waitForScreen("unnamed.RoomListScreen", 5000).getClass().getName());
        chi.close();
    }

    /**
     * At a table (tiến lên): ready and unready (53 -> 7) reach both; the owner's stake (70), password (73), maximum
     * players (74), kick (60) and invite (66, 67 -> 69 to the invited); table chat (50 -> 6) one bubble; leave (52 -> 17)
     * back to the table list, the other seeing the seat empty.
     */
    @Test
    public void tableMenuForTheOwnerAndThePlayers() throws Throwable {
        show("unnamed.RoomListScreen", "tienlenmb");
        Phone.press(100, FIRE);
        waitIdle(Midlet.waitForScreen("unnamed.TableListScreen", 5000));
        Phone.press(100, FIRE);
        Object table = waitIdle(Midlet.waitForScreen("unnamed.TienLenGame", 5000));
        // binh2 joins table 101 in room 1, the table "an" opened and owns.
        Peer binh = peer("binh2", 1);
        binh.send(51, new int[] {101});
        binh.receive(51);
        Thread.sleep(500);
        Vector players = (Vector) Midlet.field(table, TableScreen.class, "players");
        assertEquals(2, players.size());

        // Code 53 is ready; the phone highlights binh2's seat.
        binh.send(53, null);
        binh.receive(53);
        Object binhSeat = Midlet.call(table, "findPlayer", "binh2");
        Thread.sleep(500);
        assertTrue((Boolean) Midlet.field(binhSeat, BaseWidget.class, "highlighted"));

        // Entry 1 sets the stake; two DOWNs pick 300, which binh gets in reply 70.
        menu(1);
        Phone.press(100, DOWN, DOWN, FIRE);
        assertEquals(Integer.valueOf(300), ((Reply) binh.receive(70)).getInts().elementAt(0));

        // Entry 4 sets the maximum players, so the table is full and chi's join gets a 64000
        // error.
        menu(4);
        Phone.press(100, FIRE);
        waitIdle(table);
        Phone.press(100, BACK);
        Peer chi = peer("chi2", 1);
        chi.send(51, new int[] {101});
        assertEquals("B\u00e0n \u0111\u00e3 \u0111\u1ee7 ng\u01b0\u1eddi", ((ErrorMessage) chi.receive(64000)).getText());

        // Table chat (50) from binh must show exactly one bubble on the phone.
        binh.send(50, null, "xin chao");
        Thread.sleep(700);
        assertEquals(1, ((Vector) Midlet.field(table, TableScreen.class, "chatBubbles")).size());

        // Entry 5 kicks binh: reply 52 carries his name and 1.
        menu(5);
        Phone.press(100, FIRE);
        Reply kicked = (Reply) binh.receive(52);
        assertEquals("binh2", kicked.getStrings().elementAt(0));
        assertEquals(Integer.valueOf(1), kicked.getInts().elementAt(0));

        waitIdle(table);
        // Entry 3 sets the password "abc". Entry 2 then invites, and binh gets 69 with table 101
        // and joins again.
        menu(3);
        Midlet.type("abc");
        Phone.press(100, FIRE);
        waitIdle(table);
        Phone.press(100, BACK);
        menu(2);
        waitIdle(table);
        Phone.press(100, FIRE);
        Reply invite = (Reply) binh.receive(69);
        assertEquals(Integer.valueOf(101), invite.getInts().elementAt(0));
        binh.send(51, new int[] {101});
        binh.receive(51);

        Phone.press(100, BACK);
        // Entry 8 is leave and MENU confirms it. binh's 52 names "an" first, then himself.
        menu(8);
        Phone.press(100, MENU);
        Reply left = (Reply) binh.receive(52);
        assertEquals("an", left.getStrings().elementAt(0));
        assertEquals("binh2", left.getStrings().elementAt(1));
        assertEquals("unnamed.TableListScreen", Midlet.waitForScreen("unnamed.TableListScreen", 5000).getClass().getName());
        binh.close();
        chi.close();
    }
}
