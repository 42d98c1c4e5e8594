package unnamed;

/** Phom "eat" result (server 56 -> 11): who ate which card, money moved, and a discard moved between rows. */
public final class DealInfo {
   public String playerName;
   public int cardIndex;
   /** amount won by the eater */
   public int x;
   /** the eater's new balance */
   public int y;
   /** the victim's new balance */
   public int width;
   public String sourceName;
   public String targetName;
   public int upCardIndex;

   public DealInfo(String playerName, int cardIndex, int x, int y, int width, String sourceName, String targetName, int upCardIndex) {
      this.playerName = playerName;
      this.cardIndex = cardIndex;
      this.x = x;
      this.y = y;
      this.width = width;
      this.sourceName = sourceName;
      this.targetName = targetName;
      this.upCardIndex = upCardIndex;
   }
}
