/*
 * A room that adds only a setter for its background colour.
 */
package unnamed;

public final class PlainScene extends GameRoom {
    public PlainScene(int id, int width, int height) {
        super(0, width, height);
    }

    public final void setBgColor(int color) {
        bgColor = color;
    }
}
