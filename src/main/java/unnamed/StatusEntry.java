package unnamed;

/** A friend's status notice: online or not, a message, the player's name. */
public final class StatusEntry {
    public boolean online;
    public String message;
    public String playerName;

    /**
     * Keeps the three values as given; message and playerName may be null.
     */
    public StatusEntry(boolean online, String message, String playerName) {
        this.online = online;
        this.message = message;
        this.playerName = playerName;
    }
}
