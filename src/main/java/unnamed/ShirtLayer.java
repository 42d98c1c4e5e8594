package unnamed;

/** Middle layer of an avatar: the shirt (style) with the two arm frames drawn over it when bold. */
public final class ShirtLayer {
    public ImageTiles style;
    public boolean bold = true;
    public int frameIndex = 0;
    private ImageTiles[] arms;

    public ShirtLayer(ImageTiles[] arms, ImageTiles style) {
        this.arms = arms;
        this.style = style;
    }

    public final void paint(GraphicsContext g, int x, int y, boolean mirror) {
        LegLayer.drawTile(g, style, x, y, mirror);
        // The arms are drawn after the shirt so they cover it. frameIndex must be a valid index
        // into arms.
        if (bold) LegLayer.drawTile(g, arms[frameIndex], x, y, mirror);
    }
}
