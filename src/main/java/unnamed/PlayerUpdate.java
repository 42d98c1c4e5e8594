package unnamed;

/** A change of a player's shown text id. */
public final class PlayerUpdate {
    /**
     * Starts at 0 until it is set.
     */
    public int textId;
}
