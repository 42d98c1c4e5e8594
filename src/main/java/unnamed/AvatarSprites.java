/*
 * Builds and serves the sprite library for a layered avatar, plus a small routine that draws one
 * image over another. loadAvatarParts reads one binary resource, has Message2 turn indexed slices
 * of it into images, crops those into smaller regions, and wraps each region with two integers in
 * an ImageTiles. Results go into static fields and arrays shared by the whole program. Public
 * fields are read directly, while the private arrays are reached through index getters that fall
 * back to element 0. setImages must run before updateAndDraw so both images are set.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Instances carry only the two-image drawing state; all sprite data is static and shared by every
 * instance.
 */
public class AvatarSprites {
    /**
     * Drawn at the origin on every frame, beneath overlay.
     */
    private Image background;
    private Image overlay;
    /**
     * Overlay position in pixels; setImages resets it to 0 and each updateAndDraw halves it toward
     * zero.
     */
    private int offsetX;
    private int offsetY;
    /**
     * The static sprite fields below start null and are assigned in this class only by
     * loadAvatarParts.
     */
    public static ImageTiles head;
    public static ImageTiles femaleFace;
    public static ImageTiles maleFace;
    public static ImageTiles zombieHead;
    public static ImageTiles[] femaleFeet;
    public static ImageTiles[] maleFeet;
    public static ImageTiles[] legs;
    public static ImageTiles[] arms;
    public static ImageTiles happyFace;
    public static ImageTiles loveFace;
    public static ImageTiles sadFace;
    public static ImageTiles angryFace;
    public static ImageTiles kissFace;
    public static ImageTiles crownIcon;
    /**
     * Private tables, reached only through the bounds-checked getters at the end of the class.
     */
    private static ImageTiles[] femaleHair;
    private static ImageTiles[] femaleShirts;
    /**
     * Each row holds two ImageTiles, and the trousers getters return a whole row.
     */
    private static ImageTiles[][] femaleTrousers;
    private static ImageTiles[][] maleTrousers;
    private static ImageTiles[] maleHair;
    private static ImageTiles[] maleShirts;
    private static ImageTiles[] glasses;
    private static ImageTiles[] beardParts;
    public static ImageTiles avatarHead;
    public static ImageTiles avatarHair;
    public static ImageTiles avatarHat;
    public static ImageTiles avatarEar;
    public static ImageTiles avatarEye;
    public static ImageTiles avatarMouth;
    public static ImageTiles[] avatarArms;
    public static ImageTiles dazedFace;

    /**
     * Both images must be non-null before updateAndDraw, because MIDP drawImage throws
     * NullPointerException for a null image; resetting the offsets lines overlay up with
     * background.
     */
    public final void setImages(Image background, Image overlay) {
        this.background = background;
        this.overlay = overlay;
        this.offsetX = 0;
        this.offsetY = 0;
    }

    /**
     * Draws one frame and reports whether the overlay sits at the origin. Integer division
     * truncates toward zero, so an offset of 12 goes 6, 3, 1, 0 over four calls and -5 goes -2,
     * -1, 0. setImages stores 0 and nothing else here changes the offsets, so the first call after
     * setImages already returns true.
     */
    public final boolean updateAndDraw(Graphics g) {
        boolean demoFinished = false;
        this.offsetX /= 2;
        this.offsetY /= 2;

        // In MIDP, anchor 0 means top-left, so the image's top-left corner is placed at the given
        // point.
        g.drawImage(background, 0, 0, 0);
        g.drawImage(overlay, this.offsetX, this.offsetY, 0);

        try {
            // Blocks the calling thread for about 10 ms per frame. An interrupt is only printed,
            // and the frame result is still returned.
            Thread.sleep(10);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }

        // The test uses the values already halved above, so it describes the position that was
        // just drawn.
        if (this.offsetX == 0 && this.offsetY == 0) {
            demoFinished = true;
        }
        return demoFinished;
    }

    /**
     * Loads every avatar part in one pass, and some steps depend on earlier ones: femaleShirts[10]
     * reuses arms[0] and maleShirts[2] reuses femaleShirts[2], so those lines must stay after the
     * arrays they read. Any exception is printed and swallowed. This covers a missing resource and
     * a crop outside its source, for which Image.createImage throws IllegalArgumentException.
     * Every field not reached keeps its earlier value, null on a first load.
     */
    public static void loadAvatarParts() {
        try {
            // The byte count comes from ScoreTierTableA.totalLength(), and that table's offsets go
            // to every sliceImage call below; only the slice index (0 to 4) changes between them.
            byte[] data = Message2.readResource("/avatar/avt.bin", ScoreTierTableA.totalLength());
            // Each crop below is Image.createImage(source, x, y, width, height, TRANS_NONE), which
            // copies that rectangle without rotation into a new image. The two trailing integers
            // are handed to ImageTiles unchanged.
            Image img2 = Message2.sliceImage(2, data, ScoreTierTableA.offsets);

            // ===== Avatar overlays =====
            avatarHead = new ImageTiles(Image.createImage(img2, 0, 0, 34, 36, Sprite.TRANS_NONE), 5, 7);
            avatarHair = new ImageTiles(Image.createImage(img2, 0, 36, 19, 23, Sprite.TRANS_NONE), 13, 31);
            avatarEye = new ImageTiles(Image.createImage(img2, 34, 0, 24, 30, Sprite.TRANS_NONE), 9, 15);
            avatarMouth = new ImageTiles(Image.createImage(img2, 19, 42, 30, 19, Sprite.TRANS_NONE), 5, 37);
            avatarHat = new ImageTiles(Image.createImage(img2, 34, 30, 24, 12, Sprite.TRANS_NONE), 12, 12);
            avatarEar = new ImageTiles(Image.createImage(img2, 49, 42, 11, 12, Sprite.TRANS_NONE), 15, 31);

            avatarArms = new ImageTiles[2];
            avatarArms[0] = new ImageTiles(Image.createImage(img2, 49, 54, 10, 7, Sprite.TRANS_NONE), 16, 42);
            // Both entries point at one ImageTiles object, so the two sides share one image.
            avatarArms[1] = avatarArms[0];

            // ===== Head / arms / legs =====
            Image img4 = Message2.sliceImage(4, data, ScoreTierTableA.offsets);
            // Crops taken later from avatarSet, avatarAlt or legSet use coordinates relative to
            // that crop, not to img4.
            Image avatarSet = Image.createImage(img4, 59, 37, 19, 18, Sprite.TRANS_NONE);
            Image avatarAlt = Image.createImage(img4, 0, 0, 45, 67, Sprite.TRANS_NONE);

            // tailBody is cut at (0,12) inside avatarAlt, which starts at img4 (0,0), so it covers
            // img4 x 0..19 and y 12..29.
            Image tailBody = Image.createImage(avatarAlt, 0, 12, 20, 18, Sprite.TRANS_NONE);
            Image tailFringe = Image.createImage(avatarAlt, 22, 0, 19, 11, Sprite.TRANS_NONE);
            Image tailBrush = Image.createImage(avatarAlt, 21, 12, 17, 13, Sprite.TRANS_NONE);
            Image tailEnd = Image.createImage(avatarAlt, 0, 0, 22, 12, Sprite.TRANS_NONE);
            Image tailCrest = Image.createImage(avatarAlt, 31, 29, 13, 12, Sprite.TRANS_NONE);

            // head and zombieHead get the same integer pair (11, 16) but come from different
            // source regions.
            head = new ImageTiles(tailBody, 11, 16);
            zombieHead = new ImageTiles(avatarSet, 11, 16);

            arms = new ImageTiles[2];
            arms[0] = new ImageTiles(tailBrush, 13, 33);
            arms[1] = new ImageTiles(tailFringe, 11, 33);

            legs = new ImageTiles[2];
            legs[0] = new ImageTiles(tailCrest, 15, 42);
            legs[1] = new ImageTiles(tailEnd, 10, 42);

            // ===== Faces =====
            femaleFace = new ImageTiles(Image.createImage(avatarAlt, 15, 31, 14, 8, Sprite.TRANS_NONE), 12, 23);
            maleFace = new ImageTiles(Image.createImage(avatarAlt, 1, 31, 12, 9, Sprite.TRANS_NONE), 12, 23);

            sadFace = new ImageTiles(Image.createImage(avatarAlt, 25, 42, 16, 12, Sprite.TRANS_NONE), 12, 21);
            loveFace = new ImageTiles(Image.createImage(avatarAlt, 0, 54, 16, 13, Sprite.TRANS_NONE), 12, 20);
            angryFace = new ImageTiles(Image.createImage(avatarAlt, 32, 56, 13, 11, Sprite.TRANS_NONE), 13, 22);
            happyFace = new ImageTiles(Image.createImage(avatarAlt, 13, 42, 12, 9, Sprite.TRANS_NONE), 13, 24);
            kissFace = new ImageTiles(Image.createImage(avatarAlt, 16, 54, 13, 10, Sprite.TRANS_NONE), 12, 22);
            dazedFace = new ImageTiles(Image.createImage(avatarAlt, 0, 42, 11, 10, Sprite.TRANS_NONE), 14, 22);

            // ===== Feet / trousers =====
            Image legSet = Image.createImage(img4, 45, 0, 34, 37, Sprite.TRANS_NONE);
            // legSet begins at img4 (45,0), so maleFeet[0], cropped at (0,17) in legSet, reads
            // img4 (45,17).
            maleFeet = new ImageTiles[2];
            maleFeet[0] = new ImageTiles(Image.createImage(legSet, 0, 17, 12, 4, Sprite.TRANS_NONE), 15, 50);
            maleFeet[1] = new ImageTiles(Image.createImage(legSet, 12, 15, 22, 6, Sprite.TRANS_NONE), 11, 48);

            // Three variants of two pieces each. Rows 0 and 1 are cut from legSet, and row 2 is
            // cut straight from img4 coordinates.
            maleTrousers = new ImageTiles[3][2];
            maleTrousers[0][0] = new ImageTiles(Image.createImage(legSet, 0, 0, 14, 9, Sprite.TRANS_NONE), 15, 42);
            maleTrousers[0][1] = new ImageTiles(Image.createImage(legSet, 17, 21, 16, 9, Sprite.TRANS_NONE), 14, 41);
            maleTrousers[1][0] = new ImageTiles(Image.createImage(legSet, 24, 0, 10, 7, Sprite.TRANS_NONE), 16, 42);
            maleTrousers[1][1] = new ImageTiles(Image.createImage(legSet, 22, 30, 12, 7, Sprite.TRANS_NONE), 15, 42);
            maleTrousers[2][0] = new ImageTiles(Image.createImage(img4, 62, 55, 14, 9, Sprite.TRANS_NONE), 15, 42);
            maleTrousers[2][1] = new ImageTiles(Image.createImage(img4, 44, 55, 16, 9, Sprite.TRANS_NONE), 14, 41);

            femaleFeet = new ImageTiles[2];
            femaleFeet[0] = new ImageTiles(Image.createImage(legSet, 12, 9, 12, 4, Sprite.TRANS_NONE), 15, 50);
            femaleFeet[1] = new ImageTiles(Image.createImage(legSet, 0, 31, 22, 6, Sprite.TRANS_NONE), 11, 48);

            // Same 3-by-2 layout as maleTrousers, so either trousers getter hands back a
            // two-element row.
            femaleTrousers = new ImageTiles[3][2];
            femaleTrousers[0][0] = new ImageTiles(Image.createImage(legSet, 14, 0, 10, 9, Sprite.TRANS_NONE), 17, 42);
            femaleTrousers[0][1] = new ImageTiles(Image.createImage(legSet, 0, 21, 17, 10, Sprite.TRANS_NONE), 13, 41);
            femaleTrousers[1][0] = new ImageTiles(Image.createImage(legSet, 24, 7, 10, 8, Sprite.TRANS_NONE), 15, 41);
            femaleTrousers[1][1] = new ImageTiles(Image.createImage(legSet, 0, 9, 12, 8, Sprite.TRANS_NONE), 16, 41);
            femaleTrousers[2][0] = new ImageTiles(Image.createImage(img4, 48, 65, 10, 9, Sprite.TRANS_NONE), 17, 42);
            femaleTrousers[2][1] = new ImageTiles(Image.createImage(img4, 60, 64, 17, 10, Sprite.TRANS_NONE), 13, 41);

            // ===== Crown =====
            crownIcon = new ImageTiles(Image.createImage(img4, 45, 37, 14, 16, Sprite.TRANS_NONE), 12, 18);

            // ===== Glasses & beard =====
            Image hairTexture = Message2.sliceImage(3, data, ScoreTierTableA.offsets);
            // All six glasses and five beard crops come from slice 3.
            glasses = new ImageTiles[6];
            glasses[0] = new ImageTiles(Image.createImage(hairTexture, 5, 0, 19, 5, Sprite.TRANS_NONE), 11, 24);
            glasses[1] = new ImageTiles(Image.createImage(hairTexture, 4, 5, 16, 6, Sprite.TRANS_NONE), 12, 24);
            glasses[2] = new ImageTiles(Image.createImage(hairTexture, 20, 6, 18, 5, Sprite.TRANS_NONE), 11, 24);
            glasses[3] = new ImageTiles(Image.createImage(hairTexture, 24, 0, 16, 6, Sprite.TRANS_NONE), 12, 24);
            glasses[4] = new ImageTiles(Image.createImage(hairTexture, 22, 11, 16, 5, Sprite.TRANS_NONE), 12, 25);
            glasses[5] = new ImageTiles(Image.createImage(hairTexture, 40, 0, 8, 7, Sprite.TRANS_NONE), 18, 24);

            beardParts = new ImageTiles[5];
            beardParts[0] = new ImageTiles(Image.createImage(hairTexture, 0, 11, 14, 5, Sprite.TRANS_NONE), 13, 29);
            beardParts[1] = new ImageTiles(Image.createImage(hairTexture, 14, 11, 8, 4, Sprite.TRANS_NONE), 15, 29);
            beardParts[2] = new ImageTiles(Image.createImage(hairTexture, 0, 0, 5, 8, Sprite.TRANS_NONE), 15, 29);
            beardParts[3] = new ImageTiles(Image.createImage(hairTexture, 38, 10, 10, 5, Sprite.TRANS_NONE), 10, 30);
            beardParts[4] = new ImageTiles(Image.createImage(hairTexture, 38, 7, 10, 3, Sprite.TRANS_NONE), 10, 30);

            // ===== Hair / shirts =====
            Image img1 = Message2.sliceImage(1, data, ScoreTierTableA.offsets);
            // bodyTop starts at img1 (0,141), so femaleHair[0], cropped at (0,0), reads img1
            // (0,141). femaleHair[10] to [13] crop img1 directly instead.
            Image bodyTop = Image.createImage(img1, 0, 141, 74, 65, Sprite.TRANS_NONE);
            // maleHair[0] to [8] are cut from this region, and maleHair[9] to [12] from img1
            // itself.
            Image bodyBottom = Image.createImage(img1, 0, 65, 80, 76, Sprite.TRANS_NONE);

            // Length 14, so getFemaleHair accepts indexes 0..13.
            femaleHair = new ImageTiles[14];
            femaleHair[0] = new ImageTiles(Image.createImage(bodyTop, 0, 0, 20, 12, Sprite.TRANS_NONE), 11, 15);
            femaleHair[1] = new ImageTiles(Image.createImage(bodyTop, 20, 0, 30, 21, Sprite.TRANS_NONE), 4, 8);
            femaleHair[2] = new ImageTiles(Image.createImage(bodyTop, 50, 0, 24, 26, Sprite.TRANS_NONE), 9, 5);
            femaleHair[3] = new ImageTiles(Image.createImage(bodyTop, 0, 12, 20, 12, Sprite.TRANS_NONE), 10, 14);
            femaleHair[4] = new ImageTiles(Image.createImage(bodyTop, 0, 24, 25, 21, Sprite.TRANS_NONE), 8, 9);
            femaleHair[5] = new ImageTiles(Image.createImage(bodyTop, 26, 22, 24, 22, Sprite.TRANS_NONE), 10, 11);
            femaleHair[6] = new ImageTiles(Image.createImage(bodyTop, 50, 26, 22, 18, Sprite.TRANS_NONE), 11, 10);
            femaleHair[7] = new ImageTiles(Image.createImage(bodyTop, 0, 45, 22, 16, Sprite.TRANS_NONE), 9, 14);
            femaleHair[8] = new ImageTiles(Image.createImage(bodyTop, 22, 45, 25, 20, Sprite.TRANS_NONE), 8, 10);
            femaleHair[9] = new ImageTiles(Image.createImage(bodyTop, 47, 46, 20, 17, Sprite.TRANS_NONE), 9, 12);
            femaleHair[10] = new ImageTiles(Image.createImage(img1, 0, 52, 21, 12, Sprite.TRANS_NONE), 10, 12);
            femaleHair[11] = new ImageTiles(Image.createImage(img1, 0, 0, 26, 17, Sprite.TRANS_NONE), 7, 12);
            femaleHair[12] = new ImageTiles(Image.createImage(img1, 56, 26, 24, 13, Sprite.TRANS_NONE), 9, 12);
            femaleHair[13] = new ImageTiles(Image.createImage(img1, 24, 26, 32, 13, Sprite.TRANS_NONE), 6, 13);

            // Length 13, so getMaleHair accepts indexes 0..12.
            maleHair = new ImageTiles[13];
            maleHair[0] = new ImageTiles(Image.createImage(bodyBottom, 0, 0, 26, 21, Sprite.TRANS_NONE), 7, 13);
            maleHair[1] = new ImageTiles(Image.createImage(bodyBottom, 26, 0, 24, 25, Sprite.TRANS_NONE), 11, 12);
            maleHair[2] = new ImageTiles(Image.createImage(bodyBottom, 50, 0, 27, 22, Sprite.TRANS_NONE), 8, 13);
            maleHair[3] = new ImageTiles(Image.createImage(bodyBottom, 0, 22, 30, 29, Sprite.TRANS_NONE), 9, 9);
            maleHair[4] = new ImageTiles(Image.createImage(bodyBottom, 30, 25, 21, 25, Sprite.TRANS_NONE), 9, 12);
            maleHair[5] = new ImageTiles(Image.createImage(bodyBottom, 51, 21, 24, 23, Sprite.TRANS_NONE), 9, 12);
            maleHair[6] = new ImageTiles(Image.createImage(bodyBottom, 0, 52, 27, 23, Sprite.TRANS_NONE), 10, 11);
            maleHair[7] = new ImageTiles(Image.createImage(bodyBottom, 27, 50, 26, 26, Sprite.TRANS_NONE), 6, 8);
            maleHair[8] = new ImageTiles(Image.createImage(bodyBottom, 53, 44, 24, 27, Sprite.TRANS_NONE), 11, 13);
            maleHair[9] = new ImageTiles(Image.createImage(img1, 55, 39, 25, 21, Sprite.TRANS_NONE), 10, 8);
            maleHair[10] = new ImageTiles(Image.createImage(img1, 0, 17, 24, 35, Sprite.TRANS_NONE), 9, 12);
            maleHair[11] = new ImageTiles(Image.createImage(img1, 24, 39, 30, 26, Sprite.TRANS_NONE), 2, 6);
            maleHair[12] = new ImageTiles(Image.createImage(img1, 26, 0, 37, 26, Sprite.TRANS_NONE), 2, 12);

            Image img0 = Message2.sliceImage(0, data, ScoreTierTableA.offsets);
            // headBase spans img0 y 99..211, so femaleShirts[3], cropped at (0,103) inside it,
            // reads img0 (0,202).
            Image headBase = Image.createImage(img0, 0, 99, 29, 113, Sprite.TRANS_NONE);

            // Length 17, indexes 0..16. Slots 11 to 16 crop img0 directly rather than headBase.
            femaleShirts = new ImageTiles[17];
            femaleShirts[0] = new ImageTiles(Image.createImage(headBase, 17, 45, 10, 10, Sprite.TRANS_NONE), 15, 32);
            femaleShirts[1] = new ImageTiles(Image.createImage(headBase, 17, 65, 12, 10, Sprite.TRANS_NONE), 14, 32);
            femaleShirts[2] = new ImageTiles(Image.createImage(headBase, 0, 0, 16, 11, Sprite.TRANS_NONE), 15, 31);
            femaleShirts[3] = new ImageTiles(Image.createImage(headBase, 0, 103, 12, 10, Sprite.TRANS_NONE), 15, 32);
            femaleShirts[4] = new ImageTiles(Image.createImage(headBase, 0, 59, 17, 12, Sprite.TRANS_NONE), 15, 31);
            femaleShirts[5] = new ImageTiles(Image.createImage(headBase, 16, 0, 12, 10, Sprite.TRANS_NONE), 15, 33);
            femaleShirts[6] = new ImageTiles(Image.createImage(headBase, 15, 102, 14, 11, Sprite.TRANS_NONE), 15, 31);
            femaleShirts[7] = new ImageTiles(Image.createImage(headBase, 17, 22, 12, 11, Sprite.TRANS_NONE), 15, 31);
            femaleShirts[8] = new ImageTiles(Image.createImage(headBase, 16, 35, 13, 10, Sprite.TRANS_NONE), 14, 32);
            femaleShirts[9] = new ImageTiles(Image.createImage(headBase, 0, 22, 17, 13, Sprite.TRANS_NONE), 15, 30);
            // Aliases arms[0], assigned earlier in this method, so one object is reachable both as
            // an arm and as a shirt.
            femaleShirts[10] = arms[0];
            femaleShirts[11] = new ImageTiles(Image.createImage(img0, 0, 55, 16, 12, Sprite.TRANS_NONE), 14, 32);
            femaleShirts[12] = new ImageTiles(Image.createImage(img0, 16, 42, 12, 10, Sprite.TRANS_NONE), 15, 32);
            femaleShirts[13] = new ImageTiles(Image.createImage(img0, 0, 67, 14, 17, Sprite.TRANS_NONE), 15, 32);
            femaleShirts[14] = new ImageTiles(Image.createImage(img0, 16, 62, 11, 10, Sprite.TRANS_NONE), 15, 33);
            femaleShirts[15] = new ImageTiles(Image.createImage(img0, 0, 42, 16, 13, Sprite.TRANS_NONE), 15, 32);
            femaleShirts[16] = new ImageTiles(Image.createImage(img0, 0, 212, 16, 17, Sprite.TRANS_NONE), 13, 32);

            // Length 19, indexes 0..18.
            maleShirts = new ImageTiles[19];
            maleShirts[0] = new ImageTiles(Image.createImage(headBase, 15, 79, 14, 11, Sprite.TRANS_NONE), 14, 33);
            maleShirts[1] = new ImageTiles(Image.createImage(headBase, 0, 79, 14, 12, Sprite.TRANS_NONE), 14, 33);
            maleShirts[2] = new ImageTiles(Image.createImage(headBase, 0, 71, 16, 8, Sprite.TRANS_NONE), 14, 32);
            // After this line the slot holds the same ImageTiles object as femaleShirts[2].
            maleShirts[2] = femaleShirts[2];
            maleShirts[3] = new ImageTiles(Image.createImage(headBase, 16, 10, 13, 12, Sprite.TRANS_NONE), 15, 30);
            maleShirts[4] = new ImageTiles(Image.createImage(headBase, 0, 11, 16, 11, Sprite.TRANS_NONE), 15, 30);
            maleShirts[5] = new ImageTiles(Image.createImage(headBase, 0, 47, 17, 12, Sprite.TRANS_NONE), 14, 31);
            maleShirts[6] = new ImageTiles(Image.createImage(headBase, 0, 91, 14, 12, Sprite.TRANS_NONE), 15, 31);
            maleShirts[7] = new ImageTiles(Image.createImage(headBase, 17, 55, 11, 10, Sprite.TRANS_NONE), 15, 31);
            maleShirts[8] = new ImageTiles(Image.createImage(headBase, 0, 35, 16, 12, Sprite.TRANS_NONE), 15, 31);
            maleShirts[9] = new ImageTiles(Image.createImage(headBase, 15, 90, 14, 12, Sprite.TRANS_NONE), 16, 31);
            maleShirts[10] = new ImageTiles(Image.createImage(img0, 20, 31, 9, 10, Sprite.TRANS_NONE), 16, 35);
            maleShirts[11] = new ImageTiles(Image.createImage(img0, 20, 21, 9, 10, Sprite.TRANS_NONE), 16, 35);
            maleShirts[12] = new ImageTiles(Image.createImage(img0, 16, 52, 12, 10, Sprite.TRANS_NONE), 15, 35);
            maleShirts[13] = new ImageTiles(Image.createImage(img0, 14, 72, 13, 14, Sprite.TRANS_NONE), 15, 34);
            maleShirts[14] = new ImageTiles(Image.createImage(img0, 0, 84, 13, 15, Sprite.TRANS_NONE), 14, 33);
            maleShirts[15] = new ImageTiles(Image.createImage(img0, 0, 0, 24, 21, Sprite.TRANS_NONE), 11, 33);
            maleShirts[16] = new ImageTiles(Image.createImage(img0, 0, 21, 20, 21, Sprite.TRANS_NONE), 11, 34);
            maleShirts[17] = new ImageTiles(Image.createImage(img0, 13, 86, 13, 13, Sprite.TRANS_NONE), 14, 34);
            maleShirts[18] = new ImageTiles(Image.createImage(img0, 16, 212, 13, 14, Sprite.TRANS_NONE), 14, 34);

        } catch (Exception e) {
            // Loading stops at the first failure, and fields assigned before it keep their new
            // values.
            e.printStackTrace();
        }
    }


    /**
     * Returns femaleHair[index] for 0 <= index < 14, otherwise femaleHair[0]; for example, -1 and
     * 14 both give entry 0. Throws NullPointerException if loadAvatarParts never assigned the
     * array.
     */
    public static ImageTiles getFemaleHair(int index) {
        if (index < femaleHair.length && index >= 0) {
            return femaleHair[index];
        }
        return femaleHair[0];
    }

    /**
     * Any index outside 0..16, such as 17, falls back to entry 0.
     */
    public static ImageTiles getFemaleShirt(int index) {
        if (index < femaleShirts.length && index >= 0) {
            return femaleShirts[index];
        }
        return femaleShirts[0];
    }

    /**
     * Returns the stored two-element row itself, so writing into it changes the table for every
     * later caller. An index of 3 or more, or a negative one, yields row 0.
     */
    public static ImageTiles[] getFemaleTrousers(int index) {
        if (index < femaleTrousers.length && index >= 0) {
            return femaleTrousers[index];
        }
        return femaleTrousers[0];
    }

    /**
     * Valid range 0..12; 13 or any negative index yields maleHair[0].
     */
    public static ImageTiles getMaleHair(int index) {
        if (index < maleHair.length && index >= 0) {
            return maleHair[index];
        }
        return maleHair[0];
    }

    /**
     * Valid range 0..18. Slot 2 is shared, so getMaleShirt(2) and getFemaleShirt(2) return the
     * same object.
     */
    public static ImageTiles getMaleShirt(int index) {
        if (index < maleShirts.length && index >= 0) {
            return maleShirts[index];
        }
        return maleShirts[0];
    }

    /**
     * Works like getFemaleTrousers: it returns the stored row itself, or row 0 when the index is
     * out of range.
     */
    public static ImageTiles[] getMaleTrousers(int index) {
        if (index < maleTrousers.length && index >= 0) {
            return maleTrousers[index];
        }
        return maleTrousers[0];
    }

    /**
     * Valid range 0..5; anything else gives glasses[0].
     */
    public static ImageTiles getGlasses(int index) {
        if (index < glasses.length && index >= 0) {
            return glasses[index];
        }
        return glasses[0];
    }

    /**
     * Valid range 0..4; anything else gives beardParts[0].
     */
    public static ImageTiles getBeardPart(int index) {
        if (index < beardParts.length && index >= 0) {
            return beardParts[index];
        }
        return beardParts[0];
    }
}
