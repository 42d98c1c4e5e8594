/*
 * Works out where a view of fixed size should sit over a room so that it shows a target sprite. On
 * its first call follow snaps viewX and viewY straight to the target. On later calls it only sets
 * targetX and targetY and the deltaX and deltaY still to travel, and leaves viewX and viewY for
 * the caller to move. A locked camera ignores follow.
 */
package unnamed;

import dalnerel.controller.AppController;

public class Camera {
    public int width;
    public int height;
    public int viewX;
    public int viewY;
    public int targetX = -1;
    public int targetY = -1;
    private boolean centered = true;
    public boolean locked = false;
    public boolean firstFollow = true;
    public int deltaX = 0;
    public int deltaY = 0;

    public Camera(int width, int height, boolean centered) {
        this.width = width;
        this.height = height;
        this.centered = centered;
    }

    public void follow(GameRoom room, BaseSprite target) {
        if (target == null || locked) {
            return;
        }

        if (firstFollow) {
            // An axis is centred only when the view's near edge stays at or past 0; otherwise that
            // coordinate keeps its previous value.
            if (target.getX() - width / 2 >= 0 && target.getX() <= room.width) {
                viewX = target.getX() - width / 2;
            }
            if (target.getY() - height / 2 >= 0 && target.getY() <= room.height) {
                viewY = target.getY() - height / 2;
            }
            // Pulls the view back so its far edge meets the room edge, but only when the room is
            // wider than the screen: with room 360, view 240 and target x 300, viewX is 180 and
            // becomes 180 - 60 = 120.
            if (target.getX() + width / 2 > room.width && AppController.screenWidth < room.width) {
                viewX -= target.getX() + width / 2 - room.width;
            }
            if (target.getY() + height / 2 > room.height && AppController.screenHeight < room.height) {
                viewY -= target.getY() + height / 2 - room.height;
            }
            firstFollow = false;

            targetX = viewX;
            targetY = viewY;
            return;
        }

        // Centred mode clamps the target to the room: near the left edge it becomes 0 and near the
        // right edge room.width - width, and when the room is no wider than the screen and the
        // view does not fit, the old target stays.
        if (centered) {
            if (target.getX() - width / 2 >= 0 && target.getX() + width / 2 <= room.width) {
                targetX = target.getX() - width / 2;
            } else if (target.getX() + width / 2 <= room.width && AppController.screenWidth < room.width) {
                targetX = 0;
            } else if (target.getX() - width / 2 >= 0 && AppController.screenWidth < room.width) {
                targetX = room.width - width;
            }

            if (target.getY() - height / 2 >= 0 && target.getY() + height / 2 <= room.height) {
                targetY = target.getY() - height / 2;
            } else if (target.getY() + height / 2 <= room.height && AppController.screenHeight < room.height) {
                targetY = 0;
            } else if (target.getY() - height / 2 >= 0 && AppController.screenHeight < room.height) {
                targetY = room.height - height;
            }
        } else {
            targetX = target.getX() - width / 2;
            targetY = target.getY() - height / 2;
        }

        deltaX = targetX - viewX;
        deltaY = targetY - viewY;
    }
}
