package unnamed;

import java.lang.reflect.Field;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts Bem headless in MicroEmulator, which loads the game's classes with its own class loader, and reads its state. */
final class Midlet {
    private static ClassLoader loader;

    static void start() throws InterruptedException {
        // a record store of this run's own (MicroEmulator keeps it under the user's home), not a saved login
        java.io.File home = new java.io.File(System.getProperty("java.io.tmpdir"), "bem-home-" + System.nanoTime());
        home.mkdirs();
        System.setProperty("user.home", home.getPath());
        Headless.main(new String[] {"net.norvovo.Bem"});
        // Polls every 50 ms until the emulator has a current MIDlet. Every later call needs its
        // class loader.
        while (MIDletBridge.getCurrentMIDlet() == null) {
            Thread.sleep(50);
        }
        // Game classes exist twice: the test's copies and the MIDlet's. Only the MIDlet's copies
        // see the running game.
        loader = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
    }

    /** The screen the game shows now, or null before the first one. */
    static Object currentScreen() throws Exception {
        Object loop = staticField(dalnerel.controller.GameLoop.class, "instance");
        Object screens = loop == null ? null : field(loop, dalnerel.controller.GameLoop.class, "screens");
        return screens == null ? null : field(screens, dalnerel.controller.ScreenSwitcher.class, "current");
    }

    static Object field(Object owner, Class type, String name) throws Exception {
        // The Class passed in is the test's copy. Its name is looked up again in the MIDlet's
        // loader so the field reads the game's objects.
        Field field = loader.loadClass(type.getName()).getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static Object staticField(Class type, String name) throws Exception {
        return field(null, type, name);
    }

    /** Presses and releases a phone key (MIDP key code: a character, or -1..-7 for arrows, fire and soft keys). */
    static void press(int keyCode) throws Exception {
        // The method names are used exactly as the class declares them.
        Class canvas = loader.loadClass("dalnerel.controller.AppController");
        Object instance = invoke(canvas.getMethod("getInstance"), null);
        invoke(canvas.getMethod("keyPressee", int.class), instance, keyCode);
        invoke(canvas.getMethod("keyReleasee", int.class), instance, keyCode);
    }

    /**
     * Calls through a method handle: after some calls Method.invoke generates an accessor class, which the MIDlet's
     * class loader cannot load.
     */
    private static Object invoke(java.lang.reflect.Method method, Object owner, Object... args) throws Exception {
        java.lang.invoke.MethodHandle handle = java.lang.invoke.MethodHandles.lookup().unreflect(method);
        try {
            // A null owner means a static method, called unbound.
            return (owner == null ? handle : handle.bindTo(owner)).invokeWithArguments(args);
        } catch (Exception | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new Exception(t);
        }
    }

    /** Types the text on the phone's keys, one character a key. */
    static void type(String text) throws Exception {
        for (int i = 0; i < text.length(); i++) {
            // The char widens to an int, its own key code.
            press(text.charAt(i));
        }
    }

    /** Calls a method of the game's object by name (the first declared one of that name and argument count). */
    static Object call(Object owner, String name, Object... args) throws Exception {
        // Walks up the superclasses so inherited methods are found too. Overloads with the same
        // argument count are not told apart.
        for (Class type = owner.getClass(); type != null; type = type.getSuperclass()) {
            for (java.lang.reflect.Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                    method.setAccessible(true);
                    return invoke(method, owner, args);
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** Waits up to the given time for the current screen to be of the named class. */
    static Object waitForScreen(String className, int millis) throws Exception {
        // Checks every 100 ms. On timeout it still returns the current screen, possibly null, so
        // the caller's check shows what is on screen instead.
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
