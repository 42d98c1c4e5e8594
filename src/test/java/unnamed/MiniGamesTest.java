package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/**
 * The beach's and the park's mini-games between two players: Bem logged in as "an" (the table's owner), a Peer as
 * the other player. Each starts at its sign, joins the first table, plays and goes back to its map.
 */
public class MiniGamesTest extends LoggedIn {
    /**
     * MIDP key codes. The arrows are -1 to -4, fire is -5, and the soft keys are -6 and -7.
     */
    private static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, START = -6, BACK = -7;
    /**
     * Indexed by the arrow numbers the surf race sends: 0 up, 1 right, 2 down, 3 left.
     */
    private static final int[] ARROW_KEYS = {UP, RIGHT, DOWN, LEFT};

    /** Shows the map screen, walks into its sign and joins the first table of the list; the game's screen opens. */
    private static Object joinFromSign(String map, String sign, String game) throws Throwable {
        // The map screen is built from the MIDlet's copy of the class so the running game can show
        // it.
        Class type = Class.forName(map, true, org.microemu.MIDletBridge.getCurrentMIDlet().getClass().getClassLoader());
        Object screen = type.getConstructor().newInstance();
        Object loop = Midlet.staticField(dalnerel.controller.GameLoop.class, "instance");
        Midlet.call(Midlet.call(loop, "getScreens"), "setPending", screen);
        Midlet.waitForScreen(map, 5000);
        // Gives the map time to lay out its view before the sign is reached.
        Thread.sleep(500);
        // Acts as if the player walked into the sign's barrier; the coordinates are 0, 0.
        Midlet.call(Midlet.field(screen, ChatShopScreen.class, "mapView"), "onAction", "game_action_barrier",
                new Object[] {sign, 0, 0});
        Midlet.waitForScreen("unnamed.TableListScreen", 5000);
        Thread.sleep(500);
        Phone.press(40, FIRE);
        return Midlet.waitForScreen(game, 5000);
    }

    private static Peer peer(String name, String game, int table) throws Exception {
        Peer peer = new Peer(server.getPort());
        // Log in (1), open the game's table list (273), then join the given table (51). Each step
        // waits for its reply.
        peer.send(1, null, name, "mk");
        peer.receive(1);
        peer.send(273, new int[] {0, 0}, game);
        peer.receive(3);
        peer.send(51, new int[] {table});
        peer.receive(51);
        return peer;
    }

    private static String popupText(Object screen) throws Exception {
        // Waits up to 50 × 100 ms = 5 s for a popup to appear.
        for (int i = 0; i < 50 && Midlet.field(screen, BaseScreen.class, "popup") == null; i++) {
            Thread.sleep(100);
        }
        // The popup's lines are shown as the Vector's toString.
        return Midlet.field(Midlet.field(screen, BaseScreen.class, "popup"), Popup.class, "lines").toString();
    }

    /** Back from the game: "Rời bàn" to the table list, its back to the map. */
    private static void backTo(String map) throws Throwable {
        Phone.press(40, FIRE, BACK);
        Midlet.waitForScreen("unnamed.TableListScreen", 5000);
        Thread.sleep(500);
        Phone.press(40, BACK);
        assertEquals(map, Midlet.waitForScreen(map, 5000).getClass().getName());
    }

    /**
     * Lướt ván: the owner starts when the table is full (alone he is told it is not); the arrows come to both; "an"
     * presses his first batch in time and scores, the rest run out (misses), "binh" misses all; the race result
     * (214) ranks "an" first with his points and the stake; back returns to the beach.
     */
    @Test
    public void surfRaceBetweenTwoPlayers() throws Throwable {
        Object surf = joinFromSign("unnamed.SeaLevel", "surf_wap", "unnamed.SurfGame");
        assertEquals("unnamed.SurfGame", surf.getClass().getName());
        Phone.press(40, START);
        // Starting alone is refused because the table is not yet full.
        assertTrue(popupText(surf).contains("ch\u01b0a \u0111\u1ee7"));
        // Fire closes the refusal popup.
        Phone.press(40, FIRE);

        Peer binh = peer("binh", "luotvan", 2201);
        Thread.sleep(500);
        Object sea = Midlet.field(surf, MiniGameScreen.class, "view");
        // Once binh has joined, both players have a sprite on the sea.
        assertEquals(2, ((Vector) Midlet.call(sea, "getPlayerSprites")).size());
        Phone.press(40, START);
        Reply start = (Reply) binh.receive(54);
        // The start message holds one leading int and then 20 arrows.
        assertEquals(1 + 20, start.getInts().size());
        Thread.sleep(300);
        Object queue = Midlet.field(surf, SurfGame.class, "queue");
        Vector batch = (Vector) Midlet.field(queue, BatchQueue.class, "batch");
        for (int i = 0; i < 5; i++) {
            // The client's first batch is the first 5 arrows, taken from position 1 onward.
            assertEquals(start.getInts().elementAt(1 + i), batch.elementAt(i));
            Phone.press(40, ARROW_KEYS[((Integer) batch.elementAt(i)).intValue()]);
        }
        // Fire ends the batch. "an" gets 10 points for the 5 arrows, as asserted next.
        Phone.press(40, FIRE);
        Reply hit = (Reply) binh.receive(54);
        assertEquals("an", hit.getStrings().elementAt(0));
        assertEquals(10, ((Integer) hit.getInts().elementAt(1)).intValue());
        // 20 arrows make 4 batches of 5. binh sends four batches of direction 0, so all of them
        // miss.
        for (int i = 0; i < 4; i++) {
            binh.send(316, new int[] {0});
        }
        GamePayload result = (GamePayload) binh.receive(214);
        PlayerSummary first = (PlayerSummary) result.getSummaries().elementAt(0);
        assertEquals("an", first.getUsername());
        assertEquals(10, first.getPoint());
        assertEquals(0, ((PlayerSummary) result.getSummaries().elementAt(1)).getPoint());
        String shown = popupText(surf);
        assertTrue(shown, shown.contains("an: 10"));
        assertTrue(shown, shown.contains("binh: 0"));
        // The sprite's speech bubble shows the balance the result reported for "an".
        assertEquals(first.getBalance(), Midlet.field(Midlet.call(sea, "findSprite", "an"), SpeechBubble.class, "amount"));
        backTo("unnamed.SeaLevel");
        binh.close();
    }

    /**
     * Nhảy cọc: the owner starts; an arrow moves his piece (sendMove), seen by the other player and on his own board;
     * the other's move is seen on his board; when the other leaves mid-round the result shows; back returns to the park.
     */
    @Test
    public void poleJumpMovesSeenByBothAndResult() throws Throwable {
        Object jump = joinFromSign("unnamed.ParkScreen", "jumping_wap", "unnamed.PoleJumpGame");
        Peer binh = peer("binh2", "nhaycot", 2501);
        Thread.sleep(500);
        Phone.press(40, START);
        Reply start = (Reply) binh.receive(54);
        // Position 1 of the start message is 0 here.
        assertEquals(0, ((Integer) start.getInts().elementAt(1)).intValue());
        Thread.sleep(500);
        Object board = Midlet.field(jump, MiniGameScreen.class, "view");
        Object mine = Midlet.call(board, "findSprite", "an");
        Phone.press(40, RIGHT);
        Reply moved = (Reply) binh.receive(54);
        assertEquals("an", moved.getStrings().elementAt(0));
        assertEquals(1, ((Integer) moved.getInts().elementAt(1)).intValue());
        Thread.sleep(300);
        // When position 4 is 2, the piece lands on the column given at position 5. Otherwise it
        // lands on column 1.
        int shoes = ((Integer) moved.getInts().elementAt(4)).intValue();
        assertEquals(shoes == 2 ? moved.getInts().elementAt(5) : 1, Midlet.field(mine, Character.class, "col"));

        // The other player's move is checked only when position 3 of the move message is 1.
        if (((Integer) moved.getInts().elementAt(3)).intValue() == 1) {
            Object theirs = Midlet.call(board, "findSprite", "binh2");
            // Tries directions 3, 0 and 2 until one brings a move message within a second.
            for (int dir : new int[] {3, 0, 2}) {
                binh.send(316, new int[] {dir});
                if (binh.receives(54, 1000)) {
                    break;
                }
            }
            Thread.sleep(300);
            // binh's piece must have left column 7, row 2.
            assertTrue((Integer) Midlet.field(theirs, Character.class, "col") != 7
                    || (Integer) Midlet.field(theirs, Character.class, "row") != 2);
        }
        // binh leaving mid-round ends the round, and the result names "an" as the winner.
        binh.close();
        assertTrue(popupText(jump), (popupText(jump)).contains("an th\u1eafng"));
        backTo("unnamed.ParkScreen");
    }
}
