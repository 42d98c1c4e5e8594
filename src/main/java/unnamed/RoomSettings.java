package unnamed;

/** Settings of a quiz table: type, display name, and the player names by slot. */
public final class RoomSettings {
    public int type;
    public String name;
    /**
     * The index is the slot. The array is kept as given.
     */
    public String[] players;

    public RoomSettings(int type, String name, String[] players) {
        this.type = type;
        this.name = name;
        this.players = players;
    }
}
