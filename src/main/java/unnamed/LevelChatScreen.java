/*
 * Shows a player list for each level: a strip of level options across the top and a scrolling list
 * below, filled from the chosen level's entries. Choosing a row opens a text dialog. Confirming
 * the dialog sends the text as mail to that row's player through NetworkService and holds the
 * screen modal until a network message arrives. The screen receives messages only between onEnter
 * and onExit, which add and remove it as a handler.
 */
package unnamed;

import java.util.Vector;

import net.norvovo.NetworkService;
import dalnerel.controller.AppController;
import dalnerel.controller.GameLoop;

public final class LevelChatScreen extends BaseScreen implements Renderable, KeyHandler, ValueListener {
    private ListPanel itemList;
    private TextDialog inputField;
    private OptionStrip levelGrid = null;
    /**
     * A Vector of NamedList; option ids are indexes into it.
     */
    private Vector levels;
    private String selectedName;

    public LevelChatScreen(Vector levels) {
        this.levels = levels;
        Option[] options = new Option[levels.size()];
        for (int i = 0; i < levels.size(); i++) {
            NamedList level = (NamedList) levels.elementAt(i);
            // The option id equals the index, so onSelect can look the level up directly.
            options[i] = new Option(i, level.name);
        }
        int top = Assets.topMargin + 2;
        this.levelGrid = new OptionStrip(top, options, this);
        // The list starts below the strip plus spacing and reaches down to the bottom margin.
        int listTop = top + (this.levelGrid.getRowSpan() + Assets.spacing);
        this.itemList = new ListPanel(listTop, (AppController.screenHeight - Assets.bottomMargin) - listTop, this);
        super.setRightCommand(new ActionCommand(0, "Quay lại"));
        super.setLeftCommand(new ActionCommand(1, "Gửi tin nhắn"));
        super.addListener(this);
        this.inputField = new TextDialog("Nhập tin nhắn:", "Gửi", this);
        super.setTitle("Top cao thủ");
        this.levelGrid.notifyListener();
    }

    public final void onPopupResult(String action, Object[] args) {
        super.onPopupResult(action, args);
        if (action.equals("list_select")) {
            if (!(args[0] instanceof LabelRow)) {
                return;
            }
            // The row's data is the Item attached in onSelect, and its name becomes the mail
            // recipient.
            this.selectedName = ((Item) ((LabelRow) args[0]).getData()).getName();
            // After dismiss(), isDismissed() is true, and handleKey, paint and update all route to
            // the dialog.
            this.inputField.dismiss();
        } else if ("cancel".equals(action) || "cmn_close".equals(action)) {
            super.clearPopup();
        }
    }

    public final boolean handleKey(int keyCode) {
        // While the dialog is up it takes every key, and the key is reported as handled.
        if (this.inputField.isDismissed()) {
            this.inputField.handleKey(keyCode);
            return true;
        }
        // The strip sees each key first and its result is ignored, so the same key still goes on
        // to the commands and the list.
        this.levelGrid.handleKey(keyCode);
        if (super.handleKey(keyCode)) {
            return true;
        }
        return this.itemList.handleKey(keyCode);
    }

    public final void onEnter() {
        NetworkService.instance.addHandler(this);
    }

    public final void onExit() {
        NetworkService.instance.removeHandler(this);
    }

    public final void paint(GraphicsContext g, boolean popupOpen) {
        super.paint(g, popupOpen);
        if (this.inputField.isDismissed()) {
            this.inputField.draw(g, true);
        }
    }

    public final void paintContent(GraphicsContext g) {
        this.itemList.paint(g);
        this.levelGrid.draw(g);
    }

    public final void update(int deltaMs) {
        if (this.inputField.isDismissed()) {
            this.inputField.updateBlink();
        }
        super.update(deltaMs);
        this.itemList.update(deltaMs);
    }

    public final void onValue(ValueHolder source) {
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
        // Any message ends the modal state. Code 34 shows its first parameter as text, 65535 shows
        // a null message, and false is always returned.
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

    /**
     * Rebuilds the list: clears it, adds one row per Item with the Item as its data, then resets
     * the scroll, lays out and activates.
     */
    public final void onSelect(int levelIndex) {
        LabelRow row;
        NamedList level = (NamedList) this.levels.elementAt(levelIndex);
        this.itemList.clearItems();
        for (int i = 0; i < level.entries.size(); i++) {
            Item item = (Item) level.entries.elementAt(i);
            row = new LabelRow(item.avatar, item.getName() + " - Level: " + item.getX(), "Thắng/Thua: " + item.getY() + "/" + item.getLevel(), false);
            row.setData(item);
            this.itemList.addItem(row);
        }
        this.itemList.resetScroll();
        this.itemList.layout();
        this.itemList.activate();
    }
}
