package unnamed;

import java.util.Vector;

/** A seat at a Phom / Luot van / Nhay cot table (server 51 -> 5): name, avatar, balance, seat, host, ready, playing; the card lists hold card ids. */
public final class ListItem extends BaseEntry {
    /**
     * The three card lists start empty and are not set by the constructor.
     */
    public Vector playedCards    = new Vector();
    public Vector shownCards = new Vector();
    public Vector stolenCards      = new Vector();
    public String name;
    public IntVectorPair avatar;
    public int balance;
    public int seat;
    public boolean host;
    public boolean ready;
    public boolean playing;
    
    /**
     * Copies the arguments as given, with no checks; the card lists stay empty.
     */
    public ListItem(String name, IntVectorPair avatar, int balance, int seat, boolean host,
            boolean ready, boolean playing) {                                                                                                             // constructor
        this.name = name;
        this.avatar = avatar;
        this.balance = balance;
        this.seat = seat;
        this.host = host;
        this.ready = ready;
        this.playing = playing;
    }
}
