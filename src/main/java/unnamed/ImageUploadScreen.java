/*
 * Lets the player write a note, take a photo with the phone camera and upload both for one
 * recipient. Left command 2 opens the viewfinder, whose own commands come back through
 * commandAction. A successful snapshot fills photo, closes the camera and swaps the left command
 * to 3. Command 3 makes the screen modal and runs run() on a new thread. run() percent-encodes
 * sender, recipient and note into the query and posts the photo through request. Command 3 only
 * appears after a snapshot, so photo is set whenever an upload starts.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

import camera.BlankCamera;
import net.norvovo.GameSession;
import dalnerel.controller.AppController;
import dalnerel.controller.GameLoop;

/** "Gửi ảnh": takes a photo with the phone's camera and posts it, with a note, to the upload address for one player. */
public final class ImageUploadScreen extends MessageScreen implements Runnable {
    /** Name of the player who gets the photo. */
    public String recipient = "";
    /**
     * Base upload address; run() appends the query string to it.
     */
    private final String url;
    private final TextPanel note = new TextPanel(true);
    /**
     * Held only while the viewfinder is open; closeCamera closes it and clears both this and
     * video.
     */
    private Player camera;
    private VideoControl video;
    /**
     * Last snapshot bytes, sent as the POST body; null until a snapshot succeeds.
     */
    private byte[] photo;

    public ImageUploadScreen(String url) {
        super("Chụp ảnh bằng máy ảnh của điện thoại rồi gửi kèm lời nhắn (phím giữa để nhập lời nhắn).");
        this.url = url;
        setTitle("Gửi ảnh");
        note.setText("");
        listView.addItem(note);
        listView.layout();
        setLeftCommand(new ActionCommand(2, "Chụp ảnh"));
        setRightCommand(new ActionCommand(1, "Trở lại"));
    }

    public final boolean isSpecialKey(int key) {
        // Opens the note text box prefilled with the current note; commandAction copies the text
        // back only on "Ok".
        if (key == -16) {
            showTextBox("Lời nhắn:", note.getText(), "Ok", "Hủy", false, false);
            return true;
        }
        return false;
    }

    public final void onValue(ValueHolder holder) {
        // The parent class sees every value first; only ActionCommand values are handled here.
        super.onValue(holder);
        if (!(holder.getValue() instanceof ActionCommand)) {
            return;
        }
        switch (((ActionCommand) holder.getValue()).getId()) {
            case 1:
                GameLoop.instance.getScreens().setPending(parent);
                break;
            case 2:
                openCamera();
                break;
            case 3:
                // Blocks the screen before the upload thread starts; run() clears it on success
                // and on failure.
                setModal(true);
                new Thread(this).start();
                break;
        }
    }

    private void openCamera() {
        try {
            camera = Manager.createPlayer("capture://video");
            if (camera == null) {
                // no camera player on this host (MicroEmulator): the blank stand-in
                camera = new BlankCamera();
            }
            // The player is realized before its VideoControl is requested.
            camera.realize();
            video = (VideoControl) camera.getControl("VideoControl");
            VideoCanvas viewfinder = new VideoCanvas(this, video);
            viewfinder.addCommand(new Command("Chụp", Command.OK, 1));
            viewfinder.addCommand(new Command("Hủy", Command.BACK, 2));
            viewfinder.setCommandListener(this);
            GameLoop.instance.setScreen(viewfinder);
            camera.start();
        } catch (Throwable e) {
            closeCamera();
            showMessage("Máy của bạn không chụp được ảnh.");
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.close();
        }
        camera = null;
        video = null;
    }

    public final void commandAction(Command command, Displayable displayable) {
        String label = command.getLabel();
        // Text box commands and viewfinder commands come to the same listener, so the source
        // screen decides which set applies.
        if (displayable == textBox) {
            if (label.equals("Ok")) {
                note.setText(textBox.getString());
                listView.layout();
            }
        } else if (label.equals("Chụp")) {
            try {
                // If this throws, the left command is not changed, so an upload can't be started
                // from a failed first shot.
                photo = video.getSnapshot(null);
                setLeftCommand(new ActionCommand(3, "Gửi ảnh"));
                setFooter("Đã chụp ảnh");
            } catch (Throwable e) {
                showMessage("Không chụp được ảnh.");
            }
            // The camera is released whether the snapshot worked or not; any other viewfinder
            // command releases it too.
            closeCamera();
        } else {
            closeCamera();
        }
        // Returns the display to the game from either the text box or the viewfinder.
        GameLoop.instance.showFullScreen();
    }

    public final void run() {
        try {
            // Each value is encoded separately; a note "hi there" becomes "hi%20there".
            String query = url + "?from=" + encode(GameSession.instance.userName) + "&to=" + encode(recipient) + "&msg=" + encode(note.getText());
            // photo is non-null here, so this is a POST; the reply body is not used.
            request(query, photo);
            setModal(false);
            showMessage("Đã gửi ảnh cho " + recipient + ".");
        } catch (Exception e) {
            setModal(false);
            showMessage("Gửi ảnh thất bại. Xin hãy thử lại.");
        }
    }

    /** GET (body null) or POST of the body; returns the reply, or throws when the answer is not 200. */
    static byte[] request(String address, byte[] body) throws Exception {
        HttpConnection http = (HttpConnection) Connector.open(address);
        try {
            if (body != null) {
                http.setRequestMethod(HttpConnection.POST);
                http.setRequestProperty("Content-Type", "application/octet-stream");
                OutputStream out = http.openOutputStream();
                out.write(body);
                out.close();
            }
            // Asking for the response code sends the request, so the body must already be written
            // and closed.
            if (http.getResponseCode() != HttpConnection.HTTP_OK) {
                throw new Exception("HTTP " + http.getResponseCode());
            }
            InputStream in = http.openInputStream();
            byte[] reply = AppController.readAll(in);
            in.close();
            return reply;
        } finally {
            // Closes the connection on every path, including the thrown non-200 error.
            http.close();
        }
    }

    /**
     * Encodes the UTF-8 bytes of the text: ASCII letters and digits pass through and every other
     * byte becomes %XX in upper-case hex. A space gives "%20" and "é" (bytes C3 A9) gives
     * "%C3%A9". A null text gives an empty result.
     */
    private static String encode(String text) throws Exception {
        byte[] bytes = (text == null ? "" : text).getBytes("UTF-8");
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xff;
            if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')) {
                sb.append((char) b);
            } else {
                sb.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 15));
            }
        }
        return sb.toString();
    }
}
