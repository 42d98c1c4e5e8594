package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import net.norvovo.GameSession;

/** Tiến lên between Bem ("an") and a second player ("binh", the table's owner) at the stand-in server. */
public class TienLenTest extends LoggedIn {
    private static ClassLoader loader;

    @BeforeClass
    public static void start() throws Exception {
        // Game classes must be reached through the MIDlet's loader, because the test's copies are
        // different classes.
        loader = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
    }

    /**
     * Miền Nam, two rounds. The other ("binh") sits first at the first table of the first room and owns it; Bem comes
     * through the room and table lists and is ready. The owner deals and leads, Bem skips (a new trick), the owner
     * leads again, Bem wins at once with 12 lifted cards; then the winner leads (no skip while leading) single cards,
     * the other skips each (a new trick), and the round ends when Bem's hand is empty. The stake moves both times;
     * "Xong game" returns to the ready step.
     */
    @Test
    public void twoRoundsMoveTheStakeToTheWinner() throws Exception {
        Object session = Midlet.staticField(GameSession.class, "instance");
        Peer peer = new Peer(server.getPort());
        // binh logs in and sits down before Bem comes, so binh is first at the table and owns it.
        peer.send(1, null, "binh", "mk");
        peer.receive(1);
        peer.send(3, new int[] {4});
        peer.receive(3);
        peer.send(51, new int[] {401});
        peer.receive(51);
        Object loop = Midlet.staticField(dalnerel.controller.GameLoop.class, "instance");
        Midlet.call(Midlet.call(loop, "getScreens"), "setPending", make("unnamed.RoomListScreen", "tienlenmn"));
        // Keys are pressed only once the screen stops being modal, or they would be lost.
        waitFor(Midlet.waitForScreen("unnamed.RoomListScreen", 5000), "modal", false);
        Midlet.press(-5);
        waitFor(Midlet.waitForScreen("unnamed.TableListScreen", 5000), "modal", false);
        Midlet.press(-5);
        Object game = Midlet.waitForScreen("unnamed.TienLenGame", 5000);
        assertEquals("unnamed.TienLenGame", game.getClass().getName());
        Object me = Game.get(game, "localPlayer");
        Midlet.press(-5); // Sẵn sàng
        // Bem's ready reaches the owner as 53.
        peer.receive(53);

        // the owner deals: each gets 13 cards; the owner leads, and the card played flies to the centre pile
        peer.send(54, null);
        Reply deal = (Reply) peer.receive(54);
        Vector peerHand = deal.getInts();
        assertEquals(13, peerHand.size());
        assertEquals("binh", deal.getStrings().elementAt(0));
        // menuState 5 means waiting for the other player, 2 is Bem's turn, 3 is a finished round
        // and 1 is the ready step.
        waitFor(game, "menuState", 5);
        assertEquals(13, ((Vector) Game.get(me, "cards")).size());
        peer.send(57, new int[] {((Integer) peerHand.elementAt(0)).intValue()});
        peer.receive(57);
        Vector pile = (Vector) Game.get(game, "moveQueue");
        waitFor(pile, name(peerHand.elementAt(0)));
        waitFor(game, "menuState", 2);
        assertEquals(Boolean.FALSE, Game.get(game, "leadingTurn"));
        // When not leading, the right soft key offers a skip (code 5).
        assertEquals(5, Game.get(Game.get(Game.get(game, "softKeys"), "rightKey"), "keyCode"));

        // with the menu open, fire takes its entry and plays nothing; Bem skips: a new trick for the other
        liftAndPlay(game, me, 0);
        Midlet.press(-6);
        Midlet.press(-5);
        assertEquals(Boolean.FALSE, Game.get(game, "showMessages"));
        assertEquals(Boolean.FALSE, Game.get(game, "modal"));
        Midlet.press(-7);
        Reply skip = (Reply) peer.receive(72);
        assertEquals("an", skip.getStrings().elementAt(0));
        assertEquals("binh", skip.getStrings().elementAt(1));
        // The skip ends the trick, shown as 1.
        assertEquals(1, skip.getInts().elementAt(0));
        waitFor(game, "menuState", 5);

        // the other leads again; with 12 lifted cards Bem wins at once
        peer.send(57, new int[] {((Integer) peerHand.elementAt(1)).intValue()});
        peer.receive(57);
        waitFor(pile, name(peerHand.elementAt(1)));
        waitFor(game, "menuState", 2);
        // With 12 cards, each next one is lifted by moving right, and the play is left to the
        // right soft key below.
        liftAndPlay(game, me, 12);
        // With cards lifted, the right soft key plays them (code 8).
        assertEquals(8, Game.get(Game.get(Game.get(game, "softKeys"), "rightKey"), "keyCode"));
        Midlet.press(-7);
        GamePayload result = (GamePayload) peer.receive(62);
        // binh loses the stake, so Bem's 10000 becomes 10100.
        assertEquals(-100, ((PlayerSummary) result.getSummaries().elementAt(0)).getMoney());
        waitFor(game, "menuState", 3);
        assertEquals(10100, Game.get(session, "money"));

        // "Xong game", ready again; the owner's next deal makes the winner lead, though the last play was the other's
        Midlet.press(-7);
        waitFor(game, "menuState", 1);
        Thread.sleep(1300); // a ready within 1.3 s of the last is ignored
        Midlet.press(-5);
        peer.receive(53);
        peer.send(54, null);
        deal = (Reply) peer.receive(54);
        // The deal's first string names the leader: an, the last winner.
        assertEquals("an", deal.getStrings().elementAt(0));
        waitFor(game, "menuState", 2);
        assertEquals(Boolean.TRUE, Game.get(game, "leadingTurn"));
        // While leading, the right soft key has no skip (-1), and asking for one only brings a
        // popup.
        assertEquals(-1, Game.get(Game.get(Game.get(game, "softKeys"), "rightKey"), "keyCode"));
        Midlet.call(game, "onSoftKey", 5);
        assertNotNull(Game.get(game, "popup"));
        Midlet.call(game, "clearPopup");

        // Bem leads single cards: each reaches the other and flies to the centre pile; the other skips each (a new
        // trick for Bem) until Bem's hand is empty and Bem wins
        for (int left = 12; left > 0; left--) {
            Object played = liftAndPlay(game, me, 1);
            Reply move = (Reply) peer.receive(57);
            assertEquals("an", move.getStrings().elementAt(0));
            assertEquals("binh", move.getStrings().elementAt(1));
            // ints[0] counts Bem's cards left after the play: 12 down to 1.
            assertEquals(left, move.getInts().elementAt(0));
            // ints[5] is the card played, as an index from card().
            assertEquals(Integer.valueOf(card(played)), move.getInts().elementAt(5));
            waitFor(pile, Game.get(played, "name"));
            waitFor(game, "menuState", 5);
            peer.send(72, null);
            assertEquals(1, ((Reply) peer.receive(72)).getInts().elementAt(0));
            waitFor(game, "menuState", 2);
            assertEquals(-1, Game.get(Game.get(Game.get(game, "softKeys"), "rightKey"), "keyCode"));
        }
        liftAndPlay(game, me, 1);
        assertEquals(1, ((Reply) peer.receive(57)).getInts().elementAt(1));
        result = (GamePayload) peer.receive(62);
        // A second stake of 100 gives 10100 + 100 = 10200.
        assertEquals(10200, ((PlayerSummary) result.getSummaries().elementAt(1)).getBalance());
        waitFor(game, "menuState", 3);
        assertEquals(10200, Game.get(session, "money"));
        Midlet.press(-7);
        waitFor(game, "menuState", 1);

        // a chat line gives one bubble
        Vector bubbles = (Vector) Game.get(game, "chatBubbles");
        // Bubbles may already be there, so only the growth is checked.
        int before = bubbles.size();
        Midlet.call(game, "handleMessage", make("unnamed.Message2", 6,
                new Object[] {make("unnamed.StringPair", "binh", "xin ch\u00e0o")}));
        assertEquals(before + 1, bubbles.size());
        // one from a name with no seat at the table gives none
        Midlet.call(game, "handleMessage", make("unnamed.Message2", 6,
                new Object[] {make("unnamed.StringPair", "chi", "xin ch\u00e0o")}));
        assertEquals(before + 1, bubbles.size());
        peer.close();
    }

    /** The hint: miền Bắc pairs need one colour and straights one suit; miền Nam takes any; a 2 ends no straight. */
    @Test
    public void hintUnderlinesTheCombinationsOfEachKind() throws Exception {
        Object session = Midlet.staticField(GameSession.class, "instance");
        Object game = make("unnamed.TienLenGame");
        Object seat = make("unnamed.CardPileView", make("unnamed.CounterItem", "an",
                make("unnamed.IntVectorPair", 1, new Vector()), 0, 6, true, false, false), game);
        String[] hand = {"3s", "3c", "4s", "4h", "5d", "6d", "7d", "8s", "9d", "Tc"};
        set(session, GameSession.class, "gameType", "tienlenmb");
        // Under miền Bắc, 3s and 3c are both black (1) while 4s and 4h are not (0). 5d 6d 7d are
        // one suit (2), and 8s 9d Tc are mixed (0).
        assertEquals("1100222000", marks(seat, hand));
        set(session, GameSession.class, "gameType", "tienlenmn");
        // Miền Nam takes the mixed-colour pair and the mixed-suit straight as well, so groups
        // alternate 1 and 2.
        assertEquals("1122111111", marks(seat, hand));
        // Q K A are marked but the 2 is not, since a straight cannot end on a 2.
        assertEquals("1110", marks(seat, new String[] {"Qs", "Kh", "Ad", "2c"}));
    }

    /** The hand dealt to the seat, then each card's underline (0 none, 1 and 2 the alternating groups). */
    private static String marks(Object seat, String[] hand) throws Exception {
        Vector cards = new Vector();
        for (String name : hand) {
            // A card's index is rank position times 4 plus suit position: "3s" gives 2*4+0 = 8,
            // and "Tc" gives 9*4+1 = 37.
            cards.add("A23456789TJQK".indexOf(name.charAt(0)) * 4 + "scdh".indexOf(name.charAt(1)));
        }
        ((Vector) Game.get(seat, "cards")).clear();
        Midlet.call(seat, "setCards", cards);
        StringBuilder marks = new StringBuilder();
        for (Object card : (Vector) Game.get(seat, "cards")) {
            marks.append(Game.get(card, "highlightStyle"));
        }
        return marks.toString();
    }

    /** Lifts the next cards from the cursor on (up twice, then right), and plays it when there is one (0: lifts one). */
    private static Object liftAndPlay(Object game, Object me, int count) throws Exception {
        Object first = Game.get(me, "cursorCard");
        // A count of 0 still lifts one card.
        for (int i = 0; i < Math.max(count, 1); i++) {
            Midlet.press(-1);
            Midlet.press(-1);
            // RIGHT moves on to the next card only when more than one is lifted.
            if (count > 1) {
                Midlet.press(-4);
            }
        }
        // Fire plays a single card. Several lifted cards are played by the caller with the right
        // soft key.
        if (count == 1) {
            Midlet.press(-5);
        }
        return first;
    }

    private static String name(Object card) {
        int index = ((Integer) card).intValue();
        // This is the inverse of card(): 8 gives "3s".
        return "" + "A23456789TJQK".charAt(index / 4) + "scdh".charAt(index % 4);
    }

    private static int card(Object card) throws Exception {
        String name = (String) Game.get(card, "name");
        return "A23456789TJQK".indexOf(name.charAt(0)) * 4 + "scdh".indexOf(name.charAt(1));
    }

    private static void waitFor(Object owner, String name, Object value) throws Exception {
        // The field is polled every 50 ms for up to 5 s, then checked with the field's name as the
        // failure message.
        for (int waited = 0; waited < 5000 && !value.equals(Game.get(owner, name)); waited += 50) {
            Thread.sleep(50);
        }
        assertEquals(name, value, Game.get(owner, name));
    }

    /** Waits for the card of that name to be the one in the centre pile. */
    private static void waitFor(Vector pile, Object name) throws Exception {
        // The wait is for exactly one card in the pile, with this name.
        for (int waited = 0; waited < 5000 && !(pile.size() == 1 && name.equals(Game.get(pile.elementAt(0), "name"))); waited += 50) {
            Thread.sleep(50);
        }
        assertEquals(1, pile.size());
        assertEquals(name, Game.get(pile.elementAt(0), "name"));
    }

    private static void set(Object owner, Class type, String name, Object value) throws Exception {
        // The field is looked up on the game's copy of the class, which is the copy the owner
        // belongs to.
        Field field = loader.loadClass(type.getName()).getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    /** A new object of the game's class, by the public constructor that takes these arguments. */
    private static Object make(String className, Object... args) throws Exception {
        // Two passes: the first skips constructors with Object parameters so a more specific one
        // wins, and the second allows them.
        for (int pass = 0; pass < 2; pass++) {
            for (Constructor constructor : loader.loadClass(className).getConstructors()) {
                Class[] types = constructor.getParameterTypes();
                boolean fits = types.length == args.length;
                for (int i = 0; fits && i < types.length; i++) {
                    // the first pass takes a constructor that names the arguments' types, not Object
                    fits = types[i].isPrimitive() || types[i].isInstance(args[i]) && (pass > 0 || types[i] != Object.class);
                }
                if (fits) {
                    return constructor.newInstance(args);
                }
            }
        }
        // No public constructor took these arguments.
        throw new NoSuchMethodException(className);
    }
}
