package dalnerel.controller;

import javax.microedition.lcdui.Image;

import unnamed.AvatarSprites;
import unnamed.BaseScreen;
import unnamed.GraphicsContext;
import unnamed.Popup;

/**
 * Holds the current screen and at most one pending one. Switches happen on the loop thread, and
 * the synchronized methods keep key events and updates from running during a switch.
 */
public final class ScreenSwitcher {

    private static GameLoop loop;

    private BaseScreen current;

    private BaseScreen pending;

    private boolean needsRedraw;

    public ScreenSwitcher(GameLoop loop) {
        ScreenSwitcher.loop = loop;
        this.current = null;
        this.pending = null;
    }

    /**
     * Return the pending screen.
     *
     * @return The pending screen.
     */
    public final BaseScreen getPending() {
        return pending;
    }

    public final synchronized void setPending(BaseScreen screen) {
        // The first request wins; later screens are ignored until the pending one has been
        // switched in.
        if (this.pending == null) {
            this.pending = screen;
        }
    }

    /**
     * Switch a pending game screen.
     */
    public final synchronized void switchToPending() {
        // If no pending screen is set, abort.
        if (this.pending == null) {
            return;
        }

        try {
            long currentTime = System.currentTimeMillis();
            Image curImg = null;
            
            
            BaseScreen next = this.pending;
            GraphicsContext gc = null;
            
                // The outgoing screen is captured only when the incoming one has sprites.
                if (this.pending.getSprites() != null) {
                    Image.createImage(AppController.screenWidth, AppController.screenHeight);
                    curImg = Image.createImage(AppController.screenWidth, AppController.screenHeight);
                    gc = new GraphicsContext();  
                    gc.setGraphics(curImg.getGraphics()); 
                } 
            
            if (this.current != null) {    
                
                if (gc != null) {
                	// Paint the current screen
                    this.current.paint(gc, true);
                    // A full paint of the outgoing screen becomes the canvas snapshot before that
                    // screen gets onExit.
                    loop.getCanvas().setSnapshot(curImg);
                }
                this.current.onExit();
            }
            this.current = next;
            
            if (this.current != null) {
                this.current.onEnter();
                final AvatarSprites sprites = current.getSprites();
                if (sprites != null) {
                    loop.getCanvas().setSprites(sprites);
                }
            }
            long curTime = System.currentTimeMillis();
            // Reported so GameLoop leaves the switch time out of the next update delta.
            loop.setExtraTime(curTime - currentTime);

            needsRedraw = true;
            // Cleared last: if any step above throws, pending stays set and the switch is tried
            // again next frame.
            this.pending = null;
        } catch (final Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Exit the current game screen and clear it.
     */
    public final synchronized void release() {
        if (this.current != null) {
            this.current.onExit();
        }
        this.current = null;
    }

    /**
     * Update the current game screen and the popup screen.
     *
     * @param delta Elapsed game time in milliseconds.
     */
    public final synchronized void update(int delta) {
        // Update the popup if one is currently visible.
        final Popup popup = loop.getCanvas().getPopup();
        // A visible blocking popup takes the whole update, and the current screen does not
        // advance.
        if (popup != null && popup.isVisible()) {
            popup.update(delta);
            if (popup.isBlocking()) {
                return;
            }
        }
        if (this.current != null) {
            this.current.update(delta);
        }
    }

    /**
     * Paint the current game screen.
     */
    public final synchronized void paint(GraphicsContext g) {
        if (current != null) {
            // One full paint after a switch or resume, then partial paints.
            if (this.needsRedraw) {
                current.paint(g, true);
                this.needsRedraw = false;
            } else {
                current.paint(g, false);
            }
        }
    }

    /**
     * Pass the key event to the current game screen.
     */
    public final synchronized void keyPressed(int keyCode) {
        if (current != null) {
            current.handleKey(keyCode);
        }
    }

    public final synchronized void keyRepeated(int keyCode) {
        if (current != null) {
            current.dispatchKey(keyCode);
        }
    }

    public final synchronized void keyReleased(int keyCode) {
        if (current != null) {
            current.consumesKey(keyCode);
        }
    }

    public final synchronized void pause() {
    }

    /**
     * Set that the current game screen will need to be redrawn in the next draw cycle.
     */
    public final synchronized void requestRedraw() {
        if (current != null) {
            this.needsRedraw = true;
        }
    }

    /**
     * Return the current game screen.
     *
     * @return The current game screen.
     */
    public final BaseScreen getCurrent() {
        return current;
    }
}
