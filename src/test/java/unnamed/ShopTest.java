package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import server.ShopState;

public class ShopTest extends LoggedIn {
    @Before
    public void newAccount() {
        // Each test starts from the same account, so the koin and bag amounts asserted hold
        // whatever ran before.
        ShopState.reset(server, "an");
    }

    /** The vendor's item shop: buying lowers the koin and fills the bag; with too few koin the server refuses. */
    @Test
    public void vendorSellsItemsForKoin() throws Exception {
        Object room = Game.show(Game.create("unnamed.HouseLevel"));
        Game.waitFor(Game.get(room, "mapView"), "showingIntro", false);
        Object self = Midlet.call(Game.get(room, "mapView"), "getSelf");
        // The shop menu is set on the player directly instead of walking to the vendor.
        Game.set(self, "currentMenu", Game.create("unnamed.ShopScreen", 4));
        Game.set(self, "menuOpen", true);

        // The first fire asks to confirm the purchase and the second confirms it.
        Midlet.press(Game.FIRE);
        assertEquals("Mua v\u1eadt ph\u1ea9m n\u00e0y?", Game.popupText(room));
        Midlet.press(Game.FIRE);
        // waitFor returns the field's last value, so the assert fails if 9500 is not reached in
        // time.
        assertEquals(9500, Game.waitFor(Game.session(), "money", 9500));
        assertEquals(1, ShopState.owned(server, "an", 1));
        assertTrue(Game.waitForPopup(room, "D\u00e9p").startsWith("B\u1ea1n \u0111\u00e3 mua"));

        // 100 koin is too few for the item, so the server must refuse. The last two checks show
        // nothing was taken and nothing was added.
        ShopState.setKoin(server, "an", 100);
        Midlet.press(Game.FIRE);
        Midlet.press(Game.FIRE);
        Midlet.press(Game.FIRE);
        assertTrue(Game.waitForPopup(room, "Koin").startsWith("B\u1ea1n kh\u00f4ng \u0111\u1ee7 Koin"));
        assertEquals(100, ShopState.koin(server, "an"));
        assertEquals(1, ShopState.owned(server, "an", 1));
    }

    /** The clothes shop: its seller's tabs come from the catalogue; the next shirt is tried on, bought and worn. */
    @Test
    public void clothesShopTriesOnAndSellsAnOutfit() throws Exception {
        Object room = Game.show(Game.create("unnamed.RoomScreen", false));
        // This stands the player before the clothes seller, so fire opens its shop.
        Game.standBefore(room, 5);
        Object self = Midlet.call(Game.get(room, "mapView"), "getSelf");
        Midlet.press(Game.FIRE);
        Object shop = Game.get(self, "currentMenu");
        assertEquals("unnamed.ShopScreen", shop.getClass().getName());
        // DOWN picks the shirts tab and RIGHT picks the next shirt.
        Midlet.press(Game.DOWN);
        Midlet.press(Game.RIGHT);
        Object shirt = Midlet.call(shop, "getSelectedItem");
        assertEquals("\u00c1o ki\u1ec3u", Game.get(shirt, "title"));
        Midlet.press(Game.FIRE);
        assertEquals("B\u1ea1n quy\u1ebft \u0111\u1ecbnh mua avatar \u0111\u00e3 ch\u1ecdn?", Game.popupText(room));
        Midlet.press(Game.FIRE);
        assertEquals(6000, Game.waitFor(Game.session(), "money", 6000));
        // Slot 0 of the worn outfit holds the bought shirt, item 8.
        assertEquals(8, ShopState.wearing(server, "an")[0]);
        assertEquals("B\u1ea1n \u0111\u00e3 mua \u00c1o ki\u1ec3u.", Game.waitForPopup(room, "mua"));

        // leaving for the street, where another player sees the new shirt
        Peer other = new Peer(server.getPort());
        other.send(1, null, "binh", "matkhau");
        // binh enters street_0 and reads one 250 reply. The next 250 read is then the one sent
        // when an arrives.
        other.send(273, new int[] {300, 200}, "street_0");
        other.send(250, null);
        other.receive(250);
        // Setting the session's map to street_0 makes leaving the room lead into the street.
        Game.set(Game.session(), "mapName", "street_0");
        Midlet.press(Game.FIRE);
        Midlet.press(Game.RIGHT_SOFT);
        Thread.sleep(200); // a frame: the level's soft keys take keys again once the shop is closed
        Midlet.press(Game.LEFT_SOFT);
        Midlet.press(Game.FIRE);
        assertEquals("unnamed.StreetLevel", Midlet.waitForScreen("unnamed.StreetLevel", 5000).getClass().getName());
        // The first player listed to binh is an, wearing item 8 in slot 0.
        PlayerRecord seen = (PlayerRecord) ((RoomPayload) other.receive(250)).getPlayers().elementAt(0);
        assertEquals("an", seen.getName());
        assertEquals(8, seen.getValues().getInts().elementAt(0));
        other.close();
    }

    /** "Ban than" in the house: the bag and the owned clothes are listed; the outfit chosen is saved on the server. */
    @Test
    public void outfitScreenListsTheBagAndChangesTheOutfit() throws Exception {
        // This gives an items 3, 10 and 12, filling both the clothes list and the bag tab checked
        // below.
        ShopState.give(server, "an", 3, 10, 12);
        Object house = Game.show(Game.create("unnamed.HouseLevel"));
        Object map = Game.get(house, "mapView");
        Game.waitFor(map, "showingIntro", false);
        Midlet.call(map, "onAction", "info", new Object[0]);
        Object outfit = Midlet.waitForScreen("net.norvovo.OutfitScreen", 5000);
        Game.waitFor(outfit, "modal", false);
        Object list = Game.get(outfit, "itemList");
        // "Bo trang diem" and the two owned clothes; then the bag's tab
        assertEquals(3, Midlet.call(Game.get(list, "items"), "getSize"));
        Midlet.press(Game.RIGHT);
        assertEquals("x Tim", Game.get(Game.get(list, "selectedItem"), "text"));
        Midlet.press(Game.LEFT);
        Midlet.press(Game.DOWN);
        Midlet.press(Game.FIRE);
        Object chosen = Game.get(list, "selectedItem");
        Midlet.press(Game.RIGHT_SOFT);
        assertEquals("B\u1ea1n quy\u1ebft \u0111\u1ecbnh thay \u0111\u1ed5i qu\u1ea7n \u00e1o ?", Game.popupText(outfit));
        Midlet.press(Game.FIRE);
        Midlet.waitForScreen("unnamed.HouseLevel", 5000);
        // The pause lets the server store the new outfit before it is read.
        Thread.sleep(300);
        assertEquals(Midlet.call(chosen, "getItemId"), ShopState.wearing(server, "an")[0]);
    }
}
