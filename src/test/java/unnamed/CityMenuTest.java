/*
 * Starts a server and the phone in the city as "khanh", then goes through the city's soft-key menu
 * one entry at a time. Each entry is opened, its screen is checked by class name, and the city is
 * reopened before the next entry.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import server.GameServer;

public class CityMenuTest {

    /** Each entry of the city's soft-key menu opens its screen. */
    @Test
    public void eachCityMenuEntryOpensItsScreen() throws Exception {
        GameServer server = Phone.serve();
        Object city = Phone.startInCity(server, "khanh");
        // -7 is the right soft key in the MIDP codes listed in Game; it is pressed once before the
        // loop starts.
        Midlet.press(-7);
        // the bag (entry 3) is answered by the shop's area of the server
        String[] screens = {"net.norvovo.GiftScreen", "net.norvovo.FeedbackScreen", "unnamed.CardListScreen", null,
                "unnamed.MailScreen", "net.norvovo.GuideScreen", "unnamed.CardChargeScreen"};
        for (int entry = 0; entry < screens.length; entry++) {
            // A null entry is skipped, so entry 3 is never opened in this loop.
            if (screens[entry] == null) {
                continue;
            }
            // The left soft key opens the menu, and then entry DOWN presses follow; for entry 4,
            // four DOWNs land on "unnamed.MailScreen".
            Midlet.press(-6);
            for (int i = 0; i < entry; i++) {
                Midlet.press(-2);
            }
            Midlet.press(-5);
            assertEquals(screens[entry], Midlet.waitForScreen(screens[entry], 5000).getClass().getName());
            // Reopening the city closes the opened screen, so the next pass counts its DOWN
            // presses from the menu's top again.
            Phone.open(city);
            Midlet.waitForScreen("unnamed.CityScreen", 5000);
        }
        server.close();
    }
}
