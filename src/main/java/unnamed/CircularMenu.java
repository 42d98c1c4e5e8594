/*
 * Arranges a set of IconButtons on a ring and turns the ring when the selection changes.
 * layoutItems places the anchor item at a point and derives each following item by rotating the
 * previous one through 360/n degrees, wrapping from the last index back to 0. handleKey calls
 * moveUp or moveDown, which change the selected index and set moving. update then advances
 * scrollPos from elapsed time, and paint rebuilds the ring from scrollPos until the selected item
 * reaches the vertical offset, where it becomes the new anchor. update also grows offset by a
 * halving speed, and onShow restarts that settle.
 */
package unnamed;

public final class CircularMenu extends ScrollList {
    private int offset; // Vertical offset
    private int angle; // Angle between adjacent items
    private int[] xPositions; // X-coordinates of items
    private int[] yPositions; // Y-coordinates of items
    /**
     * Cumulative angle per item in whole degrees, so steps[i] is i times the per-item angle;
     * steps[0] stays 0.
     */
    private int[] steps;
    private IconButton[] buttons; // Menu items
    private int fullCircle = FixedMath.toFixed(360);
    /**
     * Every other position is derived from this one, so it must stay a valid index of buttons.
     */
    private int anchor = 0; // Index of the item at the anchor position
    /**
     * Starts equal to baseSpeed and is halved by each update after 300 time units, so 36 gives 18,
     * 9, 4, 2, 1, 0; each halved value is added to offset.
     */
    private int speed = 0;
    /**
     * Also serves as the ring radius in paint, both when placing the anchor and when recovering
     * scrollPos.
     */
    private int baseSpeed;
    private boolean moving = false;
    /**
     * 0 after moveDown, which makes update increase scrollPos; 1 after moveUp, which makes it
     * decrease.
     */
    private int direction = 0;
    /**
     * Presses since the ring last stopped; from the second press on, speedFactor is 2.
     */
    private int streak = 0;
    private int scrollPos; // Scroll position
    /**
     * dirX and dirY hold the sine and cosine of the per-item angle, the rotation applied from one
     * item to the next.
     */
    private int dirX;
    private int dirY; // Direction vector
    private int selectedButton = 0;
    private int elapsed = 300; // Time elapsed
    private int speedFactor = 1; // Speed factor
    private int step = 0; // Rotation step for the current tick
    private int scale = 0; // Scale for scroll speed

    /**
     * Returns the id of the item chosen by the latest move, even while the ring is still turning.
     */
    public final int getSelected() {
        return buttons[selectedButton].id;
    }

    public CircularMenu() {
    }

    /**
     * items must be non-empty, since layoutItems divides by its length and writes index 0 as the
     * anchor.
     */
    public CircularMenu(int seed, IconButton[] items) {
        this.commands.visible = false;
        this.commands.setRightCommand(new ActionCommand(9999, "Đóng"));
        this.speed = 36;
        this.baseSpeed = 36;
        this.buttons = items;
        int length = items.length;
        this.xPositions = new int[length];
        this.yPositions = new int[length];
        this.steps = new int[length];
        // offset is still 0, so the anchor and every rotated copy of it start at (0, 0); the ring
        // only spreads out as update raises offset.
        this.layoutItems(offset);
        // 8000 over 1000 gives a scale of 8, so update turns each time unit into 8 units of
        // scrollPos.
        this.scale = FixedMath.divide(FixedMath.toFixed(8000), FixedMath.toFixed(1000));
    }

    public final void moveDown() {
        this.streak++;
        if (this.streak >= 2) {
            this.speedFactor = 2;
        } else {
            this.speedFactor = 1;
        }
        this.moving = true;
        this.direction = 0;
        // Wraps below 0 to the last index; with 4 items, index 0 goes to 3.
        this.selectedButton--;
        if (this.selectedButton < 0) {
            this.selectedButton = xPositions.length - 1;
        }
    }

    public final void moveUp() {
        this.streak++;
        if (this.streak >= 2) {
            this.speedFactor = 2;
        } else {
            this.speedFactor = 1;
        }
        this.moving = true;
        this.direction = 1;
        this.selectedButton++;
        // Wraps past the last index to 0; with 4 items, index 3 goes to 0.
        if (this.selectedButton > this.xPositions.length - 1) {
            this.selectedButton = 0;
        }
    }

    /**
     * Restarts the settle: speed returns to baseSpeed and offset to 0, so the following updates
     * rebuild the ring from a zero anchor height.
     */
    public final void onShow() {
        this.moving = false;
        this.speed = this.baseSpeed;
        this.offset = 0;
    }

    private void layoutItems(int pos) {
        this.angle = FixedMath.divide(this.fullCircle, FixedMath.toFixed(this.buttons.length));
        this.xPositions[this.anchor] = FixedMath.toFixed(0);
        this.yPositions[this.anchor] = FixedMath.toFixed(pos);
        this.dirX = 0;
        this.dirY = 0;
        int degrees = FixedMath.toInt(angle);
        int idx = 1;
        while (true) {
            if (idx >= this.steps.length) {
                // For 2, 3, 4, 5, 6 and 8 items the sine and cosine come from this table; other
                // counts, such as 7 items (51 degrees after truncation), call sine and cosine of
                // angle.
                switch (degrees) {
                    case 45:
                        this.dirX = FixedMath.parseFixed("0.71");
                        this.dirY = FixedMath.parseFixed("0.71");
                        break;
                    case 60:
                        this.dirX = FixedMath.parseFixed("0.86");
                        this.dirY = FixedMath.parseFixed("0.5");
                        break;
                    case 72:
                        this.dirX = FixedMath.parseFixed("0.95");
                        this.dirY = FixedMath.parseFixed("0.3");
                        break;
                    case 90:
                        this.dirX = FixedMath.toFixed(1);
                        this.dirY = FixedMath.toFixed(0);
                        break;
                    case 120:
                        this.dirX = FixedMath.parseFixed("0.86");
                        this.dirY = FixedMath.parseFixed("-0.5");
                        break;
                    case 180:
                        this.dirX = FixedMath.toFixed(0);
                        this.dirY = FixedMath.toFixed(-1);
                        break;
                    default:
                        this.dirX = FixedMath.sine(angle);
                        this.dirY = FixedMath.cosine(angle);
                        break;
                }
                // Each item is its predecessor rotated: x' = x*dirY - y*dirX, y' = x*dirX +
                // y*dirY. With 4 items, pos 34, dirX 1 and dirY 0, the items land at (0,34),
                // (-34,0), (0,-34), (34,0).
                for (int i2 = anchor + 1; i2 < this.buttons.length; i2++) {
                    int nx = FixedMath.subtract(FixedMath.multiply(xPositions[i2 - 1], dirY), FixedMath.multiply(yPositions[i2 - 1], dirX));
                    int ny = FixedMath.add(FixedMath.multiply(xPositions[i2 - 1], dirX), FixedMath.multiply(yPositions[i2 - 1], dirY));
                    xPositions[i2] = nx;
                    yPositions[i2] = ny;
                }
                // Items before the anchor continue the chain, with index 0 following the last
                // item, so the ring closes back around to the anchor.
                for (int i2 = 0; i2 < anchor; i2++) {
                    if (i2 == 0) {
                        int nx = FixedMath.subtract(FixedMath.multiply(xPositions[this.buttons.length - 1], dirY), FixedMath.multiply(yPositions[this.buttons.length - 1], dirX));
                        int ny = FixedMath.add(FixedMath.multiply(xPositions[this.buttons.length - 1], dirX), FixedMath.multiply(yPositions[this.buttons.length - 1], dirY));
                        xPositions[i2] = nx;
                        yPositions[i2] = ny;
                    } else {
                        int nx = FixedMath.subtract(FixedMath.multiply(xPositions[i2 - 1], dirY), FixedMath.multiply(yPositions[i2 - 1], dirX));
                        int ny = FixedMath.add(FixedMath.multiply(xPositions[i2 - 1], dirX), FixedMath.multiply(yPositions[i2 - 1], dirY));
                        xPositions[i2] = nx;
                        yPositions[i2] = ny;
                    }
                }
                return;
            }
            steps[idx] = steps[idx - 1] + degrees;
            idx++;
        }
    }

    @Override
    public final void paint(GraphicsContext g, int x, int y) {
        if (moving) {
            // The anchor goes on a circle of radius baseSpeed at angle scrollPos, so each change
            // update makes to scrollPos turns the whole ring.
            int xPos = FixedMath.multiply(FixedMath.toFixed(this.baseSpeed), FixedMath.cosine(this.scrollPos));
            int yPos = FixedMath.multiply(FixedMath.toFixed(this.baseSpeed), FixedMath.sine(this.scrollPos));
            this.xPositions[this.anchor] = xPos;
            this.yPositions[this.anchor] = yPos;
            for (int idx = this.anchor + 1; idx < this.buttons.length; idx++) {
                int nx = FixedMath.subtract(FixedMath.multiply(this.xPositions[idx - 1], this.dirY), FixedMath.multiply(this.yPositions[idx - 1], this.dirX));
                int ny = FixedMath.add(FixedMath.multiply(this.xPositions[idx - 1], this.dirX), FixedMath.multiply(this.yPositions[idx - 1], this.dirY));
                this.xPositions[idx] = nx;
                this.yPositions[idx] = ny;
            }
            for (int idx = 0; idx < this.anchor; idx++) {
                if (idx == 0) {
                    int nx = FixedMath.subtract(FixedMath.multiply(this.xPositions[this.buttons.length - 1], this.dirY), FixedMath.multiply(this.yPositions[this.buttons.length - 1], this.dirX));
                    int ny = FixedMath.add(FixedMath.multiply(this.xPositions[this.buttons.length - 1], this.dirX), FixedMath.multiply(this.yPositions[this.buttons.length - 1], this.dirY));
                    this.xPositions[idx] = nx;
                    this.yPositions[idx] = ny;
                } else {
                    int nx = FixedMath.subtract(FixedMath.multiply(this.xPositions[idx - 1], this.dirY), FixedMath.multiply(this.yPositions[idx - 1], this.dirX));
                    int ny = FixedMath.add(FixedMath.multiply(this.xPositions[idx - 1], this.dirX), FixedMath.multiply(this.yPositions[idx - 1], this.dirY));
                    this.xPositions[idx] = nx;
                    this.yPositions[idx] = ny;
                }
            }
            // y cancels out, so the rotation stops once the selected item's whole-unit y equals
            // offset; the selected item then becomes the anchor and streak restarts.
            if (y - FixedMath.toInt(this.yPositions[this.selectedButton]) == y - this.offset) {
                this.moving = false;
                this.anchor = this.selectedButton;
                this.streak = 0;
            }
            for (int idx = 0; idx < this.buttons.length; idx++) {
                // While turning, the target item is drawn highlighted rather than the old anchor.
                if (idx == this.selectedButton) {
                    this.buttons[idx].draw(g, x - FixedMath.toInt(this.xPositions[idx]), y - FixedMath.toInt(this.yPositions[idx]), true);
                } else {
                    this.buttons[idx].draw(g, x - FixedMath.toInt(this.xPositions[idx]), y - FixedMath.toInt(this.yPositions[idx]), false);
                }
            }
        } else {
            // While idle, scrollPos is recovered through arcCosine from the anchor's x divided by
            // the radius (the toFixed(x) terms cancel), so a later move starts from an angle
            // matching the anchor.
            this.scrollPos = FixedMath.arcCosine(FixedMath.divide(FixedMath.toFixed(x) - this.xPositions[this.anchor] - FixedMath.toFixed(x), FixedMath.toFixed(this.baseSpeed)));
            for (int idx = 0; idx < this.buttons.length; idx++) {
                if (idx == this.anchor) {
                    this.buttons[idx].draw(g, x - FixedMath.toInt(this.xPositions[idx]), y - FixedMath.toInt(this.yPositions[idx]), true);
                } else {
                    this.buttons[idx].draw(g, x - FixedMath.toInt(this.xPositions[idx]), y - FixedMath.toInt(this.yPositions[idx]), false);
                }
            }
        }
        // The commands are painted with the translation undone and then restored, so they sit at
        // the untranslated origin whatever translation the caller set.
        int tx = 0;
        int ty = 0;
        if (g.getTranslateX() != 0 || g.getTranslateY() != 0) {
            tx = g.getTranslateX();
            ty = g.getTranslateY();
        }
        g.translate(-tx, -ty);
        this.commands.paint(g);
        g.translate(tx, ty);
    }

    public final void update(int delta) {
        // With scale 8, a delta of 50 gives a step of 400, and 800 per tick while speedFactor is
        // 2.
        this.step = FixedMath.toInt(FixedMath.multiply(FixedMath.toFixed(delta), this.scale));
        if (this.moving) {
            if (this.direction == 0) {
                this.scrollPos += this.step * this.speedFactor;
            } else {
                this.scrollPos -= this.step * this.speedFactor;
            }
        }
        this.elapsed += delta;
        // elapsed starts at 300 and only grows, so every update with a positive delta takes this
        // branch. Offset then climbs 18, 27, 31, 33, 34, 34, and layoutItems rebuilds the ring
        // from (0, offset) each time.
        if (this.elapsed > 300) {
            this.speed /= 2;
            this.offset += this.speed;
            this.layoutItems(offset);
        }
    }

    /**
     * Key -8 moves to the previous item and -4 to the next, and both return true; any other code
     * goes to the commands, and their result is returned.
     */
    public final boolean handleKey(int keyCode) {
        switch (keyCode) {
            case -8:
                this.moveDown();
                return true;
            case -4:
                this.moveUp();
                return true;
            default:
                return this.commands.handleKey(keyCode);
        }
    }
}
