/*
 * Draws a tile map once into an off-screen image with drawMap, then paints that image each frame
 * along with overlay items that hop one pixel on their own periods. drawMap must run before the
 * first paint, because paint draws mapImage.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MapLayer extends VisualSprite {

	private Image mapImage;

	private Vector items = new Vector();

	public MapLayer(int id, int x, int y, int width, int height) {
		super(id, x, y, null, width, height);
		this.hitBox = new Bounds(2, 2, 4, 2);
	}

	public final void drawMap(byte[][] mapData, SpriteFrame[] mapTiles, int tileWidth, int tileHeight) {
		// The grid size comes from the layer's width and height in 24-pixel cells, not from
		// tileWidth or tileHeight. Each tile is placed by its own image size, and mapData needs at
		// least that many rows and columns.
		int mapCols = width / 24;
		int mapRows = height / 24;
		this.mapImage = Image.createImage(width, height);
		Graphics g = this.mapImage.getGraphics();
		
		for (int r = 0; r < mapRows; r++) {
			for (int c = 0; c < mapCols; c++) {
				if (mapData[r][c] == 0) {
					continue;
				}
				
				// tile numbers are stored as unsigned bytes, starting at 1
				int value = mapData[r][c];
				if (value < 0) {
					// A byte of -1 becomes 255 and then index 254, while a stored 1 maps to tile
					// 0. Out-of-range indexes and tiles without an image are skipped.
					value = value + 128 + 128;
				}
				value = value - 1;
				
				if ((value >= 0) && (value < mapTiles.length)) {
					Image tileImage = mapTiles[value].image;
					if (tileImage != null) {
						g.drawImage(tileImage, c * tileImage.getWidth(), r * tileImage.getHeight(), 0);
					}
				}
			}
		}
	}
	
	public final int getY() {
		return 0;
	}

	public final void addItem(Point anchor, int period, Image img) {
		this.items.addElement(new LayerItem(this, period, anchor, img));
	}

	public final void clearItems() {
		this.items = new Vector();
	}
	
	public final void paint(GraphicsContext g, int wx, int wy) {
		g.drawImage(this.mapImage, this.x - wx, this.y - wy, 0);
		for (int i = 0; i < this.items.size(); i++) {
			LayerItem li = (LayerItem) this.items.elementAt(i);
			if (li.visible) {
				g.drawImage(li.image,
						(li.owner.x - wx) + li.anchor.x,
						(li.owner.y - wy) + li.anchor.y + 1, 0);
			} else {
				g.drawImage(li.image,
						(li.owner.x - wx) + li.anchor.x,
						(li.owner.y - wy) + li.anchor.y, 0);
			}
		}
	}

	public final void tick(int timePassed) {
		super.tick(timePassed);
		for (int i = 0; i < this.items.size(); i++) {
			LayerItem li = (LayerItem) this.items.elementAt(i);
			li.elapsed += timePassed;
			// With period 500 and 100 ms ticks, elapsed reaches 600 on the sixth tick and the flag
			// flips.
			if (li.elapsed > li.period) {
				li.elapsed = 0;
				li.visible = !li.visible;
			}
		}
	}
}
