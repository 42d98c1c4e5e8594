package unnamed;

/** Phom "eat" result (server 56 -> 11): who ate which card, money moved, and a discard moved between rows. */
public final class DealInfo {
   public String playerName;
   public int cardIndex;
   /** amount won by the eater */
   public int amount;
   /** the eater's new balance */
   public int eaterBalance;
   /** the victim's new balance */
   public int victimBalance;
   public String sourceName;
   public String targetName;
   public int upCardIndex;

   /**
    * cardIndex is the card eaten (I[0]). upCardIndex is the card moved from sourceName's row to
    * targetName's row (I[4]).
    */
   public DealInfo(String playerName, int cardIndex, int amount, int eaterBalance, int victimBalance, String sourceName, String targetName, int upCardIndex) {
      this.playerName = playerName;
      this.cardIndex = cardIndex;
      this.amount = amount;
      this.eaterBalance = eaterBalance;
      this.victimBalance = victimBalance;
      this.sourceName = sourceName;
      this.targetName = targetName;
      this.upCardIndex = upCardIndex;
   }
}
