/*
 * Builds one of three maps that share a recipe. loadData sets up three MapData entries with keyed
 * points, and buildUi slices six images from one packed resource and borrows a shared rock image.
 * buildLevel(level) then assembles a ScrollingBanner for tiles[level] and fills it with
 * VisualSprite groups placed from parallel coordinate arrays, a SwapArea, LinkButtons and a top
 * Overlay. buildLevel reads tiles and the image fields, so loadData and buildUi must run before
 * it; the constructor builds level 0, and exceptions are printed, not rethrown.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import dalnerel.controller.AppController;

public final class SeaLevel extends ChatShopScreen {
    /**
     * These are public and not final, and nothing in this class reads them.
     */
    public static int startX = 264;
    public static int startY = 216;
    private Image topImage;
    private Image bottomImage;
    private Image rockImage;
    private Image footObj;
    private Image shadowObj;
    private Image buttonColumn;
    private Image waveImage;

    public SeaLevel() {
        buildLevel(0);
    }

    /**
     * Cases 0, 1 and 2 follow one order: banner, map, colour, margin, top image, sprite groups,
     * SwapArea, LinkButtons, Overlay. They differ only in coordinates, group sizes and buttons,
     * and only level 0 adds a GameMenuScreen. Any other level builds nothing but still sets
     * selectedIndex and a fresh camera on the current mapView. With no inner catch, a failure
     * inside a case skips both of those steps and goes straight to the printed stack trace.
     */
    public final void buildLevel(int level) {
        try {
            switch (level) {
                case 0:
                    // The wave slice goes into the constructor and the bottom image is set
                    // straight after, before setMap; both come from buildUi and are null if it
                    // never assigned them.
                    mapView = new ScrollingBanner(0, tiles[0].width, tiles[0].height, waveImage);
                    ((ScrollingBanner) mapView).setBottomImage(bottomImage);
                    mapView.setMap(tiles[0].tiles, null, tiles[0].tileWidth, tiles[0].tileHeight);
                    mapView.setBgColor(0xfdd178);
                    // Edits the margin the banner already holds rather than replacing it, so
                    // ScrollingBanner must create one; only left changes. The top image that
                    // follows is sized to the screen width, not the map width.
                    mapView.margin.left = 100;
                    
                    ((ScrollingBanner) mapView).setTopImage(topImage, AppController.screenWidth);
                    
                    // Parallel arrays: index i gives one sprite's x and y. The loop bound comes
                    // from the first array, so the second must be at least as long. Level 0 places
                    // four footObj sprites, and each takes the next id from mapView.nextId.
                    int[] birdboatColX = {220, 20, 40, 320};
                    int[] birdboatRowY = {70, 70, 60, 80}; 
                    for (int i = 0; i < birdboatColX.length; i++) {
                        // The height passed is the image height minus 26, so a 60-pixel-tall
                        // footObj gives 34.
                        VisualSprite boatBirdSprite = new VisualSprite(
                                mapView.nextId++, 
                                birdboatColX[i], 
                                birdboatRowY[i], 
                                new Animation(0, footObj, 0), 
                                footObj.getWidth(), 
                                footObj.getHeight() - 26);
                        mapView.addSprite(boatBirdSprite);
                    }
                    
                    int[] rockBirdCol = {320, 40};
                    int[] rockBirdRow = {130, 130};
                    for (int i = 0; i < rockBirdCol.length; i++) {
                        VisualSprite rockBirdSprite = new VisualSprite(
                                mapView.nextId++, 
                                rockBirdCol[i], 
                                rockBirdRow[i], 
                                new Animation(0, rockImage, 0), 
                                rockImage.getWidth(), 
                                rockImage.getHeight());
                        // Every rock sprite in all three levels gets the same Bounds(15, 0, 12, 0)
                        // hitBox and shares Assets.rockImage rather than a sea.bin slice.
                        rockBirdSprite.hitBox = new Bounds(15, 0, 12, 0);
                        mapView.addSprite(rockBirdSprite);
                    }
                    
                    int[] boatCol = {120, 360, 170, 320};
                    int[] boatRow = {130, 130, 200, 200};
                    for (int i = 0; i < boatCol.length; i++) {
                        VisualSprite clifSprite = new VisualSprite(
                                mapView.nextId++, 
                                boatCol[i], 
                                boatRow[i], 
                                new Animation(0, shadowObj, 0), 
                                shadowObj.getWidth(), 
                                shadowObj.getHeight());
                        // Every shadowObj sprite is added with disabled set, in all three levels.
                        clifSprite.disabled = true;
                        mapView.addSprite(clifSprite);
                    }
                            
                    int[] laiCol = {220, 200, 96, 250, 400};
                    int[] laiRow = {170, 230, 230, 230, 200};
                    for (int i = 0; i < laiCol.length; i++) {
                        // buttonColumn sprites pass 0 as the height and are marked selected; their
                        // width still follows the image.
                        VisualSprite LaiSprite = new VisualSprite(
                                mapView.nextId++, 
                                laiCol[i], 
                                laiRow[i], 
                                new Animation(0, buttonColumn, 0), 
                                buttonColumn.getWidth(), 
                                0);
                        LaiSprite.selected = true;
                        mapView.addSprite(LaiSprite);
                    }
                    
                    
                        // The SwapArea sits at (290, 85) in all three levels and reads its seat
                        // from net.norvovo.GameSession.instance when the level is built, so that
                        // instance must already exist.
                        VisualSprite swapArea = new SwapArea(
                                mapView.nextId++, 
                                290, 
                                85, 
                                new Animation(0, Assets.shock, 0), 
                                net.norvovo.GameSession.instance.seat);
                        swapArea.setCaption("swap_area");
                        swapArea.hitBox = new Bounds(5, 0, 0, 0);
                        mapView.addSprite(swapArea);
                    

                    // The second and third setup numbers line up with loadData: (1, 1) here
                    // matches key 1 on tiles[1], and (2, 4) below matches key 4 on tiles[2].
                    LinkButton nextbutton = new LinkButton(mapView.nextId++, 480, 125);
                    nextbutton.setup("bar_wap", 1, 1, "BAI BIEN 1");
                    mapView.addSprite(nextbutton);
                    
                    LinkButton lastbutton = new LinkButton(mapView.nextId++, 36, 125);
                    lastbutton.setup("bar_wap", 2, 4, "BAI BIEN 2");
                    mapView.addSprite(lastbutton);
                    
                    // Uses the same (2, 4) pair as the second bar_wap button, with a different
                    // first argument.
                    LinkButton nextbutton2 = new LinkButton(mapView.nextId++, 224, 125);
                    nextbutton2.setup("surf_wap", 2, 4, "LUOT VAN");
                    mapView.addSprite(nextbutton2);
                    
                    LinkButton exit = new LinkButton(mapView.nextId++, 320, 275);
                    exit.setup("exit_wap", 0, 0, "THOAT");
                    mapView.addSprite(exit);
                    
                    // Only level 0 adds this GameMenuScreen, passing 3 where BarLevel passes 1.
                    CharacterNameLabel statSprite = new CharacterNameLabel("PG", false);
                    GameMenuScreen procSprite = new GameMenuScreen(
                            mapView.nextId++, 
                            180, 
                            125, 
                            statSprite, 
                            3);
                    mapView.addSprite(procSprite);
                    
                    // The overlay path is built from this MapData's width and 71. By this point
                    // level 0 has taken 21 ids from nextId: 4 + 2 + 4 + 5 + 1 + 4 + 1.
                    mapView.addEffect(
                        new Overlay(new Path(0, 0, tiles[0].width, 71)));
                    break;
                // Level 1 keeps the same layers with five footObj, two rock, five shadowObj and
                // four buttonColumn sprites, and a single LinkButton, for 18 ids.
                case 1:
                    mapView = new ScrollingBanner(0, tiles[1].width, tiles[1].height, waveImage);
                    ((ScrollingBanner) mapView).setBottomImage(bottomImage);
                    mapView.setMap(tiles[1].tiles, null, tiles[1].tileWidth, tiles[1].tileHeight);
                    mapView.setBgColor(0xfdd178);
                    mapView.margin.left = 100;
                    
                    ((ScrollingBanner) mapView).setTopImage(topImage, AppController.screenWidth);
                    
                    int[] birdboatColX2 = {110, 50, 150, 270, 300};
                    int[] birdboatRowY2 = {70, 70, 60, 60, 80}; 
                    for (int i = 0; i < birdboatColX2.length; i++) {
                        // Same height rule as level 0: the footObj height minus 26.
                        VisualSprite boatBirdSprite = new VisualSprite(
                                mapView.nextId++, 
                                birdboatColX2[i], 
                                birdboatRowY2[i], 
                                new Animation(0, footObj, 0), 
                                footObj.getWidth(), 
                                footObj.getHeight() - 26);
                        mapView.addSprite(boatBirdSprite);
                    }
                    
                    int[] rockBirdCol2 = {150, 350};
                    int[] rockBirdRow2 = {110, 120};
                    for (int i = 0; i < rockBirdCol2.length; i++) {
                        VisualSprite rockBirdSprite = new VisualSprite(
                                mapView.nextId++, 
                                rockBirdCol2[i], 
                                rockBirdRow2[i], 
                                new Animation(0, rockImage, 0), 
                                rockImage.getWidth(), 
                                rockImage.getHeight());
                        rockBirdSprite.hitBox = new Bounds(15, 0, 12, 0);
                        mapView.addSprite(rockBirdSprite);
                    }
                    
                    int[] boatCol2 = {130, 250, 70, 340, 400};
                    int[] boatRow2 = {170, 150, 220, 200, 150};
                    for (int i = 0; i < boatCol2.length; i++) {
                        VisualSprite clifSprite = new VisualSprite(
                                mapView.nextId++, 
                                boatCol2[i], 
                                boatRow2[i], 
                                new Animation(0, shadowObj, 0), 
                                shadowObj.getWidth(), 
                                shadowObj.getHeight());
                        clifSprite.disabled = true;
                        mapView.addSprite(clifSprite);
                    }
                            
                    int[] laiCol2 = {145, 175, 250, 355};
                    int[] laiRow2 = {195, 190, 250, 225};
                    for (int i = 0; i < laiCol2.length; i++) {
                        VisualSprite LaiSprite = new VisualSprite(
                                mapView.nextId++, 
                                laiCol2[i], 
                                laiRow2[i], 
                                new Animation(0, buttonColumn, 0), 
                                buttonColumn.getWidth(), 
                                0);
                        LaiSprite.selected = true;
                        mapView.addSprite(LaiSprite);
                    }
                    
                    
                        VisualSprite swapArea2 = new SwapArea(
                                mapView.nextId++, 
                                290, 
                                85, 
                                new Animation(0, Assets.shock, 0), 
                                net.norvovo.GameSession.instance.seat);
                        swapArea2.setCaption("swap_area");
                        swapArea2.hitBox = new Bounds(5, 0, 0, 0);
                        mapView.addSprite(swapArea2);
                    

                    // (0, 2) matches key 2 on tiles[0], registered in loadData at (450, 125).
                    LinkButton lastbutton2 = new LinkButton(mapView.nextId++, 35, 125);
                    lastbutton2.setup("bar_wap", 0, 2, "BAI CHINH");
                    mapView.addSprite(lastbutton2);
                    
                    mapView.addEffect(
                        new Overlay(new Path(0, 0, tiles[1].width, 71)));
                    break;
                // Level 2 uses three footObj, five rock, three shadowObj and six buttonColumn
                // sprites, then one LinkButton, for 19 ids in all.
                case 2:
                    mapView = new ScrollingBanner(0, tiles[2].width, tiles[2].height, waveImage);
                    ((ScrollingBanner) mapView).setBottomImage(bottomImage);
                    mapView.setMap(tiles[2].tiles, null, tiles[2].tileWidth, tiles[2].tileHeight);
                    mapView.setBgColor(0xfdd178);
                    mapView.margin.left = 100;
                    
                    ((ScrollingBanner) mapView).setTopImage(topImage, AppController.screenWidth);
                    
                    int[] birdboatColX3 = {100, 220, 300};
                    int[] birdboatRowY3 = {70, 60, 75}; 
                    for (int i = 0; i < birdboatColX3.length; i++) {
                        VisualSprite boatBirdSprite = new VisualSprite(
                                mapView.nextId++, 
                                birdboatColX3[i], 
                                birdboatRowY3[i], 
                                new Animation(0, footObj, 0), 
                                footObj.getWidth(), 
                                footObj.getHeight() - 26);
                        mapView.addSprite(boatBirdSprite);
                    }
                    
                    // Five rock sprites, more than either other level, all with the shared hitBox.
                    int[] rockBirdCol3 = {320, 330, 80, 250, 220};
                    int[] rockBirdRow3 = {130, 125, 110, 140, 135};
                    for (int i = 0; i < rockBirdCol3.length; i++) {
                        VisualSprite rockBirdSprite = new VisualSprite(
                                mapView.nextId++, 
                                rockBirdCol3[i], 
                                rockBirdRow3[i], 
                                new Animation(0, rockImage, 0), 
                                rockImage.getWidth(), 
                                rockImage.getHeight());
                        rockBirdSprite.hitBox = new Bounds(15, 0, 12, 0);
                        mapView.addSprite(rockBirdSprite);
                    }
                    
                    int[] boatCol3 = {120, 350, 40};
                    int[] boatRow3 = {130, 220, 210};
                    for (int i = 0; i < boatCol3.length; i++) {
                        VisualSprite clifSprite = new VisualSprite(
                                mapView.nextId++, 
                                boatCol3[i], 
                                boatRow3[i], 
                                new Animation(0, shadowObj, 0), 
                                shadowObj.getWidth(), 
                                shadowObj.getHeight());
                        clifSprite.disabled = true;
                        mapView.addSprite(clifSprite);
                    }
                            
                    int[] laiCol3 = {150, 250, 420, 370, 180, 100};
                    int[] laiRow3 = {155, 180, 160, 170, 220, 180};
                    for (int i = 0; i < laiCol3.length; i++) {
                        VisualSprite LaiSprite = new VisualSprite(
                                mapView.nextId++, 
                                laiCol3[i], 
                                laiRow3[i], 
                                new Animation(0, buttonColumn, 0), 
                                buttonColumn.getWidth(), 
                                0);
                        LaiSprite.selected = true;
                        mapView.addSprite(LaiSprite);
                    }
                    
                    
                        VisualSprite swapArea3 = new SwapArea(
                                mapView.nextId++, 
                                290, 
                                85, 
                                new Animation(0, Assets.shock, 0), 
                                net.norvovo.GameSession.instance.seat);
                        swapArea3.setCaption("swap_area");
                        swapArea3.hitBox = new Bounds(5, 0, 0, 0);
                        mapView.addSprite(swapArea3);
                    

                    // (0, 11) matches key 11 on tiles[0], registered at (66, 125).
                    LinkButton lastbutton3 = new LinkButton(mapView.nextId++, 486, 125);
                    lastbutton3.setup("bar_wap", 0, 11, "BAI CHINH");
                    mapView.addSprite(lastbutton3);
                    
                    mapView.addEffect(
                        new Overlay(new Path(0, 0, tiles[2].width, 71)));
                    break;
            }
            
            // Reached only when the case finished or the level had no case; each call builds a new
            // camera from the current screen size.
            mapView.selectedIndex = level;
            
            
            mapView.camera = new Camera(AppController.screenWidth, AppController.screenHeight, true);
            
            
        } catch (Exception e) {            
            e.printStackTrace();
        }
    }

    /**
     * Reads /map/sea.bin once, at the length ScoreTierTableI.totalLength() returns. Slices 0 to 5
     * each go to one field through ScoreTierTableI.offsets, while rockImage is copied from Assets.
     * If reading or a slice throws, the fields assigned after it keep whatever they held, and
     * buildLevel fails on any still null.
     */
    public final void buildUi() {
        try {
            byte[] imageBytes = Message2.readResource(
                    "/map/sea.bin", 
                    ScoreTierTableI.totalLength());

            topImage = Message2.sliceImage(4, imageBytes, ScoreTierTableI.offsets);
            bottomImage = Message2.sliceImage(3, imageBytes, ScoreTierTableI.offsets);
            footObj = Message2.sliceImage(0, imageBytes, ScoreTierTableI.offsets);
            rockImage = Assets.rockImage;
            shadowObj = Message2.sliceImage(2, imageBytes, ScoreTierTableI.offsets);
            buttonColumn = Message2.sliceImage(1, imageBytes, ScoreTierTableI.offsets);
            waveImage = Message2.sliceImage(5, imageBytes, ScoreTierTableI.offsets);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates three MapData entries with the same four numbers, one for each level index
     * buildLevel accepts. It registers points by key: level 0 gets keys 2 and 11, level 1 key 1,
     * level 2 key 4, all at y 125.
     */
    public final void loadData() {
        tiles = new MapData[3];
        tiles[0] = new MapData(520, 300, 26, 26, null);
        tiles[0].addObject(2, new Point(450, 125));
        tiles[0].addObject(11, new Point(66, 125));
        
        tiles[1] = new MapData(520, 300, 26, 26, null);
        tiles[1].addObject(1, new Point(91, 125));
        
        tiles[2] = new MapData(520, 300, 26, 26, null);
        tiles[2].addObject(4, new Point(450, 125));
    }
}
