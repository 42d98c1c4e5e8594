package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import server.GameServer;

public class FeedbackTest {

    /** "Góp ý" from the city: text typed in the phone's text box, too short refused, then sent and thanked for. */
    @Test
    public void feedbackIsWrittenAndSent() throws Exception {
        GameServer server = Phone.serve();
        Phone.startInCity(server, "em");
        // After RIGHT_SOFT, entry 1 of the city's soft-key menu is the feedback screen, the same
        // entry as in CityMenuTest.
        Midlet.press(-7);
        Midlet.press(-6);
        Midlet.press(-2);
        Midlet.press(-5);
        Object screen = Midlet.waitForScreen("net.norvovo.FeedbackScreen", 5000);
        write(screen, "ngan");
        Midlet.press(-7);
        assertEquals("N\u1ed9i dung qu\u00e1 ng\u1eafn", Phone.popup(screen));
        Midlet.press(-7);

        write(screen, "Tr\u00f2 ch\u01a1i r\u1ea5t hay");
        Midlet.press(-7);
        assertEquals("C\u1ea3m \u01a1n b\u1ea1n \u0111\u00e3 g\u00f3p \u00fd", Phone.popup(screen));
        Object box = Midlet.field(screen, net.norvovo.FeedbackScreen.class, "messageBox");
        // A message that was sent leaves the message box emptied.
        assertEquals("", Midlet.call(box, "getText"));
        server.close();
    }

    /** Fire opens the phone's text box; the text is typed there and taken with its "Ok" command. */
    private static void write(Object screen, String text) throws Exception {
        Midlet.press(-5);
        Object textBox = Midlet.field(screen, BaseScreen.class, "textBox");
        Midlet.call(textBox, "setString", text);
        // Type 4 is Command.OK in MIDP, with priority 2. commandAction is called directly, as the
        // text box would call it.
        Object ok = Phone.create("javax.microedition.lcdui.Command", new Class[] {String.class, int.class, int.class},
                "Ok", 4, 2);
        Midlet.call(screen, "commandAction", ok, textBox);
    }
}
