package unnamed;

/** A player's ready flag at a table (server 53 -> 7, one per seated player). */
public final class PlayerStatus {
    public String name;
    public boolean ready;

    /**
     * Stored as given; there is one record per seated player.
     */
    public PlayerStatus(String name, boolean ready) {
        this.name = name;
        this.ready = ready;
    }
}
