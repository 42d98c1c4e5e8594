package unnamed;

import java.util.Vector;

/**
 * Turns the decoded bodies of the lobby and card-table messages into what the screens read (MessageProcessor
 * calls one parseXxx per server type). A body is a GamePayload (or a Reply): ints I, strings S, players P
 * (PlayerInfo), summaries R (PlayerSummary). Booleans travel as ints 0/1; card lists as card indices.
 */
public final class GameProtocol {
    private GameProtocol() {
    }

    /**
     * A Reply carries no players or summaries, so parsers that read P or R see empty lists for it.
     */
    private static GamePayload body(Object payload) {
        if (payload instanceof Reply) {
            Reply r = (Reply) payload;
            return new GamePayload(r.getInts(), r.getStrings(), null, null);
        }
        return (GamePayload) payload;
    }

    /**
     * Indices past the end read as 0 here and as "" in str. A short payload therefore gives zeros
     * instead of throwing.
     */
    private static int num(Vector v, int i) {
        return i < v.size() ? ((Integer) v.elementAt(i)).intValue() : 0;
    }

    private static String str(Vector v, int i) {
        return i < v.size() ? (String) v.elementAt(i) : "";
    }

    /** Elements from..from+count-1 of v (all the rest when count < 0). */
    private static Vector slice(Vector v, int from, int count) {
        Vector out = new Vector();
        // The loop stops at the end of v, so a count running past the end gives a shorter slice.
        for (int i = from; i < v.size() && (count < 0 || i < from + count); i++) {
            out.addElement(v.elementAt(i));
        }
        return out;
    }

    private static IntVectorPair avatar(PlayerInfo p) {
        return new IntVectorPair(p.getGender(), p.getLstAvatarId());
    }

    /** Seat 0..3 as the slot style that TableScreen.indexOfSlot looks up (0, 9, 6, 3). */
    private static int slot(PlayerInfo p) {
        int seat = p.getSeatPosition();
        // Seats outside 0..3 pass through unchanged. Example: seat 1 gives style 9, and seat 5
        // stays 5.
        return seat >= 0 && seat < 4 ? new int[] { 0, 9, 6, 3 }[seat] : seat;
    }

    // ---- lobby -----------------------------------------------------------------------------------

    /** 2 -> 42: ItemData[]. Per room: I (id, players, capacity, minCoins, stake unit, max stake or 0), S (name, group). */
    public static Object[] parseLobbyData(Object payload) {
        GamePayload p = body(payload);
        // The room count comes from the strings, two per room. Example: 4 strings make 2 rooms,
        // with room 1 at I[6..11] and S[2..3].
        ItemData[] rooms = new ItemData[p.getStrings().size() / 2];
        for (int i = 0; i < rooms.length; i++) {
            Vector I = p.getInts();
            rooms[i] = new ItemData(num(I, i * 6), str(p.getStrings(), i * 2), num(I, i * 6 + 1), num(I, i * 6 + 2),
                    str(p.getStrings(), i * 2 + 1), num(I, i * 6 + 3), num(I, i * 6 + 4));
            // A max is set only when I[i*6+5] is present and positive. Otherwise the ItemData
            // keeps its own value.
            if (i * 6 + 5 < I.size() && num(I, i * 6 + 5) > 0) {
                rooms[i].max = num(I, i * 6 + 5);
            }
        }
        return rooms;
    }

    /** Tables from I[from]: roomId, then per table (id, players, new, password, full); S per table (name, stake). */
    private static PlayerCards[] tables(GamePayload p, int from) {
        Vector I = p.getInts();
        // The table count comes from the strings, two per table, never from the ints.
        PlayerCards[] tables = new PlayerCards[p.getStrings().size() / 2];
        int roomId = num(I, from);
        for (int i = 0; i < tables.length; i++) {
            // Each table takes 5 ints after the room id. In parseEnterRoom (from = 1), I[0] is the
            // koin, I[1] the room id and table 0 is I[2..6].
            int k = from + 1 + i * 5;
            tables[i] = new PlayerCards(num(I, k), str(p.getStrings(), i * 2), num(I, k + 1), num(I, k + 2) == 1,
                    str(p.getStrings(), i * 2 + 1), num(I, k + 3) == 1, num(I, k + 4) == 1, roomId);
        }
        return tables;
    }

    /** 3 -> 4: {PlayerCards[], Integer koin}; I[0] = the player's koin, then the tables. */
    public static Object[] parseEnterRoom(Object payload) {
        GamePayload p = body(payload);
        return new Object[] { tables(p, 1), new Integer(num(p.getInts(), 0)) };
    }

    /** 5 -> 18: PlayerCards[]. */
    public static Object[] parseTables(Object payload) {
        return tables(body(payload), 0);
    }

    /**
     * 10 -> 20: a player profile. I (koin, gender, n, n avatar ids, then per game: level, wins, losses),
     * S (name, then per game: game name, what the next level needs).
     */
    public static Item parsePlayer(Object payload) {
        GamePayload p = body(payload);
        Vector I = p.getInts();
        Vector S = p.getStrings();
        Item item = new Item();
        item.setName(str(S, 0));
        // I[0], the koin, is stored through setKind.
        item.setKind(num(I, 0));
        int n = num(I, 2);
        // I[1] is the gender and I[2] the avatar count n. The avatar ids are I[3..3+n-1].
        item.avatar = new IntVectorPair(num(I, 1), slice(I, 3, n));
        // Each game takes 3 ints from 3+n and 2 strings from S[1]. Example: n = 2 puts game 0 at
        // I[5..7] with S[1] and S[2]. The loop ends when the strings run out.
        for (int i = 0, k = 3 + n; 1 + i * 2 < S.size(); i++, k += 3) {
            item.stats.addElement(new Counters(str(S, 1 + i * 2), num(I, k), num(I, k + 1), num(I, k + 2),
                    str(S, 2 + i * 2)));
        }
        return item;
    }

    /** 50 -> 6: table chat, S (sender, text). */
    public static StringPair parseTableChat(Object payload) {
        GamePayload p = body(payload);
        return new StringPair(str(p.getStrings(), 0), str(p.getStrings(), 1));
    }

    /** 263 -> 263: the bag {Vector ServerInfo, Integer outfit}; I (outfit, per item: id, price, qty, image), S per item (name, description). */
    public static Object[] parseBag(Object payload) {
        GamePayload p = body(payload);
        Vector I = p.getInts();
        Vector items = new Vector();
        // The item count comes from the strings, two per item.
        for (int i = 0; i < p.getStrings().size() / 2; i++) {
            // I[0] is the outfit, so item i's four ints start at 1 + i*4. Example: item 1 uses
            // I[5..8].
            int k = 1 + i * 4;
            items.addElement(new ServerInfo(num(I, k), str(p.getStrings(), i * 2), num(I, k + 1), num(I, k + 2),
                    str(p.getStrings(), i * 2 + 1), num(I, k + 3)));
        }
        return new Object[] { items, new Integer(num(I, 0)) };
    }

    // ---- table state (51 -> 5): P = the seated players, I = the game's extra numbers ---------------

    /** {ListItem[], Integer I[0]} */
    public static Object[] parseTableStatePhom(Object payload) {
        GamePayload p = body(payload);
        return new Object[] { listItems(p, true), new Integer(num(p.getInts(), 0)) };
    }

    /** The seats; seat is the slot style at a card table (slots), else the seat number. */
    private static ListItem[] listItems(GamePayload p, boolean slots) {
        ListItem[] items = new ListItem[p.getPlayers().size()];
        for (int i = 0; i < items.length; i++) {
            PlayerInfo pi = (PlayerInfo) p.getPlayers().elementAt(i);
            // At a card table, seat is the slot style (0, 9, 6 or 3). Otherwise it is the raw seat
            // position.
            items[i] = new ListItem(pi.getUsername(), avatar(pi), pi.getBalance(), slots ? slot(pi) : pi.getSeatPosition(),
                    pi.getIsHost() == 1, pi.getIsReady() == 1, pi.getIsPlaying() == 1);
            items[i].stolenCards = pi.getPhomLstStealCard();
            items[i].playedCards = pi.getPhomLstPlayCard();
            items[i].shownCards = pi.getPhomLstShowCard();
        }
        return items;
    }

    /** {CounterItem[], Integer I[0]} */
    public static Object[] parseTableStateTienLen(Object payload) {
        GamePayload p = body(payload);
        CounterItem[] items = new CounterItem[p.getPlayers().size()];
        for (int i = 0; i < items.length; i++) {
            PlayerInfo pi = (PlayerInfo) p.getPlayers().elementAt(i);
            items[i] = new CounterItem(pi.getUsername(), avatar(pi), pi.getBalance(), slot(pi),
                    pi.getIsHost() == 1, pi.getIsReady() == 1, pi.getIsPlaying() == 1);
            items[i].cardsLeft = pi.getTlNumCardLeft();
        }
        return new Object[] { items, new Integer(num(p.getInts(), 0)) };
    }

    /** {ExtendedEntry[]}; a player's bet is PlayerInfo.blind. */
    public static Object[] parseTableStateBaCay(Object payload) {
        GamePayload p = body(payload);
        ExtendedEntry[] items = new ExtendedEntry[p.getPlayers().size()];
        for (int i = 0; i < items.length; i++) {
            PlayerInfo pi = (PlayerInfo) p.getPlayers().elementAt(i);
            // ExtendedEntry needs the bet, which is taken from the blind field.
            items[i] = new ExtendedEntry(pi.getUsername(), avatar(pi), pi.getBalance(), slot(pi),
                    pi.getIsHost() == 1, pi.getIsReady() == 1, pi.getIsPlaying() == 1, pi.getBlind());
        }
        return new Object[] { items };
    }

    /** {ToggleItem[], Integer I[0], Integer min I[1], Integer max I[2]} */
    public static Object[] parseTableStateLieng(Object payload) {
        GamePayload p = body(payload);
        ToggleItem[] items = new ToggleItem[p.getPlayers().size()];
        for (int i = 0; i < items.length; i++) {
            PlayerInfo pi = (PlayerInfo) p.getPlayers().elementAt(i);
            items[i] = new ToggleItem(pi.getUsername(), avatar(pi), pi.getBalance(), slot(pi),
                    pi.getIsHost() == 1, pi.getIsReady() == 1, pi.getIsPlaying() == 1);
        }
        Vector I = p.getInts();
        return new Object[] { items, new Integer(num(I, 0)), new Integer(num(I, 1)), new Integer(num(I, 2)) };
    }

    /**
     * trieuphu, caro: {SizedItem[], Integer me I[0], Integer boss I[1], Integer challenger I[2], RoomSettings};
     * the settings come when I[3] (its type) is there: name S[0], players S[1..].
     */
    public static Object[] parseTableStateTrieuPhu(Object payload) {
        GamePayload p = body(payload);
        SizedItem[] items = new SizedItem[p.getPlayers().size()];
        for (int i = 0; i < items.length; i++) {
            PlayerInfo pi = (PlayerInfo) p.getPlayers().elementAt(i);
            items[i] = new SizedItem(pi.getUsername(), avatar(pi), pi.getBalance(), pi.getSeatPosition(),
                    pi.getIsHost() == 1, pi.getIsReady() == 1, pi.getIsPlaying() == 1,
                    pi.getOlpCurrentAnswer(), pi.getOlpPoint());
        }
        Vector I = p.getInts();
        RoomSettings settings = null;
        // Settings exist only when a fourth int, the type, is present. Without it the last element
        // is null.
        if (I.size() > 3) {
            // Math.max keeps the array size at 0 or more when no strings are sent. S[0] is the
            // room name and the rest are players.
            String[] players = new String[Math.max(0, p.getStrings().size() - 1)];
            for (int i = 0; i < players.length; i++) {
                players[i] = str(p.getStrings(), i + 1);
            }
            settings = new RoomSettings(num(I, 3), str(p.getStrings(), 0), players);
        }
        return new Object[] { items, new Integer(num(I, 0)), new Integer(num(I, 1)), new Integer(num(I, 2)), settings };
    }

    /** luotvan, nhaycot: {ListItem[], Integer me I[0], Integer owner I[1]} */
    public static Object[] parseTableStateLuotVan(Object payload) {
        GamePayload p = body(payload);
        return new Object[] { listItems(p, false), new Integer(num(p.getInts(), 0)), new Integer(num(p.getInts(), 1)) };
    }

    // ---- a player left (52 -> 17): S (leaver, new owner, next turn), I (kicked 0/1, new round 0/1) --

    public static Object[] parseLeavePhom(Object payload) {
        GamePayload p = body(payload);
        // Kicked is I[0]. Phom and the parsers that reuse this one drop the new-round flag I[1].
        return new Object[] { str(p.getStrings(), 0), str(p.getStrings(), 1), str(p.getStrings(), 2),
                new Integer(num(p.getInts(), 0)) };
    }

    public static Object[] parseLeaveBaCay(Object payload) {
        GamePayload p = body(payload);
        // Ba cay sends no next-turn string, so the array has only 3 entries.
        return new Object[] { str(p.getStrings(), 0), str(p.getStrings(), 1), new Integer(num(p.getInts(), 0)) };
    }

    public static Object[] parseLeaveTienLen(Object payload) {
        GamePayload p = body(payload);
        // Tien len alone passes the new-round flag, as a Boolean that is true only for 1.
        return new Object[] { str(p.getStrings(), 0), str(p.getStrings(), 1), str(p.getStrings(), 2),
                new Integer(num(p.getInts(), 0)), new Boolean(num(p.getInts(), 1) == 1) };
    }

    /** trieuphu, caro, luotvan: as phom. */
    public static Object[] parseLeaveTrieuPhu(Object payload) {
        return parseLeavePhom(payload);
    }

    /** 53 -> 7: PlayerStatus[]; S the names, I their ready flags. */
    public static Object[] parseReadyState(Object payload) {
        GamePayload p = body(payload);
        // One status per name. A missing flag reads as 0, which means not ready.
        PlayerStatus[] states = new PlayerStatus[p.getStrings().size()];
        for (int i = 0; i < states.length; i++) {
            states[i] = new PlayerStatus(str(p.getStrings(), i), num(p.getInts(), i) == 1);
        }
        return states;
    }

    // ---- start and deal (54 -> 8): I = my cards -------------------------------------------------

    /** {String first turn S[0], Vector cards} */
    public static Object[] parseStartPhom(Object payload) {
        GamePayload p = body(payload);
        // The card vector is the payload's own vector, not a copy.
        return new Object[] { str(p.getStrings(), 0), p.getInts() };
    }

    /** {Vector cards, String first turn S[0]} */
    public static Object[] parseStartTienLen(Object payload) {
        GamePayload p = body(payload);
        return new Object[] { p.getInts(), str(p.getStrings(), 0) };
    }

    /** {Vector cards} */
    public static Object[] parseStartBaCay(Object payload) {
        return new Object[] { body(payload).getInts() };
    }

    /** {Integer status I[0], Integer hand code I[1], String turn S[0], Vector cards I[2..]} */
    public static Object[] parseStartLieng(Object payload) {
        GamePayload p = body(payload);
        Vector I = p.getInts();
        // Cards start at I[2] and run to the end.
        return new Object[] { new Integer(num(I, 0)), new Integer(num(I, 1)), str(p.getStrings(), 0), slice(I, 2, -1) };
    }

    /** trieuphu: {Vector strings, Vector ints} as sent. */
    public static Object[] parseStartTrieuPhu(Object payload) {
        GamePayload p = body(payload);
        return new Object[] { p.getStrings(), p.getInts() };
    }

    /** luotvan: {Vector strings, Vector ints} as sent. */
    public static Object[] parseStartLuotVan(Object payload) {
        return parseStartTrieuPhu(payload);
    }

    /** nhaycot: {Vector strings, Vector ints} as sent. */
    public static Object[] parseStartNhayCot(Object payload) {
        return parseStartTrieuPhu(payload);
    }

    // ---- phom turns ------------------------------------------------------------------------------

    /** 55 -> 10: {String player} or, with a drawn card I[0], {String player, Integer card}. */
    public static Object[] parseDraw(Object payload) {
        GamePayload p = body(payload);
        // The card is included only when an int was sent. Screens tell the two cases apart by the
        // array length.
        if (p.getInts().size() > 0) {
            return new Object[] { str(p.getStrings(), 0), new Integer(num(p.getInts(), 0)) };
        }
        return new Object[] { str(p.getStrings(), 0) };
    }

    /**
     * 56 -> 11: a card eaten. S (eater, source, target), I (card, amount, eater's balance, victim's balance,
     * card moved from source to target).
     */
    public static DealInfo parseEat(Object payload) {
        GamePayload p = body(payload);
        Vector I = p.getInts();
        Vector S = p.getStrings();
        return new DealInfo(str(S, 0), num(I, 0), num(I, 1), num(I, 2), num(I, 3), str(S, 1), str(S, 2), num(I, 4));
    }

    /** 57 -> 9 (phom): {String player S[0], Integer card I[0], String next S[1]} */
    public static Object[] parseTurnPhom(Object payload) {
        GamePayload p = body(payload);
        return new Object[] { str(p.getStrings(), 0), new Integer(num(p.getInts(), 0)), str(p.getStrings(), 1) };
    }

    /**
     * 57 -> 9 (tien len): S (player, next, penalised player), I (cards left, finishing place, penalty 0/1,
     * penalty amount, penalised player's balance, the cards played...).
     */
    public static NoticeRecord parseTurnTienLen(Object payload) {
        GamePayload p = body(payload);
        Vector I = p.getInts();
        NoticeRecord n = new NoticeRecord();
        n.playerName = str(p.getStrings(), 0);
        n.nextTurn = str(p.getStrings(), 1);
        n.penalisedName = str(p.getStrings(), 2);
        n.cardsLeft = num(I, 0);
        n.place = num(I, 1);
        n.penalty = num(I, 2) == 1;
        n.penaltyAmount = num(I, 3);
        n.penalisedBalance = num(I, 4);
        // The cards played run from I[5] to the end. An empty vector means only the counts
        // changed.
        n.cards = slice(I, 5, -1);
        return n;
    }

    /** Card groups packed in ints from index k: a count, then that many cards, repeated. */
    private static Vector groups(Vector I, int k, int groupCount) {
        Vector groups = new Vector();
        for (int g = 0; g < groupCount && k < I.size(); g++) {
            // Each group is a count followed by that many cards. Example: [2,a,b,3,c,d,e] gives
            // [[a,b],[c,d,e]]. It stops once k passes the end.
            int n = num(I, k);
            groups.addElement(slice(I, k + 1, n));
            k += 1 + n;
        }
        return groups;
    }

    /** 58 -> 13: melds laid down: {String player S[0], String next S[1], Vector of card Vectors from I}. */
    public static Object[] parseLaidDown(Object payload) {
        GamePayload p = body(payload);
        // Integer.MAX_VALUE means groups are read until the ints run out.
        return new Object[] { str(p.getStrings(), 0), str(p.getStrings(), 1), groups(p.getInts(), 0, Integer.MAX_VALUE) };
    }

    /** 61 -> 16: cards sent: S (next, then per send: sender, target), I per send (n, n cards). */
    public static Object[] parseCardsSent(Object payload) {
        GamePayload p = body(payload);
        Vector S = p.getStrings();
        // Each send uses two strings after the next-turn name. Example: 5 strings give 2 sends.
        // With 0 strings, (0-1)/2 is 0 in Java, so there are no sends.
        Vector cards = groups(p.getInts(), 0, (S.size() - 1) / 2);
        Vector sends = new Vector();
        // If fewer card groups arrive than sends, only the sends that have cards are built.
        for (int i = 0; i < cards.size(); i++) {
            sends.addElement(new NamedVector(str(S, 1 + i * 2), (Vector) cards.elementAt(i), str(S, 2 + i * 2)));
        }
        return new Object[] { sends, str(S, 0) };
    }

    // ---- results (62 -> 14): R = one PlayerSummary per player -----------------------------------

    /** {Vector of Response}: position = result type, point = points, money = change. */
    public static Object[] parseResultPhom(Object payload) {
        Vector r = body(payload).getSummaries();
        Vector results = new Vector();
        for (int i = 0; i < r.size(); i++) {
            PlayerSummary s = (PlayerSummary) r.elementAt(i);
            results.addElement(new Response(s.getUsername(), s.getLstCardId(), s.getPosition(), s.getBalance(),
                    s.getPoint(), s.getMoney()));
        }
        return new Object[] { results };
    }

    /** {Vector of ScoreUpdate}: point = points, money = change, position = hand code, tlThoi = "Thoi 2". */
    public static Object[] parseResultBaCay(Object payload) {
        Vector r = body(payload).getSummaries();
        Vector results = new Vector();
        for (int i = 0; i < r.size(); i++) {
            PlayerSummary s = (PlayerSummary) r.elementAt(i);
            // tlThoi is true for any nonzero value, not only 1.
            results.addElement(new ScoreUpdate(s.getUsername(), s.getPoint(), s.getMoney(), s.getBalance(),
                    s.getPosition(), s.getLstCardId(), s.getTlThoi() != 0));
        }
        return new Object[] { results };
    }

    public static Object[] parseResultTienLen(Object payload) {
        return parseResultBaCay(payload);
    }

    public static Object[] parseResultTrieuPhu(Object payload) {
        return parseResultBaCay(payload);
    }

    /**
     * nhaycot (MiniGameScreen 14, laid out like the caro result of 316): the winner R[0] as
     * {name, won, points, place, "0", "0", balance}, all Strings.
     */
    public static Object[] parseResultNhayCot(Object payload) {
        // Needs at least one summary, because an empty list throws ArrayIndexOutOfBoundsException.
        // Only the first summary is used.
        PlayerSummary s = (PlayerSummary) body(payload).getSummaries().elementAt(0);
        // Every value is turned into a String, and slots 4 and 5 are always "0".
        return new Object[] { s.getUsername(), "" + s.getMoney(), "" + s.getPoint(), "" + s.getPosition(), "0", "0",
                "" + s.getBalance() };
    }
}
