/*
 * Shows a VideoControl's output directly on this canvas, inset by two pixels on each side, and
 * paints a two-pixel frame around it. If the inset placement throws MediaException, it falls back
 * to full screen and ignores a second failure.
 */
package unnamed;

import com.alcatelonetouchx.CanvasPlus;

import javax.microedition.lcdui.Graphics;
import javax.microedition.media.MediaException;
import javax.microedition.media.control.VideoControl;

public final class VideoCanvas extends CanvasPlus {

    public VideoCanvas(BaseScreen m, VideoControl videoControl){
        super();
        int cw = this.getWidth();
        int ch = this.getHeight();
        videoControl.initDisplayMode (VideoControl.USE_DIRECT_VIDEO, this);
        try{
            videoControl.setDisplayLocation(2, 2);
            // On a 240 by 320 canvas, the video sits at (2, 2) sized 236 by 316, just inside the
            // two rectangles paint draws.
            videoControl.setDisplaySize(cw-4, ch-4);
        } catch (MediaException me1){
            try {
                videoControl.setDisplayFullScreen(true);
            } catch (MediaException me2){
            }
        }
        videoControl.setVisible(true);
    }
    public final void paint(Graphics g){
        int cw = this.getWidth();
        int ch = this.getHeight();
        g.setColor(0x00FF00);
        g.drawRect(0,0,cw-1, ch-1);
        g.drawRect(1,1,cw-3, ch-3);
    }

    public final void keyPressee(int keyCode){
        getGameAction(keyCode);
    }
}
