/*
 * Builds a furnished room as a PlainScene tile map that the local player walks around, with three
 * seats for a salon or two seats otherwise. Map tiles and furniture images are cut from one
 * resource read from /map/room.bin using slice offsets from ScoreTierTableH. Leaving, by the back
 * command or the exit sign, calls enterLevel on GameSession's map with a spawn point that depends
 * on isSalon. Buying an avatar goes through a confirm dialog and then a modal request that waits
 * for code 251, whose reply clears the modal and shows the server's text.
 */
package unnamed;
import net.norvovo.NetworkService;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import net.norvovo.GameSession;
import dalnerel.controller.AppController;
import dalnerel.controller.GameLoop;

public final class RoomScreen extends ChatShopScreen{
	/**
	 * The seat layout, the menu sprite id and the exit spawn point all depend on isSalon.
	 */
	public RoomScreen(boolean isSalon) {
		PopupMenu commands = new PopupMenu();
		// Command id 0 is the back command that onValue turns into leaving the room.
		commands.addCommand(new ActionCommand2(0, "Trở lại"));
		setMenu(commands);
		super.addListener(this);
		this.softKeyBar.enabled = false;
		this.isSalon = isSalon;
		try {
			this.mapView = new PlainScene(0, mapWidth, mapHeight);
			this.mapView.loading = false;
			// The resource is read at the total length from ScoreTierTableH; slice 1 is cut into
			// 24-by-24 tile frames, slice 2 is the furniture sheet and slice 0 is the salon seat.
			byte[] room = Message2.readResource("/map/room.bin", ScoreTierTableH.totalLength());
			SpriteFrame[] frames = ImageTiles.split(Message2.sliceImage(1, room, ScoreTierTableH.offsets), tileWidth, tileHeight);
			this.mapView.setMap(mapLayout, frames, tileWidth, tileHeight);
			this.mapView.setBgColor(0);
			this.mapView.margin = new Bounds(124, -14, 30, 15);
			// The player starts at the map's horizontal centre, 168, at y 230, and is made the
			// focus sprite.
			PlayerSprite player = new PlayerSprite(this.mapView.nextId++, mapWidth / 2, 230, GameSession.instance.getNameLabel());
			player.owner = this.mapView;
			this.mapView.focusSprite = player;
			this.mapView.addSprite(player);

			Camera camera = new Camera(AppController.screenWidth, AppController.screenHeight, true);
			this.mapView.camera = camera;
			Image seatSet = Message2.sliceImage(2, room, ScoreTierTableH.offsets);
			if(!isSalon){
				// Two seats from a 60-by-34 crop; hit boxes use three quarters of the height,
				// 34*3/4 = 25 with integer division.
				Image seatImg = Image.createImage(seatSet, 0, 0, 60, 34, 0);
				VisualSprite sLeft = new VisualSprite(this.mapView.nextId++, 230, 200, new Animation(0, seatImg, 0), seatImg.getWidth(), seatImg.getHeight());
				sLeft.hitBox = new Bounds(seatImg.getHeight() * 3/4, 5, seatImg.getHeight() * 3/4, 5);
				this.mapView.addSprite(sLeft);
				
				VisualSprite sRight = new VisualSprite(this.mapView.nextId++, 220, 224, new Animation(0, seatImg, 0), seatImg.getWidth(), seatImg.getHeight());
				sRight.hitBox = new Bounds(seatImg.getHeight() * 3/4, 5, seatImg.getHeight() * 3/4, 5);
				this.mapView.addSprite(sRight);
			}
			else{
				// Three copies of slice 0 in a row at y 220, each placed its width plus 10 pixels
				// after the one before.
				Image seatImg = Message2.sliceImage(0, room, ScoreTierTableH.offsets); 
				VisualSprite sLeft = new VisualSprite(this.mapView.nextId++, 220, 220, new Animation(0, seatImg, 0), seatImg.getWidth(), seatImg.getHeight());
				this.mapView.addSprite(sLeft);
				
				VisualSprite sMiddle = new VisualSprite(this.mapView.nextId++, 220 + seatImg.getWidth() + 10, 220, new Animation(0, seatImg, 0), seatImg.getWidth(), seatImg.getHeight());
				this.mapView.addSprite(sMiddle);
				
				VisualSprite sRight = new VisualSprite(this.mapView.nextId++, 220 + 2 * (seatImg.getWidth() + 10), 220, new Animation(0, seatImg, 0), seatImg.getWidth(), seatImg.getHeight());
				this.mapView.addSprite(sRight);
			}

			// The rest of the furniture is cut from fixed rectangles of the sheet and is the same
			// for both kinds of room.
			Image lampImg = Image.createImage(seatSet, 60, 0, 27, 33, 0);
			VisualSprite lamp = new VisualSprite(this.mapView.nextId++, 160, 75, new Animation(0, lampImg, 0), lampImg.getWidth(), lampImg.getHeight());
			this.mapView.addSprite(lamp);
			Image plantImg = Image.createImage(seatSet, 0, 46, 40, 35, 0);
			VisualSprite plant = new VisualSprite(this.mapView.nextId++, 80, 224, new Animation(0, plantImg, 0), plantImg.getWidth(), plantImg.getHeight());
			this.mapView.addSprite(plant);
			Image statueImg = Image.createImage(seatSet, 40, 47, 16, 33, 0);
			VisualSprite stLeft = new VisualSprite(this.mapView.nextId++, 40, 129, new Animation(0, statueImg, 0), statueImg.getWidth(), statueImg.getHeight());
			this.mapView.addSprite(stLeft);
			VisualSprite stRight = new VisualSprite(this.mapView.nextId++, 275, 129, new Animation(0, statueImg, 0), statueImg.getWidth(), statueImg.getHeight());
			this.mapView.addSprite(stRight);
			Image doorImg = Image.createImage(seatSet, 58, 35, 16, 47, 0);
			VisualSprite lDoor = new VisualSprite(this.mapView.nextId++, 90, 124, new Animation(0, doorImg, 0), doorImg.getWidth(), doorImg.getHeight());
			lDoor.hitBox = new Bounds(22, 0, 20, 0);
			this.mapView.addSprite(lDoor);
			// The middle door starts where the 16-pixel left door ends, at x 106.
			int x = 90 + doorImg.getWidth();
			// The middle strip is an 8-by-26 crop passed through Assets.repeatStrip with 8, 120
			// and 26.
			doorImg = Assets.repeatStrip(Image.createImage(seatSet, 77, 56, 8, 26, 0), 8, 120, 26);
			VisualSprite mDoor = new VisualSprite(this.mapView.nextId++, x, 145, new Animation(0, doorImg, 0), doorImg.getWidth(), doorImg.getHeight());
			mDoor.hitBox = new Bounds(22, 0, 20, 0);
			this.mapView.addSprite(mDoor);
			
			// right equals x plus the strip width when that width is even; an odd width loses one
			// pixel across the two halvings.
			int middle = x + (doorImg.getWidth() / 2);
			int right = middle + (doorImg.getWidth() / 2);
			// Transform 2 is Sprite.TRANS_MIRROR, so the right door is the left door mirrored.
			doorImg = Image.createImage(seatSet, 58, 35, 16, 47, 2);
			VisualSprite rDoor = new VisualSprite(this.mapView.nextId++, right, 124, new Animation(0, doorImg, 0), doorImg.getWidth(), doorImg.getHeight());
			rDoor.hitBox = new Bounds(22, 0, 20, 0);
			this.mapView.addSprite(rDoor);
			// GameMenuScreen gets id 6 in a salon and 5 otherwise, placed 30 pixels left of the
			// right door.
			int menuId = 5;
			if(isSalon) menuId = 6;
			GameMenuScreen menu = new GameMenuScreen(this.mapView.nextId++, right - 30, 149, new CharacterNameLabel("", false), menuId);
			this.mapView.addSprite(menu);
			// The exit sign is tagged exit_off; onPopupResult leaves the room when that tag comes
			// back under game_action_barrier.
			LinkButton exitSign = new LinkButton(this.mapView.nextId++, 165, mapHeight - 30);
			exitSign.setup("exit_off", 0, 0, "THOAT");
			this.mapView.addSprite(exitSign);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	

	private boolean isSalon;
	private int selectedAvatar;
	
	/**
	 * Static initialisers run in order, so tileWidth and tileHeight must stay above mapWidth and
	 * mapHeight: 24*14 = 336 by 24*13 = 312.
	 */
	private static int tileWidth = 24;
	private static int tileHeight = 24;
	private static int mapWidth = tileWidth * 14;
	private static int mapHeight = tileHeight * 13;

	/**
	 * 13 rows of 14 tile values, matching the map size; each value selects a frame from the split
	 * tile sheet, and the first row is all zero.
	 */
	private static byte[][] mapLayout = { 
		new byte[14], 
		{ 3, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 4 }, 
		{ 6, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 13 },
		{ 6, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 13 }, 
		{ 6, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 13 }, 
		{ 6, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 13 }, 
		{ 6, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 13 }, 
		{ 6, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 13 }, 
		{ 6, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 13 }, 
		{ 6, 8, 9, 8, 8, 9, 8, 8, 8, 8, 8, 8, 8, 13 }, 
		{ 6, 8, 9, 8, 8, 9, 8, 8, 8, 8, 8, 8, 8, 13 }, 
		{ 6, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 13 }, 
		{ 10, 12, 12, 12, 12, 14, 8, 8, 7, 12, 12, 12, 12, 11 }
	};
	/**
	 * Always returns false; exceptions thrown while reading a reply are printed and dropped.
	 */
	@Override
	public final boolean handleMessage(Message2 message)
	  {
	    int action = message.getCode();
	    try {
	      switch (action) {
	      // Purchase reply: ints hold item id and quantity, strings the message. It clears the
	      // modal set when the purchase was sent.
	      case 251:
	        setModal(false);
	        Reply reply = (Reply)message.getData();
	        Vector replyns = reply.getInts();
	        Vector replyStrings = reply.getStrings();
	        int itemId = ((Integer)replyns.elementAt(0)).intValue();
	        int quantity = ((Integer)replyns.elementAt(1)).intValue();
	        String text = (String)replyStrings.elementAt(0);
	        // Only item id 1 updates the player's sprite selection.
	        if (itemId == 1) {
	          this.mapView.getSelf().selectItemAndReset(quantity);
	        }
	        showMessage(text);
	        break;
	      case 273:
	        // The scene is reset before a StreetLevel screen is queued as pending.
	        this.mapView.reset();
	        GameLoop.instance.getScreens().setPending(new StreetLevel());
	        break;
	      // Any other code goes to the scene.
	      default:
	        this.mapView.onMessage(message);
	      }
	    } catch (Exception e) {
	      e.printStackTrace();
	    }
	    return false;
	  }

	

	  /**
	   * Stores the id for the later avatar_ok answer, so only the id asked about last is bought.
	   */
	  public final void askBuyAvatar(int id) {
	    this.selectedAvatar = id;
	    showDialog("Bạn quyết định mua avatar đã chọn?", "Có", "avatar_ok", 
	      "Không", "cmn_close");
	  }

	/**
	 * The back command (id 0) leaves to the current map at x 650 in a salon or x 90 otherwise,
	 * both at y 190; other values go to the superclass.
	 */
	public final void onValue(ValueHolder value) {
		Object data;
		if (((data = value.getValue()) instanceof ActionCommand2)
				&& (((ActionCommand2) data).getId() == 0)) {
			if(isSalon) NetworkService.instance.enterLevel(GameSession.instance.mapName, 650, 190);
			else NetworkService.instance.enterLevel(GameSession.instance.mapName, 90, 190);
		} else
			super.onValue(value);
	}
	
	 /**
	  * Both handled titles still reach the superclass call after their own work.
	  */
	 public final void onPopupResult(String title, Object[] choices)
	  {
	    if ("game_action_barrier".equals(title) && choices[0].equals("exit_off")) {
	    	  if(isSalon) NetworkService.instance.enterLevel(GameSession.instance.mapName, 650, 190);
	  			else NetworkService.instance.enterLevel(GameSession.instance.mapName, 90, 190);
	    }
	    else if ("avatar_ok".equals(title)) {
		  this.clearPopup();
	      // The modal waits for code 251, which handleMessage answers with setModal(false).
	      this.setModal(true, 251);
	      NetworkService.instance.buyAvatar(new int[]{this.selectedAvatar});
	    }
	    super.onPopupResult(title, choices);
	  }

	@Override
	public final void buildUi() {
	}

	@Override
	public final void loadData() {
	}

	@Override
	public final void buildLevel(int level) {
	}

}
