package unnamed;

import java.util.Vector;

/** A titled list of entries (Items). */
public final class NamedList {
    public String name;
    /**
     * Starts empty; the entries are Items.
     */
    public Vector entries = new Vector();

    public NamedList(String name) {
        this.name = name;
    }
}
