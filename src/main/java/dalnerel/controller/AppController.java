/*
 * Sets up the full-screen canvas, loads every font and the shared art once, and then serves as a
 * static toolkit: font getters, popup construction, and box, frame, gradient and soft-key drawing
 * in fixed colours. The constructor publishes the screen size and the instance in static fields,
 * so it must run before Assets.load reads screenWidth or any caller uses the getters. Each repaint
 * hands the Graphics to one reused GraphicsContext, lets the ScreenSwitcher draw, then draws the
 * popup over it. Key events are remapped by toGameKey and forwarded to the same switcher.
 */
package dalnerel.controller;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.alcatelonetouchx.CanvasPlus;

import unnamed.Assets;
import unnamed.AvatarSprites;
import unnamed.BaseFont;
import unnamed.BaseScreen;
import unnamed.BitmapFont;
import unnamed.BitmapFont2;
import unnamed.GraphicsContext;
import unnamed.ImageFont;
import unnamed.Popup;

/**
 * The canvas the game loop shows: screen size, fonts, the popup factory and drawing helpers; it turns the
 * phone's key codes into the game's and paints the current screen.
 */
public final class AppController extends CanvasPlus {

    /**
     * Set once by the constructor after full-screen mode is on; Assets.load and the soft-key
     * helpers read them, so they are 0 until an AppController exists.
     */
    public static int screenWidth;
    public static int screenHeight;

    /**
     * Null until the constructor runs; drawSoftKeysWithCenter sizes its bar from this font's
     * height.
     */
    private static BaseFont font;
    private static BaseFont smallFont;
    private static BaseFont titleFont;
    private static BaseFont highlightFont;
    private static BaseFont numberFont;
    private static BaseFont scoreFont;
    /** The small font in dark letters, for the white speech bubbles over the avatars and at the card tables. */
    private static BaseFont bubbleFont;

    /**
     * Shared colours of the drawing helpers below: box fill, frame outline, focus outline (also
     * passed to the highlight font) and soft-key bar.
     */
    private static final int BOX_COLOR = 0x1C3A5E;
    private static final int FRAME_COLOR = 0x8FB8E6;
    private static final int FOCUS_COLOR = 0xFFCC00;
    private static final int BAR_COLOR = 0x0A1A2C;

    /**
     * Set by the constructor; getInstance returns null before that, and a second construction
     * replaces it.
     */
    private static AppController instance;

    private final ScreenSwitcher screens;
    /**
     * One context reused by every paint; only the Graphics it wraps changes.
     */
    private final GraphicsContext context = new GraphicsContext();
    private Popup popup;
    private Image snapshot;
    private AvatarSprites sprites;

    public AppController(GameLoop loop, ScreenSwitcher screens) {
        this.screens = screens;
        instance = this;
        // Must come before getWidth and getHeight so the stored size is the whole screen rather
        // than the smaller area of normal mode.
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        font = new BitmapFont("/font.bin");
        smallFont = new BitmapFont("/small.bin");
        titleFont = new BitmapFont("/title.bin");
        // Same glyph file as font, constructed with 0xFFFFFF paired with FOCUS_COLOR.
        highlightFont = new BitmapFont("/font.bin", new int[] {0xFFFFFF}, new int[] {FOCUS_COLOR});
        bubbleFont = new BitmapFont("/small.bin", new int[] {0xFFFFFF}, new int[] {0x000000});
        numberFont = new BitmapFont2("/hud.png");
        scoreFont = new ImageFont("/num.png");
        // Runs after screenWidth is set, since Assets.load sizes its screen-wide images and the
        // gap metric from it.
        Assets.load();
        AvatarSprites.loadAvatarParts();
    }

    public static AppController getInstance() {
        return instance;
    }

    public static BaseFont getFont() {
        return font;
    }

    public static BaseFont getSmallFont() {
        return smallFont;
    }

    public static BaseFont getBubbleFont() {
        return bubbleFont;
    }

    public static BaseFont getTitleFont() {
        return titleFont;
    }

    public static BaseFont getHighlightFont() {
        return highlightFont;
    }

    public static BaseFont getNumberFont() {
        return numberFont;
    }

    public static BaseFont getScoreFont() {
        return scoreFont;
    }

    /**
     * Both keys get null argument arrays; createPopupWithArgs is the variant that passes arrays to
     * the Popup.
     */
    public static Popup createPopup(String text, BaseScreen owner, String leftLabel, String leftId, String rightLabel, String rightId) {
        return new Popup(text, owner, leftLabel, leftId, null, rightLabel, rightId, null);
    }

    public static Popup createPopupWithArgs(String text, BaseScreen owner, String leftLabel, String leftId, Object[] leftArgs,
            String rightLabel, String rightId, Object[] rightArgs) {
        return new Popup(text, owner, leftLabel, leftId, leftArgs, rightLabel, rightId, rightArgs);
    }

    public final Popup getPopup() {
        return popup;
    }

    public final void setSnapshot(Image snapshot) {
        this.snapshot = snapshot;
    }

    public final void setSprites(AvatarSprites sprites) {
        this.sprites = sprites;
    }

    /**
     * Reads in 1024-byte chunks until read returns -1, so it blocks until the stream ends; the
     * stream is left open for the caller to close. An empty stream gives a zero-length array.
     */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void fillRect(GraphicsContext g, int x, int y, int w, int h) {
        g.setColor(BOX_COLOR);
        g.fillRect(x, y, w, h);
    }

    public static void drawRect(GraphicsContext g, int x, int y, int w, int h) {
        g.setColor(FRAME_COLOR);
        g.drawRect(x, y, w, h);
    }

    public static void fillFrame(GraphicsContext g, int x, int y, int w, int h) {
        g.setColor(BOX_COLOR);
        // Corners use a 6-pixel arc, the same as drawFrame and drawFocusFrame, so a focus outline
        // lies exactly over a box frame of the same bounds.
        g.fillRoundRect(x, y, w, h, 6, 6);
    }

    public static void drawFrame(GraphicsContext g, int x, int y, int w, int h) {
        g.setColor(FRAME_COLOR);
        g.drawRoundRect(x, y, w, h, 6, 6);
    }

    public static void drawBox(GraphicsContext g, int x, int y, int w, int h) {
        // Fill first so the outline is drawn on top and stays visible.
        fillFrame(g, x, y, w, h);
        drawFrame(g, x, y, w, h);
    }

    public static void drawFocusFrame(GraphicsContext g, int x, int y, int w, int h) {
        g.setColor(FOCUS_COLOR);
        g.drawRoundRect(x, y, w, h, 6, 6);
    }

    public final void fillGradient(GraphicsContext g, int from, int to, int x, int y, int w, int h, boolean horizontal) {
        // One stripe per pixel along the gradient's direction: columns when horizontal, rows
        // otherwise. With a width or height of 0 the loop is skipped, so the divisions below never
        // see zero.
        int steps = horizontal ? w : h;
        for (int i = 0; i < steps; i++) {
            // Each channel mixes the two colours with weights (steps - i) and i over steps, so
            // stripe i is i/steps of the way to the end colour. From 0x000000 to 0xFF0000 over 4
            // steps, red goes 0, 63, 127, 191; the last stripe stops one step short of the end
            // colour.
            int r = ((from >> 16 & 255) * (steps - i) + (to >> 16 & 255) * i) / steps;
            int gr = ((from >> 8 & 255) * (steps - i) + (to >> 8 & 255) * i) / steps;
            int b = ((from & 255) * (steps - i) + (to & 255) * i) / steps;
            g.setColor(r << 16 | gr << 8 | b);
            if (horizontal) {
                g.fillRect(x + i, y, 1, h);
            } else {
                g.fillRect(x, y + i, w, 1);
            }
        }
    }

    /** The labels of the left, right and centre soft keys along the bottom of the screen, on a bar if asked. */
    public static void drawSoftKeysWithCenter(GraphicsContext g, String left, String right, String center, boolean bar) {
        // Labels sit on a baseline 2 pixels above the bottom edge; the bar, when drawn, is the
        // font height plus 4 pixels tall.
        int y = screenHeight - 2;
        if (bar) {
            g.setColor(BAR_COLOR);
            g.fillRect(0, screenHeight - font.getHeight() - 4, screenWidth, font.getHeight() + 4);
        }
        font.drawString(g, left, 3, y, Graphics.LEFT | Graphics.BOTTOM);
        // LEFT, HCENTER and RIGHT anchors with 3-pixel side margins keep each label lined up with
        // its key whatever the text length.
        font.drawString(g, center, screenWidth / 2, y, Graphics.HCENTER | Graphics.BOTTOM);
        font.drawString(g, right, screenWidth - 3, y, Graphics.RIGHT | Graphics.BOTTOM);
    }

    public static void drawSoftKeys(GraphicsContext g, String left, String right, boolean bar) {
        // An empty centre label, so only the two side keys show text.
        drawSoftKeysWithCenter(g, left, right, "", bar);
    }

    public final void drawCountdown(GraphicsContext g, String text, int x, int y, int anchor) {
        scoreFont.drawString(g, text, x, y, anchor);
    }

    /**
     * Draw order matters: the popup is painted after the screen so it appears on top.
     */
    public final void paint(Graphics graphics) {
        context.setGraphics(graphics);
        screens.paint(context);
        if (popup != null) {
            popup.paint(context);
        }
    }

    /** The phone's key code as the game's: arrows and fire negative, soft keys -32/-64, digits their own bits. */
    private int toGameKey(int keyCode) {
        // '1' to '9' take bits 10 to 18 and come out negative: '1' gives -(1 << 10) = -1024, '5'
        // gives -(1 << 14) = -16384, '9' gives -(1 << 18).
        if (keyCode >= '1' && keyCode <= '9') {
            return -(1 << (keyCode - '1' + 10));
        }
        // '0', '#' and '*' continue with bits 19 to 21; the fixed codes -6, -7, -8 and -10 become
        // -32, -64, -128 and -(1 << 22).
        switch (keyCode) {
            case '0':
                return -(1 << 19);
            case '#':
                return -(1 << 20);
            case '*':
                return -(1 << 21);
            case -6:
                return -32;
            case -7:
                return -64;
            case -8:
                return -128;
            case -10:
                return -(1 << 22);
            default:
                break;
        }
        // Other positive codes, such as letters, pass through unchanged and so can never equal one
        // of the negative game keys.
        if (keyCode > 0) {
            return keyCode;
        }
        // Only the remaining negative codes reach getGameAction; a code with no matching action is
        // returned as it was.
        switch (getGameAction(keyCode)) {
            case Canvas.UP:
                return -1;
            case Canvas.DOWN:
                return -2;
            case Canvas.LEFT:
                return -4;
            case Canvas.RIGHT:
                return -8;
            case Canvas.FIRE:
                return -16;
            default:
                return keyCode;
        }
    }

    /**
     * Each key hook remaps the code with toGameKey before forwarding, so screens see only the
     * game's codes.
     */
    public final void keyPressee(int keyCode) {
        screens.keyPressed(toGameKey(keyCode));
    }

    public final void keyRepeatee(int keyCode) {
        screens.keyRepeated(toGameKey(keyCode));
    }

    public final void keyReleasee(int keyCode) {
        screens.keyReleased(toGameKey(keyCode));
    }
}
