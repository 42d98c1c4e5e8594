package unnamed;

import java.util.Vector;

/** The contact lists of the contacts reply (Items): listA, listB and listC (the friends, with bets). */
public final class ListHolder {
    public Vector listA = new Vector();
    public Vector listB = new Vector();
    public Vector listC = new Vector();

    /** Sorts each list by name. */
    public final void sortAll() {
        sort(listA);
        sort(listB);
        sort(listC);
    }

    /**
     * Stable insertion sort on the lowercased name, so equal names keep their order. Every element
     * must be an Item, and a list of zero or one entries is left as it is.
     */
    private static void sort(Vector v) {
        for (int i = 1; i < v.size(); i++) {
            Item item = (Item) v.elementAt(i);
            int j = i;
            while (j > 0 && ((Item) v.elementAt(j - 1)).getName().toLowerCase()
                    .compareTo(item.getName().toLowerCase()) > 0) {
                v.setElementAt(v.elementAt(j - 1), j);
                j--;
            }
            v.setElementAt(item, j);
        }
    }
}
