package unnamed;

import java.util.Vector;

import org.microemu.MIDletBridge;

import server.GameServer;

/** Steps of the account tests: a stand-in server for Bem, typing on the login screen, reading a screen's popup. */
final class Phone {
    /** Starts a stand-in server on a free port and points Bem at it. */
    static GameServer serve() throws Exception {
        // Port 0 asks for a free port, so tests can run one after another without clashing.
        return serve(0);
    }

    /** Starts a stand-in server on the given port (0: a free one) and points Bem at it. */
    static GameServer serve(int port) throws Exception {
        final GameServer server = new GameServer(port);
        // The server runs on its own thread so this method can return and the test can go on while
        // it serves.
        new Thread(new Runnable() {
            public void run() {
                server.serve();
            }
        }).start();
        // The port is read after construction, so with port 0 the property names the port actually
        // bound. It must be set before Midlet.start(), or Bem never sees it.
        System.setProperty("bem.server", "localhost:" + server.getPort());
        return server;
    }

    /** An account with its character made by a second player, who then leaves. */
    static void makeAccount(int port, String name, String password) throws Exception {
        Peer peer = new Peer(port);
        // The login reply is read before 41 is sent, so the choice is made on a logged-in
        // connection.
        peer.send(1, null, name, password);
        peer.receive(1);
        // 41 picks the character's gender (here 1). Its reply is read before closing so the choice
        // is not lost.
        peer.send(41, new int[] {1});
        peer.receive(41);
        peer.close();
    }

    /** On the login screen: types the name and the password and presses fire. */
    static void logIn(String name, String password) throws Exception {
        // The long wait covers the splash connecting to the server first.
        Midlet.waitForScreen("net.norvovo.LoginScreen", 15000);
        Midlet.type(name);
        // -2 (down) moves from the name field to the password field, and -5 is fire.
        Midlet.press(-2);
        Midlet.type(password);
        Midlet.press(-5);
    }

    /** Starts Bem and logs in to the city with an account that has its character. */
    static Object startInCity(GameServer server, String name) throws Exception {
        makeAccount(server.getPort(), name, "matkhau");
        Midlet.start();
        logIn(name, "matkhau");
        return Midlet.waitForScreen("unnamed.CityScreen", 5000);
    }

    /** Starts Bem and logs in as a new player (typed on the login screen), choosing the first gender, to the city. */
    static Object startNew(String name, String password) throws Exception {
        Midlet.start();
        logIn(name, password);
        Midlet.waitForScreen("unnamed.GenderSelectScreen", 5000);
        Midlet.press(-5);
        return Midlet.waitForScreen("unnamed.CityScreen", 5000);
    }

    /** Presses the keys one after another, each held for the time and followed by as long a pause (walking needs it). */
    static void press(int millis, int... keys) throws Exception {
        // Key events go straight to the canvas's own handlers, so the key is really held for the
        // time.
        Object canvas = Midlet.staticField(dalnerel.controller.AppController.class, "instance");
        for (int key : keys) {
            Midlet.call(canvas, "keyPressee", key);
            Thread.sleep(millis);
            Midlet.call(canvas, "keyReleasee", key);
            // The pause after the release keeps two presses of one key from merging.
            Thread.sleep(millis);
        }
    }

    /** The text of the screen's popup, waiting up to two seconds for one that is not sending an SMS; else null. */
    static String popup(Object screen) throws Exception {
        // 40 tries of 50 ms give the two seconds.
        for (int i = 0; i < 40; i++) {
            Object popup = Midlet.field(screen, BaseScreen.class, "popup");
            // A SendingScreen popup shows only while an SMS is going out, so the wait goes on
            // until the outcome replaces it.
            if (popup != null && !popup.getClass().getName().equals("unnamed.SendingScreen")) {
                Vector lines = (Vector) Midlet.field(popup, Popup.class, "lines");
                StringBuffer text = new StringBuffer();
                for (int j = 0; j < lines.size(); j++) {
                    text.append(lines.elementAt(j)).append(" ");
                }
                // Runs of whitespace are collapsed, so wrapped lines compare as one sentence: "a"
                // and "b " give "a b".
                return text.toString().replaceAll("\\s+", " ").trim();
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Makes one of the game's objects with the game's class loader. */
    static Object create(String className, Class[] types, Object... args) throws Exception {
        // Game classes from the MIDlet's loader are not the test's classes of the same name, so
        // parameter types are reloaded by name to make getConstructor match. Primitives and java.*
        // types are shared and kept as they are.
        ClassLoader loader = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
        Class[] gameTypes = new Class[types.length];
        for (int i = 0; i < types.length; i++) {
            gameTypes[i] = types[i].isPrimitive() || types[i].getName().startsWith("java.") ? types[i]
                    : loader.loadClass(types[i].getName());
        }
        return loader.loadClass(className).getConstructor(gameTypes).newInstance(args);
    }

    /** Opens the screen as the game opens screens. */
    static void open(Object screen) throws Exception {
        Object loop = Midlet.staticField(dalnerel.controller.GameLoop.class, "instance");
        // Handing the screen to setPending shows it the way the game switches screens.
        Midlet.call(Midlet.call(loop, "getScreens"), "setPending", screen);
    }
}
