package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import server.ShopState;

public class RankingTest extends LoggedIn {
    @BeforeClass
    public static void otherAccounts() {
        ShopState.account(server, "binh", 2, 50000);
        ShopState.account(server, "chi", 1, 20000);
    }

    /** "Thanh tich": the top lists come from the server's accounts, richest first; a row opens the mail dialog. */
    @Test
    public void topListsAreTheServersAccountsAndARowSendsMail() throws Exception {
        Game.show(Game.create("unnamed.AchievementScreen"));
        Midlet.press(Game.DOWN);
        Midlet.press(Game.FIRE);
        Object top = Midlet.waitForScreen("unnamed.LevelChatScreen", 5000);
        assertEquals(Arrays.asList("binh", "chi", "an"), Game.names(Game.get(top, "itemList")));
        Midlet.press(Game.FIRE);
        Object dialog = Game.get(top, "inputField");
        assertTrue((Boolean) Midlet.call(dialog, "isDismissed"));
        Midlet.press('h');
        Midlet.press(Game.FIRE);
        assertEquals("binh", Game.get(top, "selectedName"));
        assertTrue((Boolean) Game.get(top, "modal"));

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
            for (int i = screen.contains("Level") ? 3 : 4; i > 0; i--) {
                Midlet.press(Game.DOWN);
            }
            Midlet.press(Game.FIRE);
            Object list = Midlet.waitForScreen(screen, 5000);
            assertEquals(screen, list.getClass().getName());
            assertEquals(3, Game.names(Game.get(list, "itemList")).size());
        }
    }
}
