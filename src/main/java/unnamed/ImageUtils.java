package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Repeats an image to fill a width or a height; the result is a mutable image, black where the image is transparent (as the rooms' own background). */
public final class ImageUtils {

    public static Image tileHorizontally(Image src, int width) {
        Image out = Image.createImage(width, src.getHeight());
        Graphics g = out.getGraphics();
        // The black fill shows through transparent pixels of the copies.
        g.setColor(0);
        g.fillRect(0, 0, out.getWidth(), out.getHeight());
        // src must be wider than zero or this never ends. The last copy may be cut off: a width of
        // 50 with a 20-pixel image draws copies at 0, 20 and 40.
        for (int x = 0; x < width; x += src.getWidth()) {
            g.drawImage(src, x, 0, 0);
        }
        return out;
    }

    public static Image tileVertically(Image src, int height) {
        Image out = Image.createImage(src.getWidth(), height);
        Graphics g = out.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, out.getWidth(), out.getHeight());
        for (int y = 0; y < height; y += src.getHeight()) {
            g.drawImage(src, 0, y, 0);
        }
        return out;
    }
}
