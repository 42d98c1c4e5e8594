package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

import server.GameServer;

public class SplashHandOverTest {

    /** Against the stand-in server the splash gets the config, catalogue and counters, then hands over to login. */
    @Test
    public void splashConnectsAndHandsOverToLogin() throws Exception {
        GameServer server = Phone.serve();
        Midlet.start();

        Object login = Midlet.waitForScreen("net.norvovo.LoginScreen", 15000);
        // Closing the server here shows the later checks read only what the splash already stored.
        server.close();
        assertEquals("net.norvovo.LoginScreen", login.getClass().getName());
        assertEquals("DK", Midlet.field(Midlet.staticField(AppConfig.class, "testDkProfile"), NamedRef.class, "key"));
        Object registry = Midlet.staticField(Registry.class, "instance");
        // The registry holds the four catalogue items sent during the splash.
        assertEquals(4, ((Vector) Midlet.field(registry, Registry.class, "items")).size());
    }
}
