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

	public MoveAnimator(final int startX, final int startY, final int endX, final int endY, final int n) {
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
		final int fixed = FixedMath.toFixed(endX - startX);
		final int fixed2 = FixedMath.toFixed(endY - startY);
		final int fixed3 = FixedMath.toFixed(n);
		this.stepX = FixedMath.divide(fixed, fixed3);
		this.stepY = FixedMath.divide(fixed2, fixed3);
		this.done = false;
	}

	public abstract void draw(final GraphicsContext p0);

	public void draw(final GraphicsContext graphicsContext, final int n) {
	}

	public void draw(final GraphicsContext graphicsContext, final int n, final int n2) {
	}

	public final void advance(final int n) {
		this.elapsed += n;
		if (!this.done) {
			if (!this.reachedX) {
				this.prevX = this.curX;
				this.offsetX = FixedMath.toInt(FixedMath.multiply(FixedMath.toFixed(this.elapsed), this.stepX));
				this.curX = this.startX + this.offsetX;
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

	protected abstract void onMove(final int p0, final int p1);

	protected abstract void onArrive();
}
