/*
 * A camera that always centres and ignores locked. The first follow snaps the view the same way
 * Camera does. Every call then sets targetX so the sprite is centred horizontally, without
 * clamping, so target x 50 with width 240 gives -70. targetY keeps the value from the first snap.
 */
package unnamed;

import dalnerel.controller.AppController;

public final class SmoothCamera extends Camera {
    public SmoothCamera(int width, int height, boolean centered) {
        super(width, height, true);
    }

    public final void follow(GameRoom room, BaseSprite target) {
        if (target == null) {
            return;
        }

        if (firstFollow) {
            if (target.getX() - width / 2 >= 0 && target.getX() <= room.width) {
                viewX = target.getX() - width / 2;
            }
            if (target.getY() - height / 2 >= 0 && target.getY() <= room.height) {
                viewY = target.getY() - height / 2;
            }
            if (target.getX() + width / 2 > room.width && AppController.screenWidth < room.width) {
                viewX -= target.getX() + width / 2 - room.width;
            }
            if (target.getY() + height / 2 > room.height && AppController.screenHeight < room.height) {
                viewY -= target.getY() + height / 2 - room.height;
            }
            firstFollow = false;

            targetX = viewX;
            targetY = viewY;
        }

        // only the horizontal target tracks the sprite
        targetX = target.getX() - width / 2;

        deltaX = targetX - viewX;
        deltaY = targetY - viewY;
    }
}
