package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import server.GameServer;
import server.PhotoReceiver;

/**
 * Two players in the game hall: "an" in Bem (keys pressed as on the phone), "binh" a raw socket. Before Bem logs
 * in, binh mails an, so the login brings the unread-mail prompt.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SocialTest {
    /**
     * These are shared by the tests, which run by name in order, each starting where the one
     * before left off.
     */
    private static GameServer server;
    private static PhotoReceiver photos;
    private static Peer binh;

    @BeforeClass
    public static void twoPlayersInTheHall() throws Exception {
        server = Phone.serve();
        // Port 0 gives the photo receiver a free port, and the upload property is built from it.
        photos = new PhotoReceiver(server, 0);
        // an's account and character are made on a socket first, then the socket is closed so Bem
        // can log in as an.
        Peer an = login("an", 2);
        an.close();
        binh = login("binh", 1);
        // The mail goes out while an is offline, so it waits for Bem's login and brings the unread
        // prompt.
        binh.send(11, null, "an", "Chao an");
        assertEquals("\u0110\u00e3 g\u1eedi th\u01b0 cho an.", ((ErrorMessage) binh.receive(11)).getText());

        // This must be set before Midlet.start() for Bem to upload photos to this receiver.
        System.setProperty("bem.upload", "http://localhost:" + photos.getPort() + "/upload");
        Midlet.start();
        Phone.logIn("an", "matkhau");
        waitFor("unnamed.CityScreen");
    }

    @AfterClass
    public static void stop() throws Exception {
        photos.close();
        server.close();
    }

    private static Peer login(String name, int gender) throws Exception {
        Peer peer = new Peer(server.getPort());
        peer.send(1, null, name, "matkhau");
        peer.receive(1);
        peer.send(41, new int[] {gender});
        peer.receive(41); // set before an's socket closes: closed with the news unread, it is reset and 41 may be lost
        return peer;
    }

    /** The named player's sprite on an's screen (fields only: reflective calls into the MIDlet wear out). */
    private static Object sprite(String name) throws Exception {
        // Only fields are read here, for the reason given above.
        Object room = Midlet.field(Midlet.currentScreen(), ChatShopScreen.class, "mapView");
        for (Object sprite : (Vector) Midlet.field(room, GameRoom.class, "sprites")) {
            if (sprite.getClass().getName().endsWith("PlayerSprite")
                    && name.equals(Midlet.field(look(sprite), CharacterNameLabel.class, "name"))) {
                return sprite;
            }
        }
        return null;
    }

    private static Object look(Object sprite) throws Exception {
        return Midlet.field(sprite, PlayerSprite.class, "playerData");
    }

    /** The titles of an's chat window tabs. */
    private static String tabs() throws Exception {
        String titles = "";
        Object contacts = Midlet.field(sprite("an"), PlayerSprite.class, "mainMenu");
        for (Object tab : (Vector) Midlet.field(contacts, ScrollList.class, "items")) {
            titles += Midlet.field(tab, ScreenTab.class, "title") + ";";
        }
        return titles;
    }

    private static void waitForPopup() throws Exception {
        // The wait polls for up to 15 s in 100 ms steps and returns without failing if no popup
        // shows. The next step's check then fails.
        for (int waited = 0; waited < 15000; waited += 100) {
            Object popup = Midlet.field(Midlet.currentScreen(), BaseScreen.class, "popup");
            if (popup != null && Boolean.TRUE.equals(Midlet.call(popup, "isVisible"))) {
                return;
            }
            Thread.sleep(100);
        }
    }

    private static void waitFor(String className) throws Exception {
        assertEquals(className, Midlet.waitForScreen(className, 15000).getClass().getName());
    }

    /** Mail (and the entry to the hall): the unread prompt after login opens the mailbox with binh's mail. */
    @Test
    public void a_mailKeptForTheNextLoginAndOpenedByItsPrompt() throws Exception {
        waitForPopup();
        Midlet.press(-6); // "Đọc"
        waitFor("unnamed.MailScreen");
        // The pause lets the mailbox list fill before it is counted.
        Thread.sleep(500);
        Object list = Midlet.field(Midlet.currentScreen(), MailScreen.class, "mailList");
        assertEquals(1, Midlet.field(Midlet.field(list, ListPanel.class, "items"), NodeList.class, "size"));
        // A mail to a name with no account is refused with an error text.
        binh.send(11, null, "ai", "?");
        assertEquals("Kh\u00f4ng c\u00f3 ng\u01b0\u1eddi ch\u01a1i ai.", ((ErrorMessage) binh.receive(11)).getText());
        Midlet.press(-6); // "Soạn thư": the name, its cursor moved to the start, is not left in the text box
        Midlet.type("binh");
        for (int key : new int[] {-3, -3, -3, -3, -5}) {
            Midlet.press(key);
        }
        assertEquals("", Midlet.call(Midlet.field(Midlet.currentScreen(), MailScreen.class, "inputField"), "getText"));
        Midlet.press(-6); // "Đóng"

        Midlet.press(-7); // back to the city, its news closed, gate 0, "Trung tâm thành phố"
        waitFor("unnamed.CityScreen");
        // Half a second between keys lets each screen appear before the next key arrives.
        for (int key : new int[] {-7, -5, -5}) {
            Thread.sleep(500);
            Midlet.press(key);
        }
        waitFor("unnamed.LobbyLevel");
        // binh joins the hall near an's spot and reads its 250 reply, so both are in the same
        // room.
        binh.send(273, new int[] {230, 200}, "trochoi");
        binh.send(250, null);
        binh.receive(250);
        // The pause lets an's screen add binh's sprite before the next test looks for it.
        Thread.sleep(1000);
    }

    /** An action from the circular menu reaches both screens; binh's emote and fight show on an's. */
    @Test
    public void b_actionsAndEmotesPlayOnBothScreens() throws Exception {
        Midlet.press(-5); // the circular menu, "Hành động", "Ném dép"
        Midlet.press(-5);
        Midlet.press(-5);
        Reply slipper = (Reply) binh.receive(266);
        // The strings name the thrower and the target, and the ints are [0].
        assertEquals("[an, binh][0]", "" + slipper.getStrings() + slipper.getInts());
        Thread.sleep(300);
        assertEquals(Boolean.TRUE, Midlet.field(sprite("binh"), PlayerSprite.class, "frozen"));

        // 23 and 22 are binh's emote and fight, aimed at an.
        binh.send(23, new int[] {9});
        binh.send(22, new int[] {21}, "an");
        Reply fight = (Reply) binh.receive(266);
        assertEquals(4, fight.getStrings().size());
        Thread.sleep(300);
        assertEquals(Boolean.TRUE, Midlet.field(look(sprite("binh")), CharacterNameLabel.class, "faceFlashing"));
    }

    /** A public line is sent once and seen over the avatar and in "Chung"; a whisper reaches binh alone. */
    @Test
    public void c_chatLinesWhispersAndTicker() throws Exception {
        Midlet.type("xin");
        Midlet.press(-5);
        assertEquals("[an, xin]", "" + ((Reply) binh.receive(50)).getStrings());
        // No second 50 within half a second shows the line was sent only once.
        assertFalse(binh.receives(50, 500));
        // The "!binh" prefix makes a whisper, which arrives as 48 rather than 50.
        Midlet.type("!binh psst");
        Midlet.press(-5);
        assertEquals("[an, psst]", "" + ((Reply) binh.receive(48)).getStrings());
        assertFalse(binh.receives(50, 500));

        binh.send(50, null, "chao");
        binh.send(39, null, "tin");
        binh.send(12, null, "rieng", "an");
        // A whisper to a name that is not online comes back to binh as a 48 error.
        binh.send(12, null, "?", "ai");
        assertEquals("[ai kh\u00f4ng tr\u1ef1c tuy\u1ebfn.]", "" + ((Reply) binh.receive(48)).getStrings());
        Thread.sleep(500);
        Object bubble = Midlet.field(look(sprite("binh")), CharacterNameLabel.class, "speakItem");
        assertEquals("chao", Midlet.field(bubble, Tooltip.class, "text"));
        // binh's whisper opened a tab beside "Chung".
        assertEquals("Chung;binh;", tabs());
        Vector ticker = (Vector) Midlet.field(Midlet.staticField(net.norvovo.GameSession.class, "instance"),
                net.norvovo.GameSession.class, "pairs");
        // The first ticker entry comes from binh's 39 line.
        assertEquals("binh", Midlet.field(ticker.elementAt(0), StringPair.class, "first"));
        Midlet.press(-7); // close the private-chat invitation
    }

    /** binh's friend request is accepted on an's screen; both lists show it, and the server keeps it past a login. */
    @Test
    public void d_friendsAskedAcceptedListedAndKept() throws Exception {
        binh.send(32, null, "an");
        waitForPopup();
        Midlet.press(-6); // "Đồng ý"
        assertEquals("[an \u0111\u00e3 \u0111\u1ed3ng \u00fd k\u1ebft b\u1ea1n v\u1edbi b\u1ea1n.]",
                "" + ((Reply) binh.receive(48)).getStrings());
        // A pause after each key lets each menu open before the next one.
        for (int key : new int[] {-5, -3, -3, -3, -3, -3, -5, -3, -5}) { // "Bạn bè", "Danh sách bạn"
            Midlet.press(key);
            Thread.sleep(300);
        }
        waitFor("unnamed.CardListScreen");
        Object list = Midlet.field(Midlet.currentScreen(), ListSelectScreen.class, "listView");
        assertEquals(1, Midlet.field(Midlet.field(list, ListPanel.class, "items"), NodeList.class, "size"));
        Midlet.press(-7);
        waitFor("unnamed.LobbyLevel");
        Object bubble = Midlet.field(look(sprite("binh")), CharacterNameLabel.class, "speakItem");
        binh.send(50, null, "5\u20ac"); // the font lacks "€": the bubble is narrower than the "5"
        Thread.sleep(500);
        // The bubble splits the text into two lines, "5" and "€".
        assertEquals("[5, \u20ac]", "" + Midlet.field(bubble, Tooltip.class, "lines"));
        binh.send(50, null, "\u20ac");
        Thread.sleep(500);
        // A lone "€" stays one line.
        assertEquals("[\u20ac]", "" + Midlet.field(bubble, Tooltip.class, "lines"));

        binh.close();
        // A fresh login checks that the server kept the friendship, not only the open session.
        binh = login("binh", 1);
        binh.send(31, null);
        PlayerRecord an = (PlayerRecord) ((CardPacket) binh.receive(14)).getRecords().elementAt(0);
        assertEquals("an 2 1", an.getName() + " " + an.getListIndex() + " " + an.getHiddenFlag());
        binh.send(15, null, "an"); // "Kết bạn" at a card table
        assertEquals("[an \u0111\u00e3 l\u00e0 b\u1ea1n c\u1ee7a b\u1ea1n., an]", "" + ((Reply) binh.receive(15)).getStrings());
    }

    /** binh asks for an's photo; an takes it with the (blank) camera and sends it; binh is offered it and loads it. */
    @Test
    public void e_photoAskedTakenSentAndSeen() throws Exception {
        binh.send(310, null, "an");
        assertEquals("[\u0110\u00e3 g\u1eedi l\u1eddi xin xem \u1ea3nh \u0111\u1ebfn an.]", "" + ((Reply) binh.receive(310)).getStrings());
        waitForPopup();
        Midlet.press(-6); // "Có"
        waitFor("unnamed.ImageUploadScreen");
        Object upload = Midlet.currentScreen();
        assertEquals("binh", Midlet.field(upload, ImageUploadScreen.class, "recipient"));
        Midlet.press(-6); // "Chụp ảnh": the viewfinder
        Thread.sleep(500);
        // The Command is built with the game's loader so commandAction accepts it. Type 4 is
        // Command.OK and priority is 1.
        Object shoot = upload.getClass().getClassLoader().loadClass("javax.microedition.lcdui.Command")
                .getConstructor(String.class, int.class, int.class).newInstance("Ch\u1ee5p", 4, 1);
        Midlet.call(upload, "commandAction", shoot, Midlet.staticField(dalnerel.controller.AppController.class, "instance"));
        Thread.sleep(500);
        Midlet.press(-6); // "Gửi ảnh"
        Reply offer = (Reply) binh.receive(311);
        // The second string is empty.
        assertEquals("[an, ]", "" + offer.getStrings());
        binh.send(311, new int[] {1}, "an"); // "Xem"
        Reply shown = (Reply) binh.receive(314);
        // The second string is the photo's URL. 0x89 then 'P' begin the PNG signature.
        InputStream photo = new URL((String) shown.getStrings().elementAt(1)).openStream();
        assertEquals(0x89, photo.read());
        assertEquals('P', photo.read());
        photo.close();
    }
}
