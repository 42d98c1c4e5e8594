/*
 * Builds the park map: a 21 x 12 grid of 24 px tiles, four trees, a character sprite, two link
 * buttons ("jumping_wap", "exit_wap") and a swap area. loadData fills the tiles array that
 * buildLevel reads through tiles[0]. buildUi loads the backdrop, the tree image and the tile
 * frames from one resource file. If buildUi's images are null, buildLevel's map has no backdrop or
 * frames and is built without trees.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import net.norvovo.GameSession;
import dalnerel.controller.AppController;

/** The park ("CONG VIEN", server map "park_0"): a ParkLevel room with the guide and the way to the pole-jump game ("jumping_wap"). */
public final class ParkScreen extends ChatShopScreen {
    public static int startX = 250;
    public static int startY = 220;
    private Image backdrop;
    private Image treeImage;
    private SpriteFrame[] tileFrames;

    public ParkScreen() {
        buildLevel(0);
    }

    public final void buildLevel(int level) {
        // Map size comes from tiles[0]: 21 * 24 = 504 by 12 * 24 = 288.
        ParkLevel park = new ParkLevel(0, tiles[0].width, tiles[0].height, (byte) 0);
        mapView = park;
        park.backdrop = backdrop;
        mapView.setMap(tiles[0].tiles, tileFrames, tiles[0].tileWidth, tiles[0].tileHeight);
        mapView.setBgColor(0x6DB3E8);
        mapView.margin = new Bounds(80, 0, 5, 0);
        mapView.camera = new Camera(AppController.screenWidth, AppController.screenHeight, true);
        // Records the level index passed in, 0 from the constructor.
        mapView.selectedIndex = level;

        int[] treeX = { 20, 120, 400, 460 };
        // Trees stand at x 20, 120, 400 and 460, all at y 70. The loop adds none when treeImage is
        // null, as after a failed buildUi.
        for (int i = 0; i < treeX.length && treeImage != null; i++) {
            // nextId++ hands each sprite the next free id, so every sprite added here gets a
            // distinct id.
            VisualSprite tree = new VisualSprite(mapView.nextId++, treeX[i], 70, new Animation(0, treeImage, 0),
                    treeImage.getWidth(), treeImage.getHeight());
            // For the 57 px tall tree image cut in buildUi, this gives Bounds(47, 15, 43, 12).
            tree.hitBox = new Bounds(treeImage.getHeight() - 10, 15, treeImage.getHeight() - 14, 12);
            mapView.addSprite(tree);
        }

        mapView.addSprite(new GameMenuScreen(mapView.nextId++, 200, 190, new CharacterNameLabel("", false), 2));

        LinkButton jump = new LinkButton(mapView.nextId++, 284, 175);
        jump.setup("jumping_wap", 0, 0, "NHAY COC");
        mapView.addSprite(jump);
        LinkButton exit = new LinkButton(mapView.nextId++, 250, 275);
        exit.setup("exit_wap", 0, 0, "THOAT");
        mapView.addSprite(exit);

        SwapArea swapArea = new SwapArea(mapView.nextId++, 440, 230, new Animation(0, Assets.shock, 0),
                GameSession.instance.seat);
        swapArea.setCaption("swap_area");
        swapArea.hitBox = new Bounds(5, 0, 0, 0);
        mapView.addSprite(swapArea);
    }

    public final void buildUi() {
        try {
            // The resource is read as one block and sliced by ScoreTierTableG.offsets: slice 0 is
            // the backdrop, 1 the trees, 2 the tiles.
            byte[] data = Message2.readResource("/map/park.bin", ScoreTierTableG.totalLength());
            backdrop = Message2.sliceImage(0, data, ScoreTierTableG.offsets);
            // Only the 32 x 57 region at the origin of slice 1 becomes the tree image.
            treeImage = Image.createImage(Message2.sliceImage(1, data, ScoreTierTableG.offsets), 0, 0, 32, 57, 0);
            tileFrames = ImageTiles.split(Message2.sliceImage(2, data, ScoreTierTableG.offsets), 24, 24);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 21 x 12 cells of 24 px: two rows of sky (the backdrop), a hedge row, grass, and a path along the bottom. */
    public final void loadData() {
        byte[][] cells = new byte[12][21];
        for (int row = 2; row < 12; row++) {
            for (int col = 0; col < 21; col++) {
                // Rows 0 and 1 keep byte 0. Row 2 uses tile 3, row 11 uses tile 8, and rows 3 to
                // 10 use tile 2.
                cells[row][col] = (byte) (row == 2 ? 3 : row == 11 ? 8 : 2);
            }
        }
        tiles = new MapData[1];
        tiles[0] = new MapData(21 * 24, 12 * 24, 24, 24, cells);
    }
}
