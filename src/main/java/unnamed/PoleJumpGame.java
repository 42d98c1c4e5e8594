package unnamed;

import java.util.Vector;

import dalnerel.controller.AppController;

/**
 * The pole-jump table ("nhaycot") on the ParkLevel board, the camera following the piece whose turn it is. The round
 * starts with 8: ints 0, the seat whose turn it is, then column, row and facing right (1) per named player, then the
 * three power-up groups (shoes, x2, "?": a count and row, column pairs). A move comes as 8: the mover's name; ints 1,
 * column, row, the next turn's seat, and the power-up met there (kind, its column and row: where the shoes fly to,
 * the pole "?" fells). Arrows move one's own piece (Character.onKey -> sendMove). The result (14) ends the round.
 */
public final class PoleJumpGame extends MiniGameScreen {
    private ParkLevel board;

    public PoleJumpGame(ItemData room) {
        super(room, new ParkLevel(0, 360, 264));
        // view is the ParkLevel passed to super, so this cast holds.
        board = (ParkLevel) view;
        board.setBgColor(0x6DB3E8);
        board.camera = new SmoothCamera(AppController.screenWidth, AppController.screenHeight, true);
        board.camera.locked = true;
    }

    protected final void addPlayer(ListItem player, CharacterNameLabel avatar) {
        Character piece = new Character(player.seat, player.balance, player.seat, avatar);
        piece.owner = board;
        piece.value = player.balance;
        piece.setMode(player.seat);
        board.addSprite(piece);
    }

    protected final void onGameMessage(Message2 msg) {
        if (msg.getCode() == 8) {
            Vector names = (Vector) msg.getParams()[0];
            Vector ints = (Vector) msg.getParams()[1];
            // ints[0] tells the two kinds of 8 apart: 0 starts a round, anything else is a move.
            if (intAt(ints, 0) == 0) {
                PlayerPlacement[] placements = new PlayerPlacement[names.size()];
                // Each player takes three ints from index 2. With two players they are 2..4 and
                // 5..7, and the power-ups start at 8.
                int next = 2;
                for (int i = 0; i < placements.length; i++, next += 3) {
                    placements[i] = new PlayerPlacement((String) names.elementAt(i), intAt(ints, next),
                            intAt(ints, next + 1), intAt(ints, next + 2) == 1);
                }
                Vector powerUps = new Vector();
                // Everything after the players goes to the board unread, as the power-up groups.
                for (; next < ints.size(); next++) {
                    powerUps.addElement(ints.elementAt(next));
                }
                board.loadLevel(placements, powerUps);
                // The turn is selected after loadLevel so that the piece already exists.
                board.selectById(intAt(ints, 1));
            } else {
                // names[0] is the mover. Ints 1 and 2 are the target, 3 the next seat, and 4..6
                // the power-up met.
                Character piece = (Character) board.findSprite((String) names.elementAt(0));
                piece.moveTo(intAt(ints, 1), intAt(ints, 2), new MarkerSprite(-1, intAt(ints, 4), intAt(ints, 5), intAt(ints, 6)));
                board.selectById(intAt(ints, 3));
            }
        } else if (msg.getCode() == 14) {
            Object[] result = msg.getParams();
            board.endRound();
            // After the round no piece is followed by the camera.
            board.focusSprite = null;
            Character winner = (Character) board.findSprite((String) result[0]);
            // The winner may not be on the board, so a missing sprite is skipped.
            if (winner != null) {
                // Throws NumberFormatException if the text is not a plain integer.
                winner.value = Integer.parseInt((String) result[6]);
            }
            showMessage(result[0] + " th\u1eafng, " + result[1] + " Koin");
        }
    }

    private static int intAt(Vector ints, int i) {
        return ((Integer) ints.elementAt(i)).intValue();
    }
}
