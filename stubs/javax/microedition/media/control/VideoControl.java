// Stand-in for MMAPI's javax.microedition.media.control.VideoControl, which MicroEmulator 2.0.4 lacks:
// only the members the project calls. The host has no camera: Manager.createPlayer("capture://video") gives no
// player in MicroEmulator, so the one implementation is the blank camera stand-in (camera.BlankCamera).
package javax.microedition.media.control;

import javax.microedition.media.MediaException;

public interface VideoControl extends javax.microedition.media.Control {
    int USE_DIRECT_VIDEO = 1;

    Object initDisplayMode(int mode, Object arg);

    void setDisplayLocation(int x, int y);

    void setDisplaySize(int width, int height) throws MediaException;

    void setDisplayFullScreen(boolean fullScreenMode) throws MediaException;

    void setVisible(boolean visible);

    byte[] getSnapshot(String imageType) throws MediaException;
}
