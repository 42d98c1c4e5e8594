/*
 * Holds a tile grid with its sizes and a list of positions tagged with ids, which findPosition
 * searches.
 */
package unnamed;

import java.util.Vector;

public final class MapData {
    public int width;
    public int height;
    public int tileWidth;
    public int tileHeight;
    private Vector objects = new Vector();
    public byte[][] tiles;

    public MapData(int width, int height, int tileWidth, int tileHeight, byte[][] tiles) {
        this.width = width;
        this.height = height;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.tiles = tiles;
    }

    public final void addObject(int id, Point position) {
        objects.addElement(new MapObject(this, id, position));
    }

    /**
     * A linear search that returns the first object with the id; with no match it returns a new
     * (0, 0), so a missing id looks the same as the origin.
     */
    public final Point findPosition(int id) {
        for (int i = 0; i < objects.size(); i++) {
            MapObject object = (MapObject) objects.elementAt(i);
            if (object.id == id) {
                return object.position;
            }
        }
        return new Point(0, 0);
    }
}
