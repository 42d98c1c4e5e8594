package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/** Caro and triệu phú between Bem (logged in as "an") and a Peer, who sits down first and so owns the table. */
public class CaroQuizTest extends LoggedIn {
    /** The other player, at the table Bem joins last. */
    private static Peer peer;

    /**
     * The peer logs in and sits at the first table of the game's first room; Bem follows through the room and table
     * lists and gets ready; the peer, the owner, starts.
     */
    private static Object join(String game, int room, String peerName, String screenClass) throws Exception {
        // Kept in a field so leave() can close it.
        peer = new Peer(server.getPort());
        peer.send(1, null, peerName, "mk");
        peer.receive(1);
        peer.send(3, new int[] {room});
        peer.receive(3);
        // The room's first table: e.g. room 16 gives 1601.
        peer.send(51, new int[] {room * 100 + 1});
        peer.receive(51);
        Object rooms = Class.forName("unnamed.RoomListScreen", true,
                org.microemu.MIDletBridge.getCurrentMIDlet().getClass().getClassLoader()).getConstructor(String.class)
                .newInstance(game);
        Object loop = Midlet.staticField(dalnerel.controller.GameLoop.class, "instance");
        Midlet.call(Midlet.call(loop, "getScreens"), "setPending", rooms);
        Midlet.waitForScreen("unnamed.RoomListScreen", 5000);
        // Each press waits until the screen stops being modal, so no key is lost while it loads.
        waitUntil(rooms, BaseScreen.class, "modal", false);
        Midlet.press(-5);
        waitUntil(Midlet.waitForScreen("unnamed.TableListScreen", 5000), BaseScreen.class, "modal", false);
        Midlet.press(-5);
        Object table = Midlet.waitForScreen(screenClass, 5000);
        assertEquals(screenClass, table.getClass().getName());
        Midlet.press(-5);
        peer.receive(53);
        // The start's reply is left for the test to read.
        peer.send(54, null);
        return table;
    }

    /** Bem leaves the table with its right soft key and the dialog's "Có": back at the room's table list. */
    private static void leave() throws Exception {
        Midlet.press(-7);
        Midlet.press(-6);
        assertEquals("unnamed.TableListScreen", Midlet.waitForScreen("unnamed.TableListScreen", 5000).getClass().getName());
        peer.close();
    }

    /** Waits up to five seconds for the field to hold the value (or, for null, to be null; for "set", anything else). */
    private static Object waitUntil(Object owner, Class type, String name, Object value) throws Exception {
        Object now = null;
        for (int i = 0; i < 50; i++) {
            now = Midlet.field(owner, type, name);
            if (value == null ? now == null : "set".equals(value) ? now != null : value.equals(now)) {
                break;
            }
            Thread.sleep(100);
        }
        return now;
    }

    private static void press(int key, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            Midlet.press(key);
        }
    }

    /**
     * The owner (the peer) moves first; Bem's moves are made with the arrow keys and fire from where the last move
     * put the cursor, and every move is seen on both sides. Bem's five in a row wins the stake: the line is drawn
     * and the koin shown; fire then clears the board, the line and the old cursor for the next game.
     */
    @Test
    public void caroFiveInARowWinsAndANewGameClearsTheBoard() throws Exception {
        Object table = join("caro", 16, "binh", "unnamed.GameTableScreen");
        peer.receive(54);
        Object board = Midlet.field(table, GameTableScreen.class, "board");
        byte[][] tiles = (byte[][]) Midlet.field(board, GameRoom.class, "tiles");
        // the board takes keys once its opening shutter is done
        assertEquals(false, waitUntil(board, GameRoom.class, "showingIntro", false));
        for (int i = 0; i < 5; i++) {
            // the peer's mark at row 0, column 2i; Bem's from there to row 10, column 5 + i
            peer.send(315, new int[] {0, 2 * i});
            Reply moved = (Reply) peer.receive(315);
            assertEquals("an", moved.getStrings().elementAt(1));
            // 1 is the cleared tile, as the new game shows below; the loop waits for the peer's
            // mark to read 2.
            for (int w = 0; w < 50 && tiles[0][2 * i] == 1; w++) {
                Thread.sleep(100);
            }
            assertEquals(2, tiles[0][2 * i]);
            press(-4, 5 - i);
            press(-2, 10);
            Midlet.press(-5);
            Reply mine = (Reply) peer.receive(315);
            assertEquals("an", mine.getStrings().elementAt(0));
            assertEquals(10, ((Integer) mine.getInts().elementAt(0)).intValue());
            assertEquals(5 + i, ((Integer) mine.getInts().elementAt(1)).intValue());
        }
        Reply won = (Reply) peer.receive(316);
        assertEquals("an", won.getStrings().elementAt(0));
        assertEquals(100, ((Integer) won.getInts().elementAt(0)).intValue());
        // The 100 stake won on 10000: 10000 + 100 = 10100.
        assertEquals(10100, ((Integer) won.getInts().elementAt(1)).intValue());
        waitUntil(table, Host.class, "state", 6);
        // A winning-line cell reads 3; after the new game it reads 1 again.
        assertEquals(3, tiles[10][9]);
        Vector sprites = (Vector) Midlet.field(board, GameRoom.class, "sprites");
        Object line = sprites.elementAt(sprites.size() - 1);
        assertEquals("unnamed.LineSprite", line.getClass().getName());
        // from column 9 to column 5 of row 10 (the screen draws it from the server's second end to its first)
        assertEquals(9 * 16 + 8, Midlet.field(line, LineSprite.class, "x1"));
        assertEquals(5 * 16 + 8, Midlet.field(line, LineSprite.class, "x2"));
        assertEquals(10 * 16 + 8, Midlet.field(line, LineSprite.class, "y2"));
        Object me = Midlet.call(table, "findView", "an");
        assertEquals("10.100", Midlet.field(me, ListItem3.class, "subtitle"));

        Midlet.press(-5);
        waitUntil(table, Host.class, "state", 1);
        Object boardNow = Midlet.field(table, GameTableScreen.class, "board");
        tiles = (byte[][]) Midlet.field(boardNow, GameRoom.class, "tiles");
        assertEquals(1, tiles[10][9]);
        // The sprite list read before the new game is checked again after half a second; only the
        // cursor may be left in it.
        Thread.sleep(500);
        assertEquals(1, sprites.size());
        assertEquals("unnamed.BoardCursor", sprites.elementAt(0).getClass().getName());
        leave();
    }

    /**
     * The owner (the peer) starts: the round's settings seat both as its players, then the five questions come;
     * Bem answers with the digit key 1, and after a wrong answer may not answer again (the peer then answers 2).
     * Every answer is marked on the answer and the player's seat, a right one counting a point. The result gives
     * the points and moves the stake to the one with more; fire returns to the ready step.
     */
    @Test
    public void quizRoundRunsToItsResult() throws Exception {
        Object table = join("trieuphu", 10, "chi", "unnamed.Host");
        // Code 210 carries the round's settings before the first question.
        peer.receive(210);
        Object me = Midlet.call(table, "findView", "an");
        assertEquals(2, waitUntil(me, ListItem3.class, "state", 2));
        int points = 0;
        int peerPoints = 0;
        for (int q = 1; q <= 5; q++) {
            assertEquals(q, ((Reply) peer.receive(54)).getInts().elementAt(0));
            assertEquals(q, waitUntil(table, Host.class, "questionNo", q));
            // The badge is reset to -1 before each question is answered.
            assertEquals(-1, waitUntil(me, ListItem3.class, "badgeIndex", -1));
            Midlet.press('1');
            Reply answer = (Reply) peer.receive(76);
            assertEquals("an", answer.getStrings().elementAt(0));
            assertEquals(1, ((Integer) answer.getInts().elementAt(0)).intValue());
            boolean right = ((Integer) answer.getInts().elementAt(1)).intValue() == 1;
            assertEquals(1, waitUntil(me, ListItem3.class, "badgeIndex", 1));
            assertEquals(right, Midlet.field(me, ListItem3.class, "badgeSelected"));
            Object choice = ((Vector) Midlet.field(table, Host.class, "choices")).elementAt(0);
            // The chosen answer reads state 1 when right and 2 when wrong.
            assertEquals(right ? 1 : 2, Midlet.field(choice, ChoiceItem.class, "state"));
            if (right) {
                points++;
            } else {
                // A second answer after a wrong one is refused with a popup. The popup is cleared
                // so it does not take the next keys.
                Midlet.press('2');
                assertNotNull(Midlet.field(table, BaseScreen.class, "popup"));
                Midlet.call(table, "clearPopup");
                peer.send(76, new int[] {2});
                // The peer's point for the answer is the reply's second int.
                peerPoints += ((Integer) ((Reply) peer.receive(76)).getInts().elementAt(1)).intValue();
            }
        }
        GamePayload result = (GamePayload) peer.receive(62);
        assertEquals(2, result.getSummaries().size());
        // The 100 stake goes to the player with more points; a tie moves nothing.
        int won = points > peerPoints ? 100 : points < peerPoints ? -100 : 0;
        // Bem's line comes second, after the owner's.
        PlayerSummary mine = (PlayerSummary) result.getSummaries().elementAt(1);
        assertEquals("an", mine.getUsername());
        assertEquals(points, mine.getPoint());
        assertEquals(won, mine.getMoney());
        assertEquals(6, waitUntil(table, Host.class, "state", 6));
        assertEquals(3, Midlet.field(me, ListItem3.class, "state"));
        assertEquals(points, Midlet.field(me, ListItem3.class, "badgeCount"));
        assertEquals(String.valueOf(mine.getBalance()), Midlet.field(me, ListItem3.class, "subtitle"));

        Midlet.press(-5);
        assertEquals(1, waitUntil(table, Host.class, "state", 1));
        // Going back to the ready step drops the last results.
        assertNull(Midlet.field(table, Host.class, "results"));
        assertEquals(1, Midlet.field(me, ListItem3.class, "state"));
        leave();
    }
}
