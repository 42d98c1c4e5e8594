/*
 * Keeps a set of frame images and cycles through them by wall-clock time: update moves the current
 * frame index on, and draw paints whichever frame is current, flipped when the public mirrored
 * field is set.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class Animation {
    public Image[] frames;
    private int frameCount;
    private int frameDelay;
    private int frameIndex = 0;
    private long lastFrameTime = 0L;
    public boolean mirrored = false;

    public Animation(int id, Image[] frames, int frameDelay) {
        this.frames = frames;
        frameCount = frames.length;
        this.frameDelay = frameDelay;
    }

    public Animation(int id, Image frame, int frameDelay) {
        frames = new Image[1];
        frames[0] = frame;
        frameCount = 1;
        this.frameDelay = frameDelay;
    }

    public final void draw(GraphicsContext graphics, int x, int y, boolean mirror) {
        // The mirrored path draws the whole frame as a region, from (0, 0) at its own width and
        // height, so that transform 2 can be applied.
        if (mirrored) {
            Image frame = frames[frameIndex];
            int frameWidth = frames[frameIndex].getWidth();
            int frameHeight = frames[frameIndex].getHeight();
            graphics.drawRegion(frame, 0, 0, frameWidth, frameHeight, 2, x, y, 0);
            return;
        }

        Image frame = frames[frameIndex];
        graphics.drawImage(frame, x, y, 0);
    }

    public final void update() {
        // Each frame lasts frameDelay / frameCount ms, so 400 over 4 frames advances after more
        // than 100 ms; one frame or a zero delay never advances, and because lastFrameTime starts
        // at 0 the first call advances at once.
        if (frameCount > 1 && frameDelay > 0 &&
                System.currentTimeMillis() - lastFrameTime > frameDelay / frameCount) {
            frameIndex++;
            lastFrameTime = System.currentTimeMillis();
            if (frameIndex >= frameCount) {
                frameIndex = 0;
            }
        }
    }
}
