package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import server.GameServer;

/**
 * The city and its walkable levels with a second player: Bem logged in as "an", a Peer as "binh" (a Thần tài).
 * The jobs run in order from the city, each ending where the next begins.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WorldTest {
    /**
     * One server and one second player serve the whole class. A job that fails can leave the next
     * one on the wrong screen.
     */
    private static GameServer server;
    private static Peer binh;

    @BeforeClass
    public static void logIn() throws Throwable {
        // These are set before Phone.serve. An areaSize of 2 makes area 1 full with an and binh,
        // which job4 relies on.
        System.setProperty("server.thantai", "binh");
        System.setProperty("server.areaSize", "2");
        System.setProperty("server.zombieDelay", "300");
        System.setProperty("server.chaseTime", "2000");
        server = Phone.serve();
        Phone.startNew("an", "mk");
        Midlet.press(-7); // closes the news
        binh = new Peer(server.getPort());
        binh.send(1, null, "binh", "mk");
        // Waits for binh's login reply, so binh is in the world before job1 starts.
        binh.receive(1);
    }

    @AfterClass
    public static void close() throws Throwable {
        // The peer is closed before the server it talks to.
        binh.close();
        server.close();
    }

    /** Arrows move the gate selector the way pressed; fire on SAN NHAC enters the bar; walking into THOAT leaves it. */
    @Test
    public void job1CityGatesOpenTheirLevels() throws Throwable {
        Object city = Midlet.currentScreen();
        waitForView(city);
        // The two arrays are parallel and must keep the same length: gates[i] is the gate selected
        // after keys[i]. For example, the first key, -4, selects gate 4.
        int[] keys = {-4, -4, -2, -3, -2, -1, -3, -1, -4, -2, -3, -2};
        int[] gates = {4, 1, 5, 0, 3, 0, 0, 2, 4, 0, 0, 3};
        for (int i = 0; i < keys.length; i++) {
            Midlet.press(keys[i]);
            Object selector = Midlet.field(view(city), GameRoom.class, "focusSprite");
            assertEquals("after key " + i, gates[i], Midlet.field(Midlet.field(selector, SelectorSprite.class,
                    "selected"), BaseSprite.class, "kind"));
        }
        // The selector ends on gate 3, the bar's, as in job7.
        Midlet.press(-5);
        Object bar = Midlet.waitForScreen("unnamed.BarLevel", 5000);
        // 316 is the arrival y in the bar. The timed walk below starts from there.
        assertEquals(316, Midlet.field(waitForSelf(bar), BaseSprite.class, "y"));
        hold(-3, 150); // left, then down into the exit sign
        hold(-2, 800);
        assertEquals("unnamed.CityScreen", Midlet.waitForScreen("unnamed.CityScreen", 5000).getClass().getName());
    }

    /**
     * Walking stops at the margin and sends the clamped position to the other player; its moves and arrival show, and
     * its leaving while a screen of the level is open.
     */
    @Test
    public void job2WalkWithAnotherPlayer() throws Throwable {
        // binh enters the beach first, so it is already there when an arrives.
        enter("beach_0", 300, 200);
        Object sea = enterFromCity(2, "unnamed.SeaLevel");
        Object self = waitForSelf(sea);
        assertNotNull(find(sea, "binh"));
        // The room data binh receives must list an first.
        assertEquals("an", ((PlayerRecord) ((RoomPayload) binh.receive(250)).getPlayers().elementAt(0)).getName());

        hold(-1, 1500); // up, to the beach's 100 px margin, which the avatar's head does not pass
        Thread.sleep(1200);
        int y = ((Integer) Midlet.field(self, BaseSprite.class, "y")).intValue();
        // The margin is 100, so y must be between 100 and 126.
        assertTrue("y " + y, y >= 100 && y <= 100 + 26);
        // Position replies sent on the way are skipped until one carries the clamped y. Element 1
        // of each reply holds y.
        while (((Integer) ((Reply) binh.receive(264)).getInts().elementAt(1)).intValue() != y) {
            // the steps before
        }

        // binh moves to x 200, which the next assert reads on its sprite.
        binh.send(9, new int[] {200, 150, 0});
        Thread.sleep(1500);
        assertEquals(200, Midlet.field(find(sea, "binh"), BaseSprite.class, "x"));
        // it leaves while Bem is in "Nạp Koin" of the level's menu: the level still hears it and shows it gone after
        Phone.press(100, -6, -2, -2, -5);
        Midlet.waitForScreen("unnamed.CardChargeScreen", 5000);
        // binh leaves while the card screen covers the level, then waits for its own reply.
        binh.send(260, null);
        binh.receive(260);
        Thread.sleep(300);
        Midlet.press(-7);
        assertEquals(sea, Midlet.waitForScreen("unnamed.SeaLevel", 5000));
        assertNull(find(sea, "binh"));
    }

    /** A beach sign moves to another sub-map at its arrival point; exit_wap, the shop's door and its way out. */
    @Test
    public void job3Warps() throws Throwable {
        // binh left the beach at the end of job2, so it enters again.
        enter("beach_0", 300, 200);
        Object sea = Midlet.currentScreen();
        // The captions ask for sub-map 1. 91 is the x where an arrives there.
        barrier(sea, "bar_wap", "1", "1");
        Thread.sleep(1500);
        assertEquals(1, Midlet.field(view(sea), GameRoom.class, "selectedIndex"));
        assertEquals(91, Midlet.field(waitForSelf(sea), BaseSprite.class, "x"));
        // binh is told an left its sub-map.
        assertEquals("an", ((ErrorMessage) binh.receive(260)).getText());
        barrier(sea, "exit_wap");
        // exit_wap returns to the city, where gate 1 opens the street.
        Object street = enterFromCity(1, "unnamed.StreetLevel");
        waitForSelf(street);
        barrier(street, "shop_wap");
        Object shop = Midlet.waitForScreen("unnamed.RoomScreen", 5000);
        barrier(shop, "exit_off");
        street = Midlet.waitForScreen("unnamed.StreetLevel", 5000);
        // Coming back out of the shop puts an at x 90.
        assertEquals(90, Midlet.field(waitForSelf(street), BaseSprite.class, "x"));
        toCity(street);
    }

    /** The area sign lists the areas with their load; a full one is refused; another one moves the player there. */
    @Test
    public void job4AreaSwitch() throws Throwable {
        // binh is still on the beach from job3.
        Object sea = enterFromCity(2, "unnamed.SeaLevel");
        waitForSelf(sea);
        assertNotNull(find(sea, "binh"));
        barrier(sea, "swap_area");
        Thread.sleep(1000);
        assertEquals("unnamed.AreaSelectMenu", Midlet.field(self(sea), PlayerSprite.class, "currentMenu").getClass()
                .getName());
        Midlet.press(-5); // Khu 1: an and binh, full
        // The popup is the refusal for the full area.
        assertNotNull(Midlet.field(sea, BaseScreen.class, "popup"));
        Midlet.press(-7);
        barrier(sea, "swap_area");
        Thread.sleep(1000);
        Midlet.press(-2);
        Midlet.press(-2);
        Midlet.press(-5); // Khu 3
        // binh sees an leave area 1.
        assertEquals("an", ((ErrorMessage) binh.receive(260)).getText());
        Thread.sleep(1500);
        assertEquals(3, Midlet.field(Midlet.staticField(net.norvovo.GameSession.class, "instance"),
                net.norvovo.GameSession.class, "seat"));
        // binh stays in area 1, so it is not shown in an's new area.
        assertNull(find(sea, "binh"));
        // binh switches to an's area and asks for its room data, so it shows again.
        binh.send(274, new int[] {2, 300, 200}, "beach_0");
        binh.receive(273);
        binh.send(250, null);
        binh.receive(250);
        Thread.sleep(500);
        assertNotNull(find(sea, "binh"));
    }

    /** The park's guide speaks its line and, faced and fired at, opens its rules. */
    @Test
    public void job5Npcs() throws Throwable {
        // job4 ended on the beach.
        toCity(Midlet.currentScreen());
        Object park = enterFromCity(5, "unnamed.ParkScreen");
        waitForSelf(park);
        Object guide = find(park, "HUONG DAN");
        Midlet.call(guide, "tick", 1);
        // The second tick is 21000 after the first, which is enough for the guide to speak.
        Midlet.call(guide, "tick", 21000);
        Object tooltip = Midlet.field(Midlet.field(guide, PlayerSprite.class, "playerData"), CharacterNameLabel.class,
                "speakItem");
        assertFalse("".equals(Midlet.field(tooltip, Tooltip.class, "text")));
        // Walking left turns the avatar to face the guide before fire.
        hold(-3, 300);
        Thread.sleep(300);
        Midlet.press(-5);
        assertEquals(Midlet.field(guide, GameMenuScreen.class, "menu"), Midlet.field(self(park), PlayerSprite.class,
                "currentMenu"));
        toCity(park);
    }

    /** A Thần tài drops koin in front of the player, who picks it up: the balance grows, the other sees it taken. */
    @Test
    public void job6ItemsOnTheGround() throws Throwable {
        enter("beach_0", 450, 250);
        Object sea = enterFromCity(2, "unnamed.SeaLevel");
        Object self = waitForSelf(sea);
        hold(-4, 100); // face right
        Thread.sleep(1200);
        int x = ((Integer) Midlet.field(self, BaseSprite.class, "x")).intValue();
        int y = ((Integer) Midlet.field(self, BaseSprite.class, "y")).intValue();
        binh.send(318, new int[] {x + 30, y - 30, 0}); // in front of the player
        binh.receive(271);
        Thread.sleep(500);
        // Fire picks up the drop in front of the avatar.
        Midlet.press(-5);
        Reply picked = (Reply) binh.receive(272);
        assertEquals("an", picked.getStrings().elementAt(0));
        Thread.sleep(300);
        // 10500 holds only if no earlier job changed the balance.
        assertEquals(10500, Midlet.field(Midlet.staticField(net.norvovo.GameSession.class, "instance"),
                net.norvovo.GameSession.class, "money"));
        toCity(sea);
    }

    /** In the bar the server names a zombie; a slipper on it wins the thrower's prize; a zombie not hit wins its own. */
    @Test
    public void job7ZombieGame() throws Throwable {
        enter("bar_0", 200, 300);
        Object bar = enterFromCity(3, "unnamed.BarLevel");
        waitForSelf(bar);
        // The server names the zombie of the round, either an or binh.
        String zombie = ((ErrorMessage) binh.receive(268)).getText();
        Thread.sleep(300);
        assertEquals(Boolean.TRUE, Midlet.field(Midlet.field(find(bar, zombie), PlayerSprite.class, "playerData"),
                CharacterNameLabel.class, "zombie"));
        // Either way the other player throws at the zombie: an at binh, or binh at an.
        if (zombie.equals("binh")) {
            Midlet.call(view(bar), "onAction", "action", new Object[] {"an", "binh", "0"});
        } else {
            binh.send(22, new int[] {0}, "an");
        }
        Reply won = (Reply) binh.receive(269);
        String winner = (String) won.getStrings().elementAt(0);
        Thread.sleep(300);
        Vector ticker = (Vector) Midlet.field(view(bar), GameRoom.class, "messages");
        assertTrue(ticker.lastElement().toString().startsWith("Ch\u00fac m\u1eebng ng\u01b0\u1eddi ch\u01a1i \""
                + winner + "\""));

        binh.send(250, null); // the next round
        zombie = ((ErrorMessage) binh.receive(268)).getText();
        // No one was hit this round, so the zombie named is the one that wins.
        assertEquals(zombie, ((Reply) binh.receive(270)).getStrings().elementAt(0));
        Thread.sleep(300);
        assertTrue(ticker.lastElement().toString().startsWith("Ch\u00fac m\u1eebng zombie \"" + zombie + "\""));
        // The zombie flag clears once the round is over.
        assertEquals(Boolean.FALSE, Midlet.field(Midlet.field(find(bar, zombie), PlayerSprite.class, "playerData"),
                CharacterNameLabel.class, "zombie"));
    }

    /** An egg thrown along the street's row from far off lands on the player, who is held until it is done. */
    @Test
    public void job8EggAlongARow() throws Throwable {
        // job7 ends in the bar.
        toCity(Midlet.currentScreen());
        // binh stands far off at x 700 on row 200, the same row as an.
        enter("street_0", 700, 200);
        Object self = waitForSelf(enterFromCity(1, "unnamed.StreetLevel"));
        assertEquals(200, Midlet.field(self, BaseSprite.class, "y"));
        binh.send(22, new int[] {16}, "an");
        Thread.sleep(1000);
        assertEquals(Boolean.TRUE, Midlet.field(self, PlayerSprite.class, "frozen"));
        // Polls for up to 15 s in steps of 500 ms.
        for (int waited = 0; waited < 15000 && Boolean.TRUE.equals(Midlet.field(self, PlayerSprite.class, "frozen"));
                waited += 500) {
            Thread.sleep(500);
        }
        assertEquals(Boolean.FALSE, Midlet.field(self, PlayerSprite.class, "frozen"));
    }

    private static Object view(Object screen) throws Throwable {
        // Levels read mapView as declared in ChatShopScreen, and the city as declared in
        // CityScreen.
        return Midlet.field(screen, screen instanceof Object && screen.getClass().getName().equals("unnamed.CityScreen")
                ? CityScreen.class : ChatShopScreen.class, "mapView");
    }

    private static Object self(Object screen) throws Throwable {
        return Midlet.call(view(screen), "getSelf");
    }

    /** Waits for the level's room data to show the player's own avatar. */
    private static Object waitForSelf(Object screen) throws Throwable {
        waitForView(screen);
        return self(screen);
    }

    /** Waits for the screen's map to be loaded, its opening done and, in a level, the player's own avatar there. */
    private static void waitForView(Object screen) throws Throwable {
        // Polls for up to 5 s in steps of 100 ms before failing.
        for (int waited = 0; waited < 5000; waited += 100) {
            Object view = view(screen);
            if (view != null && Boolean.FALSE.equals(Midlet.field(view, GameRoom.class, "loading"))
                    && Boolean.FALSE.equals(Midlet.field(view, GameRoom.class, "showingIntro"))
                    && (view.getClass().getName().equals("unnamed.MapRenderer") || self(screen) != null)) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("the map did not open");
    }

    private static Object find(Object screen, String name) throws Throwable {
        return Midlet.call(view(screen), "findSprite", name);
    }

    /** The selector's choice of a gate, and the level it opens. */
    private static Object enterFromCity(int gate, String level) throws Throwable {
        Object city = Midlet.waitForScreen("unnamed.CityScreen", 5000);
        Vector sprites = (Vector) Midlet.field(view(city), GameRoom.class, "sprites");
        for (int i = 0; i < sprites.size(); i++) {
            Object sprite = sprites.elementAt(i);
            if (sprite.getClass().getName().equals("unnamed.Cursor")
                    && ((Integer) Midlet.field(sprite, BaseSprite.class, "kind")).intValue() == gate) {
                // If no cursor has the gate's kind, nothing is chosen and waitForScreen gives up
                // after 5 s.
                Midlet.call(city, "onPopupResult", "gate_selected", new Object[] {sprite});
            }
        }
        return Midlet.waitForScreen(level, 5000);
    }

    /** The exit sign: back to the city. */
    private static void toCity(Object screen) throws Throwable {
        barrier(screen, "exit_wap");
        Midlet.waitForScreen("unnamed.CityScreen", 5000);
    }

    /** What the player's avatar reports on bumping into a sign. */
    private static void barrier(Object screen, String... caption) throws Throwable {
        Midlet.call(screen, "onPopupResult", "game_action_barrier", caption);
    }

    /** The second player enters the map and asks for its room data. */
    private static void enter(String map, int x, int y) throws Throwable {
        // Message 273 enters the map and 250 asks for its room data. Each one waits for its own
        // reply.
        binh.send(273, new int[] {x, y}, map);
        binh.receive(273);
        binh.send(250, null);
        binh.receive(250);
    }

    /** Holds a phone key down for a time. */
    private static void hold(int keyCode, int millis) throws Throwable {
        Object canvas = Midlet.staticField(dalnerel.controller.AppController.class, "instance");
        // Calls the hook directly, so the key reaches the game without the canvas's key events.
        Midlet.call(canvas, "keyPressee", keyCode);
        Thread.sleep(millis);
        Midlet.call(canvas, "keyReleasee", keyCode);
    }
}
