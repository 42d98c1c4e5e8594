/*
 * Plays a two-player heart exchange. The second player walks up beside the frozen first one, and
 * both are hidden while ten bubble frames build up and blink. Then both reappear with emotes,
 * facing each other, and each gets a rising result label added to the room. The constructor sets
 * the walk target, update waits for arrival and then advances the bubble timer, and render draws
 * the bubbles.
 */
package unnamed;

import dalnerel.controller.AppController;

public final class HeartExchange extends unnamed.Actor {
	private PlayerSprite second;
	private PlayerSprite first;
	private GameRoom scene;
	private String secondResult;
	private String firstResult;

	private Animation frameA, frameB;
	private int bubbleCount = 0;
	private int bubbleTimer = 0;
	
	private boolean showing = true;
	private boolean leftSide;
	private boolean started;
	private boolean flipped;

	private int elapsedTime = 0;
	public HeartExchange(PlayerSprite act1, PlayerSprite act2, String act1Result, String act2Result, Animation a, Animation b, int time, GameRoom level) {
		super(act1.x - CharacterNameLabel.avatarWidth + 10, act1.y - CharacterNameLabel.avatarHeight + 15, 0, 0, 1500);
		first = act1;
		second = act2;
		scene = level;
		firstResult = act1Result;
		secondResult = act2Result ;
		this.frameA = a;
		this.frameB = b;
		this.fullDuration = 1500;
		first.setFrozen(true);
		// the second player walks up beside the first one
		if (act2.x > act1.x) {
			// flipped records that the second player started to the right. It later decides facing
			// and label offsets.
			flipped = true;
			act2.targetX = act1.x + CharacterNameLabel.avatarWidth / 2;
		} else {
			act2.targetX = act1.x - CharacterNameLabel.avatarWidth / 2;
		}
		act2.targetY = act1.y;
		act2.deltaX = act2.targetX - act2.x;
		act2.deltaY = act2.targetY - act2.y;
		act2.autoMoving = true;
	}

	public final void update(int deltaTime) {
		// Arrival requires x and y to match the target exactly, so the sequence stays idle until
		// the walk lands on those coordinates.
		if (second.targetX == second.x && second.targetY == second.y && !started) {
			second.setFrozen(true);
			second.setHidden(true);
			first.setHidden(true);
			
			started = true;
		}

		if (started) {
			bubbleTimer += deltaTime;
			if (bubbleTimer > 120 && bubbleCount != 10) {
				bubbleTimer = 0;
				if (bubbleCount < 10) {
					bubbleCount++;
				}

				// leftSide flips with each new bubble. After ten flips it is back to false, so the
				// blinking phase always draws frameB.
				leftSide = !leftSide;
			}
			if (bubbleTimer > 100 && bubbleCount >= 10) {
				bubbleTimer = 0;
				showing = !showing;
			}

			if (bubbleCount >= 10) {
				elapsedTime += deltaTime;
			}
			// The !finished guard makes the emotes and labels happen once. Each label starts 20
			// pixels above its player and rises 40 pixels over 2000.
			if (bubbleCount >= 10 && elapsedTime > fullDuration && !finished) {
				first.setFrozen(false);
				first.setHidden(false);
				first.showEmote(23);

				second.setFrozen(false);
				second.setHidden(false);
				second.showEmote(10);
				
				// Without flipped, the second player is on the left, so it faces right and its
				// label shifts 5 pixels left.
				if (!flipped) {
					TextLabel2 a1 = new TextLabel2(second.x - 5, second.y - 20, second.x - 5, second.y - 60, 2000, AppController.getFont(), secondResult);
					scene.addOverlay(a1);
					TextLabel2 a2 = new TextLabel2(first.x + 5, first.y - 20, first.x + 5, first.y - 60, 2000, AppController.getFont(), firstResult);
					scene.addOverlay(a2);
					first.facingRight = false;
					second.facingRight = true;
				} else {
					TextLabel2 a1 = new TextLabel2(second.x + 5, second.y - 20, second.x + 5, second.y - 60, 2000, AppController.getFont(), secondResult);
					scene.addOverlay(a1);
					TextLabel2 a2 = new TextLabel2(first.x - 5, first.y - 20, first.x - 5, first.y - 60, 2000, AppController.getFont(), firstResult);
					scene.addOverlay(a2);
					first.facingRight = true;
					second.facingRight = false;
				}
				
				finished = true;
			}
		}
	}

	public final void render(GraphicsContext c, int offsetX, int offsetY) {
		if (!showing || finished) {
			return;
		}
		for (int i = 0; i < bubbleCount; i++) {
			if (leftSide) {
				frameA.draw(c, x - offsetX, y - offsetY, true);
			} else {
				frameB.draw(c, x - offsetX, y - offsetY, true);
			}
		}
	}
}
