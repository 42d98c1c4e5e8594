package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import server.GameServer;

public class LoginTest {

    /**
     * An empty field gets the screen's own message, a wrong password the server's text; the right one, with
     * "Nhớ thông tin" on, opens the city with its news and is restored by the login screen of the next start.
     */
    @Test
    public void logInToTheCityAndRememberTheAccount() throws Exception {
        GameServer server = Phone.serve();
        Phone.makeAccount(server.getPort(), "binh", "matkhau");
        Midlet.start();
        Object login = Midlet.waitForScreen("net.norvovo.LoginScreen", 15000);
        // FIRE with both fields empty gets the screen's own message, before any server reply.
        Midlet.press(-5);
        assertEquals("T\u00ean \u0111\u0103ng nh\u1eadp ho\u1eb7c m\u1eadt kh\u1ea9u kh\u00f4ng \u0111\u01b0\u1ee3c tr\u1ed1ng!",
                Phone.popup(login));
        Midlet.press(-7);

        Midlet.press(-6); // "Kí tự đặc biệt": neither right nor down leaves the 32 symbols
        Midlet.press(-5);
        // 40 RIGHTs, more than the 32 symbols, must still end on a symbol.
        for (int i = 0; i < 40; i++) {
            Midlet.press(-4);
        }
        Midlet.press(-5);
        // UP, RIGHT, DOWN, FIRE, BACK add a second symbol, giving the two characters asserted
        // below.
        for (int key : new int[] {-1, -4, -2, -5, -7}) {
            Midlet.press(key);
        }
        Object account = Midlet.field(login, net.norvovo.LoginScreen.class, "accountField");
        assertEquals("`'", Midlet.call(account, "getText"));
        Midlet.press(-7);
        Midlet.press(-7);

        // a password typed into its middle shows the character typed, not the secret's last one
        int[][] shown = new int[2][240 * 24];
        for (int k = 0; k < 2; k++) {
            // The two secrets differ only in their last character. After -4, 'x' is typed; equal
            // pixels mean the last secret character never shows.
            Object field = Phone.create("unnamed.TextInput", new Class[] {String.class, String.class, int.class}, "",
                    k == 0 ? "abc" : "abd", 1);
            Midlet.call(field, "handleKey", -4);
            Midlet.call(field, "handleKey", (int) 'x');
            Image image = Image.createImage(240, 24);
            Object g = Phone.create("unnamed.GraphicsContext", new Class[0]);
            Midlet.call(g, "setGraphics", image.getGraphics());
            Midlet.call(field, "paint", g, true);
            image.getRGB(shown[k], 0, 240, 0, 0, 240, 24);
        }
        assertArrayEquals(shown[0], shown[1]);

        Phone.logIn("binh", "sai");
        assertTrue(Phone.popup(login).startsWith("Sai t\u00ean \u0111\u0103ng nh\u1eadp"));
        Midlet.press(-7);
        for (int i = 0; i < 3; i++) {
            Midlet.press(-8);
        }
        Midlet.type("matkhau");
        // After the password, DOWN, FIRE, UP, FIRE turn remembering on and then log in, as the
        // filled fields of the next LoginScreen show.
        Midlet.press(-2);
        Midlet.press(-5);
        Midlet.press(-1);
        Midlet.press(-5);

        Object city = Midlet.waitForScreen("unnamed.CityScreen", 5000);
        assertEquals("unnamed.CityScreen", city.getClass().getName());
        assertNotNull(Midlet.field(city, CityScreen.class, "listMenu"));
        assertNull(Phone.popup(city));
        // A fresh LoginScreen reads the stored account, so both fields must come back filled.
        Object next = Phone.create("net.norvovo.LoginScreen", new Class[0]);
        assertEquals("binh", Midlet.call(Midlet.field(next, net.norvovo.LoginScreen.class, "accountField"), "getText"));
        assertEquals("matkhau", Midlet.call(Midlet.field(next, net.norvovo.LoginScreen.class, "passwordField"), "getText"));
        server.close();
    }
}
