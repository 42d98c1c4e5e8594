package unnamed;

/** A seat at a Tien len table (server 51 -> 5): name, avatar, balance, seat, host, ready, playing, cards left. */
public final class CounterItem extends BaseEntry {
    
    /**
     * Starts at 0; the constructor does not set it.
     */
    public int cardsLeft    = 0;
    public String name;
    public IntVectorPair avatar;
    public int balance;
    public int style;
    public boolean host;
    public boolean ready;
    public boolean playing;
    
    /**
     * Copies the arguments as given, with no check on a null name or avatar.
     */
    public CounterItem(String name, 
                       IntVectorPair avatar, 
                       int balance, 
                       int style, 
                       boolean host, 
                       boolean ready, 
                       boolean playing) {
        
        this.name = name;
        this.avatar = avatar;
        this.balance = balance;
        this.style = style;
        this.host = host;
        this.ready = ready;
        this.playing = playing;
    }
}
