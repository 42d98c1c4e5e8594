package unnamed;

/** A seat at a Ba cay table (server 51 -> 5): the record SlotChoiceView is built from. */
public final class ExtendedEntry {
    public String name;
    /** avatar part ids */
    public IntVectorPair pair;
    /** koin balance */
    public int value;
    /** seat position */
    public int style;
    /** table owner */
    public boolean focused;
    /** ready */
    public boolean highlighted;
    /** playing in the running round */
    public boolean active;
    /** the player's bet */
    public int selection;

    public ExtendedEntry(String name, IntVectorPair pair, int value, int style, boolean focused, boolean highlighted,
            boolean active, int selection) {
        this.name = name;
        this.pair = pair;
        this.value = value;
        this.style = style;
        this.focused = focused;
        this.highlighted = highlighted;
        this.active = active;
        this.selection = selection;
    }
}
