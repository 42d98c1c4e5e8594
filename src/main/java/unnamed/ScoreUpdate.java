package unnamed;

import java.util.Vector;

/** One player's line of a round result (server 62 -> 14). */
public final class ScoreUpdate {
    public String playerName;
    /** the hand's points (ba cay, lieng) */
    public int points;
    /** koin won (> 0) or lost this round */
    public int change;
    /** koin balance after the round */
    public int balance;
    /** the hand's rank code (lieng: ScoreSlotView.stateLabel) */
    public int count;
    /** the player's cards, shown face up (tien len) */
    public Vector cards;
    /** "Thoi 2": caught holding twos (tien len) */
    public boolean caughtWithTwos;

    /**
     * cards is kept as given and may be null where a game has no cards to show.
     */
    public ScoreUpdate(String playerName, int points, int change, int balance, int count, Vector cards, boolean caughtWithTwos) {
        this.playerName = playerName;
        this.points = points;
        this.change = change;
        this.balance = balance;
        this.count = count;
        this.cards = cards;
        this.caughtWithTwos = caughtWithTwos;
    }
}
