package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import net.norvovo.GameSession;
import server.GameServer;
import server.TienLenTable;

/** Tiến lên between Bem (the table's owner, "an") and a second player ("binh") at the stand-in server. */
public class TienLenTest {
    private static GameServer server;
    private static ClassLoader loader;

    @BeforeClass
    public static void start() throws Exception {
        server = new GameServer(0);
        new Thread(new Runnable() {
            public void run() {
                server.serve();
            }
        }).start();
        System.setProperty("bem.server", "localhost:" + server.getPort());
        Midlet.start();
        Midlet.waitForScreen("net.norvovo.LoginScreen", 15000);
        loader = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
    }

    @AfterClass
    public static void stop() throws Exception {
        server.close();
    }

    /**
     * Miền Nam, two rounds: the owner deals and leads (no skip while leading), plays, the other plays, the owner
     * wins at once with 12 lifted cards; then the winner leads again, the other skips (a new trick), and the
     * round ends when the other's hand is empty. The stake moves both times; "Xong game" returns to the ready step.
     */
    @Test
    public void twoRoundsMoveTheStakeToTheWinner() throws Exception {
        Object session = Midlet.staticField(GameSession.class, "instance");
        set(session, GameSession.class, "userName", "an");
        set(session, GameSession.class, "gameType", "tienlenmn");
        Object tables = make("unnamed.TableListScreen");
        Object[] table = (Object[]) Array.newInstance(loader.loadClass("unnamed.PlayerCards"), 1);
        table[0] = make("unnamed.PlayerCards", 1, "B\u00e0n 1", 0, false, "100", false, false, 1);
        Midlet.call(tables, "showTables", make("unnamed.ItemData", 1, "Ph\u00f2ng 1", 0, 100, "1", 0, 100), table);
        Object loop = Midlet.staticField(dalnerel.controller.GameLoop.class, "instance");
        Midlet.call(Midlet.call(loop, "getScreens"), "setPending", tables);
        Midlet.waitForScreen("unnamed.TableListScreen", 5000);
        Peer peer = new Peer(server.getPort());
        TienLenTable.seat(server, "tienlenmn", 100, "an", "binh");
        Object game = Midlet.waitForScreen("unnamed.TienLenGame", 5000);
        assertEquals("unnamed.TienLenGame", game.getClass().getName());
        Object me = field(game, "localPlayer");

        // the owner deals: each gets 13 cards, the owner leads and may not skip
        Midlet.press(-5);
        Vector peerHand = ((Reply) peer.receive(54)).getInts();
        assertEquals(13, peerHand.size());
        waitFor(game, "menuState", 2);
        assertEquals(13, ((Vector) field(me, "cards")).size());
        assertEquals(-1, field(field(field(game, "softKeys"), "rightKey"), "keyCode"));
        Midlet.call(game, "onSoftKey", 5);
        assertNotNull(field(game, "popup"));
        Midlet.call(game, "clearPopup");

        // with the menu open, fire takes its entry and plays nothing; then a lifted card is played: it reaches the
        // other player and flies to the centre pile
        Object played = liftAndPlay(game, me, 0);
        Midlet.press(-6);
        Midlet.press(-5);
        assertEquals(Boolean.FALSE, field(game, "showMessages"));
        assertEquals(Boolean.FALSE, field(game, "modal"));
        Midlet.press(-5);
        Reply move = (Reply) peer.receive(57);
        assertEquals("an", move.getStrings().elementAt(0));
        assertEquals("binh", move.getStrings().elementAt(1));
        assertEquals(12, move.getInts().elementAt(0));
        assertEquals(Integer.valueOf(card(played)), move.getInts().elementAt(5));
        Vector pile = (Vector) field(game, "moveQueue");
        waitFor(pile, 1);
        assertEquals(field(played, "name"), field(pile.elementAt(0), "name"));

        // the other plays; now the owner may skip, and with 12 lifted cards wins at once
        peer.send(57, new int[] {((Integer) peerHand.elementAt(0)).intValue()});
        waitFor(game, "menuState", 2);
        assertEquals(Boolean.FALSE, field(game, "leadingTurn"));
        assertEquals(5, field(field(field(game, "softKeys"), "rightKey"), "keyCode"));
        liftAndPlay(game, me, 12);
        assertEquals(8, field(field(field(game, "softKeys"), "rightKey"), "keyCode"));
        Midlet.press(-7);
        GamePayload result = (GamePayload) peer.receive(62);
        assertEquals(-100, ((PlayerSummary) result.getSummaries().elementAt(1)).getMoney());
        waitFor(game, "menuState", 3);
        assertEquals(10100, field(session, "money"));

        // "Xong game"; the next deal makes the winner lead again, though the last play was the other's
        Midlet.press(-7);
        waitFor(game, "menuState", 1);
        TienLenTable.ready(server);
        Midlet.press(-5);
        Reply deal = (Reply) peer.receive(54);
        peerHand = deal.getInts();
        assertEquals("an", deal.getStrings().elementAt(0));
        waitFor(game, "menuState", 2);
        assertEquals(Boolean.TRUE, field(game, "leadingTurn"));
        assertEquals(-1, field(field(field(game, "softKeys"), "rightKey"), "keyCode"));

        // the other skips: a new trick for the owner; the other empties its hand and wins
        liftAndPlay(game, me, 1);
        peer.receive(57);
        waitFor(game, "menuState", 5);
        peer.send(72, null);
        Reply skip = (Reply) peer.receive(72);
        assertEquals(1, skip.getInts().elementAt(0));
        waitFor(game, "menuState", 2);
        assertEquals(-1, field(field(field(game, "softKeys"), "rightKey"), "keyCode"));
        int[] all = new int[13];
        for (int i = 0; i < 13; i++) {
            all[i] = ((Integer) peerHand.elementAt(i)).intValue();
        }
        liftAndPlay(game, me, 1);
        peer.receive(57);
        peer.send(57, all);
        assertEquals(1, ((Reply) peer.receive(57)).getInts().elementAt(1));
        result = (GamePayload) peer.receive(62);
        assertEquals(10000, ((PlayerSummary) result.getSummaries().elementAt(1)).getBalance());
        waitFor(game, "menuState", 3);
        assertEquals(10000, field(session, "money"));
        Midlet.press(-7);
        waitFor(game, "menuState", 1);

        // a chat line gives one bubble
        Vector bubbles = (Vector) field(game, "chatBubbles");
        int before = bubbles.size();
        Midlet.call(game, "handleMessage", make("unnamed.Message2", 6,
                new Object[] {make("unnamed.StringPair", "binh", "xin ch\u00e0o")}));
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
        assertEquals("1100222000", marks(seat, hand));
        set(session, GameSession.class, "gameType", "tienlenmn");
        assertEquals("1122111111", marks(seat, hand));
        assertEquals("1110", marks(seat, new String[] {"Qs", "Kh", "Ad", "2c"}));
    }

    /** The hand dealt to the seat, then each card's underline (0 none, 1 and 2 the alternating groups). */
    private static String marks(Object seat, String[] hand) throws Exception {
        Vector cards = new Vector();
        for (String name : hand) {
            cards.add("A23456789TJQK".indexOf(name.charAt(0)) * 4 + "scdh".indexOf(name.charAt(1)));
        }
        ((Vector) field(seat, "cards")).clear();
        Midlet.call(seat, "setCards", cards);
        StringBuilder marks = new StringBuilder();
        for (Object card : (Vector) field(seat, "cards")) {
            marks.append(field(card, "highlightStyle"));
        }
        return marks.toString();
    }

    /** Lifts the next cards from the cursor on (up twice, then right), and plays it when there is one (0: lifts one). */
    private static Object liftAndPlay(Object game, Object me, int count) throws Exception {
        Object first = field(me, "cursorCard");
        for (int i = 0; i < Math.max(count, 1); i++) {
            Midlet.press(-1);
            Midlet.press(-1);
            if (count > 1) {
                Midlet.press(-4);
            }
        }
        if (count == 1) {
            Midlet.press(-5);
        }
        return first;
    }

    private static int card(Object card) throws Exception {
        String name = (String) field(card, "name");
        return "A23456789TJQK".indexOf(name.charAt(0)) * 4 + "scdh".indexOf(name.charAt(1));
    }

    private static void waitFor(Object owner, String name, Object value) throws Exception {
        for (int waited = 0; waited < 5000 && !value.equals(field(owner, name)); waited += 50) {
            Thread.sleep(50);
        }
        assertEquals(name, value, field(owner, name));
    }

    private static void waitFor(Vector vector, int size) throws Exception {
        for (int waited = 0; waited < 5000 && vector.size() != size; waited += 50) {
            Thread.sleep(50);
        }
        assertEquals(size, vector.size());
    }

    /** A field of the game's object, declared on its class or a superclass. */
    private static Object field(Object owner, String name) throws Exception {
        for (Class type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // look further up
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static void set(Object owner, Class type, String name, Object value) throws Exception {
        Field field = loader.loadClass(type.getName()).getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    /** A new object of the game's class, by the public constructor that takes these arguments. */
    private static Object make(String className, Object... args) throws Exception {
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
        throw new NoSuchMethodException(className);
    }
}
