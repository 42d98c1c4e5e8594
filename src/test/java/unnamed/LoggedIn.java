package unnamed;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import server.GameServer;

/** Test classes that start Bem against a stand-in server of their own, logged in as "an" before the tests. */
abstract class LoggedIn {
    static GameServer server;

    /**
     * One server and one login serve all tests of a class, so each test must leave the game usable
     * for the next.
     */
    @BeforeClass
    public static void startLoggedIn() throws Exception {
        server = Phone.serve();
        Phone.startNew("an", "matkhau");
    }

    /**
     * Closes the server after the class's last test.
     */
    @AfterClass
    public static void stop() throws Exception {
        server.close();
    }
}
