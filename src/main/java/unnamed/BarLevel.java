/*
 * Assembles the one map of this ChatShopScreen: loadData describes a single MapData with two keyed
 * points, buildUi cuts five images from one packed resource, and buildLevel(0) combines them into
 * a TileLayer. The layer holds a shelf sprite, a GameMenuScreen, six IconSprites, a SwapArea and
 * an exit LinkButton, plus a camera sized to the screen. buildLevel reads tiles[0] and the image
 * fields, so loadData and buildUi must have run first. Exceptions in buildLevel and buildUi are
 * printed, not rethrown.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import dalnerel.controller.AppController;

public final class BarLevel extends ChatShopScreen {
    public static int startX = 216;
    public static int startY = 316;
    private Image shelfImage;
    private Image gridImage;
    private Image doorImage;
    private Image diffImage;
    private Image doorActiveImage;

    public BarLevel() {
        buildLevel(0);
    }

    /**
     * Only level 0 has a case. Any other value builds nothing and just sets selectedIndex and a
     * new camera on the existing mapView; if mapView is null, that throws and the outer catch
     * prints it.
     */
    public final void buildLevel(int level) {
        try {
            switch (level) {
                case 0:
                    // This inner catch lets a failure part-way through still reach the
                    // selectedIndex and camera steps below, which leaves a partly filled layer.
                    try {
                        mapView = new TileLayer(0, tiles[0].width, tiles[0].height);                    
                        mapView.setMap(tiles[0].tiles, null, tiles[0].tileWidth, tiles[0].tileHeight);
                        // After the colour, topImage takes the diffImage slice and is at once
                        // replaced by ImageUtils.tileHorizontally applied to it with
                        // tiles[0].width, so only that result is kept.
                        mapView.setBgColor(0x830909);
                        
                        ((TileLayer) mapView).topImage = diffImage;
                        ((TileLayer) mapView).topImage = ImageUtils.tileHorizontally(((TileLayer) mapView).topImage, tiles[0].width);
                        
                        VisualSprite fixedSprite = new VisualSprite(
                                mapView.nextId++, 
                                100, 
                                57, 
                                new Animation(0, shelfImage, 0), 
                                shelfImage.getWidth(), 
                                shelfImage.getHeight());
                        mapView.addSprite(fixedSprite);
                        
                        ((TileLayer) mapView).flickerImage = gridImage;
                        
                        CharacterNameLabel procIndicator = new CharacterNameLabel("PG", false);
                        GameMenuScreen localCharAnim = new GameMenuScreen(
                                mapView.nextId++, 
                                150, 
                                180, 
                                procIndicator, 
                                1);
                        mapView.addSprite(localCharAnim);
                        
                        // Index i across the four arrays gives one IconSprite: four at y 220 from
                        // x 60 to 300, 80 apart, and two at y 290, at x 100 and 260, all 26 by 25.
                        // The loop runs to xPositions.length, so the other arrays must be at least
                        // as long.
                        int[] xPositions = {60, 140, 220, 300, 100, 260};
                        int[] yPositions = {220, 220, 220, 220, 290, 290};
                        int[] spriteWidths = {26, 26, 26, 26, 26, 26};
                        int[] spriteHeights = {25, 25, 25, 25, 25, 25};
                        
                        for (int i = 0; i < xPositions.length; i++) {
                            IconSprite avatarSprite = new IconSprite(
                                    mapView.nextId++, 
                                    xPositions[i], 
                                    yPositions[i], 
                                    null, 
                                    spriteWidths[i], 
                                    spriteHeights[i], 
                                    true, 
                                    doorImage, 
                                    doorActiveImage);
                            mapView.addSprite(avatarSprite);
                        }
                        
                        // The seat is read from net.norvovo.GameSession.instance when the level is
                        // built, so that instance must exist by then.
                        VisualSprite birdSprite = new SwapArea(
                                mapView.nextId++, 
                                370, 
                                110, 
                                new Animation(0, Assets.shock, 0), 
                                net.norvovo.GameSession.instance.seat);
                        birdSprite.setCaption("swap_area");
                        birdSprite.hitBox = new Bounds(5, 0, 0, 0);
                        mapView.addSprite(birdSprite);
                        
                        LinkButton wapButton = new LinkButton(mapView.nextId++, 200, 350);
                        wapButton.setup("exit_wap", 0, 0, "THOAT");
                        mapView.addSprite(wapButton);
                        
                        mapView.margin = new Bounds(120, 0, 5, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            
            mapView.selectedIndex = level;
            
            
            mapView.camera = new Camera(AppController.screenWidth, AppController.screenHeight, true);
            
            
        } catch (Exception e) {            
            e.printStackTrace();
        }
    }

    /**
     * Reads /map/bar.bin once, at the length ScoreTierTableB.totalLength() gives, and slices it by
     * ScoreTierTableB.offsets, with indices 0 to 4 going one to each field. If a step throws, the
     * fields assigned after it keep whatever they held, and buildLevel fails on any that are still
     * null.
     */
    public final void buildUi() {
        try {
            byte[] imageBytes = Message2.readResource(
                    "/map/bar.bin", 
                    ScoreTierTableB.totalLength());

            diffImage = Message2.sliceImage(4, imageBytes, ScoreTierTableB.offsets);
            shelfImage = Message2.sliceImage(0, imageBytes, ScoreTierTableB.offsets);
            gridImage = Message2.sliceImage(1, imageBytes, ScoreTierTableB.offsets);
            doorActiveImage = Message2.sliceImage(3, imageBytes, ScoreTierTableB.offsets);
            doorImage = Message2.sliceImage(2, imageBytes, ScoreTierTableB.offsets);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses a one-element array, so buildLevel can only use index 0. Points (120, 180) and (336,
     * 212) are registered under keys 0 and 2.
     */
    public final void loadData() {
        tiles = new MapData[1];
        tiles[0] = new MapData(420, 363, 14, 11, null);
        tiles[0].addObject(0, new Point(120, 180));
        tiles[0].addObject(2, new Point(336, 212));
    }
}
