package unnamed;

import java.util.Vector;

/** Phom "send" (server 61 -> 16): the sender's name, the card indices sent and the player they go to. */
public final class NamedVector {
   public String name;
   public Vector items;
   public String label;

   public NamedVector(String name, Vector items, String label) {
      this.name = name;
      this.items = items;
      this.label = label;
   }
}
