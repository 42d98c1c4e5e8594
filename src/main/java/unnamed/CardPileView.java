/*
 * Shows one player's seat at a card table in three modes: a name panel painted by the base widget,
 * a hand view, and a pile of played cards with a text marker. setCards builds IconTextItem cards
 * from numeric values through Card2.cardNames. arrangeCards places them in a row or column for the
 * seat's style and then highlights groups of adjacent cards. deal animates played cards toward the
 * table centre as LabeledTextItem2 overlays on the shared TienLenGame. paint reads the coordinates
 * that layout derives from the base widget's geometry, and tick drives the blinking of the name
 * text that setFlashing turns on or off.
 */
package unnamed;
import net.norvovo.GameSession;

import java.util.Vector;
import dalnerel.controller.AppController;

public final class CardPileView extends BaseWidget {

   /**
    * Pixel positions filled by layout for each side: nameX/nameY for the name text, textX/textY
    * for the count or wins line, iconX/iconY for the focus marker of a disabled seat, and
    * markerX/markerY for the shortText marker in mode 3.
    */
   private int textX;
   private int textY;
   private int iconX;
   private int iconY;
   private int nameX;
   private int nameY;
   private int markerX;
   private int markerY;
   /**
    * Card count shown as "(n)" for a seat whose hand is not drawn; reset sets it back to 13.
    */
   private int displayCount = 0;
   public TienLenGame table;
   /**
    * When above zero, paint shows the win text instead of the hand or the count.
    */
   public int winCount = 0;
   /**
    * IconTextItem cards in display order; arrangeCards positions them by this order and
    * markSequences compares neighbours by it.
    */
   public Vector cards = new Vector();
   private boolean flashing = false;
   private boolean blinkOn = false;
   /**
    * blinkTimer accumulates tick time, and blinkCount counts toggles of blinkOn, which stop after
    * six.
    */
   private int blinkTimer = 0;
   private int blinkCount = 0;
   /**
    * Card drawn with the cursor flag in paint; setCards and deal point it at the first card.
    */
   public IconTextItem cursorCard = null;
   public boolean locked = false;

   /**
    * Unpacks a CounterItem positionally into the private constructor, so item.host becomes
    * enabled, item.ready becomes focused, item.playing becomes locked and item.cardsLeft becomes
    * the displayed count.
    */
   public CardPileView(CounterItem item, TienLenGame game) {
      this(item.name, item.avatar, item.balance, item.style, item.host, item.ready, item.playing, item.cardsLeft, game);
      this.mode = STATE_PLAYER_NAME;
   }

   private CardPileView(String title, IntVectorPair data, int index, int style, boolean enabled, boolean focused, boolean locked, int count, TienLenGame game) {
      super(title, data, index, style, enabled, focused, "");
      this.locked = locked;
      this.displayCount = count;
      this.table = game;
      this.setStyle(style);
      // Step between overlapping cards, cellWidth for rows and cellHeight for columns, used by
      // arrangeCards and deal.
      this.cellWidth = 16;
      this.cellHeight = 21;
      this.mode = STATE_PLAYER_NAME;
   }

   /**
    * Clears the hand and the win count for a new round and shows 13 as the count.
    */
   public final void reset() {
      this.cards.removeAllElements();
      this.displayCount = 13;
      this.winCount = 0;
   }

   public final void setDisplayCount(int count) {
      this.displayCount = count;
   }

   /**
    * Collects Card2.indexOf of the name of each card whose state is 2, in hand order; an empty
    * Vector means no card is in that state.
    */
   public final Vector getSelectedValues() {
      Vector values = new Vector();

      for(int i = 0; i < this.cards.size(); ++i) {
         IconTextItem card;
         if((card = (IconTextItem)this.cards.elementAt(i)).state == 2) {
            values.addElement(new Integer(Card2.indexOf(card.name)));
         }
      }

      return values;
   }

   /**
    * Dispatches on mode: STATE_PLAYER_NAME delegates to paintContents, 2 draws the seat in play,
    * and 3 draws the pile with its marker; any other mode draws nothing.
    */
   public final void paint(GraphicsContext g) {
      if(this.mode == STATE_PLAYER_NAME) {
         this.paintContents(g);
      } else if(this.mode == 2) {
         IconTextItem card;
         // Enabled seats show their cards one by one; disabled seats show the avatar, the name and
         // a count.
         if(this.enabled) {
            if(this.focused) {
               g.drawImage(Assets.focusMarker, this.nameX, this.nameY - 10, 17);
            }

            // While flashing, the short text alternates with blank as blinkOn toggles; otherwise
            // the full text is drawn in the small font.
            if(this.flashing) {
               if(this.blinkOn) {
                  this.largeFont.drawString(g, this.shortText, this.nameX, this.nameY, 17);
               }
            } else {
               this.smallFont.drawString(g, this.text, this.nameX, this.nameY, 17);
            }

            // Wins replace the card row and are drawn one large-font line below the name.
            if(this.winCount > 0) {
               this.largeFont.drawString(g, "(Thắng " + this.winCount + ")", this.nameX, this.nameY + this.largeFont.getHeight() + 3, 17);
            } else {
               for(int i = 0; i < this.cards.size(); ++i) {
                  (card = (IconTextItem)this.cards.elementAt(i)).draw(g, card == this.cursorCard);
               }
            }
         } else {
            // super.nameX and super.nameY are the base widget's fields, shadowed by this class's
            // nameX and nameY, which layout copies from super.textX and super.textY for most
            // styles.
            this.avatar.drawAt(g, super.nameX, super.nameY);
            if(this.flashing) {
               if(this.blinkOn) {
                  this.largeFont.drawString(g, this.shortText, this.nameX, this.nameY, this.textAnchor);
               }
            } else {
               this.smallFont.drawString(g, this.text, this.nameX, this.nameY, this.textAnchor);
            }

            if(this.winCount > 0) {
               this.largeFont.drawString(g, "(Thắng " + this.winCount + ")", this.textX, this.textY, this.textAnchor);
            } else {
               this.largeFont.drawString(g, "(" + this.displayCount + ")", this.textX, this.textY, this.textAnchor);
            }

            if(this.focused) {
               g.drawImage(Assets.focusMarker, this.iconX, this.iconY, 3);
            }
         }
      } else if(this.mode == 3) {
         int i;
         // The top seat draws last-to-first, so the first card ends up above its neighbours; the
         // other styles let later cards overlap earlier ones.
         if(this.style == STYLE_TOP) {
            for(i = this.cards.size() - 1; i >= 0; --i) {
               ((IconTextItem)this.cards.elementAt(i)).draw(g, false);
            }
         } else {
            for(i = 0; i < this.cards.size(); ++i) {
               ((IconTextItem)this.cards.elementAt(i)).draw(g, false);
            }
         }

         // The marker's anchor changes with the side so it sits beside the card column for left
         // and right seats.
         if(this.style == STYLE_LEFT) {
            this.smallFont.drawString(g, this.shortText, this.markerX, this.markerY, 6);
         } else if(this.style == STYLE_RIGHT) {
            this.smallFont.drawString(g, this.shortText, this.markerX, this.markerY, 10);
         } else {
            this.smallFont.drawString(g, this.shortText, this.markerX, this.markerY, 17);
         }
      }

   }

   /**
    * blinkCount restarts only when flashing changes from off to on, so repeated calls with true do
    * not lengthen the blinking.
    */
   public final void setFlashing(boolean flashing) {
      if(flashing && this.flashing != flashing) {
         this.blinkCount = 0;
      }

      this.flashing = flashing;
   }

   /**
    * Toggles blinkOn each time the accumulated time passes 500, then forces it on and keeps it
    * there after six toggles, so flashing text ends up visible. Example from a zero timer with 100
    * per call: every sixth call flips it, and the sixth toggle comes on call 36.
    */
   public final void tick(int elapsed) {
      this.blinkTimer += elapsed;
      if(this.blinkCount >= 6) {
         if(!this.blinkOn) {
            this.blinkOn = true;
         }

      } else {
         if(this.blinkTimer > 500) {
            ++this.blinkCount;
            this.blinkTimer = 0;
            this.blinkOn = !this.blinkOn;
         }

      }
   }

   /**
    * First moves every queued move of the game into its played list. Then it creates one
    * LabeledTextItem2 overlay per card value, passing 700 and a first argument of 5 for the last
    * card and 4 for the rest, sliding from off-screen on this seat's side to a centred row. Only
    * the bottom seat also removes the cards from its own hand and re-arranges it.
    */
   public final void deal(Vector values) {
      int count = values.size();
      // Width of the overlapped row: for 3 cards and cellWidth 16 it is 2*16 + Card2.cardWidth.
      int rowWidth = (count - 1) * this.cellWidth + Card2.cardWidth;
      TienLenGame game = this.table;

      // An exception while moving the queue is printed, and the animation still runs.
      try {
         for(int i = 0; i < game.moveQueue.size(); ++i) {
            game.playedMoves.addElement(game.moveQueue.elementAt(i));
         }

         game.moveQueue.removeAllElements();
      } catch (Exception e) {
         e.printStackTrace();
      }

      int startX;
      int startY;
      int endY;
      switch(this.style) {
      case STYLE_TOP:
         startX = (AppController.screenWidth - rowWidth) / 2;
         // Top seat: cards start half a card above the screen and move straight down to endY, the
         // vertical centre of the area above the bottom bar.
         startY = -Card2.cardHeight / 2;
         endY = (AppController.screenHeight - Assets.bottomBarHeight - Card2.cardHeight) / 2;

         for(int i = 0; i < count; ++i) {
            int value = ((Integer)values.elementAt(i)).intValue();
            int x = startX + i * this.cellWidth;
            LabeledTextItem2 item = new LabeledTextItem2(i == count - 1?5:4, x, startY, x, endY, 700, Card2.cardNames[value], this.text, this.table);
            this.table.addOverlay(item);
         }
         break;
      case STYLE_RIGHT:
         // Right seat: the row starts past the right edge, offset by rowWidth - 20, and slides
         // left at a fixed height into the centred row.
         startX = AppController.screenWidth + rowWidth - 20;
         startY = (AppController.screenHeight - Assets.bottomBarHeight - Card2.cardHeight) / 2;

         for(int i = 0; i < count; ++i) {
            int value = ((Integer)values.elementAt(i)).intValue();
            int fromX = startX + i * this.cellWidth;
            int toX = AppController.screenWidth / 2 - rowWidth / 2 + i * this.cellWidth;
            LabeledTextItem2 item = new LabeledTextItem2(i == count - 1?5:4, fromX, startY, toX, startY, 700, Card2.cardNames[value], this.text, this.table);
            this.table.addOverlay(item);
         }
         break;
      case STYLE_BOTTOM:
         startX = (AppController.screenWidth - rowWidth) / 2;
         // Bottom seat: cards rise from half a card below the screen to the same centre line.
         startY = AppController.screenHeight + Card2.cardHeight / 2;
         endY = (AppController.screenHeight - Assets.bottomBarHeight - Card2.cardHeight) / 2;

         for(int i = 0; i < count; ++i) {
            int value = ((Integer)values.elementAt(i)).intValue();
            int x = startX + i * this.cellWidth;

            // the played card leaves this hand
            for(int j = 0; j < this.cards.size(); ++j) {
               String name = ((IconTextItem)this.cards.elementAt(j)).name;
               // Only the first card with a matching name is removed; a value not in the hand
               // removes nothing.
               if(Card2.cardNames[value].equals(name)) {
                  this.cards.removeElementAt(j);
                  break;
               }
            }

            LabeledTextItem2 item = new LabeledTextItem2(i == count - 1?5:4, x, startY, x, endY, 700, Card2.cardNames[value], this.text, this.table);
            this.table.addOverlay(item);
         }

         // Closes the gaps left by the removed cards and recomputes the highlights.
         this.arrangeCards();
         break;
      case STYLE_LEFT:
         // Left seat mirrors the right: the row starts off the left edge and slides right.
         startX = -rowWidth + 20;
         startY = (AppController.screenHeight - Assets.bottomBarHeight - Card2.cardHeight) / 2;

         for(int i = 0; i < count; ++i) {
            int value = ((Integer)values.elementAt(i)).intValue();
            int fromX = startX + i * this.cellWidth;
            int toX = AppController.screenWidth / 2 - rowWidth / 2 + i * this.cellWidth;
            LabeledTextItem2 item = new LabeledTextItem2(i == count - 1?5:4, fromX, startY, toX, startY, 700, Card2.cardNames[value], this.text, this.table);
            this.table.addOverlay(item);
         }
      }

      // The cursor returns to the first remaining card; with an empty hand it keeps its previous
      // value.
      if(this.cards.size() > 0) {
         this.cursorCard = (IconTextItem)this.cards.elementAt(0);
      }

   }

   /**
    * Derives this class's drawing positions from the base geometry that super.layout has just set;
    * the offset 33 matches the card rows placed by arrangeCards.
    */
   protected final void layout() {
      super.layout();
      switch(this.style) {
      case STYLE_TOP:
         this.nameX = super.textX;
         this.nameY = super.textY;
         this.textX = this.valueTextX;
         this.textY = this.valueTextY;
         this.iconX = AppController.screenWidth / 2;
         this.iconY = super.nameY + this.lineGap + 15;
         this.markerX = AppController.screenWidth / 2;
         // Top cards end at y = 33, so the marker goes one font height plus 3 below that line.
         this.markerY = 33 + this.smallFont.getHeight() + 3;
         break;
      case STYLE_RIGHT:
         this.nameX = super.textX;
         this.nameY = super.textY;
         this.textX = this.valueTextX;
         this.textY = this.valueTextY;
         this.iconX = super.nameX - 10;
         this.iconY = (AppController.screenHeight - Assets.bottomBarHeight) / 2;
         // The right-seat marker sits 5 pixels left of the card column at screenWidth -
         // Card2.cardWidth.
         this.markerX = AppController.screenWidth - (Card2.cardWidth + 3 + 2);
         this.markerY = (AppController.screenHeight - Assets.bottomBarHeight) / 2;
         break;
      case STYLE_BOTTOM:
         this.nameX = AppController.screenWidth / 2;
         // The bottom name and marker share one y: a font height plus 3 above the top of the card
         // row at screenHeight - bottomBarHeight - 33.
         this.nameY = AppController.screenHeight - (33 + this.smallFont.getHeight() + 3 + Assets.bottomBarHeight);
         this.textX = this.valueTextX;
         this.textY = this.valueTextY;
         this.iconX = AppController.screenWidth / 2;
         this.iconY = super.nameY - 15;
         this.markerX = AppController.screenWidth / 2;
         this.markerY = AppController.screenHeight - (33 + this.smallFont.getHeight() + 3 + Assets.bottomBarHeight);
         break;
      case STYLE_LEFT:
         this.nameX = super.textX;
         this.nameY = super.textY;
         this.textX = this.valueTextX;
         this.textY = this.valueTextY;
         this.iconX = super.nameX + this.avatarWidth + 10;
         this.iconY = (AppController.screenHeight - Assets.bottomBarHeight) / 2;
         // The left-seat marker sits 3 pixels right of the card column at x = 0.
         this.markerX = Card2.cardWidth + 3;
         this.markerY = (AppController.screenHeight - Assets.bottomBarHeight) / 2;
      }

   }

   /**
    * Appends one card per value, named through Card2.cardNames, so each value must be a valid
    * index there. Existing cards are kept, so call reset first for a fresh hand. A null Vector is
    * ignored, the first new card becomes the cursor, and an empty Vector still re-arranges.
    */
   public final void setCards(Vector values) {
      if(values == null) {
         return;
      }

      int i;
      for(i = 0; i < values.size(); ++i) {
         int value = ((Integer)values.elementAt(i)).intValue();
         if(i == 0) {
            this.cursorCard = new IconTextItem(Card2.cardNames[value]);
            this.cards.addElement(this.cursorCard);
         } else {
            this.cards.addElement(new IconTextItem(Card2.cardNames[value]));
         }
      }

      this.arrangeCards();
   }

   /**
    * Places cards at a fixed step: top and bottom seats get a horizontal row centred on the
    * screen, left and right seats a vertical column centred above the bottom bar. Example: 13
    * bottom cards span 12*16 + Card2.cardWidth pixels and start half the leftover width from the
    * left edge. An empty or null hand is left alone.
    */
   public final void arrangeCards() {
      if(this.cards != null && this.cards.size() != 0) {
         int count = this.cards.size();
         int span;
         int start;
         int line;
         int i;
         IconTextItem card;
         switch(this.style) {
         case STYLE_TOP:
            span = (count - 1) * this.cellWidth + Card2.cardWidth;
            start = (AppController.screenWidth - span) / 2;
            line = 33 - Card2.cardHeight;

            for(i = 0; i < count; ++i) {
               card = (IconTextItem)this.cards.elementAt(i);
               card.x = start + i * this.cellWidth;
               card.y = line;
            }
            break;
         case STYLE_RIGHT:
            span = (count - 1) * this.cellHeight + Card2.cardHeight;
            line = AppController.screenWidth - Card2.cardWidth;
            start = (AppController.screenHeight - Assets.bottomBarHeight - span) / 2;

            for(i = 0; i < count; ++i) {
               card = (IconTextItem)this.cards.elementAt(i);
               card.x = line;
               card.y = start + i * this.cellHeight;
            }
            break;
         case STYLE_BOTTOM:
            span = (count - 1) * this.cellWidth + Card2.cardWidth;
            start = (AppController.screenWidth - span) / 2;
            line = AppController.screenHeight - Assets.bottomBarHeight - 33;

            for(i = 0; i < count; ++i) {
               card = (IconTextItem)this.cards.elementAt(i);
               card.x = start + i * this.cellWidth;
               card.y = line;
            }
            break;
         case STYLE_LEFT:
            span = (count - 1) * this.cellHeight + Card2.cardHeight;
            start = (AppController.screenHeight - Assets.bottomBarHeight - span) / 2;

            for(i = 0; i < count; ++i) {
               card = (IconTextItem)this.cards.elementAt(i);
               card.x = 0;
               card.y = start + i * this.cellHeight;
            }
         }

         // The suited rule is used for game type "tienlenmb" and the plain rule for "tienlenmn";
         // any other type keeps the earlier highlightStyle values.
         if(GameSession.instance.gameType.equals("tienlenmb")) {
            this.markSequences(1);
         } else if(GameSession.instance.gameType.equals("tienlenmn")) {
            this.markSequences(2);
         }

      }
   }

   // Same rank throughout, or ranks forming a straight.
   private boolean isValidGroup(Vector group) {
      boolean consecutive = true;
      // Fewer than two cards never count, and two cards must be a pair. Only three or more can
      // form a straight, which is checked after sorting by Card2.rankValue so hand order does not
      // matter.
      if(group.size() < 2) {
         return false;
      } else if(group.size() == 2) {
         IconTextItem first = (IconTextItem)group.elementAt(0);
         IconTextItem second = (IconTextItem)group.elementAt(1);
         return first.rank.equals(second.rank);
      } else {
         IconTextItem first = (IconTextItem)group.elementAt(0);
         String rank = first.rank;
         boolean sameRank = true;

         int i;
         for(i = 0; i < group.size(); ++i) {
            IconTextItem card = (IconTextItem)group.elementAt(i);
            if(!card.rank.equals(rank)) {
               sameRank = false;
               break;
            }
         }

         if(sameRank) {
            return true;
         } else {
            Vector ranks = new Vector();

            for(i = 0; i < group.size(); ++i) {
               ranks.addElement(((IconTextItem)group.elementAt(i)).rank);
            }

            ranks = sortByRank(ranks);

            for(i = 0; i < ranks.size() - 1; ++i) {
               String current = (String)ranks.elementAt(i);
               String next = (String)ranks.elementAt(i + 1);
               // Each rank must equal Card2.nextRank of the one before it; the first mismatch
               // fails the whole group.
               if(!next.equals(Card2.nextRank(current))) {
                  consecutive = false;
                  break;
               }
            }

            return consecutive;
         }
      }
   }

   // Like isValidGroup, but pairs must match suits and straights must share one suit.
   private boolean isValidSuitedGroup(Vector group) {
      boolean consecutive = true;
      // Pairs use Card2.suitsMatch rather than equality, straights need every suit equal to the
      // first card's, and three or more of one rank pass with no suit check.
      if(group.size() < 2) {
         return false;
      } else if(group.size() == 2) {
         IconTextItem first = (IconTextItem)group.elementAt(0);
         IconTextItem second = (IconTextItem)group.elementAt(1);
         return first.rank.equals(second.rank) && Card2.suitsMatch(first.suit, second.suit);
      } else {
         IconTextItem first = (IconTextItem)group.elementAt(0);
         String rank = first.rank;
         boolean sameRank = true;

         int i;
         for(i = 0; i < group.size(); ++i) {
            IconTextItem card = (IconTextItem)group.elementAt(i);
            if(!card.rank.equals(rank)) {
               sameRank = false;
               break;
            }
         }

         if(sameRank) {
            return true;
         } else {
            String suit = first.suit;
            boolean sameSuit = true;
            Vector ranks = new Vector();

            for(i = 0; i < group.size(); ++i) {
               IconTextItem card;
               if(!(card = (IconTextItem)group.elementAt(i)).suit.equals(suit)) {
                  sameSuit = false;
                  break;
               }

               ranks.addElement(card.rank);
            }

            if(!sameSuit) {
               return false;
            } else {
               ranks = sortByRank(ranks);

               for(i = 0; i < ranks.size() - 1; ++i) {
                  String current = (String)ranks.elementAt(i);
                  String next = (String)ranks.elementAt(i + 1);
                  if(!next.equals(Card2.nextRank(current))) {
                     consecutive = false;
                     break;
                  }
               }

               return consecutive;
            }
         }
      }
   }

   /**
    * Returns a new Vector of the ranks in ascending Card2.rankValue order, using an exchange sort
    * over an array copy. The argument is not changed, and equal ranks keep no guaranteed order.
    */
   private static Vector sortByRank(Vector ranks) {
      String[] sorted = new String[ranks.size()];
      ranks.copyInto(sorted);
      int length = sorted.length;
      int last = length - 1;

      for(int i = 0; i < last; ++i) {
         for(int j = i + 1; j < length; ++j) {
            if(Card2.rankValue(sorted[i]) > Card2.rankValue(sorted[j])) {
               String swap = sorted[i];
               sorted[i] = sorted[j];
               sorted[j] = swap;
            }
         }
      }

      Vector result = new Vector();

      for(int i = 0; i < length; ++i) {
         result.addElement(sorted[i]);
      }

      return result;
   }

   // Highlights runs of adjacent cards that form valid groups, alternating two styles.
   private void markSequences(int rule) {
      // All highlights are cleared first so cards no longer in a group lose their colour.
      int i;
      for(i = 0; i < this.cards.size(); ++i) {
         ((IconTextItem)this.cards.elementAt(i)).highlightStyle = 0;
      }

      int groups = 0;

      // From each start, grows the run one card at a time and remembers the longest valid length.
      // It stops once a run of three or more fails, while a failing two-card run continues because
      // it may still grow into a straight. Example: if cards 0-1 are valid and 0-2 are not, cards
      // 0-1 become group 1 with style 1 and the scan resumes at card 2.
      for(int start = 0; start < this.cards.size() - 1; ++start) {
         int length = 0;

         for(int end = start + 1; end < this.cards.size(); ++end) {
            Vector run = new Vector();

            for(int k = start; k <= end; ++k) {
               run.addElement(this.cards.elementAt(k));
            }

            boolean valid;
            if(rule == 1) {
               valid = this.isValidSuitedGroup(run);
            } else {
               valid = this.isValidGroup(run);
            }

            if(valid) {
               length = run.size();
            }

            if(run.size() >= 3 && !valid) {
               break;
            }
         }

         if(length > 0) {
            ++groups;

            for(int k = 0; k < length; ++k) {
               ((IconTextItem)this.cards.elementAt(start + k)).highlightStyle = groups % 2 == 0?2:1;
            }

            // Skipping past the group keeps groups from overlapping; the loop's increment then
            // lands on the first card after it.
            start += length - 1;
         }
      }

   }
}
