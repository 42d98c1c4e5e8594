package unnamed;

/** A position on the map or the screen. */
public final class Point {
    public int x;
    public int y;

    /**
     * The point is mutable: x and y are public and can change in place.
     */
    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
