// Part of the stand-in game server (see GameServer): the ba cây and liêng tables: deal, flips, raises, folds and the result.
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import unnamed.GamePayload;
import unnamed.PlayerSummary;
import unnamed.PlayerSummaryBuilder;
import unnamed.Reply;

/**
 * Takes requests only from players at a "bacay" or "lieng" table. The owner starts (54): three cards each. Ba cây:
 * each player flips one card or all (200), relayed to the table; when all are up, or 15 s are over, every player's
 * points (sum of the card values modulo 10) are compared with the owner's, and the loser pays the player's bet (70).
 * Liêng: each player puts the table stake in the pot; in turn a player puts from the bid up to the bid plus ten
 * stakes (76) or folds (78), 20 s a turn; when all have matched the bid, or one is left, the best hand takes the pot.
 */
final class BaCayLieng implements Handler {
    private static final int BACAY_SECONDS = 15;
    private static final int LIENG_TURN_SECONDS = 20;

    private final GameServer server;
    private final java.util.Random random = new java.util.Random();
    private final Timer timer = new Timer(true);
    /** The ba cây bets of the players who are not the owner; the table stake until they set one. */
    private final Map<Client, Integer> bets = new HashMap<Client, Integer>();

    /** A round being played, kept in Table.game. */
    private static final class Round {
        final Client[] players;
        final int[][] hands;
        /** Ba cây: the cards each player has turned up. */
        final int[] shown;
        /** The koin each player has staked: the ba cây bet, the liêng stake and puts. */
        final int[] paid;
        /** Liêng: who has folded, whose turn it is, the bid to match, the pot, and who has matched it. */
        final boolean[] folded;
        int turn;
        int bid;
        int pot;
        int matched;
        /** Counts the moves, so that a timeout finds out whether the move it waits for has come. */
        int moves;

        Round(List<Client> players) {
            this.players = players.toArray(new Client[0]);
            hands = new int[this.players.length][3];
            shown = new int[this.players.length];
            paid = new int[this.players.length];
            folded = new boolean[this.players.length];
        }

        int indexOf(Client client) {
            return Arrays.asList(players).indexOf(client);
        }

        int left() {
            int n = 0;
            for (boolean f : folded) {
                n += f ? 0 : 1;
            }
            return n;
        }
    }

    BaCayLieng(GameServer server) {
        this.server = server;
    }

    public boolean handle(Client client, int type, Reply request) throws IOException {
        Table table = client.table;
        if (table == null || !("bacay".equals(table.room.gameType) || "lieng".equals(table.room.gameType))) {
            return false;
        }
        boolean bacay = "bacay".equals(table.room.gameType);
        Round round = (Round) table.game;
        switch (type) {
            case 54:
                if (client != table.owner || round != null) {
                    refuse(client, "Bạn không thể bắt đầu ván");
                } else {
                    deal(table, bacay);
                }
                return true;
            case 200:
                if (!bacay) {
                    return false;
                }
                if (round == null || round.indexOf(client) < 0) {
                    refuse(client, "Bạn không ở trong ván");
                } else {
                    flip(table, round, round.indexOf(client), request.getInts().size());
                }
                return true;
            case 70:
                if (!bacay || client == table.owner) {
                    return false;
                }
                int bet = request.getInts().isEmpty() ? 0 : ((Integer) request.getInts().elementAt(0)).intValue();
                if (round != null || bet <= 0 || bet > client.account.koin) {
                    refuse(client, "Không đặt được " + bet + " koin");
                } else {
                    bets.put(client, bet);
                    table.sendAll(70, new Reply().addInt(bet).addString(client.name()));
                }
                return true;
            case 76:
            case 78:
                if (bacay) {
                    return false;
                }
                if (round == null || round.indexOf(client) != round.turn) {
                    refuse(client, "Chưa đến lượt bạn");
                } else if (type == 78) {
                    fold(table, round, round.turn);
                } else {
                    int put = request.getInts().isEmpty() ? -1 : ((Integer) request.getInts().elementAt(0)).intValue();
                    if (put < round.bid || put > round.bid + raiseStep(table)) {
                        refuse(client, "Giá trị không hợp lệ");
                    } else {
                        put(table, round, put);
                    }
                }
                return true;
            case 52:
                // leaving in a round gives it up; the lobby then seats the player out
                forfeit(client);
                return false;
            default:
                return false;
        }
    }

    public void left(Client client) {
        forfeit(client);
        bets.remove(client);
    }

    /** A player who leaves a round has turned up all cards (ba cây) or folds (liêng). */
    private void forfeit(Client client) {
        Table table = client.table;
        Round round = table != null && table.game instanceof Round ? (Round) table.game : null;
        int i = round == null ? -1 : round.indexOf(client);
        if (i < 0) {
            return;
        }
        if ("bacay".equals(table.room.gameType)) {
            flip(table, round, i, 3);
        } else if (!round.folded[i]) {
            fold(table, round, i);
        }
    }

    /** Liêng: a put may raise the bid by up to ten table stakes (the client's own step after the stake is set). */
    private static int raiseStep(Table table) {
        return table.stake * 10;
    }

    private void deal(Table table, boolean bacay) {
        List<Client> players = new ArrayList<Client>();
        for (int i = 0; i < table.seats.length; i++) {
            if (table.seats[i] != null && (table.seats[i] == table.owner || table.ready[i])) {
                players.add(table.seats[i]);
            }
        }
        if (players.size() < 2) {
            refuse(table.owner, "Chưa có ai sẵn sàng");
            return;
        }
        List<Integer> deck = new ArrayList<Integer>();
        for (int card = 0; card < 52; card++) {
            deck.add(card);
        }
        Collections.shuffle(deck, random);
        Round round = new Round(players);
        for (int i = 0; i < round.players.length; i++) {
            for (int k = 0; k < 3; k++) {
                round.hands[i][k] = deck.get(i * 3 + k);
            }
            if (bacay) {
                round.paid[i] = round.players[i] == table.owner ? 0 : betOf(table, round.players[i]);
            } else {
                round.paid[i] = table.stake;
                round.pot += table.stake;
            }
        }
        Arrays.fill(table.ready, false);
        table.playing = true;
        table.game = round;
        // liêng: the player after the owner begins
        round.turn = (players.indexOf(table.owner) + 1) % round.players.length;
        for (int i = 0; i < round.players.length; i++) {
            Reply deal = new Reply();
            if (!bacay) {
                deal.addInt(round.pot).addInt(handCode(round.hands[i])).addString(round.players[round.turn].name());
            }
            for (int card : round.hands[i]) {
                deal.addInt(card);
            }
            round.players[i].send(54, deal);
        }
        schedule(table, round, bacay ? BACAY_SECONDS : LIENG_TURN_SECONDS);
    }

    private int betOf(Table table, Client player) {
        Integer bet = bets.get(player);
        return bet == null ? table.stake : bet.intValue();
    }

    /** Ends the round (ba cây) or the turn (liêng) when its time is over and its move has not come. */
    private void schedule(final Table table, final Round round, int seconds) {
        final int move = round.moves;
        timer.schedule(new TimerTask() {
            public void run() {
                synchronized (server) {
                    if (table.game != round || round.moves != move) {
                        return;
                    }
                    if ("bacay".equals(table.room.gameType)) {
                        for (int i = 0; i < round.players.length; i++) {
                            if (round.shown[i] < 3) {
                                flip(table, round, i, 3);
                            }
                        }
                    } else {
                        fold(table, round, round.turn);
                    }
                }
            }
        }, seconds * 1000L + 1000L);
    }

    /** Ba cây: the player turns up n more cards; the table sees all the player's cards up so far. */
    private void flip(Table table, Round round, int i, int n) {
        round.shown[i] = Math.min(3, round.shown[i] + n);
        Reply shown = new Reply().addString(round.players[i].name());
        for (int k = 0; k < round.shown[i]; k++) {
            shown.addInt(round.hands[i][k]);
        }
        table.sendAll(200, shown);
        for (int s : round.shown) {
            if (s < 3) {
                return;
            }
        }
        int[] change = new int[round.players.length];
        int owner = Math.max(0, round.indexOf(table.owner));
        for (int k = 0; k < round.players.length; k++) {
            int diff = points(round.hands[k]) - points(round.hands[owner]);
            if (k != owner && diff != 0) {
                int won = diff > 0 ? round.paid[k] : -round.paid[k];
                change[k] += won;
                change[owner] -= won;
            }
        }
        end(table, round, change, true);
    }

    /** Liêng: the player to move puts koin in the pot; equal to the bid it matches, above it it raises. */
    private void put(Table table, Round round, int put) {
        int i = round.turn;
        round.paid[i] += put;
        round.pot += put;
        if (put > round.bid) {
            round.bid = put;
            round.matched = 1;
        } else {
            round.matched++;
        }
        boolean over = round.matched >= round.left();
        next(round);
        table.sendAll(76, new Reply().addInt(round.bid).addInt(put).addInt(round.pot)
                .addString(round.players[i].name()).addString(over ? "" : round.players[round.turn].name()));
        after(table, round, over);
    }

    /** Liêng: the player folds; the cards put in stay in the pot. */
    private void fold(Table table, Round round, int i) {
        round.folded[i] = true;
        boolean over = round.left() < 2 || round.matched >= round.left();
        if (i == round.turn) {
            next(round);
        }
        table.sendAll(78, new Reply().addInt(round.bid).addString(round.players[i].name())
                .addString(over ? "" : round.players[round.turn].name()));
        after(table, round, over);
    }

    private void next(Round round) {
        round.moves++;
        do {
            round.turn = (round.turn + 1) % round.players.length;
        } while (round.folded[round.turn] && round.left() > 0);
    }

    /** Liêng: after a move, the best hand left takes the pot, or the next player has a turn of its own time. */
    private void after(Table table, Round round, boolean over) {
        if (!over) {
            schedule(table, round, LIENG_TURN_SECONDS);
            return;
        }
        int best = Integer.MIN_VALUE;
        for (int i = 0; i < round.players.length; i++) {
            if (!round.folded[i]) {
                best = Math.max(best, handCode(round.hands[i]));
            }
        }
        List<Integer> winners = new ArrayList<Integer>();
        for (int i = 0; i < round.players.length; i++) {
            if (!round.folded[i] && handCode(round.hands[i]) == best) {
                winners.add(i);
            }
        }
        int[] change = new int[round.players.length];
        for (int i = 0; i < round.players.length; i++) {
            change[i] = (winners.contains(i) ? round.pot / winners.size() : 0) - round.paid[i];
        }
        end(table, round, change, false);
    }

    /** Moves the koin and sends every player's line of the result. */
    private void end(Table table, Round round, int[] change, boolean bacay) {
        Vector<PlayerSummary> lines = new Vector<PlayerSummary>();
        for (int i = 0; i < round.players.length; i++) {
            Client player = round.players[i];
            player.account.koin += change[i];
            PlayerSummaryBuilder line = PlayerSummary.newBuilder().setUsername(player.name())
                    .setBalance(player.account.koin).setMoney(change[i]).setPoint(round.paid[i])
                    .setPosition(bacay ? points(round.hands[i]) : round.folded[i] ? -1 : handCode(round.hands[i]));
            for (int card : round.hands[i]) {
                line.addLstCardId(card);
            }
            lines.add(GamePayload.summary(line));
        }
        table.game = null;
        table.playing = false;
        table.sendAll(62, new GamePayload(null, null, null, lines));
    }

    /** A card's value: ace 1, two to nine their number, ten and the faces 10. */
    private static int value(int card) {
        return Math.min(card / 4 + 1, 10);
    }

    /** Ba cây: the sum of the card values modulo 10. */
    static int points(int[] hand) {
        return (value(hand[0]) + value(hand[1]) + value(hand[2])) % 10;
    }

    /**
     * Liêng: the hand as the client names it (ScoreSlotView.stateLabel): 3000 sáp (three of a rank), 2000 liêng
     * (three ranks in a row, the ace low or after the king), 1000 ảnh (three faces), else the points as in ba cây.
     */
    static int handCode(int[] hand) {
        int[] ranks = {hand[0] / 4, hand[1] / 4, hand[2] / 4};
        Arrays.sort(ranks);
        if (ranks[0] == ranks[2]) {
            return 3000;
        }
        if (ranks[1] == ranks[0] + 1 && ranks[2] == ranks[1] + 1 || ranks[0] == 0 && ranks[1] == 11 && ranks[2] == 12) {
            return 2000;
        }
        if (ranks[0] >= 10) {
            return 1000;
        }
        return points(hand);
    }

    /** Turns a request down: the client stops waiting (302 with its koin) and shows why (48). */
    private static void refuse(Client client, String why) {
        client.send(302, new Reply().addInt(client.account.koin).addString(why));
        client.send(48, new Reply().addString(why));
    }
}
