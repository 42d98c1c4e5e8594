package unnamed;

import java.util.Vector;

import net.norvovo.GameSession;
import net.norvovo.NetworkService;
import dalnerel.controller.AppController;

/** Table screen whose seats are ListItem3 rows (trieuphu; caro extends it): ready/start/leave keys, table menu, chat. */
public class Host extends TableScreen {
   public int mySeat;
   public int bossSeat = -1;
   public int challengerSeat = -1;
   public RoomSettings settings;
   protected boolean started;
   protected int pot;
   protected int timeLeft;
   protected boolean waiting;
   protected int state = 1;
   protected int elapsed;
   protected PagedList pagedList = new PagedList(this);
   private SoftKey actionKey;
   private SoftKey softCommand;
   private long lastReadyTime;

   public final void startGame(SizedItem[] items, int me, int boss, int challenger, RoomSettings settings) {
      this.players = new Vector();
      for(int i = 0; i < items.length; ++i) {
         ListItem3 view = new ListItem3(items[i], this);
         view.syncEnabled = view.title.equals(GameSession.instance.userName);
         this.players.addElement(view);
      }
      this.mySeat = me;
      this.bossSeat = boss;
      this.challengerSeat = challenger;
      this.applySettings(settings);
   }

   /** Takes the room settings and the table stake, lays out the seats and waits for ready/start. */
   public final void applySettings(RoomSettings settings) {
      this.settings = settings;
      if(this.stakeInfo != null) {
         this.pot = this.stakeInfo.unit;
      }
      for(int i = 0; i < this.players.size(); ++i) {
         this.layoutPlayer((ListItem3)this.players.elementAt(i));
      }
      this.onStateChange(1);
   }

   protected void layoutPlayer(ListItem3 item) {
      item.layout(item.syncEnabled ? AppController.screenHeight - ListItem3.rowHeight - Assets.bottomBarHeight : 0, item.syncEnabled ? 2 : 1);
   }

   public final ListItem3 findView(String name) {
      for(int i = 0; i < this.players.size(); ++i) {
         ListItem3 item = (ListItem3)this.players.elementAt(i);
         if(item.title.equals(name)) {
            return item;
         }
      }
      return null;
   }

   private boolean isOwner() {
      ListItem3 me = this.findView(GameSession.instance.userName);
      return me != null && me.hasPrimaryIcon;
   }

   /** The left soft key's text; fire itself is handled by the screen in play. */
   protected final void setActionLabel(String label) {
      this.actionKey = new SoftKey(-1, label);
      this.refreshKeys();
   }

   protected final void setSoftCommand(SoftKey key) {
      this.softCommand = key;
      this.refreshKeys();
   }

   private void refreshKeys() {
      this.softKeys.setButtons(new SoftKey[]{this.actionKey != null ? this.actionKey : new SoftKey(-1, ""), this.softCommand != null ? this.softCommand : new SoftKey(-1, "")});
   }

   /** 1 waiting (ready or start, leave), 5 playing, 6 result. */
   public void onStateChange(int newState) {
      this.state = newState;
      if(newState == 1) {
         ListItem3 me = this.findView(GameSession.instance.userName);
         if(me != null) {
            this.actionKey = me.hasPrimaryIcon ? new SoftKey(7, "Bắt đầu") : (me.hasSecondaryIcon ? new SoftKey(2, "Bỏ sẵn sàng") : new SoftKey(1, "Sẵn sàng"));
            this.setSoftCommand(new SoftKey(3, "Rời bàn"));
         }
      }
   }

   /** DelayedStart's call: the room settings, applied after its pause. */
   public final void handleInfo(RoomSettings settings) {
      this.applySettings(settings);
   }

   public void paint(GraphicsContext g, boolean full) {
      this.paintBackground(g);
      for(int i = 0; i < this.players.size(); ++i) {
         ((ListItem3)this.players.elementAt(i)).draw(g);
      }
      AppController.getNumberFont().drawString(g, Random.format(this.pot) + "$", AppController.screenWidth / 2, AppController.screenHeight / 2, 3);
      this.paintHostLayer(g);
      this.paintHostOverlay(g);
      if(this.chatBox.isDismissed()) {
         this.chatBox.draw(g, true);
      }
      if(this.pagedList.isClosed()) {
         this.pagedList.draw(g);
      }
      this.screenStack.paint(g);
      this.paintFooter(g);
      this.paintPopup(g);
      this.paintMessages(g);
      this.paintAnimation(g);
   }

   protected final void paintHostLayer(GraphicsContext g) {
      if(this.popup == null) {
         this.softKeys.paint(g);
      }
   }

   protected final void paintHostOverlay(GraphicsContext g) {
      this.paintOverlays(g);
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
      if(this.popup == null && this.pagedList.isClosed()) {
         this.pagedList.handleKey(key);
         return true;
      }
      return super.handleKey(key);
   }

   protected boolean handleAction(int key) {
      if(key != -1 && key != -2 && key != -4 && key != -8 && key != -16 && key != -32 && key != -64 && !this.chatBox.isDismissed()) {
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
      case 1:
      case 2:
         long now = System.currentTimeMillis();
         if(now - this.lastReadyTime > 1300L) {
            this.lastReadyTime = now;
            this.setModal(true, 53);
            NetworkService.instance.toggleReady();
         }
         break;
      case 3:
         this.showDialog(this.started ? "Bạn sẽ bị xử thua nếu rời bàn lúc ván bài đã bắt đầu. Rời khỏi bàn?" : "Rời khỏi bàn?", "Có", "pop_leave_yes", "Không", "pop_ok");
         break;
      case 7:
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
      this.pagedList.setScore(score);
   }

   private Vector otherNames() {
      Vector items = new Vector();
      for(int i = 0; i < this.players.size(); ++i) {
         ListItem3 item = (ListItem3)this.players.elementAt(i);
         if(!item.title.equals(GameSession.instance.userName)) {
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
               for(int i = 1; i <= 4 && this.stakeInfo.unit * i <= this.stakeInfo.max; ++i) {
                  items.addElement(new NamedValue("Đặt " + Random.format(this.stakeInfo.unit * i, true), new Integer(this.stakeInfo.unit * i)));
               }
               items.addElement(new NamedValue("Đặt tùy ý", new Integer(-1)));
               this.showList(items, 3333);
            }
            return;
         case 3:
            if(this.started) {
               this.showMessage("Ván bài đã bắt đầu");
            } else {
               this.setModal(true, 66);
               NetworkService.instance.requestFreePlayers();
            }
            return;
         case 9:
            if(!this.isOwner()) {
               this.showMessage("Bạn không phải là chủ bàn");
            } else {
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
               this.showList(this.otherNames(), 2222);
            }
            return;
         case 6:
            if(this.players.size() > 1) {
               this.showList(this.otherNames(), 4444);
            }
            return;
         case 2:
            this.onSoftKey(3);
            return;
         default:
            break;
         }
      } else if(value == this.pagedList) {
         Object chosen = ((NamedValue)this.pagedList.getChosen()).value;
         switch(this.pagedList.getScore()) {
         case 1111:
            this.setModal(true, 67);
            NetworkService.instance.invitePlayer(((Item)chosen).getName());
            break;
         case 2222:
            this.setModal(true, 60);
            NetworkService.instance.kickPlayer((String)chosen);
            break;
         case 3333:
            int stake = ((Integer)chosen).intValue();
            if(stake >= 0) {
               this.setModal(true, 70);
               NetworkService.instance.placeBet(stake);
            } else {
               this.chatBox.setStatus(2222);
               this.chatBox.hasOptions = false;
               this.chatBox.setLabel("Nhập số koin:");
               this.chatBox.setButtonText("Đặt");
               this.chatBox.setCharMode(CharMode.NUMERIC);
               this.chatBox.dismiss();
            }
            break;
         case 4444:
            this.setModal(true, 15);
            NetworkService.instance.requestPlayerInfo((String)chosen);
            break;
         default:
            break;
         }
         return;
      } else if(value == this.chatBox && this.chatBox.getStatus() == 1111) {
         if(this.chatBox.hasOptions && this.chatBox.getButtonIndex() == 1) {
            NetworkService.instance.sendText(this.chatBox.getText(), 39);
         } else if(this.chatBox.getButtonIndex() == 2) {
            NetworkService.instance.sendText(this.chatBox.getText(), 40);
         } else {
            NetworkService.instance.sendChat(this.chatBox.getText());
            this.addBubble(GameSession.instance.userName, this.chatBox.getText());
         }
         return;
      }
      super.onValue(holder);
   }

   private void addBubble(String name, String text) {
      ListItem3 from = this.findView(name);
      ChatBubble bubble = new ChatBubble();
      bubble.setContent(text, from != null && from.mode == 2 ? 6 : 0);
      this.chatBubbles.addElement(bubble);
   }

   public boolean handleMessage(Message2 m) {
      Object[] params;
      switch(m.getCode()) {
      case 5: {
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
               item.hasSecondaryIcon = status.ready;
            }
         }
         if(this.focusIndex == 53) {
            this.setModal(false);
         }
         if(this.state == 1) {
            this.onStateChange(1);
         }
         return true;
      case 17: {
         if(this.focusIndex == 52 || this.focusIndex == 60) {
            this.setModal(false);
         }
         params = m.getParams();
         String leaver = (String)params[0];
         String newOwner = (String)params[1];
         boolean kicked = params.length > 3 && ((Integer)params[3]).intValue() == 1;
         if(leaver.equals(GameSession.instance.userName)) {
            if(kicked) {
               this.showDialog("Bạn bị kick khỏi bàn", "Đóng", "pop_ok_kicked", "", "");
            } else {
               this.setModal(true, 5);
               NetworkService.instance.leaveTable(this.stakeInfo.id);
            }
            return true;
         }
         ListItem3 gone = this.findView(leaver);
         if(gone != null) {
            this.players.removeElement(gone);
         }
         for(int i = 0; i < this.players.size(); ++i) {
            ListItem3 item = (ListItem3)this.players.elementAt(i);
            item.hasPrimaryIcon = item.title.equals(newOwner);
         }
         if(this.state == 1) {
            this.onStateChange(1);
         }
         return true;
      }
      case 161:
         if(this.focusIndex == 70) {
            this.setModal(false);
         }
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
