/*
 * Draws numbers from one image in which 16-pixel-tall glyphs for the characters of "0123456789+-"
 * are stacked top to bottom. Only drawString renders anything: drawChar is empty and charWidth
 * returns 0, while stringWidth and getHeight use fixed 16-pixel cells.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageFont extends BaseFont {
    private Image image;

    public ImageFont(String path) {
        try {
            // A load failure only prints a stack trace and leaves the image null.
            this.image = Image.createImage(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        "0123456789+-".length();
    }

    /**
     * Vertical start of each glyph row in the image; row k starts at 16 * k.
     */
    private static final short[] digitOffsets = new short[]{0, 16, 32, 48, 64, 80, 96, 112, 128, 144, 160, 176, 192};
    /**
     * Advance per character, indexed like "0123456789+-"; every entry is 16.
     */
    private static byte[] digitAdvances = new byte[]{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16};

    public final void drawChar(GraphicsContext g, char ch, int x, int y) {
    }

    public final void drawChar(GraphicsContext g, char ch, int x, int y, int align) {
    }

    public final int charWidth(char ch) {
        return 0;
    }

    public final int getHeight() {
        return 16;
    }

    /**
     * Characters outside the set add nothing, so "+12" measures 48.
     */
    public final int stringWidth(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            int index = "0123456789+-".indexOf(text.charAt(i));
            if (index != -1) {
                width += digitAdvances[index];
            }
        }
        return width;
    }

    public final void drawString(GraphicsContext g, String text, int x, int y) {
        drawString(g, text, x, y, 20);
    }

    public final void drawString(GraphicsContext g, String text, int x, int y, int align) {
        int nextY = y;
        int nextX = x;
        int cX = g.getClipX();
        int cY = g.getClipY();
        int cW = g.getClipWidth();
        int cH = g.getClipHeight();
        int cR = cX + cW;
        boolean alignRight = false;
        boolean alignHCenter = false;
        if ((align & Graphics.RIGHT) > 0) {
            alignRight = true;
        }
        if ((align & Graphics.HCENTER) > 0) {
            alignHCenter = true;
        }
        if (alignHCenter) {
            nextX -= stringWidth(text) / 2;
        } else if (alignRight) {
            nextX -= stringWidth(text);
        }
        if ((align & Graphics.BOTTOM) > 0) {
            nextY -= getHeight();
        } else if ((align & Graphics.VCENTER) > 0) {
            nextY -= getHeight() / 2;
        }
        for (int i = 0; i < text.length(); i++) {
            int index = "0123456789+-".indexOf(text.charAt(i));
            if (index != -1) {
                int dW = digitAdvances[index];
                if (dW != 0 && dW >= 0 && nextX < cR) {
                    // glyphs are stacked vertically in the image
                    g.clip(nextX, nextY, dW, 16);
                    // Drawing the image raised by the row offset puts that row at nextY. For
                    // example, '3' is index 3, so the image is drawn at nextY - 48 inside a
                    // 16-by-16 clip.
                    g.drawImage(this.image, nextX, nextY - digitOffsets[index], 20);
                    nextX += dW;
                    g.setClip(cX, cY, cW, cH);
                }
            }
        }
        // Sets the caller's clip again after the loop, which also covers text where nothing was
        // drawn.
        g.setClip(cX, cY, cW, cH);
    }
}
