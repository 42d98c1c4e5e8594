package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Repeats an image to fill a width or a height; the result is a mutable image. */
public final class ImageUtils {

    public static Image tileHorizontally(Image src, int width) {
        Image out = Image.createImage(width, src.getHeight());
        Graphics g = out.getGraphics();
        for (int x = 0; x < width; x += src.getWidth()) {
            g.drawImage(src, x, 0, 0);
        }
        return out;
    }

    public static Image tileVertically(Image src, int height) {
        Image out = Image.createImage(src.getWidth(), height);
        Graphics g = out.getGraphics();
        for (int y = 0; y < height; y += src.getHeight()) {
            g.drawImage(src, 0, y, 0);
        }
        return out;
    }
}
