/*
 * Player sprite variant that draws a selection arrow, and for one particular name also a nameplate
 * with a badge. It opens circular icon menus chosen by a numeric code. openMenu builds a
 * CircularMenu of IconButtons for codes 100 to 103, stores it in currentMenu and calls onShow; any
 * other code goes to the parent.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class GiftMenu extends PlayerSprite {
	/**
	 * For the name THAN TAI, the avatar's parts are set and unbounded is turned on. In every case
	 * playerData.visible is cleared.
	 */
	public GiftMenu(int id, int x, int y, CharacterNameLabel label, String name) {
		super(id, x, y, label);
		images = new Image[0];
		text = name;
		if (text.equals("THAN TAI")) {
            playerData.setHair(AvatarSprites.avatarHead);
            playerData.setShirt(AvatarSprites.avatarHair);
			unbounded = true;
		}
		playerData.visible = false;
	}

	private String text;
	private Image[] images;
	private int frameIndex;
	private int imageTimer = 0;

	public final int getHeight() {
		return 99999;
	}

	public final void paint(GraphicsContext c, int offsetX, int offsetY) {
		if (!hidden) {
			// While animating, the arrow sits one pixel higher whenever flipped is set.
			if (animating) {
				if (flipped)
					c.drawImage(Assets.selectionArrow, x - offsetX, y - offsetY - height - 1, 33);
				else
					c.drawImage(Assets.selectionArrow, x - offsetX, y - offsetY - height, 33);
			}

			if (text.equals("THAN TAI")) {
				playerData.visible = false;
				playerData.drawNameplate(c, x - offsetX, y - offsetY, false, facingRight);

				// Lowering offsetX by 10 moves the badge, and the effects drawn after it, 10
				// pixels right when the sprite faces left.
				if (!facingRight) {
					offsetX -= 10;
				}

				c.drawImage(Assets.npcBadge, x - offsetX - 20, y - offsetY - 4, 0);
			}
			paintEffects(c, offsetX, offsetY);
			return;
		}
	}

	public final void openMenu(int k) {
		switch (k) {
		// Code 100 builds six buttons. Ids 101 and 102 match the submenu codes handled below; the
		// other ids are gift actions.
		case 100:
			IconButton[] btns = new IconButton[6];

			IconButton b = new IconButton(101, "Ha\u0300nh \u0111\u00f4\u0323ng", Assets.actionIcon);
			btns[0] = b;

			IconButton b2 = new IconButton(102, "Ca\u0309m xu\u0301c", Assets.emotionIcon);
			btns[1] = b2;

			IconButton b3 = new IconButton(17, "T\u1eb7ng Koin", Assets.coinIcon);
			btns[2] = b3;

			IconButton b4 = new IconButton(18, "T\u1eb7ng d\u00e9p", Assets.slipperIcon);
			btns[3] = b4;

			IconButton b6 = new IconButton(20, "T\u1eb7ng tr\u1ee9ng", Assets.eggIcon);
			btns[4] = b6;

			IconButton b5 = new IconButton(19, "T\u1eb7ng tim", Assets.heartIcon);
			btns[5] = b5;

			CircularMenu menu = new CircularMenu(36, btns);
			currentMenu = menu;
			break;
		// Code 103 lists five buttons. Id 104 has no case here, so that code would fall to the
		// parent.
		case 103:
			btns = new IconButton[5];

			b = new IconButton(104, "T\u00e1n g\u1eabu", Assets.chatRoomIcon);
			btns[0] = b;

			b2 = new IconButton(12, "T\u00fai \u0111\u1ed3", Assets.bagIcon);
			btns[1] = b2;

			b3 = new IconButton(2, "Nh\u00e0 ri\u00eang", Assets.homeIcon);
			btns[2] = b3;

			b4 = new IconButton(13, "H\u00f2m th\u01b0", Assets.mailIcon);
			btns[3] = b4;

			b6 = new IconButton(15, "B\u1ea1n b\u00e8", Assets.chatIcon);
			btns[4] = b6;

			menu = new CircularMenu(36, btns);
			currentMenu = menu;
			break;
		// Slots are filled out of order, so the array order by id is 0, 3, 105, 16, 1 rather than
		// the order written.
		case 101:
			btns = new IconButton[5];

			b4 = new IconButton(0, "N\u00e9m d\u00e9p", Assets.slipperIcon);
			btns[0] = b4;

			b5 = new IconButton(1, "Tr\u00e1i tim", Assets.heartIcon);
			btns[4] = b5;

			b6 = new IconButton(16, "N\u00e9m tr\u1ee9ng", Assets.eggIcon);
			btns[3] = b6;

			b3 = new IconButton(105, "Chat ri\u00eang", Assets.chatIcon);
			btns[2] = b3;

			b2 = new IconButton(3, "K\u1ebft b\u1ea1n", Assets.addFriendIcon);
			btns[1] = b2;

			menu = new CircularMenu(36, btns);
			currentMenu = menu;
			break;
		// Each emotion button takes its image from an AvatarSprites face rather than an Assets
		// icon.
		case 102:
			btns = new IconButton[6];

			b = new IconButton(6, "Choa\u0301ng", AvatarSprites.dazedFace.image);
			btns[0] = b;

			b2 = new IconButton(10, "Vui ve\u0309", AvatarSprites.happyFace.image);
			btns[1] = b2;

			b3 = new IconButton(7, "\u0110ang y\u00eau", AvatarSprites.loveFace.image);
			btns[2] = b3;

			b4 = new IconButton(9, "T\u01b0\u0301c gi\u00e2\u0323n", AvatarSprites.angryFace.image);
			btns[3] = b4;

			b6 = new IconButton(11, "\u0110au kh\u00f4\u0309", AvatarSprites.sadFace.image);
			btns[4] = b6;

			b5 = new IconButton(8, "H\u00f4n", AvatarSprites.kissFace.image);
			btns[5] = b5;

			menu = new CircularMenu(36, btns);
			currentMenu = menu;
			break;
		default:
			super.openMenu(k);
			return;
		}

		// onShow runs only for the four codes built here, because the default path returns before
		// this point.
		if (currentMenu != null)
			currentMenu.onShow();
	}

	public final void tick(int deltaTime) {
		super.tick(deltaTime);

		// Advances frameIndex once imageTimer passes 500 and wraps it to 0 past the last image. An
		// empty array skips this block.
		if (images.length > 0) {
			imageTimer += deltaTime;
			if (imageTimer > 500) {
				imageTimer = 0;
				frameIndex++;
				if (frameIndex >= images.length) {
					frameIndex = 0;
				}
			}
		}
	}
}
