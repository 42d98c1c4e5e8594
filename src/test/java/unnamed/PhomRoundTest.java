package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import dalnerel.controller.GameLoop;
import net.norvovo.GameSession;
import server.GameServer;
import server.PhomTable;

/**
 * Bem, logged in as "an", and a second player ("binh", a Peer, the table's owner) play a phỏm round to its result
 * against the stand-in server. The deck is seeded (4): binh's first discard Tc can be eaten with an's Ts Td, an's 7d with binh's 8d 9d,
 * and an's 6d can be sent onto binh's 7d 8d 9d.
 */
public class PhomRoundTest {
    private Peer binh;
    /**
     * binh's cards as the server's ints. It is kept by hand because Peer drops the frames it is
     * not waiting for.
     */
    private final Vector<Integer> binhHand = new Vector<Integer>();

    @Test
    public void twoPlayersPlayARoundToTheResult() throws Throwable {
        GameServer server = Phone.serve();
        // Seed 4 fixes the deck, giving the hands described above.
        PhomTable.seed(server, 4);
        Phone.startNew("an", "matkhau");

        // binh sits at the first table of the first phỏm room; an comes through the room and table lists and is ready
        binh = new Peer(server.getPort());
        binh.send(1, null, "binh", "mk");
        binh.receive(1);
        // binh enters room 7 and sits at table 701.
        binh.send(3, new int[] {7});
        binh.receive(3);
        binh.send(51, new int[] {701});
        binh.receive(51);
        call("openRooms");
        Midlet.waitForScreen("unnamed.RoomListScreen", 5000);
        // Waits until the list is no longer modal, then fire picks its first row.
        waitFor("modal", false);
        Midlet.press(-5);
        Midlet.waitForScreen("unnamed.TableListScreen", 5000);
        waitFor("modal", false);
        Midlet.press(-5);
        Midlet.waitForScreen("unnamed.GameTableScreen2", 5000);
        // Fire marks an as ready. binh gets the ready message (53).
        Midlet.press(-5);
        binh.receive(53);

        // the deal: binh has ten cards and discards Tc; an may eat it
        binh.send(54, null);
        binhHand.addAll(((Reply) binh.receive(54)).getInts());
        waitFor("phase", 2);
        // an holds 9 cards; binh, who plays first, holds ten.
        assertEquals(9, hand().split(" ").length);
        // 37 is Tc.
        binhPlays(57, 37);
        binhHand.remove((Integer) 37);
        binh.receive(57);
        waitFor("phase", 3);
        waitFor("row", "Tc", "binh");
        // Fire with nothing lifted is refused. The second fire closes the popup.
        Midlet.press(-5);
        assertEquals("Cần phải nhấc 2 quân bài để ăn quân", popup());
        Midlet.press(-5);
        lift("Ts");
        lift("Td");
        Midlet.press(-5);
        // Position 1 of the eat reply is 100 here.
        assertEquals(100, ((Reply) binh.receive(56)).getInts().elementAt(1));
        waitFor("phase", 4);
        waitFor("has", true, "Tc");
        assertTrue(hand().endsWith("Ts Td Tc"));

        // an may not discard a card melded with the eaten one; 7d goes, and binh eats it with 8d 9d
        select("Tc");
        Midlet.press(-5);
        assertEquals("Quân bài không được đánh do đã tạo phỏm với 1 quân đã ăn", popup());
        Midlet.press(-5);
        discard("7d");
        binh.receive(57);
        waitFor("row", "7d", "an");
        // binh eats 7d with 30 and 34 (8d 9d), so 26 (7d) joins his hand.
        binh.send(56, new int[] {30, 34});
        assertEquals(100, ((Reply) binh.receive(56)).getInts().elementAt(1));
        binhHand.add(26);
        // The eaten card leaves an's row, so the row is empty.
        waitFor("row", "", "an");
        binhDiscards();

        // a turn of drawing and discarding each, and an's third discard
        anDrawsAndDiscards();
        binh.receive(57);
        binhDraws();
        binhDiscards();
        anDrawsAndDiscards();
        binh.receive(57);

        // binh draws, lays down 7d 8d 9d and discards
        binhDraws();
        binh.receive(59);
        // The leading 3 counts the cards laid down: 26 30 34.
        binhPlays(58, 3, 26, 30, 34);
        binh.receive(58);
        binhHand.removeAll(java.util.Arrays.asList(26, 30, 34));
        binh.receive(55);
        binhDiscards();

        // an draws, lays down, sends 6d onto binh's meld, discards the last card of the round
        waitFor("phase", 3);
        // The right soft key draws. The phases then run 6 (lay down) and 7 (send a card).
        Midlet.press(-7);
        waitFor("phase", 6);
        Midlet.press(-5);
        waitFor("phase", 7);
        Midlet.press(-5);
        Reply sent = (Reply) binh.receive(61);
        // The one card an sends, 22 (6d), goes onto binh's meld.
        assertEquals("[, an, binh]", sent.getStrings().toString());
        assertEquals("[1, 22]", sent.getInts().toString());
        waitFor("phase", 4);
        Midlet.press(-5);
        Vector results = ((GamePayload) binh.receive(62)).getSummaries();
        waitFor("phase", 8);
        assertEquals(2, results.size());
        assertEquals(PhomTable.koin(server, "an"), call("money"));
        // The two balances add up to 20000 after the round.
        assertEquals(20000, PhomTable.koin(server, "an") + PhomTable.koin(server, "binh"));
        server.close();
    }

    private void binhPlays(int type, int... cards) throws Exception {
        binh.send(type, cards);
    }

    private void binhDraws() throws Exception {
        binhPlays(55);
        Reply drawn = (Reply) binh.receive(55);
        binhHand.add((Integer) drawn.getInts().elementAt(0));
    }

    /** binh discards the first card of the hand that is not in a meld of binh's (7d 8d 9d). */
    private void binhDiscards() throws Exception {
        // Removing from the Vector inside the loop is only fine because the method returns at
        // once.
        for (int card : binhHand) {
            if (card != 26 && card != 30 && card != 34) {
                binhHand.remove((Integer) card);
                binhPlays(57, card);
                binh.receive(57);
                return;
            }
        }
    }

    /** an draws with the right soft key and discards the first card that is not melded with the eaten Tc. */
    private void anDrawsAndDiscards() throws Throwable {
        waitFor("phase", 3);
        int cards = hand().split(" ").length;
        Midlet.press(-7);
        // Waits for the drawn card to arrive before discarding.
        waitFor("handSize", cards + 1);
        for (String card : hand().split(" ")) {
            // Tens are skipped so the Ts Td Tc meld stays whole.
            if (card.charAt(0) != 'T') {
                discard(card);
                return;
            }
        }
    }

    private void discard(String card) throws Throwable {
        select(card);
        Midlet.press(-5);
        waitFor("has", false, card);
    }

    /** Moves the cursor to the card: arrows move the cursor from a raised card (from a lowered one they move the card). */
    private void select(String card) throws Throwable {
        // At most 15 steps, so a card that is not in the hand cannot loop forever.
        for (int i = 0; i < 15 && !card.equals(call("selectedName")); i++) {
            // Up raises a lowered card first, so the right arrow moves the cursor and not the
            // card.
            if ((Integer) call("state", call("selectedName")) == 0) {
                Midlet.press(-1);
            }
            Midlet.press(-4);
        }
    }

    private void lift(String card) throws Throwable {
        select(card);
        // Up is pressed at most twice until the card reaches state 2 (lifted).
        for (int i = 0; i < 2 && (Integer) call("state", card) < 2; i++) {
            Midlet.press(-1);
        }
    }

    private static Object call(String method, Object... args) throws Throwable {
        return PhomMeldTest.inMidlet(OnPhone.class, method, args);
    }

    private static String hand() throws Throwable {
        return (String) call("cards");
    }

    /** The popup's text once it has been on screen a frame (so that a key closes it). */
    private static String popup() throws Throwable {
        // Waits 300 ms so the popup has been drawn and the next key closes it.
        Thread.sleep(300);
        return (String) call("popupText");
    }

    /** Waits up to ten seconds for a method of the table (run in the MIDlet) to give the value. */
    private static void waitFor(String method, Object value, Object... args) throws Throwable {
        Object got = null;
        // Checks every 50 ms for up to 10 s. The final assert reports the last value read.
        for (int waited = 0; waited < 10000; waited += 50) {
            got = call(method, args);
            if (value.equals(got)) {
                return;
            }
            Thread.sleep(50);
        }
        assertEquals(method, value, got);
    }

    /** What the test reads and does on the phone: run in the MIDlet's class loader, beside the game's classes. */
    static final class OnPhone {

        static void openRooms() {
            GameLoop.instance.getScreens().setPending(new RoomListScreen("phom"));
        }

        static boolean modal() {
            return GameLoop.getCurrentScreen().modal;
        }

        static GameTableScreen2 table() {
            return (GameTableScreen2) GameLoop.getCurrentScreen();
        }

        private static MenuPanel me() {
            return (MenuPanel) table().localPlayer;
        }

        static int phase() {
            return table().phase;
        }

        static String cards() {
            return PhomMeldTest.names(me());
        }

        static int handSize() {
            return me().items.size();
        }

        static boolean has(String card) {
            return PhomMeldTest.card(me(), card) != null;
        }

        /** The discards in the player's row. */
        static String row(String player) {
            Vector row = ((MenuPanel) table().findPlayer(player)).rowItems;
            StringBuffer s = new StringBuffer();
            for (int i = 0; i < row.size(); i++) {
                s.append(i > 0 ? " " : "").append(((Card2) row.elementAt(i)).name);
            }
            return s.toString();
        }

        static String selectedName() {
            return me().selected.name;
        }

        static int state(String card) {
            return PhomMeldTest.card(me(), card).state;
        }

        static String popupText() {
            return PhomMeldTest.popupText(table());
        }

        static int money() {
            return GameSession.instance.money;
        }
    }
}
