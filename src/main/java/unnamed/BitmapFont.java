/*
 * Loads a bitmap font from a class resource and draws text by cutting glyphs out of one horizontal
 * image strip. The resource holds a boolean, a UTF charset string, one width byte per character,
 * and then encoded image bytes that become the strip, optionally recolored first. Each glyph is
 * drawn by clipping to its box and drawing the whole strip shifted left by the glyph's offset,
 * then restoring the caller's clip. charWidth, getHeight and stringWidth call load again when no
 * strip is held, and return -1 if that still fails.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import dalnerel.controller.AppController;

public final class BitmapFont extends BaseFont {
    private Image glyphSheet;
    private String charset;
    /**
     * Per-glyph widths, indexed like charset and stored one less than the byte read; the extra
     * last slot stays 0.
     */
    private byte[] glyphWidths;
    /**
     * X position of each glyph in the strip, summed from the raw widths. For example, widths 5, 4
     * and 6 give 0, 5 and 9, with 15 in the last slot.
     */
    private short[] glyphOffsets;
    /**
     * Index in charset of the character with code 297, or -1; drawString gives that glyph a clip
     * one pixel wider.
     */
    private int wideGlyphIndex;
    private int lineHeight;
    private int[] recolorFrom;
    private int[] recolorTo;
    private String resourcePath;
    /**
     * Appended to the charset at load. Its slot has width 0, so indexOf finds it but it is never
     * drawn and measures as 0.
     */
    private static char separatorChar;

    static {
        new Hashtable();
        separatorChar = 1;
    }

    public BitmapFont(String path) {
        this.resourcePath = path;
        load();
    }

    public BitmapFont(String path, int[] from, int[] to) {
        this.resourcePath = path;
        this.recolorFrom = from;
        this.recolorTo = to;
        load();
    }

    private void load() {
        InputStream stream = null;
        try {
            byte[] data;
            if ((stream = getClass().getResourceAsStream(this.resourcePath)) == null) {
                new StringBuffer("Unable to load bitmap-font [").append(this.resourcePath).append("]").toString();
            }
            // Layout: flag, charset, one width byte per glyph, then the glyph sheet image
            DataInputStream dis = new DataInputStream(stream);
            // The leading flag is read only to reach the charset; its value is ignored.
            dis.readBoolean();
            String chars = dis.readUTF();
            this.charset = new StringBuffer(String.valueOf(chars)).append(separatorChar).toString();
            this.wideGlyphIndex = chars.indexOf(297);
            int length = chars.length();
            this.glyphWidths = new byte[(length + 1)];
            this.glyphOffsets = new short[(length + 1)];
            short offset = 0;
            for (int i = 0; i < length; i++) {
                byte width = dis.readByte();
                this.glyphWidths[i] = width;
                // Keeps one less than the strip width. drawString adds that pixel back to its clip
                // but advances by the smaller value; a raw 6 is stored as 5.
                this.glyphWidths[i]--;
                this.glyphOffsets[i] = offset;
                offset += width;
            }
            // The last offset is the full strip width, and it goes to the separator slot.
            this.glyphOffsets[length] = offset;
            data = AppController.readAll(stream);
            // Recoloring needs both arrays and is applied to the byte array before
            // Image.createImage decodes it.
            if (!(this.recolorFrom == null || this.recolorTo == null)) {
                PngRecolorer.recolorPng(data, 0, data.length, this.recolorFrom, this.recolorTo);
            }
            this.glyphSheet = Image.createImage(data, 0, data.length);
            // Line height is the strip's height, so every glyph shares one row.
            this.lineHeight = this.glyphSheet.getHeight();
            this.resourcePath = null;
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    new StringBuffer("Unable to close bitmap-font stream").append(e).toString();
                }
            }
        } catch (IOException e2) {
            new StringBuffer("Unable to load bitmap-font [").append(this.resourcePath).append("]").append(e2).toString();
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e3) {
                    new StringBuffer("Unable to close bitmap-font stream").append(e3).toString();
                }
            }
        } catch (Throwable th) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e4) {
                    new StringBuffer("Unable to close bitmap-font stream").append(e4).toString();
                }
            }
            throw th;
        }
    }

    public final void drawChar(GraphicsContext g, char ch, int x, int y) {
        drawChar(g, ch, x, y, 20);
    }

    /**
     * Anchor 20 is Graphics.TOP | Graphics.LEFT. HCENTER wins over RIGHT and BOTTOM wins over
     * VCENTER. Unlike drawString, the clip here is exactly the stored width with no extra pixel.
     */
    public final void drawChar(GraphicsContext g, char ch, int x, int y, int align) {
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
            nextX -= charWidth(ch) / 2;
        } else if (alignRight) {
            nextX -= charWidth(ch);
        }
        if ((align & Graphics.BOTTOM) > 0) {
            nextY -= getHeight();
        } else if ((align & Graphics.VCENTER) > 0) {
            nextY -= getHeight() / 2;
        }
        int glyphIndex = this.charset.indexOf(ch);
        if (glyphIndex == -1) {
            return;
        }
        int dW = this.glyphWidths[glyphIndex];
        // Skipped when the stored width is not positive, as for the separator slot, or when the
        // glyph starts at or past the clip's right edge.
        if (dW != 0 && dW >= 0 && nextX < cR) {
            g.clip(nextX, nextY, dW, this.lineHeight);
            // Shifting the strip left by the glyph's offset puts that glyph's column at nextX,
            // inside the clip box.
            g.drawImage(this.glyphSheet, nextX - this.glyphOffsets[glyphIndex], nextY, 20);
            // Restores the caller's clip saved above, since it was narrowed to the glyph box.
            g.setClip(cX, cY, cW, cH);
        }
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
        // Characters not in the charset, and glyphs that are skipped, add no advance.
        for (int i = 0; i < text.length(); i++) {
            int glyphIndex = this.charset.indexOf(text.charAt(i));
            if (glyphIndex != -1) {
                int dW = this.glyphWidths[glyphIndex];
                if (dW != 0 && dW >= 0 && nextX < cR) {
                    int extraWidth = 1;
                    if (glyphIndex == this.wideGlyphIndex) {
                        extraWidth = 2;
                    }
                    // The clip starts one pixel left and is one pixel wider than the stored width,
                    // or two for the code-297 glyph. For example, a stored 5 gives a 6-pixel clip
                    // starting at nextX - 1.
                    g.clip(nextX - 1, nextY, dW + extraWidth, this.lineHeight);
                    g.drawImage(this.glyphSheet, nextX - this.glyphOffsets[glyphIndex], nextY, 20);
                    nextX += dW;
                    g.setClip(cX, cY, cW, cH);
                }
            }
        }
    }

    /**
     * A linear search matching charset.indexOf. Returns the stored width, which is one less than
     * the raw width, or -1 for an unknown character or a failed load.
     */
    public final int charWidth(char ch) {
        if (this.glyphSheet == null) {
            load();
            if (this.glyphSheet == null) {
                return -1;
            }
        }
        int i = 0;
        while (i < this.charset.length()) {
            if (this.charset.charAt(i) != ch) {
                i++;
            } else {
                return this.glyphWidths[i];
            }
        }
        return -1;
    }

    public final int getHeight() {
        if (this.glyphSheet == null) {
            load();
            if (this.glyphSheet == null) {
                return -1;
            }
        }
        return this.lineHeight;
    }

    /**
     * Sums the stored widths, which is how far drawString advances for the glyphs it draws;
     * unknown characters add 0.
     */
    public final int stringWidth(String text) {
        int width = 0;
        if (this.glyphSheet == null) {
            load();
            if (this.glyphSheet == null) {
                return -1;
            }
        }
        for (int i = 0; i < text.length(); i++) {
            int index = this.charset.indexOf(text.charAt(i));
            if (index != -1) {
                width += this.glyphWidths[index];
            }
        }
        return width;
    }
}
