package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import net.norvovo.GameSession;
import net.norvovo.NetworkService;
import dalnerel.controller.AppController;

/**
 * The surf table ("luotvan"): the surfers ride the wave of /map/sea.bin on their boards. The round starts with the
 * arrows to press (8: ints 0, then the arrows: 0 up, 1 right, 2 down, 3 left), shown five at a time (BatchQueue)
 * under a bar whose ball runs 2.3 s: the five pressed in order, then the centre key before the ball's end, is a hit;
 * anything else is a miss. Each batch is reported to the server (sendMove: 1 hit, 0 miss) and comes back to both
 * players (8: the surfer's name; ints 1, points won, his score): a hit makes him jump with the points over his head.
 * The race result (214) shows, and each surfer's balance stands by him again.
 */
public final class SurfGame extends MiniGameScreen {
    private ScrollingBanner sea;
    private BatchQueue queue;
    private int batchTime;

    public SurfGame(ItemData room) {
        // The scene is passed to the parent as its view; sea is that same object cast back.
        super(room, new ScrollingBanner(0, AppController.screenWidth, AppController.screenHeight, waveImage()));
        sea = (ScrollingBanner) view;
        sea.enableIconMode();
        sea.setBgColor(0x5AB4E6);
    }

    private static Image waveImage() {
        try {
            // Any failure to read or slice the wave image gives a blank 110 by 80 image, so the
            // table still opens.
            return Message2.sliceImage(5, Message2.readResource("/map/sea.bin", ScoreTierTableI.totalLength()), ScoreTierTableI.offsets);
        } catch (Exception e) {
            e.printStackTrace();
            return Image.createImage(110, 80);
        }
    }

    protected final void addPlayer(ListItem player, CharacterNameLabel avatar) {
        // Even seats ride at a third of the width facing right; odd seats ride at two thirds
        // facing left.
        int x = player.seat % 2 == 0 ? AppController.screenWidth / 3 : AppController.screenWidth * 2 / 3;
        SpeechBubble rider = new SpeechBubble(sea.nextId++, x, AppController.screenHeight / 2 + 20, avatar, sea);
        rider.owner = sea;
        rider.facingRight = player.seat % 2 == 0;
        rider.setAmount(player.balance);
        sea.addSprite(rider);
    }

    protected final void onGameMessage(Message2 msg) {
        if (msg.getCode() == 8) {
            Vector names = (Vector) msg.getParams()[0];
            Vector ints = (Vector) msg.getParams()[1];
            if (((Integer) ints.elementAt(0)).intValue() == 0) {
                Vector arrows = new Vector();
                for (int i = 1; i < ints.size(); i++) {
                    arrows.addElement(ints.elementAt(i));
                }
                // A new round replaces any running queue and restarts the batch clock.
                queue = new BatchQueue(arrows, 0, sea);
                queue.nextBatch();
                batchTime = 0;
                sea.visible = true;
                sea.hidden = false;
            } else {
                int points = ((Integer) ints.elementAt(1)).intValue();
                // The rider is found by the first name. An unknown name or zero points changes
                // nothing.
                SpeechBubble rider = (SpeechBubble) sea.findSprite((String) names.elementAt(0));
                if (rider != null && points > 0) {
                    rider.startBounce();
                    rider.addNumber(points);
                }
            }
        } else if (msg.getCode() == 214) {
            // With no queue, update, paint and the batch keys all stop.
            queue = null;
            sea.visible = false;
            sea.hidden = false;
            Vector results = ((GamePayload) msg.getData()).getSummaries();
            StringBuffer text = new StringBuffer("K\u1ebft qu\u1ea3:");
            for (int i = 0; i < results.size(); i++) {
                PlayerSummary result = (PlayerSummary) results.elementAt(i);
                text.append("\n").append(result.getPosition()).append(". ").append(result.getUsername()).append(": ")
                        .append(result.getPoint()).append(" \u0111i\u1ec3m, ").append(Random.format(result.getMoney()))
                        .append(" Koin");
                SpeechBubble rider = (SpeechBubble) sea.findSprite(result.getUsername());
                if (rider != null) {
                    rider.setAmount(result.getBalance());
                }
                // Only the player's own line updates the session's money.
                if (result.getUsername().equals(GameSession.instance.userName)) {
                    GameSession.instance.money = result.getBalance();
                }
            }
            showMessage(text.toString());
        }
    }

    /** Arrows while a batch runs: the next arrow of the batch goes on, a wrong one starts it over; centre ends it. */
    public final boolean handleKey(int keyCode) {
        // The batch takes keys only while no popup or modal is up, the sea shows and the batch has
        // not ended. Otherwise the parent handles the key.
        if (popup == null && !modal && queue != null && sea.visible && !sea.hidden && !queue.ready) {
            // Maps the key codes onto arrow numbers 0 to 3; any other key gives -1.
            int dir = keyCode == -1 ? 0 : keyCode == -8 ? 1 : keyCode == -2 ? 2 : keyCode == -4 ? 3 : -1;
            if (keyCode == -16) {
                queue.ready = true;
                return true;
            } else if (dir >= 0) {
                // A wrong arrow, or a press past the batch's last arrow, sets the index back to 0,
                // so the batch must be pressed again from its start.
                boolean next = queue.index < queue.batch.size() && ((Integer) queue.batch.elementAt(queue.index)).intValue() == dir;
                queue.index = next ? queue.index + 1 : 0;
                return true;
            }
        }
        return super.handleKey(keyCode);
    }

    /** The ball runs along the bar; when the batch is ended or the ball is at its end, the batch is reported. */
    public final void update(int delta) {
        super.update(delta);
        if (queue != null && sea.visible && !sea.hidden) {
            batchTime += delta;
            // The ball's offset is step times the batch time, computed in fixed point, so it grows
            // with the time spent on this batch.
            queue.elapsed = FixedMath.toInt(FixedMath.multiply(queue.step, FixedMath.toFixed(batchTime)));
            if (queue.isDone()) {
                // A hit (1) needs the batch ended by the centre key with every arrow pressed. A
                // timeout or a short sequence sends 0.
                NetworkService.instance.sendMove(queue.ready && queue.index == queue.batch.size() ? 1 : 0);
                // The clock and ball are reset before the next batch is taken.
                batchTime = 0;
                queue.elapsed = 0;
                queue.nextBatch();
            }
        }
    }

    public final void paint(GraphicsContext g, boolean redraw) {
        super.paint(g, redraw);
        if (queue != null && sea.visible && !sea.hidden) {
            g.setColor(0xFFFFFF);
            g.fillRect(queue.left, queue.top, queue.width, 2);
            // The offsets -4 and -3 centre the 8-pixel ball on the 2-pixel bar at left + elapsed.
            g.fillRoundRect(queue.left + queue.elapsed - 4, queue.top - 3, 8, 8, 8, 8);
            queue.drawDigits(g, queue.index, queue.batch);
        }
    }
}
