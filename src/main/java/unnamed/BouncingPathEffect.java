/*
 * Moves a walk animation from the source player's spot toward the target player's spot, then shows
 * an idle animation that sits one pixel lower for every 200 ms spent at the target. Chaser handles
 * movement and finishing; this class adds the wait counter, and once Chaser reports finished it
 * unfreezes the target player.
 */
package unnamed;

public class BouncingPathEffect extends Chaser {

	private PlayerSprite target;
	private int cycles = 0;
	private int elapsed = 0;

	public BouncingPathEffect(PlayerSprite source, PlayerSprite target, Animation walkAnimation, Animation idleAnimation, int mode) {
		super(source.x - CharacterNameLabel.avatarWidth / 2 + 10, source.y - CharacterNameLabel.avatarHeight / 2 - 9, 25, 10, target.x - CharacterNameLabel.avatarWidth / 2 + 10, target.y
				- CharacterNameLabel.avatarHeight / 2 - 6, walkAnimation, idleAnimation, 3000);
		this.maxSpeed = FixedMath.divide(FixedMath.toFixed(80), FixedMath.toFixed(1000));
		this.speedFactor = FixedMath.divide(FixedMath.toFixed(80), FixedMath.toFixed(1000));
		this.target = target;
	}

	public final void update(int delta) {
		if (this.x == this.targetX && this.y == this.targetY) {
			// Time counts only while the sprite sits exactly on the target; with delta 150 twice,
			// elapsed reaches 300, cycles becomes 1, and the reset drops the extra 100 ms.
			this.elapsed += delta;
			if (this.elapsed >= 200) {
				++this.cycles;
				this.elapsed = 0;
			}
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

			super.idleFrames.draw(graphics, this.targetX - offsetX, this.targetY - offsetY + this.cycles, true);
		}

	}
}
