/*
 * Runs the frame loop of a MIDP game on its own thread. Each pass applies any pending screen
 * switch through ScreenSwitcher, advances the current screen by the elapsed milliseconds, then
 * repaints the AppController canvas and waits for the paint to finish. The MIDlet's lifecycle
 * calls (startGame, pauseGame, resumeGame, stopGame) set the active and paused flags that run()
 * polls. startGame must run once, since it starts the thread. Time spent switching screens is
 * reported through setExtraTime, so it is left out of the next frame's delta.
 */
package dalnerel.controller;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import unnamed.BaseScreen;

public final class GameLoop extends Thread {

    private IMainMIDlet midlet;
    private ScreenSwitcher screens;
    private AppController canvas;

    //object to call for Mobile Screen
    private Display display;
    private boolean running;
    /**
     * Volatile because the MIDlet's lifecycle thread writes these flags while run() reads them.
     */
    private volatile boolean active;
    private volatile boolean paused;

    /**
     * Target frame length of 40 ms, about 25 frames per second.
     */
    private int frameMillis = 40;
    /**
     * Milliseconds summed over frames; once the sum passes 1000, one second is taken off and fps
     * restarts from 0.
     */
    private int accumulated = 0;
    private long frameStart;
    /**
     * Milliseconds spent in the last screen switch, added to frameStart on the next pass.
     */
    private long extraTime;
    private int fps = 0;
    
    /**
     * Set by the constructor; getCurrentScreen reads it, so it needs a constructed loop.
     */
    public static GameLoop instance;

    public GameLoop(IMainMIDlet midlet, Display display) {
        this.midlet = midlet;
        this.display = display;
        this.running = false;
        this.paused = false;

        this.screens = new ScreenSwitcher(this);
        this.canvas = new AppController(this, this.screens); 
        instance = this;
    }

    
    public final IMainMIDlet getMidlet() {
        return midlet;
    }

	
    public final AppController getCanvas() {
        return canvas;
    }

    /**
     * Open the specified URL.
     *
     * @param url URL to open.
     * @return True if succeeded.
     */
    public final boolean openUrl(final String url) {
        boolean success = false;
        try {
            // Any exception from platformRequest is caught, and false is returned.
            success = midlet.platformRequest(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    /*when we start our app need to set the first screen*/
    public final synchronized void startGame(BaseScreen firstScreen) {
        this.running = true;
        this.paused = false;

        //set the first screen for the Display.
        this.screens.setPending(firstScreen);
        this.display.setCurrent(canvas);

        //mark the loop active, remember the frame start time and start the thread
        this.active = true;
        this.frameStart = System.currentTimeMillis();
        // Thread.start throws if called a second time, so startGame works only once per loop.
        this.start();
    }

    /**
     * this make when user exit the game , invoked from IMainMIDlet->destroyApp()
     */
    public final synchronized void stopGame() {
        this.active = false;
        this.screens.release();
        this.running = false;
    }

    /*return reference to the screenSwitcher*/
    public final ScreenSwitcher getScreens() {
        return screens;
    }

    /**
     * Pause game, invoked from IMainMIDlet->pauseApp().
     */
    public final synchronized void pauseGame() {
        if (!this.paused) {
            this.paused = true;
            this.screens.pause();
        }
    }

    /**
     * Resume game.
     */
    public final synchronized void resumeGame() {
        if (this.paused) {
            this.screens.requestRedraw();
            this.paused = false;
        }
    }

    /**
     * Destroy and exit from the application
     */
    public final synchronized void destroy() {
        this.midlet.quit();
    }

    /**
     * Return the current state of the game.
     *
     * @return <code>true</code> if the game has been running.
     */
    public final boolean isRunning() {
        return this.running;
    }
    
    public final void run() {
        while (this.active) {
            try {
                long startTime = System.currentTimeMillis();
                if (!this.paused) {
                    this.screens.switchToPending();
                    long now = System.currentTimeMillis();
                    // Example: frameStart 1000, a switch took 30 ms, now 1045: frameStart becomes
                    // 1030 and delta is 15, not 45.
                    frameStart += extraTime;
                    extraTime = 0;

                    int delta = (int) (now - frameStart);
                    accumulated += delta;
                    if (accumulated > 1000) {
                        accumulated -= 1000;
                        fps = 0;   
                    }
                    else {
                        fps++;
                    }
                    // With a zero delta frameStart stays put, so the time is counted in the next
                    // frame.
                    if (delta > 0) {
                        this.screens.update(delta);
                        this.frameStart = now;
                    }

                    this.canvas.repaint();
                    // Blocks until the paint is done, so the measured frame time includes drawing.
                    this.canvas.serviceRepaints();
                }
                
                
                if (this.active) {
                   long actualDelta = System.currentTimeMillis() - startTime;
                    try {
                        int sleepTime;
                        // Example: a 15 ms frame sleeps 25 ms; a 55 ms frame sleeps only 1 ms, so
                        // other threads still get to run.
                        if (!this.active || actualDelta > frameMillis) {
                            sleepTime = 1;
                        } else {
                            sleepTime = frameMillis - (int) actualDelta;
                        }
                        sleep(sleepTime);
                        Thread.yield();
                    } catch (InterruptedException e) {
                        
                    }
                    
                }
            } catch (Exception e) {
                // Any exception ends the loop for good.
                this.active = false;
                e.printStackTrace();
            }
        }
    }

    public final void setExtraTime(long et) {
        this.extraTime = et;
    }

    public final void setScreen(Displayable screen) {
        display.setCurrent(screen);
    }

    public static BaseScreen getCurrentScreen() {
        return instance.screens.getCurrent();
    }
    
    public final void showFullScreen() {  
    	Display.getDisplay(midlet).setCurrent(canvas);  
    	canvas.setFullScreenMode(true);  
    }
    
    /**
     * Builds a tel: request from the number; errors are ignored.
     */
    public final void dial(String no) {
        try  {
            midlet.platformRequest("tel:"+no);
        }
        catch (Exception e) { 
        	
        }
    }
    
}
