package unnamed;

import java.lang.reflect.Field;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts Bem headless in MicroEmulator, which loads the game's classes with its own class loader, and reads its state. */
final class Midlet {
    private static ClassLoader loader;

    static void start() throws InterruptedException {
        Headless.main(new String[] {"net.norvovo.Bem"});
        while (MIDletBridge.getCurrentMIDlet() == null) {
            Thread.sleep(50);
        }
        loader = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
    }

    /** The screen the game shows now, or null before the first one. */
    static Object currentScreen() throws Exception {
        Object loop = staticField(dalnerel.controller.GameLoop.class, "instance");
        Object screens = loop == null ? null : field(loop, dalnerel.controller.GameLoop.class, "screens");
        return screens == null ? null : field(screens, dalnerel.controller.ScreenSwitcher.class, "current");
    }

    static Object field(Object owner, Class type, String name) throws Exception {
        Field field = loader.loadClass(type.getName()).getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static Object staticField(Class type, String name) throws Exception {
        return field(null, type, name);
    }

    /** Waits up to the given time for the current screen to be of the named class. */
    static Object waitForScreen(String className, int millis) throws Exception {
        for (int waited = 0; waited < millis; waited += 100) {
            Object screen = currentScreen();
            if (screen != null && screen.getClass().getName().equals(className)) {
                return screen;
            }
            Thread.sleep(100);
        }
        return currentScreen();
    }
}
