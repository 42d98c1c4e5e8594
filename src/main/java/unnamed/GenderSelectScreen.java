/*
 * Shows a gender picker over a scrolled park map. The constructor builds the map from a packed
 * resource and a fixed grid, places decorative sprites and sets a camera. Left and right keys
 * toggle genderIsFemale, which moves a dialog image between the two avatars. The confirm key or
 * the left soft command sends the choice to the server and records it in GameSession, and reply
 * 404 then builds the user's avatar from that stored gender, applies each returned item id and
 * queues the city screen.
 */
package unnamed;
import net.norvovo.NetworkService;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import net.norvovo.GameSession;
import dalnerel.controller.AppController;
import dalnerel.controller.GameLoop;

public final class GenderSelectScreen extends BaseScreen implements Renderable, ValueListener {
    
    private static int MAP_W = 24;
    private static int MAP_H = 24;    
    /**
     * 21 columns by 11 rows of 24 px cells gives a 504 by 264 px map.
     */
    private static int MAP_WIDTH = MAP_W * 21;
    private static int MAP_HEIGHT = MAP_H * 11;
    
    /**
     * Each row holds 21 entries to match the 21 map columns, and the grid is passed to the map as
     * it is.
     */
    private static byte[][] colisiondata = {
            new byte[21], new byte[21],
            {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
            {20, 20, 1, 1, 1, 20, 1, 1, 1, 1, 20, 20, 1, 10, 10, 10 ,10, 7,10, 10, 10},
            {10,10, 10, 10, 10, 7,7, 10, 1, 1, 10, 10, 12, 2, 2, 2, 2, 2, 2, 2, 2},
            {2, 2, 2, 2, 2, 2, 2, 2, 11, 12, 2, 2, 2, 2, 5, 4, 9, 4, 4, 4, 4},
            {4, 6, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 11, 7, 10, 10, 10, 10, 10},
            {10, 12, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2},
            {2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2},
            {2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2},
            {2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2},
            {2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2},
            {8, 8, 8, 8, 8, 8, 8, 8, 2, 2, 2, 2, 8, 8, 8, 8, 8, 8, 8, 8, 8}};
    
    private ParkLevel mapView;
    private Image maleAvatar;
    private Image femaleAvatar;
    private Image backgroundImage;
    private Image dialogImage;   
    private SpriteFrame[] mapCells;    
    private VisualSprite markerSprite;
    private boolean genderIsFemale;
    private CharacterNameLabel maleNameLabel = new CharacterNameLabel("", true);
    private CharacterNameLabel femaleNameLabel = new CharacterNameLabel("", false);
    private ActionCommand selectButton = new ActionCommand(1, "Chọn");
    /** The city screen (with the login news and notice) opened once the gender is set. */
    public CityScreen nextScreen;
    
    public GenderSelectScreen() {
        super();
        
        super.setTitle("Giới tính");
        super.setLeftCommand(selectButton);
        super.addListener(this);
        
        try {
            mapView = new ParkLevel(0, MAP_WIDTH, MAP_HEIGHT, (byte)0);
            mapView.loading = false;
            mapView.showingIntro = false;
            
            // One resource holds three images sliced by index: 0 is the backdrop, 1 the sprite
            // sheet, and 2 the tile sheet that is cut into 24 by 24 cells.
            byte[] tileData = Message2.readResource("/map/park.bin", ScoreTierTableG.totalLength());
            mapCells = ImageTiles.split(Message2.sliceImage(2, tileData, ScoreTierTableG.offsets), MAP_W, MAP_H);
            mapView.setMap(colisiondata, mapCells, MAP_W, MAP_H);
            mapView.setBgColor(0);
            
            Camera camera = new Camera(AppController.screenWidth, AppController.screenHeight, true);
            camera.viewX = 80;
            // On screens shorter than 300 px only viewY changes, to 50; on taller ones viewX is
            // raised from 80 to 120 and viewY keeps its default.
            if(AppController.screenHeight < 300)
                camera.viewY = 50;
            else
                camera.viewX = 120;
            mapView.camera = camera;

            backgroundImage = Message2.sliceImage(0, tileData, ScoreTierTableG.offsets);
            mapView.backdrop = backgroundImage;

            Image parkSprites = Message2.sliceImage(1, tileData, ScoreTierTableG.offsets);
            int spriteWidth=32;
            int spriteHeight=57;
            // Cuts a 32 by 57 region at the sheet's top-left corner; seven copies are placed at
            // the listed map points, each taking its own id from nextId.
            maleAvatar = Image.createImage(parkSprites, 0, 0, spriteWidth, spriteHeight, 0);
            
            int[] xs = {76,196,316,316,5,335,455};
            int[] ys = {22,22,22,22,118,94,94};
            for (int i = 0; i < xs.length; i++) {
                markerSprite = new VisualSprite(mapView.nextId++, xs[i], ys[i], new Animation(0,maleAvatar,0), maleAvatar.getWidth(), maleAvatar.getHeight());
                markerSprite.hitBox = new Bounds(maleAvatar.getHeight() - 10, 15, maleAvatar.getHeight() - 14, 12);
                mapView.addSprite(markerSprite);
            }
            
            spriteWidth=47;
            spriteHeight=32;
                    
            femaleAvatar = Image.createImage(parkSprites, 0, 79, spriteWidth, spriteHeight, 0);
            
            // Offsetting by the first region's width (32) puts these three at x 56, 344 and 416.
            xs = new int[]{24 + maleAvatar.getWidth(), 312 + maleAvatar.getWidth(), 384 + maleAvatar.getWidth()};
            ys = new int[]{58, 58, 130};
            for (int i = 0; i < xs.length; i++) {
                markerSprite = new VisualSprite(mapView.nextId++, xs[i], ys[i], new Animation(0,femaleAvatar,0), femaleAvatar.getWidth(), femaleAvatar.getHeight());
                markerSprite.hitBox = new Bounds(femaleAvatar.getHeight() / 2, 5, femaleAvatar.getHeight() - 20, 5);
                mapView.addSprite(markerSprite);
            }     
                        
        } catch (Exception e1) {
            // A failure is only printed; the screen is still built, with whatever fields were set
            // before it.
            e1.printStackTrace();
        }
    }

    /**
     * The map is drawn first, then the soft key bar, then the avatars and captions on top.
     */
    public void paint(GraphicsContext g, boolean flag) {
        mapView.render(g);
        super.softKeyBar.paint(g);
        paintContent(g);
    }
    
    public void paintContent(GraphicsContext g) {
        // A new Image is created from Assets.dialogImage on every paint.
        dialogImage = Image.createImage(Assets.dialogImage);
        // The dialog image sits at the left avatar when genderIsFemale is true and at the right
        // one otherwise.
        if(genderIsFemale)
            g.drawImage(dialogImage, AppController.screenWidth / 2 - 35, AppController.screenHeight / 2 - 50, 0);
        else
            g.drawImage(dialogImage, AppController.screenWidth / 2 + 25, AppController.screenHeight / 2 - 50, 0);
        // Both avatars are drawn standing and unmirrored, 30 px either side of the centre, with
        // their captions below.
        maleNameLabel.drawNameplate(g, AppController.screenWidth / 2 - 30, AppController.screenHeight / 2, false, false);
        AppController.getFont().drawString(g, "Nam", AppController.screenWidth / 2 - 35, AppController.screenHeight / 2 + 15);
        femaleNameLabel.drawNameplate(g, AppController.screenWidth / 2 + 30, AppController.screenHeight / 2, false, false);
        AppController.getFont().drawString(g, "Nữ", AppController.screenWidth / 2 + 25, AppController.screenHeight / 2 + 15);
    }
    
    public boolean handleKey(int keycode) {
        // The base screen sees each key first; only keys it declines reach the gender keys.
        if (super.handleKey(keycode)) return true;
        switch (keycode) {
            // these keys switch between the two choices
            case -4:
            case -8: {
                genderIsFemale = !genderIsFemale;
                return true;
            }
            // this key confirms the current choice
            case -16: {
                // Gender 1 stands for female and 2 for male, the same values CharacterNameLabel's
                // int constructor reads back when reply 404 arrives.
                int gender = 1;                
                if(!genderIsFemale)
                    gender = 2;
                // The screen does not move on here; it waits for reply 404.
                NetworkService.instance.selectGender(gender);
                GameSession.instance.gender = gender;
                return true;
            }
            default:
                break;
        }
        return false;
    }
    
    public void onEnter() {
        NetworkService.instance.addHandler(this);
    }
    
    public void onExit() {
        NetworkService.instance.removeHandler(this);
    }
    
    public void onValue(ValueHolder holder) {
        super.onValue(holder);
        
        if(holder.getValue() instanceof ActionCommand) {
            switch (((ActionCommand)holder.getValue()).getId()) {
                // Command 1 is the left soft command and sends the same choice as the confirm key.
                case 1: {
                    int gender = 2;
                    if(genderIsFemale)
                        gender = 1;
                    NetworkService.instance.selectGender(gender);
                    GameSession.instance.gender = gender;
                    break;
                }
            }
        }
    }
    
    public boolean handleMessage(Message2 msg) {
        switch (msg.getCode()) {
            case 404:
                // The reply's ints are item ids; the same vector becomes the avatar's options, and
                // each id is applied through applyItem.
                Vector itemIds = ((Reply)msg.getData()).getInts();
                // trace text that is built but never shown
                new StringBuffer("-------------- Gender selected:").append(GameSession.instance.gender).toString();
                CharacterNameLabel avatar = new CharacterNameLabel(GameSession.instance.userName, GameSession.instance.gender);  
                
                avatar.options = itemIds;
                // The avatar is stored in GameSession first, and the loop then applies items
                // through getNameLabel().
                GameSession.instance.setNameLabel(avatar);
                for (int i = 0; i < itemIds.size(); i++) {
                    int itemId = ((Integer)itemIds.elementAt(i)).intValue();
                    GameSession.instance.getNameLabel().applyItem(itemId);
                }
                // A nextScreen set by the caller is reused; otherwise a fresh CityScreen is
                // queued.
                CityScreen city = nextScreen != null ? nextScreen : new CityScreen();
                GameLoop.instance.getScreens().setPending(city);
                break;
        }
        return false;
    }
}
