package unnamed;

/** A bet shown on a contact: who bets (name and display name), its type, limits and amount. */
public final class Bet {
    public String betterName;
    public String displayName;
    public int type;
    public int min;
    public int max;
    public int amount;
    public int won;
    public int lost;

    /**
     * Nothing here checks amount against min and max. won and lost are stored exactly as given.
     */
    public Bet(String betterName, String displayName, int type, int min, int max, int amount, int won, int lost) {
        this.betterName = betterName;
        this.displayName = displayName;
        this.type = type;
        this.min = min;
        this.max = max;
        this.amount = amount;
        this.won = won;
        this.lost = lost;
    }
}
