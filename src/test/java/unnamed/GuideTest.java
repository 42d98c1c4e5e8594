/*
 * From the login screen, the test opens the left soft-key menu and goes down five entries to the
 * guide. It then opens the third topic and checks that the text screen is titled "Phỏm". Back
 * returns to the same guide object, and back again returns to the login screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import server.GameServer;

public class GuideTest {

    /** "Hướng dẫn" lists the topics; a topic shows its text, and back goes to the list, then to where it was opened. */
    @Test
    public void guideListsTopicsAndShowsEachText() throws Exception {
        GameServer server = Phone.serve();
        Midlet.start();
        // The first screen after start is given 15000 ms, more than the 5000 ms allowed for later
        // screens.
        Midlet.waitForScreen("net.norvovo.LoginScreen", 15000);
        Midlet.press(-6);
        // Five DOWNs from the menu's top select its sixth entry.
        for (int i = 0; i < 5; i++) {
            Midlet.press(-2);
        }
        Midlet.press(-5);
        Object guide = Midlet.waitForScreen("net.norvovo.GuideScreen", 5000);
        assertEquals("net.norvovo.GuideScreen", guide.getClass().getName());
        // Two DOWNs select the third topic in the list, and FIRE opens its text.
        Midlet.press(-2);
        Midlet.press(-2);
        Midlet.press(-5);
        Object text = Midlet.waitForScreen("unnamed.TextViewScreen", 5000);
        assertEquals("Ph\u1ecfm", Midlet.field(text, BaseScreen.class, "title"));
        Midlet.press(-7);
        // The guide must be the same instance as before, not a new screen.
        assertEquals(guide, Midlet.waitForScreen("net.norvovo.GuideScreen", 5000));
        Midlet.press(-7);
        assertEquals("net.norvovo.LoginScreen", Midlet.waitForScreen("net.norvovo.LoginScreen", 5000).getClass().getName());
        server.close();
    }
}
