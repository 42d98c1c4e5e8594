package net.norvovo;

import java.util.Vector;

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
        parent = basescreen;
        ((BaseScreen) this).setTitle("Đổi mật khẩu");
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
        ((BaseScreen) this).setLeftCommand(new ActionCommand(1, "Trở lại"));
        ((BaseScreen) this).setRightCommand(new ActionCommand(2, "Xóa"));
        ((BaseScreen) this).setFooter("Đổi mật khẩu");
    }

    public final boolean handleKey(int i) {
        boolean busy = modal || popup != null && popup.isVisible();
        if (super.handleKey(i) && busy) {
            return true;
        }
        if (i == -16) {
            String s = oldPasswordField.getText().trim();
            String s2 = newPasswordField.getText().trim();
            String s3 = retypeField.getText().trim();
            String s5 = "";
            if (s.equals("") || s2.equals("") || s3.equals(""))
            {
                s5 = "Hãy nhập đủ 3 thông tin";
            } else if (s.indexOf(" ") > 0 || s2.indexOf(" ") > 0
                    || s3.indexOf(" ") > 0) {
                s5 = "Mật khẩu không được chứa kí tự trống";
            } else if (!s2.equals(s3)) {
                s5 = "Mật khẩu và mật khẩu nhập lại không khớp";
            } else if (s2.length() < 4) {
                s5 = "Mật khẩu phải nhiều hơn 3 kí tự";
            }
            if (!s5.equals("")) {
                ((BaseScreen) this).showMessage(s5);
            } else {
                ((BaseScreen) this).setModal(true);
                NetworkService.instance.changePassword(s, s2);
            }
        }
        // Other keys go to the focused input field
        if (listView.getSelected() instanceof TextInput) {
            TextInput textinput;
            (textinput = (TextInput) listView.getSelected()).handleKey(i);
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
                GameLoop.instance.getScreens().setPending(parent);
                break;

            case 2:
                if (listView.getSelected() instanceof TextInput) {
                    TextInput textinput;
                    (textinput = (TextInput) listView.getSelected()).handleKey(-128);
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
        boolean flag = false;
        ((BaseScreen) this).setModal(false);
        switch (message2.getCode()) {
            case 65535:
                String s;
                ((BaseScreen) this).showMessage(s = null);
                break;

            case 38:
                Vector vector;
                vector = (((Reply) message2.getData()).getStrings());
                String s2;
                ((BaseScreen) this).showMessage(s2 = (String) vector.elementAt(0));
                return true;
        }
        return flag;
    }

    public final void update(int i) {
        super.update(i);
        oldPasswordField.updateBlink();
        newPasswordField.updateBlink();
        retypeField.updateBlink();
    }

    private TextInput oldPasswordField;
    private TextInput newPasswordField;
    private TextInput retypeField;
}
