/*
 * Draws text with a bitmap font whose glyphs are stacked in one vertical image strip. Each
 * character is looked up in a 42-character alphabet, and its index selects a width from charWidths
 * and a vertical offset from charOffsets. drawString narrows the clip to one glyph cell and draws
 * the whole sheet shifted so that glyph lands at the pen. It then advances by the glyph's width
 * and restores the clip. Characters outside the alphabet, including lowercase letters, are skipped
 * and take no width.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont2 extends BaseFont {
    /**
     * A character's position in this string is its index into both tables below; the last entry is
     * a space.
     */
    private static final String chars = "0123456789+-%$:ABCDEFGHIJKLMNOPQRSTUVWXYZ ";
    /**
     * One width per glyph, 42 entries in the same order as chars; for example, '1' is 3 pixels
     * wide, and '%' and 'M' are 7.
     */
    private static byte[] charWidths = new byte[]{5, 3, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 7, 5, 3, 5, 5,
            5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 7, 6, 5, 5, 5, 5, 5, 5, 5, 5,
            7, 5, 5, 5, 5};
    /**
     * Glyph i starts at row 8*i of the sheet. Entry 0 keeps Java's default of 0, so '0' sits at
     * the top.
     */
    private static final short[] charOffsets = new short[42];

    static {
        charOffsets[1] = 8;
        charOffsets[2] = 16;
        charOffsets[3] = 24;
        charOffsets[4] = 32;
        charOffsets[5] = 40;
        charOffsets[6] = 48;
        charOffsets[7] = 56;
        charOffsets[8] = 64;
        charOffsets[9] = 72;
        charOffsets[10] = 80;
        charOffsets[11] = 88;
        charOffsets[12] = 96;
        charOffsets[13] = 104;
        charOffsets[14] = 112;
        charOffsets[15] = 120;
        charOffsets[16] = 128;
        charOffsets[17] = 136;
        charOffsets[18] = 144;
        charOffsets[19] = 152;
        charOffsets[20] = 160;
        charOffsets[21] = 168;
        charOffsets[22] = 176;
        charOffsets[23] = 184;
        charOffsets[24] = 192;
        charOffsets[25] = 200;
        charOffsets[26] = 208;
        charOffsets[27] = 216;
        charOffsets[28] = 224;
        charOffsets[29] = 232;
        charOffsets[30] = 240;
        charOffsets[31] = 248;
        charOffsets[32] = 256;
        charOffsets[33] = 264;
        charOffsets[34] = 272;
        charOffsets[35] = 280;
        charOffsets[36] = 288;
        charOffsets[37] = 296;
        charOffsets[38] = 304;
        charOffsets[39] = 312;
        charOffsets[40] = 320;
        charOffsets[41] = 328;
    }

    private Image sheet;

    public BitmapFont2(String path) {
        try {
            this.sheet = Image.createImage(path);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        chars.length();
    }

    public BitmapFont2(Image img) {
        this.sheet = img;
        chars.length();
    }

    public final void drawChar(GraphicsContext g, char c, int x, int y) {
    }

    public final void drawChar(GraphicsContext g, char c, int x, int y, int anchor) {
    }

    public final int charWidth(char c) {
        return 0;
    }

    public final int getHeight() {
        return 7;
    }

    /**
     * Sums the widths of known characters; "10" gives 3 + 5 = 8, and unknown characters add
     * nothing.
     */
    public final int stringWidth(String str) {
        int width = 0;
        for (int j = 0; j < str.length(); j++) {
            int index = chars.indexOf(str.charAt(j));
            if (index != -1)
                width += charWidths[index];
        }
        return width;
    }

    public final void drawString(GraphicsContext g, String str, int x, int y) {
        // Anchor 20 is Graphics.TOP | Graphics.LEFT, so the text needs no shift.
        drawString(g, str, x, y, 20);
    }

    /**
     * HCENTER is checked before RIGHT, and BOTTOM before VCENTER. Centering uses integer halving,
     * so "10" (width 8) moves left by 4.
     */
    public final void drawString(GraphicsContext g, String str, int x, int y, int anchor) {
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        int clipRight = clipX + clipWidth;
        boolean isRightAligned = (anchor & Graphics.RIGHT) > 0;
        boolean shouldCenterAlign = (anchor & Graphics.HCENTER) > 0;
        if (shouldCenterAlign) {
            x -= stringWidth(str) / 2;
        } else if (isRightAligned) {
            x -= stringWidth(str);
        }
        if ((anchor & Graphics.BOTTOM) > 0) {
            y -= getHeight();
        } else if ((anchor & Graphics.VCENTER) > 0) {
            y -= getHeight() / 2;
        }
        for (int charIndex = 0; charIndex < str.length(); charIndex++) {
            int index = chars.indexOf(str.charAt(charIndex));
            if (index != -1) {
                byte charWidth = charWidths[index];
                if (charWidth != 0 && charWidth >= 0) {
                    // Once the pen reaches the clip's right edge, x stops advancing, so every
                    // later character is skipped too.
                    if (x < clipRight) {
                        // clip intersects with the saved clip, so a glyph never draws outside it.
                        // The 8-pixel cell is one row taller than getHeight.
                        g.clip(x, y, charWidth, 8);
                        // Shifting the sheet up by the glyph's offset puts that glyph at y; for
                        // example, 'A' (index 15) draws the sheet at y - 120.
                        g.drawImage(sheet, x, y - charOffsets[index], 20);
                        x += charWidth;
                        g.setClip(clipX, clipY, clipWidth, clipHeight);
                    }
                }
            }
        }
        // Restores the caller's clip even when no glyph was drawn.
        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }
}
