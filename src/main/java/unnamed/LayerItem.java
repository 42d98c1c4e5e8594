/*
 * Records one overlay image on a MapLayer, with its offset from the layer, its blink period, and
 * the timer and flag that MapLayer.tick toggles.
 */
package unnamed;

import javax.microedition.lcdui.Image;

final class LayerItem {

	public int period;

	public Point anchor;

	public boolean visible;

	final MapLayer owner;

	Image image;

	int elapsed;

	public LayerItem(MapLayer layer, int period, Point anchor, Image img) {
		this.owner = layer;
		this.period = period;
		this.anchor = anchor;
		this.image = img;
	}
}
