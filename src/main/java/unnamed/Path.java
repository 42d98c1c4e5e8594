package unnamed;

/** A rectangle given by its edges, the area an Overlay or a WanderingSprite stays in. */
public final class Path {
    private int left;
    private int top;
    private int right;
    private int bottom;

    /**
     * Edges are stored as given; nothing checks that left <= right or top <= bottom.
     */
    public Path(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final int getLeft() {
        return left;
    }

    public final int getTop() {
        return top;
    }

    public final int getRight() {
        return right;
    }

    public final int getBottom() {
        return bottom;
    }
}
