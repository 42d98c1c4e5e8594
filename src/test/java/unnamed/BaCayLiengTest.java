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
    private static final int RIGHT_SOFT = -7;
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
    private static Object join(String gameType, String screen, Peer peer) throws Exception {
        ClassLoader loader = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
        Object session = Midlet.staticField(net.norvovo.GameSession.class, "instance");
        session.getClass().getField("userName").set(session, "an");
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
        Tables.seat(server, gameType, 100, "an", "binh");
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

    /** Binh bets, the owner starts, both flip (one card, then the rest), the points decide who pays the bet. */
    @Test
    public void baCayRound() throws Exception {
        Peer binh = new Peer(server.getPort());
        Object table = join("bacay", "unnamed.GameRoom2", binh);
        assertEquals("unnamed.GameRoom2", table.getClass().getName());

        binh.send(70, new int[] {300});
        assertEquals("300", waitFor(player(table, 1), SlotChoiceView.class, "label", "300"));

        Midlet.press(FIRE); // Bắt đầu
        Vector binhCards = ((Reply) binh.receive(54)).getInts();
        assertEquals(3, binhCards.size());
        assertEquals(2, waitFor(table, GameRoom2.class, "phase", 2));

        Midlet.press(FIRE); // Lật: one card up, seen by binh
        Reply flipped = (Reply) binh.receive(200);
        assertEquals("an", flipped.getStrings().elementAt(0));
        assertEquals(1, flipped.getInts().size());

        binh.send(200, new int[] {((Integer) binhCards.elementAt(0)).intValue(), ((Integer) binhCards.elementAt(1)).intValue(),
                ((Integer) binhCards.elementAt(2)).intValue()});
        binh.receive(200);
        Midlet.press(RIGHT_SOFT); // Lật tất
        Vector lines = ((GamePayload) binh.receive(62)).getSummaries();
        assertEquals(3, waitFor(table, GameRoom2.class, "phase", 3));

        PlayerSummary an = (PlayerSummary) lines.elementAt(0);
        PlayerSummary other = (PlayerSummary) lines.elementAt(1);
        int diff = other.getPosition() - an.getPosition();
        assertEquals(diff > 0 ? 300 : diff < 0 ? -300 : 0, other.getMoney());
        assertEquals(-other.getMoney(), an.getMoney());
        assertEquals(an.getPosition(), Midlet.field(player(table, 0), SlotChoiceView.class, "count"));
        assertEquals(10000 + an.getMoney(), Tables.koin(server, "an"));
        binh.close();
    }

    /** The owner starts; binh raises within the step, a raise past it is refused; Bem matches; the better hand takes the pot. */
    @Test
    public void liengRound() throws Exception {
        Peer binh = new Peer(server.getPort());
        Object table = join("lieng", "unnamed.GameRoomScreen", binh);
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
