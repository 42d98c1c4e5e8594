package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import server.GameServer;

public class RecoverPasswordTest {

    /** "Lấy mật khẩu" sends its SMS through the phone; the host has none, so the screen says the sending failed. */
    @Test
    public void recoverPasswordSmsFailsOnAPhoneWithoutSms() throws Exception {
        GameServer server = Phone.serve();
        Midlet.start();
        Object login = Midlet.waitForScreen("net.norvovo.LoginScreen", 15000);
        // Left soft, two DOWNs and fire reach "Lấy mật khẩu". A fourth key below then sends the
        // name.
        Midlet.press(-6);
        Midlet.press(-2);
        Midlet.press(-2);
        Midlet.press(-5);
        Midlet.type("binh");
        Midlet.press(-5);
        // The host has no SMS, so the failure popup is the expected end.
        assertEquals("G\u1eedi tin nh\u1eafn th\u1ea5t b\u1ea1i. Xin h\u00e3y th\u1eed l\u1ea1i", Phone.popup(login));
        server.close();
    }
}
