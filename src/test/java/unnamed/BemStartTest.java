package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.Test;
import org.microemu.app.Headless;

import dalnerel.controller.GameLoop;
import net.norvovo.SplashScreen;

public class BemStartTest {

    /** Bem starts on its splash screen and, with no server to reach, shows the "cannot connect" dialog. */
    @Test
    public void startsOnSplashAndReportsNoServer() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        System.setProperty("bem.server", "localhost:" + closed.getLocalPort());
        closed.close();
        Headless.main(new String[] {"--usesystemclassloader", "net.norvovo.Bem"});

        BaseScreen screen = null;
        for (int i = 0; i < 100 && (screen == null || screen.popup == null); i++) {
            Thread.sleep(100);
            screen = GameLoop.instance == null ? null : GameLoop.getCurrentScreen();
        }
        assertTrue(screen instanceof SplashScreen);
        assertNotNull(screen.popup);
    }
}
