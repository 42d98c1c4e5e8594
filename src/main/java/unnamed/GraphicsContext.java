/*
 * Wraps a MIDP Graphics so drawing code can hold one object whose target is swapped with
 * setGraphics. Every other method forwards its arguments unchanged to the wrapped Graphics, so
 * calling one before setGraphics throws NullPointerException.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GraphicsContext {
    /**
     * Null until setGraphics runs; each call replaces the reference.
     */
    private Graphics graphics;

    /**
     * Forwards to clipRect, which intersects the rectangle with the current clip, whereas setClip
     * replaces the clip outright.
     */
    public final void clip(int x, int y, int width, int height) {
        this.graphics.clipRect(x, y, width, height);
    }

    public final void drawImage(Image img, int x, int y, int anchor) {
        this.graphics.drawImage(img, x, y, anchor);
    }

    public final void drawLine(int x1, int y1, int x2, int y2) {
        this.graphics.drawLine(x1, y1, x2, y2);
    }

    public final void drawRect(int x, int y, int width, int height) {
        this.graphics.drawRect(x, y, width, height);
    }

    public final void drawRegion(Image img, int x, int y, int width, int height, int transform, int destX, int destY, int anchor) {
        this.graphics.drawRegion(img, x, y, width, height, transform, destX, destY, anchor);
    }

    public final void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        this.graphics.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public final void fillRect(int x, int y, int width, int height) {
        this.graphics.fillRect(x, y, width, height);
    }

    public final void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        this.graphics.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public final int getClipHeight() {
        return this.graphics.getClipHeight();
    }

    public final int getClipWidth() {
        return this.graphics.getClipWidth();
    }

    public final int getClipX() {
        return this.graphics.getClipX();
    }

    public final int getClipY() {
        return this.graphics.getClipY();
    }

    public final int getColor() {
        return this.graphics.getColor();
    }

    public final int getTranslateX() {
        return this.graphics.getTranslateX();
    }

    public final int getTranslateY() {
        return this.graphics.getTranslateY();
    }

    /**
     * Replaces the clip outright, which is how a caller restores a clip it saved through getClipX
     * and the other clip getters.
     */
    public final void setClip(int x, int y, int width, int height) {
        this.graphics.setClip(x, y, width, height);
    }

    public final void setColor(int color) {
        this.graphics.setColor(color);
    }

    /**
     * Translation accumulates on the Graphics, so later coordinates and clip getters are relative
     * to the new origin.
     */
    public final void translate(int x, int y) {
        this.graphics.translate(x, y);
    }

    /**
     * Returns the wrapped object itself, so changes made through it also affect this context.
     */
    public final Graphics getGraphics() {
        return this.graphics;
    }

    public final void setGraphics(Graphics g) {
        this.graphics = g;
    }
}
