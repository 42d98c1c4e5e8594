package unnamed;

import java.util.Vector;

/** A seat at a Phom / Luot van / Nhay cot table (server 51 -> 5): name, avatar, balance, seat, host, ready, playing; the card lists hold card ids. */
public final class ListItem extends BaseEntry {
    public Vector options    = new Vector();
    public Vector values = new Vector();
    public Vector labels      = new Vector();
    public String name;
    public IntVectorPair pairs;
    public int rank;
    public int level;
    public boolean flagA;
    public boolean flagB;
    public boolean locked;
    
    public ListItem(String name, IntVectorPair pairs, int rank, int level, boolean flagA,
            boolean flagB, boolean locked) {                                                                                                             // constructor
        this.name = name;
        this.pairs = pairs;
        this.rank = rank;
        this.level = level;
        this.flagA = flagA;
        this.flagB = flagB;
        this.locked = locked;
    }
}
