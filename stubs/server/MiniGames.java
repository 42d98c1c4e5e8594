// Part of the stand-in game server (see GameServer): the two mini-games, lướt ván (surf) and nhảy cọc (pole jump).
package server;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import unnamed.ErrorMessage;
import unnamed.GamePayload;
import unnamed.PlayerSummary;
import unnamed.Reply;

/**
 * At a table of either game the owner's start (54) begins a round once the table is full; the round's moves go out on
 * 54 (the client's 8: strings, ints, ints[0] 0 = the round starts, 1 = a move) and its end on 214 (the results).
 * Lướt ván: the arrows to press come at the start (0, arrows...); each batch of five the client reports hit 1 or
 * miss 0 (316), a hit scores 10, and when every surfer has reported every batch the higher score wins the stake.
 * Nhảy cọc: the 8x5 board of poles, the pieces' cells and the power-ups come at the start (0, turn seat, per player
 * column, row, facing right; then shoes, x2, "?" each as a count and (row, column) pairs); a move (316: 0 up, 1 right,
 * 2 down, 3 left) goes to (1, column, row, next turn seat, power-up kind, its column, its row): the pole left behind
 * falls, shoes fly the piece to a free pole, "?" fells another pole, x2 gives another move. A player whose turn
 * comes and who cannot move loses the stake to the mover.
 */
final class MiniGames implements Handler {
    static final int BATCHES = 4;
    static final int COLS = 8;
    static final int ROWS = 5;
    private static final int[][] STEPS = {{0, -1}, {1, 0}, {0, 1}, {-1, 0}};

    private final GameServer server;
    private final Random random = new Random();

    MiniGames(GameServer server) {
        this.server = server;
    }

    /** A round of lướt ván: the surfers' scores and the batches each has reported. */
    private static final class Surf {
        final int[] points = new int[4];
        final int[] reported = new int[4];
    }

    /** A round of nhảy cọc: the poles still standing, each seat's cell, the power-ups and whose turn it is. */
    private static final class Poles {
        final boolean[][] pole = new boolean[COLS][ROWS];
        final int[][] cell = new int[4][];
        /** Per power-up: kind (2 shoes, 3 x2, 4 "?"), column, row. */
        final Vector<int[]> powerUps = new Vector<int[]>();
        int turn;
    }

    public boolean handle(Client client, int type, Reply request) throws IOException {
        Table table = client.table;
        if (table == null || !(table.room.gameType.equals("luotvan") || table.room.gameType.equals("nhaycot"))) {
            return false;
        }
        boolean surf = table.room.gameType.equals("luotvan");
        switch (type) {
            case 54:
                if (table.owner != client || table.playing) {
                    return true;
                }
                if (Lobby.count(table) < table.maxPlayers) {
                    client.send(64000, new ErrorMessage("B\u00e0n ch\u01b0a \u0111\u1ee7 ng\u01b0\u1eddi"));
                    return true;
                }
                table.playing = true;
                if (surf) {
                    startSurf(table);
                } else {
                    startPoles(table);
                }
                return true;
            case 316:
                if (table.playing && table.game != null) {
                    int value = ((Integer) request.getInts().elementAt(0)).intValue();
                    if (surf) {
                        surf(table, client, value);
                    } else {
                        jump(table, client, value);
                    }
                }
                return true;
            case 52:
                if (table.playing) {
                    Client other = null;
                    for (Client seat : table.seats) {
                        other = seat != null && seat != client ? seat : other;
                    }
                    end(table, other, client);
                }
                return false; // the lobby frees the seat
            default:
                return false;
        }
    }

    public void left(Client client) {
        if (client.table != null && client.table.playing) {
            try {
                handle(client, 52, new Reply());
            } catch (IOException e) {
                // nothing is read here
            }
        }
    }

    /** The names of the seated players, in seat order. */
    private static Reply seated(Table table, int kind) {
        Reply reply = new Reply().addInt(kind);
        for (Client seat : table.seats) {
            if (seat != null) {
                reply.addString(seat.name());
            }
        }
        return reply;
    }

    // ---- lướt ván -------------------------------------------------------------------------------------

    private void startSurf(Table table) {
        table.game = new Surf();
        Reply start = seated(table, 0);
        for (int i = 0; i < BATCHES * 5; i++) {
            start.addInt(random.nextInt(4));
        }
        table.sendAll(54, start);
    }

    private void surf(Table table, Client client, int hit) {
        Surf game = (Surf) table.game;
        int seat = table.seatOf(client);
        if (game.reported[seat] >= BATCHES) {
            return;
        }
        game.reported[seat]++;
        int points = hit == 1 ? 10 : 0;
        game.points[seat] += points;
        table.sendAll(54, new Reply().addString(client.name()).addInt(1).addInt(points).addInt(game.points[seat]));
        Client best = null;
        Client worst = null;
        for (int i = 0; i < table.seats.length; i++) {
            if (table.seats[i] != null) {
                if (game.reported[i] < BATCHES) {
                    return;
                }
                best = best == null || game.points[i] > game.points[table.seatOf(best)] ? table.seats[i] : best;
                worst = worst == null || game.points[i] < game.points[table.seatOf(worst)] ? table.seats[i] : worst;
            }
        }
        boolean tie = game.points[table.seatOf(best)] == game.points[table.seatOf(worst)];
        end(table, tie ? null : best, tie ? null : worst);
    }

    // ---- nhảy cọc -------------------------------------------------------------------------------------

    private void startPoles(Table table) {
        Poles game = new Poles();
        table.game = game;
        for (int c = 0; c < COLS; c++) {
            for (int r = 0; r < ROWS; r++) {
                game.pole[c][r] = true;
            }
        }
        int[][] starts = {{0, 2}, {COLS - 1, 2}, {0, 0}, {COLS - 1, ROWS - 1}};
        Reply start = seated(table, 0);
        start.addInt(table.seatOf(table.owner));
        game.turn = table.seatOf(table.owner);
        for (int seat = 0; seat < table.seats.length; seat++) {
            if (table.seats[seat] != null) {
                game.cell[seat] = starts[seat];
                start.addInt(starts[seat][0]).addInt(starts[seat][1]).addInt(seat % 2 == 0 ? 1 : 0);
            }
        }
        int[] counts = {2, 1, 2};
        for (int k = 0; k < 3; k++) {
            start.addInt(counts[k]);
            for (int n = 0; n < counts[k]; n++) {
                int[] free = freePole(game, true);
                game.powerUps.add(new int[] {k + 2, free[0], free[1]});
                start.addInt(free[1]).addInt(free[0]);
            }
        }
        table.sendAll(54, start);
    }

    private void jump(Table table, Client client, int direction) {
        Poles game = (Poles) table.game;
        int seat = table.seatOf(client);
        if (seat != game.turn || direction < 0 || direction > 3) {
            return;
        }
        int col = game.cell[seat][0] + STEPS[direction][0];
        int row = game.cell[seat][1] + STEPS[direction][1];
        if (!open(game, col, row)) {
            return;
        }
        game.pole[game.cell[seat][0]][game.cell[seat][1]] = false;
        game.cell[seat] = new int[] {col, row};
        int[] event = {0, -1, -1};
        for (int i = 0; i < game.powerUps.size(); i++) {
            int[] powerUp = game.powerUps.get(i);
            if (powerUp[1] == col && powerUp[2] == row) {
                game.powerUps.remove(i);
                event[0] = powerUp[0];
            }
        }
        if (event[0] == 2 || event[0] == 4) {
            int[] free = freePole(game, false);
            if (free != null) {
                event[1] = free[0];
                event[2] = free[1];
                if (event[0] == 2) {
                    game.pole[col][row] = false;
                    game.cell[seat] = free;
                } else {
                    game.pole[free[0]][free[1]] = false;
                }
            }
        }
        if (event[0] != 3) {
            do {
                game.turn = (game.turn + 1) % table.seats.length;
            } while (table.seats[game.turn] == null);
        }
        table.sendAll(54, new Reply().addString(client.name()).addInt(1).addInt(col).addInt(row).addInt(game.turn)
                .addInt(event[0]).addInt(event[1]).addInt(event[2]));
        for (int[] step : STEPS) {
            if (open(game, game.cell[game.turn][0] + step[0], game.cell[game.turn][1] + step[1])) {
                return;
            }
        }
        end(table, client, table.seats[game.turn]);
    }

    /** A standing pole on the board that no piece holds. */
    private static boolean open(Poles game, int col, int row) {
        if (col < 0 || col >= COLS || row < 0 || row >= ROWS || !game.pole[col][row]) {
            return false;
        }
        for (int[] cell : game.cell) {
            if (cell != null && cell[0] == col && cell[1] == row) {
                return false;
            }
        }
        return true;
    }

    /** A random open pole (with no power-up on it, if asked), or null. */
    private int[] freePole(Poles game, boolean bare) {
        Vector<int[]> free = new Vector<int[]>();
        for (int c = 0; c < COLS; c++) {
            for (int r = 0; r < ROWS; r++) {
                boolean powerUp = false;
                for (int[] p : game.powerUps) {
                    powerUp |= p[1] == c && p[2] == r;
                }
                if (open(game, c, r) && !(bare && powerUp)) {
                    free.add(new int[] {c, r});
                }
            }
        }
        return free.isEmpty() ? null : free.get(random.nextInt(free.size()));
    }

    // ---- the end --------------------------------------------------------------------------------------

    /**
     * Ends the round: the winner takes the stake from the loser (none on a tie); 214 to everyone seated with the
     * results, the winner's first: name, koin won, points, place, balance.
     */
    private static void end(Table table, Client winner, Client loser) {
        int stake = winner == null || loser == null ? 0 : Math.min(table.stake, loser.account.koin);
        if (stake > 0) {
            winner.account.koin += stake;
            loser.account.koin -= stake;
        }
        Vector<PlayerSummary> results = new Vector<PlayerSummary>();
        Vector<Client> order = new Vector<Client>();
        if (winner != null) {
            order.add(winner);
        }
        for (Client seat : table.seats) {
            if (seat != null && seat != winner && seat != loser) {
                order.add(seat);
            }
        }
        if (loser != null) {
            order.add(loser);
        }
        for (int i = 0; i < order.size(); i++) {
            Client c = order.get(i);
            int won = c == winner ? stake : c == loser ? -stake : 0;
            int points = table.game instanceof Surf ? ((Surf) table.game).points[table.seatOf(c)] : 0;
            results.add(GamePayload.summary(PlayerSummary.newBuilder().setUsername(c.name()).setMoney(won)
                    .setPoint(points).setPosition(i + 1).setBalance(c.account.koin)));
        }
        table.playing = false;
        table.game = null;
        for (int i = 0; i < table.ready.length; i++) {
            table.ready[i] = false;
        }
        table.sendAll(214, new GamePayload(null, null, null, results));
    }
}
