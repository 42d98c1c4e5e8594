/*
 * Holds an image with a tile size, and cuts an image into equal SpriteFrame tiles, left to right
 * within each row, rows top to bottom.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageTiles {
    public Image image;
    public int tileWidth;
    public int tileHeight;

    public ImageTiles(Image image, int tileWidth, int tileHeight) {
        this.image = image;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
    }
    public ImageTiles() {

    }
    // Cuts the image row by row into tiles; frame numbers start at 1.
    public static SpriteFrame[] split(Image src, int tileWidth, int tileHeight) {
        // Integer division drops partial tiles: a 100x50 image with 32x16 tiles gives 3 columns, 3
        // rows and 9 frames, and the leftover pixels are lost.
        int numCols = src.getWidth() / tileWidth;
        int numRows = src.getHeight() / tileHeight;
        SpriteFrame[] tiles = new SpriteFrame[numCols * numRows];

        int frameIndex = 1;
        int tileIndex = 0;
        for (int r=0;r<numRows;r++) {
            for (int c=0;c<numCols;c++) {
                int y = r*tileHeight;
                int x = c*tileWidth;
                // getGraphics needs this mutable image; drawing the source at -x,-y under the clip
                // copies just this tile.
                Image subImg = Image.createImage(tileWidth, tileHeight);
                Graphics g = subImg.getGraphics();
                g.setClip(0,0,tileWidth,tileHeight);
                g.drawImage(src, -x, -y, 0);
                tiles[tileIndex++] = new SpriteFrame(frameIndex++, subImg);
            }
        }
        return tiles;
    }

}
