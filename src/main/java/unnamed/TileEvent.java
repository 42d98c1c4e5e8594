package unnamed;

/** A map event at a place: kind and three numbers (seat: x, y, scale; table: id, x, y). */
public final class TileEvent {
    public int kind;
    public int x;
    public int y;
    public int z;

    /**
     * What x, y and z mean depends on kind, as listed above.
     */
    public TileEvent(int kind, int x, int y, int z) {
        this.kind = kind;
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
