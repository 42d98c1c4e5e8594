package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import net.norvovo.GameSession;
import net.norvovo.NetworkService;
import dalnerel.controller.AppController;

/**
 * The surf table ("luotvan"): the surfers ride the wave of /map/sea.bin. Server 315 gives a turn (Reply: the surfer's
 * name, the arrows to press: 0 up, 1 right, 2 down, 3 left); the surfer's arrow keys go to the server (sendMove),
 * the centre key ends the turn (sendMove(4)). The result (14) shows his new balance and his points.
 */
public final class SurfGame extends MiniGameScreen {
    private static final String[] ARROWS = { "^", ">", "v", "<" };
    private ScrollingBanner sea;
    private Vector arrows = new Vector();
    private int pressed;
    private String surfer = "";

    public SurfGame(ItemData room) {
        super(room, new ScrollingBanner(0, AppController.screenWidth, AppController.screenHeight, waveImage()));
        sea = (ScrollingBanner) view;
        sea.enableIconMode();
        sea.setBgColor(0x5AB4E6);
    }

    private static Image waveImage() {
        try {
            return Message2.sliceImage(5, Message2.readResource("/map/sea.bin", ScoreTierTableI.getMaxTier()), ScoreTierTableI.tiers);
        } catch (Exception e) {
            e.printStackTrace();
            return Image.createImage(110, 80);
        }
    }

    protected final void addPlayer(ListItem player, CharacterNameLabel avatar) {
        int x = player.level % 2 == 0 ? AppController.screenWidth / 3 : AppController.screenWidth * 2 / 3;
        SpeechBubble rider = new SpeechBubble(sea.nextId++, x, AppController.screenHeight / 2 + 20, avatar, sea);
        rider.owner = sea;
        rider.facingRight = player.level % 2 == 0;
        rider.setAmount(player.rank);
        sea.addSprite(rider);
    }

    protected final void onGameMessage(Message2 msg) {
        if (msg.getCode() != 315) {
            return;
        }
        Reply reply = (Reply) msg.getParams()[0];
        surfer = (String) reply.getStrings().elementAt(0);
        arrows = reply.getInts();
        pressed = 0;
        sea.visible = true;
        sea.hidden = false;
    }

    protected final void onResult(Object[] result) {
        sea.visible = false;
        surfer = "";
        SpeechBubble rider = (SpeechBubble) sea.findSprite((String) result[0]);
        if (rider != null) {
            rider.setAmount(Integer.parseInt(result[6].toString()));
            int points = Integer.parseInt(result[1].toString());
            if (points > 0) {
                rider.addNumber(points);
            }
        }
    }

    public final boolean handleKey(int keyCode) {
        if (popup == null && surfer.equals(GameSession.instance.userName)) {
            int dir = keyCode == -1 ? 0 : keyCode == -8 ? 1 : keyCode == -2 ? 2 : keyCode == -4 ? 3 : keyCode == -16 ? 4 : -1;
            if (dir == 4) {
                surfer = "";
                NetworkService.instance.sendMove(4);
                return true;
            } else if (dir >= 0) {
                NetworkService.instance.sendMove(dir);
                if (pressed < arrows.size() && ((Integer) arrows.elementAt(pressed)).intValue() == dir) {
                    PlayerSprite rider = sea.findSprite(surfer);
                    ((SpeechBubble) rider).startBounce();
                    ((SpeechBubble) rider).addStar();
                }
                pressed++;
                return true;
            }
        }
        return super.handleKey(keyCode);
    }

    public final void paint(GraphicsContext g, boolean redraw) {
        super.paint(g, redraw);
        if (sea.visible && arrows.size() > 0) {
            BaseFont font = AppController.getFont();
            int x = (AppController.screenWidth - arrows.size() * 16) / 2;
            int y = AppController.screenHeight - 50;
            for (int i = 0; i < arrows.size(); i++, x += 16) {
                font.drawString(g, ARROWS[((Integer) arrows.elementAt(i)).intValue() % 4], x, y);
                if (i == pressed) {
                    g.setColor(0xFFFFFF);
                    g.fillRect(x, y + font.getHeight(), 10, 2);
                }
            }
        }
    }
}
