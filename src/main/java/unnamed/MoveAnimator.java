/*
 * Moves a point in a straight line from a start to an end over a given time in milliseconds, using
 * FixedMath fixed-point values. The constructor works out a per-millisecond step on each axis, and
 * advance is called each frame with the frame time. advance reports every new position to onMove
 * and calls onArrive once, when both axes have reached the end; subclasses supply the drawing and
 * both callbacks.
 */
package unnamed;

public abstract class MoveAnimator {
	private int startX;
	private int startY;
	private int endX;
	private int endY;
	private final int stepX;
	private final int stepY;
	private int curX;
	private int curY;
	public boolean done;
	private boolean reachedX;
	private boolean reachedY;
	private int elapsed;
	private int offsetX;
	private int offsetY;
	private int prevX;
	private int prevY;

	public MoveAnimator(final int startX, final int startY, final int endX, final int endY, final int duration) {
		this.done = false;
		this.reachedX = false;
		this.reachedY = false;
		this.elapsed = 0;
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
		this.curX = startX;
		this.curY = startY;
		final int distanceX = FixedMath.toFixed(endX - startX);
		final int distanceY = FixedMath.toFixed(endY - startY);
		final int time = FixedMath.toFixed(duration);
		// Pixels per millisecond: from 0 to 100 over 500 ms the step is 0.2.
		this.stepX = FixedMath.divide(distanceX, time);
		this.stepY = FixedMath.divide(distanceY, time);
		this.done = false;
	}

	public abstract void draw(final GraphicsContext graphicsContext);

	public void draw(final GraphicsContext graphicsContext, final int dx) {
	}

	public void draw(final GraphicsContext graphicsContext, final int dx, final int dy) {
	}

	/**
	 * The position is worked out again from the total elapsed time rather than added up step by
	 * step, so rounding does not build up. After 250 ms of the 0 to 100 move, x is 50.
	 */
	public final void advance(final int delta) {
		this.elapsed += delta;
		if (!this.done) {
			if (!this.reachedX) {
				this.prevX = this.curX;
				this.offsetX = FixedMath.toInt(FixedMath.multiply(FixedMath.toFixed(this.elapsed), this.stepX));
				this.curX = this.startX + this.offsetX;
				// An axis counts as arrived once the end lies between its previous and new
				// position in either direction. An axis with no distance arrives on the first
				// call, and a long frame can leave the last reported value past the end: with 600
				// ms elapsed, x is 120.
				if ((this.endX >= this.prevX && this.endX <= this.curX) || (this.endX >= this.curX && this.endX <= this.prevX)) {
					this.reachedX = true;
				}
			}
			if (!this.reachedY) {
				this.prevY = this.curY;
				this.offsetY = FixedMath.toInt(FixedMath.multiply(FixedMath.toFixed(this.elapsed), this.stepY));
				this.curY = this.startY + this.offsetY;
				if ((this.endY >= this.prevY && this.endY <= this.curY) || (this.endY >= this.curY && this.endY <= this.prevY)) {
					this.reachedY = true;
				}
			}
			this.onMove(this.curX, this.curY);
			// done stops any further callbacks, so onArrive runs only once.
			if (this.reachedX && this.reachedY) {
				this.onArrive();
				this.done = true;
			}
		}
	}

	public final int getEndX() {
		return this.endX;
	}

	public final int getEndY() {
		return this.endY;
	}

	protected abstract void onMove(final int x, final int y);

	protected abstract void onArrive();
}
