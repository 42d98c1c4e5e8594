/*
 * Shows hearts appearing one by one around a frozen player, then blinks the full ring and
 * finishes, unfreezing the player. update adds a heart every 120+ ms until ten are shown, then
 * toggles visibility every 100+ ms and counts fullDuration from that point. render draws the first
 * count positions from the two offset tables.
 */
package unnamed;

public final class HeartBurst extends unnamed.Actor {
	private Animation frames;
	private PlayerSprite target;
	private int[] offsetsX = { 51, 77, 98, 95, 75, 52, 27, 8, 4, 25 };
	private int[] offsetsY = { 9, 2, 21, 50, 71, 81, 70, 50, 22, 3 };
	private int count = 0;
	private int timer = 0;
	private boolean visible = true;

	private int elapsedTime = 0;

	private int offsetX = 30;
	private int offsetY = 30;

	public HeartBurst(PlayerSprite act, Animation a, int time) {
		super(act.x - CharacterNameLabel.avatarWidth, act.y - CharacterNameLabel.avatarHeight, 0, 0, 1500);
		target = act;
		frames = a;
		this.fullDuration = 1500;
		this.target.setFrozen(true);
	}

	public final void update(int deltaTime) {
		
		timer += deltaTime;
		if (timer > 120 && count != 10) {
			timer = 0;
			if (count < 10) {
				count++;
			}
		}

		if (timer > 100 && count == 10) {
			timer = 0;
			visible = !visible;
		}

		if (count == 10) {
			elapsedTime += deltaTime;
		}

		if (count == 10 && elapsedTime > fullDuration) {
			finished = true;
			target.frozen = false;
		}
	}

	public final void render(GraphicsContext c, int offsetX, int offsetY) {
		int x2 = offsetX + this.offsetX;
		int y2 = offsetY + this.offsetY;
		if (!visible || finished) {
			return;
		}
		// Each heart is drawn at its table offset, shifted 30 pixels left and up from the actor's
		// position.
		for (int i = 0; i < count; i++) {
			frames.draw(c, x - x2 + offsetsX[i], y - y2 + offsetsY[i], true);
		}
	}
}
