package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import server.GameServer;

public class LoginTest {

    /** A name typed on the login screen logs in (a new account) and, with a character chosen, opens the city. */
    @Test
    public void typedNameAndPasswordLogInAndOpenTheCity() throws Exception {
        final GameServer server = new GameServer(0);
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
        Object gender = Midlet.waitForScreen("unnamed.GenderSelectScreen", 5000);
        assertEquals("unnamed.GenderSelectScreen", gender.getClass().getName());
        Midlet.press(-5);
        Object city = Midlet.waitForScreen("unnamed.CityScreen", 5000);
        server.close();
        assertEquals("unnamed.CityScreen", city.getClass().getName());
    }
}
