/*
 * Lists players with an avatar and a second text line, and lets the user send mail to the one
 * chosen. Callers fill the list through showItems or showItemsWithSuffix. Picking a row stores its
 * name and opens a text dialog; confirming it sends the mail through NetworkService and holds the
 * screen modal until handleMessage gets a reply. Network messages arrive only between onEnter and
 * onExit.
 */
package unnamed;

import java.util.Vector;

import net.norvovo.NetworkService;
import dalnerel.controller.AppController;
import dalnerel.controller.GameLoop;

public final class MessageChatScreen extends BaseScreen implements Renderable, ValueListener {
    /**
     * The top is topMargin plus spacing, and the height is the screen height minus bottomMargin
     * and spacing.
     */
    private ListPanel itemList = new ListPanel(Assets.topMargin + Assets.spacing, (AppController.screenHeight - Assets.bottomMargin) - Assets.spacing, this);
    private TextDialog inputField;
    private String selectedName;

    public MessageChatScreen() {
        super.setRightCommand(new ActionCommand(0, "Quay lại"));
        super.addListener(this);
        this.inputField = new TextDialog("Nhập tin nhắn:", "Gửi", this);
        super.setLeftCommand(new ActionCommand(1, "Gửi tin nhắn"));
    }

    public final void onPopupResult(String action, Object[] args) {
        super.onPopupResult(action, args);
        if (action.equals("list_select")) {
            if (!(args[0] instanceof LabelRow)) {
                return;
            }
            // The row's data is an Item, and its name becomes the mail recipient.
            this.selectedName = ((Item) ((LabelRow) args[0]).getData()).getName();
            // After dismiss(), isDismissed() is true, and input, painting and updates go to the
            // dialog.
            this.inputField.dismiss();
        } else if ("cancel".equals(action) || "cmn_close".equals(action)) {
            super.clearPopup();
        }
    }

    public final boolean handleKey(int keyCode) {
        // While the dialog is up it consumes every key. Otherwise the base screen's commands come
        // before the list.
        if (this.inputField.isDismissed()) {
            this.inputField.handleKey(keyCode);
            return true;
        } else if (super.handleKey(keyCode)) {
            return true;
        } else {
            return this.itemList.handleKey(keyCode);
        }
    }

    public final void onEnter() {
        NetworkService.instance.addHandler(this);
    }

    public final void onExit() {
        NetworkService.instance.removeHandler(this);
    }

    /**
     * Rows are appended without clearing the list first, so a second call adds to the existing
     * rows. The second line is Random.format of the item's kind with the flag true.
     */
    public final void showItems(String title, Vector items) {
        LabelRow row;
        super.setTitle(title);
        for (int i = 0; i < items.size(); i++) {
            Item item = (Item) items.elementAt(i);
            row = new LabelRow(item.avatar, item.getName(), Random.format(item.getKind(), true), false);
            row.setData(item);
            this.itemList.addItem(row);
        }
        this.itemList.resetScroll();
        this.itemList.layout();
        this.itemList.activate();
    }

    /**
     * Like showItems, but it formats with the flag false and appends a space and the suffix.
     */
    public final void showItemsWithSuffix(String title, Vector items, String suffix) {
        LabelRow row;
        super.setTitle(title);
        for (int i = 0; i < items.size(); i++) {
            Item item = (Item) items.elementAt(i);
            row = new LabelRow(item.avatar, item.getName(), Random.format(item.getKind(), false) + " " + suffix, false);
            row.setData(item);
            this.itemList.addItem(row);
        }
        this.itemList.resetScroll();
        this.itemList.layout();
        this.itemList.activate();
    }

    public final void paint(GraphicsContext g, boolean popupOpen) {
        super.paint(g, popupOpen);
        if (this.inputField.isDismissed()) {
            this.inputField.draw(g, true);
        }
    }

    public final void paintContent(GraphicsContext g) {
        this.itemList.paint(g);
    }

    public final void update(int deltaMs) {
        if (this.inputField.isDismissed()) {
            this.inputField.updateBlink();
        }
        super.update(deltaMs);
        this.itemList.update(deltaMs);
    }

    public final void onValue(ValueHolder source) {
        // The base screen handles the value before the commands and the dialog are checked.
        super.onValue(source);
        if (source.getValue() instanceof ActionCommand) {
            switch (((ActionCommand) source.getValue()).getId()) {
                case 0:
                    GameLoop.instance.getScreens().setPending(new AchievementScreen());
                    return;
                case 1:
                    // Command 1 replays key code -16 through handleKey.
                    handleKey(-16);
                    return;
                default:
                    return;
            }
        } else if (source.getValue().equals(this.inputField)) {
            String message = this.inputField.getText();
            // Stays modal until handleMessage clears it on the next network message.
            super.setModal(true);
            NetworkService.instance.sendMail(this.selectedName, message);
        }
    }

    public final boolean handleMessage(Message2 msg) {
        super.setModal(false);
        // Any message ends the modal state. Code 34 shows its first parameter, 65535 shows a null
        // message, and false is always returned.
        switch (msg.getCode()) {
            case 34:
                super.showMessage((String) msg.getParams()[0]);
                return false;
            case 65535:
                super.showMessage(null);
                return false;
            default:
                return false;
        }
    }
}
