package unnamed;

import net.norvovo.GameSession;

/** A playing card: name = rank char + suit char ("3s", "Th"); index 0..51 into cardNames. */
public class Card2 {
   /** Ranks from ace to king; suits spades, clubs (black), diamonds, hearts (red). */
   public static final String RANKS = "A23456789TJQK";
   public static final String SUITS = "scdh";
   public static final String[] cardNames = new String[52];
   /**
    * This is read when the class loads, so Assets.load must have run first, or class
    * initialization fails.
    */
   public static int cardWidth = Assets.cardImage.getWidth();
   public static int cardHeight = Assets.cardImage.getHeight();

   static {
      for(int i = 0; i < 52; ++i) {
         // Index = rank * 4 + suit: 0 is "As", 13 is "4c" and 51 is "Kh".
         cardNames[i] = RANKS.charAt(i / 4) + "" + SUITS.charAt(i % 4);
      }
   }

   public String name;
   public String rank;
   public String suit;
   public int x;
   public int y;
   /** 0 in hand, 1 half raised, 2 lifted, 3 laid down/played, 4 locked/received. */
   public int state = 0;
   public boolean marked = false;
   public int group = 0;
   public javax.microedition.lcdui.Image rankImage;
   public javax.microedition.lcdui.Image suitImage;
   public javax.microedition.lcdui.Image centerImage;

   public Card2(String name) {
      this(name, 0, 0);
   }

   public Card2(int index) {
      this(cardNames[index], 0, 0);
   }

   public Card2(String name, int x, int y) {
      this.name = name;
      this.x = x;
      this.y = y;
      // A name shorter than 2 characters gets an empty rank and suit, and characters after the
      // second are ignored. An unknown rank or suit keeps its letters but gets no images, so only
      // the card face is drawn.
      if(name != null && name.length() >= 2) {
         this.rank = name.substring(0, 1);
         this.suit = name.substring(1, 2);
         int r = RANKS.indexOf(this.rank);
         int s = SUITS.indexOf(this.suit);
         if(r >= 0 && s >= 0) {
            // For example, "Th" gives r 9 and s 3, so it uses red rank image 22.
            this.rankImage = Assets.rankImages[s < 2 ? r : r + 13];
            this.suitImage = Assets.suitImages[s];
            this.centerImage = Assets.bigSuitImages[s];
         }
      } else {
         this.rank = "";
         this.suit = "";
      }
   }

   /**
    * Returns -1 for null or an unknown name.
    */
   public static int indexOf(String name) {
      for(int i = 0; i < cardNames.length; ++i) {
         if(cardNames[i].equals(name)) {
            return i;
         }
      }
      return -1;
   }

   /** Rank order of the current game: tien len runs 3..K A 2, the others A..K. */
   private static String rankOrder() {
      // GameSession.instance must exist before any rank order is asked for.
      String game = GameSession.instance.gameType;
      return game != null && game.startsWith("tienlen") ? "3456789TJQKA2" : RANKS;
   }

   /** Order of a rank (or of a card name, by its first char) in the current game. */
   public static int rankValue(String rankOrName) {
      // An unknown rank gives -1, and an empty string throws. In tien len '3' is 0 and '2' is 12;
      // otherwise 'A' is 0.
      return rankOrder().indexOf(rankOrName.charAt(0));
   }

   /** The rank that follows in a straight, or "" (a 2 never continues a tien len straight). */
   public static String nextRank(String rank) {
      String order = rankOrder();
      int i = order.indexOf(rank.charAt(0)) + 1;
      // An index of 0 here means the rank was not found. In tien len, K leads to A but A leads to
      // "". In other games '2' is not last, so A leads to 2 and K leads to "".
      if(i <= 0 || i >= order.length() || order.charAt(i) == '2' && i == order.length() - 1) {
         return "";
      }
      return order.substring(i, i + 1);
   }

   /** Same colour: spades/clubs black, diamonds/hearts red. */
   public static boolean suitsMatch(String a, String b) {
      // Integer division puts s and c at 0 and d and h at 1. An unknown suit gives -1 / 2 = 0, so
      // it counts as black.
      return SUITS.indexOf(a) / 2 == SUITS.indexOf(b) / 2;
   }

   /** Raised cards are drawn higher: half a step at state 1, a full step at state 2. */
   public final int getOffsetY() {
      if(this.state == 1) {
         // With a 16-pixel-high card, state 1 raises it 4 px and state 2 raises it 8 px.
         return -cardHeight / 4;
      } else if(this.state == 2) {
         return -cardHeight / 2;
      }
      return 0;
   }

   public void draw(GraphicsContext g, boolean selected) {
      // An empty card is drawn at its own position, with no raise.
      if(this.name == null || this.name.equals("")) {
         g.drawImage(Assets.emptyCardImage, this.x, this.y, 0);
         return;
      }
      int offset = this.getOffsetY();
      // A locked card looks locked even when selected; after that come played, then selected, then
      // marked.
      if(this.state == 4) {
         g.drawImage(Assets.cardLockedImage, this.x, this.y + offset, 0);
      } else if(this.state == 3) {
         g.drawImage(Assets.cardPlayedImage, this.x, this.y + offset, 0);
      } else if(selected) {
         g.drawImage(Assets.cardSelectedImage, this.x, this.y + offset, 0);
      } else if(!this.marked) {
         g.drawImage(Assets.cardImage, this.x, this.y + offset, 0);
      } else {
         g.drawImage(Assets.cardMarkedImage, this.x, this.y + offset, 0);
      }
      if(this.rankImage != null && this.suitImage != null && this.centerImage != null) {
         int top = this.y + 2 + offset;
         g.drawImage(this.rankImage, this.x + 2, top, 0);
         g.drawImage(this.suitImage, this.x + 2, top + this.rankImage.getHeight() + 2, 0);
         // Anchor 3 is HCENTER | VCENTER, so the big suit sits in the card's centre.
         g.drawImage(this.centerImage, this.x + cardWidth / 2, this.y + cardHeight / 2 + offset, 3);
      }
   }
}
