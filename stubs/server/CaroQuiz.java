// Part of the stand-in game server (see GameServer): the caro boards and the triệu phú quiz tables.
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import unnamed.GamePayload;
import unnamed.PlayerSummary;
import unnamed.Reply;
import unnamed.RoomInfoPacket;
import unnamed.RoomOption;

/**
 * Takes the requests of clients at a caro or trieuphu table.
 * Caro: the owner's start (54) opens a 20x20 board for the two players, the owner moving first; a move (315, row and
 * column) on a free cell in one's turn is relayed to both and the turn passes; five or more in a row wins the table's
 * stake from the other player (316: the winner, the koin won, the winner's balance and the line's end cells).
 * Triệu phú: the owner's start (54) announces the round (210: the table active, the question set and its players by
 * slot) and after a pause asks the questions of a set drawn from the small list below, one at a time (54: the
 * question and its four answers; its number, the set's size and the seconds to answer). A player answers (76, the
 * answer 1-4); everyone sees it (76: who, the answer, right or wrong, the points). The first right answer wins the
 * question's point; a wrong one loses the right to answer that question; when nobody can answer any more, or the
 * time is up, the next question comes. At the end the most points win: every other player pays the stake, shared
 * among the winners (62); a draw between all moves nothing. Leaving during a round pays the stake to its winners.
 */
final class CaroQuiz implements Handler {
    static final int SIZE = 20;

    /** Questions a round, seconds to answer one, pauses (ms) before the first question and after an answer. */
    static final int QUESTIONS = 5;
    static final int SECONDS = 30;
    static final int START_PAUSE = 2500;
    static final int ANSWER_PAUSE = 2000;

    /** The question list: the question, its four answers, the right one (1-4). */
    static final String[][] LIST = {
        {"Th\u1ee7 \u0111\u00f4 c\u1ee7a Vi\u1ec7t Nam l\u00e0 th\u00e0nh ph\u1ed1 n\u00e0o?", "H\u00e0 N\u1ed9i", "Hu\u1ebf", "\u0110\u00e0 N\u1eb5ng", "S\u00e0i G\u00f2n", "1"},
        {"S\u00f4ng n\u00e0o d\u00e0i nh\u1ea5t Vi\u1ec7t Nam?", "S\u00f4ng H\u1ed3ng", "S\u00f4ng \u0110\u00e0", "S\u00f4ng Mekong", "S\u00f4ng \u0110\u1ed3ng Nai", "3"},
        {"M\u1ed9t n\u0103m th\u01b0\u1eddng c\u00f3 bao nhi\u00eau ng\u00e0y?", "360", "364", "366", "365", "4"},
        {"\u0110\u1ec9nh n\u00fai cao nh\u1ea5t Vi\u1ec7t Nam l\u00e0?", "B\u00e0 \u0110en", "Phan Xi P\u0103ng", "Lang Biang", "T\u00e2y C\u00f4n L\u0129nh", "2"},
        {"7 x 8 b\u1eb1ng bao nhi\u00eau?", "54", "56", "58", "64", "2"},
        {"N\u01b0\u1edbc s\u00f4i \u1edf bao nhi\u00eau \u0111\u1ed9 C (\u1edf m\u1ef1c n\u01b0\u1edbc bi\u1ec3n)?", "90", "100", "110", "120", "2"},
        {"H\u00e0nh tinh n\u00e0o g\u1ea7n M\u1eb7t Tr\u1eddi nh\u1ea5t?", "Sao Kim", "Tr\u00e1i \u0110\u1ea5t", "Sao H\u1ecfa", "Sao Th\u1ee7y", "4"},
        {"V\u1ecbnh H\u1ea1 Long thu\u1ed9c t\u1ec9nh n\u00e0o?", "Qu\u1ea3ng Ninh", "H\u1ea3i Ph\u00f2ng", "Th\u00e1i B\u00ecnh", "Nam \u0110\u1ecbnh", "1"},
    };

    private final GameServer server;
    private final Timer timer = new Timer(true);

    CaroQuiz(GameServer server) {
        this.server = server;
    }

    /** A triệu phú round at a table (Table.game): its players and points, the questions and the one being asked. */
    static final class Quiz {
        final Map<Client, Integer> points = new LinkedHashMap<Client, Integer>();
        final List<Integer> questions = new ArrayList<Integer>();
        /** The index in questions of the one asked (-1 before the first), whether it still takes answers, and who lost the right. */
        int asked = -1;
        boolean open;
        final List<Client> lost = new ArrayList<Client>();
        /** The stakes of those who left the round, for its winners. */
        int forfeited;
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
                    } else {
                        startQuiz(table);
                    }
                }
                return true;
            case 76:
                if (!caro) {
                    answer(client, table, num(request.getInts(), 0));
                    return true;
                }
                return false;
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

    /** A player leaving a game going on loses it: caro with the line off the board; the quiz pays the stake to its winners. */
    private void forfeit(Client client, Table table) {
        if (table.playing && table.game instanceof Board) {
            Board board = (Board) table.game;
            endCaro(table, board, board.players[0] == client ? board.players[1] : board.players[0],
                    new int[] {-1, -1, -1, -1});
        } else if (table.playing && table.game instanceof Quiz && ((Quiz) table.game).points.containsKey(client)) {
            Quiz quiz = (Quiz) table.game;
            int paid = Math.min(table.stake, client.account.koin);
            client.account.koin -= paid;
            quiz.forfeited += paid;
            quiz.points.remove(client);
            quiz.lost.remove(client);
            if (quiz.points.size() < 2) {
                endQuiz(table, quiz);
            } else if (quiz.open && quiz.lost.size() == quiz.points.size()) {
                closeQuestion(table, quiz);
            }
        }
    }

    // ---- triệu phú -------------------------------------------------------------------------------

    /** 210 to all: the table active with the question set and its players by slot; the first question after a pause. */
    private void startQuiz(Table table) {
        Quiz quiz = new Quiz();
        RoomOption option = new RoomOption();
        for (Client seat : table.seats) {
            if (seat != null) {
                quiz.points.put(seat, 0);
                option.playerData.addInt(quiz.points.size()).addString(seat.name());
            }
        }
        List<Integer> all = new ArrayList<Integer>();
        for (int i = 0; i < LIST.length; i++) {
            all.add(i);
        }
        Collections.shuffle(all);
        quiz.questions.addAll(all.subList(0, QUESTIONS));
        table.game = quiz;
        option.type = QUESTIONS;
        option.displayName = "B\u1ed9 " + QUESTIONS + " c\u00e2u h\u1ecfi";
        RoomInfoPacket info = new RoomInfoPacket();
        info.roomName = "B\u00e0n " + (table.id % 100);
        info.maxPlayers = table.maxPlayers;
        info.status = 1;
        info.option = option;
        table.sendAll(210, info);
        later(table, quiz, -1, START_PAUSE);
    }

    /** Runs the next step (the next question or the end) after the pause, unless the round has moved on meanwhile. */
    private void later(final Table table, final Quiz quiz, final int asked, int millis) {
        timer.schedule(new TimerTask() {
            public void run() {
                synchronized (server) {
                    if (table.game == quiz && table.playing && quiz.asked == asked) {
                        ask(table, quiz);
                    }
                }
            }
        }, millis);
    }

    /** 54 to all: the next question, its answers, its number, the set's size and the seconds; or the end. */
    private void ask(Table table, Quiz quiz) {
        quiz.asked++;
        if (quiz.asked >= quiz.questions.size()) {
            endQuiz(table, quiz);
            return;
        }
        quiz.open = true;
        quiz.lost.clear();
        String[] question = LIST[quiz.questions.get(quiz.asked)];
        Reply asking = new Reply();
        for (int i = 0; i < 5; i++) {
            asking.addString(question[i]);
        }
        table.sendAll(54, asking.addInt(quiz.asked + 1).addInt(quiz.questions.size()).addInt(SECONDS));
        later(table, quiz, quiz.asked, SECONDS * 1000);
    }

    /** 76 to all: who answered what, right or not, and their points; a right answer or the last wrong one closes the question. */
    private void answer(Client client, Table table, int choice) {
        Quiz quiz = table.playing && table.game instanceof Quiz ? (Quiz) table.game : null;
        if (quiz == null || !quiz.open || !quiz.points.containsKey(client)) {
            refuse(client, "Kh\u00f4ng c\u00f3 c\u00e2u h\u1ecfi \u0111ang ch\u1edd tr\u1ea3 l\u1eddi");
            return;
        }
        if (quiz.lost.contains(client) || choice < 1 || choice > 4) {
            refuse(client, "B\u1ea1n \u0111\u00e3 m\u1ea5t quy\u1ec1n tr\u1ea3 l\u1eddi c\u00e2u n\u00e0y");
            return;
        }
        boolean right = String.valueOf(choice).equals(LIST[quiz.questions.get(quiz.asked)][5]);
        if (right) {
            quiz.points.put(client, quiz.points.get(client) + 1);
        } else {
            quiz.lost.add(client);
        }
        table.sendAll(76, new Reply().addString(client.name()).addString("").addInt(choice).addInt(right ? 1 : 0)
                .addInt(quiz.points.get(client)));
        if (right || quiz.lost.size() == quiz.points.size()) {
            closeQuestion(table, quiz);
        }
    }

    private void closeQuestion(Table table, Quiz quiz) {
        quiz.open = false;
        later(table, quiz, quiz.asked, ANSWER_PAUSE);
    }

    /**
     * 62 to all, a line per player of the round (points, koin won or lost, balance): the most points win, every
     * other player pays the stake (as far as the koin go), shared equally among the winners with the stakes of
     * those who left.
     */
    private static void endQuiz(Table table, Quiz quiz) {
        int best = 0;
        for (int p : quiz.points.values()) {
            best = Math.max(best, p);
        }
        List<Client> winners = new ArrayList<Client>();
        int pot = quiz.forfeited;
        Map<Client, Integer> change = new LinkedHashMap<Client, Integer>();
        for (Map.Entry<Client, Integer> e : quiz.points.entrySet()) {
            if (e.getValue() == best) {
                winners.add(e.getKey());
                change.put(e.getKey(), 0);
            } else {
                int paid = Math.min(table.stake, e.getKey().account.koin);
                pot += paid;
                change.put(e.getKey(), -paid);
            }
        }
        Vector<PlayerSummary> lines = new Vector<PlayerSummary>();
        for (Map.Entry<Client, Integer> e : change.entrySet()) {
            Client player = e.getKey();
            int delta = winners.contains(player) ? pot / winners.size() : e.getValue();
            player.account.koin += delta;
            lines.add(GamePayload.summary(PlayerSummary.newBuilder().setUsername(player.name())
                    .setPoint(quiz.points.get(player)).setMoney(delta).setBalance(player.account.koin)));
        }
        table.playing = false;
        table.game = null;
        table.sendAll(62, new GamePayload(null, null, null, lines));
    }

    private static int num(Vector ints, int i) {
        return i < ints.size() ? ((Integer) ints.elementAt(i)).intValue() : 0;
    }
}
