/*
 * Fills the login screen's registration form with emulated key codes against a local game server
 * where the name "binh" is already taken, and checks the three popups in order: the passwords
 * don't match, the name is taken, and the SMS sending failed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import server.GameServer;

public class RegisterTest {

    /** The form's own check, then the server's name check: a taken name is refused, a free one goes on to the SMS. */
    @Test
    public void registerFormChecksThenAsksTheServerForTheName() throws Exception {
        GameServer server = Phone.serve();
        // Creating "binh" before the MIDlet starts is what makes the server refuse the name at the
        // second submit.
        Phone.makeAccount(server.getPort(), "binh", "matkhau");
        Midlet.start();
        Object login = Midlet.waitForScreen("net.norvovo.LoginScreen", 15000);
        Midlet.press(-6);
        Midlet.press(-2);
        Midlet.press(-5);
        Midlet.type("binh");
        Midlet.press(-2);
        Midlet.type("matkhaux");
        Midlet.press(-2);
        Midlet.type("matkhauy");
        Midlet.press(-5);
        assertEquals("M\u1eadt kh\u1ea9u v\u00e0 m\u1eadt kh\u1ea9u nh\u1eadp l\u1ea1i kh\u00f4ng kh\u1edbp", Phone.popup(login));
        Midlet.press(-7);

        Midlet.press(-8);
        Midlet.type("x");
        Midlet.press(-5);
        assertEquals("T\u00ean \u0111\u0103ng nh\u1eadp binh \u0111\u00e3 b\u1ecb \u0111\u0103ng k\u00fd. H\u00e3y ch\u1ecdn t\u00ean "
                + "\u0111\u0103ng nh\u1eadp kh\u00e1c", Phone.popup(login));
        Midlet.press(-7);

        Midlet.press(-1);
        Midlet.press(-1);
        Midlet.type("h");
        Midlet.press(-5);
        // A name the server accepts still fails here, because the host offers no SMS sending.
        assertEquals("G\u1eedi tin nh\u1eafn th\u1ea5t b\u1ea1i. Xin h\u00e3y th\u1eed l\u1ea1i", Phone.popup(login));
        server.close();
    }
}
