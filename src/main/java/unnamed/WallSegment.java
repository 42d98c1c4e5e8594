/*
 * Turns a wall given by two tile endpoints into a pixel line and draws it in red, three pixels
 * thick. The constructor scales tiles by 16 and picks start and end corners or tile centers
 * according to the direction.
 */
package unnamed;

public final class WallSegment extends unnamed.BaseSprite {
	public WallSegment(int k, int xParm, int yParm, int x2Parm, int y2Parm) {
		super(k, xParm, yParm, null, 80, 9999);
		x1 = xParm;
		y1 = yParm;
		x2 = x2Parm;
		y2 = y2Parm;

		// tile coordinates to pixels, 16 pixels per tile
		this.x = x1 * 16;
		this.y = y1 * 16;
		this.endX = x2 * 16;
		this.endY = y2 * 16;

		// A vertical wall runs down the tile centers to the bottom of the end tile, so tiles 2,3
		// to 2,6 give 40,48 to 40,112. Equal endpoints also take this branch.
		if (x1 == x2) {
			this.x += 8;
			this.endX += 8;
			this.endY += 16;
		}
		else if (y1 == y2) {
			this.y += 8;
			this.endX += 16;
			this.endY += 8;
		}
		else if (x2 > x1 && y2 > y1) {
			this.endX += 16;
			this.endY += 16;
		}
		else if (x2 > x1 && y2 < y1) {
			this.y += 16;
			this.endX += 16;
		}
		else if (x2 < x1 && y2 > y1) {
			this.x += 16;
			this.endY += 16;
		}
		else if (x2 < x1 && y2 < y1) {
			this.y += 16;
			this.x += 16;
		}
	}

	private int x1 = 0;
	private int y1 = 0;
	private int x2 = 0;
	private int y2 = 0;
	private int endX = 0;
	private int endY = 0;

	public final void paint(GraphicsContext c, int offsetX, int offsetY) {
		c.setColor(0xFF0000);
		c.drawLine(x - offsetX, y - offsetY, endX - offsetX, endY - offsetY);

		// Horizontal walls are thickened with copies above and below; every other wall gets copies
		// left and right.
		if (y1 == y2) {
			c.drawLine(x - offsetX, y - offsetY + 1, endX - offsetX, endY - offsetY + 1);
			c.drawLine(x - offsetX, y - offsetY - 1, endX - offsetX, endY - offsetY - 1);
		} else {
			c.drawLine(x - offsetX + 1, y - offsetY, endX - offsetX + 1, endY - offsetY);
			c.drawLine(x - offsetX - 1, y - offsetY, endX - offsetX - 1, endY - offsetY);
		}
	}
}
