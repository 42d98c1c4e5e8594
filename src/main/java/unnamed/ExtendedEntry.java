package unnamed;

/** A seat at a Ba cay table (server 51 -> 5): the record SlotChoiceView is built from. */
public final class ExtendedEntry {
    public String name;
    /** avatar part ids */
    public IntVectorPair avatar;
    /** koin balance */
    public int balance;
    /** seat position */
    public int style;
    /** table owner */
    public boolean host;
    public boolean ready;
    /** playing in the running round */
    public boolean playing;
    /** the player's bet */
    public int bet;

    /**
     * style is the slot style from GameProtocol.slot, not the raw seat number. bet is the player's
     * PlayerInfo blind.
     */
    public ExtendedEntry(String name, IntVectorPair avatar, int balance, int style, boolean host, boolean ready,
            boolean playing, int bet) {
        this.name = name;
        this.avatar = avatar;
        this.balance = balance;
        this.style = style;
        this.host = host;
        this.ready = ready;
        this.playing = playing;
        this.bet = bet;
    }
}
