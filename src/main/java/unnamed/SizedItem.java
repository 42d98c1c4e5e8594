package unnamed;

/** A seat at a Trieu phu / Caro table (server 51 -> 5): name, avatar, balance, seat, host, ready, playing, then the quiz answer and points. */
public final class SizedItem extends BaseEntry {
    public int width;
    public int height;
    public String name;
    public IntVectorPair nameData;
    public int textId;
    public int pageX;
    public boolean primaryIcon;
    public boolean secondaryIcon;
    public boolean flagged;
    
    public SizedItem(String name, IntVectorPair nameData, int textId, int pageX, boolean primaryIcon, boolean secondaryIcon, boolean flagged, int width, int height) {
        this.name = name;
        this.nameData = nameData;
        this.textId = textId;
        this.pageX = pageX;
        this.primaryIcon = primaryIcon;
        this.secondaryIcon = secondaryIcon;
        this.flagged = flagged;
        this.width = width;
        this.height = height;
    }
}
