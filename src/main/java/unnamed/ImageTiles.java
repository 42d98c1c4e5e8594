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
        int previewWidth = src.getWidth();
        int previewHeight = src.getHeight();
        int numCols = previewWidth / tileWidth;
        int numRows = previewHeight / tileHeight;
        SpriteFrame[] tiles = new SpriteFrame[numCols * numRows];

        int _clip_y;
        int _clip_x;
        Image _src = src;
        int _tileHeight = tileHeight;
        int _tileWidth = tileWidth;
        int _numRows = numRows;
        int _numCols = numCols;
        _clip_x = 0;
        _clip_y = 0;
        int frame_index = 1;
        int tile_index = 0;
        for (int r=0;r<_numRows;r++) {
            for (int c=0;c<_numCols;c++) {
                int tile_idx = tile_index++;
                int frame_idx = frame_index++;
                int w = _tileWidth;
                int h = _tileHeight;
                int y = _clip_y + r*_tileHeight;
                int x = _clip_x + c*_tileWidth;
                Image subImg = Image.createImage(w, h);
                Graphics g = subImg.getGraphics();
                g.setClip(0,0,w,h);
                g.drawImage(_src, -x, -y, 0);
                tiles[tile_idx] = new SpriteFrame(frame_idx, subImg);
            }
        }
        return tiles;
    }

}
