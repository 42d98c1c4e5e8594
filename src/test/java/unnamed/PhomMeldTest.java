package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import net.norvovo.GameSession;

/** The phỏm table's own rules on real hands: the melds it finds, "Ù" at nine melded cards, its refusals. */
public class PhomMeldTest {

    @Test
    public void meldsUAndRefusalsOnRealHands() throws Throwable {
        Midlet.start();
        // inMidlet finds the MIDlet's class loader through the current screen, so a screen must be
        // showing first.
        Midlet.waitForScreen("net.norvovo.SplashScreen", 5000);
        // hands() uses the game's classes, so it has to run from the MIDlet's copy of this class.
        inMidlet(PhomMeldTest.class, "hands");
    }

    /**
     * Runs a static method of a test class as loaded by the MIDlet's class loader, beside the game's own classes
     * (through a method handle: repeated core reflection would make the JDK define accessor classes in that loader).
     */
    static Object inMidlet(Class type, String method, Object... args) throws Throwable {
        // The current screen was loaded by the MIDlet's loader, so this test class is reloaded
        // through that same loader.
        ClassLoader loader = Midlet.currentScreen().getClass().getClassLoader();
        for (java.lang.reflect.Method m : loader.loadClass(type.getName()).getDeclaredMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                // Method handle instead of Method.invoke, which after repeated calls would define
                // accessor classes in the MIDlet's loader.
                return java.lang.invoke.MethodHandles.lookup().unreflect(m).invokeWithArguments(args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    /** In the MIDlet: one player's panel at a phỏm table, dealt hands in the order given. */
    static void hands() {
        // These are the game's own session fields, since this method runs in the MIDlet's loader.
        GameSession.instance.userName = "an";
        GameSession.instance.gameType = "phom";
        GameTableScreen2 table = new GameTableScreen2();
        table.startGame(new ListItem[] {new ListItem("an", new IntVectorPair(1, new Vector()), 1000, 6, true, false, true)}, 100);
        // The panel of the one player, "an".
        MenuPanel hand = (MenuPanel) table.players.elementAt(0);

        deal(hand, "3s 3c 3d 4h 5h 6h 9s Kd Kc");
        // In groups, 0 marks a card in no meld, and cards of one meld share a number. Here the
        // three threes are one meld and 4h 5h 6h another. Kd Kc is only a pair.
        assertEquals("1 1 1 2 2 2 0 0 0", groups(hand));
        // Six melded cards are not enough; "Ù" needs nine.
        assertFalse(hand.hasEnoughMarked());

        // no meld: Q K A does not wrap, the threes are not side by side, a run keeps to one suit
        deal(hand, "Qh Kh Ah 3s 3c 9d 3d 4h 5h 6s");
        assertEquals("0 0 0 0 0 0 0 0 0 0", groups(hand));

        // nine melded cards (the ace is low): "Ù" takes the place of "Đánh bài"
        table.setPhase(4);
        deal(hand, "As 2s 3s 7c 7d 7h Jd Qd Kd 5c");
        assertEquals("1 1 1 2 2 2 3 3 3 0", groups(hand));
        assertTrue(hand.hasEnoughMarked());
        assertEquals(5, table.phase);

        // 7h eaten with 7c 7d: the three stay together, marked, and may not be discarded or eaten with
        deal(hand, "2s 7c 7d 9h Jc");
        // 7c and 7d are added by hand. 7h comes in through addName marked as eaten, and the meld
        // moves to the end of the hand.
        hand.names.addElement("7c");
        hand.names.addElement("7d");
        hand.addName("7h", true);
        assertEquals("2s 9h Jc 7c 7d 7h", names(hand));
        assertEquals("0 0 0 1 1 1", groups(hand));
        assertTrue(hand.isGrouped("7c") && hand.isComplete());
        // With 7c selected, soft key 4 is refused because 7c is melded with the eaten card.
        hand.selected = card(hand, "7c");
        assertEquals("Quân bài không được đánh do đã tạo phỏm với 1 quân đã ăn", refusal(table, 4));
        // State 2 is a lifted card. Lifting only one card is refused.
        card(hand, "2s").state = 2;
        assertEquals("Cần phải nhấc 2 quân bài để ăn quân", refusal(table, 5));
        // Two cards lifted, but 7c is already in the meld with the eaten 7h.
        card(hand, "7c").state = 2;
        assertEquals("Có quân bài đã tạo phỏm với 1 quân bài đã ăn", refusal(table, 5));

        // the eaten card moved out of its meld with the left key: "Hạ" is refused
        card(hand, "2s").state = 0;
        card(hand, "7c").state = 0;
        hand.selected = card(hand, "7h");
        // Five moves take 7h from the last of six places to the first, breaking up the meld.
        for (int i = 0; i < 5; i++) {
            table.handleAction(-4);
        }
        assertEquals("7h 2s 9h Jc 7c 7d", names(hand));
        assertFalse(hand.isComplete());
        // Soft key 9 is refused while the eaten card is out of a meld.
        assertEquals("Quân bài đã ăn bắt buộc phải xếp vào phỏm", refusal(table, 9));
    }

    private static void deal(MenuPanel hand, String cards) {
        hand.reset();
        hand.setItems(split(cards));
    }

    private static String[] split(String cards) {
        return cards.split(" ");
    }

    private static String groups(MenuPanel hand) {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < hand.items.size(); i++) {
            s.append(i > 0 ? " " : "").append(((Card2) hand.items.elementAt(i)).group);
        }
        return s.toString();
    }

    static String names(MenuPanel hand) {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < hand.items.size(); i++) {
            s.append(i > 0 ? " " : "").append(((Card2) hand.items.elementAt(i)).name);
        }
        return s.toString();
    }

    static Card2 card(MenuPanel hand, String name) {
        for (int i = 0; i < hand.items.size(); i++) {
            if (((Card2) hand.items.elementAt(i)).name.equals(name)) {
                return (Card2) hand.items.elementAt(i);
            }
        }
        // Null when the card is not in the hand; has() relies on this.
        return null;
    }

    /** Presses the soft key and returns the text of the message it shows, closing it. */
    private static String refusal(GameTableScreen2 table, int softKey) {
        table.onSoftKey(softKey);
        String text = popupText(table);
        table.clearPopup();
        return text;
    }

    static String popupText(BaseScreen screen) {
        try {
            java.lang.reflect.Field popup = BaseScreen.class.getDeclaredField("popup");
            popup.setAccessible(true);
            Object shown = popup.get(screen);
            if (shown == null) {
                return null;
            }
            java.lang.reflect.Field lines = Popup.class.getDeclaredField("lines");
            lines.setAccessible(true);
            StringBuffer s = new StringBuffer();
            Vector v = (Vector) lines.get(shown);
            for (int i = 0; i < v.size(); i++) {
                s.append(i > 0 ? " " : "").append(v.elementAt(i));
            }
            // Lines are joined with spaces, and runs of spaces are collapsed so texts compare as
            // single sentences.
            return s.toString().replaceAll(" +", " ").trim();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
