package unnamed;

/** A seat at a Tien len table (server 51 -> 5): name, avatar, balance, seat, host, ready, playing, cards left. */
public final class CounterItem extends BaseEntry {
    
    public int counter    = 0;
    public String name;
    public IntVectorPair cardData;
    public int index;
    public int style;
    public boolean enabled;
    public boolean focused;
    public boolean locked;
    
    public CounterItem(String name, 
                       IntVectorPair cardData, 
                       int index, 
                       int style, 
                       boolean enabled, 
                       boolean focused, 
                       boolean locked) {
        
        this.name = name;
        this.cardData = cardData;
        this.index = index;
        this.style = style;
        this.enabled = enabled;
        this.focused = focused;
        this.locked = locked;
    }
}
