package unnamed;

import java.util.Vector;

/**
 * The pole-jump table ("nhaycot") on the ParkLevel board. Server 315 carries a Reply whose first int says what it is:
 * 0 = a round starts (int turn seat, then x, y, facing per named player, then the three marker groups),
 * 1 = a piece moved (name; ints col, row, next turn seat). Arrows move one's own piece (Character.onKey -> sendMove).
 */
public final class PoleJumpGame extends MiniGameScreen {
    private ParkLevel board;

    public PoleJumpGame(ItemData room) {
        super(room, new ParkLevel(0, 360, 264));
        board = (ParkLevel) view;
        board.setBgColor(0x6DB3E8);
        board.camera.locked = true;
    }

    protected final void addPlayer(ListItem player, CharacterNameLabel avatar) {
        Character piece = new Character(player.level, player.rank, player.level, avatar);
        piece.owner = board;
        piece.value = player.rank;
        piece.setMode(player.level);
        board.addSprite(piece);
    }

    protected final void onGameMessage(Message2 msg) {
        if (msg.getCode() != 315) {
            return;
        }
        Reply reply = (Reply) msg.getParams()[0];
        Vector ints = reply.getInts();
        Vector names = reply.getStrings();
        if (intAt(ints, 0) == 0) {
            PlayerPlacement[] placements = new PlayerPlacement[names.size()];
            int next = 2;
            for (int i = 0; i < placements.length; i++, next += 3) {
                placements[i] = new PlayerPlacement((String) names.elementAt(i), intAt(ints, next), intAt(ints, next + 1),
                        intAt(ints, next + 2) == 1);
            }
            Vector markers = new Vector();
            for (; next < ints.size(); next++) {
                markers.addElement(ints.elementAt(next));
            }
            board.loadLevel(placements, markers);
            board.selectById(intAt(ints, 1));
        } else {
            int col = intAt(ints, 1);
            int row = intAt(ints, 2);
            MarkerSprite marker = new MarkerSprite(-1, 0, -1, -1);
            for (int i = 0; i < board.sprites.size(); i++) {
                Object sprite = board.sprites.elementAt(i);
                if (sprite instanceof MarkerSprite && ((MarkerSprite) sprite).cellX == col && ((MarkerSprite) sprite).cellY == row) {
                    marker = (MarkerSprite) sprite;
                }
            }
            ((Character) board.findSprite((String) names.elementAt(0))).moveTo(col, row, marker);
            board.selectById(intAt(ints, 3));
        }
    }

    protected final void onResult(Object[] result) {
        board.reset2();
        showMessage("Kết thúc ván chơi: " + result[0]);
    }

    private static int intAt(Vector ints, int i) {
        return ((Integer) ints.elementAt(i)).intValue();
    }
}
