// Stand-in for the phone's camera (the "capture://video" player and its VideoControl), which MicroEmulator lacks:
// Manager.createPlayer gives no player for it there. It shows nothing in the viewfinder and its snapshot is a blank
// 120x90 PNG image.
package camera;

import javax.microedition.media.Control;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VideoControl;

/**
 * A Player that is its own VideoControl: lifecycle calls only set the state getState reports,
 * display calls do nothing, and no call checks for the CLOSED state, where MMAPI throws
 * IllegalStateException.
 */
public final class BlankCamera implements Player, VideoControl {
    private static final byte[] BLANK_PNG = {
            -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 120,
            0, 0, 0, 90, 8, 2, 0, 0, 0, -4, 98, 5, -72, 0, 0, 0, -118, 73, 68, 65,
            84, 120, -38, -19, -48, 65, 17, 0, 0, 12, 2, 32, -5, -89, 51, -110, 45, 118, 123, 64,
            4, 82, 78, 68, -127, 104, -47, -120, 22, 45, 26, -47, -94, 17, 45, 90, 52, -94, 69, 35,
            90, -76, 104, 68, -117, 70, -76, 104, -47, -120, 22, -115, 104, -47, -94, 17, 45, 26, -47, -94,
            69, 35, 90, 52, -94, 69, -117, 70, -76, 104, 68, -117, 22, -115, 104, -47, -120, 22, 45, 26,
            -47, -94, 17, 45, 90, 52, -94, 69, 35, 90, -76, 104, 68, -117, 70, -76, 104, -47, -120, 22,
            -115, 104, -47, -94, 17, 45, 26, -47, -94, 69, 35, 90, 52, -94, 69, -117, 70, -76, 104, 68,
            -117, 22, -115, 104, -47, -120, 22, 45, 26, -47, -94, 17, -3, -59, 0, 71, -111, -38, -5, 27,
            49, -111, 79, 0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126,
    };
    private int state = UNREALIZED;

    /**
     * The imageType argument is ignored, and each call returns the same array.
     */
    public byte[] getSnapshot(String imageType) {
        return BLANK_PNG;
    }

    public Object initDisplayMode(int mode, Object arg) {
        return null;
    }

    public void setDisplayLocation(int x, int y) {
    }

    public void setDisplaySize(int width, int height) {
    }

    public void setDisplayFullScreen(boolean fullScreenMode) {
    }

    public void setVisible(boolean visible) {
    }

    public Control getControl(String type) {
        return type.endsWith("VideoControl") ? this : null;
    }

    public Control[] getControls() {
        return new Control[] {this};
    }

    public void realize() {
        state = REALIZED;
    }

    public void prefetch() {
        state = PREFETCHED;
    }

    public void start() {
        state = STARTED;
    }

    public void stop() {
        state = PREFETCHED;
    }

    public void deallocate() {
        state = REALIZED;
    }

    public void close() {
        state = CLOSED;
    }

    public long setMediaTime(long now) {
        return 0;
    }

    public long getMediaTime() {
        return TIME_UNKNOWN;
    }

    public int getState() {
        return state;
    }

    public long getDuration() {
        return TIME_UNKNOWN;
    }

    public String getContentType() {
        return "video/raw";
    }

    public void setLoopCount(int count) {
    }

    /**
     * The listener is dropped, so no player events are ever delivered, unlike MMAPI.
     */
    public void addPlayerListener(PlayerListener listener) {
    }

    public void removePlayerListener(PlayerListener listener) {
    }
}
