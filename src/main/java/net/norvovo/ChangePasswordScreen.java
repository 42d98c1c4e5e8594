/*
 * A form for changing the password. Three text inputs collect the old password, the new one and a
 * repeat of it. On key -16, handleKey validates them and asks NetworkService to make the change,
 * and the screen stays modal until handleMessage receives a reply. onEnter registers the screen as
 * a network handler and onExit removes it, so replies reach it only while it is shown.
 */
package net.norvovo;

import dalnerel.controller.GameLoop;

import unnamed.ActionCommand;
import unnamed.BaseScreen;
import unnamed.Reply;
import unnamed.Message2;
import unnamed.MessageScreen;
import unnamed.Renderable;
import unnamed.TextInput;
import unnamed.ValueHolder;

public final class ChangePasswordScreen extends MessageScreen
        implements Renderable {

    public ChangePasswordScreen(BaseScreen basescreen) {
        super("Hãy nhập mật khẩu cũ và mật khẩu mới");
        // The parent screen is the one command 1 returns to.
        parent = basescreen;
        setTitle("Đổi mật khẩu");
        oldPasswordField = new TextInput("Mật khẩu cũ", "", 1);
        newPasswordField = new TextInput("Mật khẩu  mới", "", 1);
        retypeField = new TextInput("Lại mật khẩu", "", 1);
        listView.addItem(oldPasswordField);
        listView.addItem(newPasswordField);
        listView.addItem(retypeField);
        listView.layout();
        listView.resetScroll();
        listView.activate();
    }

    protected final void layoutContent() {
        setLeftCommand(new ActionCommand(1, "Trở lại"));
        setRightCommand(new ActionCommand(2, "Xóa"));
        setFooter("Đổi mật khẩu");
    }

    public final boolean handleKey(int key) {
        // Busy is sampled before super.handleKey runs, so a key taken by an open popup or a modal
        // wait ends here, and no validation or field input happens.
        boolean busy = modal || popup != null && popup.isVisible();
        if (super.handleKey(key) && busy) {
            return true;
        }
        if (key == -16) {
            String oldPassword = oldPasswordField.getText().trim();
            String newPassword = newPasswordField.getText().trim();
            String retyped = retypeField.getText().trim();
            String error = "";
            // The checks run in order and only the first one that fails is shown. Example: new
            // "ab" and repeat "ab" pass the match check, then fail the length check.
            if (oldPassword.equals("") || newPassword.equals("") || retyped.equals(""))
            {
                error = "Hãy nhập đủ 3 thông tin";
            } else if (oldPassword.indexOf(" ") > 0 || newPassword.indexOf(" ") > 0
                    || retyped.indexOf(" ") > 0) {
                error = "Mật khẩu không được chứa kí tự trống";
            } else if (!newPassword.equals(retyped)) {
                error = "Mật khẩu và mật khẩu nhập lại không khớp";
            } else if (newPassword.length() < 4) {
                error = "Mật khẩu phải nhiều hơn 3 kí tự";
            }
            if (!error.equals("")) {
                showMessage(error);
            } else {
                // The screen stays modal until handleMessage clears it.
                setModal(true);
                NetworkService.instance.changePassword(oldPassword, newPassword);
            }
        }
        // Other keys go to the focused input field
        if (listView.getSelected() instanceof TextInput) {
            ((TextInput) listView.getSelected()).handleKey(key);
        }
        return true;
    }

    public final void onValue(ValueHolder valueholder) {
        super.onValue(valueholder);
        if (!(valueholder.getValue() instanceof ActionCommand)) {
            return;
        }
        switch (((ActionCommand) valueholder.getValue()).getId()) {
            case 1:
                // Going back is queued with setPending and does not switch screens at once.
                GameLoop.instance.getScreens().setPending(parent);
                break;

            case 2:
                // Command 2 acts only when an input has focus.
                if (listView.getSelected() instanceof TextInput) {
                    ((TextInput) listView.getSelected()).handleKey(-128);
                }
                break;
        }
    }

    public final void onEnter() {
        NetworkService.instance.addHandler(this);
    }

    public final void onExit() {
        NetworkService.instance.removeHandler(this);
    }

    public final boolean handleMessage(Message2 message2) {
        // Modal is cleared for every message code, including codes this screen does not handle.
        setModal(false);
        switch (message2.getCode()) {
            case 65535:
                showMessage(null);
                break;

            case 38:
                // A code 38 reply shows its first string and is reported as handled. Code 65535
                // clears the message and returns false.
                showMessage((String) ((Reply) message2.getData()).getStrings().elementAt(0));
                return true;
        }
        return false;
    }

    public final void update(int elapsed) {
        super.update(elapsed);
        // All three inputs advance their caret blink each frame, not only the focused one.
        oldPasswordField.updateBlink();
        newPasswordField.updateBlink();
        retypeField.updateBlink();
    }

    private TextInput oldPasswordField;
    private TextInput newPasswordField;
    private TextInput retypeField;
}
