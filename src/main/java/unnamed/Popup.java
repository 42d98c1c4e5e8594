/*
 * Draws a centred, word-wrapped message box with up to two soft-key buttons. Each button press is
 * passed to owner.onPopupResult with that button's id and arguments. The box size comes from the
 * wrapped text in the constructor. update counts down an optional timeout that fires onTick once.
 * Subclasses can override advance for per-frame work and draw for appearance. Labels must be
 * non-null, because their length decides whether a button exists.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import dalnerel.controller.AppController;

/**
 * A message box in the middle of the screen with up to two soft-key buttons; a button tells its owner with
 * onPopupResult(id, args). An empty label means no button.
 */
public class Popup {
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    protected int fillColor = 0x1C3A5E;
    protected int borderColor = 0x8FB8E6;
    protected BaseFont font;
    protected int textX;
    /**
     * While set, handleKey ignores every key; the popup also reports itself as blocking.
     */
    protected boolean busy;
    protected BaseScreen owner;

    private final Vector lines;
    private final String leftLabel;
    private final String leftId;
    private final Object[] leftArgs;
    private final String rightLabel;
    private final String rightId;
    private final Object[] rightArgs;
    /**
     * The default -1 disables the countdown, since update only counts when timeout is above 0.
     */
    private int timeout = -1;

    public Popup(String text, BaseScreen owner, String leftLabel, String leftId, Object[] leftArgs,
            String rightLabel, String rightId, Object[] rightArgs) {
        this.owner = owner;
        this.leftLabel = leftLabel;
        this.leftId = leftId;
        this.leftArgs = leftArgs;
        this.rightLabel = rightLabel;
        this.rightId = rightId;
        this.rightArgs = rightArgs;
        this.font = AppController.getFont();
        this.width = AppController.screenWidth - 20;
        this.textX = 10;
        // Text is wrapped to the box width minus 10 px padding on each side.
        this.lines = font.wrapText(text, width - 2 * textX);
        // The height is at least 40 px, otherwise lines times the font height plus 20. For
        // example, 3 lines of a 12 px font give 56. The box is then centred on both axes.
        this.height = Math.max(40, lines.size() * font.getHeight() + 20);
        this.x = (AppController.screenWidth - width) / 2;
        this.y = (AppController.screenHeight - height) / 2;
    }

    public final boolean isVisible() {
        return true;
    }

    public final boolean isBlocking() {
        return busy;
    }

    /** After the given milliseconds onTick is called; -1 waits for a key. */
    public final void setTimeout(int millis) {
        this.timeout = millis;
    }

    /** The time is up: the right button (the closing one) is taken, or the left when there is no right. */
    public void onTick(int code) {
        // The right button is preferred; an empty right label falls back to the left id and args.
        press(rightLabel.length() > 0 ? rightId : leftId, rightLabel.length() > 0 ? rightArgs : leftArgs);
    }

    private void press(String id, Object[] args) {
        owner.onPopupResult(id, args);
    }

    public final void handleKey(int key) {
        if (busy) {
            return;
        }
        // -32 presses left and -64 presses right. -16 presses left, or right when there is no left
        // button. Any other key, or a key for a button with an empty label, does nothing.
        if (key == -32 && leftLabel.length() > 0) {
            press(leftId, leftArgs);
        } else if (key == -64 && rightLabel.length() > 0) {
            press(rightId, rightArgs);
        } else if (key == -16) {
            if (leftLabel.length() > 0) {
                press(leftId, leftArgs);
            } else if (rightLabel.length() > 0) {
                press(rightId, rightArgs);
            }
        }
    }

    public final void update(int delta) {
        if (timeout > 0) {
            timeout -= delta;
            // After firing, timeout stays at or below 0, so onTick runs only once per setTimeout.
            if (timeout <= 0) {
                onTick(0);
            }
        }
        // advance is called every frame, whether or not a timeout is set.
        advance(delta);
    }

    public void advance(int delta) {
    }

    public final void paint(GraphicsContext g) {
        draw(g);
    }

    public void draw(GraphicsContext g) {
        g.setColor(fillColor);
        g.fillRoundRect(x, y, width, height, 5, 5);
        g.setColor(borderColor);
        g.drawRoundRect(x, y, width, height, 5, 5);
        // The block of lines is centred vertically in the box. Each line is centred horizontally
        // on the screen's middle, not on x.
        int lineY = y + (height - lines.size() * font.getHeight()) / 2;
        for (int i = 0; i < lines.size(); i++) {
            font.drawString(g, (String) lines.elementAt(i), AppController.screenWidth / 2, lineY, Graphics.HCENTER | Graphics.TOP);
            lineY += font.getHeight();
        }
        drawButtons(g);
    }

    public final void drawButtons(GraphicsContext g) {
        AppController.drawSoftKeys(g, leftLabel, rightLabel, true);
    }
}
