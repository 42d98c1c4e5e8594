package unnamed;

/** One drifting piece of an Overlay. */
final class Flake {
    int x;
    int y;
    int speed;

    /**
     * Fields are package-private and changed in place by code in this package.
     */
    Flake(Overlay overlay, int x, int y, int speed) {
        this.x = x;
        this.y = y;
        this.speed = speed;
    }
}
