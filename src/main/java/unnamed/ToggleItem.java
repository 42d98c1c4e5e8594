package unnamed;

/** A seat at a Lieng table (server 51 -> 5): name, avatar, balance, seat, host, ready, playing. */
public final class ToggleItem extends BaseEntry {
    public String name;
    public IntVectorPair avatar;
    public int balance;
    public int style;
    public boolean host;
    public boolean ready;
    public boolean playing;                                                                                      // in the running round
    
    /**
     * Copies every argument as given. It keeps no card lists, and the fourth value goes to style.
     */
    public ToggleItem(String name, IntVectorPair avatar, int balance, int style, boolean host, boolean ready, boolean playing) {  // constructor
        this.name = name;
        this.avatar = avatar;
        this.balance = balance;
        this.style = style;
        this.host = host;
        this.ready = ready;
        this.playing = playing;
    }
}
