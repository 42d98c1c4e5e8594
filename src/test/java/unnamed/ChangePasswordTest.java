/*
 * Starts an in-process GameServer, opens the client in the city as "dung" and drives the
 * change-password screen with key presses. It first tries a three-letter password and expects a
 * rejection, then sets a longer one. A separate Peer then logs in with the old and the new
 * password to check which one the server accepts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import server.GameServer;

public class ChangePasswordTest {

    /** A new password too short gets the screen's message; a good one is changed and the next login needs it. */
    @Test
    public void changedPasswordIsTheOneTheNextLoginNeeds() throws Exception {
        GameServer server = Phone.serve();
        Object city = Phone.startInCity(server, "dung");
        Phone.open(Phone.create("net.norvovo.ChangePasswordScreen", new Class[] {BaseScreen.class}, city));
        Object screen = Midlet.waitForScreen("net.norvovo.ChangePasswordScreen", 5000);
        // The old password "matkhau" goes in first. -2 moves on to each of the next two fields,
        // which both get "abc", and -5 submits.
        Midlet.type("matkhau");
        Midlet.press(-2);
        Midlet.type("abc");
        Midlet.press(-2);
        Midlet.type("abc");
        Midlet.press(-5);
        assertEquals("M\u1eadt kh\u1ea9u ph\u1ea3i nhi\u1ec1u h\u01a1n 3 k\u00ed t\u1ef1", Phone.popup(screen));
        Midlet.press(-7);

        // Both passes press -8 three times, type "moimoi" and press -1, so the two new-password
        // fields end up holding "moimoi" before -5 submits.
        for (int field = 0; field < 2; field++) {
            Midlet.press(-8);
            Midlet.press(-8);
            Midlet.press(-8);
            Midlet.type("moimoi");
            Midlet.press(-1);
        }
        Midlet.press(-5);
        assertEquals("\u0110\u1ed5i m\u1eadt kh\u1ea9u th\u00e0nh c\u00f4ng", Phone.popup(screen));
        Peer peer = new Peer(server.getPort());
        peer.send(1, null, "dung", "matkhau");
        // A login with the old password is expected to draw the 64000 reply instead of a code 1
        // one.
        assertTrue(peer.receives(64000, 2000));
        peer.send(1, null, "dung", "moimoi");
        // The new password is accepted, and the code 1 reply carries the nickname "dung".
        assertEquals("dung", ((ActionResult) peer.receive(1)).getMessage().getNickname());
        server.close();
    }
}
