/*
 * Runs a map screen that stacks a GameRoom view, a soft-key menu, a chat box and popups, and
 * routes keys, menu commands, popup choices and server messages between them. Subclasses supply
 * loadData, buildUi and buildLevel, and the constructor calls loadData and then buildUi. Most
 * methods here use mapView without a null check, so a subclass must assign it before the screen is
 * updated or painted. The chat box doubles as a small input wizard: its status number decides what
 * a submitted text means, from plain or private chat to gift amounts and two-step card entry, and
 * the fields below carry values between steps. Requests that wait for a reply set a modal state,
 * which handleMessage lifts when the matching code arrives.
 */
package unnamed;
import net.norvovo.NetworkService;

import java.util.Vector;
import net.norvovo.LevelScreen;
import net.norvovo.LoginScreen;
import net.norvovo.OutfitScreen;
import net.norvovo.GameSession;
import dalnerel.controller.GameLoop;

public abstract class ChatShopScreen extends BaseScreen implements Renderable, ValueListener {

   protected TextDialog chatBox;
   public MapData[] tiles;
   protected SpriteFrame[] frameImages;
   GameRoom mapView;
   /**
    * Row picked in the shop or gift list, kept until the confirm popup or the chat-box step that
    * needs it.
    */
   private Object selectedObject;
   /**
    * cardNumber, cardSerial and cardCode collect card entry one step at a time and are sent
    * together at the last step.
    */
   private String cardNumber = "";
   private String cardSerial = "";
   private String cardCode = "";
   private Object[] lastArgs;
   /**
    * Name taken from a "!name message" chat line; set to empty for public chat.
    */
   private String whisperTarget;
   /**
    * Gift amount typed at status 2, sent at status 6 together with the card values.
    */
   private String inputAmount;
   /**
    * Set by server codes 311 and 312, so the photo popup answers refer to the right player.
    */
   private String pendingFriendName = "";
   private String pendingFriendId = "";

   public abstract void buildUi();

   public abstract void buildLevel(int level);

   public abstract void loadData();

   public ChatShopScreen() {
	    if(!GameSession.instance.mapName.equals("")) {
	    	GameSession.instance.mapName.substring(0, GameSession.instance.mapName.length() - 2);
	    }
	    PopupMenu menu = new PopupMenu();
	      menu.addCommand(new ActionCommand2(0, "Trở lại"));
	      menu.addCommand(new ActionCommand2(3, "Hướng dẫn"));
	      this.setMenu(menu);
	      super.addListener(this);
	      super.softKeyBar.enabled = false;
	      // Chat box submits come back to onValue, which recognises them by comparing the holder's
	      // value with this chat box.
	      this.chatBox = new TextDialog("Chat:", "Gửi", this, true);

	      // Exceptions from the subclass hooks are printed and swallowed, so construction itself
	      // never fails on them.
	      try {
	         this.loadData();
	         this.buildUi();
	      } catch (Exception e) {
	         e.printStackTrace();
	      }
	}
  

   public final void update(int delta) {
      // Soft keys are switched off while the player sprite in focus has a menu open and back on
      // when it closes; a focus that is not a PlayerSprite leaves the flag as it was.
      if(this.mapView.focusSprite instanceof PlayerSprite) {
         if(((PlayerSprite)this.mapView.focusSprite).menuOpen) {
            super.softKeyBar.active = false;
         } else {
            super.softKeyBar.active = true;
         }
      }

      // enabled is reset every frame to match whether the bar is open.
      if(super.softKeyBar.isOpen()) {
         super.softKeyBar.enabled = true;
      } else {
         super.softKeyBar.enabled = false;
      }

      super.update(delta);
      this.mapView.update(delta);
      // The chat box blinks, draws and takes keys only while isDismissed() returns true.
      if(this.chatBox.isDismissed()) {
         this.chatBox.updateBlink();
      }

   }

   public final boolean handleKey(int keyCode) {
      // Keys are offered in priority order: a modal wait swallows every key, then a visible popup,
      // the open soft-key bar, the chat box, the map view and last the base screen.
      if(super.modal) {
         return true;
      } else if(super.popup != null && super.popup.isVisible()) {
         return super.handleKey(keyCode);
      } else if(super.softKeyBar.isOpen()) {
         return super.handleKey(keyCode);
      } else if(this.chatBox.isDismissed()) {
         this.chatBox.handleKey(keyCode);
         return true;
      } else if(this.mapView.keyPressed(keyCode)) {
         return true;
      } else {
         return super.handleKey(keyCode);
      }
   }

   protected final boolean handleAction(int keyCode) {
      // These five codes are never consumed here and never open the chat box; other keys are also
      // ignored while isDismissed() is true.
      if(keyCode == -4 || keyCode == -8 || keyCode == -1 || keyCode == -2 || -16 == keyCode) {
         return false;
      } else if(this.chatBox.isDismissed()) {
         return false;
      } else {
         // any other key opens the chat box and passes the key on to it
         this.chatBox.setStatus(1);
         this.chatBox.setLabel("Chat:");
         this.chatBox.setButtonText("Gửi");
         this.chatBox.dismiss();
         this.chatBox.handleKey(keyCode);
         return true;
      }
   }

   public final boolean dispatchKey(int keyCode) {
      return super.dispatchKey(keyCode);
   }

   public final boolean consumesKey(int keyCode) {
      // Key releases go to the map view; after onExit drops a dirty mapView this returns false
      // instead of failing.
      return this.mapView != null?this.mapView.keyReleased(keyCode):false;
   }

   public final void paint(GraphicsContext graphics, boolean redraw) {
      // The call order sets the layering: each later call paints over the map, soft keys and chat
      // box drawn before it.
      super.paint(graphics, redraw);
      this.mapView.render(graphics);
      super.softKeyBar.paint(graphics);
      if(this.chatBox.isDismissed()) {
         this.chatBox.draw(graphics, true);
      }

      super.paintPopup(graphics);
      super.paintMessages(graphics);
      super.paintFooter(graphics);
      this.paintAnimation(graphics);
   }

   public void onValue(ValueHolder holder) {
      super.onValue(holder);
      if(holder.getValue() instanceof ActionCommand) {
         switch(((ActionCommand)holder.getValue()).getId()) {
         case 1:
            // Command 1 is passed to the map view as key code -64.
            this.mapView.keyPressed(-64);
            return;
         case 9999:
            // Command 9999 closes the player's menu and puts the chat box in CHAT mode with
            // hasOptions set, which status-1 submits check before sending on button 1.
            this.mapView.getSelf().closeMenu();
            this.chatBox.hasOptions = true;
            this.chatBox.setStatus(InputMode.CHAT);
            return;
         case 10008:
            ShopScreen shop;
            // Command 10008 steps the shop back: mode 7 returns to mode 6, any other mode to mode
            // 0.
            if((shop = (ShopScreen)this.mapView.getSelf().currentMenu).mode == 7) {
               shop.setMode(6);
               return;
            }

            shop.setMode(0);
            return;
         default:
            return;
         }
      } else {
         if(holder.getValue() instanceof ActionCommand2) {
            switch(((ActionCommand2)holder.getValue()).getId()) {
            case 0:
               // Id 0, the first menu entry, blocks input and asks the server to go back.
               this.setModal(true);
               NetworkService.instance.goBack();
               return;
            case 2:
               // Id 2 starts a gift only when the shop's selected row is a HeaderItem with data;
               // the chat box ends at status 2, so the typed amount is handled in that branch
               // below.
               if(this.mapView.getSelf().currentMenu instanceof ShopScreen) {
                  this.selectedObject = ((ShopScreen)this.mapView.getSelf().currentMenu).getSelectedValue();
                  if(this.selectedObject instanceof HeaderItem && ((HeaderItem)this.selectedObject).getData() != null) {
                     this.chatBox.hasOptions = false;
                     this.chatBox.setStatus(InputMode.GIFT);
                     this.chatBox.setLabel("Gửi tặng Koin đến:");
                     this.chatBox.setStatus(2);
                     this.chatBox.setButtonText("Gửi");
                     this.chatBox.dismiss();
                     return;
                  }
               }
               break;
            case 3:
               // Id 3, the second menu entry, replaces the player's current menu with the intro
               // menu.
               this.mapView.getSelf().currentMenu = new GameIntroMenu();
               this.mapView.getSelf().menuOpen = true;
               return;
            case 10000:
               if(this.mapView.getSelf().currentMenu instanceof ContactsScreen) {
                  ContactsScreen contacts;
                  // Id 10000 removes the current contacts tab unless it is the "Chung" tab, then
                  // moves the selection up.
                  if(!(contacts = (ContactsScreen)this.mapView.getSelf().currentMenu).getCurrentTabTitle().equals("Chung")) {
                     contacts.removeItem(contacts.getCurrentTabTitle());
                     contacts.moveUp();
                     return;
                  }
               }
               break;
            case 10001:
               if(this.mapView.getSelf().currentMenu instanceof ContactsScreen) {
                  ContactsScreen contacts;
                  (contacts = (ContactsScreen)this.mapView.getSelf().currentMenu).findItem(contacts.getCurrentTabTitle()).clear();
                  return;
               }
               break;
            case 10004:
               ContactsScreen contacts;
               // Id 10004 opens the photo upload screen addressed to the current tab's name,
               // except on the "Chung" and "Danh sách bạn" tabs, where a message is shown instead.
               if(!(contacts = (ContactsScreen)this.mapView.getSelf().currentMenu).getCurrentTabTitle().equals("Chung") && !contacts.getCurrentTabTitle().equals("Danh sách bạn")) {
                  ImageUploadScreen photo = new ImageUploadScreen(AppConfig.uploadUrl);
                  photo.setParent(this);
                  photo.recipient = contacts.getCurrentTabTitle();
                  GameLoop.instance.getScreens().setPending(photo);
                  return;
               }

               this.showMessage("Bạn chỉ được sử dụng chức năng này với ai đó.");
               return;
            case 10005:
               // Id 10005 blocks input while the friend list is requested.
               this.setModal(true);
               NetworkService.instance.requestFriends();
               break;
            default:
               return;
            }

            return;
         }

         if(holder.getValue().equals(this.chatBox)) {
            // Status 1 is normal chat; button 1 (only with hasOptions) and button 2 send the text
            // as types 39 and 40 instead of as chat.
            if(this.chatBox.getStatus() == 1) {
               String text = this.chatBox.getText();
               if(this.chatBox.hasOptions && this.chatBox.getButtonIndex() == 1) {
                  NetworkService.instance.sendText(text, 39);
               } else if(this.chatBox.getButtonIndex() == 2) {
                  NetworkService.instance.sendText(text, 40);
               } else {
                  String input;
                  // "!name message" is sent privately to that player
                  if((input = this.chatBox.getText()).startsWith("!") && input.indexOf(" ") > 0) {
                     // Any line that starts with "!" and contains a space counts: for "!abc hello
                     // there" the target is "abc" and the text sent is "hello there".
                     this.whisperTarget = input.substring(1, input.indexOf(" "));
                     input = input.substring(input.indexOf(" ") + 1, input.length());
                     NetworkService.instance.sendPrivateMessage(input, this.whisperTarget);
                     this.mapView.getSelf().startChatWith(this.whisperTarget, input);
                  } else {
                     this.whisperTarget = "";
                     // Public lines go into the local map view before sending, so the sender's own
                     // line shows at once.
                     this.mapView.addChat(GameSession.instance.userName, text);
                     NetworkService.instance.sendChat(text);
                  }
               }

               return;
            }

            // Status 2 takes the gift amount: a NamedRef row ends in a timed message built from
            // its key, the user name and the amount, while any other row with data starts the card
            // steps at status 5.
            if(this.chatBox.getStatus() == 2) {
               this.inputAmount = ((TextDialog)holder.getValue()).getText();
               ListItem4 item;
               if((item = (ListItem4)this.selectedObject) instanceof HeaderItem) {
                  Object data;
                  if((data = ((HeaderItem)item).getData()) instanceof NamedRef) {
                     NamedRef ref = (NamedRef)data;
                     this.showMessageWithTimer(ref.key + " " + GameSession.instance.userName + "adminadmin" + this.inputAmount, ref.name, "Tặng koin ...", 1);
                     return;
                  }

                  if(item.getData() != null) {
                     this.cardNumber = item.getData().toString();
                     this.chatBox.setLabel("Nhập số thẻ (Bước 1/2):");
                     this.chatBox.setStatus(5);
                     this.chatBox.setButtonText("Tiếp");
                     this.chatBox.dismiss();
                     return;
                  }
               }
            } else {
               // Statuses 3 and then 4 are the card path started from the shop list: the first
               // text is stored as the serial and the second as the code, after which all three
               // values go to submitCard.
               if(this.chatBox.getStatus() == 3) {
                  this.cardSerial = ((TextDialog)holder.getValue()).getText();
                  this.chatBox.setLabel("Nhập số seri (Bước 2/2):");
                  this.chatBox.setStatus(4);
                  this.chatBox.setButtonText("Nạp");
                  this.chatBox.dismiss();
                  return;
               }

               if(this.chatBox.getStatus() == 4) {
                  this.cardCode = ((TextDialog)holder.getValue()).getText();
                  // handleMessage lifts this modal state on code 92 only while focusIndex is 38.
                  this.setModal(true, 38);
                  NetworkService.instance.submitCard(this.cardNumber, this.cardSerial, this.cardCode);
                  return;
               }

               // Statuses 5 and 6 repeat the same two steps for the gift path and also send the
               // gift amount.
               if(this.chatBox.getStatus() == 5) {
                  this.cardSerial = ((TextDialog)holder.getValue()).getText();
                  this.chatBox.setLabel("Nhập số seri (Bước 2/2):");
                  this.chatBox.setStatus(6);
                  this.chatBox.setButtonText("Nạp");
                  this.chatBox.dismiss();
                  return;
               }

               if(this.chatBox.getStatus() == 6) {
                  this.cardCode = ((TextDialog)holder.getValue()).getText();
                  this.setModal(true, 38);
                  NetworkService.instance.submitCardWithRecipient(this.cardNumber, this.cardSerial, this.cardCode, this.inputAmount);
               }
            }
         }
      }

   }

   public void onEnter() {
      // Registers for server messages while the screen is shown; if the map is still loading, room
      // data is requested.
      NetworkService.instance.addHandler(this);
      if(this.mapView.loading) {
         NetworkService.instance.requestRoomData();
      }

   }

   public void onExit() {
      // The handler stays registered when the next screen is one of these, so handleMessage keeps
      // receiving replies; leaving for any other screen unregisters it.
      if(!(GameLoop.instance.getScreens().getPending() instanceof ImageUploadScreen) && !(GameLoop.instance.getScreens().getPending() instanceof CardChargeScreen) && !(GameLoop.instance.getScreens().getPending() instanceof OutfitScreen) && !(GameLoop.instance.getScreens().getPending() instanceof LevelScreen) && !(GameLoop.instance.getScreens().getPending() instanceof LevelScreen) && !(GameLoop.instance.getScreens().getPending() instanceof LoginScreen) && !(GameLoop.instance.getScreens().getPending() instanceof ProfileScreen)) {
         NetworkService.instance.removeHandler(this);
      }

      // A dirty map view is released when the screen is left.
      if(this.mapView.dirty) {
         this.mapView = null;
      }

   }

   public void onPopupResult(String action, Object[] args) {
      // A "game_action_selected" result skips all local handling; every result still reaches the
      // base class at the end.
      if(!"game_action_selected".equals(action)) {
         if("list_select".equals(action)) {
            // In list_select, a CounterRow asks for purchase confirmation, and the purchase is
            // sent on item_ok.
            if(args[0] instanceof CounterRow) {
               this.selectedObject = args[0];
               this.showDialog("Mua vật phẩm này?", "Có", "item_ok", "Không", "cmn_close");
            } else if(args[0] instanceof HeaderItem) {
               ShopScreen shop;
               // In shop mode 0 a HeaderItem picks the next mode from its number; in other modes
               // its data decides: NamedRef asks to confirm a charge, a String starts card entry
               // at status 3, and anything else switches to mode 7.
               if((shop = (ShopScreen)this.mapView.getSelf().currentMenu).mode != 0) {
                  Object data = ((ListItem4)args[0]).getData();
                  this.selectedObject = args[0];
                  if(data instanceof NamedRef) {
                     this.showDialog("Ứng dụng sẽ soạn tin nhắn nạp Koin?", "Có", "charge_ok", "Không", "cmn_close");
                  } else if(data instanceof String) {
                     this.cardNumber = (String)data;
                     this.chatBox.setLabel("Nhập số thẻ (Bước 1/2):");
                     this.chatBox.setStatus(3);
                     this.chatBox.setButtonText("Tiếp");
                     this.chatBox.dismiss();
                  } else {
                     shop.setMode(7);
                  }
               } else {
                  shop.setMode(((HeaderItem)args[0]).number);
               }
            } else if(args[0] instanceof AreaItem) {
               AreaItem area;
               // Area level 2 is refused with a message; any other level asks to join area.index
               // at the player's position and flags the map as pending and loading, so code 273
               // then requests room data.
               if((area = (AreaItem)args[0]).level != 2) {
                  NetworkService.instance.joinArea(GameSession.instance.mapName, area.index, this.mapView.getSelf().x, this.mapView.getSelf().y);
                  this.mapView.pendingFlag = true;
                  this.mapView.loading = true;
                  this.mapView.showingIntro = true;
               } else {
                  this.showMessage("Khu này đã đầy. Bạn hãy chọn khu khác.");
               }
            } else if(args[0] instanceof LabeledTextItem && this.mapView.getSelf().currentMenu instanceof ContactsScreen) {
               // A LabeledTextItem picked in the contacts screen clears its input, then adds and
               // selects a tab named by the label.
               LabeledTextItem labeled = (LabeledTextItem)args[0];
               ContactsScreen contacts;
               (contacts = (ContactsScreen)this.mapView.getSelf().currentMenu).input.clear();
               contacts.addItem(labeled.label);
               contacts.selectItem(labeled.label);
            }
         } else if("item_ok".equals(action)) {
            this.clearPopup();
            CounterRow row = (CounterRow)this.selectedObject;
            // handleMessage lifts this modal state on reply 262 while focusIndex is 262.
            this.setModal(true, 262);
            NetworkService.instance.buyItem(row.getKey(), row.getLevel());
         } else {
            HeaderItem header;
            Object data;
            NamedRef ref;
            if("charge_ok".equals(action)) {
               this.clearPopup();
               if((data = (header = (HeaderItem)this.selectedObject).getData()) instanceof NamedRef) {
                  ref = (NamedRef)data;
                  // The charge text is the ref key, a space and the user name, shown under
                  // ref.name with mode 2.
                  this.showMessageWithTimer(ref.key + " " + GameSession.instance.userName, ref.name, "Nạp koin ...", 2);
               }
            } else if(action.equals("pop_view_pic")) {
               // Answers 1 or 0 to the photo offer from the player recorded by code 311.
               NetworkService.instance.answerPhoto(1, this.pendingFriendName);
               this.clearPopup();
            } else if(action.equals("pop_no_pic")) {
               NetworkService.instance.answerPhoto(0, this.pendingFriendName);
               this.clearPopup();
            } else if(action.equals("pop_req_view_pic")) {
               // Accepting a photo request opens the upload screen addressed to the id recorded by
               // code 312.
               ImageUploadScreen photo = new ImageUploadScreen(AppConfig.uploadUrl);
               photo.recipient = this.pendingFriendId;
               photo.setParent(this);
               GameLoop.instance.getScreens().setPending(photo);
               this.clearPopup();
            } else if(action.equals("pop_req_no_pic")) {
               this.clearPopup();
            } else {
               // Any other action goes to the map view.
               this.mapView.onAction(action, args);
            }
         }
      }

      super.onPopupResult(action, args);
   }

   public boolean handleMessage(Message2 message) {
      // Every case returns false, and any exception, such as a cast or index error on a malformed
      // message, is swallowed with the same result.
      int code = message.getCode();
      Reply packet = null;

      try {
         switch(code) {
         case 75:
            // Code 75 lists areas and also ends a modal wait whose focusIndex is 75.
            if(super.focusIndex == 75) {
               this.setModal(false);
            }

            // area list: pairs of numbers starting at index 1
            Object[] params = message.getParams();
            Vector areas = (Vector)params[0];
            ListMenu areaMenu = new AreaSelectMenu();

            // Element 0 is skipped and the rest are read as pairs; with five elements the areas
            // come from (1,2) and (3,4), and each AreaItem gets the running index i, here 1 and 3.
            for(int i = 1; i < areas.size(); i += 2) {
               AreaItem area = new AreaItem(i, ((Integer)areas.elementAt(i)).intValue(), ((Integer)areas.elementAt(i + 1)).intValue());
               ((AreaSelectMenu)areaMenu).addValue("Lựa chọn khu", area);
            }

            this.mapView.getSelf().currentMenu = areaMenu;
            this.mapView.getSelf().menuOpen = true;
            return false;
         case 92:
            packet = (Reply)message.getData();
            String notice = (String)packet.getStrings().elementAt(0);
            // Code 92 carries a notice and the new money total, which is stored in the session and
            // passed to the player sprite.
            GameSession.instance.money = ((Integer)packet.getInts().elementAt(0)).intValue();
            this.mapView.getSelf().selectItem(GameSession.instance.money);
            this.showMessage(notice);
            if(super.focusIndex == 38) {
               this.setModal(false);
               return false;
            }

            return false;
         case 262:
            packet = (Reply)message.getData();
            Vector numbers = packet.getInts();
            Vector strings = packet.getStrings();
            ((Integer)numbers.elementAt(0)).intValue();
            // Code 262 takes the amount from the second int and the notice from the first string.
            int amount = ((Integer)numbers.elementAt(1)).intValue();
            String text = (String)strings.elementAt(0);
            this.mapView.getSelf().selectItem(amount);
            this.showMessage(text);
            if(super.focusIndex == 262) {
               this.setModal(false);
               return false;
            }

            return false;
         case 273:
            // Code 273 fetches room data only while an area join from onPopupResult is pending.
            if(this.mapView.pendingFlag) {
               NetworkService.instance.requestRoomData();
               return false;
            }

            return false;
         case 310:
            this.lastArgs = message.getParams();
            this.showMessage(this.lastArgs[0].toString());
            return false;
         case 311:
            this.lastArgs = message.getParams();
            // Code 311 needs params[0] to parse as an int; params[1] is also stored as
            // pendingFriendName for the popup answer.
            this.showDialog(this.lastArgs[1] + " gửi ảnh cho bạn kèm theo lời nhắn:\n " + this.lastArgs[2] + "\n Chi phí :" + Random.format(Integer.parseInt(this.lastArgs[0].toString())) + " koin.", "Xem", "pop_view_pic", "Hủy", "pop_no_pic");
            this.pendingFriendName = this.lastArgs[1].toString();
            return false;
         case 312:
            this.lastArgs = message.getParams();
            // Code 312 keeps params[0] as the id for an accepted request and shows params[1] as
            // the question.
            this.pendingFriendId = this.lastArgs[0].toString();
            this.showDialog(this.lastArgs[1].toString(), "Có", "pop_req_view_pic", "Không", "pop_req_no_pic");
            return false;
         case 314:
            this.lastArgs = message.getParams();
            // Code 314 opens a profile screen built from params[1], with this screen as its
            // parent.
            ProfileScreen profile = new ProfileScreen(this.lastArgs[1].toString());
            profile.setParent(this);
            GameLoop.instance.getScreens().setPending(profile);
            return false;
         default:
            // Codes not listed here go to the map view.
            this.mapView.onMessage(message);
            return false;
         }
      } catch (Exception e) {
         return false;
      }
   }

   
}
