package dalnerel.controller;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Subclasses implement init to start the loop. startApp treats the MIDlet as new until
 * loop.isRunning() turns true, and only startGame sets that.
 */
public abstract class IMainMIDlet extends MIDlet {

    protected GameLoop loop; //data member contains a GameLoop class
    private static Display display; //data member that use the display

    //constructor (shows creating object of display, and gameloop from same class)
    public IMainMIDlet() {
        display = Display.getDisplay(this);
        loop = new GameLoop(this, display);
    }

    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        loop.stopGame();
    }

    protected void pauseApp() {
        loop.pauseGame();
    }

    public void startApp() {
        if (!loop.isRunning()) {
            init();
        } else {
            loop.resumeGame();
        }
    }

    /* stops the game loop through destroyApp and tells the platform that the MIDlet has been destroyed */
    public final void quit() {
        try {
            // destroyApp runs first so the current screen gets onExit; if it throws,
            // notifyDestroyed is skipped.
            destroyApp(true);
            notifyDestroyed();
        } catch (MIDletStateChangeException e) {
            e.printStackTrace();
        }
    }

    protected abstract void init();
}
