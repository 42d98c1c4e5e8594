/*
 * Sends a walk animation from the source player to the target player and freezes the target. Once
 * the animation arrives, it draws two idle frames on opposite points of an ellipse around the
 * target spot, and they swing back and forth on each update. When Chaser reports finished, the
 * target is unfrozen.
 */
package unnamed;

public final class PendulumEffect extends Chaser {

	private PlayerSprite target;
	private int offsetX2;
	private int offsetY2;
	private int halfWidth;
	private int halfHeight;
	private int phase;
	private int ySquared;
	/**
	 * mirrorX and mirrorY hold the point opposite offsetX2, offsetY2 through the centre, so the
	 * two frames always stay diametrically apart.
	 */
	private int mirrorX;
	private int mirrorY;
	private int speed = 5000;
	private boolean forward = true;

	public PendulumEffect(PlayerSprite source, PlayerSprite target, Animation walkAnimation, Animation idleAnimation, int mode) {
		super(source.x - CharacterNameLabel.avatarWidth / 2 + 10, source.y - CharacterNameLabel.avatarHeight / 2 - 9, 25, 10, target.x - CharacterNameLabel.avatarWidth / 2 + 10, target.y
				- CharacterNameLabel.avatarHeight / 2 - 9, walkAnimation, idleAnimation, 3000);
		this.target = target;
		this.halfWidth = super.height / 2;
		this.halfHeight = this.width / 2;
		this.offsetX2 = 0;
		this.phase = FixedMath.toFixed(this.halfWidth);
		this.target.frozen = true;
		this.maxSpeed = FixedMath.divide(FixedMath.toFixed(80), FixedMath.toFixed(1000));
		this.speedFactor = FixedMath.divide(FixedMath.toFixed(80), FixedMath.toFixed(1000));
	}

	public final void update(int delta) {
		if (this.x == this.targetX && this.y == this.targetY) {
			// Reaching either end of the horizontal range reverses speed and flips forward, which
			// flips the sign of offsetY2; one pass runs along one half of the ellipse and the
			// return along the other, so the frames go round a full loop. Each call steps a fixed
			// 5000 fixed-point units, regardless of delta.
			if (this.offsetX2 >= this.halfWidth) {
				this.speed = -5000;
				this.forward = !this.forward;
			}

			if (this.offsetX2 <= -this.halfWidth) {
				this.speed = 5000;
				this.forward = !this.forward;
			}

			this.phase += this.speed;
			this.offsetX2 = FixedMath.toInt(this.phase);
			// point on an ellipse: y^2 = (a^2 * b^2 - b^2 * x^2) / a^2
			this.ySquared = (this.halfWidth
					* this.halfWidth
					* this.halfHeight
					* this.halfHeight - this.halfHeight
					* this.halfHeight
					* this.offsetX2
					* this.offsetX2)
					/ (this.halfWidth * this.halfWidth);
			// With halfWidth 5, halfHeight 12 and offsetX2 3, ySquared is (3600 - 1296) / 25 = 92
			// after integer division, about 9.6 squared before FixedMath.toInt.
			this.offsetY2 = FixedMath.toInt(FixedMath.sqrt(FixedMath.toFixed(this.ySquared)));
			if (!this.forward) {
				this.offsetY2 = -this.offsetY2;
			}

			this.mirrorX = -this.offsetX2;
			this.mirrorY = -this.offsetY2;
			this.target.showEmote(11);
		}

		super.update(delta);
		if (super.finished) {
			this.target.frozen = false;
		}

	}

	public final void render(GraphicsContext graphics, int offsetX, int offsetY) {
		if (!super.finished) {
			if (this.x != this.targetX || this.y != this.targetY) {
				super.walkFrames.draw(graphics, this.x - offsetX, this.y - offsetY, true);
				return;
			}

			super.idleFrames.draw(graphics, this.targetX - offsetX + this.offsetX2, this.targetY - offsetY + this.offsetY2, true);
			super.idleFrames.draw(graphics, this.targetX - offsetX + this.mirrorX, this.targetY - offsetY + this.mirrorY, true);
		}

	}
}
