// Part of the stand-in game server (see GameServer): the tiến lên tables (miền Bắc and miền Nam): deal, plays, skips and the result.
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import unnamed.GamePayload;
import unnamed.PlayerSummary;
import unnamed.PlayerSummaryBuilder;
import unnamed.Reply;

/**
 * Takes the requests of clients at a tienlenmb or tienlenmn table: the owner's start (54) deals a shuffled deck,
 * 13 cards each; the player whose turn it is plays cards from the hand (57) or skips (72), and the turn passes in
 * seat order to those who have not skipped this trick; when everyone else has skipped, the last player to play
 * leads a new trick. The round ends when a hand is empty, or at once when a miền Nam player declares an instant win
 * with 12 or more cards (59); every loser pays the winner the table's stake (62). A play is refused (48) unless its
 * cards form one combination and, unless they lead a new trick, beat the trick's last play: the same kind and number
 * of cards with a higher top card.
 */
final class TienLen implements Handler {
    private final GameServer server;

    TienLen(GameServer server) {
        this.server = server;
    }

    /** One round at a table (Table.game); kept after the round so that its winner leads the next. */
    static final class Round {
        /** The players in seat order and their hands (card indices, as Card2.cardNames). */
        final List<Client> players = new ArrayList<Client>();
        final List<List<Integer>> hands = new ArrayList<List<Integer>>();
        /** Whose turn it is, and who played last in this trick (-1: the player whose turn it is leads). */
        int turn;
        int lastPlayed = -1;
        /** The cards of that last play (while lastPlayed >= 0). */
        List<Integer> lastCards;
        /** Who has skipped in this trick. */
        boolean[] skipped;
        Client winner;
    }

    public boolean handle(Client client, int type, Reply request) throws IOException {
        Table table = client.table;
        if (table == null || !table.room.gameType.equals("tienlenmb") && !table.room.gameType.equals("tienlenmn")) {
            return false;
        }
        Round round = table.playing && table.game instanceof Round ? (Round) table.game : null;
        switch (type) {
            case 54:
                start(client, table);
                return true;
            case 57:
                play(client, table, round, request);
                return true;
            case 72:
                skip(client, table, round);
                return true;
            case 59:
                instantWin(client, table, round, request);
                return true;
            case 52:
                // leaving while playing loses the round; the lobby then seats the player out
                forfeit(client, table, round);
                return false;
            default:
                return false;
        }
    }

    public void left(Client client) {
        Table table = client.table;
        if (table != null && table.playing && table.game instanceof Round) {
            forfeit(client, table, (Round) table.game);
        }
    }

    /** The reason a request is refused, shown by the table as a dialog. */
    private static void refuse(Client client, String text) {
        client.send(48, new Reply().addString(text));
    }

    private void start(Client client, Table table) {
        List<Client> players = new ArrayList<Client>();
        boolean allReady = true;
        for (int i = 0; i < table.seats.length; i++) {
            if (table.seats[i] != null) {
                players.add(table.seats[i]);
                allReady &= table.seats[i] == table.owner || table.ready[i];
            }
        }
        if (client != table.owner) {
            refuse(client, "B\u1ea1n kh\u00f4ng ph\u1ea3i l\u00e0 ch\u1ee7 b\u00e0n");
        } else if (table.playing) {
            refuse(client, "V\u00e1n b\u00e0i \u0111\u00e3 b\u1eaft \u0111\u1ea7u");
        } else if (players.size() < 2) {
            refuse(client, "C\u1ea7n \u00edt nh\u1ea5t 2 ng\u01b0\u1eddi ch\u01a1i");
        } else if (!allReady) {
            refuse(client, "Ch\u01b0a \u0111\u1ee7 ng\u01b0\u1eddi s\u1eb5n s\u00e0ng");
        } else {
            Round previous = table.game instanceof Round ? (Round) table.game : null;
            Round round = new Round();
            round.players.addAll(players);
            round.skipped = new boolean[players.size()];
            List<Integer> deck = new ArrayList<Integer>();
            for (int card = 0; card < 52; card++) {
                deck.add(card);
            }
            Collections.shuffle(deck);
            for (int i = 0; i < players.size(); i++) {
                round.hands.add(new ArrayList<Integer>(deck.subList(i * 13, i * 13 + 13)));
            }
            // the last round's winner leads, else the owner
            round.turn = previous != null && players.contains(previous.winner) ? players.indexOf(previous.winner)
                    : players.indexOf(table.owner);
            table.game = round;
            table.playing = true;
            java.util.Arrays.fill(table.ready, false);
            for (int i = 0; i < players.size(); i++) {
                Reply deal = new Reply();
                for (int card : round.hands.get(i)) {
                    deal.addInt(card);
                }
                players.get(i).send(54, deal.addString(players.get(round.turn).name()));
            }
        }
    }

    /** Whether it is the client's turn in a running round; refuses the request if not. */
    private static boolean hasTurn(Client client, Round round) {
        if (round != null && round.players.get(round.turn) == client) {
            return true;
        }
        refuse(client, "Ch\u01b0a \u0111\u1ebfn l\u01b0\u1ee3t b\u1ea1n");
        return false;
    }

    /** Whether the round is running and the cards are in the client's hand; refuses the request if not. */
    private static boolean holds(Client client, Round round, Vector cards, int least) {
        List<Integer> hand = round == null || !round.players.contains(client) ? null
                : round.hands.get(round.players.indexOf(client));
        if (hand != null && cards.size() >= least && hand.containsAll(cards)) {
            return true;
        }
        refuse(client, "B\u00e0i kh\u00f4ng h\u1ee3p l\u1ec7");
        return false;
    }

    /** The next player in seat order who has not skipped this trick. */
    private static int next(Round round) {
        int i = round.turn;
        do {
            i = (i + 1) % round.players.size();
        } while (round.skipped[i] && i != round.turn);
        return i;
    }

    private void play(Client client, Table table, Round round, Reply request) {
        if (!hasTurn(client, round) || !holds(client, round, request.getInts(), 1)) {
            return;
        }
        List<Integer> cards = new ArrayList<Integer>();
        for (Object card : request.getInts()) {
            cards.add((Integer) card);
        }
        boolean north = table.room.gameType.equals("tienlenmb");
        int kind = kind(cards, north);
        if (kind == 0) {
            refuse(client, "B\u00e0i kh\u00f4ng h\u1ee3p l\u1ec7");
            return;
        }
        if (round.lastPlayed >= 0 && (kind != kind(round.lastCards, north) || top(cards) <= top(round.lastCards))) {
            refuse(client, "B\u00e0i kh\u00f4ng ch\u1eb7n \u0111\u01b0\u1ee3c");
            return;
        }
        List<Integer> hand = round.hands.get(round.turn);
        hand.removeAll(cards);
        round.lastPlayed = round.turn;
        round.lastCards = cards;
        boolean won = hand.isEmpty();
        if (!won) {
            round.turn = next(round);
        }
        // S (player, next, penalised), I (cards left, finishing place, penalty, amount, balance, the cards...)
        Reply move = new Reply().addString(client.name()).addString(won ? "" : round.players.get(round.turn).name())
                .addString("").addInt(hand.size()).addInt(won ? 1 : 0).addInt(0).addInt(0).addInt(0);
        for (Object card : request.getInts()) {
            move.addInt(((Integer) card).intValue());
        }
        table.sendAll(57, move);
        if (won) {
            end(table, round, round.players.indexOf(client), -1);
        }
    }

    /** A card's place in tiến lên: by rank from 3 up to 2 (Card2's numbers run A 2 3 .. K), then by suit ♠ ♣ ♦ ♥. */
    private static int order(int card) {
        return (card / 4 + 11) % 13 * 4 + card % 4;
    }

    /** The highest card's place (order). */
    private static int top(List<Integer> cards) {
        int top = 0;
        for (int card : cards) {
            top = Math.max(top, order(card));
        }
        return top;
    }

    /**
     * The combination the cards form: n for n cards of one rank, -n for a run of n (3 or more) consecutive ranks
     * without a 2, 0 for none. In miền Bắc a pair is of one colour and a run of one suit, as the client's hint takes
     * them (CardPileView.isValidSuitedGroup).
     */
    private static int kind(List<Integer> cards, boolean north) {
        int low = 12;
        int high = 0;
        int ranks = 0;
        int suits = 0;
        for (int card : cards) {
            int rank = order(card) / 4;
            low = Math.min(low, rank);
            high = Math.max(high, rank);
            ranks |= 1 << rank;
            suits |= 1 << card % 4;
        }
        int count = cards.size();
        if (low == high) {
            // the colours: ♠ ♣ (suits 3) or ♦ ♥ (suits 12)
            return north && count == 2 && suits != 3 && suits != 12 ? 0 : count;
        }
        boolean run = count >= 3 && high < 12 && high - low == count - 1 && Integer.bitCount(ranks) == count;
        return run && (!north || Integer.bitCount(suits) == 1) ? -count : 0;
    }

    private void skip(Client client, Table table, Round round) {
        if (!hasTurn(client, round)) {
            return;
        }
        if (round.lastPlayed < 0) {
            refuse(client, "B\u1ea1n kh\u00f4ng \u0111\u01b0\u1ee3c quy\u1ec1n b\u1ecf l\u01b0\u1ee3t");
            return;
        }
        round.skipped[round.turn] = true;
        round.turn = next(round);
        boolean newTrick = round.turn == round.lastPlayed;
        if (newTrick) {
            round.lastPlayed = -1;
            java.util.Arrays.fill(round.skipped, false);
        }
        table.sendAll(72, new Reply().addString(client.name()).addString(round.players.get(round.turn).name())
                .addInt(newTrick ? 1 : 0));
    }

    private void instantWin(Client client, Table table, Round round, Reply request) {
        if (table.room.gameType.equals("tienlenmn") && holds(client, round, request.getInts(), 12)) {
            end(table, round, round.players.indexOf(client), -1);
        }
    }

    private void forfeit(Client client, Table table, Round round) {
        if (round != null && round.players.contains(client)) {
            end(table, round, -1, round.players.indexOf(client));
        }
    }

    /**
     * Ends the round: with a winner, every other player pays the winner the stake; with a leaver instead, the leaver
     * pays it to every other player (as far as their koin goes). Sends each player's line of the result.
     */
    private void end(Table table, Round round, int winner, int leaver) {
        int[] change = new int[round.players.size()];
        for (int i = 0; i < change.length; i++) {
            if (i != winner && i != leaver) {
                int from = winner >= 0 ? i : leaver;
                int to = winner >= 0 ? winner : i;
                int paid = Math.min(table.stake, round.players.get(from).account.koin + change[from]);
                change[from] -= paid;
                change[to] += paid;
            }
        }
        Vector<PlayerSummary> lines = new Vector<PlayerSummary>();
        for (int i = 0; i < change.length; i++) {
            Account account = round.players.get(i).account;
            account.koin += change[i];
            PlayerSummaryBuilder line = PlayerSummary.newBuilder().setUsername(account.name).setBalance(account.koin)
                    .setMoney(change[i]).setPosition(i == winner ? 1 : 0);
            for (int card : round.hands.get(i)) {
                line.addLstCardId(card);
            }
            lines.add(GamePayload.summary(line));
        }
        round.winner = winner >= 0 ? round.players.get(winner) : null;
        table.playing = false;
        table.sendAll(62, new GamePayload(null, null, null, lines));
    }
}
