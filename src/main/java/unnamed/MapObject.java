/*
 * Pairs an id with a position; the map argument is not kept.
 */
package unnamed;

public final class MapObject {
    public int id;
    public Point position;

    public MapObject(MapData map, int id, Point position) {
        this.id = id;
        this.position = position;
    }
}
