package unnamed;

import net.norvovo.GameSession;
import net.norvovo.NetworkService;
import dalnerel.controller.AppController;

/**
 * The street ("LE DUONG", server map "street_0"): the street vendors (sellers, top-up, lottery results, fortune teller),
 * the clothes shop ("shop_wap", door at x 90), the salon ("salon_wap", x 650) and the way to the games hall ("game").
 */
public final class StreetLevel extends ChatShopScreen {
    public static int startX = 360;
    public static int startY = 200;
    private static final String MAP = "street_0";

    public StreetLevel() {
        buildLevel(0);
    }

    public final void buildLevel(int level) {
        // tiles[0] must already be filled (loadData does so) when this runs: the scene takes its
        // size and tile size from it.
        mapView = new PlainScene(0, tiles[0].width, tiles[0].height);
        mapView.setMap(tiles[0].tiles, null, tiles[0].tileWidth, tiles[0].tileHeight);
        mapView.setBgColor(0x8C8C8C);
        mapView.margin = new Bounds(120, 0, 5, 0);
        mapView.camera = new Camera(AppController.screenWidth, AppController.screenHeight, true);
        mapView.selectedIndex = level;

        // Each sprite takes the next id from mapView.nextId, so ids stay unique within the scene.
        LinkButton shop = new LinkButton(mapView.nextId++, 90, 150);
        shop.setup("shop_wap", 0, 0, "THOI TRANG");
        mapView.addSprite(shop);
        LinkButton salon = new LinkButton(mapView.nextId++, 650, 150);
        salon.setup("salon_wap", 0, 0, "CAT TOC");
        mapView.addSprite(salon);
        LinkButton games = new LinkButton(mapView.nextId++, 370, 150);
        games.setup("game", 0, 0, "TRO CHOI");
        mapView.addSprite(games);
        LinkButton exit = new LinkButton(mapView.nextId++, 360, 285);
        exit.setup("exit_wap", 0, 0, "THOAT");
        mapView.addSprite(exit);

        // The three arrays run in parallel: entry i gives a vendor's type, label and x. All
        // vendors stand at y 215, and the first two have empty labels.
        int[] vendorTypes = { 8, 9, 10, 11 };
        String[] vendorNames = { "", "", "KQXS", "XEM TUONG" };
        int[] vendorX = { 190, 280, 460, 550 };
        for (int i = 0; i < vendorTypes.length; i++) {
            mapView.addSprite(new GameMenuScreen(mapView.nextId++, vendorX[i], 215,
                    new CharacterNameLabel(vendorNames[i], false), vendorTypes[i]));
        }

        SwapArea swapArea = new SwapArea(mapView.nextId++, 690, 240, new Animation(0, Assets.shock, 0),
                GameSession.instance.seat);
        swapArea.setCaption("swap_area");
        swapArea.hitBox = new Bounds(5, 0, 0, 0);
        mapView.addSprite(swapArea);
    }

    /** Pushed straight from the city: enter the street on the server first. */
    public final void onEnter() {
        // The server is asked to enter only when the session stands on another map, so entering
        // again from the street sends nothing. mapName is set before the request goes out.
        if (!MAP.equals(GameSession.instance.mapName)) {
            GameSession.instance.mapName = MAP;
            NetworkService.instance.enterLevel(MAP, startX, startY);
        }
        super.onEnter();
    }

    /** The lottery results (305) asked by the KQXS seller's menu fill its tab. */
    public final boolean handleMessage(Message2 msg) {
        // This applies only while a ListMenu is open; otherwise code 305 goes to the parent
        // handler.
        if (msg.getCode() == 305 && mapView.getSelf().currentMenu instanceof ListMenu) {
            // The first parameter must be a HeaderItem array; its results go into the open list's
            // KQXS tab in order.
            HeaderItem[] results = (HeaderItem[]) msg.getParams()[0];
            for (int i = 0; i < results.length; i++) {
                ((ListMenu) mapView.getSelf().currentMenu).addValue("KQXS", results[i]);
            }
            return false;
        }
        return super.handleMessage(msg);
    }

    /**
     * "Xem" of the fortune teller's form (its menu command or its button) asks the server; the reading comes as a
     * notice (310), which leaves the level as it is (no spinner: the level's 310 does not clear one).
     */
    public final void onValue(ValueHolder holder) {
        Object command = holder.getValue();
        // Both command kinds carry an id; any other value gives -1 and falls through to the
        // parent.
        int id = command instanceof ActionCommand2 ? ((ActionCommand2) command).getId()
                : command instanceof ActionCommand ? ((ActionCommand) command).getId() : -1;
        if (id == 10002) {
            readHoroscope();
        } else if (id == 10006 && mapView.getSelf().currentMenu instanceof HoroscopeScreen) {
            // "Xoa": the field in focus loses its last character
            HoroscopeScreen form = (HoroscopeScreen) mapView.getSelf().currentMenu;
            // Only the first tab's selected item is looked at; if it is not a TextInput, the key
            // does nothing.
            Object field = ((ScreenTab) form.items.elementAt(0)).content.getSelected();
            if (field instanceof TextInput) {
                ((TextInput) field).handleKey(-128);
            }
        } else if (id == 9999 && command instanceof ActionCommand2) {
            // the form's menu entry "Dong" closes it as the level's "Dong" key does
            super.onValue(new ValueHolder(new ActionCommand(9999, "\u0110\u00f3ng")));
        } else {
            super.onValue(holder);
        }
    }

    public final void onPopupResult(String action, Object[] args) {
        // args must hold at least one element. A selection that is not a ButtonItem goes to the
        // parent.
        if ("list_select".equals(action) && args[0] instanceof ButtonItem) {
            readHoroscope();
        } else {
            super.onPopupResult(action, args);
        }
    }

    private void readHoroscope() {
        // Does nothing unless the fortune teller's form is the open menu.
        if (mapView.getSelf().currentMenu instanceof HoroscopeScreen) {
            HoroscopeScreen form = (HoroscopeScreen) mapView.getSelf().currentMenu;
            try {
                // Day, month and year must each parse as an integer; an empty or non-numeric field
                // shows the prompt and sends nothing. Only the exact gender text "Nam" sends 1;
                // anything else sends 2.
                NetworkService.instance.requestHoroscope(Integer.parseInt(form.dayField.getText()),
                        Integer.parseInt(form.monthField.getText()), Integer.parseInt(form.yearField.getText()),
                        form.genderField.getText().equals("Nam") ? 1 : 2);
            } catch (NumberFormatException e) {
                showMessage("H\u00e3y nh\u1eadp ng\u00e0y, th\u00e1ng, n\u0103m sinh");
            }
        }
    }

    public final void buildUi() {
    }

    public final void loadData() {
        tiles = new MapData[1];
        tiles[0] = new MapData(720, 300, 24, 24, null);
    }
}
