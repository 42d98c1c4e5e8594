package unnamed;

import java.util.Vector;

/** Phom "send" (server 61 -> 16): the sender's name, the card indices sent and the player they go to. */
public final class NamedVector {
   public String name;
   public Vector cards;
   public String target;

   public NamedVector(String name, Vector cards, String target) {
      this.name = name;
      // The Vector itself is kept, not copied, so later changes to it show here.
      this.cards = cards;
      this.target = target;
   }
}
