package server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The stand-in server's caro rule: five or more equal marks in a row, across, down or on either diagonal, win. */
public class CaroWinTest {
    /** A board with the given player's marks at the cells {row, col}. */
    private static byte[][] board(int mark, int[][] cells) {
        byte[][] board = new byte[CaroQuiz.SIZE][CaroQuiz.SIZE];
        for (int[] cell : cells) {
            board[cell[0]][cell[1]] = (byte) mark;
        }
        return board;
    }

    @Test
    public void fiveInARowWinsWithItsEnds() {
        // across, the last mark in the middle of the line: ends {x1, y1, x2, y2} = columns 3..7 of row 2
        assertArrayEquals(new int[] {3, 2, 7, 2},
                CaroQuiz.fiveInRow(board(1, new int[][] {{2, 3}, {2, 4}, {2, 5}, {2, 6}, {2, 7}}), 2, 5));
        // down the last column, to the board's edge
        assertArrayEquals(new int[] {19, 15, 19, 19},
                CaroQuiz.fiveInRow(board(2, new int[][] {{15, 19}, {16, 19}, {17, 19}, {18, 19}, {19, 19}}), 15, 19));
        // the two diagonals
        assertArrayEquals(new int[] {0, 0, 4, 4},
                CaroQuiz.fiveInRow(board(1, new int[][] {{0, 0}, {1, 1}, {2, 2}, {3, 3}, {4, 4}}), 4, 4));
        assertArrayEquals(new int[] {8, 0, 4, 4},
                CaroQuiz.fiveInRow(board(1, new int[][] {{0, 8}, {1, 7}, {2, 6}, {3, 5}, {4, 4}}), 0, 8));
        // six in a row wins too, end to end
        assertArrayEquals(new int[] {0, 9, 5, 9},
                CaroQuiz.fiveInRow(board(1, new int[][] {{9, 0}, {9, 1}, {9, 2}, {9, 3}, {9, 4}, {9, 5}}), 9, 2));
    }

    @Test
    public void fourOrABrokenLineDoNotWin() {
        assertNull(CaroQuiz.fiveInRow(board(1, new int[][] {{5, 5}, {5, 6}, {5, 7}, {5, 8}}), 5, 8));
        byte[][] broken = board(1, new int[][] {{5, 5}, {5, 6}, {5, 8}, {5, 9}, {5, 10}});
        broken[5][7] = 2;
        assertNull(CaroQuiz.fiveInRow(broken, 5, 8));
        // another player's marks do not count
        byte[][] mixed = board(1, new int[][] {{7, 0}, {7, 1}, {7, 2}, {7, 3}});
        mixed[7][4] = 2;
        assertNull(CaroQuiz.fiveInRow(mixed, 7, 3));
    }
}
