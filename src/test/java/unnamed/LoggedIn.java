package unnamed;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import server.GameServer;

/** The shop's test classes: Bem against a stand-in server of their own, logged in as "an" before the tests. */
abstract class LoggedIn {
    static GameServer server;

    @BeforeClass
    public static void startLoggedIn() throws Exception {
        server = Game.startLoggedIn("an");
    }

    @AfterClass
    public static void stop() throws Exception {
        server.close();
    }
}
