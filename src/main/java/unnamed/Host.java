/*
 * Runs one game table on the client. startGame builds the seat rows and the table menu, then
 * applySettings either returns to the ready/start wait or opens a quiz round. Server replies
 * arrive in handleMessage and update the fields that seats, pot, question, answers and results
 * share. handleKey, handleAction, onSoftKey and onValue turn keys, menu picks and list choices
 * into NetworkService requests; several replies close the request's wait only when focusIndex
 * equals the number it passed to setModal, e.g. 76 for an answer. paint reads those same fields
 * each frame.
 */
package unnamed;

import java.util.Vector;

import net.norvovo.GameSession;
import net.norvovo.NetworkService;
import dalnerel.controller.AppController;

/**
 * The triệu phú quiz table, and the base of caro's GameTableScreen: seats as ListItem3 rows, the ready/start/leave
 * keys, the table menu and chat. In a quiz round (settings from 210, applied by DelayedStart after its pause) the
 * question and its four answers (54 -> 8) are shown; the up/down keys and fire, or the keys 1-4, answer (76); every
 * answer (76 -> 1708) marks the answer and the player's seat, a right one counting a point; the result (62 -> 14)
 * gives the points and the koin.
 */
public class Host extends TableScreen {
   /**
    * My own seat index as given to startGame; seats are found by name through findView elsewhere
    * in this class.
    */
   public int mySeat;
   public int bossSeat = -1;
   public int challengerSeat = -1;
   public RoomSettings settings;
   /**
    * True while a round runs; it blocks stake, invite and kick, and makes leaving warn of a
    * forfeit.
    */
   protected boolean started;
   /**
    * The koin shown mid-table when no question or result is up; set from the stake unit, then by
    * reply 161.
    */
   protected int pot;
   protected int timeLeft;
   protected boolean waiting;
   /**
    * Table phase checked by the key and message handlers: 1 waiting, 5 playing, 6 result.
    */
   protected int state = 1;
   /**
    * Milliseconds gathered by update toward the next one-second tick of timeLeft.
    */
   protected int elapsed;
   protected PagedList pagedList = new PagedList(this);
   private SoftKey actionKey;
   private SoftKey softCommand;
   /**
    * Time of the last sent ready toggle, used by onSoftKey to drop presses under 1300 ms apart.
    */
   private long lastReadyTime;
   /** The quiz question asked (wrapped lines), its answers (ChoiceItem), the one the cursor is on, its number and the set's size. */
   private Vector questionLines;
   private Vector choices;
   private int choice;
   private int questionNo;
   private int questionCount;
   /** I may answer the question: not after a wrong answer of mine, nor once someone has answered it right. */
   private boolean mayAnswer;
   /** The last round's result (ScoreUpdate per player), shown until "Xong game". */
   private Vector results;

   public final void startGame(SizedItem[] items, int me, int boss, int challenger, RoomSettings settings) {
      // The seat list is rebuilt from scratch, so rows from an earlier table do not carry over.
      this.players = new Vector();
      for(int i = 0; i < items.length; ++i) {
         ListItem3 view = new ListItem3(items[i], this);
         // syncEnabled marks the row whose title is my user name; layoutPlayer uses it to put me
         // bottom right.
         view.syncEnabled = view.title.equals(GameSession.instance.userName);
         this.players.addElement(view);
      }
      this.mySeat = me;
      this.bossSeat = boss;
      this.challengerSeat = challenger;
      // the table menu, as caro's GameTableScreen has it (its ids are handled in onValue)
      PopupMenu menu = new PopupMenu();
      menu.addCommand(new ActionCommand2(5, "Đặt tiền"));
      menu.addCommand(new ActionCommand2(3, "Mời bạn"));
      menu.addCommand(new ActionCommand2(9, "Đặt mật khẩu"));
      menu.addCommand(new ActionCommand2(4, "Kick"));
      menu.addCommand(new ActionCommand2(6, "Kết bạn"));
      menu.addCommand(new ActionCommand2(2, "Rời"));
      // The menu ids 5, 3, 9, 4, 6 and 2 match the cases of onValue.
      this.setMenu(menu, false);
      this.applySettings(settings);
   }

   /**
    * Takes the table stake and lays out the seats; without room settings it waits for ready/start, with them a quiz
    * round begins (no one ready any more): its players (by slot in the settings) answer, the others wait for the next.
    */
   public final void applySettings(RoomSettings settings) {
      this.settings = settings;
      if(this.stakeInfo != null) {
         // The pot starts at one stake unit each time settings are applied; reply 161 may change
         // it later.
         this.pot = this.stakeInfo.unit;
      }
      for(int i = 0; i < this.players.size(); ++i) {
         // Every seat is laid out again, because positions depend on the order of the rows.
         this.layoutPlayer((ListItem3)this.players.elementAt(i));
      }
      if(settings == null) {
         // No settings means no round: state 1 picks the ready or start key for me.
         this.onStateChange(1);
         return;
      }
      this.started = true;
      // Clears an earlier result so paint no longer shows it.
      this.results = null;
      for(int i = 0; i < this.players.size(); ++i) {
         ListItem3 seat = (ListItem3)this.players.elementAt(i);
         seat.resetCount();
         seat.hasSecondaryIcon = false;
         // Seat state 4 for rows left out of the round, 2 for names found in settings.players; a
         // name listed twice still gives 2.
         seat.state = 4;
         for(int j = 0; j < settings.players.length; ++j) {
            if(seat.title.equals(settings.players[j])) {
               seat.state = 2;
            }
         }
      }
      this.onStateChange(5);
      this.setActionLabel("Trả lời");
   }

   /** Me at the bottom right; the others top left, top right, bottom left. */
   protected void layoutPlayer(ListItem3 item) {
      // Counts the other players' rows before this one in the list; my own row is skipped by the
      // syncEnabled test.
      int other = 0;
      for(int i = 0; i < this.players.size() && this.players.elementAt(i) != item; ++i) {
         if(!((ListItem3)this.players.elementAt(i)).syncEnabled) {
            ++other;
         }
      }
      // Example: the first other row has other 0, so it goes to the top in column 1, the second to
      // the top in column 2, and the third to the bottom in column 1. My row is bottom, column 2.
      boolean bottom = item.syncEnabled || other == 2;
      item.layout(bottom ? AppController.screenHeight - ListItem3.rowHeight - Assets.bottomBarHeight : 0, item.syncEnabled || other == 1 ? 2 : 1);
   }

   public final ListItem3 findView(String name) {
      for(int i = 0; i < this.players.size(); ++i) {
         ListItem3 item = (ListItem3)this.players.elementAt(i);
         // Matches by exact title; the first matching row wins and null means the name has no
         // seat.
         if(item.title.equals(name)) {
            return item;
         }
      }
      return null;
   }

   private boolean isOwner() {
      ListItem3 me = this.findView(GameSession.instance.userName);
      // hasPrimaryIcon marks the table owner; it is set in reply 17 from the new owner's name.
      return me != null && me.hasPrimaryIcon;
   }

   /** The left soft key's text; fire itself is handled by the screen in play. */
   protected final void setActionLabel(String label) {
      // The left key always carries id -1; only its label changes.
      this.actionKey = new SoftKey(-1, label);
      this.refreshKeys();
   }

   protected final void setSoftCommand(SoftKey key) {
      this.softCommand = key;
      this.refreshKeys();
   }

   private void refreshKeys() {
      // Empty keys with id -1 fill an unset slot, so the bar always has two buttons.
      this.softKeys.setButtons(new SoftKey[]{this.actionKey != null ? this.actionKey : new SoftKey(-1, ""), this.softCommand != null ? this.softCommand : new SoftKey(-1, "")});
   }

   /** 1 waiting (ready or start, leave), 5 playing, 6 result. */
   public void onStateChange(int newState) {
      this.state = newState;
      if(newState == 1) {
         ListItem3 me = this.findView(GameSession.instance.userName);
         if(me != null) {
            // The owner gets Bắt đầu (7), a player marked ready gets Bỏ sẵn sàng (2), anyone else
            // gets Sẵn sàng (1); all three ids are handled by onSoftKey.
            this.actionKey = me.hasPrimaryIcon ? new SoftKey(7, "Bắt đầu") : (me.hasSecondaryIcon ? new SoftKey(2, "Bỏ sẵn sàng") : new SoftKey(1, "Sẵn sàng"));
            this.setSoftCommand(new SoftKey(3, "Rời bàn"));
         }
      }
   }

   public void paint(GraphicsContext g, boolean full) {
      this.paintBackground(g);
      for(int i = 0; i < this.players.size(); ++i) {
         ((ListItem3)this.players.elementAt(i)).draw(g);
      }
      // Results take priority over the question, and the question over the pot, so a result hides
      // the last question.
      if(this.results != null) {
         this.paintResults(g);
      } else if(this.questionLines != null) {
         this.paintQuestion(g);
      } else {
         AppController.getNumberFont().drawString(g, Random.format(this.pot) + "$", AppController.screenWidth / 2, AppController.screenHeight / 2, 3);
      }
      // Drawing order sets stacking: soft keys, overlays and bubbles, chat box, list, bar, footer,
      // popup, messages, then animation on top.
      this.paintHostLayer(g);
      this.paintHostOverlay(g);
      if(this.chatBox.isDismissed()) {
         this.chatBox.draw(g, true);
      }
      // The list is drawn while isClosed() reports true, which is the state showList sets with
      // setClosed(true).
      if(this.pagedList.isClosed()) {
         this.pagedList.draw(g);
      }
      this.softKeyBar.paint(g);
      this.paintFooter(g);
      this.paintPopup(g);
      this.paintMessages(g);
      this.paintAnimation(g);
   }

   /** The question's number, the seconds left, the question and its answers, the cursor's one highlighted. */
   private void paintQuestion(GraphicsContext g) {
      BaseFont font = AppController.getFont();
      int y = ListItem3.rowHeight;
      font.drawString(g, "Câu " + this.questionNo + "/" + this.questionCount + "  (" + this.timeLeft + ")", AppController.screenWidth / 2, y, 17);
      y += font.getHeight() + 2;
      // drawLines returns the height it used, so the answers start just below the wrapped
      // question.
      y += font.drawLines(g, this.questionLines, 5, y, font.getHeight()) + 4;
      for(int i = 0; i < this.choices.size(); ++i) {
         ChoiceItem item = (ChoiceItem)this.choices.elementAt(i);
         // Each answer's y is set while painting, so the choice rows are placed by the last paint.
         item.y = y;
         item.paint(g, i == this.choice);
         y += item.height + 2;
      }
   }

   /** Each player's points and the koin won or lost. */
   private void paintResults(GraphicsContext g) {
      BaseFont font = AppController.getFont();
      int y = ListItem3.rowHeight;
      font.drawString(g, "Kết quả", AppController.screenWidth / 2, y, 17);
      for(int i = 0; i < this.results.size(); ++i) {
         ScoreUpdate line = (ScoreUpdate)this.results.elementAt(i);
         y += font.getHeight() + 2;
         // A plus sign is added only for gains; losses already carry their minus.
         font.drawString(g, line.playerName + ": " + line.points + " điểm, " + (line.change > 0 ? "+" : "") + Random.format(line.change) + " koin", 5, y, 20);
      }
   }

   protected final void paintHostLayer(GraphicsContext g) {
      if(this.popup == null) {
         this.softKeys.paint(g);
      }
   }

   protected final void paintHostOverlay(GraphicsContext g) {
      this.paintOverlays(g);
      // Walking backward lets a dismissed bubble be removed without skipping the next one.
      for(int i = this.chatBubbles.size() - 1; i >= 0; --i) {
         ChatBubble bubble = (ChatBubble)this.chatBubbles.elementAt(i);
         if(bubble.dismissed) {
            this.chatBubbles.removeElement(bubble);
         } else {
            bubble.paint(g);
         }
      }
   }

   public boolean handleKey(int key) {
      // While the paged list is up and no popup is open, it takes every key, and nothing else sees
      // it.
      if(this.popup == null && this.pagedList.isClosed()) {
         this.pagedList.handleKey(key);
         return true;
      }
      if(this.popup == null && !this.modal && !this.chatBox.isDismissed() && !this.softKeyBar.isOpen()) {
         if(this.questionLines != null && this.state == 5) {
            if(key == -1 || key == -2) {
               // Cursor wraps: with 4 answers, up from 0 gives (0 + 3) % 4 = 3, and down from 3
               // gives (3 + 1) % 4 = 0.
               this.choice = (this.choice + (key == -1 ? this.choices.size() - 1 : 1)) % this.choices.size();
               return true;
            }
            // Fire answers the answer under the cursor, numbered from 1; a digit key gives its own
            // number, and 0 means no answer key.
            int picked = key == -16 ? this.choice + 1 : this.answerKey(key);
            if(picked > 0) {
               if(!this.mayAnswer) {
                  this.showMessage("Bạn không thể trả lời câu này nữa");
               } else {
                  // The wait 76 is closed by the answer reply 1708, or by a refusal (48).
                  this.setModal(true, 76);
                  // The request goes even though mayAnswer is only checked here; a wrong answer
                  // already made by me blocks any further one.
                  NetworkService.instance.answer(picked);
               }
               return true;
            }
         } else if(key == -16 && this.results != null && this.state == 6) {
            // Fire on the result screen returns to waiting: results cleared, round over and every
            // seat back to state 1.
            this.results = null;
            this.started = false;
            for(int i = 0; i < this.players.size(); ++i) {
               ((ListItem3)this.players.elementAt(i)).state = 1;
            }
            this.onStateChange(1);
            return true;
         }
      }
      // Keys not used here, or used while a popup, modal, chat box or soft-key bar is open, go to
      // TableScreen.
      return super.handleKey(key);
   }

   /** The answer (1-4) of a digit key (AppController's key code: the digit d is -(1 << (d + 9))), else 0. */
   private int answerKey(int key) {
      // Example: d = 1 gives -(1 << 10) = -1024 and d = 4 gives -8192; keys for numbers above the
      // answer count are not recognised.
      for(int d = 1; d <= this.choices.size(); ++d) {
         if(key == -(1 << (d + 9))) {
            return d;
         }
      }
      return 0;
   }

   /** The quiz's seconds left; the answer badges blink. */
   public void update(int delta) {
      super.update(delta);
      // The clock stops at 0 and only runs while a question is shown.
      if(this.questionLines != null && this.timeLeft > 0) {
         this.elapsed += delta;
         // At most one second is taken per call, so a delta of 1500 ms lowers timeLeft by 1 and
         // keeps 500 ms.
         if(this.elapsed >= 1000) {
            this.elapsed -= 1000;
            --this.timeLeft;
         }
      }
      for(int i = 0; i < this.players.size(); ++i) {
         ((ListItem3)this.players.elementAt(i)).addBlinkTime(delta);
      }
   }

   protected boolean handleAction(int key) {
      // During play a digit key that names an answer is consumed here, so handleKey's answer is
      // not mixed with chat.
      if(this.questionLines != null && this.state == 5 && this.answerKey(key) > 0) {
         // an answer's key (taken on press), not the start of a chat line
         return true;
      }
      // The seven keys excluded here (directions and fire) never open chat; any other key opens
      // the chat box with status 1111 and is passed on as its first character.
      if(key != -1 && key != -2 && key != -4 && key != -8 && key != -16 && key != -32 && key != -64 && !this.chatBox.isDismissed()) {
         // Status 1111 routes the finished text to the chat branch of onValue.
         this.chatBox.setStatus(1111);
         this.chatBox.hasOptions = true;
         this.chatBox.setLabel("Chat:");
         this.chatBox.setButtonText("Gửi");
         this.chatBox.dismiss();
         this.chatBox.handleKey(key);
         return true;
      }
      return false;
   }

   public void onSoftKey(int key) {
      switch(key) {
      // Ready and un-ready both send toggleReady; the server's reply 7 then sets who is ready.
      case 1:
      case 2:
         long now = System.currentTimeMillis();
         // Presses closer than 1300 ms to the last sent toggle are ignored.
         if(now - this.lastReadyTime > 1300L) {
            this.lastReadyTime = now;
            // Wait 53 is closed by reply 7.
            this.setModal(true, 53);
            NetworkService.instance.toggleReady();
         }
         break;
      case 3:
         // The dialog's button keys are the tags pop_leave_yes and pop_ok.
         this.showDialog(this.started ? "Bạn sẽ bị xử thua nếu rời bàn lúc ván bài đã bắt đầu. Rời khỏi bàn?" : "Rời khỏi bàn?", "Có", "pop_leave_yes", "Không", "pop_ok");
         break;
      case 7:
         // Wait 54 is closed by the start reply 1704.
         this.setModal(true, 54);
         NetworkService.instance.startGame();
         break;
      default:
         break;
      }
   }

   private void showList(Vector items, int score) {
      this.pagedList.setItems(items);
      this.pagedList.setClosed(true);
      // The purpose number picks the onValue branch that handles the chosen item: 1111 invite,
      // 2222 kick, 3333 stake, 4444 player info.
      this.pagedList.setPurpose(score);
   }

   private Vector otherNames() {
      Vector items = new Vector();
      for(int i = 0; i < this.players.size(); ++i) {
         ListItem3 item = (ListItem3)this.players.elementAt(i);
         if(!item.title.equals(GameSession.instance.userName)) {
            // The name is both the label and the value, which kick (2222) and player info (4444)
            // read as a String.
            items.addElement(new NamedValue(item.title, item.title));
         }
      }
      return items;
   }

   public void onValue(ValueHolder holder) {
      Object value = holder.getValue();
      if(value instanceof ActionCommand2) {
         switch(((ActionCommand2)value).getId()) {
         case 5:
            if(!this.isOwner()) {
               this.showMessage("Bạn không phải là chủ bàn");
            } else if(this.started) {
               this.showMessage("Ván bài đã bắt đầu");
            } else {
               Vector items = new Vector();
               // Offers up to four multiples of the unit not above the maximum; for example unit
               // 100 and max 250 give 100 and 200.
               for(int i = 1; i <= 4 && this.stakeInfo.unit * i <= this.stakeInfo.max; ++i) {
                  items.addElement(new NamedValue("Đặt " + Random.format(this.stakeInfo.unit * i, true), new Integer(this.stakeInfo.unit * i)));
               }
               // Value -1 stands for "any amount" and opens numeric input in the 3333 branch.
               items.addElement(new NamedValue("Đặt tùy ý", new Integer(-1)));
               this.showList(items, 3333);
            }
            return;
         case 3:
            if(this.started) {
               this.showMessage("Ván bài đã bắt đầu");
            } else {
               this.setModal(true, 66);
               // Wait 66 is closed by reply 801, which lists the free players.
               NetworkService.instance.requestFreePlayers();
            }
            return;
         case 9:
            if(!this.isOwner()) {
               this.showMessage("Bạn không phải là chủ bàn");
            } else {
               // Status 3333 is not handled in this class, so the entered password goes to
               // TableScreen's onValue.
               this.chatBox.setStatus(3333);
               this.chatBox.hasOptions = false;
               this.chatBox.setLabel("Mật khẩu:");
               this.chatBox.setButtonText("Xong");
               this.chatBox.dismiss();
            }
            return;
         case 4:
            if(!this.isOwner()) {
               this.showMessage("Bạn không phải là chủ bàn");
            } else if(this.started) {
               this.showMessage("Ván bài đã bắt đầu");
            } else if(this.players.size() > 1) {
               // Kick is only offered when someone else is at the table.
               this.showList(this.otherNames(), 2222);
            }
            return;
         case 6:
            if(this.players.size() > 1) {
               this.showList(this.otherNames(), 4444);
            }
            return;
         case 2:
            // Leaving from the menu uses the same confirmation as the Rời bàn key.
            this.onSoftKey(3);
            return;
         default:
            break;
         }
      } else if(value == this.pagedList) {
         // Every list here holds NamedValue items, so the chosen value is unwrapped before the
         // purpose switch.
         Object chosen = ((NamedValue)this.pagedList.getChosen()).value;
         switch(this.pagedList.getPurpose()) {
         case 1111:
            this.setModal(true, 67);
            // Invite items carry the Item from reply 801, not a name string.
            NetworkService.instance.invitePlayer(((Item)chosen).getName());
            break;
         case 2222:
            this.setModal(true, 60);
            NetworkService.instance.kickPlayer((String)chosen);
            break;
         case 3333:
            int stake = ((Integer)chosen).intValue();
            // A non-negative stake goes out at once; wait 70 is closed by reply 161.
            if(stake >= 0) {
               this.setModal(true, 70);
               NetworkService.instance.placeBet(stake);
            } else {
               // Status 2222 hands the typed amount to TableScreen's onValue.
               this.chatBox.setStatus(2222);
               this.chatBox.hasOptions = false;
               this.chatBox.setLabel("Nhập số koin:");
               this.chatBox.setButtonText("Đặt");
               this.chatBox.setCharMode(CharMode.NUMERIC);
               this.chatBox.dismiss();
            }
            break;
         case 4444:
            // Wait 15 is not closed by any reply shown in this class.
            this.setModal(true, 15);
            NetworkService.instance.requestPlayerInfo((String)chosen);
            break;
         default:
            break;
         }
         return;
      } else if(value == this.chatBox && this.chatBox.getStatus() == 1111) {
         // With options, button 1 sends text type 39 and button 2 sends type 40; anything else is
         // ordinary chat.
         if(this.chatBox.hasOptions && this.chatBox.getButtonIndex() == 1) {
            NetworkService.instance.sendText(this.chatBox.getText(), 39);
         } else if(this.chatBox.getButtonIndex() == 2) {
            NetworkService.instance.sendText(this.chatBox.getText(), 40);
         } else {
            NetworkService.instance.sendChat(this.chatBox.getText());
            // My own chat is shown at once as a bubble, since reply 6 is only handled for the line
            // received.
            this.addBubble(GameSession.instance.userName, this.chatBox.getText());
         }
         return;
      }
      super.onValue(holder);
   }

   private void addBubble(String name, String text) {
      ListItem3 from = this.findView(name);
      ChatBubble bubble = new ChatBubble();
      // Bubble style 6 for a sender row in mode 2, else 0; an unknown sender also gets 0.
      bubble.setContent(text, from != null && from.mode == 2 ? 6 : 0);
      this.chatBubbles.addElement(bubble);
   }

   public boolean handleMessage(Message2 m) {
      Object[] params;
      switch(m.getCode()) {
      case 5: {
         // A joining player arrives as the first item of a SizedItem array and is added after the
         // others.
         SizedItem[] items = (SizedItem[])m.getParams()[0];
         ListItem3 view = new ListItem3(items[0], this);
         this.players.addElement(view);
         this.layoutPlayer(view);
         return true;
      }
      case 6: {
         StringPair chat = (StringPair)m.getParams()[0];
         this.addBubble(chat.first, chat.second);
         return true;
      }
      case 7:
         params = m.getParams();
         for(int i = 0; i < params.length; ++i) {
            PlayerStatus status = (PlayerStatus)params[i];
            ListItem3 item = this.findView(status.name);
            if(item != null) {
               // Only seats named in the update change their ready flag; the rest keep theirs.
               item.hasSecondaryIcon = status.ready;
            }
         }
         if(this.focusIndex == 53) {
            this.setModal(false);
         }
         // While waiting, the left key is chosen again, since being ready or owner may have
         // changed.
         if(this.state == 1) {
            this.onStateChange(1);
         }
         return true;
      case 17: {
         // Both waits 52 and 60 (the kick) end on a leave notice.
         if(this.focusIndex == 52 || this.focusIndex == 60) {
            this.setModal(false);
         }
         params = m.getParams();
         String leaver = (String)params[0];
         String newOwner = (String)params[1];
         // The kicked flag is read only when a fourth parameter is present, and 1 means kicked.
         boolean kicked = params.length > 3 && ((Integer)params[3]).intValue() == 1;
         if(leaver.equals(GameSession.instance.userName)) {
            if(kicked) {
               this.showDialog("Bạn bị kick khỏi bàn", "Đóng", "pop_ok_kicked", "", "");
            } else {
               this.setModal(true, 5);
               NetworkService.instance.requestTables(this.stakeInfo.id);
            }
            return true;
         }
         ListItem3 gone = this.findView(leaver);
         if(gone != null) {
            this.players.removeElement(gone);
         }
         for(int i = 0; i < this.players.size(); ++i) {
            ListItem3 item = (ListItem3)this.players.elementAt(i);
            // Owner icons are reassigned from the new owner's name, and every seat is laid out
            // again because one has left.
            item.hasPrimaryIcon = item.title.equals(newOwner);
            this.layoutPlayer(item);
         }
         if(this.state == 1) {
            this.onStateChange(1);
         }
         return true;
      }
      case 1704: {
         if(this.focusIndex == 54) {
            this.setModal(false);
         }
         FieldDescriptor info = (FieldDescriptor)m.getParams()[0];
         // A start reply without settings shows nothing and starts no round.
         if(info.settings != null) {
            this.showMessage(info.settings.name);
            // DelayedStart applies the settings after its pause, as the class comment says.
            new DelayedStart(this, info).start();
         }
         return true;
      }
      case 8: {
         params = m.getParams();
         Vector texts = (Vector)params[0];
         Vector numbers = (Vector)params[1];
         // The numbers are the question's index, the set size and the seconds to answer, in that
         // order.
         this.questionNo = ((Integer)numbers.elementAt(0)).intValue();
         this.questionCount = ((Integer)numbers.elementAt(1)).intValue();
         this.timeLeft = ((Integer)numbers.elementAt(2)).intValue();
         this.elapsed = 0;
         // Wrapped to the screen width less 10, which matches the left margin of 5 used in
         // paintQuestion.
         this.questionLines = AppController.getFont().wrapText((String)texts.elementAt(0), AppController.screenWidth - 10);
         this.choices = new Vector();
         // Answers start at text 1 and are numbered from 1, the number sent when one is picked.
         for(int i = 1; i < texts.size(); ++i) {
            ChoiceItem item = new ChoiceItem((String)texts.elementAt(i), i);
            item.layout();
            this.choices.addElement(item);
         }
         this.choice = 0;
         // A new question lets everyone answer again, with the cursor on the first answer and the
         // seat marks cleared.
         this.mayAnswer = true;
         for(int i = 0; i < this.players.size(); ++i) {
            ((ListItem3)this.players.elementAt(i)).clearSelection();
         }
         return true;
      }
      case 1708: {
         if(this.focusIndex == 76) {
            this.setModal(false);
         }
         params = m.getParams();
         String who = (String)params[0];
         // The picked number is 1-based, hence the -1 when it indexes choices below.
         int picked = ((Integer)params[2]).intValue();
         boolean right = ((Integer)params[3]).intValue() == 1;
         ListItem3 seat = this.findView(who);
         if(seat != null) {
            seat.setBadge(picked, right);
         }
         ((ChoiceItem)this.choices.elementAt(picked - 1)).setState(right ? ChoiceItem.modeOne : ChoiceItem.modeTwo);
         // Anyone's right answer closes the question for me; a wrong one closes it only when it is
         // mine.
         if(right || who.equals(GameSession.instance.userName)) {
            this.mayAnswer = false;
         }
         return true;
      }
      case 14: {
         this.results = (Vector)m.getParams()[0];
         // Clearing the question stops the clock in update and makes paint show the results.
         this.questionLines = null;
         this.choices = null;
         for(int i = 0; i < this.results.size(); ++i) {
            ScoreUpdate line = (ScoreUpdate)this.results.elementAt(i);
            ListItem3 seat = this.findView(line.playerName);
            if(seat != null) {
               seat.state = 3;
               // The seat's subtitle shows the new balance, and seat state 3 marks it as having a
               // result.
               seat.subtitle = Random.format(line.balance, false);
            }
            if(line.playerName.equals(GameSession.instance.userName)) {
               GameSession.instance.money = line.balance;
               // My own change floats up 40 pixels from the centre for 2000 ms, with a plus sign
               // only for gains.
               this.overlays.addElement(new TextLabel2(AppController.screenWidth / 2, AppController.screenHeight / 2, AppController.screenWidth / 2, AppController.screenHeight / 2 - 40, 2000, AppController.getFont(), (line.change > 0 ? "+" : "") + line.change));
            }
         }
         this.onStateChange(6);
         // Fire on Xong game then leaves the result screen through handleKey.
         this.setActionLabel("Xong game");
         return true;
      }
      case 48:
         // a refused answer ends its wait; TableScreen shows why
         if(this.focusIndex == 76) {
            this.setModal(false);
         }
         return super.handleMessage(m);
      case 161:
         if(this.focusIndex == 70) {
            this.setModal(false);
         }
         // The pot takes the stake the server confirms, whether or not this client asked for it.
         this.pot = ((Integer)m.getParams()[0]).intValue();
         return true;
      case 801: {
         if(this.focusIndex == 66) {
            this.setModal(false);
         }
         Vector free = (Vector)m.getParams()[0];
         if(free.size() == 0) {
            this.showMessage("Không có người rảnh");
            return true;
         }
         Vector items = new Vector();
         for(int i = 0; i < free.size(); ++i) {
            Item item = (Item)free.elementAt(i);
            // Each label shows the name and level; the Item itself is kept for invitePlayer.
            items.addElement(new NamedValue(item.getName() + " - Level:" + item.getLevel(), item));
         }
         this.showList(items, 1111);
         return true;
      }
      default:
         return super.handleMessage(m);
      }
   }
}
