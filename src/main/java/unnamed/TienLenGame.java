/*
 * Runs a card table screen kept in step with a game server. Server messages in handleMessage
 * update the CardPileView list in players, and menuState decides which soft keys show and what
 * gets painted. Soft keys in onSoftKey send requests through NetworkService and open a modal wait.
 * That wait is lifted when the matching reply arrives, keyed by focusIndex 53, 54, 57 or 72.
 * handleAction moves, reorders and lifts cards in the local hand, and update runs the 30-second
 * turn countdown.
 */
package unnamed;
import net.norvovo.NetworkService;

import java.util.Vector;
import net.norvovo.GameSession;
import dalnerel.controller.AppController;

public final class TienLenGame extends TableScreen {
   /**
    * 1 waiting before a game, 2 local player's turn, 3 results shown, 4 game already running on
    * entry, 5 another player's turn; showMenuForState sets it.
    */
   private int menuState = 1;
   private final int timerX;
   private final int timerY;
   /**
    * Cards from LabeledTextItem2 values with index 4 or 5, drawn on top of playedMoves while a
    * game is shown.
    */
   public Vector moveQueue = new Vector();
   public Vector playedMoves = new Vector();
   private String statusText = "";
   private SoftKey[] unreadyKeys;
   private SoftKey[] readyKeys;
   private SoftKey[] startKeys;
   private SoftKey[] playKeys;
   private SoftKey[] leadKeys;
   private SoftKey[] finishKeys;
   private SoftKey[] instantWinKeys;
   /**
    * True while the instant-win key has replaced the normal keys, so checkWinCondition knows to
    * restore them.
    */
   private boolean instantWinOffered;
   /**
    * Time of the last accepted ready toggle, used to ignore repeats within 1.3 seconds.
    */
   private long lastReadyTime;
   /**
    * Frame time collected toward the next one-second tick of secondsLeft.
    */
   private int elapsedMillis;
   private int secondsLeft;
   /**
    * True when the player on turn opens a new round; skipping is then refused, and leadKeys puts a
    * blank id -1 key in place of the skip key.
    */
   private boolean leadingTurn;

   public TienLenGame() {
      this.unreadyKeys = new SoftKey[]{new SoftKey(2, "Bỏ sẵn sàng"), new SoftKey(3, "Rời bàn")};
      this.readyKeys = new SoftKey[]{new SoftKey(1, "Sẵn sàng"), new SoftKey(3, "Rời bàn")};
      this.startKeys = new SoftKey[]{new SoftKey(7, "Bắt đầu"), new SoftKey(3, "Rời bàn")};
      this.playKeys = new SoftKey[]{new SoftKey(4, "Đánh bài"), new SoftKey(5, "Bỏ lượt")};
      this.leadKeys = new SoftKey[]{new SoftKey(4, "Đánh bài"), new SoftKey(-1, "")};
      this.finishKeys = new SoftKey[]{new SoftKey(6, "Xong game")};
      this.instantWinKeys = new SoftKey[]{new SoftKey(8, "Thắng luôn")};
      this.instantWinOffered = false;
      this.lastReadyTime = 0L;
      this.elapsedMillis = 0;
      this.secondsLeft = 30;
      this.leadingTurn = true;
      // Only id 4444 is handled in this class's onValue; every value reaches super.onValue first.
      PopupMenu pop = new PopupMenu();
      pop.addCommand(super.notifyItem);
      pop.addCommand(new ActionCommand2(4444, "Đặt tiền"));
      pop.addCommand(new ActionCommand2(2222, "Mời bạn"));
      pop.addCommand(new ActionCommand2(7777, "Đặt mật khẩu bàn"));
      pop.addCommand(new ActionCommand2(6666, "Đặt số người chơi"));
      pop.addCommand(new ActionCommand2(3333, "Kick"));
      pop.addCommand(new ActionCommand2(5555, "Kết bạn"));
      pop.addCommand(new ActionCommand2(1010, "Góp ý"));
      pop.addCommand(new ActionCommand2(1111, "Rời bàn"));
      this.setMenu(pop, false);
      super.addListener(this);
      this.timerX = AppController.screenWidth / 2;
      // Places the countdown above the centred card area. Example: screen height 320, bar 20, card
      // 40, font 14 gives (320-20-40)/2 - 14 - 3 = 113.
      this.timerY = (AppController.screenHeight - Assets.bottomBarHeight - Card2.cardHeight) / 2 - AppController.getFont().getHeight() - 3;
   }

   /**
    * In state 1 the table owner (focused) gets the start key, and others get unready or ready
    * depending on highlighted. Nothing is set there if localPlayer is null. States 4 and 5 clear
    * the keys, and other values only record the state.
    */
   private void showMenuForState(int state) {
      this.menuState = state;
      switch(state) {
      case 1:
         if(super.localPlayer != null) {
            if(!super.localPlayer.focused) {
               this.softKeys.setButtons(super.localPlayer.highlighted?this.unreadyKeys:this.readyKeys);
            } else {
               this.softKeys.setButtons(this.startKeys);
            }
         }
         break;
      case 2:
         if(this.leadingTurn) {
            this.softKeys.setButtons(this.leadKeys);
         } else {
            this.softKeys.setButtons(this.playKeys);
         }
         break;
      case 3:
         this.softKeys.setButtons(this.finishKeys);
         break;
      case 4:
      case 5:
         this.softKeys.clear();
      }

   }

   /**
    * Finds the slot index of the player's current style and replaces the style with the seatStyles
    * entry at that index. It must run after seatStyles has been rotated.
    */
   private void applyPlayerSlot(CardPileView player) {
      int index = super.indexOfSlot(player.getStyle());
      player.setStyle(super.seatStyles[index]);
   }

   /**
    * Finds the local user among players, stores it as localPlayer and refreshes the waiting keys.
    * Each rotated array puts style 6 at the local player's index, and index 2 keeps the inherited
    * layout.
    */
   private void arrangeSeats() {
      int index = super.indexOfPlayer(GameSession.instance.userName);
      super.localPlayer = (CardPileView)super.players.elementAt(index);
      this.showMenuForState(1);
      // rotate the seat layout so that the local player sits at the bottom
      if(index != 2) {
         if(index == 0) {
            super.seatStyles = new int[]{6, 3, 0, 9};
         } else if(index == 1) {
            super.seatStyles = new int[]{9, 6, 3, 0};
         } else if(index == 3) {
            super.seatStyles = new int[]{3, 0, 9, 6};
         }
      }

      for(int i = 0; i < super.players.size(); ++i) {
         CardPileView player = (CardPileView)super.players.elementAt(i);
         this.applyPlayerSlot(player);
      }

   }

   /**
    * Queued cards are drawn after played ones so they appear on top. Nothing is drawn in waiting
    * state 1.
    */
   protected final void paintExtras(GraphicsContext g) {
      if(this.menuState == 4 || this.menuState == 5 || this.menuState == 2 || this.menuState == 3) {
         Card2 card;
         for(int i = 0; i < this.playedMoves.size(); ++i) {
            card = (Card2)this.playedMoves.elementAt(i);
            card.draw(g, false);
         }

         for(int i = 0; i < this.moveQueue.size(); ++i) {
            card = (Card2)this.moveQueue.elementAt(i);
            card.draw(g, false);
         }
      }

   }

   /**
    * The countdown shows only while a turn runs (states 2 and 5); the status text shows only while
    * waiting.
    */
   protected final void paintTableFrame(GraphicsContext g) {
      super.paintTableFrame(g);
      if(this.menuState == 2 || this.menuState == 5) {
         AppController.getFont().drawString(g, this.secondsLeft + "", this.timerX, this.timerY, 17);
      } else if(this.menuState == 1) {
         AppController.getFont().drawString(g, this.statusText, AppController.screenWidth / 2, AppController.screenHeight / 2 - Assets.textOffset, 3);
      }

   }

   /**
    * Every overlay is drawn first, then finished ones are removed walking backwards, so a removal
    * does not shift the next element out of the loop.
    */
   protected final void paintOverlays(GraphicsContext g) {
      int i;
      MoveAnimator animator;
      for(i = 0; i < super.overlays.size(); ++i) {
         animator = (MoveAnimator)super.overlays.elementAt(i);
         animator.draw(g);
      }

      for(i = super.overlays.size() - 1; i >= 0; --i) {
         animator = (MoveAnimator)super.overlays.elementAt(i);
         if(animator.done) {
            super.overlays.removeElement(animator);
         }
      }

   }

   /**
    * Betting is allowed only for the table owner before the game starts. A LabeledTextItem2 with
    * index 4 queues a card at the item's end point, and index 5 also clears playedMoves.
    */
   public final void onValue(ValueHolder holder) {
      super.onValue(holder);
      Card2 card;
      if(holder.getValue() instanceof ActionCommand2) {
         switch(((ActionCommand2)holder.getValue()).getId()) {
         case 4444:
            if(!super.localPlayer.focused) {
               this.showMessage("Bạn không phải là chủ bàn");
               return;
            }

            if(super.gameStarted) {
               this.showMessage("Ván bài đã bắt đầu");
               return;
            }

            super.showBetMenu();
            break;
         default:
            break;
         }
      } else if(holder.getValue() instanceof LabeledTextItem2) {
         LabeledTextItem2 item = (LabeledTextItem2)holder.getValue();
         switch(item.index) {
         case 4:
            card = new Card2(item.item.name, item.getEndX(), item.getEndY());
            this.moveQueue.addElement(card);
            break;
         case 5:
            card = new Card2(item.item.name, item.getEndX(), item.getEndY());
            this.moveQueue.addElement(card);
            this.playedMoves.removeAllElements();
         }
      }

   }

   private void setStatusFromCode(int code) {
      this.statusText = Random.format(code);
   }

   /**
    * Rebuilds players from scratch. The game counts as running if any item is marked playing. Only
    * the entry named like the session user is enabled, and arrangeSeats needs that entry to exist.
    * Locked players in a running game get mode 2, all others mode 1, and the menu goes to state 4
    * or 1.
    */
   public final void startGame(CounterItem[] items, int statusCode) {
      this.setStatusFromCode(statusCode);
      super.players = new Vector();
      boolean inProgress = false;

      int i;
      for(i = 0; i < items.length; ++i) {
         if(items[i].playing) {
            inProgress = true;
            break;
         }
      }

      for(i = 0; i < items.length; ++i) {
         CardPileView player = new CardPileView(items[i], this);
         boolean isSelf = player.text.equals(GameSession.instance.userName);
         player.enabled = isSelf;
         super.players.addElement(player);
      }

      this.arrangeSeats();

      for(i = 0; i < super.players.size(); ++i) {
         CardPileView player = (CardPileView)super.players.elementAt(i);
         if(inProgress && player.locked) {
            player.mode = 2;
         } else {
            player.mode = 1;
         }
      }

      if(inProgress) {
         this.showMenuForState(4);
      } else {
         this.showMenuForState(1);
      }

   }

   /**
    * Applies only when gameType is "tienlenmn". Lifting a 12th card swaps in the instant-win key.
    * Dropping back to 11 restores the keys for the current menuState and clears the flag, so the
    * restore happens once.
    */
   public final void checkWinCondition() {
      if(GameSession.instance.gameType.equals("tienlenmn")) {
         Vector selected = ((CardPileView)super.localPlayer).getSelectedValues();
         // twelve or more lifted cards allow declaring an instant win
         if(selected.size() >= 12) {
            this.instantWinOffered = true;
            super.softKeys.setButtons(this.instantWinKeys);
         } else if(this.instantWinOffered) {
            this.showMenuForState(this.menuState);
            this.instantWinOffered = false;
         }
      }

   }

   /**
    * Keys -4, -8, -1 and -2 act on the local hand and always return true, even when there is no
    * cursor card. Keys -16 and -64 return false. For any other key, if chatBox.isDismissed() is
    * false, the box is set up as a chat input and given the key; otherwise false is returned.
    */
   public final boolean handleAction(int key) {
      if(key != -4 && key != -8 && key != -1 && key != -2) {
         if(-16 != key && -64 != key && !super.chatBox.isDismissed()) {
            super.chatBox.setStatus(1111);
            super.chatBox.hasOptions = true;
            super.chatBox.setLabel("Chat:");
            super.chatBox.setButtonText("Gửi");
            super.chatBox.dismiss();
            super.chatBox.handleKey(key);
            return true;
         }
         return false;
      } else {
         CardPileView player = (CardPileView)super.localPlayer;
         if(player.cursorCard != null && player.cards.size() != 0) {
            int index;
            // With state 0 the cursor card swaps one place left, and nothing happens at index 0.
            // Otherwise only the cursor moves, wrapping: with 5 cards, index 0 goes to 4.
            if(key == -4) {
               if(player.cursorCard.state == 0) {
                  // move the card under the cursor one place to the left
                  if(player.cards != null && player.cards.size() != 0) {
                     index = player.cards.indexOf(player.cursorCard);
                     if(index <= 0) {
                        return true;
                     }

                     player.cards.removeElement(player.cursorCard);
                     player.cards.insertElementAt(player.cursorCard, index - 1);
                     player.arrangeCards();
                  }
               } else {
                  index = player.cards.indexOf(player.cursorCard);
                  --index;
                  if(index < 0) {
                     index = player.cards.size() - 1;
                  }

                  player.cursorCard = (IconTextItem)player.cards.elementAt(index);
               }
            } else if(key == -8) {
               if(player.cursorCard.state == 0) {
                  // move the card under the cursor one place to the right
                  if(player.cards != null && player.cards.size() != 0) {
                     index = player.cards.indexOf(player.cursorCard);
                     if(index >= player.cards.size() - 1) {
                        return true;
                     }

                     player.cards.removeElement(player.cursorCard);
                     player.cards.insertElementAt(player.cursorCard, index + 1);
                     player.arrangeCards();
                  }
               } else {
                  index = player.cards.indexOf(player.cursorCard);
                  ++index;
                  if(index > player.cards.size() - 1) {
                     index = 0;
                  }

                  player.cursorCard = (IconTextItem)player.cards.elementAt(index);
               }
            } else if(key == -1) {
               if(player.cursorCard.state == 3) {
                  return true;
               }

               ++player.cursorCard.state;
               if(player.cursorCard.state > 2) {
                  player.cursorCard.state = 2;
               }

               player.table.checkWinCondition();
            } else if(key == -2) {
               if(player.cursorCard.state == 3) {
                  return true;
               }

               --player.cursorCard.state;
               if(player.cursorCard.state < 0) {
                  player.cursorCard.state = 0;
               }

               player.table.checkWinCondition();
            }
         }

         return true;
      }
   }

   public final void update(int elapsed) {
      super.update(elapsed);

      // A failing player tick is printed and caught so the countdown below still runs.
      try {
         for(int i = 0; i < super.players.size(); ++i) {
            CardPileView player = (CardPileView)super.players.elementAt(i);
            player.tick(elapsed);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      // count down the turn timer once per second
      if(this.secondsLeft > 0 && (this.menuState == 2 || this.menuState == 5)) {
         this.elapsedMillis += elapsed;
         if(this.elapsedMillis > 1000) {
            this.elapsedMillis -= 1000;
            if(this.secondsLeft > 0) {
               --this.secondsLeft;
            }
         }
      }

   }

   /**
    * The base class gets the message first. Each code handled here still ends with false, and any
    * exception from malformed parameters is printed and caught.
    */
   public final boolean handleMessage(Message2 message) {
      if(super.handleMessage(message)) {
         return true;
      } else {
         try {
            int code = message.getCode();
            Object[] params;
            CardPileView player;
            switch(code) {
            // A joining player is built from the first item and seated through the current
            // seatStyles.
            case 5: {
               params = message.getParams();
               CounterItem[] items = (CounterItem[])params[0];
               player = new CardPileView(items[0], this);
               super.players.addElement(player);
               this.applyPlayerSlot(player);
               break;
            }
            // highlighted holds each listed player's ready flag. The ready wait (53) ends once the
            // local player's entry arrives. Keys are refreshed unless results are on screen.
            case 7: {
               params = message.getParams();
               for(int i = 0; i < params.length; ++i) {
                  PlayerStatus readyState = (PlayerStatus)params[i];
                  player = (CardPileView)this.findPlayer(readyState.name);
                  if(player == null) {
                     continue;
                  }
                  player.highlighted = readyState.ready;
                  if(this.focusIndex == 53 && player.enabled) {
                     this.setModal(false);
                  }
               }

               if(this.menuState != 3) {
                  this.showMenuForState(1);
               }
               break;
            }
            // Deal: clears table cards, resets every player and gives the local hand. All players
            // get mode 2 and lose their ready mark. The round opens as a lead for firstTurn.
            case 8: {
               if(this.focusIndex == 54) {
                  this.setModal(false);
               }

               super.gameStarted = true;
               this.moveQueue.removeAllElements();
               this.playedMoves.removeAllElements();
               params = message.getParams();
               Vector hand = (Vector)params[0];
               String firstTurn = (String)params[1];
               this.leadingTurn = true;

               for(int i = 0; i < super.players.size(); ++i) {
                  CardPileView other = (CardPileView)super.players.elementAt(i);
                  other.reset();
               }

               ((CardPileView)super.localPlayer).setCards(hand);

               for(int i = 0; i < super.players.size(); ++i) {
                  CardPileView other = (CardPileView)super.players.elementAt(i);
                  other.mode = 2;
                  other.highlighted = false;
               }

               if(firstTurn.equals(super.localPlayer.text)) {
                  this.showMenuForState(2);
               } else {
                  this.showMenuForState(5);
               }

               this.onTurnChanged(firstTurn);
               break;
            }
            // A play: shows the player's cards, their remaining count and their place. A penalty
            // adds a "+" label on the payer's gainer side and a "-" label with the new balance on
            // the penalised player. The next move follows a play, so leadingTurn is cleared.
            case 9: {
               if(this.focusIndex == 57) {
                  this.setModal(false);
               }

               NoticeRecord notice = (NoticeRecord)message.getParams()[0];
               player = (CardPileView)this.findPlayer(notice.playerName);
               if(player != null) {
                  player.deal(notice.cards);
                  player.setDisplayCount(notice.cardsLeft);
                  player.winCount = notice.place;
               }

               if(notice.penalty && player != null) {
                  this.addOverlay(new TextLabel2(player.centerX, player.centerY + 20, player.centerX, player.centerY - 40 + 20, 3500, AppController.getHighlightFont(), "+" + notice.penaltyAmount));
                  CardPileView loser = (CardPileView)this.findPlayer(notice.penalisedName);
                  if(loser != null) {
                     this.addOverlay(new TextLabel2(loser.centerX, loser.centerY + 20, loser.centerX, loser.centerY - 40 + 20, 3500, AppController.getHighlightFont(), "-" + notice.penaltyAmount));
                     loser.setValueText(notice.penalisedBalance);
                  }
               }

               this.leadingTurn = false;
               this.onTurnChanged(notice.nextTurn);
               break;
            }
            // Results: each known player gets mode 3 and their new balance. The local balance is
            // copied into GameSession. Example labels: 500 shows "+500", -200 shows "-200", 0
            // shows "0". Other hands are revealed. The inner catch lets the "Thối 2" bubble and
            // later players still be handled.
            case 14:
               try {
                  super.gameStarted = false;
                  params = message.getParams();
                  Vector results = (Vector)params[0];

                  for(int i = 0; i < results.size(); ++i) {
                     ScoreUpdate result = (ScoreUpdate)results.elementAt(i);
                     player = (CardPileView)this.findPlayer(result.playerName);
                     if(player != null) {
                        try {
                           player.mode = 3;
                           player.setValueText(result.balance);
                           if(player.enabled) {
                              GameSession.instance.money = result.balance;
                           }

                           String change = (result.change > 0 ? "+" : "") + result.change;
                           TextLabel2 label = new TextLabel2(player.centerX, player.centerY + 20, player.centerX, player.centerY - 40 + 20, 3500, AppController.getHighlightFont(), change);
                           player.table.addOverlay(label);
                           if(!player.enabled) {
                              player.setCards(result.cards);
                           }
                        } catch (Exception e) {
                           e.printStackTrace();
                        }

                        if(result.caughtWithTwos) {
                           ChatBubble bubble = new ChatBubble();
                           bubble.setContent("Thối 2", player.getStyle());
                           super.chatBubbles.addElement(bubble);
                        }
                     }
                  }

                  this.showMenuForState(3);
               } catch (Exception e) {
                  e.printStackTrace();
               }
               break;
            // Parameters are leaver, new owner, next turn, a kick flag equal to 1 and the lead
            // flag, which clears table cards. If someone else left, they are removed and ownership
            // reassigned. If the local player left, a kick dialog shows or the table list is
            // requested under modal 5. An empty or null next turn keeps the current turn.
            case 17: {
               if(this.focusIndex == 52 || this.focusIndex == 60) {
                  this.setModal(false);
               }

               params = message.getParams();
               String leaver = (String)params[0];
               String newOwner = (String)params[1];
               String nextTurn = (String)params[2];
               boolean kicked = ((Integer)params[3]).intValue() == 1;
               this.leadingTurn = ((Boolean)params[4]).booleanValue();
               if(this.leadingTurn) {
                  this.moveQueue.removeAllElements();
                  this.playedMoves.removeAllElements();
               }

               if(!leaver.equals(super.localPlayer.text)) {
                  for(int i = 0; i < super.players.size(); ++i) {
                     CardPileView other = (CardPileView)super.players.elementAt(i);
                     if(other.text.equals(leaver)) {
                        super.players.removeElementAt(i);
                        break;
                     }
                  }

                  for(int i = 0; i < super.players.size(); ++i) {
                     CardPileView other = (CardPileView)super.players.elementAt(i);
                     other.focused = other.text.equals(newOwner);
                     if(super.localPlayer.text.equals(newOwner)) {
                        this.showMenuForState(this.menuState);
                     }
                  }
               } else if(kicked) {
                  this.showDialog("Bạn bị kick khỏi bàn", "Đóng", "pop_ok_kicked", "", "");
               } else {
                  this.setModal(true, 5);
                  NetworkService.instance.requestTables(super.stakeInfo.id);
               }

               if(nextTurn != null && !nextTurn.equals("")) {
                  this.onTurnChanged(nextTurn);
               }
               break;
            }
            case 161: {
               if(this.focusIndex == 70) {
                  this.setModal(false);
               }

               params = message.getParams();
               this.setStatusFromCode(((Integer)params[0]).intValue());
               break;
            }
            // Skip: a new lead clears the table cards, the skipper gets a "Bỏ lượt" bubble and the
            // turn passes on.
            case 1707: {
               if(this.focusIndex == 72) {
                  this.setModal(false);
               }

               params = message.getParams();
               String skipper = (String)params[0];
               String nextTurn = (String)params[1];
               this.leadingTurn = ((Boolean)params[2]).booleanValue();
               if(this.leadingTurn) {
                  this.moveQueue.removeAllElements();
                  this.playedMoves.removeAllElements();
               }

               player = (CardPileView)this.findPlayer(skipper);
               if(player != null) {
                  ChatBubble bubble = new ChatBubble();
                  bubble.setContent("Bỏ lượt", player.getStyle());
                  super.chatBubbles.addElement(bubble);
               }

               this.onTurnChanged(nextTurn);
               break;
            }
            default:
               break;
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         return false;
      }
   }

   /**
    * Only the named player flashes. The local player gets state 2 and anyone else's turn gives
    * state 5. The countdown restarts at 30, while elapsedMillis keeps its partial second.
    */
   private void onTurnChanged(String playerName) {
      for(int i = 0; i < super.players.size(); ++i) {
         CardPileView player = (CardPileView)super.players.elementAt(i);
         player.setFlashing(player.text.equals(playerName));
      }

      if(!playerName.equals(super.localPlayer.text)) {
         this.showMenuForState(5);
      } else {
         this.showMenuForState(2);
      }

      this.secondsLeft = 30;
   }

   public final void onSoftKey(int key) {
      Vector selected;
      long now;
      switch(key) {
      case 1:
      case 2:
         now = System.currentTimeMillis();
         // ignore repeated ready toggles within 1.3 seconds
         if(now - this.lastReadyTime > 1300L) {
            this.lastReadyTime = now;
            this.setModal(true, 53);
            NetworkService.instance.toggleReady();
            return;
         }
         break;
      case 3:
         String text = "Rời khỏi bàn?";
         if(super.gameStarted) {
            text = "Bạn sẽ bị xử thua nếu rời bàn lúc ván bài đã bắt đầu. Rời khỏi bàn?";
         }

         this.showDialog(text, "Có", "pop_leave_yes", "Không", "pop_ok");
         return;
      // Needs at least one lifted card. The wait with 57 ends when message 9 arrives.
      case 4:
         selected = ((CardPileView)super.localPlayer).getSelectedValues();
         if(selected.size() == 0) {
            this.showMessage("Cần phải nhấc quân bài để đánh");
            return;
         }

         this.setModal(true, 57);
         NetworkService.instance.playCards(selected);
         return;
      // Refused while leading. Otherwise the wait with 72 ends on message 1707.
      case 5:
         if(this.leadingTurn) {
            this.showMessage("Bạn không được quyền bỏ lượt");
            return;
         }

         this.setModal(true, 72);
         NetworkService.instance.skipTurn();
         return;
      // Leaves the results screen locally, with no server request, by setting every player back to
      // mode 1.
      case 6:
         for(int i = 0; i < super.players.size(); ++i) {
            CardPileView player = (CardPileView)super.players.elementAt(i);
            player.mode = 1;
         }

         this.showMenuForState(1);
         return;
      case 7:
         this.setModal(true, 54);
         NetworkService.instance.startGame();
         return;
      // Sends the lifted cards only if there are still 12 or more, and opens no modal wait.
      case 8:
         selected = ((CardPileView)super.localPlayer).getSelectedValues();
         if(selected.size() >= 12) {
            NetworkService.instance.declareInstantWin(selected);
         }
         break;
      default:
         break;
      }

   }
}
