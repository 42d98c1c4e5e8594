// Stand-in for the vendor canvas com.alcatelonetouchx.CanvasPlus (an Alcatel porting library that is not
// available): a plain MIDP GameCanvas that hands each key event to the -ee hooks unchanged and reports the
// real screen size.
package com.alcatelonetouchx;

import javax.microedition.lcdui.game.GameCanvas;

public abstract class CanvasPlus extends GameCanvas {

    protected CanvasPlus() {
        super(false);
    }

    protected final void keyPressed(int keyCode) {
        keyPressee(keyCode);
    }

    protected final void keyReleased(int keyCode) {
        keyReleasee(keyCode);
    }

    protected final void keyRepeated(int keyCode) {
        keyRepeatee(keyCode);
    }

    public void keyPressee(int keyCode) {
    }

    public void keyReleasee(int keyCode) {
    }

    public void keyRepeatee(int keyCode) {
    }
}
