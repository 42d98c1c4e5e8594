/*
 * Drives one avatar in a room: key presses become step-limited movement, setTargetPosition starts
 * a walk toward a point, and a nearby sprite is picked as the target for actions. tick runs each
 * frame. It advances nearby sprites and effects, tests barriers and room edges before each step,
 * reports the position through NetworkService after the sprite stops, re-picks or drops the
 * target, and advances the walk, hover and highlight blink. onKey sends keys to the open menu,
 * where a chosen button id becomes a popup result on the current screen, a network call or another
 * menu, or else to movement and menu opening. The chat helpers and the key handler share the
 * ContactsScreen in mainMenu, and paint draws nearby sprites by their bottom edge before this
 * avatar's shadow, nameplate and effects.
 */
package unnamed;

import java.util.Vector;
import dalnerel.controller.GameLoop;
import net.norvovo.NetworkService;
import net.norvovo.GameSession;

/**
 * Player-controlled or interactive sprite in the game world.
 * Handles input, movement, animation, and nearby interaction.
 */
public class PlayerSprite extends BaseSprite {

    /**
     * Step direction read by tick: 0 lowers x, 1 raises x, 2 lowers y, 3 raises y. onDirectionKey
     * and onKey set it, and tick uses it for the barrier probe, the edge test and the step itself.
     */
    private int direction = 0;
    /**
     * True while a direction key drives stepping. It is cleared when steps pass stepLimit, when a
     * barrier or edge blocks, on key release and by setFrozen.
     */
    public boolean keyMoving = false;
    /**
     * Set by setTargetPosition and cleared by moveTowardTarget once both coordinates reach the
     * target.
     */
    public boolean autoMoving = false;
    public boolean hovering = false;
    private boolean hoverDown = false;
    private boolean hoverUp = false;
    /**
     * When true, tick zeroes the owner room's margins, skips the position clamps and lets
     * non-LinkButton barriers through after the screen is notified.
     */
    public boolean unbounded = false;
    public boolean facingRight = true;
    /**
     * Facing restored when an automatic walk arrives.
     */
    public boolean defaultFacingRight = true;
    /**
     * While true, direction keys, key release and automatic walking do nothing. onKey still lets
     * key -16 through, and every key while a menu is open.
     */
    public boolean frozen = false;
    public boolean hidden = false;
    /**
     * Sprite chosen by findTarget or findNearestTarget. Its animating flag is raised while it is
     * chosen and lowered when it is replaced or dropped.
     */
    public BaseSprite interactTarget;
    public boolean menuOpen = false;
    /**
     * Pixels moved per step. It is recomputed from the elapsed time on every step, and
     * onKeyReleased copies it into steps.
     */
    int moveSpeed = 4;
    /**
     * Milliseconds since the last one-pixel hover move.
     */
    private int hoverTimer = 0;
    public CharacterNameLabel playerData;
    /**
     * lastKey is set by onKey and lastKeyCode by onDirectionKey. tick compares the two to grow
     * stepLimit or reset it.
     */
    private int lastKey;
    private int lastKeyCode;
    /**
     * When true, tick re-picks the target every frame. When false, the current target stays until
     * it leaves the isNearby range.
     */
    public boolean searchingTarget = true;
    public ScrollList currentMenu;
    /**
     * Actor effects, updated in tick, removed once finished and drawn last in paint.
     */
    private Vector effects = new Vector();
    public ContactsScreen mainMenu = new ContactsScreen();
    /**
     * Sprites ticked and painted together with this one. addNearby keeps the list free of
     * duplicates.
     */
    private Vector nearbyEntities = new Vector();
    /**
     * Targets already visited by the cycle key. The list is emptied when the avatar steps or when
     * a search finds nothing.
     */
    private Vector ignoredTargets = new Vector();
    /**
     * Snapshot of nearbyEntities ordered by bottom edge, rebuilt by sortNearby on each paint.
     */
    private BaseSprite[] sortedNearby = new BaseSprite[0];
    /**
     * Fixed-point speed per millisecond: 110/1000, so 0.11. tick multiplies it by the elapsed
     * time, so a 50 ms frame gives 5.5 before conversion to int.
     */
    public int baseSpeed = 0;
    /**
     * Milliseconds spent key-moving since the last position report. idleTick then counts time
     * stopped until the next report.
     */
    private int idleTime = 0;
    private int idleTick = 0;

    /**
     * Creates a sprite at the given position for the given character.
     */
    public PlayerSprite(int id, int x, int y, CharacterNameLabel data) {
        // The hitbox uses the shared avatar size instead of any per-character value.
        super(id, x, y, null, CharacterNameLabel.avatarWidth, CharacterNameLabel.avatarHeight);
        this.playerData = data;
        playerData.visible = true;
        stepLimit = 32;
        steps = 0;
        // Computed in FixedMath so that speed times elapsed keeps its fraction until toInt.
        baseSpeed = FixedMath.divide(FixedMath.toFixed(110), FixedMath.toFixed(1000));
        // Creates the "Chung" tab. onKey sends its messages with sendChat rather than as private
        // messages.
        mainMenu.addItem("Chung");
    }

    /**
     * Also drops the menu object, so the next -16 press with no menu opens root menu 100 again.
     */
    public final void closeMenu() {
        menuOpen = false;
        currentMenu = null;
    }

    /**
     * Effects are drawn in the order they were added, so later ones overlap earlier ones.
     */
    public final void paintEffects(GraphicsContext destination, int paintX, int paintY) {
        Actor current = null;
        for (int index = 0; index < effects.size(); index++) {
            current = (Actor) effects.elementAt(index);
            current.render(destination, paintX, paintY);
        }
    }

    public final void addEffect(Actor effect) {
        effects.addElement(effect);
    }

    /**
     * Opens one of the context menus attached to the player.
     */
    public void openMenu(int menuType) {
        // Each handled id replaces currentMenu but leaves menuOpen unchanged. Ids 104 and 105
        // reuse the shared mainMenu instead of building a CircularMenu, and an unknown id keeps
        // the previous menu.
        switch (menuType) {
            case 100:
                // Root menu. Each button id here is a submenu id that onKey passes straight back
                // into this method.
                currentMenu = new CircularMenu(36, new IconButton[]{
                    new IconButton(101, "Ha\u0300nh \u0111\u00f4\u0323ng", Assets.actionIcon),
                    new IconButton(102, "Ca\u0309m xu\u0301c", Assets.emotionIcon),
                    new IconButton(106, "\u1ea2nh", Assets.photoIcon),
                    new IconButton(103, "B\u1ea3n th\u00e2n", Assets.selfIcon),
                    new IconButton(104, "T\u00e1n g\u1eabu", Assets.chatIcon),
                    new IconButton(107, "B\u1ea1n b\u00e8", Assets.friendsIcon)
                });
                break;
            case 101:
                // onKey turns ids 0, 1, 16 and 21 into an "action" popup aimed at a player target.
                currentMenu = new CircularMenu(36, new IconButton[]{
                    new IconButton(0, "N\u00e9m d\u00e9p", Assets.slipperIcon),
                    new IconButton(1, "Tr\u00e1i tim", Assets.heartIcon),
                    new IconButton(16, "N\u00e9m tr\u1ee9ng", Assets.eggIcon),
                    new IconButton(21, "\u0110\u00e1nh nhau", Assets.fightIcon)
                });
                break;
            case 102:
                // Ids 6 to 11 go through onKey's "emo" popup and match the faces that showEmote
                // maps.
                currentMenu = new CircularMenu(36, new IconButton[]{
                    new IconButton(6, "Choa\u0301ng", AvatarSprites.dazedFace.image),
                    new IconButton(10, "Vui ve\u0309", AvatarSprites.happyFace.image),
                    new IconButton(7, "\u0110ang y\u00eau", AvatarSprites.loveFace.image),
                    new IconButton(9, "T\u01b0\u0301c gi\u00e2\u0323n", AvatarSprites.angryFace.image),
                    new IconButton(11, "\u0110au kh\u00f4\u0309", AvatarSprites.sadFace.image),
                    new IconButton(8, "H\u00f4n", AvatarSprites.kissFace.image)
                });
                break;
            case 103:
                // onKey maps id 12 to the "info" popup and id 13 to "mail".
                currentMenu = new CircularMenu(36, new IconButton[]{
                    new IconButton(12, "T\u00fai \u0111\u1ed3", Assets.bagIcon),
                    new IconButton(13, "H\u00f2m th\u01b0", Assets.mailIcon)
                });
                break;
            // Points the chat commands at the current screen. If the target is a player, a tab
            // named after that player is added and selected.
            case 104: {
                mainMenu.addItem("Chung");
                mainMenu.commands.setListener(GameLoop.getCurrentScreen());
                currentMenu = mainMenu;
                if (interactTarget != null && (interactTarget instanceof PlayerSprite)) {
                    PlayerSprite target = (PlayerSprite) interactTarget;
                    openChat(target.playerData.name);
                }
                break;
            }
            case 105: {
                // Opens only the target's chat tab. Without a player target, currentMenu stays as
                // it was.
                if (interactTarget != null && (interactTarget instanceof PlayerSprite)) {
                    PlayerSprite target = (PlayerSprite) interactTarget;
                    openChat(target.playerData.name);
                }
                break;
            }
            case 106:
                // Id 14 asks NetworkService for the target's photo, and id 22 posts "send_image".
                currentMenu = new CircularMenu(36, new IconButton[]{
                    new IconButton(14, "Xin xem \u1ea3nh", Assets.photoIcon),
                    new IconButton(22, "G\u1eedi \u1ea3nh", Assets.sendPhotoIcon)
                });
                break;
            case 107:
                // Id 3 posts "addFriend", id 15 posts "friend" and id 24 posts "gift", all from
                // onKey.
                currentMenu = new CircularMenu(36, new IconButton[]{
                    new IconButton(3, "K\u1ebft b\u1ea1n", Assets.addFriendIcon),
                    new IconButton(15, "Danh s\u00e1ch b\u1ea1n", Assets.friendsIcon),
                    new IconButton(24, "T\u1eb7ng Koin", Assets.koinIcon)
                });
                break;
            default:
                break;
        }
        // Also runs for ids that did not change the menu, so the previous menu is shown again.
        if (currentMenu != null) {
            currentMenu.onShow();
        }
    }

    /**
     * Makes sure the general tab and a tab titled title exist, selects title, and makes mainMenu
     * the current menu with commands going to the current screen.
     */
    private void openChat(String title) {
        mainMenu.addItem("Chung");
        mainMenu.addItem(title);
        mainMenu.selectItem(title);
        currentMenu = mainMenu;
        mainMenu.commands.setListener(GameLoop.getCurrentScreen());
    }

    /**
     * Opens the tab and adds the outgoing text to it under GameSession's userName, then shows the
     * menu. onKey calls this for "!name text" input.
     */
    public final void startChatWith(String title, String text) {
        openChat(title);
        mainMenu.addMessage(title, new StringPair(GameSession.instance.userName, text));
        menuOpen = true;
    }

    /**
     * Incoming public message, always placed in the "Chung" tab.
     */
    public final void showMessage(StringPair message) {
        mainMenu.addItem("Chung");
        mainMenu.addMessage("Chung", message);
    }

    /**
     * Incoming private message. The sender in message.first names the tab, and the tab is created
     * on first use.
     */
    public final void showPrivateMessage(StringPair message) {
        mainMenu.addItem(message.first);
        mainMenu.addMessage(message.first, message);
    }

    /**
     * Secondary constructor; places the sprite at a fixed position and ignores the given coordinates.
     */
    public PlayerSprite(int id, int x, int y, CharacterNameLabel data, boolean remote) {
        // Id 0 at (10, 10). The name label starts hidden and no "Chung" tab is added, unlike the
        // other constructor.
        super(0, 10, 10, null, CharacterNameLabel.avatarWidth, CharacterNameLabel.avatarHeight);
        this.playerData = data;
        playerData.visible = false;
        stepLimit = 32;
        steps = 0;
        baseSpeed = FixedMath.divide(FixedMath.toFixed(110), FixedMath.toFixed(1000));
    }

    /**
     * Vector.contains compares with equals, so re-adding the same sprite leaves a single entry.
     */
    public final void addNearby(BaseSprite sprite) {
        if (!nearbyEntities.contains(sprite)) {
            nearbyEntities.addElement(sprite);
        }
    }

    /**
     * Advances timers, movement, animation, and interaction state.
     */
    public void tick(int elapsed) {
        // The name label advances first, so its timers use the same elapsed value as everything
        // below.
        playerData.update(elapsed);
        int index = 0;
        for (index = 0; index < nearbyEntities.size(); index++) {
            BaseSprite sprite = (BaseSprite) nearbyEntities.elementAt(index);
            sprite.tick(elapsed);
        }
        for (index = 0; index < effects.size(); index++) {
            Actor effect = (Actor) effects.elementAt(index);
            if (effect.finished) {
                // The post-decrement steps the index back so the element shifted into the freed
                // slot is not skipped.
                effects.removeElementAt(index--);
            } else {
                effect.update(elapsed);
            }
        }
        // Barrier scan over the room's sprites. Only enabled VisualSprite entries are probed, and
        // the scan ends at the first selected or blocking one.
        if (keyMoving) {
            boolean blocked = false;
            for (int entityIndex = 0; entityIndex < owner.sortedSprites.length; entityIndex++) {
                BaseSprite entity = owner.sortedSprites[entityIndex];
                if ((entity == null) || !(entity instanceof VisualSprite)) {
                    continue;
                }
                VisualSprite nearby = (VisualSprite) entity;
                if (nearby.disabled) {
                    continue;
                }
                // The probe shrinks the hitbox to 4x4 and moves it ahead of the avatar. Position
                // and size must be restored before the next candidate, or the real geometry would
                // drift.
                int originX = x;
                int originY = y;
                int originHeight = height;
                int originWidth = width;
                height = 4;
                width = 4;
                // Probe one step ahead in the movement direction against barriers in front.
                switch (direction) {
                    case 0:
                        // A candidate is probed only if it lies on the side being moved toward.
                        // For direction 0 its right edge must be at or left of x+4, and the probe
                        // then moves 10 px left. Vertical probes move 2 px.
                        if (nearby.x + nearby.width <= x + width) {
                            x -= 10;
                        } else {
                            height = originHeight; width = originWidth; continue;
                        }
                        break;
                    case 1:
                        if (nearby.x + nearby.width >= x + width) {
                            x += 10;
                        } else {
                            height = originHeight; width = originWidth; continue;
                        }
                        break;
                    case 2:
                        if (nearby.y + nearby.height <= y + height) {
                            y -= 2;
                        } else {
                            height = originHeight; width = originWidth; continue;
                        }
                        break;
                    case 3:
                        if (nearby.y + nearby.height >= y + height) {
                            y += 2;
                        } else {
                            height = originHeight; width = originWidth; continue;
                        }
                        break;
                    default:
                        break;
                }
                // canInteract is asked about the moved, shrunken hitbox, not the real one.
                blocked = nearby.canInteract(this);
                x = originX;
                y = originY;
                height = originHeight;
                width = originWidth;
                // A selected barrier ends the scan and lets the step through.
                if (nearby.selected) {
                    blocked = false;
                    break;
                }
                // The current screen gets the caption plus two coordinates as strings. LinkButton
                // sends offsetY then offsetX, TextLabel sends anchorX then anchorY, and both stop
                // key movement.
                if (blocked) {
                    BaseScreen screen = GameLoop.getCurrentScreen();
                    Object[] popupPayload = new Object[10];
                    popupPayload[0] = nearby.caption;
                    if (nearby instanceof LinkButton) {
                        popupPayload[1] = "" + ((LinkButton) nearby).offsetY;
                        popupPayload[2] = "" + ((LinkButton) nearby).offsetX;
                        keyMoving = false;
                    } else if (nearby instanceof TextLabel) {
                        popupPayload[1] = "" + ((TextLabel) nearby).anchorX;
                        popupPayload[2] = "" + ((TextLabel) nearby).anchorY;
                        keyMoving = false;
                    }
                    screen.onPopupResult("game_action_barrier", popupPayload);
                    if (nearby instanceof LinkButton) {
                        // The "atm_warp" caption opens ShopScreen mode 0 and "item_warp" opens
                        // mode 4. Either one is shown at once.
                        if (nearby.caption.equals("atm_warp")) {
                            currentMenu = new ShopScreen(0);
                            menuOpen = true;
                            keyMoving = false;
                        } else if (nearby.caption.equals("item_warp")) {
                            currentMenu = new ShopScreen(4);
                            menuOpen = true;
                            keyMoving = false;
                        }
                    } else if (unbounded) {
                        blocked = false;
                    }
                    break;
                }
            }
            // Room edge test for the step about to be taken, using the avatar's centre for x.
            // Example: if avatarWidth is 20, the room width is 200 and margin.bottom is 0, then
            // direction 1 at x 190 gives 200 >= 200, so the step is blocked.
            if ((owner != null) && !blocked) {
                GameRoom room = owner;
                int direction = this.direction;
                // Writes zeros into the room's shared margin object, so every later reader of
                // these margins sees zeros too.
                if (unbounded) {
                    room.margin.top = 0;
                    room.margin.left = 0;
                    room.margin.right = 0;
                    room.margin.bottom = 0;
                }
                int otherX = 0;
                int otherY = 0;
                switch (direction) {
                    case 0:
                        otherX = x - (CharacterNameLabel.avatarWidth / 2);
                        blocked = otherX < 0 + room.margin.top;
                        break;
                    case 1:
                        otherX = x + (CharacterNameLabel.avatarWidth / 2);
                        blocked = otherX >= room.width + room.margin.bottom;
                        break;
                    case 2:
                        otherY = y - (CharacterNameLabel.avatarHeight / 2);
                        blocked = otherY < 0 + room.margin.left;
                        break;
                    case 3:
                        otherY = y;
                        blocked = otherY >= room.height + room.margin.right;
                        break;
                    default:
                        blocked = false;
                        break;
                }
            }
            // Each tick while the same key keeps coming, stepLimit grows by 10, so a held key goes
            // 32, 42, 52. A different key resets it to 32.
            if ((lastKeyCode == lastKey) && keyMoving) {
                stepLimit += 10;
            }
            if (lastKeyCode != lastKey) {
                stepLimit = 32;
            }
            // One step moves moveSpeed pixels. Once steps exceeds stepLimit, steps resets and key
            // movement stops.
            if (!blocked && keyMoving) {
                // Moving clears the cycle history, so the next cycle press starts over.
                ignoredTargets.removeAllElements();
                moveSpeed = FixedMath.toInt(FixedMath.multiply(FixedMath.toFixed(elapsed), baseSpeed));
                if (direction == 0) {
                    if (steps <= stepLimit) {
                        x -= moveSpeed;
                        steps++;
                    } else {
                        steps = 0;
                        keyMoving = false;
                    }
                }
                if (direction == 1) {
                    if (steps <= stepLimit) {
                        x += moveSpeed;
                        steps++;
                    } else {
                        steps = 0;
                        keyMoving = false;
                    }
                }
                if (direction == 2) {
                    if (steps <= stepLimit) {
                        y -= moveSpeed;
                        steps++;
                    } else {
                        steps = 0;
                        keyMoving = false;
                    }
                }
                if (direction == 3) {
                    if (steps <= stepLimit) {
                        y += moveSpeed;
                        steps++;
                    } else {
                        steps = 0;
                        keyMoving = false;
                    }
                }
            } else {
                // Blocked or stopped: stepLimit drops to 0 until a key press raises it again.
                keyMoving = false;
                stepLimit = 0;
            }
        } else {
            stepLimit = 0;
        }
        // Example: after 300 ms of movement and a stop, idleTick counts up, and once it reaches
        // 1000 ms one clamped position is sent and both counters reset.
        if (keyMoving) {
            idleTime += elapsed;
        }
        if (!keyMoving && (idleTime > 0)) {
            idleTick += elapsed;
            if (idleTick >= 1000) {
                idleTime = 0;
                idleTick = 0;
                if (!unbounded) {
                    // Clamps x into [margin.top, width + margin.bottom] and y into [margin.left,
                    // height + margin.right]. owner is dereferenced here, so this path needs the
                    // avatar to be in a room.
                    if (x > owner.width + owner.margin.bottom) {
                        x = owner.width + owner.margin.bottom;
                    }
                    if (x < owner.margin.top) {
                        x = owner.margin.top;
                    }
                    if (y > owner.height + owner.margin.right) {
                        y = owner.height + owner.margin.right;
                    }
                    if (y < owner.margin.left) {
                        y = owner.margin.left;
                    }
                }
                NetworkService.instance.sendPosition(x, y, facingRight);
            }
        }
        // A pinned target stays until isNearby rejects it. Then its highlight is cleared and
        // automatic search resumes.
        if (searchingTarget) {
            findTarget();
        } else if ((interactTarget != null) && !isNearby(interactTarget)) {
            interactTarget.animating = false;
            interactTarget = null;
            searchingTarget = true;
        }
        if (autoMoving) {
            moveTowardTarget(elapsed);
        }
        // Moves one pixel at a time after more than 500 ms. Starting from targetY 100, y rises to
        // 91 (below 92), then falls to 101 (above 100), and repeats between those bounds.
        if (hovering) {
            hoverTimer += elapsed;
            if (hoverUp) {
                if (hoverTimer > 500) {
                    y -= 1;
                    hoverTimer = 0;
                }
                if (y < targetY - 8) {
                    hoverDown = true;
                    hoverUp = false;
                }
            }
            if (hoverDown) {
                if (hoverTimer > 500) {
                    y += 1;
                    hoverTimer = 0;
                }
                if (y > targetY) {
                    hoverDown = false;
                    hoverUp = true;
                }
            }
        }
        // Toggles flipped after more than 400 ms while this sprite is someone's target. paint uses
        // it to bob the selection arrow by one pixel.
        if (animating) {
            frameTimer += elapsed;
            if (frameTimer > 400) {
                frameTimer = 0;
                flipped = !flipped;
            }
        }
        // The menu advances only while shown.
        if (menuOpen && (currentMenu != null)) {
            currentMenu.update(elapsed);
        }
    }

    /**
     * Moves each axis toward targetX/targetY by at most moveSpeed, snapping onto the target when
     * the next step would reach or pass it. The signs of deltaX and deltaY choose the direction.
     * Example: x 10, target 14 and speed 5 give 15, which is not below 14, so x becomes 14.
     */
    public void moveTowardTarget(int elapsed) {
        if (frozen) {
            return;
        }
        moveSpeed = FixedMath.toInt(FixedMath.multiply(FixedMath.toFixed(elapsed), baseSpeed));
        // Zero deltas mean no walk has been set by setTargetPosition, or the walk has finished.
        if ((deltaX == 0) && (deltaY == 0)) {
            return;
        }
        if (x != targetX) {
            if (deltaX > 0) {
                if (x + moveSpeed < targetX) {
                    x += moveSpeed;
                } else {
                    x = targetX;
                }
            } else if (x - moveSpeed > targetX) {
                x -= moveSpeed;
            } else {
                x = targetX;
            }
        }
        if (y != targetY) {
            if (deltaY > 0) {
                if (y + moveSpeed < targetY) {
                    y += moveSpeed;
                } else {
                    y = targetY;
                }
            } else if (y - moveSpeed > targetY) {
                y -= moveSpeed;
            } else {
                y = targetY;
            }
        }
        // On arrival the facing is reset and the deltas are zeroed, so later ticks return early.
        if ((x == targetX) && (y == targetY)) {
            facingRight = defaultFacingRight;
            autoMoving = false;
            deltaX = 0;
            deltaY = 0;
        }
    }

    /**
     * Hidden skips everything, including nearby sprites and effects. Otherwise the draw order is
     * nearby sprites, the selection arrow, the shadow, the nameplate and then effects on top.
     */
    public void paint(GraphicsContext destination, int paintX, int paintY) {
        if (hidden) {
            return;
        }
        // Re-sorts every frame so nearby sprites that moved are drawn in bottom-edge order.
        sortNearby();
        renderNearby(destination, paintX, paintY);
        // The arrow is drawn only while this sprite is another avatar's chosen target, because
        // findTarget sets animating.
        if (animating) {
            if (flipped) {
                destination.drawImage(Assets.selectionArrow, x - paintX, (y - paintY) - height - 1, 17 | 16);
            } else {
                destination.drawImage(Assets.selectionArrow, x - paintX, (y - paintY) - height, 17 | 16);
            }
        }
        // The shadow offset depends on facing: -12 px when facing right and -9 px otherwise, both
        // 5 px up.
        if (facingRight) {
            destination.drawImage(Assets.shadow, (x - paintX) + -12, (y - paintY) + -5, 0);
        } else {
            destination.drawImage(Assets.shadow, (x - paintX) + -9, (y - paintY) + -5, 0);
        }
        // The nameplate is told whether either kind of movement is active.
        playerData.drawNameplate(destination, x - paintX, y - paintY, keyMoving | autoMoving, facingRight);
        paintEffects(destination, paintX, paintY);
    }

    /**
     * Uses the snapshot from the last sortNearby and skips null slots.
     */
    public final void renderNearby(GraphicsContext destination, int paintX, int paintY) {
        for (int index = 0; index < sortedNearby.length; index++) {
            BaseSprite sprite = sortedNearby[index];
            if (sprite != null) {
                sortedNearby[index].paint(destination, paintX, paintY);
            }
        }
    }

    /**
     * The menu is anchored at the avatar's screen x, half an avatar height above y.
     */
    public final void renderMenu(GraphicsContext destination, int paintX, int paintY) {
        if ((currentMenu != null) && menuOpen) {
            currentMenu.paint(destination, x - paintX, (y - paintY) - (CharacterNameLabel.avatarHeight / 2));
        }
    }

    /**
     * Returns false without stopping when frozen. Otherwise it stops key movement, and if at least
     * 500 ms of movement are unreported it clamps and sends the position at once. That zeroes
     * idleTime, so tick's one-second timer does not send again.
     */
    public final boolean onKeyReleased(int keyCode) {
        if (frozen) {
            return false;
        }
        keyMoving = false;
        if (idleTime >= 500) {
            idleTime = 0;
            if (!unbounded) {
                if (x > owner.width + owner.margin.bottom) {
                    x = owner.width + owner.margin.bottom;
                }
                if (x < owner.margin.top) {
                    x = owner.margin.top;
                }
                if (y > owner.height + owner.margin.right) {
                    y = owner.height + owner.margin.right;
                }
                if (y < owner.margin.left) {
                    y = owner.margin.left;
                }
            }
            NetworkService.instance.sendPosition(x, y, facingRight);
        }
        // steps takes the last per-step pixel count, not zero.
        steps = moveSpeed;
        return super.onKeyReleased(keyCode);
    }

    /**
     * Records lastKeyCode for tick's stepLimit test, and maps -8 to 1, -4 to 0, -2 to 3 and -1 to
     * 2. Other codes keep the current direction.
     */
    public final boolean onDirectionKey(int keyCode) {
        if (frozen) {
            return false;
        }
        lastKeyCode = keyCode;
        switch (keyCode) {
            case -8:
                direction = 1;
                break;
            case -4:
                direction = 0;
                break;
            case -2:
                direction = 3;
                break;
            case -1:
                direction = 2;
                break;
            default:
                break;
        }
        return super.onDirectionKey(keyCode);
    }

    /**
     * The deltas only pick each axis's direction for moveTowardTarget. Facing follows deltaX, and
     * a zero deltaX counts as facing right.
     */
    public final void setTargetPosition(Point destination) {
        targetX = destination.x;
        targetY = destination.y;
        deltaX = targetX - x;
        deltaY = targetY - y;
        autoMoving = true;
        if (deltaX < 0) {
            facingRight = false;
            return;
        }
        facingRight = true;
    }

    /**
     * targetY keeps the resting y, which tick uses as the lower bound of the oscillation.
     */
    public final void startHover() {
        hovering = true;
        hoverUp = true;
        targetY = y;
        deltaY = y - 8;
    }

    /**
     * Handles directional input and menu navigation.
     */
    public boolean onKey(int keyCode) {
        // Cycles to the next nearby target.
        if (keyCode == -1048576) {
            // With two in-range targets A and B, the first press picks A and records it, the
            // second picks B, and the third finds none. That clears the history, so the repeated
            // search picks A again. A found target is pinned by turning search off.
            if (interactTarget != null) {
                findNearestTarget();
                ignoreTarget();
            }
            if (interactTarget == null) {
                findNearestTarget();
                ignoreTarget();
            } else {
                searchingTarget = false;
            }
            return true;
        }

        // With no menu open, -64 lets automatic target search resume.
        if (!menuOpen && (keyCode == -64) && !searchingTarget) {
            searchingTarget = true;
            return true;
        }

        // When frozen, only -16 or keys for an open menu pass.
        if (frozen && !menuOpen && (keyCode != -16)) {
            return false;
        }

        // lastKey is compared with lastKeyCode by tick to tell a repeated key from a new one.
        lastKey = keyCode;
        // With a menu shown, -16 confirms the selected button and every other key goes to the
        // menu's handleKey.
        if ((currentMenu != null) && menuOpen) {
            switch (keyCode) {
                case -16: {
                    // On a RoomScreen with the item list focused, confirm asks that screen to buy
                    // the selected slot. In modes 0, 4, 5 and 6 the key goes to the shop, and
                    // other modes fall through to the button handling below.
                    if (currentMenu instanceof ShopScreen) {
                        ShopScreen shopMenu = (ShopScreen) currentMenu;
                        if (GameLoop.getCurrentScreen() instanceof RoomScreen) {
                            if (!shopMenu.focusOnTabs) {
                                shopMenu.getSelectedItem();
                                ((RoomScreen) GameLoop.getCurrentScreen()).askBuyAvatar(shopMenu.getSelectedItem().slotId);
                                return true;
                            }

                            if (shopMenu.mode == 4) {
                                shopMenu.handleKey(keyCode);
                                return true;
                            }
                        }

                        if (GameLoop.getCurrentScreen() instanceof RoomScreen) {
                            if (!shopMenu.focusOnTabs) {
                                shopMenu.getSelectedItem();
                                ((RoomScreen) GameLoop.getCurrentScreen()).askBuyAvatar(shopMenu.getSelectedItem().slotId);
                                return true;
                            }
                        }

                        if ((shopMenu.mode == 0) || (shopMenu.mode == 6) || (shopMenu.mode == 5) || (shopMenu.mode == 4)) {
                            shopMenu.handleKey(keyCode);
                            return true;
                        }
                    } else if (currentMenu instanceof ContactsScreen) {
                        // Chat input: "!name text" sends a private message, otherwise the current tab is used.
                        if (!mainMenu.commands.handleKey(keyCode)) {
                            if (mainMenu.getCurrentTabTitle().equals("Danh s\u00e1ch b\u1ea1n")) {
                                mainMenu.findItem("Danh s\u00e1ch b\u1ea1n").handleKey(keyCode);
                            } else if (!mainMenu.input.getText().equals("")) {
                                String text = mainMenu.input.getText();
                                // Example: "!bob hi there" gives targetName "bob" and text "hi
                                // there". The private tab is opened with the text and the message
                                // is sent.
                                if (text.startsWith("!") && (text.indexOf(" ") > 0)) {
                                    String targetName = text.substring(1, text.indexOf(" "));
                                    String mailText = text.substring(text.indexOf(" ") + 1, text.length());
                                    startChatWith(targetName, mailText);
                                    NetworkService.instance.sendPrivateMessage(mailText, targetName);
                                } else {
                                    // Other input goes to the open tab: public chat for "Chung",
                                    // otherwise a private message to the user named by the tab
                                    // title. It is echoed under playerData.name.
                                    if (mainMenu.getCurrentTabTitle().equals("Chung")) {
                                        NetworkService.instance.sendChat(mainMenu.input.getText());
                                    } else {
                                        NetworkService.instance.sendPrivateMessage(mainMenu.input.getText(), mainMenu.getCurrentTabTitle());
                                    }
                                    mainMenu.addMessage(mainMenu.getCurrentTabTitle(), new StringPair(playerData.name, mainMenu.input.getText()));
                                }
                                // Input is cleared after any send.
                                mainMenu.input.clear();
                            }
                        }
                        return true;
                    } else if (currentMenu instanceof AreaSelectMenu) {
                        ((AreaSelectMenu) currentMenu).handleKey(keyCode);
                    } else if (currentMenu instanceof ListMenu) {
                        currentMenu.handleKey(keyCode);
                        return true;
                    }

                    currentMenu.onShow();
                    // Ids 101 to 107 open the matching submenu in place, so menuOpen stays true.
                    if (currentMenu.getSelected() == 101) {
                        openMenu(101);
                        break;
                    }

                    if (currentMenu.getSelected() == 102) {
                        openMenu(102);
                        break;
                    }

                    if (currentMenu.getSelected() == 103) {
                        openMenu(103);
                        break;
                    }

                    if (currentMenu.getSelected() == 104) {
                        openMenu(104);
                        break;
                    }

                    if (currentMenu.getSelected() == 105) {
                        openMenu(105);
                        break;
                    }

                    if (currentMenu.getSelected() == 107) {
                        openMenu(107);
                        break;
                    }

                    if (currentMenu.getSelected() == 106) {
                        openMenu(106);
                        break;
                    }

                    BaseScreen currentScreen = GameLoop.instance.getScreens().getCurrent();
                    // Ids 17 to 20 build a gift sprite 25 px ahead in the facing direction and 10
                    // px up. 17 gives type 0, 18 type 4, 19 type 5 and 20 type 3. It is posted as
                    // "gift_admin" and the menu closes.
                    if ((currentMenu.getSelected() == 17) || (currentMenu.getSelected() == 18) || (currentMenu.getSelected() == 20) || (currentMenu.getSelected() == 19)) {
                        Point spawn = facingRight ? new Point(x + 25, y) : new Point(x - 25, y);
                        int giftType = 0;
                        switch (currentMenu.getSelected()) {
                            case 17:
                                giftType = 0;
                                break;
                            case 18:
                                giftType = 4;
                                break;
                            case 19:
                                giftType = 5;
                                break;
                            case 20:
                                giftType = 3;
                                break;
                            default:
                                giftType = 0;
                                break;
                        }

                        SpriteData giftSprite = new SpriteData(spawn.x, spawn.y - 10, giftType);
                        currentScreen.onPopupResult("gift_admin", new Object[]{
                            giftSprite
                        });
                        menuOpen = false;
                        break;
                    }

                    // Ids 2 and 4 post a popup and leave at once, so the menu stays as it was. Ids
                    // 5, 13, 12 and 15 post theirs and go on to close the menu.
                    if (currentMenu.getSelected() == 2) {
                        currentScreen.onPopupResult("home", null);
                        break;
                    }
                    if (currentMenu.getSelected() == 4) {
                        currentScreen.onPopupResult("freeKoin", null);
                        break;
                    }
                    if (currentMenu.getSelected() == 5) {
                        currentScreen.onPopupResult("event", null);
                    } else if (currentMenu.getSelected() == 13) {
                        currentScreen.onPopupResult("mail", null);
                    } else if (currentMenu.getSelected() == 12) {
                        currentScreen.onPopupResult("info", null);
                    } else if (currentMenu.getSelected() == 15) {
                        currentScreen.onPopupResult("friend", null);
                    }

                    // Any menu other than a shop closes after a selection.
                    if (!(currentMenu instanceof ShopScreen)) {
                        menuOpen = false;
                        currentMenu.onShow();
                    }

                    currentScreen = GameLoop.instance.getScreens().getCurrent();
                    Object[] popupPayload = new Object[3];
                    // Emote ids 6 to 11 post "emo" with this avatar's name and the id as a string.
                    switch (currentMenu.getSelected()) {
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                            popupPayload[0] = playerData.name;
                            popupPayload[1] = "" + currentMenu.getSelected();
                            currentScreen.onPopupResult("emo", popupPayload);
                            break;
                        default:
                            break;
                    }

                    // Target actions need a visible PlayerSprite target and a circular menu. The
                    // payload starts as both positions and the target name, and each case
                    // overwrites the slots it uses.
                    if ((interactTarget != null) && (interactTarget instanceof PlayerSprite)
                            && !((PlayerSprite) interactTarget).hidden && (currentMenu instanceof CircularMenu)) {
                        popupPayload[0] = new Point(x - interactTarget.width, y - interactTarget.height);
                        popupPayload[1] = new Point(interactTarget.x - interactTarget.width, interactTarget.y - interactTarget.height);
                        popupPayload[2] = ((PlayerSprite) interactTarget).playerData.name;
                        switch (currentMenu.getSelected()) {
                            case 0:
                            case 1:
                            case 16:
                            case 21:
                                if (!(interactTarget instanceof GameMenuScreen)) {
                                    popupPayload[0] = playerData.name;
                                    popupPayload[1] = ((PlayerSprite) interactTarget).playerData.name;
                                    popupPayload[2] = "" + currentMenu.getSelected();
                                    currentScreen.onPopupResult("action", popupPayload);
                                }
                                break;
                            case 3:
                                popupPayload[0] = ((PlayerSprite) interactTarget).playerData.name;
                                currentScreen.onPopupResult("addFriend", popupPayload);
                                break;
                            case 14:
                                NetworkService.instance.requestPhoto(((PlayerSprite) interactTarget).playerData.name);
                                break;
                            case 17:
                            case 18:
                            case 19:
                            case 20:
                                popupPayload[1] = ((PlayerSprite) interactTarget).playerData.name;
                                popupPayload[2] = "" + currentMenu.getSelected();
                                currentScreen.onPopupResult("id", popupPayload);
                                break;
                            case 22:
                                popupPayload[0] = ((PlayerSprite) interactTarget).playerData.name;
                                currentScreen.onPopupResult("send_image", popupPayload);
                                break;
                            case 24:
                                popupPayload[0] = ((PlayerSprite) interactTarget).playerData.name;
                                currentScreen.onPopupResult("gift", popupPayload);
                                break;
                            default:
                                break;
                        }

                        // After a targeted action, automatic target search resumes.
                        searchingTarget = true;
                    }

                    // The root menu is rebuilt hidden, so the next -16 press shows it again.
                    if (!(currentMenu instanceof ShopScreen)) {
                        menuOpen = false;
                        openMenu(100);
                    }
                    break;
                }
                default: {
                    // Any other key moves through the open menu.
                    currentMenu.handleKey(keyCode);
                    break;
                }
            }
        } else {
            switch (keyCode) {
                case -16:
                    // With a target, a VisualSprite posts "game_action_barrier" with its caption.
                    // A BlinkingSprite instead posts "pick" with a SpriteData of its position and
                    // itemKind.
                    if (interactTarget != null) {
                        if (interactTarget instanceof VisualSprite) {
                            VisualSprite visual = (VisualSprite) interactTarget;
                            BaseScreen activeScreen = GameLoop.getCurrentScreen();
                            Object[] contextParams = new Object[10];
                            contextParams[0] = visual.caption;
                            if (interactTarget instanceof BlinkingSprite) {
                                SpriteData sprite = new SpriteData(((BlinkingSprite) interactTarget).x, ((BlinkingSprite) interactTarget).y, ((BlinkingSprite) interactTarget).itemKind);
                                contextParams[0] = "pick";
                                contextParams[1] = sprite;
                            }
                            activeScreen.onPopupResult("game_action_barrier", contextParams);
                        } else if (interactTarget instanceof GameMenuScreen) {
                            GameMenuScreen menuSprite = (GameMenuScreen) interactTarget;
                            // GameMenuScreen type 0 posts "pastor" with its name, and type 12
                            // clears the map name and queues a "caro" RoomListScreen. Any other
                            // type shows its own menu.
                            if (menuSprite.screenType == 0) {
                                BaseScreen activeScreen = GameLoop.instance.getScreens().getCurrent();
                                Object[] idParams = new Object[1];
                                idParams[0] = ((GameMenuScreen) interactTarget).playerData.name;
                                activeScreen.onPopupResult("pastor", idParams);
                            } else if (menuSprite.screenType == 12) {
                                GameSession.instance.mapName = "";
                                RoomListScreen menu = new RoomListScreen("caro");
                                GameLoop.instance.getScreens().setPending(menu);
                            } else {
                                currentMenu = menuSprite.createMenu();
                                menuOpen = true;
                            }
                        } else if (currentMenu != null) {
                            menuOpen = true;
                        } else if (currentMenu == null) {
                            openMenu(100);
                            menuOpen = true;
                            if (interactTarget != null) {
                                searchingTarget = false;
                            }
                        }
                    } else if (currentMenu != null) {
                        menuOpen = true;
                    } else if (currentMenu == null) {
                        openMenu(100);
                        menuOpen = true;
                    }
                    break;
                // onDirectionKey sets the same direction. Only horizontal keys change facing, so
                // up and down keep the last one.
                case -8:
                    onDirectionKey(keyCode);
                    keyMoving = true;
                    direction = 1;
                    facingRight = true;
                    break;
                case -4:
                    onDirectionKey(keyCode);
                    keyMoving = true;
                    direction = 0;
                    facingRight = false;
                    break;
                case -2:
                    onDirectionKey(keyCode);
                    keyMoving = true;
                    direction = 3;
                    break;
                case -1:
                    onDirectionKey(keyCode);
                    keyMoving = true;
                    direction = 2;
                    break;
                // Unhandled keys return false without reaching the base class.
                default:
                    return false;
            }
        }
        // Handled keys also reach BaseSprite.onKey, and its result is returned.
        return super.onKey(keyCode);
    }

    public final void showEmote(int emoteId) {
        // The gender face is the fallback for any id not matched below.
        ImageTiles emoteTag = playerData.female ? AvatarSprites.femaleFace : AvatarSprites.maleFace;
        // Ids 6 to 11 match the emotion menu buttons, and 23 adds a crown face.
        switch (emoteId) {
            case 6:
                emoteTag = AvatarSprites.dazedFace;
                break;
            case 7:
                emoteTag = AvatarSprites.loveFace;
                break;
            case 8:
                emoteTag = AvatarSprites.kissFace;
                break;
            case 9:
                emoteTag = AvatarSprites.angryFace;
                break;
            case 10:
                emoteTag = AvatarSprites.happyFace;
                break;
            case 11:
                emoteTag = AvatarSprites.sadFace;
                break;
            case 23:
                emoteTag = AvatarSprites.crownIcon;
                break;
            default:
                break;
        }

        playerData.flashFace(emoteTag);
    }

    /**
     * An empty list keeps the previous snapshot. Otherwise a new array is filled and
     * exchange-sorted in ascending order of getY()+getHeight(), which for this class equals y.
     * Example: bottoms 50, 30, 40 become 30, 40, 50, so lower sprites are drawn later and cover
     * higher ones.
     */
    public final void sortNearby() {
        if (nearbyEntities.size() <= 0) {
            return;
        }

        sortedNearby = new BaseSprite[nearbyEntities.size()];
        for (int index = 0; index < nearbyEntities.size(); index++) {
            sortedNearby[index] = (BaseSprite) nearbyEntities.elementAt(index);
        }

        BaseSprite temp = null;
        for (int outer = 0; outer < sortedNearby.length; outer++) {
            for (int inner = outer + 1; inner < sortedNearby.length; inner++) {
                if ((sortedNearby[outer] != null) && (sortedNearby[inner] != null)
                        && ((sortedNearby[outer].getY() + sortedNearby[outer].getHeight()) > (sortedNearby[inner].getY() + sortedNearby[inner].getHeight()))) {
                    temp = sortedNearby[outer];
                    sortedNearby[outer] = sortedNearby[inner];
                    sortedNearby[inner] = temp;
                }
            }
        }
    }

    /**
     * Taken together, the two tests accept a candidate whose right edge is at least x-60, whose
     * left edge is at most x+90, and whose getY() lies between getY()-avatarHeight-20 and
     * getY()-avatarHeight+120 of this avatar.
     */
    private boolean isNearby(BaseSprite candidate) {
        if ((candidate.getX() + candidate.width) >= (super.getX() + 60)) {
            if ((candidate.getX() <= (super.getX() + 90))
                    && (candidate.getY() >= (getY() - CharacterNameLabel.avatarHeight - 20))
                    && (candidate.getY() <= (getY() - CharacterNameLabel.avatarHeight + 120))) {
                return true;
            }
        }
        if ((candidate.getX() + candidate.width) >= (super.getX() - 60)) {
            if ((candidate.getX() <= (super.getX() + 90))
                    && (candidate.getY() >= (getY() - CharacterNameLabel.avatarHeight - 20))
                    && (candidate.getY() <= (getY() - CharacterNameLabel.avatarHeight + 120))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Records the current target, null included.
     */
    private void ignoreTarget() {
        ignoredTargets.addElement(interactTarget);
    }

    /**
     * Clears the old highlight first, so at most one target from this avatar is highlighted. Only
     * player sprites and captioned sprites are candidates, never LinkButton, TextLabel or this
     * one.
     */
    private void findTarget() {
        if (interactTarget != null) {
            interactTarget.animating = false;
        }
        interactTarget = null;
        if ((owner == null) || (owner.sortedSprites == null)) {
            return;
        }
        // Picks a sprite in front of the player in the facing direction.
        for (int index = 0; index < owner.sortedSprites.length; index++) {
            BaseSprite candidate = owner.sortedSprites[index];
            if (candidate == null) {
                continue;
            }
            if (candidate instanceof LinkButton) {
                continue;
            }
            if (candidate instanceof TextLabel) {
                continue;
            }
            if (!(candidate instanceof PlayerSprite) && !candidate.hasCaption) {
                continue;
            }
            if (candidate == this) {
                continue;
            }
            boolean nearby = false;
            // The window lies in front of the avatar: facing right, the right edge must be at
            // least x+20 and the left edge at most x+50; facing left, the right edge at least x-20
            // and the left edge at most x. Vertically, getY() must lie within 100 px below this
            // getY()-avatarHeight.
            if (facingRight) {
                if (((candidate.getX() + candidate.width) >= (super.getX() + 20))
                        && (candidate.getX() <= (super.getX() + 50))
                        && (candidate.getY() >= (getY() - CharacterNameLabel.avatarHeight))
                        && (candidate.getY() <= (getY() - CharacterNameLabel.avatarHeight + 100))) {
                    nearby = true;
                }
            } else if (((candidate.getX() + candidate.width) >= (super.getX() - 20))
                    && (candidate.getX() <= (super.getX()))
                    && (candidate.getY() >= (getY() - CharacterNameLabel.avatarHeight))
                    && (candidate.getY() <= (getY() - CharacterNameLabel.avatarHeight + 100))) {
                nearby = true;
            }
            // A candidate replaces the current pick if either coordinate is smaller when facing
            // right, or larger when facing left. Which one wins can therefore depend on the order
            // of the room's sprite list.
            if (nearby) {
                if (!facingRight) {
                    if (interactTarget != null) {
                        if ((interactTarget.getX() < candidate.getX()) || (interactTarget.getY() < candidate.getY())) {
                            interactTarget = candidate;
                        }
                    } else {
                        interactTarget = candidate;
                    }
                } else if (interactTarget != null) {
                    if ((interactTarget.getX() > candidate.getX()) || (interactTarget.getY() > candidate.getY())) {
                        interactTarget = candidate;
                    }
                } else {
                    interactTarget = candidate;
                }
            }
        }
        // The pick is highlighted. If nothing was found, the cycle history is cleared.
        if (interactTarget != null) {
            interactTarget.animating = true;
        } else {
            ignoredTargets.removeAllElements();
        }
    }

    private void findNearestTarget() {
        if (interactTarget != null) {
            interactTarget.animating = false;
        }
        interactTarget = null;
        if ((owner == null) || (owner.sortedSprites == null)) {
            return;
        }
        // Like findTarget, but uses the wider range and skips targets already cycled through.
        for (int index = 0; index < owner.sortedSprites.length; index++) {
            BaseSprite candidate = owner.sortedSprites[index];
            if (candidate == null) {
                continue;
            }
            if (candidate instanceof LinkButton) {
                continue;
            }
            if (candidate instanceof TextLabel) {
                continue;
            }
            if (!(candidate instanceof PlayerSprite) && !candidate.hasCaption) {
                continue;
            }
            if (candidate == this) {
                continue;
            }
            // Uses the wider isNearby box, so cycling can reach sprites behind the avatar that
            // automatic search ignores.
            if (!isNearby(candidate)) {
                continue;
            }
            // Sprites already visited are skipped until the history is cleared.
            if (ignoredTargets.contains(candidate)) {
                continue;
            }
            if (!facingRight) {
                if (interactTarget != null) {
                    if ((interactTarget.getX() < candidate.getX()) || (interactTarget.getY() < candidate.getY())) {
                        interactTarget = candidate;
                    }
                } else {
                    interactTarget = candidate;
                }
            } else if (interactTarget != null) {
                if ((interactTarget.getX() > candidate.getX()) || (interactTarget.getY() > candidate.getY())) {
                    interactTarget = candidate;
                }
            } else {
                interactTarget = candidate;
            }
        }
        // With no unvisited sprite in range, clearing the history lets the next cycle start over.
        if (interactTarget != null) {
            interactTarget.animating = true;
        } else {
            ignoredTargets.removeAllElements();
        }
    }

    public final int getX() {
        return super.getX();
    }

    /**
     * y is the avatar's feet, so this returns the top of the avatar box. Sorting and target
     * windows rely on that.
     */
    public final int getY() {
        return y - CharacterNameLabel.avatarHeight;
    }

    /**
     * Fixed avatar height, so getY()+getHeight() gives back y.
     */
    public int getHeight() {
        return CharacterNameLabel.avatarHeight;
    }

    /**
     * Key movement stops whether freezing or unfreezing.
     */
    public final void setFrozen(boolean value) {
        keyMoving = false;
        frozen = value;
    }

    public final void setHidden(boolean value) {
        hidden = value;
    }

    /**
     * Runs only while a shop is the current menu. The shop is resumed, then GameSession.money is
     * stored and the shop's balance text reformatted from it.
     */
    public final void selectItemAndReset(int money) {
        if ((currentMenu != null) && (currentMenu instanceof ShopScreen)) {
            ShopScreen shopMenu = (ShopScreen) currentMenu;
            shopMenu.onResume();
            GameSession.instance.money = money;
            shopMenu.balanceLabel = Random.format(GameSession.instance.money, true);
        }
    }

    /**
     * Same as selectItemAndReset but without resuming the shop.
     */
    public final void selectItem(int money) {
        if ((currentMenu != null) && (currentMenu instanceof ShopScreen)) {
            ShopScreen shopMenu = (ShopScreen) currentMenu;
            GameSession.instance.money = money;
            shopMenu.balanceLabel = Random.format(GameSession.instance.money, true);
        }
    }
}
