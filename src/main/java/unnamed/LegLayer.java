package unnamed;

/** Lower layer of an avatar: bare legs, trousers (showTop) and feet (showBottom), two walk frames each. */
public final class LegLayer {
    public ImageTiles[] frames;
    public int currentFrame = 0;
    public boolean showTop = true;
    public boolean showBottom = true;
    private ImageTiles[] legs;
    private ImageTiles[] feet;

    public LegLayer(ImageTiles[] legs, ImageTiles[] frames, ImageTiles[] feet) {
        this.legs = legs;
        this.frames = frames;
        this.feet = feet;
    }

    public final void paint(GraphicsContext g, int x, int y, boolean mirror) {
        // currentFrame must be a valid index in all three arrays. Legs are drawn first, then
        // trousers, then feet, so feet end up on top.
        drawTile(g, legs[currentFrame], x, y, mirror);
        if (showTop) drawTile(g, frames[currentFrame], x, y, mirror);
        if (showBottom) drawTile(g, feet[currentFrame], x, y, mirror);
    }

    /** Draws one part at its offset, mirrored the way LayeredSprite draws the head parts. */
    static void drawTile(GraphicsContext g, ImageTiles t, int x, int y, boolean mirror) {
        if (mirror) {
            // Transform 2 is Sprite.TRANS_MIRROR and anchor 8|16 is RIGHT|TOP. The flipped image
            // therefore ends at x - tileWidth, mirroring the offset around x.
            g.drawRegion(t.image, 0, 0, t.image.getWidth(), t.image.getHeight(), 2, x - t.tileWidth, y + t.tileHeight, 8 | 16);
        } else {
            g.drawImage(t.image, x + t.tileWidth, y + t.tileHeight, 0);
        }
    }
}
