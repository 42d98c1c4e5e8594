package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The server stops under a player in the city: "no reply" shows, and "Đăng nhập lại" logs in once it is back. */
public class NoResponseTest extends LoggedIn {

    @Test
    public void serverGone() throws Exception {
        Object city = Midlet.currentScreen();
        // Closing the server under the city makes the phone show its "no reply" popup.
        server.close();
        assertEquals("Kh\u00f4ng nh\u1eadn \u0111\u01b0\u1ee3c ph\u1ea3n h\u1ed3i t\u1eeb m\u00e1y ch\u1ee7", Phone.popup(city));
        // The server restarts on the same port, so the phone reconnects to the address it knows.
        server = Phone.serve(server.getPort());
        // The left soft key chooses "Đăng nhập lại".
        Midlet.press(-6);
        Phone.logIn("an", "matkhau"); // a fresh server: a new account, which picks a gender
        assertEquals("unnamed.GenderSelectScreen", Midlet.waitForScreen("unnamed.GenderSelectScreen", 5000).getClass().getName());
    }
}
