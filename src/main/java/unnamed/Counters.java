package unnamed;

/** One game's record in the player profile: game name, level, wins, losses and what the next level needs. */
public final class Counters {
    private String label;
    private int level;
    private int wins;
    private int losses;
    private String next;

    /**
     * The arguments arrive in the order GameProtocol.parsePlayer reads them: game name, level,
     * wins, losses, and then what the next level needs.
     */
    public Counters(String label, int level, int wins, int losses, String next) {
        this.label = label;
        this.level = level;
        this.wins = wins;
        this.losses = losses;
        this.next = next;
    }

    public final String getLabel() {
        return label;
    }

    public final int getLevel() {
        return level;
    }

    public final int getWins() {
        return wins;
    }

    public final int getLosses() {
        return losses;
    }

    public final String getNext() {
        return next;
    }
}
