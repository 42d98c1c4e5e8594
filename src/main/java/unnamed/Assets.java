/*
 * Holds the game's images, image arrays and layout numbers as static fields that drawing code
 * reads directly. load fills the image fields: most icons are aliased to one shared 16x16 image,
 * screen-wide pieces are sized from AppController.screenWidth, and the card-face arrays are filled
 * slot by slot. load therefore has to run after the screen size is known and before any card or
 * screen draws. repeatStrip builds tiled images from a source strip at run time.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import dalnerel.controller.AppController;

/**
 * The game's art and layout metrics. The art is not shipped: every image is a blank placeholder made here,
 * a plain dark tile for backgrounds and bars and a grey square for icons and sprites.
 */
public final class Assets {
    /**
     * All null until load runs; many of them then refer to the same Image object.
     */
    public static Image actionIcon, addFriendIcon, adminIcon, arrow, arrowImage, avatarOffImage, avatarOnImage,
            backgroundTile, badge, bagIcon, bannerImage, baseImage, bubbleCoin, bubbleCoinSmall, bubbleHeart,
            bubbleStar, button, buttonImage, buttonSelectedImage, captionBg, cardImage, cardLockedImage,
            cardMarkedImage, cardPlayedImage, cardSelectedImage, cellIcon, centerImage, chatIcon, chatRoomIcon,
            checkImage, coinIcon, cornerImage, cursor, defaultIcon, dialogImage, digitBox, digitPlate, digitSheet,
            edgeImage, eggIcon, eighthItemIcon, emotionIcon, emptyCardImage, emptyTableImage, fifthItemIcon,
            fightIcon, firstItemIcon, firstResultImage, flakeImage, focusIcon, focusMarker, fourthItemIcon,
            friendsIcon, fxGlow, fxSparkle, heartA, heartB, heartIcon, heartLeft, heartRight, highlightIcon,
            homeIcon, hotBadge, iconCityCenter, iconFunZone, itemIconImage, itemImage, koinIcon, labelBackground,
            labelShadow, leftArrow, levelIcon, listIcon, loseIcon, loseImage, mailIcon, markerA, markerB, newBadge,
            noGroupsImage, npcBadge, optionIconLeft, optionIconMiddle, optionIconRight, pageArrow, photoIcon,
            pieceImage, primaryIconImage, rightArrow, rockImage, secondItemIcon, secondResultImage,
            secondaryIconImage, selectedBadge, selectionArrow, selfIcon, sendPhotoIcon, seventhItemIcon, shadow,
            shock, sixthItemIcon, slipperIcon, smokeEffect, speechShadow, spinner, spinnerFrames, tableImage, tail,
            takeImage, thirdItemIcon, thirdResultImage, titleBar, winIcon, winImage;
    /**
     * After load the five frame arrays are one shared single-element array holding the icon, and
     * cardIcons holds eight references to it.
     */
    public static Image[] tailFrames, tailFramesAlt, markerFrames2, markerFrames3, markerFrames4, cardIcons;
    /** Card faces: 13 black + 13 red rank glyphs, and the small and large mark of each suit (s, c, d, h). */
    public static Image[] rankImages, suitImages, bigSuitImages;
    /** bottomBarHeight: room at the foot of the screen for a TextDialog's input box above the soft-key bar. */
    public static int barHeight = 20, bottomBarHeight = 40, bottomMargin = 24, bottomOffset = 24, bubbleOffset = 20,
            bubblePadding = 4, centerOffset = 20, commandBarHeight = 20, defaultWidth = 120, footerHeight = 20,
            footerMargin = 4, formWidth = 200, gap = 4, iconGap = 4, iconWidth = 16, inputMargin = 4, itemIconHeight
            = 16, itemPadding = 4, listGap = 2, listIndent = 8, listTextOffset = 2, menuBarHeight = 20, offsetX = 4,
            panelHeight = 60, panelPad = 4, panelWidth = 200, rowHeight = 20, sidePanelWidth = 60, softKeyBarHeight
            = 20, spacing = 2, statusOffset = 16, tabBarHeight = 20, textOffset = 20, textTopPadding = 2,
            titleBarHeight = 20, titleHeight = 20, topMargin = 24;
    public static Bounds labelInsets = new Bounds(2, 2, 2, 2), listInsets = new Bounds(4, 4, 4, 4), margins = new Bounds(4, 4, 4, 4),
            padding = new Bounds(4, 4, 4, 4), rowInsets = new Bounds(2, 2, 2, 2), spinnerBox = new Bounds(0, 0, 0, 0),
            textInsets = new Bounds(4, 4, 4, 4), tickerInsets = new Bounds(3, 3, 3, 3);
    public static String prefix = "";
    public static int defaultMode = 1;

    /**
     * createRGBImage is called with processAlpha true, so the top byte is alpha: DARK is opaque
     * and GREY is drawn part-transparent.
     */
    private static final int DARK = 0xFF1B2B3F;
    private static final int GREY = 0x80A0A0A0;

    private static Image blank(int width, int height, int argb) {
        // One ARGB int per pixel, all set to the same colour.
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = argb;
        }
        return Image.createRGBImage(pixels, width, height, true);
    }

    public static void load() {
        int w = AppController.screenWidth;
        Image icon = blank(16, 16, GREY);
        // The only layout number load recomputes: half of the width left after 40 pixels, e.g. 100
        // on a 240-pixel-wide screen.
        gap = (w - 40) / 2;
        // One image object backs every name in this chain, so any size read from one of them is
        // 16x16.
        actionIcon = addFriendIcon = adminIcon = arrow = arrowImage = avatarOffImage = avatarOnImage = badge = bagIcon =
                baseImage = bubbleCoin = bubbleCoinSmall = bubbleHeart = bubbleStar = button = buttonImage =
                buttonSelectedImage = captionBg = cardImage = cardLockedImage = cardMarkedImage =
                cardPlayedImage = cardSelectedImage = cellIcon = centerImage = chatIcon = chatRoomIcon =
                checkImage = coinIcon = cornerImage = cursor = defaultIcon = digitBox = digitPlate = edgeImage =
                eggIcon = eighthItemIcon = emotionIcon = emptyCardImage = emptyTableImage = fifthItemIcon =
                fightIcon = firstItemIcon = firstResultImage = flakeImage = focusIcon = focusMarker =
                fourthItemIcon = friendsIcon = fxGlow = fxSparkle = heartA = heartB = heartIcon = heartLeft =
                heartRight = highlightIcon = homeIcon = hotBadge = iconCityCenter = iconFunZone = itemIconImage
                = itemImage = koinIcon = labelShadow = leftArrow = levelIcon = listIcon = loseIcon = loseImage =
                mailIcon = markerA = markerB = newBadge = noGroupsImage = npcBadge = optionIconLeft =
                optionIconMiddle = optionIconRight = pageArrow = photoIcon = pieceImage = primaryIconImage =
                rightArrow = rockImage = secondItemIcon = secondResultImage = secondaryIconImage = selectedBadge
                = selectionArrow = selfIcon = sendPhotoIcon = seventhItemIcon = shadow = shock = sixthItemIcon =
                slipperIcon = smokeEffect = speechShadow = spinner = tail = takeImage = thirdItemIcon =
                thirdResultImage = winIcon = winImage = icon;
        // Screen-wide pieces take the current screen width; dialogImage is 20 pixels narrower.
        backgroundTile = blank(w, 40, DARK);
        titleBar = blank(w, titleBarHeight, DARK);
        bannerImage = blank(w, 24, GREY);
        dialogImage = blank(w - 20, 80, DARK);
        tableImage = blank(32, 32, GREY);
        spinnerFrames = blank(128, 16, GREY);
        digitSheet = blank(16, 160, GREY);
        labelBackground = blank(48, 16, GREY);
        tailFrames = tailFramesAlt = markerFrames2 = markerFrames3 = markerFrames4 = new Image[] {icon};
        // rankImages needs 26 slots because Card2 picks index r for black suits and r + 13 for red
        // ones.
        rankImages = new Image[26];
        suitImages = new Image[4];
        bigSuitImages = new Image[4];
        for (int i = 0; i < 26; i++) {
            rankImages[i] = blank(5, 7, GREY);
        }
        for (int i = 0; i < 4; i++) {
            suitImages[i] = blank(5, 5, GREY);
            bigSuitImages[i] = blank(8, 8, GREY);
        }
        // Eight slots, all the shared icon.
        cardIcons = new Image[] {icon, icon, icon, icon, icon, icon, icon, icon};
        // the area sign, tall enough to reach down past the levels' walls, where the avatar walks into it
        shock = blank(32, 48, GREY);
    }

    /** An image of the given size filled with copies of the first stripWidth columns of the source, side by side. */
    public static Image repeatStrip(Image source, int stripWidth, int width, int height) {
        // createImage gives a mutable image, which getGraphics requires; areas no copy covers stay
        // white.
        Image image = Image.createImage(width, height);
        Graphics g = image.getGraphics();
        // stripWidth must be positive or x never advances. Copies start every stripWidth pixels
        // and the last is cut at the right edge: width 100 with a 30-pixel strip copies at 0, 30,
        // 60 and 90, the last showing 10 pixels. drawRegion throws if the source is narrower than
        // stripWidth or shorter than height.
        for (int x = 0; x < width; x += stripWidth) {
            g.drawRegion(source, 0, 0, stripWidth, height, 0, x, 0, Graphics.TOP | Graphics.LEFT);
        }
        return image;
    }
}
