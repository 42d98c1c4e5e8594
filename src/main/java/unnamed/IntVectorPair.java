package unnamed;

import java.util.Vector;

/** A count and a Vector of Integers (avatar part ids), read by Registry.buildAvatar(count, values). */
public final class IntVectorPair {
   /**
    * count is kept apart from values and is not checked against values.size() here.
    */
   public int count;
   public Vector values;

   public IntVectorPair(int count, Vector values) {
      this.count = count;
      this.values = values;
   }
}
