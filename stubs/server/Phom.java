// Part of the stand-in game server (see GameServer): the phỏm tables: deal, draw, eat, discard, melds and the result.
package server;

import java.io.IOException;
import java.util.Collections;
import java.util.Random;
import java.util.Vector;

import unnamed.GamePayload;
import unnamed.PlayerSummary;
import unnamed.PlayerSummaryBuilder;
import unnamed.Reply;

/**
 * A round of phỏm at a table of a "phom" room. Cards are the client's indices 0..51: rank index / 4 (ace low, "A23456789TJQK"),
 * suit index % 4. The owner is dealt ten cards and discards first; the others nine. Each turn a player draws (55) or eats the
 * last discard (56), and discards (57); at the turn after the third discard the player lays down the melds (58) and may send
 * cards onto the others' melds (61) before discarding. The round ends when everyone has discarded four times, the pile is
 * out or a player declares Ù (63); the stake moves by the places.
 */
final class Phom implements Handler {
    private final GameServer server;
    /** Shuffles the deck; a test may put a seeded one here. */
    Random random = new Random();

    /** One round being played at a table (kept in Table.game). */
    private static final class Round {
        final Client[] players;
        final Vector<Integer>[] hands;
        /** The discards shown in each player's row (an eaten card leaves it). */
        final Vector<Integer>[] rows;
        final Vector<Integer>[] eaten;
        final Vector<Vector<Integer>>[] melds;
        final int[] discarded;
        final boolean[] laidDown;
        final Vector<Integer> pile = new Vector<Integer>();
        int turn;
        /** Whether the player at turn has drawn or eaten (the first player starts with ten cards). */
        boolean drawn = true;
        boolean sendOffered;
        int lastCard = -1;
        /** The first of the result, who starts the next round. */
        Client winner;

        @SuppressWarnings("unchecked")
        Round(Client[] players) {
            this.players = players;
            int n = players.length;
            hands = new Vector[n];
            rows = new Vector[n];
            eaten = new Vector[n];
            melds = new Vector[n];
            for (int i = 0; i < n; i++) {
                hands[i] = new Vector<Integer>();
                rows[i] = new Vector<Integer>();
                eaten[i] = new Vector<Integer>();
                melds[i] = new Vector<Vector<Integer>>();
            }
            discarded = new int[n];
            laidDown = new boolean[n];
        }

        int indexOf(Client client) {
            for (int i = 0; i < players.length; i++) {
                if (players[i] == client) {
                    return i;
                }
            }
            return -1;
        }

        String name(int i) {
            return players[i].name();
        }
    }

    Phom(GameServer server) {
        this.server = server;
    }

    public boolean handle(Client client, int type, Reply request) throws IOException {
        Table table = client.table;
        if (table == null || !"phom".equals(table.room.gameType)) {
            return false;
        }
        Round round = table.playing && table.game instanceof Round ? (Round) table.game : null;
        Vector ints = request.getInts();
        switch (type) {
            case 54:
                start(client, table);
                return true;
            case 52:
                // leaving while playing loses the round; the lobby then seats the player out
                forfeit(client, table, round);
                return false;
            case 55:
            case 56:
            case 57:
            case 58:
            case 61:
            case 63:
                int me = round == null ? -1 : round.indexOf(client);
                if (me < 0 || me != round.turn) {
                    refuse(client, "Chưa đến lượt bạn");
                } else if (type == 55) {
                    draw(table, round, me);
                } else if (type == 56) {
                    eat(client, table, round, me, cards(ints, 0, ints.size()));
                } else if (type == 57) {
                    discard(client, table, round, me, ints.isEmpty() ? -1 : (Integer) ints.elementAt(0));
                } else if (type == 58) {
                    layDown(client, table, round, me, groups(ints));
                } else if (type == 61) {
                    send(client, table, round, me, !ints.isEmpty() && (Integer) ints.elementAt(0) == 1);
                } else {
                    finish(client, table, round, me, groups(ints));
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * The owner starts: every seated player but the owner must be ready; the deck is shuffled and dealt, ten cards
     * to the last round's winner (else the owner), who discards first.
     */
    private void start(Client client, Table table) {
        Vector<Client> seated = new Vector<Client>();
        boolean allReady = true;
        Client previous = table.game instanceof Round ? ((Round) table.game).winner : null;
        int first = table.seatOf(previous != null && table.seatOf(previous) >= 0 ? previous : client);
        for (int k = 0; k < table.seats.length; k++) {
            int seat = (first + k) % table.seats.length;
            if (table.seats[seat] != null) {
                seated.add(table.seats[seat]);
                allReady &= table.seats[seat] == table.owner || table.ready[seat];
            }
        }
        if (client != table.owner) {
            refuse(client, "Bạn không phải là chủ bàn");
            return;
        }
        if (table.playing) {
            refuse(client, "Ván bài đã bắt đầu");
            return;
        }
        if (seated.size() < 2 || !allReady) {
            refuse(client, "Chưa đủ người sẵn sàng");
            return;
        }
        Round round = new Round(seated.toArray(new Client[0]));
        for (int card = 0; card < 52; card++) {
            round.pile.add(card);
        }
        Collections.shuffle(round.pile, random);
        for (int i = 0; i < round.players.length; i++) {
            for (int k = i == 0 ? 10 : 9; k > 0; k--) {
                round.hands[i].add(round.pile.remove(round.pile.size() - 1));
            }
            Collections.sort(round.hands[i]);
        }
        table.game = round;
        table.playing = true;
        java.util.Arrays.fill(table.ready, false);
        for (int i = 0; i < round.players.length; i++) {
            Reply deal = new Reply().addString(round.name(0));
            for (int card : round.hands[i]) {
                deal.addInt(card);
            }
            round.players[i].send(54, deal);
        }
    }

    /** Draws the top of the pile: the drawer sees the card, the others only who drew. */
    private void draw(Table table, Round round, int me) {
        if (round.drawn || round.pile.isEmpty()) {
            refuse(round.players[me], "Bạn đã bốc bài");
            return;
        }
        int card = round.pile.remove(round.pile.size() - 1);
        round.hands[me].add(card);
        round.drawn = true;
        for (int i = 0; i < round.players.length; i++) {
            Reply drawn = new Reply().addString(round.name(me));
            round.players[i].send(55, i == me ? drawn.addInt(card) : drawn);
        }
        askToLayDown(round, me);
    }

    /** Eats the previous player's discard with two cards of the hand that make a meld with it; the victim pays. */
    private void eat(Client client, Table table, Round round, int me, Vector<Integer> cards) {
        int victim = (me + round.players.length - 1) % round.players.length;
        Vector<Integer> meld = new Vector<Integer>(cards);
        meld.add(round.lastCard);
        if (round.drawn || round.lastCard < 0 || cards.size() != 2 || !round.hands[me].containsAll(cards)
                || !isMeld(meld)) {
            refuse(client, "Không ăn được quân này");
            return;
        }
        int card = round.lastCard;
        round.rows[victim].remove((Integer) card);
        round.hands[me].add(card);
        round.eaten[me].add(card);
        round.lastCard = -1;
        round.drawn = true;
        int amount = pay(round.players[victim], client, table.stake * round.discarded[victim]);
        table.sendAll(56, new Reply().addString(round.name(me)).addString("").addString("").addInt(card)
                .addInt(amount).addInt(client.account.koin).addInt(round.players[victim].account.koin).addInt(0));
        askToLayDown(round, me);
    }

    /** After the third discard, the player's next draw or eat is followed by the call to lay down (59 -> "Hạ"). */
    private void askToLayDown(Round round, int me) {
        if (round.discarded[me] == 3 && !round.laidDown[me]) {
            round.players[me].send(59, new Reply());
        }
    }

    private void discard(Client client, Table table, Round round, int me, int card) {
        if (!round.drawn || !round.hands[me].contains(card) || round.eaten[me].contains(card)) {
            refuse(client, "Không đánh được quân này");
            return;
        }
        if (round.discarded[me] == 3 && !round.laidDown[me]) {
            refuse(client, "Bạn phải hạ bài trước");
            return;
        }
        round.hands[me].remove((Integer) card);
        round.rows[me].add(card);
        round.discarded[me]++;
        round.lastCard = card;
        round.turn = (me + 1) % round.players.length;
        round.drawn = false;
        table.sendAll(57, new Reply().addString(round.name(me)).addString(round.name(round.turn)).addInt(card));
        boolean allDone = true;
        for (int done : round.discarded) {
            allDone &= done == 4;
        }
        if (allDone || round.pile.isEmpty()) {
            end(table, round, -1);
        }
    }

    /** Lays the melds down; then the player may send cards onto the others' melds (64 -> "Gửi"), or discards. */
    private void layDown(Client client, Table table, Round round, int me, Vector<Vector<Integer>> groups) {
        if (!round.drawn || round.laidDown[me] || round.discarded[me] != 3 || !areMelds(round, me, groups)) {
            refuse(client, "Không hạ được bài này");
            return;
        }
        Vector<Integer> melded = new Vector<Integer>();
        for (Vector<Integer> group : groups) {
            melded.addAll(group);
        }
        if (!melded.containsAll(round.eaten[me])) {
            refuse(client, "Quân bài đã ăn bắt buộc phải xếp vào phỏm");
            return;
        }
        round.hands[me].removeAll(melded);
        round.melds[me].addAll(groups);
        round.laidDown[me] = true;
        table.sendAll(58, packed(new Reply().addString(round.name(me)).addString(""), groups));
        if (sends(round, me).isEmpty()) {
            toDiscard(table, round, me);
        } else {
            round.sendOffered = true;
            client.send(64, new Reply());
        }
    }

    /** Sends (or not) every card of the hand that fits another player's meld; one card is kept to discard. */
    private void send(Client client, Table table, Round round, int me, boolean accept) {
        if (!round.sendOffered) {
            refuse(client, "Không có quân để gửi");
            return;
        }
        round.sendOffered = false;
        Reply sent = new Reply().addString("");
        Vector<Integer> counts = new Vector<Integer>();
        Vector<Integer> cards = new Vector<Integer>();
        Vector<int[]> moves;
        while (accept && round.hands[me].size() > 1 && !(moves = sends(round, me)).isEmpty()) {
            int[] move = moves.elementAt(0);
            round.hands[me].remove((Integer) move[0]);
            round.melds[move[1]].elementAt(move[2]).add(move[0]);
            sent.addString(round.name(me)).addString(round.name(move[1]));
            counts.add(1);
            cards.add(move[0]);
        }
        for (int i = 0; i < counts.size(); i++) {
            sent.addInt(counts.elementAt(i)).addInt(cards.elementAt(i));
        }
        table.sendAll(61, sent);
        toDiscard(table, round, me);
    }

    /** Tells everyone that the player is to discard now (55 without a card -> the discard buttons). */
    private void toDiscard(Table table, Round round, int me) {
        table.sendAll(55, new Reply().addString(round.name(me)));
    }

    /** Ù: the player shows melds holding at least nine cards of the hand and wins the round. */
    private void finish(Client client, Table table, Round round, int me, Vector<Vector<Integer>> groups) {
        int melded = 0;
        for (Vector<Integer> group : groups) {
            melded += group.size();
        }
        if (!round.drawn || melded < 9 || !areMelds(round, me, groups)) {
            refuse(client, "Bạn chưa Ù");
            return;
        }
        for (Vector<Integer> group : groups) {
            round.hands[me].removeAll(group);
        }
        end(table, round, me);
    }

    /**
     * The result: the Ù player first, then by the points left in hand (a player with no meld laid down is "Cháy",
     * last). The second pays one stake, the third two, the last three, a Cháy player four, everyone five to an Ù.
     */
    private void end(Table table, Round round, int u) {
        int n = round.players.length;
        Integer[] order = new Integer[n];
        final int[] points = new int[n];
        for (int i = 0; i < n; i++) {
            order[i] = i;
            for (int card : round.hands[i]) {
                points[i] += card / 4 + 1;
            }
            points[i] = i == u ? 0 : u < 0 && round.melds[i].isEmpty() ? 1000 : points[i];
        }
        java.util.Arrays.sort(order, (a, b) -> a == u ? -1 : b == u ? 1 : points[a] - points[b]);
        int[] delta = new int[n];
        for (int place = 1; place < n; place++) {
            int i = order[place];
            int times = u >= 0 ? 5 : points[i] == 1000 ? 4 : place == n - 1 ? 3 : place;
            delta[i] = -pay(round.players[i], round.players[order[0]], table.stake * times);
            delta[order[0]] -= delta[i];
        }
        Vector<PlayerSummary> summaries = new Vector<PlayerSummary>();
        for (int place = 0; place < n; place++) {
            int i = order[place];
            PlayerSummaryBuilder b = PlayerSummary.newBuilder().setUsername(round.name(i))
                    .setBalance(round.players[i].account.koin).setMoney(delta[i]).setPoint(points[i])
                    .setPosition(place < 3 && place < n - 1 ? place + 1 : 0);
            for (int card : round.hands[i]) {
                b.addLstCardId(card);
            }
            summaries.add(GamePayload.summary(b));
        }
        round.winner = round.players[order[0]];
        table.playing = false;
        table.sendAll(62, new GamePayload(null, null, null, summaries));
    }

    /** Moves koin from one player to another, no more than the payer has; returns the amount moved. */
    private static int pay(Client from, Client to, int amount) {
        amount = Math.min(amount, from.account.koin);
        from.account.koin -= amount;
        to.account.koin += amount;
        return amount;
    }

    /** The cards of the hand that fit another laid-down player's meld: {card, player, meld}. */
    private static Vector<int[]> sends(Round round, int me) {
        Vector<int[]> moves = new Vector<int[]>();
        for (int card : round.hands[me]) {
            for (int p = 0; p < round.players.length; p++) {
                for (int m = 0; p != me && m < round.melds[p].size(); m++) {
                    Vector<Integer> meld = new Vector<Integer>(round.melds[p].elementAt(m));
                    meld.add(card);
                    if (isMeld(meld)) {
                        moves.add(new int[] {card, p, m});
                    }
                }
            }
        }
        return moves;
    }

    /** Whether the groups are melds of distinct cards of the player's hand. */
    private static boolean areMelds(Round round, int me, Vector<Vector<Integer>> groups) {
        Vector<Integer> seen = new Vector<Integer>();
        for (Vector<Integer> group : groups) {
            if (!isMeld(group) || !round.hands[me].containsAll(group)) {
                return false;
            }
            for (int card : group) {
                if (seen.contains(card)) {
                    return false;
                }
                seen.add(card);
            }
        }
        return true;
    }

    /** Three or more cards of one rank, or three or more consecutive cards of one suit (the ace is low). */
    static boolean isMeld(Vector<Integer> cards) {
        if (cards.size() < 3) {
            return false;
        }
        Vector<Integer> sorted = new Vector<Integer>(cards);
        Collections.sort(sorted);
        boolean sameRank = true;
        boolean run = true;
        for (int i = 1; i < sorted.size(); i++) {
            int a = sorted.elementAt(i - 1);
            int b = sorted.elementAt(i);
            sameRank &= a / 4 == b / 4;
            run &= a % 4 == b % 4 && b / 4 == a / 4 + 1;
        }
        return sameRank || run;
    }

    /** The cards from..to-1 of a request. */
    private static Vector<Integer> cards(Vector ints, int from, int to) {
        Vector<Integer> cards = new Vector<Integer>();
        for (int i = from; i < to && i < ints.size(); i++) {
            cards.add((Integer) ints.elementAt(i));
        }
        return cards;
    }

    /** Groups packed as the client packs them: a count, then that many cards, repeated. */
    private static Vector<Vector<Integer>> groups(Vector ints) {
        Vector<Vector<Integer>> groups = new Vector<Vector<Integer>>();
        for (int k = 0; k < ints.size(); k += 1 + (Integer) ints.elementAt(k)) {
            groups.add(cards(ints, k + 1, k + 1 + (Integer) ints.elementAt(k)));
        }
        return groups;
    }

    private static Reply packed(Reply reply, Vector<Vector<Integer>> groups) {
        for (Vector<Integer> group : groups) {
            reply.addInt(group.size());
            for (int card : group) {
                reply.addInt(card);
            }
        }
        return reply;
    }

    /** A refused move: the reason as a dialog (48), then 302 with the player's koin, which ends the wait. */
    private static void refuse(Client client, String reason) {
        client.send(48, new Reply().addString(reason));
        client.send(302, new Reply().addInt(client.account.koin).addString(reason));
    }

    /** A player who leaves (or goes) in the middle of a round ends it as Cháy, whatever was laid down. */
    private void forfeit(Client client, Table table, Round round) {
        int me = round == null ? -1 : round.indexOf(client);
        if (me >= 0) {
            round.melds[me].clear();
            end(table, round, -1);
        }
    }

    public void left(Client client) {
        Table table = client.table;
        if (table != null) {
            forfeit(client, table, table.playing && table.game instanceof Round ? (Round) table.game : null);
        }
    }
}
