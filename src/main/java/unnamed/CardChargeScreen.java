/*
 * Runs the Koin top-up and gift flow on top of a ShopScreen list. List and popup choices either
 * open a confirm dialog that sends a timed message, or walk one reusable TextDialog through
 * numbered status steps to collect card details. onValue reads the dialog's status to advance it:
 * 2 asks for the gift recipient, 3→4 is a plain card, and 5→6 is a gifted card. At the last step
 * it marks the screen modal with focus 38 and submits the card. handleMessage later takes reply
 * 92, stores the new money value and clears that modal state, while pendingItem carries the chosen
 * list entry from the choice to the dialog steps.
 */
package unnamed;
import net.norvovo.NetworkService;

import net.norvovo.GameSession;
import dalnerel.controller.GameLoop;

public final class CardChargeScreen extends BaseScreen implements Renderable, ValueListener {
    private ShopScreen shopScreen;
    private String cardNumber = "";
    private String cardSerial = "";
    private String cardPin = "";
    /**
     * Set by list choices and by command 2, then read back as a HeaderItem or ListItem4, so it
     * must hold one of those before gift_ok, charge_ok or a status-2 submit arrives.
     */
    private Object pendingItem;
    private TextDialog inputDialog;
    /**
     * Starts as the constructor argument, if any, and is replaced by the text typed at dialog
     * status 2; step 6 and the gift messages send whatever value it holds at that moment.
     */
    private String recipientName;
    
    public CardChargeScreen() {
        super();
        
        this.shopScreen = new ShopScreen(0);
        this.inputDialog = new TextDialog("Chat:", "Gửi", this, true);
        super.softKeyBar = new ItemList2();
        // Registers for shop command events so the shop's commands reach onValue.
        this.shopScreen.commands.addListener(this);
    }
    
    public CardChargeScreen(String recipient) {
        super();
        
        // The recipient goes both to the shop list and to recipientName.
        this.shopScreen = new ShopScreen(0, recipient);
        this.inputDialog = new TextDialog("Chat:", "Gửi", this, true);
        super.softKeyBar = new ItemList2();
        this.shopScreen.commands.addListener(this);
        this.recipientName = recipient;
    }

    /**
     * Adds this screen as a network handler for handleMessage; onExit removes it again.
     */
    public void onEnter() {
        NetworkService.instance.addHandler(this);
    }

    public void onExit() {
        NetworkService.instance.removeHandler(this);
    }
    
    public void paintContent(GraphicsContext g) {
        shopScreen.paint(g, 0, 0);
        // The text dialog is painted over the shop list only while isDismissed() reports true.
        if(this.inputDialog.isDismissed())
            this.inputDialog.draw(g, true);
    }
    
    public boolean handleKey(int keycode) {
        // Keys go to the first taker in a fixed order: a visible popup, then the text dialog, then
        // the shop list, then the base screen; the popup and the dialog always report the key as
        // handled.
        if (super.popup != null && super.popup.isVisible()) {
            super.popup.handleKey(keycode);
            return true;
        }
        
        if(this.inputDialog.isDismissed()) {
            this.inputDialog.handleKey(keycode);
            return true;
        }
        
        if (this.shopScreen.handleKey(keycode))
            return true;
        return super.handleKey(keycode);
    }
    
    public void update(int time) {
        super.update(time);
        
        // Cursor blink advances only while the dialog is up.
        if(this.inputDialog.isDismissed())
            this.inputDialog.updateBlink();
        this.shopScreen.update(time);
    }

    public void onValue(ValueHolder source) {
        super.onValue(source);
        
        if(source.getValue() instanceof ActionCommand2) {
            switch (((ActionCommand2)source.getValue()).getId()) {
            // Command 2 opens the recipient prompt only for a HeaderItem with data; for any other
            // selection the dialog is untouched, but pendingItem is still overwritten.
            case 2:
                this.pendingItem = this.shopScreen.getSelectedValue();
                if((this.pendingItem instanceof HeaderItem) && ((HeaderItem)this.pendingItem).getData() != null) {
                    this.inputDialog.hasOptions = false;
                    // Numeric mode and hasOptions are not reset by the later steps, so they carry
                    // into the status 5 and 6 prompts.
                    this.inputDialog.setCharMode(CharMode.NUMERIC);
                    this.inputDialog.setLabel("Gửi tặng Koin đến:");
                    this.inputDialog.setStatus(2);
                    this.inputDialog.setButtonText("Gửi");
                    this.inputDialog.dismiss();
                }
                break;
            }
        }
        else if(source.getValue() instanceof ActionCommand) {
            switch (((ActionCommand)source.getValue()).getId()) {
                // Command 9999 hands control back to the parent screen through the pending-screen
                // slot.
                case 9999:
                    GameLoop.instance.getScreens().setPending(super.getParent());
                    break;
                case 10008:
                    // Command 10008 steps back: from mode 7 to mode 6, and from any other mode to
                    // mode 0.
                    if (this.shopScreen.mode != 7) {
                        this.shopScreen.setMode(0);
                    } else {
                        this.shopScreen.setMode(6);
                    }
                    break;
            }
        }
        else if(source.getValue().equals(this.inputDialog)) {
            if(this.inputDialog.getStatus() == 2) {
                this.recipientName = ((TextDialog)source.getValue()).getText();
                ListItem4 listItem = (ListItem4)this.pendingItem;
                // A NamedRef payload means a message-based gift that is sent at once; otherwise
                // the item's data string becomes cardNumber and the dialog moves to status 5, the
                // first of the two gifted-card steps.
                if (listItem instanceof HeaderItem) {
                    HeaderItem headerItem = (HeaderItem)listItem;
                    Object payload = headerItem.getData();
                    if (payload instanceof NamedRef) {
                        NamedRef dataString = (NamedRef)payload;
                        // The message text is the payload key, a space, the user name, a fixed
                        // separator string and the recipient; the last argument is 1 here, while
                        // the confirm-dialog paths pass 2.
                        super.showMessageWithTimer(dataString.key + " " + GameSession.instance.userName + "adminadmin" + this.recipientName, dataString.name, "Tặng koin ...", 1);
                        return;
                    }
                    if (listItem.getData() != null) {
                        this.cardNumber = listItem.getData().toString();
                        this.inputDialog.setLabel("Nhập số thẻ (Bước 1/2):");
                        this.inputDialog.setStatus(5);
                        this.inputDialog.setButtonText("Tiếp");
                        this.inputDialog.dismiss();
                    }
                }
            }
            else if(this.inputDialog.getStatus() == 3) {
                // Status 3 text is kept in cardSerial and status 4 text in cardPin; cardNumber was
                // set earlier from the list entry's data string in onPopupResult.
                this.cardSerial = ((TextDialog)source.getValue()).getText();
                this.inputDialog.setLabel("Nhập số seri (Bước 2/2):");
                this.inputDialog.setStatus(4);
                this.inputDialog.setButtonText("Nạp");
                this.inputDialog.dismiss();
            }
            else if(this.inputDialog.getStatus() == 4) {
                this.cardPin = ((TextDialog)source.getValue()).getText();
                // Focus 38 marks this wait so handleMessage can release the modal state when reply
                // 92 arrives.
                super.setModal(true, 38);
                NetworkService.instance.submitCard(this.cardNumber, this.cardSerial, this.cardPin);
            }
            else if(this.inputDialog.getStatus() == 5) {
                this.cardSerial = ((TextDialog)source.getValue()).getText();
                this.inputDialog.setLabel("Nhập số seri (Bước 2/2):");
                this.inputDialog.setStatus(6);
                this.inputDialog.setButtonText("Nạp");
                this.inputDialog.dismiss();
            }
            else if(this.inputDialog.getStatus() == 6) {
                // Same as status 4, but the submit also carries recipientName.
                this.cardPin = ((TextDialog)source.getValue()).getText();
                super.setModal(true, 38);
                NetworkService.instance.submitCardWithRecipient(this.cardNumber, this.cardSerial, this.cardPin, this.recipientName);
            }
        }
    }

    public void onPopupResult(String action, Object[] values) {
        // This action is ignored here and not passed to the base screen.
        if ("game_action_selected".equals(action)) {
            return;
        }
        // A list_select with any value type other than the two below does nothing and is not
        // passed on either.
        if ("list_select".equals(action)) {
            // A CounterRow asks to buy; its item_ok answer falls through to the base class at the
            // end of this method.
            if (values[0] instanceof CounterRow) {
                this.pendingItem = values[0];
                super.showDialog("Mua vật phẩm này?", "Có", "item_ok", "Không", "cmn_close");
                return;
            }
            if (values[0] instanceof HeaderItem) {
                // In mode 0 a header only switches the shop to its number, so header number 3
                // gives setMode(3). In any other mode its data decides: NamedRef asks to confirm a
                // message top-up, a String starts card entry, and anything else, null included,
                // switches to mode 7.
                if (this.shopScreen.mode != 0) {
                    Object o = ((ListItem4)values[0]).getData();
                    this.pendingItem = values[0];
                    if (o instanceof NamedRef) {
                        if(this.shopScreen.giftMode) {
                            super.showDialog("Ứng dụng sẽ soạn tin nhắn nạp Koin?", "Có", "gift_ok", "Không", "cmn_close");
                        } else {
                            super.showDialog("Ứng dụng sẽ soạn tin nhắn nạp Koin?", "Có", "charge_ok", "Không", "cmn_close");
                        }
                        return;
                    }
                    if (o instanceof String) {
                        this.cardNumber = (String)o;
                        this.inputDialog.setLabel("Nhập số thẻ (Bước 1/2):");
                        // giftMode picks status 5, the gift path that ends with the recipient, or
                        // status 3 for a plain card.
                        if(this.shopScreen.giftMode) {
                            this.inputDialog.setStatus(5);
                        } else {
                            this.inputDialog.setStatus(3);
                        }
                        this.inputDialog.setButtonText("Tiếp");
                        this.inputDialog.dismiss();
                        return;
                    }
                    this.shopScreen.setMode(7);
                    return;
                }
                this.shopScreen.setMode(((HeaderItem)values[0]).number);
                return;
            }
        } else {
            // Both confirm answers close the popup first and then treat pendingItem as a
            // HeaderItem; only gift_ok appends the recipient to the message text.
            if ("gift_ok".equals(action)) {
                super.clearPopup();
                HeaderItem headerItem = (HeaderItem)this.pendingItem;
                Object payload = headerItem.getData();
                if (payload instanceof NamedRef) {
                    NamedRef dataString = (NamedRef)payload;
                    super.showMessageWithTimer(dataString.key + " " + GameSession.instance.userName + "adminadmin" + this.recipientName, dataString.name, "Nạp koin ...", 2);
                }
            }
            else if ("charge_ok".equals(action)) {
                super.clearPopup();
                HeaderItem headerItem = (HeaderItem)this.pendingItem;
                Object payload = headerItem.getData();
                if (payload instanceof NamedRef) {
                    NamedRef dataString = (NamedRef)payload;
                    super.showMessageWithTimer(dataString.key + " " + GameSession.instance.userName, dataString.name, "Nạp koin ...", 2);
                }
            }
            else super.onPopupResult(action, values);
        }
    }
    
    public boolean handleMessage(Message2 msg) {
        // Reply 92 carries the result text as its first string and the new money total as its
        // first int.
        switch (msg.getCode()) {
            case 92:
                // An exception while reading the reply skips every remaining step, so money,
                // message and modal state may stay unchanged.
                try {
                    Reply dataPacket = (Reply)msg.getData();
                    String s = (String) dataPacket.getStrings().elementAt(0);
                    GameSession.instance.money = ((Integer) dataPacket.getInts().elementAt(0)).intValue();
                    super.showMessage(s);
                    // Releases only the modal state set with focus 38 before a card submit; other
                    // modal states stay.
                    if (super.focusIndex == 38)
                        super.setModal(false);
                } catch (Exception ex) {
                }
                break;
        }
        // Always returns false, code 92 included.
        return false;
    }
}
