package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.microemu.MIDletBridge;


/** For the shop's tests: makes the game's objects in its own class loader, sets fields and shows screens. */
final class Game {
    /** MIDP key codes. */
    static final int UP = -1;
    static final int DOWN = -2;
    static final int LEFT = -3;
    static final int RIGHT = -4;
    static final int FIRE = -5;
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;

    private Game() {
    }

    /**
     * Game classes must come from the running MIDlet's loader; a class of the same name from the
     * test's loader is a different class to reflection.
     */
    static ClassLoader loader() {
        return MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
    }

    /** A new object of the game's class, by the constructor with that many arguments whose types fit. */
    static Object create(String className, Object... args) throws Exception {
        for (Constructor c : loader().loadClass(className).getDeclaredConstructors()) {
            // Constructors are tried by argument count only. newInstance rejects unfitting
            // argument types with IllegalArgumentException, so the next of that count is tried. An
            // exception thrown inside the constructor is not caught.
            if (c.getParameterTypes().length == args.length) {
                try {
                    c.setAccessible(true);
                    return c.newInstance(args);
                } catch (IllegalArgumentException e) {
                    // another constructor of that length
                }
            }
        }
        // Reached when no constructor has that count, or none accepts the arguments.
        throw new NoSuchMethodException(className);
    }

    static void set(Object owner, String name, Object value) throws Exception {
        // Walks up from the runtime class so private fields of superclasses are found; when a name
        // is shadowed, the lowest declaration wins.
        for (Class type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                // Field.set unboxes for primitive fields; a value of an unfitting type throws
                // IllegalArgumentException.
                field.set(owner, value);
                return;
            } catch (NoSuchFieldException e) {
                // a superclass's
            }
        }
        throw new NoSuchFieldException(name);
    }

    static Object get(Object owner, String name) throws Exception {
        for (Class type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // a superclass's
            }
        }
        throw new NoSuchFieldException(name);
    }

    static Object session() throws Exception {
        return Midlet.staticField(net.norvovo.GameSession.class, "instance");
    }

    /** Shows the screen as the game does (at its next frame) and waits for it. */
    static Object show(Object screen) throws Exception {
        // setPending only queues the screen and the loop takes it at its next frame. After 5 s the
        // screen is returned even if it is not current yet.
        Object loop = Midlet.staticField(dalnerel.controller.GameLoop.class, "instance");
        Midlet.call(Midlet.call(loop, "getScreens"), "setPending", screen);
        for (int waited = 0; waited < 5000 && Midlet.currentScreen() != screen; waited += 50) {
            Thread.sleep(50);
        }
        return screen;
    }

    /** Waits until the field of the object has the value (compared by equals) or the time is up, and returns it. */
    static Object waitFor(Object owner, String name, Object value) throws Exception {
        // value must not be null. The last read is returned, so the caller's assertion fails on a
        // timeout.
        for (int waited = 0; waited < 5000 && !value.equals(get(owner, name)); waited += 50) {
            Thread.sleep(50);
        }
        return get(owner, name);
    }

    /** The text of the screen's popup (its wrapped lines joined by spaces), or null when none shows. */
    static String popupText(Object screen) throws Exception {
        Object popup = get(screen, "popup");
        if (popup == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (Object line : (java.util.Vector) get(popup, "lines")) {
            text.append(text.length() > 0 ? " " : "").append(line);
        }
        // Runs of whitespace become one space, so wrapping does not change the compared text: "a\n
        // b" gives "a b".
        return text.toString().replaceAll("\\s+", " ");
    }

    /** Waits for the screen's popup to show a text containing the part, and returns the text shown then. */
    static String waitForPopup(Object screen, String part) throws Exception {
        for (int waited = 0; waited < 5000; waited += 50) {
            String text = popupText(screen);
            if (text != null && text.contains(part)) {
                return text;
            }
            Thread.sleep(50);
        }
        // On timeout, the text shown then (or null) is returned for the assertion to fail on.
        return popupText(screen);
    }

    /** The names of the players in a list's rows (each row's data is an Item), top to bottom. */
    static java.util.List<String> names(Object listPanel) throws Exception {
        java.util.List<String> names = new java.util.ArrayList<String>();
        Object row = Midlet.call(get(listPanel, "items"), "getHead");
        // Rows are linked from getHead through getNext; an empty list gives an empty result.
        for (; row != null; row = Midlet.call(row, "getNext")) {
            names.add((String) Midlet.call(Midlet.call(row, "getData"), "getName"));
        }
        return names;
    }

    /** Puts the level's player just left of the seller of the given type, facing him, until he is the target. */
    static Object standBefore(Object level, int sellerType) throws Exception {
        Object map = get(level, "mapView");
        waitFor(map, "showingIntro", false);
        Object self = Midlet.call(map, "getSelf");
        for (Object sprite : (java.util.Vector) get(map, "sprites")) {
            // Sellers are GameMenuScreen sprites. screenType is compared by equals with the boxed
            // int, so the type must match exactly.
            if (sprite.getClass().getName().equals("unnamed.GameMenuScreen")
                    && get(sprite, "screenType").equals(sellerType)) {
                set(self, "x", (Integer) get(sprite, "x") - 30);
                set(self, "y", get(sprite, "y"));
                set(self, "facingRight", true);
                waitFor(self, "interactTarget", sprite);
                return sprite;
            }
        }
        throw new IllegalArgumentException("no seller of type " + sellerType);
    }
}
