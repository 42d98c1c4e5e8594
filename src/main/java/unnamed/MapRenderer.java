/*
 * A room that prerenders its tile map into one backing image and then blits that image offset by
 * the camera. setMap paints onto backImage through getGraphics, so setBackground must run first
 * and must yield a mutable image, as lcdui requires. reset drops the image. drawShutter paints the
 * black bars of an opening effect.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import dalnerel.controller.AppController;

public final class MapRenderer extends GameRoom {
    private Image backImage;

    public MapRenderer(int id, int width, int height) {
        super(0, width, height);
        originX = 0;
        this.height = height;
        this.width = width;
        sprites.removeAllElements();
        nextId = 0;
        showingIntro = true;
        loading = false;
    }

    public final void setBackground(Image image, int tileCountX, int tileCountY) {
        background = image;
        backImage = image;
        background = ImageUtils.tileHorizontally(background, tileCountX);
        background = ImageUtils.tileVertically(background, tileCountY);
        // backImage is tiled with the room width and height as arguments, not with the counts used
        // for background.
        backImage = ImageUtils.tileHorizontally(backImage, width);
        backImage = ImageUtils.tileVertically(backImage, height);
    }

    public final void setMap(byte[][] tiles, SpriteFrame[] tileSets, int tileW, int tileH) {
        this.tiles = tiles;
        // Only whole tiles count: width 264 with 24-pixel tiles gives 11 columns, and tiles needs
        // at least mapRows rows of mapCols entries.
        mapCols = width / tileW;
        mapRows = height / tileH;
        tileWidth = tileW;
        tileHeight = tileH;
        this.tileSets = tileSets;
        Graphics graphics = backImage.getGraphics();

        for (int row = 0; row < mapRows; row++) {
            for (int col = 0; col < mapCols; col++) {
                if (tiles[row][col] == 0) {
                    continue;
                }

                // tile bytes are unsigned and 1-based
                int tileIndex = tiles[row][col];
                originX = 0;
                // Bytes are read unsigned and 1-based: -1 becomes 255 and then index 254, 5
                // becomes index 4, and 0 was already skipped as empty; the inherited originX holds
                // the index here and keeps the last one afterwards.
                if (tileIndex < 0) {
                    originX = tileIndex + 128 + 128;
                } else {
                    originX = tileIndex;
                }
                originX--;

                if (originX >= 0 && originX < tileSets.length) {
                    Image tileImage = tileSets[originX].image;
                    if (tileImage != null) {
                        // Positions use each tile image's own size, not tileW and tileH.
                        graphics.drawImage(tileImage, col * tileImage.getWidth(),
                                row * tileImage.getHeight(), 0);
                    }
                }
            }
        }
    }

    public final void drawShutter(GraphicsContext graphics) {
        graphics.setColor(0);
        // Leaves a clear band 2 * introOffset tall around the vertical middle: on a 320-high
        // screen with introOffset 40 the top bar ends at 120 and the lower one starts at 200.
        graphics.fillRect(0, 0, AppController.screenWidth, AppController.screenHeight / 2 - introOffset);
        graphics.fillRect(0, AppController.screenHeight / 2 + introOffset, AppController.screenWidth,
                AppController.screenHeight);
    }

    public final void reset() {
        backImage = null;
        super.reset();
    }

    public final void drawMap(GraphicsContext graphics) {
        graphics.drawImage(backImage, -camera.viewX, -camera.viewY, 0);
    }
}
