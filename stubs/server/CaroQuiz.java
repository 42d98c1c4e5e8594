// Part of the stand-in game server (see GameServer): the caro boards and the triệu phú quiz tables.
package server;

import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import unnamed.Reply;

/**
 * Takes the requests of clients at a caro or trieuphu table.
 * Caro: the owner's start (54) opens a 20x20 board for the two players, the owner moving first; a move (315, row and
 * column) on a free cell in one's turn is relayed to both and the turn passes; five or more in a row wins the table's
 * stake from the other player (316: the winner, the koin won, the winner's balance and the line's end cells).
 */
final class CaroQuiz implements Handler {
    static final int SIZE = 20;

    private final GameServer server;

    CaroQuiz(GameServer server) {
        this.server = server;
    }

    /** A caro game at a table (Table.game): the two players (index 0 moves first), the board (0 free, 1 or 2 the player's mark). */
    static final class Board {
        final Client[] players = new Client[2];
        final byte[][] cells = new byte[SIZE][SIZE];
        int turn;
    }

    public boolean handle(Client client, int type, Reply request) throws IOException {
        Table table = client.table;
        if (table == null || !table.room.gameType.equals("caro") && !table.room.gameType.equals("trieuphu")) {
            return false;
        }
        boolean caro = table.room.gameType.equals("caro");
        switch (type) {
            case 54:
                if (startable(client, table)) {
                    if (caro) {
                        startCaro(table);
                    }
                }
                return true;
            case 315:
                if (caro) {
                    move(client, table, num(request.getInts(), 0), num(request.getInts(), 1));
                    return true;
                }
                return false;
            case 52:
                // leaving while playing loses the game; the lobby then seats the player out
                forfeit(client, table);
                return false;
            default:
                return false;
        }
    }

    public void left(Client client) {
        if (client.table != null && client.table.playing) {
            forfeit(client, client.table);
        }
    }

    /** The reason a request is refused, shown by the table as a dialog. */
    private static void refuse(Client client, String text) {
        client.send(48, new Reply().addString(text));
    }

    /** Whether the owner may start now: two or more seated, all others ready, no game going; refuses if not. */
    private static boolean startable(Client client, Table table) {
        boolean allReady = true;
        for (int i = 0; i < table.seats.length; i++) {
            allReady &= table.seats[i] == null || table.seats[i] == table.owner || table.ready[i];
        }
        String refusal = client != table.owner ? "B\u1ea1n kh\u00f4ng ph\u1ea3i l\u00e0 ch\u1ee7 b\u00e0n"
                : table.playing ? "V\u00e1n \u0111\u00e3 b\u1eaft \u0111\u1ea7u"
                : Lobby.count(table) < 2 ? "C\u1ea7n \u00edt nh\u1ea5t 2 ng\u01b0\u1eddi ch\u01a1i"
                : !allReady ? "Ch\u01b0a \u0111\u1ee7 ng\u01b0\u1eddi s\u1eb5n s\u00e0ng" : null;
        if (refusal != null) {
            refuse(client, refusal);
            return false;
        }
        table.playing = true;
        Arrays.fill(table.ready, false);
        return true;
    }

    // ---- caro ------------------------------------------------------------------------------------

    /** 54 to both: the names (the first to move first) and their koin. */
    private static void startCaro(Table table) {
        Board board = new Board();
        board.players[0] = table.owner;
        for (Client seat : table.seats) {
            if (seat != null && seat != table.owner) {
                board.players[1] = seat;
            }
        }
        table.game = board;
        Reply start = new Reply();
        for (Client player : board.players) {
            start.addString(player.name()).addInt(player.account.koin);
        }
        table.sendAll(54, start);
    }

    private static void move(Client client, Table table, int row, int col) {
        Board board = table.playing && table.game instanceof Board ? (Board) table.game : null;
        if (board == null || board.players[board.turn] != client) {
            refuse(client, "Ch\u01b0a t\u1edbi l\u01b0\u1ee3t c\u1ee7a b\u1ea1n.");
            return;
        }
        if (row < 0 || row >= SIZE || col < 0 || col >= SIZE || board.cells[row][col] != 0) {
            refuse(client, "B\u1ea1n ph\u1ea3i \u0111\u00e1nh v\u00e0o \u00f4 ch\u01b0a \u0111\u00e1nh.");
            return;
        }
        board.cells[row][col] = (byte) (board.turn + 1);
        board.turn = 1 - board.turn;
        table.sendAll(315, new Reply().addString(client.name()).addString(board.players[board.turn].name())
                .addInt(row).addInt(col));
        int[] line = fiveInRow(board.cells, row, col);
        if (line != null) {
            endCaro(table, board, client, line);
        }
    }

    /**
     * The line of five or more equal marks through the cell (row, col), as its end cells {x1, y1, x2, y2}
     * (x the column, y the row), or null.
     */
    static int[] fiveInRow(byte[][] cells, int row, int col) {
        int[][] directions = {{0, 1}, {1, 0}, {1, 1}, {1, -1}};
        byte mark = cells[row][col];
        for (int[] d : directions) {
            int back = 0;
            while (at(cells, row - (back + 1) * d[0], col - (back + 1) * d[1]) == mark) {
                back++;
            }
            int ahead = 0;
            while (at(cells, row + (ahead + 1) * d[0], col + (ahead + 1) * d[1]) == mark) {
                ahead++;
            }
            if (mark != 0 && back + ahead + 1 >= 5) {
                return new int[] {col - back * d[1], row - back * d[0], col + ahead * d[1], row + ahead * d[0]};
            }
        }
        return null;
    }

    private static int at(byte[][] cells, int row, int col) {
        return row < 0 || row >= cells.length || col < 0 || col >= cells[row].length ? -1 : cells[row][col];
    }

    /** The loser pays the stake (as far as the koin go); 316 to both: winner, koin won, balance, line. */
    private static void endCaro(Table table, Board board, Client winner, int[] line) {
        Client loser = board.players[0] == winner ? board.players[1] : board.players[0];
        int paid = Math.min(table.stake, loser.account.koin);
        loser.account.koin -= paid;
        winner.account.koin += paid;
        table.playing = false;
        Reply result = new Reply().addString(winner.name()).addInt(paid).addInt(winner.account.koin);
        for (int end : line) {
            result.addInt(end);
        }
        table.sendAll(316, result);
    }

    /** A player leaving a game going on loses it; the line is off the board. */
    private void forfeit(Client client, Table table) {
        if (table.playing && table.game instanceof Board) {
            Board board = (Board) table.game;
            endCaro(table, board, board.players[0] == client ? board.players[1] : board.players[0],
                    new int[] {-1, -1, -1, -1});
        }
    }

    private static int num(Vector ints, int i) {
        return i < ints.size() ? ((Integer) ints.elementAt(i)).intValue() : 0;
    }
}
