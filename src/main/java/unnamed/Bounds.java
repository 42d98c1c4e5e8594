/*
 * A mutable rectangle with four public edges; the four-argument constructor takes left, bottom,
 * right, top in that order.
 */
package unnamed;

public final class Bounds {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public Bounds() {
        this(0, 0, 0, 0);
    }
    public Bounds(int left, int bottom, int right, int top) {
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.top = top;
    }
}
