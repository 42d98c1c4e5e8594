/*
 * A fixed 360 by 264 arena room. loadLevel resets an 8 by 5 grid of free cells, builds an 11 by 6
 * tile board as a sprite, marks the free cells on it, adds marker sprites read from params and
 * places the players. selectById then activates and focuses players by kind. endRound removes the
 * board and markers, locks the camera at the origin and resets the players. idle is true from
 * loadLevel until endRound and hides the target label while it is set.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import dalnerel.controller.AppController;

public final class ParkLevel extends GameRoom {
    public Image backdrop;
    public boolean idle = false;
    public byte[][] grid = new byte[][] {
            { 1, 1, 1, 1, 1 },
            { 1, 1, 1, 1, 1 },
            { 1, 1, 1, 1, 1 },
            { 1, 1, 1, 1, 1 },
            { 1, 1, 1, 1, 1 },
            { 1, 1, 1, 1, 1 },
            { 1, 1, 1, 1, 1 },
            { 1, 1, 1, 1, 1 } };
    private MapLayer board;

    public ParkLevel(int id, int width, int height, byte unused) {
        super(0, width, height);
    }

    /**
     * Ignores width and height and always builds a 360 by 264 room.
     */
    public ParkLevel(int id, int width, int height) {
        super(0, 360, 264);
        idle = false;
    }

    public final void loadLevel(PlayerPlacement[] data, Vector params) {
        idle = true;
        camera.locked = false;
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 5; y++) {
                // Every cell is free again, so cell state from an earlier round does not carry
                // over.
                grid[x][y] = 1;
            }
        }

        byte[][] mapData = new byte[][] {
                { 17, 22, 22, 22, 22, 22, 22, 22, 22, 22, 18 },
                { 15, 14, 14, 14, 14, 14, 14, 14, 14, 14, 16 },
                { 15, 14, 14, 14, 14, 14, 14, 14, 14, 14, 16 },
                { 15, 14, 14, 14, 14, 14, 14, 14, 14, 14, 16 },
                { 15, 14, 14, 14, 14, 14, 14, 14, 14, 14, 16 },
                { 23, 21, 21, 21, 21, 21, 21, 21, 21, 21, 24 }
        };

        // The first argument, 9999, is the kind that endRound searches for when it removes the
        // board.
        board = new MapLayer(9999, 30, 80, 264, 144);
        board.disabled = true;
        // The tile sheet is read from a resource, sliced with the offsets table and cut into 24 by
        // 24 frames; any failure is printed, and loading goes on with a board that has no tiles.
        try {
            Image tileImage = Message2.sliceImage(2, Message2.readResource("/map/park.bin", ScoreTierTableG.totalLength()),
                    ScoreTierTableG.offsets);
            SpriteFrame[] tileSets = ImageTiles.split(tileImage, 24, 24);
            board.drawMap(mapData, tileSets, 24, 24);
        } catch (Exception e) {
            e.printStackTrace();
        }
        board.height = 0;
        addSprite(board);
        // refreshCells uses board, so it can only run from this point on.
        refreshCells();

        // three marker groups: a count followed by coordinate pairs
        try {
            // params is consumed from the front, and a missing count reads as 0: ["1", "3", "2"]
            // gives one kind-2 marker at row 3, column 2 and no other groups. A short or
            // non-numeric list throws and stops parsing, and markers already added stay.
            // MarkerSprite receives the column before the row.
            int count = 0;
            if (params.size() > 0) {
                count = Integer.parseInt(params.elementAt(0).toString());
                params.removeElementAt(0);
            }
            while (count > 0) {
                count--;
                int row = Integer.parseInt(params.elementAt(0).toString());
                params.removeElementAt(0);
                int col = Integer.parseInt(params.elementAt(0).toString());
                params.removeElementAt(0);
                addSprite(new MarkerSprite(nextId++, 2, col, row));
            }

            count = 0;
            if (params.size() > 0) {
                count = Integer.parseInt(params.elementAt(0).toString());
                params.removeElementAt(0);
            }
            while (count > 0) {
                count--;
                int row = Integer.parseInt(params.elementAt(0).toString());
                params.removeElementAt(0);
                int col = Integer.parseInt(params.elementAt(0).toString());
                params.removeElementAt(0);
                addSprite(new MarkerSprite(nextId++, 3, col, row));
            }

            count = 0;
            if (params.size() > 0) {
                count = Integer.parseInt(params.elementAt(0).toString());
                params.removeElementAt(0);
            }
            while (count > 0) {
                count--;
                int row = Integer.parseInt(params.elementAt(0).toString());
                params.removeElementAt(0);
                int col = Integer.parseInt(params.elementAt(0).toString());
                params.removeElementAt(0);
                addSprite(new MarkerSprite(nextId++, 4, col, row));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // All players are deactivated before placement; each PlayerPlacement must name an existing
        // Character sprite, or the cast or the call fails.
        Vector players = getPlayerSprites();
        for (int i = 0; i < players.size(); i++) {
            Character p = (Character) players.elementAt(i);
            p.turnActive = false;
        }

        for (int i = 0; i < data.length; i++) {
            Character p = (Character) findSprite(data[i].playerId);
            p.setCell(data[i].x, data[i].y);
            p.facingRight = data[i].facing;
        }
    }

    public final void selectById(int id) {
        Vector players = getPlayerSprites();
        for (int i = 0; i < players.size(); i++) {
            Character p = (Character) players.elementAt(i);
            // Every player of the given kind is activated; when several match, the last one
            // becomes the focus.
            if (p.kind == id) {
                p.turnActive = true;
                focusSprite = p;
            }
        }
    }

    public final void endRound() {
        idle = false;
        camera.locked = true;
        camera.viewX = 0;
        camera.viewY = 0;

        // Only the first sprite of kind 9999 is flagged, while every MarkerSprite is; here they
        // are only marked as removed.
        int boardKind = 9999;
        for (int i = 0; i < sprites.size(); i++) {
            if (boardKind == ((BaseSprite) sprites.elementAt(i)).kind) {
                ((BaseSprite) sprites.elementAt(i)).removed = true;
                break;
            }
        }

        for (int i = 0; i < sprites.size(); i++) {
            BaseSprite sprite = (BaseSprite) sprites.elementAt(i);
            if (sprite instanceof MarkerSprite) {
                sprite.removed = true;
            }
        }

        Vector players = getPlayerSprites();
        for (int i = 0; i < players.size(); i++) {
            Character p = (Character) players.elementAt(i);
            // Each player's mode is set back to its own kind value.
            p.setMode(p.kind);
            p.turnActive = false;
        }
    }

    public final void refreshCells() {
        board.clearItems();
        // Each free cell becomes a board item at (x * 30 + 15, y * 22 + 10) with id 1000 + x *
        // 100: cell (2, 3) gives point (75, 76) and id 1200, so the cells of one column share an
        // id.
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 5; y++) {
                if (grid[x][y] == 1) {
                    board.addItem(new Point(x * 30 + 15, y * 22 + 10), 1000 + x * 100,
                            Assets.itemImage);
                }
            }
        }
    }

    public final void render(GraphicsContext graphics) {
        drawLoading(graphics);
        if (loading) {
            return;
        }
        sortSprites();
        graphics.setClip(0, 0, AppController.screenWidth, AppController.screenHeight);
        graphics.setColor(bgColor);
        graphics.fillRect(0, 0, AppController.screenWidth, AppController.screenHeight);
        drawBorder(graphics);
        // A white strip starts at the room's bottom edge and a grey fill starts 2 pixels lower,
        // which leaves a 2-pixel white line under the room.
        graphics.setColor(16777215);
        graphics.fillRect(0, -camera.viewY + height, AppController.screenWidth,
                AppController.screenHeight);
        graphics.setColor(6710886);
        graphics.fillRect(0, -camera.viewY + height + 2, AppController.screenWidth,
                AppController.screenHeight);
        if (backdrop != null) {
            // Repeats the backdrop across the room width and draws only the copies that overlap
            // the screen after the camera offset.
            for (int x = 0; x < width; x += backdrop.getWidth()) {
                if (x - camera.viewX + backdrop.getWidth() >= 0 && x - camera.viewX <= AppController.screenWidth) {
                    graphics.drawImage(backdrop, x - camera.viewX, -camera.viewY, 0);
                }
            }
        }
        drawMap(graphics);
        drawSprites(graphics);
        drawEffects(graphics);
        if (!idle) {
            drawTargetLabel(graphics);
        }
        drawMenu(graphics);
        drawTicker(graphics);
        // The shutter is drawn last, so during the intro it covers everything else.
        drawShutter(graphics);
    }
}
