/*
 * Fetches a photo by address on a background thread and paints a status text until the image is
 * ready. The right soft key returns to the parent screen.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import dalnerel.controller.AppController;
import dalnerel.controller.GameLoop;

/** Shows the photo another player sent (reply 314 after "Xem"): loaded from the address the server gives. */
public final class ProfileScreen extends BaseScreen implements Runnable {
    private final String address;
    private Image photo;
    private String status = "Đang tải ảnh...";

    public ProfileScreen(String address) {
        this.address = address;
        super.addListener(this);
        setTitle("Xem ảnh");
        setRightCommand(new ActionCommand(1, "Trở lại"));
        // The download starts in the constructor, so loading begins as soon as the screen is
        // built. run then fills photo or changes status.
        new Thread(this).start();
    }

    public final void run() {
        try {
            byte[] data = ImageUploadScreen.request(address, null);
            photo = Image.createImage(data, 0, data.length);
            status = "";
        } catch (Exception e) {
            status = "Không tải được ảnh.";
        }
    }

    public final void paintContent(GraphicsContext g) {
        // This is the vertical centre of the area below the title bar. For a 320-pixel screen and
        // a 20-pixel bar it is (320 + 20) / 2 = 170.
        int centerY = (AppController.screenHeight + Assets.titleBarHeight) / 2;
        if (photo != null) {
            g.drawImage(photo, AppController.screenWidth / 2, centerY, 3);
        } else {
            AppController.getFont().drawString(g, status, AppController.screenWidth / 2, centerY, 17);
        }
    }

    public final void onValue(ValueHolder holder) {
        super.onValue(holder);
        // Only the command with id 1, the "Trở lại" key set in the constructor, switches back to
        // parent. Other values only go to the base class.
        if (holder.getValue() instanceof ActionCommand && ((ActionCommand) holder.getValue()).getId() == 1) {
            GameLoop.instance.getScreens().setPending(parent);
        }
    }
}
