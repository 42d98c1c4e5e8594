package unnamed;

import net.norvovo.GameSession;
import dalnerel.controller.AppController;
import dalnerel.controller.GameLoop;

/** The private house ("NHA RIENG"): a room of one's own, kept on the phone (no server map); its furniture answers "table_select"/"image_select". */
public final class HouseLevel extends ChatShopScreen {
    public static int startX = 160;
    public static int startY = 200;

    public HouseLevel() {
        // buildLevel reads tiles[0], so loadData must have filled it before this runs.
        buildLevel(0);
    }

    public final void buildLevel(int level) {
        mapView = new PlainScene(0, tiles[0].width, tiles[0].height);
        mapView.setMap(tiles[0].tiles, null, tiles[0].tileWidth, tiles[0].tileHeight);
        mapView.setBgColor(0xC8A064);
        mapView.margin = new Bounds(90, 0, 5, 0);
        mapView.camera = new Camera(AppController.screenWidth, AppController.screenHeight, true);
        mapView.selectedIndex = level;

        // Each sprite takes the next id from nextId, and placeSelf takes the one after, so no two
        // sprites in the room share an id.
        LinkButton diary = new LinkButton(mapView.nextId++, 80, 95);
        diary.setup("table_select", 0, 0, "NHAT KY");
        mapView.addSprite(diary);
        LinkButton picture = new LinkButton(mapView.nextId++, 240, 95);
        picture.setup("image_select", 0, 0, "ANH TUONG");
        mapView.addSprite(picture);
        LinkButton exit = new LinkButton(mapView.nextId++, 160, 270);
        exit.setup("exit_wap", 0, 0, "THOAT");
        mapView.addSprite(exit);

        // The avatar is added after the furniture, and placeSelf also ends the loading state,
        // because no server load fills this room.
        placeSelf(mapView, startX, startY);
    }

    /** Puts the player's own avatar in a room that the server does not fill, and shows the room at once. */
    static void placeSelf(GameRoom room, int x, int y) {
        CharacterNameLabel label = GameSession.instance.hasNameLabel() ? GameSession.instance.getNameLabel()
                : new CharacterNameLabel(GameSession.instance.userName, GameSession.instance.gender);
        PlayerSprite self = new PlayerSprite(room.nextId++, x, y, label);
        self.owner = room;
        room.focusSprite = self;
        room.addSprite(self);
        // Nothing from the server finishes loading this room, so it is marked loaded here or it
        // would never be shown.
        room.loading = false;
    }

    /** "Trở lại" and the exit sign go straight back to the city. */
    static boolean backToCity(Object value) {
        if ((value instanceof ActionCommand2 && ((ActionCommand2) value).getId() == 0) || "exit_wap".equals(value)) {
            GameLoop.instance.getScreens().setPending(new CityScreen());
            return true;
        }
        return false;
    }

    public final void onValue(ValueHolder holder) {
        if (!backToCity(holder.getValue())) {
            super.onValue(holder);
        }
    }

    public final void onPopupResult(String action, Object[] args) {
        // args[0] is read only for "game_action_barrier", so other popup actions may pass an empty
        // array.
        if (!("game_action_barrier".equals(action) && backToCity(args[0]))) {
            super.onPopupResult(action, args);
        }
    }

    /** The leave (260) of the map the player came from must not send the house back to the city. */
    public final boolean handleMessage(Message2 msg) {
        // Code 260 is dropped and reported as not handled. Every other code goes on to the parent
        // screen.
        return msg.getCode() != 260 && super.handleMessage(msg);
    }

    public final void buildUi() {
    }

    public final void loadData() {
        tiles = new MapData[1];
        // A 320 by 300 map of 24-pixel tiles with no tile data.
        tiles[0] = new MapData(320, 300, 24, 24, null);
    }
}
