/*
 * Shows the city map with six gate cursors and routes the player's choice to a level, a list menu
 * or a network request. onEnter builds the popup menu, the tile map, the cursors and the selector,
 * and registers the screen for network messages; onExit drops the map and unregisters it. A chosen
 * gate arrives in onPopupResult: some gates switch screens at once, while others call enterLevel
 * and wait for message 273 in handleMessage, which reads the static selectedGate to pick the level
 * screen. Menu commands and server replies for friends, items, mail and outfits open their own
 * screens through the game loop's pending slot.
 */
package unnamed;
import dalnerel.controller.AppController;
import dalnerel.controller.GameLoop;
import net.norvovo.NetworkService;

import java.util.Vector;

public final class CityScreen extends BaseScreen implements Renderable, ValueListener {
	/**
	 * Passed as the grid size to both ImageTiles.split and setMap, and multiplied by 30 for the
	 * map extent.
	 */
	private int tileCols=16;
	private int tileRows=16;
	/**
	 * 16 * 30 = 480 for both width and height, used for the renderer and the overlay path; tileMap
	 * has 30 rows.
	 */
	private int mapWidth =tileCols* 30; 
	private int mapHeight =tileRows* 30;
	private byte[][] tileMap =new byte[][] { 
		{ 22,22,22,22,26,18,18,18,18,18,18,18,18,18,18,18,18,18,15,22,22,22,22,22,22,22,22,22,22,22 },
		{ 22,22,22,26,27,28,25,30,25,28,24,30,24,28,24,28, 3,4,14,15,22,22,22,22,22,22,22,22,22,22 },
		{ 22,22,26,27,24,30, 5,10,7,10,7, 8, 7,8,7,8, 6,2,4,14,18,18,15,22,22,22,22,22,22,22 },
		{ 22,26,27, 3,7,8,7,24,16,21,29,24,28,24,28,24,11,30,2,10,10,4,14,18,18,15,22,22,22,22 },
		{ 22,12,28,25,28,25,28,16,17,20,19,19,19,19,19,21,11,23,28,28,23,2,10,10,4,14,18,18,15,22},
		{ 22,20,19,19,19,19,19,17,22,26,18,18,18,18,18,27, 5,7,10,10, 7,10, 8,10,7,10,10,4,14,15},
		{ 22,22,22,22,22,22,70,71,72,27,30,25,28,25,28,28,11,30,28,30,28,30,11,30,28,30,28,2,4,13},
		{ 22,22,22,26,18,18,81,82,83, 3, 8, 7,8,7,8,4,11,28,73,74,75,30,11,28,67,68,69,30,11,13},
		{ 22,22,22,12,3,10,8,10,8,1,25,29,25,28,25,11,11,30,84,85,86,28,11,30,78,79,80,28,11,13},
		{ 22,22,22,12,25,28,24,29,25,16,19,19,19,19,21,2,7,10,10,7,10,10,7,8,10,7,10,10,1,13},
		{ 22,22,22,20,19,19,19,19,19,17,22,22,22,22,20,19,19,19,19,19,19,21,30,11,28,16,19,19,19,17},
		{ 22,22,22,22,22,22,22,22,22,26,18,18,18,18,18,18,15,22,22,22,22,12,28,11,30,13,22,22,22,22},
		{ 22,22,22,22,22,22,22,22,22,12,23,28,28,29,29,23,14,15,22,22,22,12,30,11,28,13,22,22,22,22},
		{ 22,22,22,22,22,22,22,26,18,27,28,29,38,39,40,41,28,13,22,22,22,12,28,11,30,13,22,22,22,22},
		{ 22,22,22,22,22,22,22,12,28,24,28,25,49,50,51,52,28,14,18,18,18,27,30,11,28,13,22,22,22,22},
		{ 22,22,22,22,22,22,22,12,28,28,29,28,60,61,62,63,25,28,30,28,30,28,28,11,30,13,22,22,22,22},
		{ 22,22,22,22,22,22,22,12,28,23,28,28,29,11,5,10,9,10,10,10,10,8,10,1,28,13,22,22,22,22},
		{ 22,22,22,22,22,22,22,20,21,28,29,23,28,11,11, 28,25,28,28,29,29,23, 16,19,19,17, 22,22,22,22 },
		{ 22,22,22,22,22,22,22,22,20,19,19,19,21,11,11,16,19,19,19,19,19,19,17,22,22,22,22,22,22,22 },
		{ 22,22,22,22,22,22,22,22,22,22,22,22,12,11,11,13,22,22,22,22,26,18,18,18,18,18,15,22,22,22 },
		{ 22,22,22,22,22,26,18,18,18,18,18,18,27,11,11,14,18,18,18,18,27, 3,8,10,8,4,14,18,15,22 },
		{ 22,22,22,22,26,27,28,23,10,10,8,10,10,7,7,8,10,10,10,8,8,1,25,29,23,2,10,4,13,22 }, 
		{ 22,22,22,26,27,28,30,31,32,33,25,30,24,29,30,23,28,29,28,11,11,30,34,35,36,37,30,11,14,15 },
		{ 22,22,22,12,28,23,24,42,43,44,28,30,30,16,19,19,19,21,29,11,11,30,45,46,47,48,30,11,28,13 },
		{ 22,22,22,12,28,29,30,53,54,55,28,16,19,17, 22,22,22,12,23,6,5,25,56,57,58,59,30,11,28,13 },
		{ 22,22,22,12,25,23,30,64,65,66,28,13,22,22,22,22,22,12,28,11,11,28,24,11,5,25,28,11,28,13 },
		{ 22,22,22,12,30,28,29,28,11,28,29,14,18,18,18,18,15,12,28,11,2,10,7,1,11,29,28,11,16,17 },
		{ 22,22,22,20,21,29,30,28,11,28,23,29,30,24,30,23,14,27,28,11,29,28,29,28,5,10,10,1,13,22 },
		{ 22,22,22,22,20,21,23,30,2,10,7,10,10,7,10,7,10,10,10,7,10,10,10,10,1,16,19,19,17,22 },
		{ 22,22,22,22,22,20,19,19,19,19,19,19,19,19,19,19,19,19,19,19,19,19,19,19,19,17,22,22,22,22 } 
	};
	
	private MapRenderer mapView;
	private ListMenu listMenu;
	/**
	 * Static, so the last chosen gate survives leaving and re-creating the screen. It starts at 0,
	 * is set from the chosen cursor's kind, picks the starting selector position in onEnter, and
	 * picks the level screen when code 273 arrives.
	 */
	private static int selectedGate;
	/**
	 * Kept by showNotice so that confirming pop_update can read its url.
	 */
	private Defaults notice;

	/**
	 * Starts with no list menu; the screen listens to its own value events.
	 */
	public CityScreen() {
		super.addListener(this);
		listMenu=null;
	}

	/**
	 * Reads the reply's strings as pairs: the first string of each pair is both the item name and
	 * the key its value is filed under, and the second is the text shown. With no strings the list
	 * menu is dropped, so it is neither painted nor given keys.
	 */
	public CityScreen(Reply msg) {
		super.addListener(this);
		listMenu=new ListMenu();
		// Routes the list menu's commands to onValue.
		listMenu.commands.addListener(this);
		Vector v=msg.getStrings();
		for(int i=0;i<v.size();i+=2){
			listMenu.addItem(v.elementAt(i).toString());
			listMenu.addValue(v.elementAt(i).toString(), new LabeledTextItem(
			        new StringPair("",v.elementAt(i+1).toString()),
			        0, listMenu.contentWidth-26));
		}
		if(v.size()<=0)
			listMenu=null;
	}

	/**
	 * Clears the session's map name, so no level is set until a gate or area choice sets one.
	 */
	public void onEnter() {
		net.norvovo.GameSession.instance.mapName="";
	    try{
			// create right soft key item
			PopupMenu m=new PopupMenu();
			// The free-coins and guide entries appear only when their AppConfig flags are set; the
			// numeric ids are the ActionCommand2 ids dispatched in onValue.
			if (AppConfig.autoUpdate)
			m.addCommand(new ActionCommand2(3,"Nhận koin miễn phí")); 
			m.addCommand(new ActionCommand2(1010,"Góp ý")); 
			m.addCommand(new ActionCommand2(4,"Bạn bè"));
			m.addCommand(new ActionCommand2(6,"Túi đồ")); 
			m.addCommand(new ActionCommand2(5,"Hòm thư")); 
			if (AppConfig.showHelp)
			m.addCommand(new ActionCommand2(2,"Hướng dẫn")); 
			
			setMenu(m);
	
			mapView=new MapRenderer(0, mapWidth, mapHeight);
			
			try{
				SpriteFrame[] list;
				// The resource is read using the total length from ScoreTierTableC, sliced at its
				// offsets and split into tiles; entry 21 of the tile list also serves as the
				// screen background.
				list=ImageTiles.split(Message2.sliceImage(0,Message2.readResource("/map/city.bin", ScoreTierTableC.totalLength()),ScoreTierTableC.offsets),tileCols,tileRows);
				mapView.setBackground(list[21].image, AppController.screenWidth, AppController.screenHeight);
				mapView.setMap(tileMap, list, tileCols, tileRows);
				
				// Gate positions on the map; each index equals the kind of the Cursor built at
				// that position, which is the value selectedGate holds.
				Point[] gates=new Point[6];
				gates[0]=new Point(220,256);
				gates[1]=new Point(404,144);
				gates[2]=new Point(114,130);
				gates[3]=new Point(126,416);
				gates[4]=new Point(308,144);
				gates[5]=new Point(376,384);
				// The selector starts on the remembered gate.
				SelectorSprite selector=new SelectorSprite(0,gates[selectedGate].x,gates[selectedGate].y);
				
				Cursor[] cursors=new Cursor[6];
				cursors[0]=new Cursor(0, gates[0].x, gates[0].y); cursors[0].setText("TRUNG TAM");
				cursors[4]=new Cursor(4, gates[4].x, gates[4].y); cursors[4].setText("NHA RIENG");
				cursors[3]=new Cursor(3, gates[3].x, gates[3].y); cursors[3].setText("SAN NHAC");
				cursors[5]=new Cursor(5, gates[5].x, gates[5].y); cursors[5].setText("CONG VIEN");
				cursors[1]=new Cursor(1, gates[1].x, gates[1].y); cursors[1].setText("LE DUONG");
				cursors[2]=new Cursor(2, gates[2].x, gates[2].y); cursors[2].setText("BAI BIEN");
				
				cursors[selectedGate].raised=true;
				mapView.addSprite(cursors[0]);
				mapView.addSprite(cursors[4]);
				mapView.addSprite(cursors[3]);
				mapView.addSprite(cursors[5]);
				mapView.addSprite(cursors[1]);
				mapView.addSprite(cursors[2]);
				// Neighbor links are set only after all six cursors exist, because each call
				// refers to others; several slots point back at the cursor itself.
				cursors[0].setNeighbors(cursors[2], cursors[3], cursors[0], cursors[4]);
				cursors[1].setNeighbors(cursors[1], cursors[5], cursors[4], cursors[1]);
				cursors[5].setNeighbors(cursors[1], cursors[5], cursors[0], cursors[5]);
				cursors[3].setNeighbors(cursors[0], cursors[3], cursors[3], cursors[5]);
				cursors[4].setNeighbors(cursors[4], cursors[0], cursors[2], cursors[1]);
				cursors[2].setNeighbors(cursors[2], cursors[0], cursors[2], cursors[4]);
	
				// find the gate cursor that was selected last time
				Cursor found=null;
				// Matches by kind in the sprite list rather than by array index; if nothing
				// matches, selector.selected stays null.
				for(int i=0; i<mapView.sprites.size(); i++){
					BaseSprite entity=(BaseSprite)mapView.sprites.elementAt(i);
					if(entity instanceof Cursor && ((Cursor)entity).kind==selectedGate){
						found=(Cursor)entity;
						break;
					}
				}
				selector.selected=found;
				Camera camera=new Camera(AppController.screenWidth, AppController.screenHeight,true);
				mapView.camera=camera;
				mapView.addSprite(selector);
				mapView.focusSprite=selector;
				selector.menuHandler=this;
				// The overlay path covers the whole 480 by 480 map extent.
				mapView.addEffect(new Overlay(new Path(0,0,mapWidth,mapHeight)));
				setRightCommand(new ActionCommand(0,"Thoát"));
				softKeyBar.enabled=false;
			}catch(Exception e2){
				 e2.printStackTrace();
			}
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
		// Registered outside both try blocks, so the screen receives network messages even if map
		// setup failed; onExit removes it again.
		net.norvovo.NetworkService.instance.addHandler(this);
	}

	/**
	 * With mapView null, paint, update and handleKey skip the map.
	 */
	public void onExit() {
		mapView=null;
		net.norvovo.NetworkService.instance.removeHandler(this);
	}

	/**
	 * Handles three kinds of value: ActionCommand ids 0 (the right command set in onEnter) and
	 * 9999, ActionCommand2 ids from the popup menu built in onEnter, and MenuItem slots. Requests
	 * that wait on the server set the screen modal; the reply cases in handleMessage clear it.
	 */
	public void onValue(ValueHolder value) {
		super.onValue(value);
		if(value.getValue() instanceof ActionCommand){
			switch(((ActionCommand)value.getValue()).getId()){
			case 0: // exit
				// Logout happens only when the dialog sends pop_logout back through onPopupResult.
				showDialog("Bạn chắc chắn muốn thoát?","Có", "pop_logout","Không","pop_ok");
								break;
			case 9999: // close menu
				listMenu=null;
				break;
			}
		}
		else if(value.getValue() instanceof ActionCommand2){
			switch(((ActionCommand2)value.getValue()).getId()){
			case 2: // guide
				net.norvovo.GuideScreen s=new net.norvovo.GuideScreen();
				s.setParent(this);
				// Screens change by being placed in the loop's pending slot, not by being shown
				// directly.
				dalnerel.controller.GameLoop.instance.getScreens().setPending(s);
				break;
			case 3: // free coins
				dalnerel.controller.GameLoop.instance.getScreens().setPending(new net.norvovo.GiftScreen(this));
				break;
			case 4: // friends
				setModal(true);
				net.norvovo.NetworkService.instance.requestFriends();
				break;
			case 5: // mails
				MailScreen screen = new MailScreen();
				// Parented to the loop's current screen rather than to this screen, unlike the
				// MenuItem mail path below.
				screen.setParent(dalnerel.controller.GameLoop.getCurrentScreen());
				dalnerel.controller.GameLoop.instance.getScreens().setPending(screen);
		        break;
			case 6: // bag
				// Modal is set on the current screen; code 31 in handleMessage clears it on both
				// that screen and this one.
				dalnerel.controller.GameLoop.getCurrentScreen().setModal(true);
				net.norvovo.NetworkService.instance.requestItems();
				break;
			}
		}
		else if(value.getValue() instanceof MenuItem){
			MenuItem item=(MenuItem)value.getValue();
			if(item.getSlot()==4){// friends
				FriendsScreen fScreen=new FriendsScreen();
				fScreen.setParent(this);
				dalnerel.controller.GameLoop.instance.getScreens().setPending(fScreen);
			}
			else if(item.getSlot()==0){// friends list
				setModal(true);
				net.norvovo.NetworkService.instance.requestFriends();
			}
			else if(item.getSlot()==1){// bag
				setModal(true);
				net.norvovo.NetworkService.instance.requestItems();
			}
			else if(item.getSlot()==3){// mails
				MailScreen screen = new MailScreen();
				screen.setParent(this);
				dalnerel.controller.GameLoop.instance.getScreens().setPending(screen);
			}
			else if(item.getSlot()==6){// gifts
				dalnerel.controller.GameLoop.instance.getScreens().setPending(new net.norvovo.GiftScreen(this));
			}
			else if(item.getSlot()==5){// sms
				// Slot 5 opens the same GiftScreen as slot 6.
				dalnerel.controller.GameLoop.instance.getScreens().setPending(new net.norvovo.GiftScreen(this));
			}
		}
	}
	
	/**
	 * Draw order: map, soft-key bar, popup, then the list menu only when no popup is open, then
	 * messages and animation on top.
	 */
	public void paint(GraphicsContext g, boolean needFocus) {
		if(mapView!=null)
			mapView.render(g);
		super.softKeyBar.paint(g);
		super.paintPopup(g);
		// The list menu is hidden while a popup is open, matching handleKey, which only sends it
		// keys when there is no popup.
		if(super.popup==null && listMenu!=null){
			listMenu.paint(g,0,0);
		}
		super.paintMessages(g);
		super.paintAnimation(g);
	}
	
	public void update(int delta){
		super.update(delta);
		if(mapView!=null)
			mapView.update(delta);
		if(listMenu!=null)
			listMenu.update(delta);
	}

	/**
	 * Dispatches on the popup id. gate_selected carries the chosen Cursor in params[0], and its
	 * kind becomes the remembered gate.
	 */
	public void onPopupResult(String id, Object[] params) {
		super.onPopupResult(id,params);
		if("gate_selected".equals(id)){
			Cursor gate = (Cursor)params[0];
			selectedGate=gate.kind;
			if(selectedGate==0){//trung tâm
				// The center gate opens a list of two areas plus a note instead of entering a
				// level; a HeaderItem chosen from it is handled under list_select.
				listMenu=new ListMenu();
				listMenu.addItem("Danh sách khu");
				HeaderItem headerItem=new HeaderItem(0, "Trung tâm thành phố", null);
				headerItem.icon=Assets.iconCityCenter;
				listMenu.addValue("Danh sách khu",headerItem);
				headerItem=new HeaderItem(1, "Khu vui chơi", null);
				headerItem.icon=Assets.iconFunZone;
				listMenu.addValue("Danh sách khu",headerItem);
				LabeledTextItem note=new LabeledTextItem(new StringPair("","Chú ý: Máy cấu hình yếu hãy vào khu vui chơi."), 0, listMenu.contentWidth-26);
				listMenu.addValue("Danh sách khu",note);
			}
			else if(selectedGate==3){//bar
				// Bar, beach and park ask the server to enter a named map at that level's start
				// position; the screen switch waits for code 273.
				setModal(true);
				net.norvovo.GameSession.instance.mapName="bar_0";
				net.norvovo.NetworkService.instance.enterLevel(net.norvovo.GameSession.instance.mapName,BarLevel.startX,BarLevel.startY);
			}
			else if(selectedGate==2){//biển
				setModal(true);
				net.norvovo.GameSession.instance.mapName="beach_0";
				net.norvovo.NetworkService.instance.enterLevel(net.norvovo.GameSession.instance.mapName,SeaLevel.startX,SeaLevel.startY);
			}
			else if(selectedGate==5){//công viên
				setModal(true);
				net.norvovo.GameSession.instance.mapName="park_0";
				net.norvovo.NetworkService.instance.enterLevel(net.norvovo.GameSession.instance.mapName,ParkScreen.startX,ParkScreen.startY);
			}
			else if(selectedGate==4){//nhà riêng
				// Home and street switch screens directly, with no server round trip.
				dalnerel.controller.GameLoop.instance.getScreens().setPending(new HouseLevel());
			}
			else if(selectedGate==1){//lề đường
				dalnerel.controller.GameLoop.instance.getScreens().setPending(new StreetLevel());
			}
		}
		else if(id.equals("pop_ok")){
			clearPopup();
		}
		else if(id.equals("pop_open_url")){
			clearPopup();
			String url=(String)params[0];
			// The game is destroyed only if openUrl reports success for the trimmed payload.
			if(dalnerel.controller.GameLoop.instance.openUrl(url.trim()))
				dalnerel.controller.GameLoop.instance.destroy();
		}
		else if(id.equals("pop_logout")){
			clearPopup();
			setModal(true);
			net.norvovo.NetworkService.instance.logout();
		}
		else if(id.equals("pop_update")){
			clearPopup();
			// Opens the url kept from showNotice and destroys the game whatever openUrl returns.
			dalnerel.controller.GameLoop.instance.openUrl(notice.url);
			dalnerel.controller.GameLoop.instance.destroy();
		}
		else if(id.equals("close_has_unread")){
			AppConfig.unreadMail=false;
			clearPopup();
			// Closing the unread-mail popup chains to the friend-request prompt when one is
			// pending, so the two prompts come one after the other.
			if(AppConfig.friendRequest)
				showPopup("Bạn có lời mời kết bạn. Bạn có muốn xem ngay không?", "Xem", "has_friend", "Đóng", "close_has_friend");			
		}
		else if(id.equals("close_has_friend")){
			AppConfig.friendRequest=false;
			clearPopup();
		}
		else if(id.equals("has_unread")){
			AppConfig.unreadMail=false;
			clearPopup();
			MailScreen screen = new MailScreen();
			screen.setParent(dalnerel.controller.GameLoop.getCurrentScreen());
			dalnerel.controller.GameLoop.instance.getScreens().setPending(screen);
		}
		else if(id.equals("has_friend")){
			AppConfig.friendRequest=false;
			setModal(true);
			net.norvovo.NetworkService.instance.requestFriends();
			clearPopup();
		}
		else if(id.equals("lite")){
			// ignored on this screen
		}
		else if(id.equals("full")){
			// ignored on this screen
		}
		else if(id.equals("list_select")){
			// Rows that are not HeaderItems, such as the note line, are ignored.
			if(!(params[0] instanceof HeaderItem)) return;
			HeaderItem area=(HeaderItem)params[0];
			// Area 0 goes through the server with map trochoi; because selectedGate is still 0,
			// code 273 then pushes LobbyLevel. Area 1 opens LobbyLevel locally. AppConfig.funZone
			// records which one was chosen.
			if(area.number==0){// city center
				AppConfig.funZone=false;
				setModal(true);
				net.norvovo.GameSession.instance.mapName="trochoi";
				net.norvovo.NetworkService.instance.enterLevel(net.norvovo.GameSession.instance.mapName,LobbyLevel.startX,LobbyLevel.startY);
			}
			else if(area.number==1){// fun zone
				AppConfig.funZone=true;
				LobbyLevel level = new LobbyLevel();
				dalnerel.controller.GameLoop.instance.getScreens().setPending(level);
			}
		}
	}
	
	/**
	 * Keys go first to the list menu when no popup is open, then to the base screen, and last to
	 * the map; the first handler that consumes a key stops the rest.
	 */
	public boolean handleKey(int key){
		if(listMenu!=null && popup==null){
			if(listMenu.handleKey(key))
				return true;
		}
		if(super.handleKey(key))
			return true;
		return mapView!=null && mapView.keyPressed(key);
	}

	/**
	 * Kind 1 offers an optional update and kind 2 only an upgrade button. Otherwise, tag 0 shows
	 * the label and, when the label is null, prompts for unread mail before friend requests; tag 1
	 * asks to open the payload through pop_open_url.
	 */
	public void showNotice(Defaults d,TaggedValue tv) {
		notice = d;
		if(d.kind==1){
			showDialog(d.message,
					"Có", "pop_update",
					"Không", "pop_ok");
		}
		else if(d.kind==2){
			showDialog(d.message,
					"Nâng cấp", "pop_update",
					"", "");
		}
		else if(tv!=null){
			if(tv.tag==0){
				showMessage(tv.label);
				if(tv.label==null){//no additional message
					if(AppConfig.unreadMail)
						showPopup("Bạn có tin nhắn mới. Bạn có muốn đọc ngay không?", "Đọc", "has_unread", "Đóng", "close_has_unread");
					else if(AppConfig.friendRequest)
						showPopup("Bạn có lời mời kết bạn. Bạn có muốn xem ngay không?", "Xem", "has_friend", "Đóng", "close_has_friend");
				}
			}
			else if(tv.tag==1) showPopupWithArgs(tv.label,"Có", "pop_open_url", new Object[]{tv.payload},"Đóng", "pop_ok",null);
		}
	}
	
	/**
	 * Returns false for every code, including the ones it acts on.
	 */
	public boolean handleMessage(Message2 msg){
		switch (msg.getCode()) {
		// Only gates 0, 2, 3 and 5 send enterLevel, so home and street never reach this branch.
		case 273:{ // level entered
			if(selectedGate==0){//trung tâm
				setModal(true);
				dalnerel.controller.GameLoop.instance.getScreens().setPending(new LobbyLevel());
			}
			else if(selectedGate==3){//bar
				setModal(true);
				dalnerel.controller.GameLoop.instance.getScreens().setPending(new BarLevel());
			}
			else if(selectedGate==2){//biển
				setModal(true);
				dalnerel.controller.GameLoop.instance.getScreens().setPending(new SeaLevel());
			}
			else if(selectedGate==5){//công viên
				setModal(true);
				dalnerel.controller.GameLoop.instance.getScreens().setPending(new ParkScreen());
			}
			break;
		}
		// Returns to the login screen and drops the map so it is no longer drawn or updated.
		case 301:{ // service closed
			net.norvovo.LoginScreen loginScreen=new net.norvovo.LoginScreen();
			dalnerel.controller.GameLoop.instance.getScreens().setPending(loginScreen);
			mapView=null;
			break;
		}
		case 263:{ // outfit list
			setModal(false);
			// params[0] is the outfit Vector and params[1] the player's money as an Integer, which
			// is stored in the session before the outfit screen opens.
			Vector v=(Vector)msg.getParams()[0];
			net.norvovo.GameSession.instance.money=((Integer)msg.getParams()[1]).intValue();
			net.norvovo.OutfitScreen s=new net.norvovo.OutfitScreen(v);
			s.setParent(this);
			dalnerel.controller.GameLoop.instance.getScreens().setPending(s);
			break;
		}
		case 31:{ // item list
			setModal(false);
			// Clears the modal flag set on the current screen by the bag request, in addition to
			// this screen's own flag.
			dalnerel.controller.GameLoop.getCurrentScreen().setModal(false);
			ListHolder holder = (ListHolder)msg.getParams()[0];
			CardListScreen screen = new CardListScreen();
			screen.setParent(dalnerel.controller.GameLoop.getCurrentScreen());
			screen.setList(holder);
			dalnerel.controller.GameLoop.instance.getScreens().setPending(screen);
			break;
		}
		case 20:{ // item profile
			setModal(false);
			Item item = (Item)msg.getParams()[0];
			net.norvovo.LevelScreen screen = new net.norvovo.LevelScreen(item);
			screen.setParent(this);
			dalnerel.controller.GameLoop.instance.getScreens().setPending(screen);
			break;
		}
		case 65535:
			showMessage(null);
			break;
		default:
			break;
		}
		return false;
	}
}
