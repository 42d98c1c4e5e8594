/*
 * Shows the player's mail and lets them write new mail. onEnter registers the screen for server
 * messages and asks for the mail. Each 48 reply adds one sender/text row to mailList. Composing
 * uses a two-stage flow through one TextDialog: the "Soạn thư" command opens it for the recipient,
 * the first confirmation stores that name and reuses the dialog for the body, and the second sends
 * both and waits modally for reply 34 or the error code 65535.
 */
package unnamed;

import net.norvovo.NetworkService;
import dalnerel.controller.AppController;
import dalnerel.controller.GameLoop;

/** The mailbox: lists the mails the server hands over (48: sender, text) and writes new ones (recipient, then text; reply 34). */
public final class MailScreen extends BaseScreen implements Renderable, ValueListener {
    /**
     * The list fills the space between the title bar and the menu bar, with an 8 px gap at each
     * end, and reports back to this screen.
     */
    private ListPanel mailList = new ListPanel(Assets.titleBarHeight + 8, AppController.screenHeight - Assets.menuBarHeight - 8, this);
    private TextDialog inputField;
    /**
     * Null while the dialog is asking for the recipient; holds the typed name while it asks for
     * the body.
     */
    private String recipient;

    public MailScreen() {
        super.setRightCommand(new ActionCommand(0, "Quay lại"));
        super.setLeftCommand(new ActionCommand(1, "Soạn thư"));
        super.addListener(this);
        super.setTitle("Hòm thư");
        this.inputField = new TextDialog("Gửi đến:", "Tiếp", this);
        this.mailList.layout();
    }

    public final void onEnter() {
        NetworkService.instance.addHandler(this);
        NetworkService.instance.requestMails();
    }

    public final void onExit() {
        NetworkService.instance.removeHandler(this);
    }

    public final void onValue(ValueHolder source) {
        super.onValue(source);
        if (source.getValue() instanceof ActionCommand) {
            switch (((ActionCommand) source.getValue()).getId()) {
                case 0:
                    GameLoop.instance.getScreens().setPending(super.parent);
                    return;
                case 1:
                    // Clearing recipient makes the next confirmation count as the recipient stage,
                    // even if an earlier compose was left half done.
                    this.recipient = null;
                    this.inputField.setLabel("Gửi đến:");
                    this.inputField.setButtonText("Tiếp");
                    this.inputField.dismiss();
                    return;
                default:
                    return;
            }
        } else if (source.getValue().equals(this.inputField)) {
            if (this.recipient == null) {
                this.recipient = this.inputField.getText();
                this.inputField.setLabel("Nội dung:");
                this.inputField.setButtonText("Gửi");
                this.inputField.dismiss();
            } else {
                // Stays modal until the server answers with 34 or 65535. Both cases clear it in
                // handleMessage.
                super.setModal(true);
                NetworkService.instance.sendMail(this.recipient, this.inputField.getText());
                this.recipient = null;
            }
        }
    }

    public final boolean handleKey(int keyCode) {
        // While the dialog reports isDismissed() as true, it takes every key, and neither the soft
        // keys nor the list see them.
        if (this.inputField.isDismissed()) {
            this.inputField.handleKey(keyCode);
            return true;
        }
        // Soft keys get the first chance at the key; the list sees it only if they do not consume
        // it.
        return super.handleKey(keyCode) || this.mailList.handleKey(keyCode);
    }

    public final void paint(GraphicsContext g, boolean popupOpen) {
        super.paint(g, popupOpen);
        if (this.inputField.isDismissed()) {
            this.inputField.draw(g, true);
        }
    }

    public final void paintContent(GraphicsContext g) {
        this.mailList.paint(g);
    }

    public final void update(int delta) {
        super.update(delta);
        this.mailList.update(delta);
        if (this.inputField.isDismissed()) {
            this.inputField.updateBlink();
        }
    }

    public final boolean handleMessage(Message2 msg) {
        switch (msg.getCode()) {
            case 48: {
                // strings[0] is the sender. A reply with a single string gives an empty text
                // rather than an index error.
                java.util.Vector strings = ((Reply) msg.getData()).getStrings();
                String text = strings.size() > 1 ? (String) strings.elementAt(1) : "";
                // Each 48 message appends one row, so the list holds one row per mail message
                // received. The row is 26 px narrower than the screen.
                this.mailList.addItem(new LabeledTextItem(new StringPair((String) strings.elementAt(0), text), 0,
                        AppController.screenWidth - 26));
                this.mailList.layout();
                return false;
            }
            case 34:
                super.setModal(false);
                // The first parameter of a 34 reply is the text shown to the user after sending.
                super.showMessage((String) msg.getParams()[0]);
                return false;
            case 65535:
                super.setModal(false);
                super.showMessage(null);
                return false;
            default:
                return false;
        }
    }
}
