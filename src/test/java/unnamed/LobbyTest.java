package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import server.GameServer;

/** The card lobby through its screens: Bem logged in as "an", a Peer "binh" as the other player at the table. */
public class LobbyTest {
    private static GameServer server;

    @BeforeClass
    public static void logIn() throws Exception {
        server = new GameServer(0);
        new Thread(new Runnable() {
            public void run() {
                server.serve();
            }
        }).start();
        System.setProperty("bem.server", "localhost:" + server.getPort());
        Midlet.start();
        Midlet.waitForScreen("net.norvovo.LoginScreen", 15000);
        Midlet.type("an");
        Midlet.press(-2);
        Midlet.type("matkhau");
        Midlet.press(-5);
        Midlet.waitForScreen("unnamed.GenderSelectScreen", 5000);
        Midlet.press(-5);
        Midlet.waitForScreen("unnamed.CityScreen", 5000);
    }

    private static Peer peer(String name) throws Exception {
        Peer peer = new Peer(server.getPort());
        peer.send(1, null, name, "mk");
        peer.receive(1);
        return peer;
    }

    /** Shows a new screen of the game's class made with the given arguments (Strings) and waits for it. */
    private static Object show(String className, Object... args) throws Exception {
        Class type = Class.forName(className, true,
                org.microemu.MIDletBridge.getCurrentMIDlet().getClass().getClassLoader());
        Class[] types = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = args[i].getClass();
        }
        Object screen = type.getConstructor(types).newInstance(args);
        Object loop = Midlet.staticField(dalnerel.controller.GameLoop.class, "instance");
        Midlet.call(Midlet.call(loop, "getScreens"), "setPending", screen);
        return Midlet.waitForScreen(className, 5000);
    }

    private static Object waitModalOff(Object screen) throws Exception {
        for (int i = 0; i < 50 && (Boolean) Midlet.field(screen, BaseScreen.class, "modal"); i++) {
            Thread.sleep(100);
        }
        return screen;
    }

    /** Room list (2 -> 42), enter a room (3 -> 4), join a table (51 -> 5): the tiến lên table opens; ready and unready (53 -> 7) reach both. */
    @Test
    public void roomListTableListJoinAndReady() throws Exception {
        Peer binh = peer("binh");
        binh.send(3, new int[] {1});
        binh.receive(3);
        binh.send(51, new int[] {101});
        binh.receive(51);

        waitModalOff(show("unnamed.RoomListScreen", "tienlenmb"));
        Midlet.press(-5);
        Object tables = Midlet.waitForScreen("unnamed.TableListScreen", 5000);
        assertEquals("unnamed.TableListScreen", tables.getClass().getName());
        Midlet.press(-5);
        Object table = Midlet.waitForScreen("unnamed.TienLenGame", 5000);
        assertEquals("unnamed.TienLenGame", table.getClass().getName());
        Vector players = (Vector) Midlet.field(table, TableScreen.class, "players");
        assertEquals(2, players.size());

        Midlet.press(-5);
        Reply ready = (Reply) binh.receive(53);
        assertEquals("an", ready.getStrings().elementAt(1));
        assertEquals(Integer.valueOf(1), ready.getInts().elementAt(1));
        binh.send(53, null);
        binh.receive(53);
        Object binhSeat = Midlet.call(table, "findPlayer", "binh");
        for (int i = 0; i < 50 && !(Boolean) Midlet.field(binhSeat, BaseWidget.class, "highlighted"); i++) {
            Thread.sleep(100);
        }
        assertTrue((Boolean) Midlet.field(binhSeat, BaseWidget.class, "highlighted"));
        binh.close();
    }
}
