/*
 * Logs a new account, "chi", in and gets the gender select screen. It presses RIGHT and then FIRE,
 * and expects the city with gender 1 in the session. A second connection then logs in as the same
 * account to check that the server's login reply also carries gender 1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import server.GameServer;

public class GenderSelectTest {

    /** A new account chooses its character: the other avatar, fire; the city opens and the server keeps the choice. */
    @Test
    public void newAccountChoosesItsCharacterAndOpensTheCity() throws Exception {
        GameServer server = Phone.serve();
        Midlet.start();
        Phone.logIn("chi", "matkhau");
        Object gender = Midlet.waitForScreen("unnamed.GenderSelectScreen", 5000);
        assertEquals("unnamed.GenderSelectScreen", gender.getClass().getName());
        // RIGHT moves to the other avatar, and FIRE confirms it; the gender read later is 1.
        Midlet.press(-4);
        Midlet.press(-5);

        Object city = Midlet.waitForScreen("unnamed.CityScreen", 5000);
        assertEquals("unnamed.CityScreen", city.getClass().getName());
        Object session = Midlet.staticField(net.norvovo.GameSession.class, "instance");
        assertEquals(1, Midlet.field(session, net.norvovo.GameSession.class, "gender"));
        // A Peer connects on the server's own port and sends message 1 with the name and password.
        // Its type 1 reply shows what the server stored.
        Peer peer = new Peer(server.getPort());
        peer.send(1, null, "chi", "matkhau");
        assertEquals(1, ((ActionResult) peer.receive(1)).getMessage().getGender());
        server.close();
    }
}
