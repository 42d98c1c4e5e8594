package unnamed;

/** A seat at a Lieng table (server 51 -> 5): name, avatar, balance, seat, host, ready, playing. */
public final class ToggleItem extends BaseEntry {
    public String name;
    public IntVectorPair pair;
    public int value;
    public int style;
    public boolean focused;
    public boolean highlighted;
    public boolean locked;                                                                                       // playing in the running round
    
    public ToggleItem(String name, IntVectorPair pair, int value, int style, boolean focused, boolean highlighted, boolean locked) {  // constructor
        this.name = name;
        this.pair = pair;
        this.value = value;
        this.style = style;
        this.focused = focused;
        this.highlighted = highlighted;
        this.locked = locked;
    }
}
