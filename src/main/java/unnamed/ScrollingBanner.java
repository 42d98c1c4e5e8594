/*
 * A room with two kinds of background. By default it tiles bottomImage and topImage, scrolled by
 * the camera, so both must be set before render. After enableIconMode it draws topImage at the
 * origin and blanks the screen below y = 55. While visible is true and hidden is false it also
 * draws sourceImage followed by repeated copies of a 30 by 80 slice of it. update bobs the offsets
 * and speed used in drawing.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import dalnerel.controller.AppController;

public final class ScrollingBanner extends GameRoom {
    private Image topImage;
    private Image sourceImage;
    private Image cropImage;
    private Image bottomImage;
    private boolean iconMode = false;
    public boolean hidden;
    public boolean visible;
    private int tickCounter = 0;
    private int offsetX = -4;
    private int offsetY;
    private int speed = 2;
    private boolean increasing = true;

    public ScrollingBanner(int id, int width, int height, Image image) {
        super(0, width, height);
        bgColor = 0;
        sourceImage = image;
        // The slice runs from x 80 to 110 and y 0 to 80, so the image must be at least 110 wide
        // and 80 tall.
        cropImage = Image.createImage(sourceImage, 80, 0, 30, 80, 0);
    }

    public final void setTopImage(Image image, int tileCount) {
        topImage = image;
        topImage = ImageUtils.tileHorizontally(topImage, tileCount);
    }

    public final void render(GraphicsContext graphics) {
        drawLoading(graphics);
        if (loading) {
            return;
        }
        sortSprites();
        drawBorder(graphics);
        graphics.setColor(bgColor);
        graphics.fillRect(0, 0, AppController.screenWidth, AppController.screenHeight);
        int x = -camera.viewX;
        if (!iconMode) {
            for (; x < AppController.screenWidth; x += bottomImage.getWidth()) {
                // speed also moves the bottom strip down, so that strip bobs with the cycle in
                // update.
                graphics.drawImage(bottomImage, x, -camera.viewY + topImage.getHeight() - 4 + speed, 0);
            }
        }
        if (topImage != null && !iconMode) {
            for (x = 0; x < width; x += topImage.getWidth()) {
                if (x - camera.viewX + topImage.getWidth() >= 0 && x - camera.viewX <= AppController.screenWidth) {
                    graphics.drawImage(topImage, x - camera.viewX, -camera.viewY, 0);
                }
            }
        } else if (topImage != null) {
            graphics.drawImage(topImage, 0, 0, 0);
        }
        if (iconMode) {
            graphics.setColor(bgColor);
            graphics.fillRect(0, 55, AppController.screenWidth, AppController.screenHeight);
            if (visible && !hidden) {
                graphics.drawImage(sourceImage, 0 + offsetX,
                        AppController.screenHeight / 2 - 62 + offsetY, 0);
                // Copies run from the right edge of sourceImage to one source width past the
                // screen, so the strip still reaches the edge when offsetX shifts it.
                for (x = 0 + sourceImage.getWidth(); x < AppController.screenWidth
                        + sourceImage.getWidth(); x += cropImage.getWidth()) {
                    graphics.drawImage(cropImage, x + offsetX, AppController.screenHeight
                            / 2 - 62 + offsetY, 0);
                }
            }
        }
        drawMap(graphics);
        drawSprites(graphics);
        drawEffects(graphics);
        drawTargetLabel(graphics);
        drawMenu(graphics);
        drawTicker(graphics);
        drawShutter(graphics);
    }

    public final void enableIconMode() {
        iconMode = true;
    }

    public final void setBottomImage(Image image) {
        iconMode = false;
        bottomImage = image;
    }

    public final void update(int frameTime) {
        tickCounter += frameTime;
        // every 700 ms the offsets bob one step up or down
        if (tickCounter > 700) {
            tickCounter = 0;
            // Over one full cycle speed goes 2, 3, 4, 3, 2, offsetX goes -4, -3, -2, -3, -4 and
            // offsetY goes 0, 1, 2, 1, 0; the counter resets to 0 and drops any time past 700.
            if (increasing) {
                offsetX++;
                offsetY++;
                speed++;
            } else {
                offsetX--;
                offsetY--;
                speed--;
            }
            if (speed > 3) {
                increasing = false;
            }
            if (speed <= 2) {
                increasing = true;
            }
        }
        // The parent update runs on every call, whether or not a step was taken.
        super.update(frameTime);
    }
}
