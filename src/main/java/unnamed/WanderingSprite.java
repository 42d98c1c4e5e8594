/*
 * Moves a sprite between random points inside a Path area. It waits a random number of seconds,
 * picks a target, and steps one pixel per tick on each axis until it arrives, then picks a new
 * wait. While walking it draws its animation, mirrored when heading left; while waiting it draws
 * the still image.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class WanderingSprite extends BaseSprite {
	
	private Image image;

	private Path area;

	private int waitTime;

	private boolean hasTarget;

	private boolean moving;

	private int speed;

	private int timer;

	public WanderingSprite(int id, int x, int y, Animation anim, int width, int height, 
			Image img, Path area) {
		super(id, x, y, anim, width, height);
		this.moving = false;
		this.hasTarget = false;
		this.speed = 1;
		this.timer = 0;
		this.image = img;
		this.area = area;
		this.waitTime = Random.range(1, 10) * 1000;
	}

	public final void paint(GraphicsContext g, int wx, int wy) {
		if (this.moving) {
			super.paint(g, wx, wy);
		} else {
			if (this.anim.mirrored) {
				// transform 2 draws the still image mirrored
				g.drawRegion(this.image, 0, 0, this.image.getWidth(),
						this.image.getHeight(), 2, this.x - wx, this.y - wy, 0);
			} else {
				g.drawImage(this.image, this.x - wx, this.y - wy, 0);
			}
		}
	}

	public final void tick(int timePassed) {
		super.tick(timePassed);
		// The wait timer runs only while no target is set, so the wait starts over after each
		// arrival.
		if (!this.hasTarget) {
			this.timer += timePassed;
		}
		if (this.timer > this.waitTime) {
			// choose a new random target inside the area
			this.timer = 0;
			int tx = Random.range(this.area.getLeft(), this.area.getRight()
					- this.width - 2);
			int ty = Random.range(this.area.getTop(), this.area.getBottom()
					- this.height - 2);
			if (tx < this.area.getLeft()) {
				tx = this.area.getLeft();
			}
			if (ty < this.area.getTop()) {
				ty = this.area.getTop();
			}
			this.targetX = tx;
			this.targetY = ty;
			this.deltaX = this.targetX - this.x;
			this.deltaY = this.targetY - this.y;
			// A target equal to the current position leaves hasTarget false, so the timer restarts
			// with the same waitTime.
			this.hasTarget = this.deltaX != 0 || this.deltaY != 0;
			if (this.deltaX < 0) {
				this.anim.mirrored = true;
			} else {
				this.anim.mirrored = false;
			}
		}
		if (this.hasTarget && (this.deltaX != 0 || this.deltaY != 0)) {
			this.moving = true;
			// The axes move independently, so the path runs diagonally until one coordinate
			// matches and then straight.
			if (this.x != this.targetX) {
				if (this.deltaX > 0) {
					if (this.x + this.speed <= this.targetX) {
						this.x += this.speed;
					} else {
						this.x++;
					}
				} else if (this.x - this.speed >= this.targetX) {
					this.x -= this.speed;
				} else {
					this.x--;
				}
			}
			if (this.y != this.targetY) {
				if (this.deltaY > 0) {
					if (this.y + this.speed <= this.targetY) {
						this.y += this.speed;
					} else {
						this.y++;
					}
				} else if (this.y - this.speed >= this.targetY) {
					this.y -= this.speed;
				} else {
					this.y--;
				}
			}
			if (this.x == this.targetX && this.y == this.targetY) {
				this.moving = false;
				this.hasTarget = false;
				this.deltaX = 0;
				this.deltaY = 0;
				this.waitTime = Random.range(1, 10) * 1000;
			}
		}
	}
}
