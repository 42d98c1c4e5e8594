/*
 * Builds a non-player character whose type number picks its chat line, the ListMenu it opens, and
 * its avatar's name and clothes. The constructor runs two switches on the same type: the first
 * sets the message and menu, and the second sets the label and outfit. The font is set last so
 * that it also reaches a replaced label. tick makes the character say its line at random
 * intervals. createMenu refreshes the menu for types 10 and 11 before handing it back.
 */
package unnamed;
import net.norvovo.NetworkService;

import dalnerel.controller.AppController;

public final class GameMenuScreen extends PlayerSprite {

	/**
	 * Empty for types 0, 4, 6, 7, 8, 9 and any unlisted type, and tick then never speaks.
	 */
	private String message;

	public int screenType;
	
	public ListMenu menu;

	/**
	 * Milliseconds until the next chat line; 0 means no delay is armed, and tick arms one on its
	 * next call.
	 */
	private int countdown;

	/**
	 * Milliseconds counted since the delay was armed, compared against countdown.
	 */
	private int elapsedTime;
	
	public GameMenuScreen(int id, int x, int y, CharacterNameLabel label, int type) {
		super(id, x, y, label);
		this.message = "";
		this.screenType = type;
		// Default menu; types 5, 6, 8, 9 and 11 replace it below, and types with no case in the
		// first switch keep it empty.
		this.menu = new ListMenu();
		switch (this.screenType) {
		case 1:
			{
				this.message = "H\u00e3y c\u1ee9u em kh\u1ecfi zombie :((";
				String key = "Minigame Zombie";
				// The entry key and the addValue key are the same string, which attaches the rules
				// text under that entry; the text width is 26 less than the menu's content width.
				this.menu.addItem(key);
				this.menu.addValue(key, new LabeledTextItem(new StringPair("C\u00e1ch ch\u01a1i", "\n\u0110\u1ed1i t\u01b0\u1ee3ng tham gia : T\u1ea5t c\u1ea3 m\u1ecdi ng\u01b0\u1eddi trong s\u00e0n nh\u1ea1c. Server s\u1ebd l\u1ef1a ch\u1ecdn ng\u1eabu nhi\u00ean m\u1ed9t ng\u01b0\u1eddi tr\u1edf th\u00e0nh Zombie. M\u1ecdi ng\u01b0\u1eddi c\u00f2n l\u1ea1i s\u1ebd c\u00f3 nhi\u1ec7m v\u1ee5 \u0111i t\u00ecm v\u00e0 n\u00e9m \u0111\u1ed3 v\u1eadt.\n\nZombie s\u1ebd ch\u1ea1y \u0111\u1ec3 kh\u00f4ng b\u1ecb b\u1eaft trong 30s. N\u1ebfu ch\u1ea1y tho\u00e1t s\u1ebd \u0111\u01b0\u1ee3c ph\u1ea7n th\u01b0\u1edfng l\u00e0 Koin, Zombie b\u1ecb n\u00e9m tr\u00fang s\u1ebd thua cu\u1ed9c. Zombie tho\u00e1t kh\u1ecfi s\u00e0n nh\u1ea1c s\u1ebd k\u1ebft th\u00fac cu\u1ed9c ch\u01a1i v\u00e0 kh\u00f4ng ai nh\u1eadn \u0111\u01b0\u1ee3c ph\u1ea7n th\u01b0\u1edfng.\n\nM\u1ecdi ng\u01b0\u1eddi s\u1ebd truy \u0111u\u1ed5i v\u00e0 n\u00e9m Zombie b\u1eb1ng d\u00e9p ho\u1eb7c tr\u1ee9ng. Ng\u01b0\u1eddi n\u00e9m tr\u00fang \u0111\u1ea7u ti\u00ean s\u1ebd l\u00e0 ng\u01b0\u1eddi th\u1eafng cu\u1ed9c."), 0, this.menu.contentWidth - 26));
				break;
			}
		case 3:
			{
				this.message = "Anh \u0111\u1eb9p dzai \u01a1i, l\u01b0\u1edbt v\u00e1n c\u00f9ng em nh\u00e1 :3";
				String gameLuotVan = "L\u01b0\u1edbt v\u00e1n";
				this.menu.addItem(gameLuotVan);
				this.menu.addValue(gameLuotVan, new LabeledTextItem(new StringPair("C\u00e1ch ch\u01a1i", 
						"\n" +
						"- Tr\u00f2 ch\u01a1i l\u01b0\u1edbt v\u00e1n bao g\u1ed3m 2 ng\u01b0\u1eddi, m\u1ed7i ng\u01b0\u1eddi s\u1ebd th\u1ef1c hi\u1ec7n thao t\u00e1c l\u01b0\u1edbt v\u00e1n b\u1eb1ng c\u00e1c ph\u00edm l\u00ean xu\u1ed1ng tr\u00e1i ph\u1ea3i.\n" +
						"- Khi ch\u1ee7 ph\u00f2ng b\u1eaft \u0111\u1ea7u tr\u00f2 ch\u01a1i, m\u00e0n h\u00ecnh s\u1ebd hi\u1ec7n l\u00ean 1 thanh ngang v\u00e0 c\u00f3 vi\u00ean bi ch\u1ea1y tr\u00ean thanh ngang \u0111\u00f3. D\u01b0\u1edbi thanh ngang s\u1ebd hi\u1ec3n th\u1ecb c\u00e1c m\u0169i t\u00ean v\u00e0 ng\u01b0\u1eddi ch\u01a1i s\u1ebd ph\u1ea3i b\u1ea5m c\u00e1c ph\u00edm m\u0169i t\u00ean l\u00ean xu\u1ed1ng tr\u00e1i ph\u1ea3i t\u01b0\u01a1ng \u1ee9ng. Khi ho\u00e0n th\u00e0nh xong c\u00e1c m\u0169i t\u00ean ng\u01b0\u1eddi ch\u01a1i \u1ea5n n\u00fat gi\u1eefa \u0111\u1ec3 k\u1ebft th\u00fac 1 l\u01b0\u1ee3t"), 0, this.menu.contentWidth - 26));
				break;
			}
		case 11:
			{
				this.message = "Xem t\u01b0\u1edbng s\u1ed1, nh\u00e2n duy\u00ean anh ch\u1ecb \u01a1i!";
				// Type 11 dresses the avatar with AvatarSprites' named parts rather than numbered
				// lookups, and swaps in a HoroscopeScreen as its menu.
				this.playerData.setHair(AvatarSprites.avatarEye);
				this.playerData.setShirt(AvatarSprites.avatarMouth);
				this.menu = new HoroscopeScreen();
				break;
			}
		case 10:
			{
				this.message = "K\u1ebft qu\u1ea3 \u0111\u00e2y , k\u1ebft qu\u1ea3 \u0111\u00e2y!";
				String key = "KQXS";
				this.playerData.setHair(AvatarSprites.avatarHat);
				this.playerData.setShirt(AvatarSprites.avatarEar);
				this.playerData.setTrousers(AvatarSprites.avatarArms);
				this.menu.addItem(key);
				// This event name is fired when the entry is selected; createMenu sets it again
				// because it clears the entry first.
				this.menu.findItem(key).setEventName("kqxs_top_select");
				break;
			}
		case 2:
			{
				this.message = "Th\u1eed nh\u1ea3y c\u1ecdc c\u00f9ng b\u1ea1n b\u00e8 nh\u00e9, vui l\u1eafm \u0111\u00f3 nha! :\")";
				String display = "Nh\u1ea3y c\u1ecdc";
				this.menu.addItem(display);
				this.menu.addValue(display, new LabeledTextItem(new StringPair("C\u00e1ch ch\u01a1i",
						"\n" +
						"- Tr\u00f2 ch\u01a1i nh\u1ea3y c\u1ecdc \u0111\u01b0\u1ee3c chia l\u00e0m 2 \u0111\u1ed9i, m\u1ed7i \u0111\u1ed9i s\u1ebd t\u00ecm c\u00e1ch d\u1ed3n \u0111\u1ed9i \u0111\u1ed1i ph\u01b0\u01a1ng v\u00e0o v\u1ecb tr\u00ed kh\u00f4ng th\u1ec3 di chuy\u1ec3n.\n" +
						"- M\u1ed7i ng\u01b0\u1eddi ch\u01a1i s\u1ebd c\u00f3 1 l\u01b0\u1ee3t ch\u01a1i\n" +
						"- D\u00f9ng c\u00e1c ph\u00edm \u0111i\u1ec1u h\u01b0\u1edbng \u0111\u1ec3 di chuy\u1ec3n \u0111\u1ebfn c\u00e1c c\u1ecdc t\u01b0\u01a1ng \u1ee9ng, ph\u00edm gi\u1eefa \u0111\u1ec3 b\u1ecf l\u01b0\u1ee3t\n" +
						"- M\u1ed7i c\u1ecdc ch\u1ec9 \u0111\u01b0\u1ee3c \u0111\u1ee9ng 2 l\u1ea7n\n" +
						" - Tr\u00ean b\u1ea3n \u0111\u1ed3 s\u1ebd c\u00f3 c\u00e1c hi\u1ec7u \u1ee9ng gi\u00fap ng\u01b0\u1eddi ch\u01a1i th\u1eafng nhanh h\u01a1n\n" +
						"- \u0110\u00f4i gi\u00e0y bay: gi\u00fap ng\u01b0\u1eddi ch\u01a1i di chuy\u1ec3n \u0111\u1ebfn 1 v\u1ecb tr\u00ed m\u1edbi.\n" +
						"- D\u1ea5u h\u1ecfi : S\u1ebd x\u00f3a 1 c\u1ecdc tr\u00ean b\u1ea3n \u0111\u1ed3\n" +
						"- Nh\u00e2n 2: S\u1ebd \u0111\u01b0\u1ee3c \u0111i 2 l\u1ea7n \n" +
						"Khi m\u1ed9t ng\u01b0\u1eddi trong \u0111\u1ed9i kh\u00f4ng th\u1ec3 di chuy\u1ec3n \u0111\u01b0\u1ee3c sang \u00f4 m\u1edbi n\u1eefa th\u00ec ng\u01b0\u1eddi \u0111\u00f3 s\u1ebd bi\u1ebfn th\u00e0nh zombie."), 0, this.menu.contentWidth - 26));
				// This acts on the playerData made by the superclass; for type 2 the second switch
				// then replaces playerData with a new CharacterNameLabel.
				this.playerData.turnHuman();
				break;
			}
		case 5:
			this.message = "Qu\u1ea7n \u00e1o th\u1eddi trang m\u1edbi nh\u1ea5t \u0111\u00e2y!!!";
			// Types 5, 6, 8 and 9 map to ShopScreen arguments 1, 2, 4 and 0.
			this.menu = new ShopScreen(1);
			break;
		case 6:
			this.menu = new ShopScreen(2);
			break;
		case 8:
			this.menu = new ShopScreen(4);
			break;
		case 9:
			this.menu = new ShopScreen(0);
			break;
		case 12:
			{
				this.message = "Caro \u0111\u00ea! Caro \u0111\u00ea!";
				break;
			}
		}
		// Applies to whichever menu the first switch left in place; the HoroscopeScreen that
		// createMenu later builds for type 11 does not pass through this line.
		this.menu.commands.enabled = false;
		// The second pass on the same type sets the name on the label passed in and dresses the
		// avatar by index; types with no case keep their defaults.
		switch (type) {
		case 2:
			// Type 2 builds its own label with this name, so the label passed in keeps its name
			// and the dressing below applies to the new one.
			this.playerData = new CharacterNameLabel("HUONG DAN", 1);
			this.playerData.setHair(AvatarSprites.getFemaleHair(11));
			this.playerData.setShirt(AvatarSprites.getFemaleShirt(3));
			this.playerData.setTrousers(AvatarSprites.getFemaleTrousers(1));
			break;
		case 5:
			label.name = "TRANG PHUC";
			this.playerData.setHair(AvatarSprites.getMaleHair(10));
			this.playerData.setShirt(AvatarSprites.getMaleShirt(16));
			// Types 5, 6 and 7 face left.
			this.facingRight = false;
			break;
		case 8:
			label.name = "BAN HANG RONG";
			this.playerData.setHair(AvatarSprites.getMaleHair(7));
			this.playerData.setShirt(AvatarSprites.getMaleShirt(1));
			break;
		case 3:
			label.name = "NU CUU HO";
			this.playerData.setHair(AvatarSprites.getMaleHair(12));
			this.playerData.setShirt(AvatarSprites.getMaleShirt(12));
			this.playerData.resetFocus();
			break;
		case 0:
			label.name = "CHA SU";
			this.playerData.setShirt(AvatarSprites.getFemaleShirt(4));
			this.playerData.setTrousers(AvatarSprites.getFemaleTrousers(0));
			break;
		case 4:
			label.name = "THAN TAI";
			this.playerData.setHair(AvatarSprites.avatarHead);
			this.playerData.setShirt(AvatarSprites.avatarHair);
			break;
		case 12:
			label.name = "Caro";
			this.playerData.setShirt(AvatarSprites.getFemaleShirt(10));
			this.playerData.setHair(AvatarSprites.getFemaleHair(3));
			break;
		case 1:
			label.name = "TIEP VIEN";
			this.playerData.setHair(AvatarSprites.getMaleHair(11));
			this.playerData.setGlasses(AvatarSprites.getGlasses(4));
			this.playerData.setShirt(AvatarSprites.getMaleShirt(17));
			this.playerData.legLayer.showTop = false;
			break;
		case 6:
			label.name = "CAT TOC";
			this.playerData.setHair(AvatarSprites.getMaleHair(9));
			this.playerData.setShirt(AvatarSprites.getMaleShirt(17));
			this.facingRight = false;
			break;
		case 7:
			label.name = "THU NGAN";
			this.facingRight = false;
			break;
		case 9:
			label.name = "NAP TIEN";
			this.playerData.setShirt(AvatarSprites.getMaleShirt(5));
			break;
		default:
			break;
		}
		
		// Set after both switches so that the replacement label for type 2 also gets the app font.
		this.playerData.font = AppController.getFont();
	}
	
	/**
	 * Attaches content under an existing entry title with an empty heading and the same width rule
	 * as the constructor's rules text; for type 11, createMenu may replace the menu that received
	 * it.
	 */
	public final void addRule(String title, String content) {
		this.menu.addValue(title, new LabeledTextItem(new StringPair("",
				content), 0, this.menu.contentWidth - 26));
	}

	/**
	 * Works as a two-phase timer: a call with countdown 0 only arms a delay, and later calls add
	 * timePassed until it is reached. With a 9000 ms delay and 50 ms ticks, the line is spoken on
	 * the 180th call after arming. Both counters then reset, so the following call arms a fresh
	 * delay.
	 */
	public final void tick(int timePassed) {
		super.tick(timePassed);
		if (!this.message.equals("")) {
			if (this.countdown == 0) {
				// pick a random delay of 7 to 21 seconds before the next chat line
				this.countdown = Random.range(7, 21) * 1000;
			} else {
				this.elapsedTime += timePassed;
				if (this.elapsedTime >= this.countdown) {
					this.countdown = 0;
					this.elapsedTime = 0;
					this.playerData.speakItem.setText(this.message);
					// Type 1 shows emote 11 with its line; every other type shows emote 7.
					if (this.screenType == 1) {
						this.showEmote(11);
					} else {
						this.showEmote(7);
					}
				}
			}
		}
	}

	public final ListMenu createMenu() {
		// Type 10 empties the results entry and restores its event name before asking
		// NetworkService for results with argument 0.
		if (this.screenType == 10) {
			this.menu.findItem("KQXS").clear();
			this.menu.findItem("KQXS").setEventName("kqxs_top_select");
			NetworkService.instance.requestResults(0);
		} else if (this.screenType == 11) {
			// Type 11 gets a new HoroscopeScreen on each call, replacing the previous one; other
			// types return the same menu object each time.
			this.menu = new HoroscopeScreen();
		}
		return this.menu;
	}
}
