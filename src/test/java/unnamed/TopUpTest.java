package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import server.ShopState;

/**
 * The balance starts at 10000 koin, and every check below expects it unchanged.
 */
public class TopUpTest extends LoggedIn {
    /** "Nap Koin": the scratch card is refused by the server with its text, the koin stay, the spinner clears. */
    @Test
    public void scratchCardIsRefusedAndSmsPackIsNeverSent() throws Exception {
        Object charge = Game.create("unnamed.CardChargeScreen");
        Midlet.call(charge, "setParent", Midlet.currentScreen());
        Game.show(charge);
        Midlet.press(Game.DOWN);
        Midlet.press(Game.FIRE);
        Midlet.press(Game.DOWN);
        Midlet.press(Game.FIRE);
        Midlet.type("123456789012");
        Midlet.press(Game.FIRE);
        Midlet.type("98765432");
        Midlet.press(Game.FIRE);
        assertEquals("N\u1ea1p th\u1ebb kh\u00f4ng th\u00e0nh c\u00f4ng: m\u00e1y ch\u1ee7 n\u00e0y kh\u00f4ng nh\u1eadn th\u1ebb c\u00e0o.",
                Game.waitForPopup(charge, "th\u1ebb c\u00e0o"));
        // The refusal must also clear the modal flag. Otherwise the screen stays blocked behind
        // the spinner.
        assertFalse((Boolean) Game.get(charge, "modal"));
        assertEquals(10000, Game.get(Game.session(), "money"));
        // The balance is checked on the server too, so no koin were credited behind the phone's
        // back.
        assertEquals(10000, ShopState.koin(server, "an"));

        // the SMS packs of the login: the host has no SMS, the screen shows its error
        Midlet.call(Midlet.staticField(AppConfig.class, "pending"), "addElement",
                Game.create("unnamed.NamedRef", "NAP", "8751", "15000"));
        Midlet.press(Game.FIRE);
        Midlet.press(Game.RIGHT_SOFT);
        Midlet.press(Game.FIRE);
        Midlet.press(Game.FIRE);
        assertEquals("\u1ee8ng d\u1ee5ng s\u1ebd so\u1ea1n tin nh\u1eafn n\u1ea1p Koin?", Game.popupText(charge));
        // This confirms the prompt. Sending then fails because the host has no SMS.
        Midlet.press(Game.FIRE);
        assertEquals("G\u1eedi tin nh\u1eafn th\u1ea5t b\u1ea1i. Xin h\u00e3y th\u1eed l\u1ea1i", Game.waitForPopup(charge, "th\u1ea5t b\u1ea1i"));
        // A failed SMS must not change the server's balance.
        assertEquals(10000, ShopState.koin(server, "an"));
    }

    /** The top-up seller in a level: a card for another player is refused too, and the level's spinner clears. */
    @Test
    public void levelShopRefusesACardForAnotherPlayer() throws Exception {
        Object house = Game.show(Game.create("unnamed.HouseLevel"));
        Object map = Game.get(house, "mapView");
        Game.waitFor(map, "showingIntro", false);
        Object self = Midlet.call(map, "getSelf");
        Game.set(self, "currentMenu", Game.create("unnamed.ShopScreen", 0));
        Game.set(self, "menuOpen", true);
        Midlet.press(Game.DOWN);
        Midlet.press(Game.FIRE);
        Midlet.press(Game.DOWN);
        Midlet.press(Game.LEFT_SOFT);
        Midlet.press(Game.FIRE);
        // The card is for another player, so the refusal text below names binh.
        Midlet.type("binh");
        Midlet.press(Game.FIRE);
        Midlet.type("123456789012");
        Midlet.press(Game.FIRE);
        Midlet.type("98765432");
        Midlet.press(Game.FIRE);
        assertEquals("N\u1ea1p th\u1ebb cho binh kh\u00f4ng th\u00e0nh c\u00f4ng: m\u00e1y ch\u1ee7 n\u00e0y kh\u00f4ng nh\u1eadn th\u1ebb c\u00e0o.",
                Game.waitForPopup(house, "th\u1ebb c\u00e0o"));
        assertFalse((Boolean) Game.get(house, "modal"));
        // The card was for binh, so an's own balance must not move.
        assertEquals(10000, ShopState.koin(server, "an"));
    }

    /** "Nhan koin mien phi": an empty number is refused on the phone; the gift SMS is never sent, the error shows. */
    @Test
    public void freeKoinSmsIsNeverSent() throws Exception {
        Object gift = Game.show(Game.create("net.norvovo.GiftScreen", Midlet.currentScreen()));
        // Fire with the number still empty gives the prompt before anything is sent.
        Midlet.press(Game.FIRE);
        assertEquals("H\u00e3y nh\u1eadp s\u1ed1 \u0111i\u1ec7n tho\u1ea1i", Game.popupText(gift));
        // This dismisses the prompt so the number can be typed.
        Midlet.press(Game.FIRE);
        Midlet.type("0912345678");
        Midlet.press(Game.FIRE);
        assertEquals("G\u1eedi tin nh\u1eafn th\u1ea5t b\u1ea1i. Xin h\u00e3y th\u1eed l\u1ea1i", Game.waitForPopup(gift, "th\u1ea5t b\u1ea1i"));
    }
}
