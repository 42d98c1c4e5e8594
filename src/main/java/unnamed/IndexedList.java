/*
 * Pairs a Vector of items with an int cursor that starts at 0.
 */
package unnamed;

import java.util.Vector;

public final class IndexedList {

   public Vector items = new Vector();
   public int index = 0;

   public IndexedList(Vector items) {
      this.items = items;
   }
}
