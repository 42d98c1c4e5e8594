package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

/** A round of ba cây and one of liêng: Bem logged in as "an" joins the table of a second player, "binh", its owner. */
public class BaCayLiengTest extends LoggedIn {
    private static final int FIRE = -5;
    private static final int LEFT_SOFT = -6;
    private static final int RIGHT_SOFT = -7;
    private static final int DOWN = -2;

    /**
     * Binh sits first at the first table of the game's first room; Bem opens the game's room list, enters that room,
     * joins that table and says it is ready.
     */
    private static Object join(String gameType, int room, String screen, Peer binh) throws Exception {
        // Binh logs in and takes the room's first table (room * 100 + 1, e.g. 13 gives 1301)
        // before Bem arrives, so binh is its owner.
        binh.send(1, null, "binh", "mk");
        binh.receive(1);
        binh.send(3, new int[] {room});
        binh.receive(3);
        binh.send(51, new int[] {room * 100 + 1});
        binh.receive(51);
        // The screen class is loaded through the running MIDlet's class loader, so it is the class
        // the game itself uses. It is then pushed as the pending screen.
        Object list = Class.forName("unnamed.RoomListScreen", true,
                org.microemu.MIDletBridge.getCurrentMIDlet().getClass().getClassLoader())
                .getConstructor(String.class).newInstance(gameType);
        Object loop = Midlet.staticField(dalnerel.controller.GameLoop.class, "instance");
        Midlet.call(Midlet.call(loop, "getScreens"), "setPending", list);
        // Keys are pressed only once the list stops being modal, so they are not lost while it
        // loads.
        waitFor(Midlet.waitForScreen("unnamed.RoomListScreen", 5000), BaseScreen.class, "modal", false);
        Midlet.press(FIRE);
        Midlet.waitForScreen("unnamed.TableListScreen", 5000);
        Midlet.press(FIRE);
        Object table = Midlet.waitForScreen(screen, 5000);
        assertEquals(screen, table.getClass().getName());
        Midlet.press(FIRE); // Sẵn sàng
        // Binh must receive the ready notice (53) before the table is used.
        binh.receive(53);
        waitFor(table, BaseScreen.class, "modal", false);
        return table;
    }

    /** Xong game, then Rời bàn and Có: back at the table list. */
    private static void finishAndLeave() throws Exception {
        // Xong game, Rời bàn, then Có.
        Midlet.press(RIGHT_SOFT);
        Midlet.press(RIGHT_SOFT);
        Midlet.press(FIRE);
        assertEquals("unnamed.TableListScreen", Midlet.waitForScreen("unnamed.TableListScreen", 5000).getClass().getName());
    }

    private static Object player(Object table, String name) throws Exception {
        return Midlet.call(table, "findPlayer", name);
    }

    private static Object waitFor(Object owner, Class type, String field, Object value) throws Exception {
        // Polls every 50 ms for up to 5 s and returns the last value read. A timeout therefore
        // shows as a failed assertEquals by the caller, not as an exception.
        for (int waited = 0; waited < 5000 && !value.equals(Midlet.field(owner, type, field)); waited += 50) {
            Thread.sleep(50);
        }
        return Midlet.field(owner, type, field);
    }

    private static int money() throws Exception {
        return (Integer) Midlet.field(Midlet.staticField(net.norvovo.GameSession.class, "instance"),
                net.norvovo.GameSession.class, "money");
    }

    /** Bem bets from the menu, the owner starts, both flip (one card, then the rest), the points decide who pays. */
    @Test
    public void baCayRound() throws Exception {
        Peer binh = new Peer(server.getPort());
        Object table = join("bacay", 13, "unnamed.GameRoom2", binh);

        Midlet.press(LEFT_SOFT); // Menu
        Midlet.press(DOWN);
        Midlet.press(FIRE); // Đặt tiền
        Midlet.press(DOWN);
        Midlet.press(FIRE); // Đặt 200
        // Binh sees the 200 bet as code 70 naming "an".
        assertEquals("an", ((Reply) binh.receive(70)).getStrings().elementAt(0));
        assertEquals("200", waitFor(player(table, "an"), SlotChoiceView.class, "label", "200"));

        binh.send(54, null); // Bắt đầu
        Vector binhCards = ((Reply) binh.receive(54)).getInts();
        assertEquals(3, binhCards.size());
        assertEquals(2, waitFor(table, GameRoom2.class, "phase", 2));

        Midlet.press(FIRE); // Lật: one card up, seen by binh
        Reply flipped = (Reply) binh.receive(200);
        assertEquals("an", flipped.getStrings().elementAt(0));
        assertEquals(1, flipped.getInts().size());

        // Binh flips his three cards before Bem flips the rest.
        binh.send(200, new int[] {(Integer) binhCards.elementAt(0), (Integer) binhCards.elementAt(1),
                (Integer) binhCards.elementAt(2)});
        binh.receive(200);
        Midlet.press(RIGHT_SOFT); // Lật tất
        Vector lines = ((GamePayload) binh.receive(62)).getSummaries();
        assertEquals(3, waitFor(table, GameRoom2.class, "phase", 3));

        PlayerSummary owner = (PlayerSummary) lines.elementAt(0);
        PlayerSummary an = (PlayerSummary) lines.elementAt(1);
        // The higher position takes the 200 stake from the other, and equal positions pay nothing.
        // For example, an at 7 and the owner at 4 gives an +200 and the owner -200.
        int diff = an.getPosition() - owner.getPosition();
        assertEquals(diff > 0 ? 200 : diff < 0 ? -200 : 0, an.getMoney());
        assertEquals(-an.getMoney(), owner.getMoney());
        assertEquals(an.getPosition(), Midlet.field(player(table, "an"), SlotChoiceView.class, "count"));
        // Bem's session money must equal the balance the server sent.
        assertEquals(an.getBalance(), money());
        finishAndLeave();
        binh.close();
    }

    /** The owner starts; Bem raises within the step; binh's raise past it is refused; binh folds and Bem takes the pot. */
    @Test
    public void liengRound() throws Exception {
        Peer binh = new Peer(server.getPort());
        Object table = join("lieng", 19, "unnamed.GameRoomScreen", binh);

        binh.send(54, null); // Bắt đầu
        Reply deal = (Reply) binh.receive(54);
        assertEquals(200, deal.getInts().elementAt(0)); // the pot: two stakes
        assertEquals("an", deal.getStrings().elementAt(0));
        assertEquals(2, waitFor(table, GameRoomScreen.class, "state", 2)); // Bem's turn: Tố, Úp bỏ

        Midlet.press(FIRE); // Tố: the dialog offers the bid, 0
        // Xóa removes the offered 0 before 100 is typed.
        Midlet.press(RIGHT_SOFT); // Xóa
        Midlet.type("100");
        Midlet.press(FIRE);
        Reply raised = (Reply) binh.receive(76);
        assertEquals("an", raised.getStrings().elementAt(0));
        // The third int is the pot after the raise: 200 + 100 = 300.
        assertEquals(300, raised.getInts().elementAt(2));
        assertEquals(5, waitFor(table, GameRoomScreen.class, "state", 5));

        // 1101 lies past the allowed step, so the server answers with code 48 and the refusal
        // text.
        binh.send(76, new int[] {1101});
        assertEquals("Giá trị không hợp lệ", ((Reply) binh.receive(48)).getStrings().elementAt(0));
        binh.send(78, null); // Úp bỏ
        Vector lines = ((GamePayload) binh.receive(62)).getSummaries();
        assertEquals(4, waitFor(table, GameRoomScreen.class, "state", 4));

        PlayerSummary an = (PlayerSummary) lines.elementAt(1);
        // Bem's net gain is 100: the 300 pot less his own 200 (stake and raise).
        assertEquals(100, an.getMoney());
        // The folded owner's line carries position -1.
        assertEquals(-1, ((PlayerSummary) lines.elementAt(0)).getPosition());
        assertEquals(an.getBalance(), money());
        finishAndLeave();
        binh.close();
    }
}
