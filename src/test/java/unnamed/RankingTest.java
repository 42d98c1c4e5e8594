/*
 * Checks the games hall's rankings screens in the emulated phone against the server that LoggedIn
 * shares. The player is walked into the hall's sign, and each list is opened from the
 * AchievementScreen menu by a counted number of down presses, with its rows checked by name. A
 * mail sent from a row is verified on the server side by a Peer that logs in as the recipient. The
 * right soft key leads back from each list to the menu, and finally to the lobby map.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import server.ShopState;

public class RankingTest extends LoggedIn {
    /**
     * Runs once before the test, so that the top lists hold three rows, expected in the order
     * binh, chi, an.
     */
    @BeforeClass
    public static void otherAccounts() {
        ShopState.account(server, "binh", 2, 50000);
        ShopState.account(server, "chi", 1, 20000);
    }

    /**
     * The games hall's sign opens "Thanh tich": the personal record opens LevelScreen; the top lists come from the
     * server's accounts, richest first, and a row's message reaches that player's mailbox; back stands the player under
     * the sign again.
     */
    @Test
    public void hallSignOpensTheRankingsAndARowSendsMail() throws Exception {
        Object map = Game.get(Game.show(Game.create("unnamed.LobbyLevel")), "mapView");
        Game.waitFor(map, "showingIntro", false);
        Object self = Midlet.call(map, "getSelf");
        // Placing the player at 275,200 and pressing up walks into the hall's sign, which must
        // open AchievementScreen.
        Game.set(self, "x", 275);
        Game.set(self, "y", 200);
        Phone.press(100, Game.UP);
        Midlet.waitForScreen("unnamed.AchievementScreen", 5000);
        Midlet.press(Game.FIRE);
        Object record = Midlet.waitForScreen("net.norvovo.LevelScreen", 5000);
        assertEquals("an", Midlet.call(Game.get(record, "profile"), "getName"));

        Midlet.press(Game.RIGHT_SOFT);
        Midlet.waitForScreen("unnamed.AchievementScreen", 5000);
        Midlet.press(Game.DOWN);
        Midlet.press(Game.FIRE);
        Object top = Midlet.waitForScreen("unnamed.LevelChatScreen", 5000);
        assertEquals(Arrays.asList("binh", "chi", "an"), Game.names(Game.get(top, "itemList")));
        Midlet.press(Game.FIRE);
        Object dialog = Game.get(top, "inputField");
        assertTrue((Boolean) Midlet.call(dialog, "isDismissed"));
        // The single key 'h' becomes the mail's text, which request 48 later reads back with the
        // sender as ["an", "h"].
        Midlet.press('h');
        Midlet.press(Game.FIRE);
        assertEquals("binh", Game.get(top, "selectedName"));
        assertEquals("\u0110\u00e3 g\u1eedi th\u01b0 cho binh.", Game.waitForPopup(top, "binh"));
        // The mail is checked from binh's own login, not from the sender's screen.
        Peer binh = new Peer(server.getPort());
        binh.send(1, null, "binh", "pw");
        binh.receive(1);
        binh.send(48, null);
        assertEquals(Arrays.asList("an", "h"), ((Reply) binh.receive(48)).getStrings());
        binh.close();

        Midlet.press(Game.RIGHT_SOFT);
        Midlet.press(Game.RIGHT_SOFT);
        Midlet.waitForScreen("unnamed.AchievementScreen", 5000);
        Midlet.press(Game.DOWN);
        Midlet.press(Game.DOWN);
        Midlet.press(Game.FIRE);
        Object rich = Midlet.waitForScreen("unnamed.MessageChatScreen", 5000);
        assertEquals(Arrays.asList("binh", "chi", "an"), Game.names(Game.get(rich, "itemList")));

        // "Anh hung duong pho" (317) and "Hot girl - hot boy" (318)
        for (String screen : new String[] {"unnamed.LevelChatScreen", "unnamed.MessageChatScreen"}) {
            Midlet.press(Game.RIGHT_SOFT);
            Midlet.waitForScreen("unnamed.AchievementScreen", 5000);
            // Menu rows are counted from the top: the personal record takes 0 downs, top 1, rich
            // 2, so "Level" needs 3 and the other needs 4.
            for (int i = screen.contains("Level") ? 3 : 4; i > 0; i--) {
                Midlet.press(Game.DOWN);
            }
            Midlet.press(Game.FIRE);
            Object list = Midlet.waitForScreen(screen, 5000);
            assertEquals(screen, list.getClass().getName());
            assertEquals(3, Game.names(Game.get(list, "itemList")).size());
        }

        Midlet.press(Game.RIGHT_SOFT);
        Midlet.waitForScreen("unnamed.AchievementScreen", 5000);
        Midlet.press(Game.RIGHT_SOFT);
        map = Game.get(Midlet.waitForScreen("unnamed.LobbyLevel", 5000), "mapView");
        // The returned map must finish loading before the position check below.
        assertEquals(Boolean.FALSE, Game.waitFor(map, "loading", false));
        assertEquals(275, Game.get(Midlet.call(map, "getSelf"), "x"));
    }
}
