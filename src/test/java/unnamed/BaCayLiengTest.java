package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import server.GameServer;
import server.Tables;

/** A round of ba cây and one of liêng between Bem (the owner, "an") and a second player ("binh") at the stand-in server. */
public class BaCayLiengTest {
    private static final int FIRE = -5;
    private static final int LEFT_SOFT = -6;
    private static final int RIGHT_SOFT = -7;
    private static final int DOWN = -2;
    private static GameServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = new GameServer(0);
        new Thread(server::serve).start();
        System.setProperty("bem.server", "localhost:" + server.getPort());
        Midlet.start();
        Midlet.waitForScreen("net.norvovo.LoginScreen", 10000);
    }

    @AfterClass
    public static void stop() throws Exception {
        server.close();
    }

    /** Bem joins a table of the game as the program does: from the table list, on the table state (51 -> 5). */
    private static Object join(String gameType, String screen, String me, String other, int owner) throws Exception {
        ClassLoader loader = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
        Object session = Midlet.staticField(net.norvovo.GameSession.class, "instance");
        session.getClass().getField("userName").set(session, me);
        session.getClass().getField("gameType").set(session, gameType);
        Object list = loader.loadClass("unnamed.TableListScreen").newInstance();
        Object room = loader.loadClass("unnamed.ItemData").getConstructor(int.class, String.class, int.class, int.class,
                String.class, int.class, int.class).newInstance(1, gameType, 2, 4, "", 0, 100);
        Class cards = loader.loadClass("unnamed.PlayerCards");
        Object tables = java.lang.reflect.Array.newInstance(cards, 1);
        java.lang.reflect.Array.set(tables, 0, cards.getConstructor(int.class, String.class, int.class, boolean.class,
                String.class, boolean.class, boolean.class, int.class).newInstance(1, "1", 1, false, "100", false, false, 1));
        Midlet.call(list, "showTables", room, tables);
        Object loop = Midlet.staticField(dalnerel.controller.GameLoop.class, "instance");
        Midlet.call(Midlet.call(loop, "getScreens"), "setPending", list);
        Midlet.waitForScreen("unnamed.TableListScreen", 5000);
        Thread.sleep(300);
        Tables.seat(server, gameType, 100, owner, me, other);
        return Midlet.waitForScreen(screen, 5000);
    }

    private static Object player(Object table, int i) throws Exception {
        return ((Vector) Midlet.field(table, TableScreen.class, "players")).elementAt(i);
    }

    private static Object waitFor(Object owner, Class type, String field, Object value) throws Exception {
        for (int waited = 0; waited < 5000 && !value.equals(Midlet.field(owner, type, field)); waited += 50) {
            Thread.sleep(50);
        }
        return Midlet.field(owner, type, field);
    }

    /** Bem (binh) bets from the menu, the owner (an) starts, both flip (one card, then the rest), the points decide who pays. */
    @Test
    public void baCayRound() throws Exception {
        Peer an = new Peer(server.getPort());
        Object table = join("bacay", "unnamed.GameRoom2", "binh", "an", 1);
        assertEquals("unnamed.GameRoom2", table.getClass().getName());

        Midlet.press(LEFT_SOFT); // Menu
        Midlet.press(DOWN);
        Midlet.press(FIRE); // Đặt tiền
        Midlet.press(DOWN);
        Midlet.press(FIRE); // Đặt 200
        assertEquals("binh", ((Reply) an.receive(70)).getStrings().elementAt(0));
        assertEquals("200", waitFor(player(table, 0), SlotChoiceView.class, "label", "200"));

        an.send(54, null); // Bắt đầu
        Vector anCards = ((Reply) an.receive(54)).getInts();
        assertEquals(3, anCards.size());
        assertEquals(2, waitFor(table, GameRoom2.class, "phase", 2));

        Midlet.press(FIRE); // Lật: one card up, seen by an
        Reply flipped = (Reply) an.receive(200);
        assertEquals("binh", flipped.getStrings().elementAt(0));
        assertEquals(1, flipped.getInts().size());

        an.send(200, new int[] {((Integer) anCards.elementAt(0)).intValue(), ((Integer) anCards.elementAt(1)).intValue(),
                ((Integer) anCards.elementAt(2)).intValue()});
        an.receive(200);
        Midlet.press(RIGHT_SOFT); // Lật tất
        Vector lines = ((GamePayload) an.receive(62)).getSummaries();
        assertEquals(3, waitFor(table, GameRoom2.class, "phase", 3));

        PlayerSummary binh = (PlayerSummary) lines.elementAt(0);
        PlayerSummary owner = (PlayerSummary) lines.elementAt(1);
        int diff = binh.getPosition() - owner.getPosition();
        assertEquals(diff > 0 ? 200 : diff < 0 ? -200 : 0, binh.getMoney());
        assertEquals(-binh.getMoney(), owner.getMoney());
        assertEquals(binh.getPosition(), Midlet.field(player(table, 0), SlotChoiceView.class, "count"));
        assertEquals(10000 + binh.getMoney(), Midlet.field(Midlet.staticField(net.norvovo.GameSession.class, "instance"),
                net.norvovo.GameSession.class, "money"));

        Midlet.press(RIGHT_SOFT); // Xong game: back to the table, no chat box opened by the key
        assertEquals(1, waitFor(table, GameRoom2.class, "phase", 1));
        assertEquals(false, Midlet.call(Midlet.field(table, TableScreen.class, "chatBox"), "isDismissed"));
        an.close();
    }

    /** The owner starts; binh raises within the step, a raise past it is refused; Bem matches; the better hand takes the pot. */
    @Test
    public void liengRound() throws Exception {
        Peer binh = new Peer(server.getPort());
        Object table = join("lieng", "unnamed.GameRoomScreen", "an", "binh", 0);
        assertEquals("unnamed.GameRoomScreen", table.getClass().getName());

        Midlet.press(FIRE); // Bắt đầu
        Reply deal = (Reply) binh.receive(54);
        assertEquals(200, deal.getInts().elementAt(0)); // the pot: two stakes
        assertEquals("binh", deal.getStrings().elementAt(0));
        assertEquals(5, waitFor(table, GameRoomScreen.class, "state", 5));

        binh.send(76, new int[] {1001});
        assertEquals("Giá trị không hợp lệ", ((Reply) binh.receive(48)).getStrings().elementAt(0));
        binh.send(76, new int[] {1000});
        binh.receive(76);
        assertEquals(2, waitFor(table, GameRoomScreen.class, "state", 2)); // Bem's turn: Tố, Úp bỏ
        assertEquals(1000, Midlet.field(table, GameRoomScreen.class, "currentBid"));

        Midlet.press(FIRE); // Tố: the dialog offers the bid
        Midlet.press(FIRE); // and puts it
        Reply matched = (Reply) binh.receive(76);
        assertEquals("an", matched.getStrings().elementAt(0));
        assertEquals(2200, matched.getInts().elementAt(2));
        Vector lines = ((GamePayload) binh.receive(62)).getSummaries();
        assertEquals(4, waitFor(table, GameRoomScreen.class, "state", 4));

        PlayerSummary an = (PlayerSummary) lines.elementAt(0);
        PlayerSummary other = (PlayerSummary) lines.elementAt(1);
        assertEquals(0, an.getMoney() + other.getMoney());
        assertEquals(an.getPosition() > other.getPosition() ? 1100 : an.getPosition() < other.getPosition() ? -1100 : 0,
                an.getMoney());
        binh.close();
    }
}
