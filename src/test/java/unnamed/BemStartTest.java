/*
 * Points the client at a port with nothing listening and starts it, then checks that the splash
 * screen comes up and, within about five seconds, shows a popup.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.net.ServerSocket;

import org.junit.Test;

public class BemStartTest {

    /** Bem starts on its splash screen and, with no server to reach, shows the "cannot connect" dialog. */
    @Test
    public void startsOnSplashAndReportsNoServer() throws Exception {
        // Port 0 lets the system pick a free port. Closing the socket before Midlet.start leaves
        // that port without a listener, and the property must be set before the start.
        ServerSocket closed = new ServerSocket(0);
        System.setProperty("bem.server", "localhost:" + closed.getLocalPort());
        closed.close();
        Midlet.start();

        Object splash = Midlet.waitForScreen("net.norvovo.SplashScreen", 5000);
        assertEquals("net.norvovo.SplashScreen", splash.getClass().getName());
        Object popup = null;
        // The popup field is polled up to 50 times with 100 ms between checks, about five seconds
        // in all.
        for (int i = 0; i < 50 && popup == null; i++) {
            Thread.sleep(100);
            popup = Midlet.field(splash, BaseScreen.class, "popup");
        }
        assertNotNull(popup);
    }
}
