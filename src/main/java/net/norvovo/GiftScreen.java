/*
 * A message screen for gifting the game: its text gives the reward and a referral link, and it has
 * one numeric phone field. Key code -16 validates the trimmed number and then either shows the
 * first error or passes showMessage an SMS body built from the gift profile, the user name and the
 * phone. The soft keys go back or delete a character, and update keeps the cursor blinking.
 */
package net.norvovo;

import unnamed.AppConfig;
import unnamed.ValueHolder;
import unnamed.BaseScreen;
import unnamed.ActionCommand;
import unnamed.TextInput;
import unnamed.CharMode;
import unnamed.MessageScreen;
import unnamed.NamedRef;

public final class GiftScreen extends MessageScreen {
    private TextInput phoneInput;

    /**
     * Creates the gift screen
     * @param parent the screen to return to
     */
    public GiftScreen(BaseScreen parent) {
        // The reward and referral URL are read once here, so AppConfig.testGiftProfile must
        // already have been set by SplashScreen's server-config reply, or this dereference fails.
        super("Nhập số đt của người bạn muốn gửi tặng rồi ấn Gửi tặng. "
            		+ "Bạn sẽ nhận được "  + AppConfig.testGiftProfile.target + " Koin "
            		+ "thưởng nếu người đó người nhận đăng ký tài khoản game. "
            		+ "Hoặc bạn có thể dùng link sau để gửi cho bạn bè: " + AppConfig.getRefUrl());

        setTitle("Tặng Game");
        this.parent = parent;

        phoneInput = new TextInput("Số điện thoại", "");
        phoneInput.setCharMode(CharMode.NUMERIC);
        listView.addItem(phoneInput);

        listView.resetScroll();
        listView.layout();
        listView.activate();
	}

    /*
     * Sets up the soft keys
     */
    protected void layoutContent()
    {
        setLeftCommand(new ActionCommand(1, "Trở lại"));
        setRightCommand(new ActionCommand(2, "Xóa"));
        setFooter("Gửi tặng");
    }

    /**
     * Handle keyboard inputs
     * @param keyCode the event key code
     * @return true if handled
    */
    public boolean handleKey(int keyCode)
    {
        // Captured before super.handleKey runs, so a key meant for an open modal or popup is
        // swallowed here even if super closes that popup.
        boolean busy = modal || popup != null && popup.isVisible();
        super.handleKey(keyCode);

        if (busy) {
            return true;
        }

        if (keyCode == -16) {
            // Validate the phone number
            String phone = phoneInput.getText().trim();
            String msg = "";

            // Checks run in order and only the first failure is shown: empty, then an inner space,
            // then fewer than 9 characters; "12345678" fails the length check and "123456789"
            // passes.
            if (phone.equals("")) {
                msg = "Hãy nhập số điện thoại";
            } else if (phone.indexOf(" ") > 0) {
                msg = "Tên đăng nhập và mật khẩu không được chứa kí tự trống";
            } else if (phone.length() < 9) {
                msg = "Số đt phải dài hơn 9 kí tự";
            }

            if (!msg.equals("")) { // there was an error
                showMessage(msg);
            } else { // send the gift SMS
                NamedRef profile = AppConfig.testGiftProfile;
                // The body is profile.key, the user name and the phone joined by single spaces;
                // profile.name and the progress label are passed alongside it.
                showMessage(profile.key + " " + GameSession.instance.userName + " " + phone,
                        profile.name, "Gửi tặng ...");
            }
        }

        // Keys not swallowed above also go to the selected text field, so typing after a send
        // attempt still edits the number; every path returns true.
        if (this.listView.getSelected() instanceof TextInput) {
            ((TextInput)listView.getSelected()).handleKey(keyCode);
            return true;
        }
        
		return true;
	}

    /**
     * Handles the soft key commands
     * @param obj the event details
     */
    public void onValue(ValueHolder obj) {
        if (obj.getValue() instanceof ActionCommand) {
            switch (((ActionCommand)obj.getValue()).getId()) {
                case 1:
                        dalnerel.controller.GameLoop.instance.getScreens().setPending(parent);
                        break;
                case 2: if (this.listView.getSelected() instanceof TextInput) {
                          ((TextInput)listView.getSelected()).handleKey(-128);
                        }
                        break;
            }
        }
    }

    /**
     *  called when message sent
     */
    protected void onSmsSent()
    {
        showMessage("Gửi tin thành công");
    }

    public void update(int elapsed) {
        super.update(elapsed);
        phoneInput.updateBlink();
    }
}
