package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import server.GameServer;

public class VersionNoticeTest {

    /** A server that asks for a forced update: the city opens with the notice, whose only choice is "Nâng cấp". */
    @Test
    public void forcedUpdateNoticeAfterLogin() throws Exception {
        // Set before the server starts. A system property stays set for later tests in this JVM.
        System.setProperty("server.update", "force");
        GameServer server = Phone.serve();
        Object city = Phone.startInCity(server, "giang");
        assertEquals("Phi\u00ean b\u1ea3n n\u00e0y \u0111\u00e3 c\u0169, h\u00e3y n\u00e2ng c\u1ea5p \u0111\u1ec3 ch\u01a1i ti\u1ebfp",
                Phone.popup(city));
        Object popup = Midlet.field(city, BaseScreen.class, "popup");
        assertEquals("N\u00e2ng c\u1ea5p", Midlet.field(popup, Popup.class, "leftLabel"));
        // The empty right label leaves "Nâng cấp" as the only choice.
        assertEquals("", Midlet.field(popup, Popup.class, "rightLabel"));
        server.close();
    }
}
