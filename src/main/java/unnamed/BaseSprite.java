/*
 * Base for every on-screen object in the room. It holds a position, a size, an optional Animation,
 * a caption and hit-box insets, and it supplies default per-frame, input and drawing hooks that
 * subclasses override. Positions are world pixels, and paint subtracts the caller's offset to get
 * screen coordinates.
 */
package unnamed;

public class BaseSprite
{
	public int kind;
	public int x;
	public int y;
	public int height;
	public int width;
	public Animation anim;
	public int stepLimit;
	public int steps;
	public int targetX;
	public int deltaX;
	public int targetY;
	public int deltaY;
	public GameRoom owner;
	public boolean animating = false;
	public boolean flipped = true;
	public int frameTimer;
	String caption = "";
	public boolean hasCaption;
	public boolean removed;
	public Bounds hitBox;

	public final void setCaption(String t) {
		hasCaption = true;
		caption = t;
	}

	/**
	 * The hit box starts with zero insets, and owner stays null until it is assigned. Subclasses
	 * that read owner need it set first.
	 */
	public BaseSprite(int k, int xParm, int yParm, Animation animationParm, int widthParm, int heightParm) {
		frameTimer = 1;
		caption = "";
		hasCaption = false;
		removed = false;
		hitBox = new Bounds(0, 0, 0, 0); 
		kind = k;
		this.x = xParm;
		this.y = yParm;
		anim = animationParm;
		height = heightParm;
		width = widthParm;
		owner = null;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	/**
	 * Advances the animation by one update per call; deltaTime is not used here.
	 */
	public void tick(int deltaTime) {
		if(anim != null) anim.update();
	}

	public boolean onKey(int k) {
		return true;
	}

	public boolean onKeyReleased(int keyCode) {
		return false;
	}

	public boolean onDirectionKey(int keyCode) {
		return false;
	}

	public void paint(GraphicsContext c, int offsetX, int offsetY) {
		if (anim != null) {
			anim.draw(c, x - offsetX, y - offsetY, true);
		}
	}

	public int getHeight() {
		return height;
	}
}
