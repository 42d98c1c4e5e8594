/*
 * Keeps the state of one tile-based room in a multiplayer scene: the map tiles, a list of sprites,
 * a list of effects, a camera and a queue of scrolling notices. Server messages come in through
 * onMessage and menu choices through onAction. Both create, move, change or flag sprites for
 * removal, or queue new screens on GameLoop and send requests through NetworkService. Each update
 * advances the loading spinner, the shutter intro, camera easing, sprite ticks and effects, then
 * drops flagged sprites. render draws the background, tiles, depth-sorted sprites, effects and
 * overlays in that order, and the loading and showingIntro flags decide whether input and drawing
 * happen at all.
 */
package unnamed;
import net.norvovo.NetworkService;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import net.norvovo.FeedbackScreen;
import net.norvovo.GiftScreen;
import net.norvovo.OutfitScreen;
import net.norvovo.LevelScreen;
import net.norvovo.GameSession;
import dalnerel.controller.AppController;
import dalnerel.controller.GameLoop;

public class GameRoom {

    /**
     * Pixel size of one tile, set by setMap; drawMap divides camera coordinates by these to find
     * the visible rows and columns.
     */
    public int tileWidth, tileHeight;
    /**
     * Room size in pixels: setMap divides it by the tile size to get the column and row counts,
     * drawBorder centres the room when it is narrower than the screen, and placeSprite clamps
     * targets against it.
     */
    public int width;
    public int height;
    public int originX;
    /**
     * Half-height of the gap between the two black shutter bars; update widens it by 10 pixels per
     * call until the intro ends.
     */
    public int introOffset;
    /**
     * Must be set before sprites or effects are drawn; sortSprites and drawMap return early while
     * it is null.
     */
    public Camera camera;
    /**
     * Id counter for new sprites: each constructor call receives the current value and the counter
     * then advances by one.
     */
    public int nextId;
    /**
     * placeSprite reads bottom as the extra allowance past width, top as the minimum x, right as
     * the extra allowance past height and left as the minimum y.
     */
    public Bounds margin = new Bounds(5, 5, 5, 5);
    /**
     * Master sprite list: update ticks every entry, then removes entries whose removed flag is
     * set.
     */
    public Vector sprites = new Vector();
    public int mapRows; // dong
    public int mapCols; // cot
    /**
     * Indexed [row][col]; 0 marks an empty cell, and any other byte is a tile id starting at 1,
     * read as unsigned.
     */
    public byte[][] tiles;
    /**
     * Indexed by tile id minus one, so id 1 uses tileSets[0].
     */
    public SpriteFrame[] tileSets;
    public Image background;
    /**
     * Receives key input, is followed by the camera and has its menu drawn; message 250 sets it to
     * the local player's sprite.
     */
    public BaseSprite focusSprite;
    /**
     * Snapshot of sprites ordered by bottom edge, rebuilt by sortSprites on every render and drawn
     * in that order by drawSprites.
     */
    public BaseSprite[] sortedSprites = new BaseSprite[0];
    /**
     * While set, key handlers return false and render draws only the loading screen; message 4 or
     * 250 clears it.
     */
    public boolean loading;
    /**
     * While set, the shutter bars are drawn and keys are ignored; update clears it once the gap
     * passes half the screen height.
     */
    public boolean showingIntro;
    /**
     * reset sets this; while it is set, render draws only the loading spinner and update skips the
     * camera, sprites, effects and ticker.
     */
    public boolean dirty = false;

    /**
     * A value of 0 makes render fill with black.
     */
    public int bgColor;

    /**
     * Visible tile range from drawMap: firstRow and firstCol are inclusive, endRow and endCol are
     * exclusive.
     */
    private int firstRow;
    private int firstCol;

    private int endRow;

    private int endCol;

    /**
     * Tile group chosen by a bar_wap or game_wap action in a ChatShopScreen, used when the next
     * room snapshot arrives.
     */
    public int selectedIndex;
    /**
     * Requester name taken from message 30 and sent back by the POP_OK_ADD_FRIEND and
     * POP_NO_ADD_FRIEND answers.
     */
    private String pendingName;

    /**
     * Set together with selectedIndex; when the next message 250 contains the local player, it
     * makes the current ChatShopScreen build that group, then it is cleared.
     */
    public boolean pendingFlag;

    /**
     * Destination picked before leaving the room; message 260 for the local player opens the
     * matching screen, and any other value, including the empty default, leads to CityScreen.
     */
    private String pendingScreen = "";
    /**
     * FIFO of ticker texts; only the first is drawn and scrolled, and it is removed once it has
     * scrolled off.
     */
    private Vector messages = new Vector();

    /**
     * Spinner frame 0 to 5; drawLoading shifts the cursor strip left by animFrame times 16 pixels.
     */
    private int animFrame = 0;

    private BaseFont messageFont = AppController.getFont();

    /**
     * Starts at minus the screen width because the text is drawn at x = -tickerOffset, so each
     * message enters from the right edge.
     */
    private int tickerOffset = -AppController.screenWidth;
    private int tickerSpeed = 2;
    /**
     * Holds both Actor and MoveAnimator objects; update advances each one and removes those that
     * have finished.
     */
    private Vector effects = new Vector();
    /**
     * Stores the room geometry and starts in the loading state with the shutter closed, so keys
     * are ignored until both flags clear.
     */
    public GameRoom(int originX, int width, int height) {
        this.originX = originX;
        this.width = width;
        this.height = height;

        for (int i = 0; i < sprites.size(); i++) {
            BaseSprite sprite = (BaseSprite) sprites.elementAt(i);
            sprite.removed = true;
        }

        nextId = 0;

        loading = true;
        showingIntro = true;
        introOffset = 0;

        dirty = false;
    }

    /**
     * Sets the named player's target rather than its position, clamping it inside the room unless
     * the sprite is unbounded; unknown names are ignored. The passed Point is changed in place.
     */
    private void placeSprite(String name, Point targetPos, boolean facingRight) {
        PlayerSprite sprite = findSprite(name);

        if (sprite == null) {
            return;
        }

        // Clamp the target inside the room margins
        if (!sprite.unbounded) {
            // With width 240 and all margins 5, a target x of 300 becomes 245 and an x of 2
            // becomes 5; y is clamped the same way with height.
            if (targetPos.x > width + margin.bottom) {
                targetPos.x = width + margin.bottom;
            }
            if (targetPos.x < margin.top) {
                targetPos.x = margin.top;
            }
            if (targetPos.y > height + margin.right) {
                targetPos.y = height + margin.right;
            }
            if (targetPos.y < margin.left) {
                targetPos.y = margin.left;
            }
        }
        sprite.setTargetPosition(targetPos);
        sprite.defaultFacingRight = facingRight;
    }

    /**
     * Builds a new Vector on each call; sprites already flagged removed but not yet dropped by
     * update are still included.
     */
    public final Vector getPlayerSprites() {
        Vector players = new Vector();

        for (int i = 0; i < sprites.size(); i++) {
            BaseSprite sprite = (BaseSprite) sprites.elementAt(i);
            if ((sprite instanceof PlayerSprite)) {
                players.addElement(sprite);
            }
        }
        return players;
    }

    /**
     * The speaker's bubble is updated only if the speaker is in the room, but the line is still
     * added to the focused player's message view when the speaker is missing.
     */
    public final void addChat(String name, String message) {
        PlayerSprite player = findSprite(name);

        if (player != null) {
            player.playerData.speakItem.setText(message);
        }
        if ((focusSprite != null) && (focusSprite instanceof PlayerSprite)) {
            ((PlayerSprite) focusSprite).showMessage(
                    new StringPair(name, message));
        }
    }

    private void turnZombie(String name) {
        PlayerSprite player = findSprite(name);
        if (player == null) {
            return;
        }
        player.playerData.turnZombie();
    }

    /**
     * Linear scan that returns the first PlayerSprite whose name matches exactly, or null; sprites
     * flagged removed but not yet dropped can still match.
     */
    public final PlayerSprite findSprite(String name) {
        for (int i = 0; i < sprites.size(); i++) {
            BaseSprite sprite = (BaseSprite) sprites.elementAt(i);
            if (!(sprite instanceof PlayerSprite)) {
                continue;
            }
            PlayerSprite player = (PlayerSprite) sprite;
            if (player.playerData.name.equals(name)) {
                return player;
            }
        }
        return null;
    }

    /**
     * Returns null until a room snapshot (message 250) has added the local player's sprite.
     */
    public final PlayerSprite getSelf() {
        return findSprite(GameSession.instance.userName);
    }

    private void turnHuman(String name) {
        PlayerSprite player = findSprite(name);
        if (player == null) {
            return;
        }
        player.playerData.turnHuman();
    }

    /**
     * Uses the same name match as findSprite and casts the result.
     */
    public final GameMenuScreen findCharacter(String name) {
        return (GameMenuScreen) findSprite(name);
    }

    /**
     * Copies sprites and exchange-sorts them so a smaller bottom edge (y + height) comes first;
     * sprites lower on screen are drawn later and appear in front.
     */
    public final void sortSprites() {

        if (camera == null) {
            return;
        }
        sortedSprites = new BaseSprite[sprites.size()];

        for (int j = 0; j < sortedSprites.length; j++) {
            sortedSprites[j] = (BaseSprite) sprites.elementAt(j);
        }

        // Sort by bottom
        BaseSprite temp = null;
        // Bottoms 120, 80, 100: i=0 swaps the first two to get 80, 120, 100; i=1 swaps the last
        // two to get 80, 100, 120.
        for (int i = 0; i < sortedSprites.length; i++) {
            for (int k = i + 1; k < sortedSprites.length; k++) {
                // Null entries are left in place and never compared.
                if ((sortedSprites[i] == null) || (sortedSprites[k] == null)) {
                    continue;
                }
                if (sortedSprites[i].getY() + sortedSprites[i].getHeight() > sortedSprites[k].getY() + sortedSprites[k].getHeight()) {
                    temp = sortedSprites[i];
                    sortedSprites[i] = sortedSprites[k];
                    sortedSprites[k] = temp;
                }
            }

        }
    }

    public void drawMap(GraphicsContext GC) {
        if (camera == null) {
            return;
        }

        // With viewY 50, tileHeight 16 and screenHeight 320: firstRow = 3 and endRow = (50 + 320 +
        // 16) / 16 = 24. The extra tile height covers a row that is only partly on screen.
        firstRow = camera.viewY / tileHeight;
        firstCol = camera.viewX / tileWidth;

        endRow = (camera.viewY + AppController.screenHeight + tileHeight) / tileHeight;
        endCol = (camera.viewX + AppController.screenWidth + tileWidth) / tileWidth;

        // Clamping keeps the loops inside the tiles array when the camera is near or beyond the
        // map edges.
        if (firstRow < 0) {
            firstRow = 0;
        }
        if (firstCol < 0) {
            firstCol = 0;
        }

        if (endRow > mapRows) {
            endRow = mapRows;
        }

        if (endCol > mapCols) {
            endCol = mapCols;
        }

        // The visible range is still computed when no tile set is loaded; only the drawing is
        // skipped.
        if (tileSets == null) {
            return;
        }

        for (int dr = firstRow; dr < endRow; dr++) {
            for (int dc = firstCol; dc < endCol; dc++) {
                if (tiles[dr][dc] == 0) {
                    continue;
                }
                // Tile ids are stored as unsigned bytes, starting at 1
                byte b = tiles[dr][dc];
                int index;
                // Negative bytes hold ids above 127: a byte of -56 gives (-56 + 128) + 128 = 200,
                // and after the decrement below that is tileSets[199].
                if (b < 0) {
                    index = (b + 128) + 128;
                } else {
                    index = b;
                }
                // Shifts the 1-based id to a 0-based index; ids with no tile set or no image are
                // skipped instead of failing.
                index--;
                if ((index < 0) || (index >= tileSets.length)) {
                    continue;
                }
                Image image = tileSets[index].image;
                if (image == null) {
                    continue;
                }
                // Position is the column or row times the image's own width or height, minus the
                // camera offset, which gives screen coordinates.
                GC.drawImage(image, (dc * image.getWidth())
                        - camera.viewX,
                        (dr * image.getHeight()) - camera.viewY,
                        0);
            }
        }
    }

    // Start loading map room
    public void reset() {
        // With no tiles or tile sets, drawMap draws nothing until setMap installs a new map.
        tiles = null;
        tileSets = null;

        // Sprites are only flagged; update's removal pass drops them, and that pass does not run
        // while dirty is set.
        for (int i = 0; i < sprites.size(); i++) {
            BaseSprite sprite = (BaseSprite) sprites.elementAt(i);
            sprite.removed = true;
        }

        // Also flags the last sorted snapshot, so sprites it still holds stop being treated as
        // live.
        for (int k = 0; k < sortedSprites.length; k++) {
            if (sortedSprites[k] == null) {
                continue;
            }
            sortedSprites[k].removed = true;
        }

        // Puts the room back into the loading, shutter-closed and dirty state, so render shows
        // only the spinner.
        loading = true;
        showingIntro = true;
        dirty = true;
    }

    /**
     * Column and row counts use integer division of the room size: a width of 480 with 16-pixel
     * tiles gives 30 columns. A tile size of 0 throws ArithmeticException.
     */
    public void setMap(byte[][] tiles, SpriteFrame[] tileSets, int tileWidth, int tileHeight) {
        this.tiles = tiles;
        mapCols = width / tileWidth;
        mapRows = height / tileHeight;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.tileSets = tileSets;
    }

    /**
     * Returns false while loading or during the intro so the caller may handle the key; otherwise
     * the focused sprite decides.
     */
    public final boolean keyReleased(int code) {

        if (loading || showingIntro) {
            return false;
        }
        if (focusSprite != null) {
            return focusSprite.onKeyReleased(code);
        }
        return false;
    }

    /**
     * Same gating as keyReleased, delegating presses to the focused sprite's onKey.
     */
    public final boolean keyPressed(int code) {
        if (loading || showingIntro) {
            return false;
        }
        if (focusSprite != null) {
            return focusSprite.onKey(code);
        }
        return false;
    }

    /**
     * Paints the sorted snapshot, skipping sprites outside the camera rectangle; camera must
     * already be set.
     */
    public final void drawSprites(final GraphicsContext GC) {

        for (int dc = 0; dc < sortedSprites.length; dc++) {
            BaseSprite sprite = sortedSprites[dc];
            if (sprite == null) {
                continue;
            }
            // A sprite is skipped once its right or bottom edge is at or before the camera's left
            // or top edge.
            if (sprite.x + sprite.width <= camera.viewX) {
                continue;
            }
            if (sprite.y + sprite.height <= camera.viewY) {
                continue;
            }
            // On the far sides the test subtracts width and height, so a sprite is kept until x
            // minus its width reaches the camera's right edge, and likewise for y.
            if (sprite.x - sprite.width >= camera.viewX + camera.width) {
                continue;
            }
            if (sprite.y - sprite.height >= camera.viewY + camera.height) {
                continue;
            }
            // Each sprite gets the camera offset and turns its world position into screen
            // coordinates itself.
            sortedSprites[dc].paint(GC, camera.viewX, camera.viewY);
        }
    }

    public void setBgColor(int rgb) {
        bgColor = rgb;
    }

    /**
     * Adding a sprite that is already in the list (by Vector.contains) does nothing.
     */
    public final void addSprite(BaseSprite sprite) {

        if (sprites.contains(sprite)) {
            return;
        }
        sprites.addElement(sprite);
    }

    /**
     * Flags the first BlinkingSprite whose x, y and itemKind all match; if several match, only one
     * goes per call.
     */
    private void markPicked(SpriteData data) {

        for (int i = 0; i < sprites.size(); i++) {
            if (!(sprites.elementAt(i) instanceof BlinkingSprite)) {
                continue;
            }

            BlinkingSprite blink = (BlinkingSprite) sprites.elementAt(i);
            if ((blink.x == data.x) && (blink.y == data.y) && (blink.itemKind == data.kind)) {
                blink.removed = true;
                break;
            }
        }
    }

    /**
     * Flags the first player with that name for removal. If that player is the focused player's
     * interaction target, searchingTarget is set, and drawTargetLabel then leaves out the hint
     * line.
     */
    public final void removeSprite(String name) {
        for (int i = 0; i < sprites.size(); i++) {
            BaseSprite sprite = (BaseSprite) sprites.elementAt(i);
            if (!(sprite instanceof PlayerSprite)) {
                continue;
            }
            PlayerSprite player = (PlayerSprite) sprite;
            if (player.playerData.name.equals(name)) {
                sprite.removed = true;
                break;
            }
        }

        PlayerSprite selfSprite;
        PlayerSprite target;

        if ((focusSprite != null) && (focusSprite instanceof PlayerSprite)) {
            selfSprite = (PlayerSprite) focusSprite;
            if (selfSprite.interactTarget == null) {
                return;
            }

            if (selfSprite.interactTarget instanceof PlayerSprite) {
                target = (PlayerSprite) selfSprite.interactTarget;
                if (target.playerData.name.equals(name)) {
                    selfSprite.searchingTarget = true;
                }
            }
        }
    }

    /**
     * The given image is passed through ImageUtils.tileHorizontally with w, then tileVertically
     * with h, and the result replaces background.
     */
    public void setBackground(Image background, int w, int h) {
        this.background = background;
        this.background = ImageUtils.tileHorizontally(
                this.background,
                w);
        this.background = ImageUtils.tileVertically(
                this.background,
                h);
    }

    /**
     * Draws only while loading: a full black screen with one spinner frame in the centre.
     */
    public final void drawLoading(GraphicsContext GC) {
        if (!loading) {
            return;
        }
        // Translating by the negation of the current translation moves the origin back to the
        // screen's top-left; for example, a translation of (20, 0) is undone by translate(-20, 0).
        int translateX = -GC.getTranslateX();
        int translateY = -GC.getTranslateY();
        GC.translate(translateX, translateY);
        GC.setColor(0x0);
        GC.fillRect(0, 0, AppController.screenWidth, AppController.screenHeight);
        // Loading spinner frame
        GC.setClip(AppController.screenWidth / 2, AppController.screenHeight / 2, 16, 16);
        // The 16×16 clip shows one frame of the cursor strip: with animFrame 3 the strip starts 48
        // pixels left, so the fourth 16-pixel frame falls inside the clip.
        GC.drawImage(Assets.cursor,
                (AppController.screenWidth / 2) - (animFrame << 4), AppController.screenHeight / 2,
                0);
        // Restores the full-screen clip so later drawing is not limited to the spinner square.
        GC.setClip(0, 0, AppController.screenWidth, AppController.screenHeight);
    }

    /**
     * Two black bars leave a gap of twice introOffset centred on the screen; with screenHeight 320
     * and introOffset 40, the top bar is 120 high and the bottom bar starts at y = 200.
     */
    public void drawShutter(GraphicsContext gc) {
        if (!showingIntro) {
            return;
        }
        gc.setColor(0x0);
        gc.fillRect(0, 0, AppController.screenWidth, AppController.screenHeight / 2 - introOffset);
        gc.fillRect(0, (AppController.screenHeight / 2) + introOffset, AppController.screenWidth, AppController.screenHeight);
    }

    /**
     * Clears to black, then moves the origin so a room smaller than the screen is centred. With
     * screenWidth 320 and width 240 the shift is 40; the translation stays in effect for the
     * drawing that render does next.
     */
    public final void drawBorder(GraphicsContext GC) {
        GC.setColor(0x0);
        GC.fillRect(0, 0, AppController.screenWidth, AppController.screenHeight);
        // Center a room that is smaller than the screen
        if (width < AppController.screenWidth) {
            GC.translate((AppController.screenWidth - width
                    ) / 2, 0);
        }
        if (height < AppController.screenHeight) {
            GC.translate(0, (AppController.screenHeight - height
                    ) / 2);
        }
    }

    public final void drawTicker(GraphicsContext GC) {

        // Resets to screen coordinates, because drawBorder may have shifted the origin.
        GC.translate(-GC.getTranslateX(), -GC.getTranslateY());

        if (messages.size() > 0) {
            GC.setColor(0x0);
            // The band starts one font height down and is one font height plus twice the bubble
            // padding tall.
            GC.fillRect(0, messageFont.getHeight(), AppController.screenWidth,
                    messageFont.getHeight() + (Assets.bubblePadding << 1));

            int start = 0;
            String text = (String) messages.firstElement();
            GC.setClip(0, 0, AppController.screenWidth, AppController.screenHeight);
            // Drawn at x = -tickerOffset, so as update raises tickerOffset the text slides left.
            messageFont.drawString(GC, text, start - tickerOffset, Assets.bubblePadding + messageFont.getHeight());

            GC.setClip(0, 0, AppController.screenWidth, AppController.screenHeight);
        }
    }

    public void render(GraphicsContext GC) {
        // Runs before the early return so the spinner still shows while loading.
        drawLoading(GC);
        if (loading || dirty) {
            return;
        }

        // Sprites are re-sorted every frame because their positions change in update.
        sortSprites();

        // A bgColor of 0 falls back to black.
        if (bgColor != 0) {
            GC.setColor(bgColor);
            GC.fillRect(0, 0, AppController.screenWidth, AppController.screenHeight);
        } else {
            GC.setColor(0x0);
            GC.fillRect(0, 0, AppController.screenWidth, AppController.screenHeight);
        }

        // Clears the screen again and may translate the origin; the background, map, sprites and
        // effects below are drawn in that shifted space.
        drawBorder(GC);

        if ((background != null)) {
            GC.drawImage(background, 0, 0, 0);
        }

        // Tiles are drawn over the background and under the sprites; effects go on top of the
        // sprites.
        drawMap(GC);
        drawSprites(GC);
        drawEffects(GC);
        // Draw hovering elements later
        drawShutter(GC);
        // Screen-anchored overlays come last so nothing in the room covers them.
        drawTargetLabel(GC);
        drawMenu(GC);
        drawTicker(GC);
    }

    public final void drawTargetLabel(GraphicsContext GC) {
        // While the focused player's menu is open, the target label is not drawn.
        if ((focusSprite != null) && (focusSprite instanceof PlayerSprite)) {
            if (((PlayerSprite) focusSprite).menuOpen) {
                return;
            }
        }
        int tx = 0;
        int ty = 0;
        // The current translation is subtracted below so the label sits at the screen's
        // bottom-right corner whatever offset drawBorder applied.
        if ((GC.getTranslateX() != 0) || (GC.getTranslateY() != 0)) {
            tx = GC.getTranslateX();
            ty = GC.getTranslateY();
        }
        if ((focusSprite != null) && (focusSprite instanceof PlayerSprite)) {
            PlayerSprite me = (PlayerSprite) focusSprite;
            if (me.interactTarget != null) {
                if ((me.interactTarget instanceof PlayerSprite)) {
                    PlayerSprite target = (PlayerSprite) me.interactTarget;

                    // Shows the label of the player the local player is interacting with, placed
                    // above the hint line by the avatar height plus 5 pixels.
                    target.playerData.drawLabel(GC,
                            AppController.screenWidth - tx,
                            AppController.screenHeight - CharacterNameLabel.avatarHeight - 5 - ty,
                            true);

                    // The hint text is left out while searchingTarget is set, which removeSprite
                    // does when the target leaves.
                    if (!me.searchingTarget) {
                        AppController.getSmallFont().drawString(GC,
                                "Bỏ chọn", AppController.screenWidth - 5 - tx,
                                AppController.screenHeight - ty, 40);
                    }
                }
            }
        }
    }

    /**
     * Only a PlayerSprite focus has a menu; camera offsets let it place the menu in screen space.
     */
    public final void drawMenu(GraphicsContext GC) {
        if ((focusSprite != null) && (focusSprite instanceof PlayerSprite)) {
            // Float menu above character
            PlayerSprite me = (PlayerSprite) focusSprite;
            me.renderMenu(GC, camera.viewX, camera.viewY);
        }
    }

    /**
     * Draws Actor and MoveAnimator entries with the camera offset; objects of other types in the
     * list are not drawn.
     */
    public final void drawEffects(GraphicsContext GC) {

        for (int i = 0; i < effects.size(); i++) {
            if (effects.elementAt(i) instanceof Actor) {
                Actor actor = (Actor) effects.elementAt(i);
                actor.render(GC, camera.viewX, camera.viewY);
            } else if (effects.elementAt(i) instanceof MoveAnimator) {
                MoveAnimator anim = (MoveAnimator) effects.elementAt(i);
                anim.draw(GC, camera.viewX, camera.viewY);
            }
        }
    }

    /**
     * Actors are advanced by update and removed once finished.
     */
    public final void addEffect(Actor actor) {

        effects.addElement(actor);
    }

    /**
     * Shares the effects list with actors; removed by update once its done flag is set.
     */
    public final void addOverlay(MoveAnimator anim) {

        effects.addElement(anim);
    }

    /**
     * Both players are looked up by name. Type 16 attaches a heart pendulum to the target and type
     * 0 a star effect, each turning a zombie target human and freezing it. Type 1 adds a smoke
     * HeartBurst to the room's effects, and type 21 or any other value does nothing.
     */
    public final void playTransition(int type, String fromSprite, String toSprite) {
        PlayerSprite target = findSprite(toSprite);
        PlayerSprite source = findSprite(fromSprite);

        switch (type) {
            case 16: {
                if (target.playerData.zombie) {
                    target.playerData.turnHuman();
                }

                Animation anim1, anim2;
                anim1 = new Animation(0, Assets.heartA, 0);
                anim2 = new Animation(0, Assets.heartB, 1600);
                PendulumEffect pheart = new PendulumEffect(source, target, anim1, anim2, 3000);
                source.showEmote(10);
                target.showEmote(6);

                target.addEffect(pheart);
                target.setFrozen(true);
                break;
            }
            case 0: {
                if (target.playerData.zombie) {
                    target.playerData.turnHuman();
                }

                Animation anim1, anim2;
                anim1 = new Animation(0, Assets.fxGlow, 0);
                anim2 = new Animation(0, Assets.fxSparkle, 1600);
                StarEffect star = new StarEffect(source, target, anim1, anim2, 3000);
                source.showEmote(10);

                target.addEffect(star);
                target.setFrozen(true);
                break;
            }
            case 1: {
                source.showEmote(7);

                Animation anim = new Animation(0, Assets.smokeEffect, 0);
                addEffect(new HeartBurst(target,
                        anim, 1500));
                break;
            }
            case 21:
                break;
        }
    }

    /**
     * Looks up the named player and shows the emote on it.
     */
    private void setEmote(String name, int emote) {
        findSprite(name).showEmote(emote);
    }

    public void update(int delta) {
        // Cycles six spinner frames, 0 to 5, while loading.
        if (loading) {
            animFrame++;
            if (animFrame > 5) {
                animFrame = 0;
            }
        }
        // Shutter animation
        if (showingIntro && !loading) {
            // The shutter opens only after loading ends; with screenHeight 320 it takes 17 updates
            // for the offset to pass 160.
            introOffset += 10;

            // Intro finished
            if (introOffset > AppController.screenHeight / 2) {
                showingIntro = false;
            }
        }

        // While dirty, the camera, sprites, effects and ticker all stay frozen.
        if (dirty) {
            return;
        }

        // follow updates the camera target for the focused sprite; the easing below moves the view
        // toward it.
        if (focusSprite != null) {
            // Follow focus
            camera.follow(this, focusSprite);
        }

        // Smooth camera
        if (focusSprite != null) {
            // Each frame the step is divided by 5 and added: with no change from follow, a delta
            // of 100 moves 20, then 4, then 0.
            if (camera.viewX != camera.targetX) {
                camera.deltaX /= 5;
                camera.viewX += camera.deltaX;
            }
            if (camera.viewY != camera.targetY) {
                camera.deltaY /= 5;
                camera.viewY += camera.deltaY;
            }

            // Once integer division has shrunk the step to 0, the view moves one pixel per frame
            // so it still reaches the target.
            if ((camera.viewX != camera.targetX) && (camera.deltaX == 0)) {
                if (camera.viewX > camera.targetX) {
                    camera.viewX--;
                } else {
                    camera.viewX++;
                }
            }
            if ((camera.viewY != camera.targetY) && (camera.deltaY == 0)) {
                if (camera.viewY > camera.targetY) {
                    camera.viewY--;
                } else {
                    camera.viewY++;
                }
            }
            // On arrival both steps are zeroed so no leftover motion carries into the next target.
            if ((camera.viewX == camera.targetX) && (camera.viewY
                    == camera.targetY)) {
                camera.deltaX = 0;
                camera.deltaY = 0;
            }
        }

        // Every sprite ticks before any removal, so a sprite flagged during this pass is dropped
        // in the same update.
        for (int i = 0; i < sprites.size(); i++) {
            BaseSprite sprite = (BaseSprite) sprites.elementAt(i);
            sprite.tick(delta);
        }

        // Drop sprites flagged for removal
        for (int i = 0; i < sprites.size(); i++) {
            // Removal runs as its own pass after ticking.
            BaseSprite sprite = (BaseSprite) sprites.elementAt(i);
            if (!sprite.removed) {
                continue;
            }

            // The index is stepped back after removal so the element that shifts into this slot is
            // also checked.
            sprites.removeElementAt(i--);
        }

        // Unfinished effects are advanced and kept; finished ones fall through to the removal
        // below.
        for (int i2 = 0; i2 < effects.size(); i2++) {

            if (effects.elementAt(i2) instanceof Actor) {
                Actor act = (Actor) effects.elementAt(i2);

                if (!act.finished) {
                    act.update(delta);
                    continue;
                }
            } else if (effects.elementAt(i2) instanceof MoveAnimator) {
                MoveAnimator anim = (MoveAnimator) effects.elementAt(i2);

                if (!anim.done) {
                    anim.advance(delta);
                    continue;
                }
            } else {
                // Entries of any other type are kept and never advanced.
                continue;
            }

            // Stepping the index back keeps the next entry from being skipped after the shift.
            effects.removeElementAt(i2--);
        }

        // The ticker only scrolls while a message is waiting and the shutter intro is over.
        if (messages.size() <= 0) {
            return;
        } else if (showingIntro) {
            return;
        }

        // Scroll the current message
        tickerOffset += tickerSpeed;

        String text = (String) messages.firstElement();

        // The message is dropped once the offset reaches its pixel width, when its right end has
        // left the screen. With screenWidth 240 and width 100, that takes (100 + 240) / 2 = 170
        // updates.
        int sw = messageFont.stringWidth(text);

        // Message has scrolled past
        if (sw <= tickerOffset) {
            // The offset resets so the next message also enters from the right edge.
            messages.removeElementAt(0);
            tickerOffset = -AppController.screenWidth;
        }
    }

    /**
     * Dispatches a menu or popup action by name; the layout of params differs for each action and
     * is read as each branch shows. Branches that open a screen hand it to GameLoop as pending,
     * usually with the current screen as its parent.
     */
    public final void onAction(String action, Object[] params) {

        // Both friend-request answers use pendingName, so they rely on message 30 having set it.
        if ("POP_OK_ADD_FRIEND".equals(action)) {
            NetworkService.instance.answerFriendRequest(
                    pendingName, true);
            GameLoop.getCurrentScreen().clearPopup();
            return;
        } else if ("POP_NO_ADD_FRIEND".equals(action)) {
            NetworkService.instance.answerFriendRequest(
                    pendingName, false);
            GameLoop.getCurrentScreen().clearPopup();
            return;
        } else if ("send_image".equals(action)) {
            // params[0] becomes the upload screen's recipient.
            String file = (String) params[0];

            ImageUploadScreen screen = new ImageUploadScreen(
                    AppConfig.uploadUrl);

            screen.recipient = file;
            screen.setParent(GameLoop.getCurrentScreen());

            GameLoop.instance.getScreens().setPending(screen);
            return;
        } else if ("POP_OK_PRIVATE_CHAT".equals(action)) {
            // Opens the local player's main menu after accepting a private chat invite; nothing
            // happens unless the focus is a PlayerSprite.
            if (!(focusSprite instanceof PlayerSprite)) {
                return;
            }
            getSelf().currentMenu = getSelf().mainMenu;
            getSelf().menuOpen = true;
            getSelf().mainMenu.open();
            GameLoop.getCurrentScreen().clearPopup();
            return;
        } else if ("action".equals(action)) {
            // params[1] is the name and params[2] the action index, parsed from its string form.
            String name = (String) params[1];
            int index = Integer.parseInt(params[2].toString());

            NetworkService.instance.sendAction(name, index);
        } else if ("emo".equals(action)) {
            // The emote is shown locally first, then sent; the server is sent only the index.
            String name = (String) params[0];
            int index = Integer.parseInt(params[1].toString());
            setEmote(name, index);

            NetworkService.instance.sendEmote(index);
        } else if ("home".equals(action)) {
            // Leaves the current room before switching to the house screen.
            NetworkService.instance.leave();
            HouseLevel screen = new HouseLevel();
            GameLoop.instance.getScreens().setPending(screen);
            return;
        } else if ("addFriend".equals(action)) {
            NetworkService.instance.sendAddFriend(
                    params[0].toString());
        } else if ("feedBack".equals(action)) {
            FeedbackScreen feed = new FeedbackScreen(
                    GameLoop.getCurrentScreen());

            GameLoop.instance.getScreens().setPending(feed);
            return;
        } else if ("info".equals(action)) {
            // The current screen is made modal while the item request is sent.
            GameLoop.getCurrentScreen().setModal(true);
            NetworkService.instance.requestItems();
        } else if ("privatechat".equals(action)) {
            GameLoop.getCurrentScreen().setModal(true);
            NetworkService.instance.requestItems();
        } else if ("freeKoin".equals(action)) {
            GameLoop.instance.getScreens().setPending(new GiftScreen(
                    GameLoop.getCurrentScreen()));
            return;
        } else if ("event".equals(action)) {
            EventScreen event = new EventScreen();

            event.setParent(GameLoop.getCurrentScreen());
            GameLoop.instance.getScreens().setPending(event);
            return;
        } else if ("mail".equals(action)) {
            MailScreen mail = new MailScreen();

            mail.setParent(GameLoop.getCurrentScreen());
            GameLoop.instance.getScreens().setPending(mail);
            return;
        } else if ("friend".equals(action)) {
            GameLoop.getCurrentScreen().setModal(true);
            NetworkService.instance.requestFriends();
        } else if ("gift".equals(action)) {
            CardChargeScreen gift = new CardChargeScreen(
                    (String) params[0]);

            gift.setParent(GameLoop.getCurrentScreen());
            GameLoop.instance.getScreens().setPending(gift);
            return;
        } else if ("pastor".equals(action)) {
            String name = (String) params[0];
            addChat(name,
                    "Tính năng kết hôn đang được "
                    + "xây dựng. Bạn hãy trở lại sau.");
            return;
        } else if ("game_action_barrier".equals(action)) {
            // params[0] names the barrier kind; kinds not listed here do nothing.
            String type = (String) params[0];
            if (type.equals("table_select")) {
                GameLoop.getCurrentScreen().showMessage(
                        "Tính năng nhật ký đang xây dựng."
                        + " Bạn hãy trở lại sau.");
            } else if (type.equals("image_select")) {
                GameLoop.getCurrentScreen().showMessage(
                        "Tính năng ảnh tường đang xây dựng. Bạn hãy trở lại sau.");
            } else if (type.equals("swap_area")) {
                GameLoop.getCurrentScreen().setModal(true, 75);
                NetworkService.instance.swapArea();
            } else if (type.equals("bar_wap") || type.equals("game_wap")) {
                // The room goes back to the loading state while another table or area is
                // requested.
                loading = true;

                // Appending params to a StringBuffer turns any object into its string form before
                // parsing.
                int index = Integer.parseInt(new StringBuffer().append(params[1]).toString());
                int tableIndex = Integer.parseInt(new StringBuffer().append(params[2]).toString());

                // Redirect by current screen
                BaseScreen current = GameLoop.getCurrentScreen();
                // The redirect depends on the current screen: a LobbyLevel starts the round
                // itself, while a ChatShopScreen asks the server to enter another area.
                if (current instanceof LobbyLevel) {
                    LobbyLevel game = (LobbyLevel) current;
                    game.startRound(index);
                } else if (current instanceof ChatShopScreen) {
                    ChatShopScreen shop = (ChatShopScreen) current;

                    // Removes the last two characters of the map name and appends "_" plus the
                    // index: "shop_1" with index 3 becomes "shop_3".
                    String mapName = GameSession.instance.mapName.substring(0,
                            GameSession.instance.mapName.length() - 2);
                    GameSession.instance.mapName = mapName + "_" + index;

                    // Entry coordinates come from the chosen tile group's position for tableIndex.
                    NetworkService.instance.enterLevel(GameSession.instance.mapName,
                            shop.tiles[index].findPosition(
                            tableIndex).x,
                            shop.tiles[index].findPosition(
                            tableIndex).y);

                    // Remembered so the next message 250 that contains the local player can build
                    // this group on the ChatShopScreen.
                    selectedIndex = index;
                    pendingFlag = true;
                }
                return;
            } else if (type.equals("exit_wap")) {
                NetworkService.instance.leave();
                return;
            } else if (type.equals("game")) {
                // After leaving, message 260 for the local player reads pendingScreen to choose
                // the next screen.
                NetworkService.instance.leave();
                pendingScreen = "game";
                return;
            } else if (type.equals("shop_wap")) {
                NetworkService.instance.leave();
                pendingScreen = "shop_wap";
                return;
            } else if (type.equals("salon_wap")) {
                NetworkService.instance.leave();
                pendingScreen = "salon_wap";
                return;
            } else if (type.equals("surf_wap")) {
                GameSession.instance.gameType = "luotvan";
                NetworkService.instance.enterLevel("luotvan", 0, 0);
                return;
            } else if (type.equals("jumping_wap")) {
                GameSession.instance.gameType = "nhaycot";
                NetworkService.instance.enterLevel("nhaycot", 0, 0);
                return;
            } else if (type.equals("pick")) {
                // params[1] holds the item; its sprite is flagged locally before the server is
                // told of the pick.
                SpriteData picked = (SpriteData) params[1];
                markPicked(picked);
                NetworkService.instance.pickItem(picked.x,
                        picked.y, picked.kind);
                return;
            } else if (type.equals("item_info")) {
                GameLoop.getCurrentScreen().setModal(true);
                NetworkService.instance.requestItems();
                return;
            } else {
                return;
            }
        } else if ("gift_admin".equals(action)) {
            // Sends the item's position and kind to the server; nextId still advances for the
            // BlinkingSprite built here.
            SpriteData data = (SpriteData) params[0];

            BlinkingSprite blink = new BlinkingSprite(
                    nextId++, data);
            blink.hasCaption = true;

            NetworkService.instance.giftItem(data.x, data.y, data.kind);
        } else {
            return;
        }
    }

    /**
     * Handles a server message by its code. Any exception inside, such as a wrong cast, a missing
     * element or a missing sprite, is caught and printed, so a bad message can leave the room
     * partly updated but does not stop message handling.
     */
    public final void onMessage(Message2 msg) {

        try {

            // Message 4 during loading with the shutter closed ends loading before the switch
            // below handles it.
            if (loading) {
                if (showingIntro) {
                    switch (msg.getCode()) {
                        case 4:
                            loading = false;
                            break;
                        default:
                            break;
                    }
                }
            }

            switch (msg.getCode()) {
                // Opens a table list from the players' cards and updates the session money from
                // params[1].
                case 4: {
                    TableListScreen screen = new TableListScreen();

                    Object[] params = msg.getParams();
                    PlayerCards[] cards = (PlayerCards[]) params[0];

                    GameSession.instance.money = ((Integer) params[1]).intValue();

                    screen.loadTables(cards);

                    GameLoop.instance.getScreens().setPending(screen);
                    return;
                }
                // params[0] is a name and text pair shown as chat.
                case 6: {
                    Object[] params = msg.getParams();
                    StringPair pair = (StringPair) params[0];
                    addChat(pair.first, pair.second);
                    return;
                }
                // Clears the modal state set when the request was sent and opens a LevelScreen for
                // the item.
                case 20: {
                    Object[] args = msg.getParams();
                    Item data = (Item) args[0];

                    GameLoop.getCurrentScreen().setModal(false);

                    LevelScreen valuesScreen = new LevelScreen(data);
                    valuesScreen.setParent(GameLoop.getCurrentScreen());

                    GameLoop.instance.getScreens().setPending(valuesScreen);
                    return;
                }
                // params[0] is the popup text and params[1] the requester; the popup's two buttons
                // lead back into onAction.
                case 30: {
                    Object[] msgParams = msg.getParams();

                    // Ask whether to accept the friend request
                    String data = (String) msgParams[0];
                    pendingName = (String) msgParams[1];

                    GameLoop.getCurrentScreen().setPopup(AppController.createPopup(data,
                            GameLoop.getCurrentScreen(),
                            "Đồng ý", "POP_OK_ADD_FRIEND",
                            "Từ chối", "POP_NO_ADD_FRIEND"));
                    return;
                }
                // If the local player's current menu is a ContactsScreen, its list is updated in
                // place; otherwise a new CardListScreen opens.
                case 31: {
                    GameLoop.getCurrentScreen().setModal(false);

                    Object[] args = msg.getParams();
                    ListHolder data = (ListHolder) args[0];

                    if (getSelf().currentMenu instanceof ContactsScreen) {
                        ((ContactsScreen) getSelf().currentMenu).setFriends(data.listC);
                        return;
                    }
                    CardListScreen valuesScreen = new CardListScreen();
                    valuesScreen.setParent(GameLoop.getCurrentScreen());
                    valuesScreen.setList(data);
                    GameLoop.instance.getScreens().setPending(valuesScreen);
                    return;
                }
                // strings[0] is the sender. When a second string is present it is a private chat
                // line; otherwise only a popup with the sender text is shown.
                case 48: {
                    Reply packet = (Reply) msg.getData();
                    Vector strings = packet.getStrings();
                    String sender = (String) strings.elementAt(0);
                    BaseScreen screen = GameLoop.getCurrentScreen();
                    if (strings.size() > 1) {
                        String text = (String) strings.elementAt(1);
                        // The invite popup appears only when the focused player is not showing its
                        // main menu.
                        if (((PlayerSprite) focusSprite).mainMenu != ((PlayerSprite) focusSprite).currentMenu) {
                            screen.setPopup(AppController.createPopup(sender + " mời bạn chat riêng", screen,
                                    "Đồng ý", "POP_OK_PRIVATE_CHAT", "Đóng", "cmn_close"));
                        }
                        // The private line goes to the focused player; if the focus is not a
                        // player, the switch just breaks.
                        if (focusSprite != null && focusSprite instanceof PlayerSprite) {
                            ((PlayerSprite) focusSprite).showPrivateMessage(new StringPair(sender, text));
                            return;
                        }
                        break;
                    }
                    screen.setPopup(AppController.createPopup(sender, screen, "", "", "Đóng", "cmn_close"));
                    return;
                }
                // Room snapshot: every listed player gets a label and sprite, and every listed
                // item becomes a blinking sprite.
                case 250: {
                    RoomPayload payload = (RoomPayload) msg.getData();

                    Object[] rooms = new Object[2];
                    rooms[0] = payload.getPlayers();
                    rooms[1] = payload.getItems();

                    Vector players = (Vector) rooms[0];

                    boolean isMale;

                    for (int i = 0; i < players.size(); i++) {
                        isMale = true;
                        PlayerRecord playerInfo = (PlayerRecord) players.elementAt(i);

                        // Gender 2 makes the label female; any other value keeps it male.
                        if (playerInfo.getGender() == 2) {
                            isMale = false;
                        }

                        CharacterNameLabel label = new CharacterNameLabel(playerInfo.getName(),
                                isMale);

                        Vector values = (Vector) playerInfo.getValues().getInts();
                        label.options = values;

                        // The last two characters of the map name are removed before comparing
                        // with "beach".
                        String parameter = GameSession.instance.mapName.substring(0,
                                GameSession.instance.mapName.length() - 2);
                        if (parameter.equals("beach") && playerInfo.getKind() == 0) {
                            label.legLayer.showTop = false;
                        }

                        // Each item id in the player's values is applied to the label in order.
                        for (int j = 0; j < values.size(); j++) {
                            label.applyItem(Integer.parseInt(
                                    (values.elementAt(j)).toString()));
                        }

                        PlayerSprite sprite;
                        // Kinds 1 and 2 become a GiftMenu; other kinds become a plain
                        // PlayerSprite, which turns zombie when the hidden flag is 1.
                        if ((playerInfo.getKind() == 1)
                                || (playerInfo.getKind() == 2)) {
                            sprite = new GiftMenu(nextId++, playerInfo.getX(), playerInfo.getY(),
                                    label, "THAN TAI");
                        } else {
                            sprite = new PlayerSprite(nextId++, playerInfo.getX(), playerInfo.getY(),
                                    label);

                            if (playerInfo.getHiddenFlag() == 1) {
                                sprite.playerData.turnZombie();
                            }
                        }

                        // A name already in the room is not added again, so repeated snapshots
                        // keep the old sprite and its label.
                        if (findSprite(sprite.playerData.name) == null) {
                            sprites.addElement(sprite);
                        }

                        // For the local player: the session label, room owner and seat (level plus
                        // 1) are set here.
                        if (playerInfo.getName().equals(GameSession.instance.userName)) {
                            GameSession.instance.setNameLabel(label);
                            sprite.owner = this;

                            GameSession.instance.seat = playerInfo.getLevel() + 1;

                            // The pending group is built on the ChatShopScreen, which also
                            // receives this message; the room leaves loading with the shutter
                            // closed.
                            if (pendingFlag) {
                                ((ChatShopScreen) GameLoop.getCurrentScreen()).buildLevel(selectedIndex);

                                ((ChatShopScreen) GameLoop.getCurrentScreen()).handleMessage(
                                        msg);
                                pendingFlag = false;

                                loading = false;
                                showingIntro = true;
                                // Leaves the player loop; the items below are still added
                                break;
                            }

                            // Every SwapArea already in the room shows the local player's seat.
                            for (int j = 0; j < sprites.size(); j++) {
                                BaseSprite temp = (BaseSprite) sprites.elementAt(j);

                                if (temp instanceof SwapArea) {
                                    SwapArea area = (SwapArea) temp;

                                    area.number = GameSession.instance.seat;
                                }
                            }
                        }

                        // Re-evaluated after every player, so the focus is the local player's
                        // sprite once it has been added.
                        focusSprite = getSelf();
                    }

                    // Items are added through addSprite, which checks only for the same object, so
                    // a repeated snapshot adds new sprites at the same positions.
                    Vector items = (Vector) rooms[1];
                    PickupInfo info;
                    SpriteData spriteData;
                    BlinkingSprite blink;

                    for (int i = 0; i < items.size(); i++) {
                        info = (PickupInfo) items.elementAt(i);

                        spriteData = new SpriteData(info.getX(),
                                info.getY(), info.getKind());

                        blink = new BlinkingSprite(nextId++, spriteData);
                        blink.hasCaption = true;

                        addSprite(blink);
                    }

                    // A first snapshot during the intro ends loading; the shutter then opens in
                    // update.
                    if (loading && showingIntro) {
                        loading = false;
                        return;
                    }
                    break;
                }
                case 260: {
                    // The message text is the name of the player who left.
                    String user = ((ErrorMessage) msg.getData()).getText();

                    // When the local player leaves, the room resets, a zombie label reverts to
                    // human, and the next screen is chosen from pendingScreen.
                    if (user.equals(GameSession.instance.getNameLabel().name)) {
                        reset();

                        if (GameSession.instance.getNameLabel().zombie) {
                            GameSession.instance.getNameLabel().turnHuman();
                        }

                        // "game" opens a LobbyLevel at a fixed start point, "salon_wap" and
                        // "shop_wap" open a RoomScreen with true or false, and any other value
                        // opens CityScreen.
                        if (pendingScreen.equals("game")) {
                            LobbyLevel.startX = 178;
                            LobbyLevel.startY = 240;
                            AppConfig.funZone = false;

                            LobbyLevel gameScreen = new LobbyLevel();
                            GameLoop.instance.getScreens().setPending(gameScreen);
                            return;
                        } else if (pendingScreen.equals("salon_wap")) {
                            RoomScreen screen = new RoomScreen(true);
                            GameLoop.instance.getScreens().setPending(screen);
                            return;
                        } else if (pendingScreen.equals("shop_wap")) {
                            RoomScreen shop = new RoomScreen(false);
                            GameLoop.instance.getScreens().setPending(shop);
                            return;
                        } else {
                            CityScreen cScreen = new CityScreen();
                            GameLoop.instance.getScreens().setPending(cScreen);
                        }
                        return;
                    }

                    // Process user left
                    removeSprite(user);

                    return;
                }
                case 263: {
                    Vector data = (Vector) msg.getParams()[0];
                    GameSession.instance.money = ((Integer) msg.getParams()[1]).intValue();
                    GameLoop.getCurrentScreen().setModal(false);

                    // Opens an outfit screen with the item list, after updating money from the
                    // second param and clearing the modal state.
                    OutfitScreen screen = new OutfitScreen(data);
                    screen.setParent(GameLoop.getCurrentScreen());

                    GameLoop.instance.getScreens().setPending(screen);
                    return;
                }
                // Move command: strings[0] is the player and the ints are x, y and a facing flag,
                // where 1 means facing right.
                case 264: {
                    Reply packet = (Reply) msg.getData();
                    Vector strings = packet.getStrings();
                    Vector numbers = packet.getInts();

                    String name = (String) strings.elementAt(0);
                    int x = Integer.parseInt((numbers.elementAt(0)).toString());
                    int y = Integer.parseInt((numbers.elementAt(1)).toString());
                    int flag = Integer.parseInt((numbers.elementAt(2)).toString());

                    Point point = new Point(x, y);

                    boolean facingRight = false;
                    if (flag == 1) {
                        facingRight = true;
                    }

                    placeSprite(name, point, facingRight);
                    return;
                }
                // Player interaction between strings[0] and strings[1]. With four strings and
                // action 21 a HeartExchange effect is added; with four strings and any other
                // action nothing happens. With fewer strings the action code is passed to
                // playTransition.
                case 266: {
                    Reply packet = (Reply) msg.getData();
                    Vector strings = packet.getStrings();
                    Vector numbers = packet.getInts();

                    String user = (String) strings.elementAt(0);
                    String friend = (String) strings.elementAt(1);

                    if (strings.size() == 4) {
                        String userResult = (String) strings.elementAt(2);
                        String friendResult = (String) strings.elementAt(3);

                        int action = Integer.parseInt((numbers.elementAt(0)).toString());
                        if (action == 21) {
                            PlayerSprite friendSprite = findSprite(
                                    friend);
                            PlayerSprite userSprite = findSprite(
                                    user);

                            HeartExchange anim = new HeartExchange(
                                    friendSprite, userSprite, friendResult, userResult, new Animation(0,
                                    Assets.heartLeft, 0), new Animation(
                                    0, Assets.heartRight, 0), 1500,
                                    this);
                            addEffect(anim);
                            return;
                        }
                        break;
                    }
                    playTransition(Integer.parseInt((numbers.elementAt(0)).toString()),
                            user, friend);
                    return;
                }
                // Shows the emote numbered in ints[0] on the player named in strings[0].
                case 267: {
                    Reply packet = (Reply) msg.getData();
                    Vector strings = packet.getStrings();
                    Vector numbers = packet.getInts();

                    String user = (String) strings.elementAt(0);
                    int emote = Integer.parseInt((numbers.elementAt(0)).toString());
                    setEmote(user, emote);
                    return;
                }
                // Turns the named player into a zombie and queues a ticker notice; if a "TIEP
                // VIEN" sprite is present it also speaks and shows an emote.
                case 268: {
                    String user = ((ErrorMessage) msg.getData()).getText();

                    turnZombie(user);

                    queueMessage("Zombie xuất hiện!!!");

                    if (findSprite("TIEP VIEN") != null) {
                        addChat("TIEP VIEN", ">\"< Zombie kìa, "
                                + "giết nó đi anh ơi!!!");
                        findSprite("TIEP VIEN").showEmote(11);
                        return;
                    }
                    break;
                }
                // Winner and loser both turn human; the prize is read from ints[1], not ints[0].
                case 269: {
                    Reply packet = (Reply) msg.getData();
                    Vector strings = packet.getStrings();
                    Vector numbers = packet.getInts();

                    String winner = (String) strings.elementAt(0);
                    String loser = (String) strings.elementAt(1);
                    int prize = Integer.parseInt((numbers.elementAt(1)).toString());

                    turnHuman(winner);
                    turnHuman(loser);
                    queueMessage("Chúc mừng người chơi \""
                            + winner + "\" đã chiến thắng! "
                            + "Tiền thưởng là: " + prize + ".");
                    return;
                }
                // Zombie win: only the named player turns human, and the prize comes from ints[1].
                case 270: {
                    Reply packet = (Reply) msg.getData();
                    Vector strings = packet.getStrings();
                    Vector numbers = packet.getInts();

                    String user = (String) strings.elementAt(0);
                    int prize = Integer.parseInt((numbers.elementAt(1)).toString());

                    turnHuman(user);

                    queueMessage("Chúc mừng zombie \"" + user
                            + "\" đã chiến thắng! Tiền thưởng là " + prize + ".");
                    return;
                }
                // Spawns a blinking item at the given x, y and kind.
                case 271: {
                    Reply packet = (Reply) msg.getData();
                    Vector numbers = packet.getInts();

                    int x = Integer.parseInt((numbers.elementAt(0)).toString());
                    int y = Integer.parseInt((numbers.elementAt(1)).toString());
                    int kind = Integer.parseInt((numbers.elementAt(2)).toString());

                    SpriteData data = new SpriteData(x, y, kind);

                    BlinkingSprite blink = new BlinkingSprite(nextId++, data);
                    blink.hasCaption = true;

                    addSprite(blink);
                    return;
                }
                // Pick result. Money and a notice are updated only for the local player, while the
                // item sprite is flagged for everyone.
                case 272: {
                    Reply packet = (Reply) msg.getData();
                    Vector strings = packet.getStrings();
                    Vector numbers = packet.getInts();

                    int x = Integer.parseInt((numbers.elementAt(0)).toString());
                    int y = Integer.parseInt((numbers.elementAt(1)).toString());
                    int kind = Integer.parseInt((numbers.elementAt(2)).toString());
                    int amount = Integer.parseInt((numbers.elementAt(3)).toString());
                    int money = Integer.parseInt((numbers.elementAt(4)).toString());

                    SpriteData data = new SpriteData(x, y, kind);

                    String picker = (String) strings.elementAt(0);
                    if (picker.equals(GameSession.instance.userName)) {
                        GameSession.instance.money = money;

                        String notice = "Bạn vừa nhận được ";

                        // Kinds 0, 5, 4 and 3 each add their own text; any other kind shows the
                        // opening phrase alone.
                        if (data.kind == 0) {
                            notice += (Random.format(amount) + " Koin");
                        } else if (data.kind == 5) {
                            notice += "1 tim";
                        } else if (data.kind == 4) {
                            notice += "1 chiếc dép";
                        } else if (data.kind == 3) {
                            notice += "1 quả trứng";
                        }
                        GameLoop.getCurrentScreen().showMessage(notice);
                    }

                    // The same x, y and kind matching as the local pick flags the item sprite.
                    markPicked(data);
                    return;
                }
                // Code 65535 passes null to showMessage on the current screen.
                case 65535: {
                    GameLoop.getCurrentScreen().showMessage(null);
                    return;
                }
                default: {
                    return;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Appends to the ticker queue; update shows and scrolls one message at a time.
     */
    private void queueMessage(String text) {
        messages.addElement(text);
    }
}
