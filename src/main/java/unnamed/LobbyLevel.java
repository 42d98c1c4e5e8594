package unnamed;

import net.norvovo.GameSession;
import net.norvovo.NetworkService;
import dalnerel.controller.AppController;
import dalnerel.controller.GameLoop;

/**
 * The games hall ("trochoi"): one door per card game ("game_wap", first int = game index) that opens its room list,
 * the Caro NPC and the rankings' sign.
 * Entered on the server unless AppConfig.funZone marks the light "Khu vui chơi", which runs without other players.
 */
public final class LobbyLevel extends ChatShopScreen {
    public static int startX = 230;
    public static int startY = 200;
    private static final String MAP = "trochoi";
    /**
     * GAMES and DOORS are parallel arrays: door i shows DOORS[i] and opens the room list of
     * GAMES[i], so both must keep the same length and order.
     */
    private static final String[] GAMES = { "tienlenmb", "tienlenmn", "phom", "trieuphu", "bacay", "caro", "lieng" };
    private static final String[] DOORS = { "TIEN LEN MB", "TIEN LEN MN", "PHOM", "TRIEU PHU", "BA CAY", "CARO", "LIENG" };

    public LobbyLevel() {
        buildLevel(0);
    }

    public final void buildLevel(int level) {
        mapView = new PlainScene(0, tiles[0].width, tiles[0].height);
        mapView.setMap(tiles[0].tiles, null, tiles[0].tileWidth, tiles[0].tileHeight);
        mapView.setBgColor(0x2B5A8C);
        mapView.margin = new Bounds(120, 0, 5, 0);
        mapView.camera = new Camera(AppController.screenWidth, AppController.screenHeight, true);
        mapView.selectedIndex = level;

        // The doors sit 60 px apart from x 50, so index 0 is at 50 and index 6 at 410, inside the
        // 470 px wide hall.
        for (int i = 0; i < GAMES.length; i++) {
            // the doors' foot (143) is where walking up stops (y - 26 < 120) and where a player back from a room list stands (y 140)
            LinkButton door = new LinkButton(mapView.nextId++, 50 + 60 * i, 133);
            // The first int is the game index, which startRound later uses as an index into GAMES.
            door.setup("game_wap", i, 0, DOORS[i]);
            mapView.addSprite(door);
        }
        // the caro NPC (PlayerSprite: fire at a GameMenuScreen of type 12 opens the caro room list)
        mapView.addSprite(new GameMenuScreen(mapView.nextId++, 270, 225, new CharacterNameLabel("CARO", false), 12));
        // the rankings' sign: walking up into it opens AchievementScreen, whose Back stands the player at its foot (275, 200)
        LinkButton ranking = new LinkButton(mapView.nextId++, 275, 189);
        ranking.setup("rank_wap", 0, 0, "THANH TICH");
        mapView.addSprite(ranking);
        LinkButton exit = new LinkButton(mapView.nextId++, 230, 285);
        exit.setup("exit_wap", 0, 0, "THOAT");
        mapView.addSprite(exit);

        // The fun zone only places the player locally; the swap area exists only when the hall is
        // on the server.
        if (AppConfig.funZone) {
            HouseLevel.placeSelf(mapView, startX, startY);
        } else {
            SwapArea swapArea = new SwapArea(mapView.nextId++, 420, 230, new Animation(0, Assets.shock, 0),
                    GameSession.instance.seat);
            swapArea.setCaption("swap_area");
            swapArea.hitBox = new Bounds(5, 0, 0, 0);
            mapView.addSprite(swapArea);
        }
    }

    /** A door was taken: the room list of that game. */
    public final void startRound(int index) {
        // Clearing mapName makes onEnter enter the hall on the server again when the player comes
        // back from the room list.
        GameSession.instance.mapName = "";
        GameLoop.instance.getScreens().setPending(new RoomListScreen(GAMES[index]));
    }

    /** Pushed straight after a room list or another level: enter the hall on the server first. */
    public final void onEnter() {
        // The hall is entered on the server only when mapName differs from MAP, so a repeated
        // onEnter sends nothing more.
        if (!AppConfig.funZone && !MAP.equals(GameSession.instance.mapName)) {
            GameSession.instance.mapName = MAP;
            NetworkService.instance.enterLevel(MAP, startX, startY);
        }
        super.onEnter();
    }

    public final void onValue(ValueHolder holder) {
        // In the fun zone, a value that backToCity takes is not handed on to the parent screen.
        if (!(AppConfig.funZone && HouseLevel.backToCity(holder.getValue()))) {
            super.onValue(holder);
        }
    }

    public final void onPopupResult(String action, Object[] args) {
        if ("game_action_barrier".equals(action) && "rank_wap".equals(args[0])) {
            // as a door: the hall is entered again on the way back
            GameSession.instance.mapName = "";
            GameLoop.instance.getScreens().setPending(new AchievementScreen());
        } else if (!(AppConfig.funZone && "game_action_barrier".equals(action) && HouseLevel.backToCity(args[0]))) {
            super.onPopupResult(action, args);
        }
    }

    public final void buildUi() {
    }

    public final void loadData() {
        // One plain 470 x 320 map of 24 px cells with no tile data, so only the background color
        // and the sprites show.
        tiles = new MapData[1];
        tiles[0] = new MapData(470, 320, 24, 24, null);
    }
}
