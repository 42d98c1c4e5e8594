/*
 * Moves a character through a list of points. After a random wait below maxInterval, it targets
 * the list's current point and walks there at a speed scaled by elapsed time. It then moves the
 * list's index on to the next point, wrapping to 0. The index lives in the IndexedList, so every
 * holder of the same list shares it.
 */
package unnamed;

public final class RandomWalkScreen extends PlayerSprite {

	private IndexedList positions;

	private int maxInterval;

	private int nextInterval;

	private int elapsed;

	public RandomWalkScreen(int id, int x, int y, CharacterNameLabel nt, IndexedList positions, int maxInterval) {
		super(id, x, y, nt);
		this.elapsed = 0;
		this.nextInterval = 0;
		this.positions = positions;
		// This is 60 divided by 1000 in FixedMath form, so a 50 ms tick moves about 3 pixels.
		this.baseSpeed = FixedMath.divide(FixedMath.toFixed(60), FixedMath.toFixed(1000));
		this.maxInterval = maxInterval;
		this.nextInterval = Random.range(0, maxInterval);
	}
	
	public final void tick(int timePassed) {
		super.tick(timePassed);
		this.elapsed += timePassed;
		// With a null or empty list the wait still restarts, so the character keeps checking
		// without moving.
		if (this.elapsed > this.nextInterval) {
			if ((this.positions != null) && (this.positions.items.size() > 0)) {
				Point p = (Point) this.positions.items.elementAt(this.positions.index);
				setTargetPosition(p);
				this.nextInterval = Random.range(0, this.maxInterval);
			}
			this.elapsed = 0;
		}
	}
	
	public final void moveTowardTarget(int timePassed) {
		this.moveSpeed = FixedMath.toInt(FixedMath.multiply(FixedMath
				.toFixed(timePassed), this.baseSpeed));
		if (this.deltaX != 0 || this.deltaY != 0) {
			if (this.x != this.targetX) {
				if (this.deltaX > 0) {
					// Each axis clamps to the target instead of stepping past it, which lets the
					// equality check below detect arrival.
					if (this.x + this.moveSpeed < this.targetX) {
						this.x += this.moveSpeed;
					} else {
						this.x = this.targetX;
					}
				} else if (this.x - this.moveSpeed > this.targetX) {
					this.x -= this.moveSpeed;
				} else {
					this.x = this.targetX;
				}
			}
			if (this.y != this.targetY) {
				if (this.deltaY > 0) {
					if (this.y + this.moveSpeed < this.targetY) {
						this.y += this.moveSpeed;
					} else {
						this.y = this.targetY;
					}
				} else if (this.y - this.moveSpeed > this.targetY) {
					this.y -= this.moveSpeed;
				} else {
					this.y = this.targetY;
				}
			}
			if (this.x == this.targetX && this.y == this.targetY) {
				this.facingRight = this.defaultFacingRight;
				// advance to the next position, wrapping around
				this.positions.index++;
				if (this.positions.index >= this.positions.items.size()) {
					this.positions.index = 0;
				}
				this.autoMoving = false;
				this.deltaX = 0;
				this.deltaY = 0;
			}
		}
	}
}
