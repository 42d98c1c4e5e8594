package unnamed;

/** A timed effect drawn over a map (thrown items, hearts, fights, drifting clouds). */
public abstract class Actor {
    public int x;
    public int y;
    public int width;
    public int height;
    public int fullDuration;
    public boolean finished = false;

    /**
     * Nothing in this class sets finished. fullDuration keeps the length the effect was started
     * with.
     */
    public Actor(int x, int y, int width, int height, int duration) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.fullDuration = duration;
    }

    public abstract void update(int delta);

    public abstract void render(GraphicsContext g, int offsetX, int offsetY);
}
