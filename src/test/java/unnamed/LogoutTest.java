package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import server.GameServer;

public class LogoutTest {

    /**
     * A login with "Nhớ thông tin" off keeps no password; "Thoát" in the city asks, then logs out to an empty login
     * screen (nothing remembered); a second login of the account elsewhere sends this phone back to login.
     */
    @Test
    public void leaveAndComeBack() throws Exception {
        // The record store opened here reads the same records the game saves.
        GameServer server = Phone.serve();
        Object city = Phone.startInCity(server, "hoa");
        String[] saved = (String[]) Midlet.call(Phone.create("net.norvovo.BemRecordStore", new Class[0]), "loadRecords");
        // The saved records include "pw:" with nothing after the colon.
        assertTrue(java.util.Arrays.asList(saved).contains("pw:"));
        // Two presses of the back key (-7) lead to the exit question asserted next.
        Midlet.press(-7);
        Midlet.press(-7);
        assertEquals("B\u1ea1n ch\u1eafc ch\u1eafn mu\u1ed1n tho\u00e1t?", Phone.popup(city));
        // The left soft key (-6) answers the question and leaves the city.
        Midlet.press(-6);
        Object login = Midlet.waitForScreen("net.norvovo.LoginScreen", 5000);
        assertEquals("", Midlet.call(Midlet.field(login, net.norvovo.LoginScreen.class, "accountField"), "getText"));

        Phone.logIn("hoa", "matkhau");
        city = Midlet.waitForScreen("unnamed.CityScreen", 5000);
        // A second connection logs in as the same account while the phone is still in the city.
        Peer peer = new Peer(server.getPort());
        peer.send(1, null, "hoa", "matkhau");
        assertEquals("C\u00f3 ng\u01b0\u1eddi \u0111\u0103ng nh\u1eadp b\u1eb1ng t\u00e0i kho\u1ea3n n\u00e0y", Phone.popup(city));
        // Closing that popup sends the phone back to the login screen.
        Midlet.press(-7);
        Midlet.waitForScreen("net.norvovo.LoginScreen", 5000);
        server.close();
    }
}
