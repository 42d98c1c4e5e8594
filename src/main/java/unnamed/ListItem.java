package unnamed;

import java.util.Vector;

public final class ListItem extends BaseEntry {
    public Vector options    = new Vector();
    public Vector values = new Vector();
    public Vector labels      = new Vector();
    
    public ListItem(String theLabel, int col, String theList, int theItemId, boolean disable,
            boolean fixed, boolean visible) {                                                                                                             // constructor
        super(theLabel, col, theList, theItemId, disable, fixed, visible);
    }
}
