/*
 * With Bem logged in by LoggedIn, the test shows the street level and stands the player before the
 * seller of type 10. It opens that seller's "KQXS" menu item and waits for the server's eight
 * lottery rows. It then moves to the seller of type 11, fills the horoscope form with day, month
 * and year, steps down to its button, and reads the server's reading from the street's popup.
 * Last, it closes the menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FortuneTest extends LoggedIn {
    /** In the street: the KQXS seller lists the server's lottery results; the fortune teller reads a birth date. */
    @Test
    public void lotteryResultsAndHoroscopeComeFromTheServer() throws Exception {
        Object street = Game.show(Game.create("unnamed.StreetLevel"));
        Game.standBefore(street, 10);
        Midlet.press(Game.FIRE);
        Object self = Midlet.call(Game.get(street, "mapView"), "getSelf");
        Object results = Game.get(Midlet.call(Game.get(self, "currentMenu"), "findItem", "KQXS"), "content");
        // The rows arrive from the server after the menu opens, so the size is polled every 50 ms
        // for up to 5000 ms until it reaches 8.
        for (int waited = 0; waited < 5000 && (Integer) Midlet.call(Game.get(results, "items"), "getSize") < 8; waited += 50) {
            Thread.sleep(50);
        }
        assertEquals(8, Midlet.call(Game.get(results, "items"), "getSize"));
        assertEquals("Gi\u1ea3i \u0111\u1eb7c bi\u1ec7t", Game.get(Midlet.call(Game.get(results, "items"), "getHead"), "title"));

        // The right soft key leaves the results before the player is moved to the next seller.
        Midlet.press(Game.RIGHT_SOFT);
        Game.standBefore(street, 11);
        Midlet.press(Game.FIRE);
        assertEquals("unnamed.HoroscopeScreen", Game.get(self, "currentMenu").getClass().getName());
        Midlet.press(Game.DOWN);
        Midlet.type("15");
        Midlet.press(Game.DOWN);
        Midlet.type("8");
        Midlet.press(Game.DOWN);
        // The reading expected below shows the year as 1990 from the typed "19901".
        Midlet.type("19901");
        Midlet.press(Game.RIGHT_SOFT);
        // a DOWN first scrolls the year field wholly into the form's view, the next one goes on to the "Xem" button
        Object fields = Game.get(Midlet.call(Game.get(self, "currentMenu"), "getSelectedTab"), "content");
        // At most 20 DOWNs are pressed, 100 ms apart, and the loop stops as soon as the selected
        // field's class name ends in "ButtonItem".
        for (int i = 0; i < 20 && !Midlet.call(fields, "getSelected").getClass().getName().endsWith("ButtonItem"); i++) {
            Midlet.press(Game.DOWN);
            Thread.sleep(100);
        }
        Midlet.press(Game.FIRE);
        // waitForPopup polls for up to 5000 ms until the popup text contains "tuổi", and returns
        // the text shown at that moment.
        assertEquals("Nam tu\u1ed5i Ng\u1ecd (15/8/1990): C\u00f4ng vi\u1ec7c thu\u1eadn l\u1ee3i, t\u00e0i l\u1ed9c d\u1ed3i d\u00e0o.",
                Game.waitForPopup(street, "tu\u1ed5i"));
        // These four keys must leave the player with no menu open, which the last assertion
        // checks.
        Midlet.press(Game.FIRE);
        Midlet.press(Game.LEFT_SOFT);
        Midlet.press(Game.DOWN);
        Midlet.press(Game.FIRE);
        assertEquals(false, Game.get(self, "menuOpen"));
    }
}
