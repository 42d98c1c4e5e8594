/*
 * A feedback form. Key -16 opens a native text box to edit the message, and on Ok its text is
 * copied back into a TextPanel. The right command checks the text and sends it through
 * NetworkService, and the screen stays modal until handleMessage gets a reply. A popup menu offers
 * going back or opening the forum, which asks to exit the app when openUrl returns true. Network
 * replies reach the screen only between onEnter and onExit.
 */
package net.norvovo;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import dalnerel.controller.GameLoop;

import unnamed.ActionCommand;
import unnamed.ActionCommand2;
import unnamed.AppConfig;
import unnamed.BaseScreen;
import unnamed.ErrorMessage;
import unnamed.MessageScreen;
import unnamed.Message2;
import unnamed.PopupMenu;
import unnamed.Renderable;
import unnamed.TextPanel;
import unnamed.ValueHolder;

public final class FeedbackScreen extends MessageScreen
        implements Renderable {

    public FeedbackScreen(BaseScreen basescreen) {
        // The support email is read once, here, so a later AppConfig change does not alter this
        // prompt.
        super((new StringBuffer()).append("Hãy nhập ý kiến của bạn và ấn gửi (Hoặc gửi thư về hòm thư ").append(AppConfig.getSupportEmail()).append("). ").append("Bạn cũng có thể tham gia diễn đàn của Beme để cùng giao lưu, kết bạn, trao đổi kinh nghiệm").append(" (Chọn \"Menu/Diễn đàn\")").toString());
        parent = basescreen;
        setTitle("Góp ý");
        messageBox = new TextPanel(true);
        messageBox.setText("");
        listView.addItem(messageBox);
        listView.layout();
        listView.resetScroll();
        listView.activate();
    }

    protected final void layoutContent() {
        setRightCommand(new ActionCommand(2, "Gửi"));
        setFooter("Nhập");
        PopupMenu popupmenu = new PopupMenu();
        popupmenu.addCommand(new ActionCommand2(3, "Diễn đàn"));
        popupmenu.addCommand(new ActionCommand2(1, "Trở lại"));
        setMenu(popupmenu, false);
    }

    public final void onEnter() {
        NetworkService.instance.addHandler(this);
    }

    public final void onExit() {
        NetworkService.instance.removeHandler(this);
    }

    public final boolean isSpecialKey(int key) {
        // Key -16 opens the native text box for editing the message
        if (key == -16) {
            // The text box opens with the current message, so editing continues from the last
            // accepted text.
            showTextBox("Ý kiến:", messageBox.getText(), "Ok", "Hủy", false, false);
            return true;
        } else {
            return false;
        }
    }

    public final void onValue(ValueHolder valueholder) {
        super.onValue(valueholder);
        if (valueholder.getValue() instanceof ActionCommand) {
            switch (((ActionCommand) valueholder.getValue()).getId()) {
                case 2:
                    String text;
                    // Example: "  hello  " trims to "hello", 5 characters, which is too short. The
                    // text needs at least 10 characters after trimming.
                    if ((text = messageBox.getText().trim()).equals("")) {
                        showMessage("Hãy nhập nội dung");
                        return;
                    }
                    if (text.length() < 10) {
                        showMessage("Nội dung quá ngắn");
                        return;
                    }
                    setModal(true);
                    NetworkService.instance.sendFeedback(text);
                    return;

                // Other ActionCommand ids are ignored, and the method returns before the
                // ActionCommand2 checks run.
                default:
                    return;
            }
        }
        if (valueholder.getValue() instanceof ActionCommand2) {
            switch (((ActionCommand2) valueholder.getValue()).getId()) {
                case 1:
                    GameLoop.instance.getScreens().setPending(parent);
                    break;

                case 3:
                    // The exit dialog appears only when openUrl returns true. Its "pop_exit" and
                    // "cmn_close" ids come back through onPopupResult.
                    if (GameLoop.instance.openUrl(AppConfig.forumUrl)) {
                        showDialog("Cần thoát game để vào diễn đàn. Đồng ý thoát?", "Thoát", "pop_exit", "Không", "cmn_close");
                    }
                    break;
            }
        }
    }

    public final void onPopupResult(String id, Object[] args) {
        super.onPopupResult(id, args);
        if ("pop_exit".equals(id)) {
            // Only the "pop_exit" answer ends the app; the other ids are left to the superclass.
            GameLoop.instance.destroy();
        }
    }

    public final void commandAction(Command command, Displayable displayable) {
        // The label must equal the "Ok" text given to showTextBox; any other command, such as
        // "Hủy", only restores the canvas.
        if (command.getLabel().equals("Ok")) {
            // The typed text is read from the text box before the display switches back to the
            // game canvas.
            String text = textBox.getString();
            Display.getDisplay(GameLoop.instance.getMidlet()).setCurrent(GameLoop.instance.getCanvas());
            messageBox.setText(text);
            listView.resetScroll();
        } else {
            Display.getDisplay(GameLoop.instance.getMidlet()).setCurrent(GameLoop.instance.getCanvas());
        }
    }

    public final boolean handleMessage(Message2 message2) {
        // The method returns false for every code.
        setModal(false);
        switch (message2.getCode()) {
            case 65535:
                showMessage(null);
                break;

            case 26:
                showMessage(((ErrorMessage) message2.getData()).getText());
                // The message is cleared only on a code 26 reply, so after other replies the text
                // stays for another send.
                messageBox.setText("");
                break;
        }
        return false;
    }

    private TextPanel messageBox;
}
