package unnamed;

import java.util.Vector;

/** One player's phom result (server 62 -> 14). */
public final class Response {
   public String playerName;
   /** the cards left in the hand */
   public Vector cardIndices;
   /** place 1..3 (0 none) */
   public int resultType;
   /** the new balance */
   public int balance;
   /** hand points: 0 = U, 1000 = Chay */
   public int points;
   /** money won or lost */
   public int delta;

   /**
    * cardIndices is kept as given, not copied.
    */
   public Response(String playerName, Vector cardIndices, int resultType, int balance, int points, int delta) {
      this.playerName = playerName;
      this.cardIndices = cardIndices;
      this.resultType = resultType;
      this.balance = balance;
      this.points = points;
      this.delta = delta;
   }
}
