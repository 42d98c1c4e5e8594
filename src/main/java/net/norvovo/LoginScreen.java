/*
 * Runs the login screen: an animated park scene is drawn behind a form that switches among three
 * states, namely login (0), registration (1) and password recovery (2). The constructor loads the
 * scene from one packed resource, builds the login form through showState and fills it from stored
 * credentials. Keys and menu commands are routed by state and send requests through
 * NetworkService, each one setting the screen modal. Replies arrive in handleMessage while the
 * screen is registered between onEnter and onExit. Once a login result and a code 36 reply have
 * both arrived, update queues the next screen.
 */
package net.norvovo;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import dalnerel.controller.AppController;
import dalnerel.controller.GameLoop;
import dalnerel.controller.IMainMIDlet;

import unnamed.ActionCommand;
import unnamed.ActionResult;
import unnamed.Animation;
import unnamed.AppConfig;
import unnamed.Assets;
import unnamed.AvatarSprites;
import unnamed.BaseScreen;
import unnamed.Bounds;
import unnamed.Camera;
import unnamed.CharacterNameLabel;
import unnamed.CheckBoxItem;
import unnamed.CityScreen;
import unnamed.Reply;
import unnamed.Defaults;
import unnamed.GenderSelectScreen;
import unnamed.GraphicsContext;
import unnamed.ImageTiles;
import unnamed.IndexedList;
import unnamed.LabeledTextItem;
import unnamed.ListPanel;
import unnamed.ActionCommand2;
import unnamed.ProfileMessage;
import unnamed.NamedRef;
import unnamed.Overlay;
import unnamed.ParkLevel;
import unnamed.Path;
import unnamed.PlayerSprite;
import unnamed.Point;
import unnamed.PopupMenu;
import unnamed.Random;
import unnamed.RandomWalkScreen;
import unnamed.Renderable;
import unnamed.ScoreTierTableG;
import unnamed.Message2;
import unnamed.SpriteFrame;
import unnamed.StringPair;
import unnamed.SymbolPicker;
import unnamed.TagInfo;
import unnamed.TaggedValue;
import unnamed.TextInput;
import unnamed.ValueHolder;
import unnamed.ValueListener;
import unnamed.VersionInfoMessage;
import unnamed.VisualSprite;

/**
 * Keeps the scene, the form widgets and the login progress in instance fields; only showState
 * changes the form state, and it rebuilds the list each time.
 */
public final class LoginScreen extends BaseScreen implements Renderable, ValueListener
{
   /**
    * 0 is the login form, 1 is registration and 2 is password recovery; update, handleKey and
    * onPopupResult all switch on it.
    */
   private int state;

   /**
    * Holds the items of whichever state is shown; showState clears it and refills it on every
    * switch.
    */
   private ListPanel formList;
   /**
    * Created anew by each showState(0), so returning from another state empties it.
    */
   private TextInput accountField;
   private TextInput passwordField;
   private CheckBoxItem rememberBox;
   /**
    * Shared by registration and recovery; each of those states creates a fresh instance.
    */
   private TextInput loginNameField;
   private TextInput registerPasswordField;
   private TextInput confirmPasswordField;
   /**
    * Recreated in states 0 and 1 only; state 2 keeps the picker from the previous state.
    */
   private SymbolPicker symbolPicker;
   private int versionX;
   private int versionY;
   private Image logo;
   /**
    * Tile size used both to cut the tile image and to size the map in the static block.
    */
   private static int tileWidth = 24;
   private static int tileHeight = 24;
   private static int mapWidth;
   private static int mapHeight;
   /**
    * Dialed by menu command 11 and drawn at the top right on every paint.
    */
   private String hotline = "5550100";
   /**
    * Given to gameMap.setMap with the tiles cut from the third resource slice; its 13 rows of 21
    * bytes match the map size computed in the static block.
    */
   private static byte mapData[][] = { { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, //0
      { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, //1
      { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, //2
      { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, //3
      { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 }, //4
      { 10, 7, 10,10, 7, 10, 10, 20, 1, 10, 20, 10, 1, 20, 10, 7, 10, 10, 10, 7, 10 }, // 5
      { 2, 2, 2, 2, 2, 2, 2, 11,12, 2,  2, 2,  11, 12, 2,  2,  2,  2, 2, 2, 2 }, // 6
      { 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 }, // 7
      { 4, 9, 4, 4, 4, 6, 2, 2, 2, 2, 2, 2, 2, 2, 5, 4, 4, 4, 4, 4, 4 }, // 8
      { 10, 10, 10, 10, 10, 12, 2, 2, 2, 2, 2, 2, 2, 2, 11, 10, 10, 10, 10, 10, 10 }, // 9
      { 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 }, // 10
      { 4, 4, 9, 4, 9, 4,4, 6, 2, 2, 2, 2, 5, 4, 4, 9, 4, 4, 4, 9, 4 }, //11
      { 8, 8, 8, 8, 8,8, 8,8, 2, 2, 2, 2, 8,8, 8, 8,8, 8, 8,8, 8 } //12
   };

   private ParkLevel gameMap;

   /**
    * Derives the map size in pixels from the tile grid: 24 * 21 = 504 wide and 24 * 13 = 312 high.
    */
   static
   {
      mapWidth = tileWidth * 21;
      mapHeight = tileHeight * 13;
   }

   /**
    * Top of the form in states 0 and 1; the constructor sets it to the logo height minus 10.
    */
   private int menuY = 0;
   /**
    * Registration name and password, kept from the checkName request so the code 402 reply can
    * build the registration text.
    */
   private String username = "";
   private String password = "";
   /**
    * Navigation needs both flags: code 3 sets loginSucceeded and code 36 sets navigatePending, so
    * the two messages may arrive in either order.
    */
   private boolean loginSucceeded = false;
   private boolean navigatePending = false;
   /**
    * Reply data from message 36, handed to the CityScreen built in update.
    */
   private Reply pendingInfo;
   /**
    * Both are built from the login result in handleMessage and passed to CityScreen.showNotice.
    */
   private TaggedValue notice;
   private Defaults updateInfo;

   public LoginScreen()
   {
      super();
      this.state = 0;
      this.logo = null;
      // Any failure while building the scene is printed, and the rest of the scene setup is
      // skipped.
      try
      {
         // The resource is packed: totalLength gives its size, and ScoreTierTableG.offsets selects
         // the slices used below (0 backdrop, 1 decorations, 2 tiles).
         byte[] bytes = Message2.readResource("/map/park.bin", ScoreTierTableG.totalLength());
         this.logo = Image.createImage("/logo.png");
         this.gameMap = new ParkLevel(0, mapWidth, mapHeight, (byte) 0);
         // The top margin of 71 matches the height of the overlay added further down.
         this.gameMap.margin = new Bounds(71, 0, 15, 0);
         this.gameMap.loading = false;
         this.gameMap.showingIntro = false;
         Image image = Message2.sliceImage(2, bytes, ScoreTierTableG.offsets);
         Image backdrop = Message2.sliceImage(0, bytes, ScoreTierTableG.offsets);
         Image decorations = Message2.sliceImage(1, bytes, ScoreTierTableG.offsets);
         Image[] images = new Image[3];
         // Cuts three decoration images from slice 1: 32x57 at (0,0), 24x75 at (31,0) and 47x30 at
         // (0,75).
         images[0] = Image.createImage(decorations, 0, 0, 32, 57, 0);
         images[1] = Image.createImage(decorations, 31, 0, 24, 75, 0);
         images[2] = Image.createImage(decorations, 0, 75, 47, 30, 0);
         SpriteFrame[] sprites = ImageTiles.split(image, tileWidth, tileHeight);
         this.gameMap.setMap(mapData, sprites, tileWidth, tileHeight);
         this.gameMap.setBgColor(0);
         Camera cam = new Camera(AppController.screenWidth, AppController.screenHeight, true);
         cam.viewX = 100;
         cam.viewY = 20;
         int playerY = 260;
         // On screens shorter than 300 px the view moves down to y 70 and the front players to y
         // 280. Taller screens keep view y 20 and players at 260, but shift view x to 120.
         if (AppController.screenHeight < 300)
         {
            cam.viewY = 70;
            playerY = 280;
         }
         else
         {
            cam.viewX = 120;
         }
         this.gameMap.camera = cam;
         // Every sprite takes its id from nextId++, so ids within the map are unique and increase
         // in the order sprites are created.
         PlayerSprite leftPlayer = new PlayerSprite(this.gameMap.nextId++, 220, playerY, new CharacterNameLabel("", true));
         PlayerSprite rightPlayer = new PlayerSprite(this.gameMap.nextId++, 270, playerY, new CharacterNameLabel("", false));
         // Placed relative to the screen centre and the logo width. For example, with a 240 px
         // screen and a 200 px logo, the right one lands at 120 + 100 + 120 = 340 and the left one
         // at 120 - 100 + 100 = 120.
         PlayerSprite logoRightPlayer = new PlayerSprite(this.gameMap.nextId++, AppController.screenWidth / 2 + this.logo.getWidth() / 2 + 120, 140, new CharacterNameLabel("", true));
         PlayerSprite logoLeftPlayer = new PlayerSprite(this.gameMap.nextId++, AppController.screenWidth / 2 - this.logo.getWidth() / 2 + 100, 140, new CharacterNameLabel("", false));
         // Flips one player of each pair so its facing differs from the default the constructor
         // gave it.
         rightPlayer.facingRight = !rightPlayer.facingRight;
         logoRightPlayer.facingRight = !logoRightPlayer.facingRight;
         // Only the front pair gets explicit hair, shirt and trousers; the two players near the
         // logo keep whatever PlayerSprite gives them.
         leftPlayer.playerData.setHair(AvatarSprites.getFemaleHair(11));
         leftPlayer.playerData.setShirt(AvatarSprites.getFemaleShirt(13));
         leftPlayer.playerData.setTrousers(AvatarSprites.getFemaleTrousers(0));
         rightPlayer.playerData.setHair(AvatarSprites.getMaleHair(8));
         rightPlayer.playerData.setShirt(AvatarSprites.getMaleShirt(15));
         rightPlayer.playerData.setTrousers(AvatarSprites.getMaleTrousers(0));
         this.gameMap.addSprite(leftPlayer);
         this.gameMap.addSprite(rightPlayer);
         this.gameMap.addSprite(logoRightPlayer);
         this.gameMap.addSprite(logoLeftPlayer);
         // Eight static decorations: five use image 0, one uses image 2 and two use image 1. Each
         // is sized to its own image.
         this.gameMap.addSprite(new VisualSprite(this.gameMap.nextId++, 100, 160, new Animation(0, images[0], 0), images[0].getWidth(), images[0].getHeight()));
         this.gameMap.addSprite(new VisualSprite(this.gameMap.nextId++, 350, 160, new Animation(0, images[0], 0), images[0].getWidth(), images[0].getHeight()));
         this.gameMap.addSprite(new VisualSprite(this.gameMap.nextId++, 430, 160, new Animation(0, images[0], 0), images[0].getWidth(), images[0].getHeight()));
         this.gameMap.addSprite(new VisualSprite(this.gameMap.nextId++, 380, 190, new Animation(0, images[2], 0), images[2].getWidth(), images[2].getHeight()));
         this.gameMap.addSprite(new VisualSprite(this.gameMap.nextId++, 130, 70, new Animation(0, images[0], 0), images[0].getWidth(), images[0].getHeight()));
         this.gameMap.addSprite(new VisualSprite(this.gameMap.nextId++, 300, 90, new Animation(0, images[0], 0), images[0].getWidth(), images[0].getHeight()));
         this.gameMap.addSprite(new VisualSprite(this.gameMap.nextId++, 350, 240, new Animation(0, images[1], 0), images[1].getWidth(), images[1].getHeight()));
         this.gameMap.addSprite(new VisualSprite(this.gameMap.nextId++, 120, 240, new Animation(0, images[1], 0), images[1].getWidth(), images[1].getHeight()));
         this.gameMap.backdrop = backdrop;
         // Waypoints along the bottom edge (y = 312) at x 10, 126, 252, 304 and 504, for the first
         // walker.
         Vector path = new Vector();
         path.addElement(new Point(10, mapHeight));
         path.addElement(new Point(mapWidth / 4, mapHeight));
         path.addElement(new Point(mapWidth / 2, mapHeight));
         path.addElement(new Point(mapWidth - 200, mapHeight));
         path.addElement(new Point(mapWidth, mapHeight));
         IndexedList route = new IndexedList(path);
         // The first walker starts at x 220 with a value of 3000; the second, below, starts at the
         // right edge on a two-point route with 2000.
         RandomWalkScreen walker = new RandomWalkScreen(this.gameMap.nextId++, 220, mapHeight, new CharacterNameLabel("", true), route, 3000);
         this.gameMap.addSprite(walker);
         path = new Vector();
         path.addElement(new Point(10, mapHeight));
         path.addElement(new Point(mapWidth, mapHeight));
         // The overlay spans the whole map width and the top 71 px.
         Path overlayArea = new Path(0, 0, mapWidth, 71);
         this.gameMap.addEffect(new Overlay(overlayArea));
         walker = new RandomWalkScreen(this.gameMap.nextId++, mapWidth, mapHeight, new CharacterNameLabel("", false), new IndexedList(path), 2000);
         this.gameMap.addSprite(walker);
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }

      // The form starts 10 px above the bottom of the logo. Its height is screen height minus one
      // row height minus logo height plus 10, so it ends one row above the bottom of the screen.
      this.menuY = this.logo.getHeight() - 10;
      this.formList = new ListPanel(this.logo.getHeight() - 10, AppController.screenHeight - Assets.rowHeight - this.logo.getHeight() + 10, this, true, Assets.gap << 1);
      super.addListener(this);
      // The soft key bar is switched off here but still painted in paint.
      this.softKeyBar.enabled = false;
      // Must run before the credentials are restored, because it creates accountField,
      // passwordField and rememberBox.
      this.showState(0);
      // restore the saved credentials, stored as "un:", "pw:" and "rmb:" entries
      BemRecordStore store = new BemRecordStore();
      String[] mem = store.loadRecords();
      try
      {
         // Credentials are restored only when exactly three records come back. Because they are
         // matched by prefix, their order does not matter, and a missing prefix leaves that value
         // empty.
         if (mem != null && mem.length == 3)
         {
            String username = "";
            String password = "";
            String remember = "";
            for (int i = 0; i < mem.length; i++)
            {
               String string = mem[i];
               if (string.startsWith("un:"))
               {
                  username = string.substring("un:".length());
               }
               else if (string.startsWith("pw:"))
               {
                  password = string.substring("pw:".length());
               }
               else if (string.startsWith("rmb:"))
               {
                  remember = string.substring("rmb:".length());
               }
            }

            // Only the text "1" restores the name and password; any other value leaves the fields
            // empty and the box unchecked.
            if (remember.equals("1"))
            {
               this.accountField.setText(username);
               this.passwordField.setText(password);
               this.rememberBox.setChecked(true);
            }
            else
            {
               this.rememberBox.setChecked(false);
            }
         }
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }

      String text = "v" + AppConfig.version;
      // Right-aligns the version text 3 px from the screen edge, using the width of the current
      // font.
      this.versionX = AppController.screenWidth - AppController.getFont().stringWidth(text) - 3;
      this.versionY = 3;
   }

  
   public final void paintContent(GraphicsContext g)
   {
      // Draws the active form and the version text; paint calls it after the map so the form sits
      // on top.
      this.formList.paint(g);
      AppController.getFont().drawString(g, "v" + AppConfig.version, this.versionX, this.versionY);
   }

   
   /**
    * Layers from bottom to top: map, form, soft keys, footer, popup, animation, messages, the open
    * symbol picker, and finally the hotline strip, so nothing covers it.
    */
   public final void paint(GraphicsContext g, boolean topmost)
   {
      this.gameMap.render(g);
      this.paintContent(g);
      this.softKeyBar.paint(g);
      this.paintFooter(g);
      this.paintPopup(g);
      this.paintAnimation(g);
      this.paintMessages(g);
      if (this.symbolPicker.isOpen())
      {
         this.symbolPicker.draw(g);
      }

      g.setColor(0);
      // A black strip the height of one font line, starting where the hotline text begins and
      // running to the right edge.
      g.fillRect(AppController.screenWidth - AppController.getFont().stringWidth("Hotline: " + this.hotline), 0, AppController.screenWidth, AppController.getFont().getHeight());
      // Drawn at x = screenWidth with anchor 24, which in MIDP Graphics terms is RIGHT | TOP, so
      // the text ends at the right edge.
      AppController.getFont().drawString(g, "Hotline: " + this.hotline, AppController.screenWidth, 0, 24);
   }

   public final void update(int elapsed)
   {
      // The base update runs first, then the per-state widget work, the navigation check and the
      // map.
      super.update(elapsed);
    
      switch (this.state)
      {
         case 0:
            // The list itself is updated only in the login state; the other states only blink
            // their fields.
            this.formList.update(elapsed);
            this.accountField.updateBlink();
            this.passwordField.updateBlink();
            // The footer follows the selection: a text field shows the login label, and the
            // checkbox shows an uncheck or check label by its state. Other items leave the footer
            // unchanged.
            if (this.formList.getSelected() instanceof TextInput)
            {
               this.setFooter("Đăng nhập");
            }
            else if (this.formList.getSelected() instanceof CheckBoxItem)
            {
               if (((CheckBoxItem) this.formList.getSelected()).isChecked())
               {
                  this.setFooter("Bỏ chọn");
               }
               else
               {
                  this.setFooter("Chọn");
               }
            }
            break;
         // Registration blinks its two password fields, then falls into the recovery case to blink
         // the shared name field.
         case 1:
            this.registerPasswordField.updateBlink();
            this.confirmPasswordField.updateBlink();
            // falls through: the name field is shared with the password recovery form
         case 2:
            this.loginNameField.updateBlink();
            break;
      }

      // Both flags stay set after this check, so the pending screen is set again on each later
      // update.
      if (this.navigatePending && this.loginSucceeded)
      {
         // Gender 0 routes through GenderSelectScreen first, with the CityScreen as its next
         // screen; otherwise the CityScreen is queued directly.
         if (GameSession.instance.gender == 0)
         {
            GenderSelectScreen gender = new GenderSelectScreen();
            (gender.nextScreen = new CityScreen(this.pendingInfo)).showNotice(this.updateInfo, this.notice);
            GameLoop.instance.getScreens().setPending(gender);
         }
         else
         {
            CityScreen cityScreen = new CityScreen(this.pendingInfo);
            cityScreen.showNotice(this.updateInfo, this.notice);
            GameLoop.instance.getScreens().setPending(cityScreen);
         }
      }

      // The park scene keeps animating in every state.
      this.gameMap.update(elapsed);
   }

   public final boolean handleKey(int key)
   {
      switch (this.state)
      {
         case 0:
            // An open symbol picker takes every key. A non-negative result is an index into
            // SymbolPicker.symbols and is appended to the selected field, but only if that field
            // is a text input.
            if (this.symbolPicker.isOpen())
            {
               int keyIndex;
               if ((keyIndex = this.symbolPicker.handleKey(key)) >= 0 && this.formList.getSelected() instanceof TextInput)
               {
                  ((TextInput) this.formList.getSelected()).appendText(new StringBuffer().append(SymbolPicker.symbols[keyIndex]).toString());
               }

               return true;
            }
            else if (super.handleKey(key))
            {
               return true;
            }
            else if (this.formList.handleKey(key))
            {
               return true;
            }
            else if (this.formList.getSelected() instanceof TextInput)
            {
               ((TextInput) this.formList.getSelected()).handleKey(key);
               return true;
            }
            break;
         case 1:
            // A visible popup takes all keys first, so a submit cannot fire while a message is
            // showing.
            if (this.popup != null && this.popup.isVisible())
            {
               this.popup.handleKey(key);
               return true;
            }
            // Key -16 submits registration. The same code is reached through ActionCommand 5 in
            // onValue.
            if (key == -16)
            {
               String username = this.loginNameField.getText().trim();
               String password = this.registerPasswordField.getText().trim();
               String confirm = this.confirmPasswordField.getText().trim();
               String error = "";
               // Checks run in a fixed order, and only the first failure is reported: all three
               // fields filled, no spaces, matching passwords, a name of at least 3 characters,
               // and a password longer than 6. For example, name "abc" with password "secret1" (7
               // characters) passes, while "secret" (6) fails.
               if (!username.equals("") && !password.equals("") && !confirm.equals("")) {
                  if (username.indexOf(" ") > 0 || password.indexOf(" ") > 0 || confirm.indexOf(" ") > 0) {
                     error = "Tên đăng nhập và mật khẩu không được chứa kí tự trống";
                  }
                  else if (!password.equals(confirm)) {
                     error = "Mật khẩu và mật khẩu nhập lại không khớp";
                  } else if (username.length() < 3) {
                     error = "Tên đăng nhập phải nhiều hơn 2 kí tự";
                  } else if (password.length() <= 6) {
                     error = "Mật khẩu phải nhiều hơn 6 kí tự";
                  }
               }
               else
               {
                  error = "Hãy nhập đủ 3 thông tin";
               }
            
               if (error.equals("")) {
                  this.username = username;
                  this.password = password;
                  // The screen stays modal until handleMessage receives a reply. The stored name
                  // and password are read again when the code 402 reply arrives.
                  this.setModal(true);
                  NetworkService.instance.checkName(username);
               } else {
                  this.showMessage(error);
               }

            } else if (super.handleKey(key)) {
               return true;
            }
            // No return follows the submit branch, so the same key still goes on to list
            // navigation and the selected field.
            if (this.formList.handleKey(key)) {
               return true;
            }
            if (this.formList.getSelected() instanceof TextInput) {
               ((TextInput) this.formList.getSelected()).handleKey(key);
               return true;
            }
            break;
         case 2:
            if (this.popup != null && this.popup.isVisible()) {
               this.popup.handleKey(key);
               return true;
            }
            // Recovery only checks that the name is present and has no space after its first
            // character.
            if (key == -16) {
               String username = this.loginNameField.getText().trim();
               String error = "";
               if (username.equals(""))
               {
                  error = "Hãy nhập tên đăng nhập";
               }
               else if (username.indexOf(" ") > 0)
               {
                  error = "Tên đăng nhập và mật khẩu không được chứa kí tự trống";
               }

               if (!error.equals(""))
               {
                  this.showMessage(error);
               }
               else
               {
                  // The text is the key of AppConfig.testRecoverProfile, a space and the name; the
                  // profile's name and a progress label are passed along with it.
                  NamedRef testRecoverProfile = AppConfig.testRecoverProfile;
                  this.showMessage(testRecoverProfile.key + " " + username, testRecoverProfile.name, "Lấy mật khẩu ...");
               }
            }
            else if (super.handleKey(key))
            {
               return true;
            }
            if (this.formList.handleKey(key))
            {
               return true;
            }
            if (this.formList.getSelected() instanceof TextInput)
            {
               ((TextInput) this.formList.getSelected()).handleKey(key);
               return true;
            }
            break;
      }

      return false;
   }

   private void showState(int state)
   {
      // Sets the state before the list is rebuilt, so the case switches below and update see the
      // new value.
      this.state = state;
      this.formList.clearItems();
      switch (this.state)
      {
         case 0:
            this.formList.setTop(this.menuY);
            this.accountField = new TextInput("Tài khoản", "");
            // Takes mode 1, like every password field on this screen; the name fields use 0 or no
            // mode.
            this.passwordField = new TextInput("Mật khẩu", "", 1);
            this.rememberBox = new CheckBoxItem("Nhớ thông tin");
            this.formList.addItem(this.accountField);
            this.formList.addItem(this.passwordField);
            this.formList.addItem(this.rememberBox);
            LabeledTextItem loginHint = new LabeledTextItem(new StringPair("", "Chọn menu, đăng ký nếu chưa có tài khoản"), 0, Assets.gap << 1);
            loginHint.font = AppController.getFont();
            // Padding is half of the screen width minus twice the gap, plus 10. For example, with
            // a 240 px screen and a gap of 4: (240 - 8) / 2 + 10 = 126.
            loginHint.padding = (AppController.screenWidth - (Assets.gap << 1)) / 2 + 10;
            this.formList.addItem(loginHint);
            // layout() runs first, and then offsetY is nudged down 5 px.
            loginHint.layout();
            loginHint.offsetY += 5;
            // Places the picker 2 px below the bottom of the password field, measured from the top
            // of the list.
            this.symbolPicker = new SymbolPicker(this.formList.getTop() + this.passwordField.getHeight() + this.passwordField.getY() + 2);
            break;
         case 1:
            // Registration uses the same top as login; recovery below centres its single field at
            // half the screen height.
            this.formList.setTop(this.menuY);
            this.loginNameField = new TextInput("Tên đăng nhập", "", 0);
            this.registerPasswordField = new TextInput("Mật khẩu", "", 1);
            this.confirmPasswordField = new TextInput("Lại mật khẩu", "", 1);
            this.formList.addItem(this.loginNameField);
            this.formList.addItem(this.registerPasswordField);
            this.formList.addItem(this.confirmPasswordField);
            LabeledTextItem registerHint = new LabeledTextItem(new StringPair("", "Bạn NÊN đặt mật khẩu phức tạp để tránh bị hack."), 0, Assets.gap << 1);
            registerHint.padding = (AppController.screenWidth - (Assets.gap << 1)) / 2 + 10;
            registerHint.font = AppController.getFont();
            this.formList.addItem(registerHint);
            registerHint.layout();
            registerHint.offsetY += 5;
            // Positioned from passwordField, the field created by the login state, not from
            // registerPasswordField.
            this.symbolPicker = new SymbolPicker(this.formList.getTop() + this.passwordField.getHeight() + this.passwordField.getY() + 2);
            break;
         case 2:
            this.formList.setTop(AppController.screenHeight / 2);
            this.loginNameField = new TextInput("Tên đăng nhập", "");
            this.formList.addItem(this.loginNameField);
      }
      // After refilling, the scroll is reset, items are laid out, and the list is activated with
      // the selection brought into view.
      this.formList.resetScroll();
      this.formList.layout();
      this.formList.activate();
      this.formList.ensureSelectedVisible();
      // Clears the previous state's menu and right command. The left command is set only for
      // states 2 and 1, which add their own.
      this.setMenu(null);
      this.setRightCommand(null);
      switch (this.state)
      {
         case 0:
            // These ids are handled in onValue. Id 1010 has no case there and only reaches
            // super.onValue.
            PopupMenu menu = new PopupMenu();
            menu.addCommand(new ActionCommand2(2, "Kí tự đặc biệt"));
            menu.addCommand(new ActionCommand2(0, "Đăng ký"));
            menu.addCommand(new ActionCommand2(8, "Lấy mật khẩu"));
            menu.addCommand(new ActionCommand2(11, "Gọi hỗ trợ"));
            menu.addCommand(new ActionCommand2(1010, "Góp ý"));
            menu.addCommand(new ActionCommand2(9, "Hướng dẫn"));
            menu.addCommand(new ActionCommand2(1, "Thoát"));
            this.setMenu(menu, false);
            this.setRightCommand(new ActionCommand(4, "Xóa"));
            this.setFooter("Đăng nhập");
            break;
         case 2:
            this.setLeftCommand(new ActionCommand(10, "Trở lại"));
            this.setRightCommand(new ActionCommand(4, "Xóa"));
            this.setFooter("Lấy mật khẩu");
            break;
         case 1:
            this.setLeftCommand(new ActionCommand(10, "Trở lại"));
            this.setRightCommand(new ActionCommand(4, "Xóa"));
            this.setFooter("Đăng ký");
      }
   }

   public final void onValue(ValueHolder holder)
   {
      // The base class sees every value first; the cases below add this screen's handling.
      super.onValue(holder);
      if (holder.getValue() instanceof ActionCommand)
      {
         switch (((ActionCommand) holder.getValue()).getId())
         {
            case 4:
               // Command 4 clears text by sending key -128 to the selected text field; other
               // selected items ignore it.
               if (this.formList.getSelected() instanceof TextInput)
               {
                  ((TextInput) this.formList.getSelected()).handleKey(-128);
               }
               break;
            case 10:
               // Going back rebuilds the login form with new, empty fields.
               this.showState(0);
               break;
            case 5:
               // Command 5 reuses the submit path in handleKey with key -16; in state 0 that key
               // falls through the normal key chain.
               this.handleKey(-16);
         }
      }
      else if (holder.getValue() instanceof ActionCommand2)
      {
         switch (((ActionCommand2) holder.getValue()).getId())
         {
            case 0:
               this.showState(1);
               return;
            case 2:
               // Toggles the symbol picker; while it is open, handleKey sends every key to it.
               this.symbolPicker.setOpen(!this.symbolPicker.isOpen());
               return;
            case 9:
               GuideScreen dialog = new GuideScreen();
               dialog.setParent(this);
               GameLoop.instance.getScreens().setPending(dialog);
               return;
            case 11:
               // Dials the hotline string shown at the top of the screen.
               GameLoop.instance.dial(this.hotline);
               return;
            case 1:
               GameLoop.instance.destroy();
               return;
            case 8:
               this.showState(2);
         }
      }
   }

   
   public final void onEnter()
   {
      // Registers for network messages; without it, handleMessage receives no replies.
      NetworkService.instance.addHandler(this);
   }

   
   public final void onExit()
   {
      // Unregisters on exit, so messages that arrive later are not delivered to this screen.
      NetworkService.instance.removeHandler(this);
   }

   public final void onPopupResult(String id, Object[] parameters)
   {
      // A list selection in the login state either toggles the checkbox or, from a text field,
      // submits the login.
      if (id.equals("list_select"))
      {
         switch (this.state)
         {
            case 0:
               if (parameters[0] instanceof CheckBoxItem)
               {
                  ((CheckBoxItem) parameters[0]).toggle();
               }
               else if (parameters[0] instanceof TextInput)
               {
                  // The login is sent only while a footer is set; update sets one whenever a text
                  // field is selected.
                  if (!this.getFooter().equals(""))
                  {
                     // fixed test credentials only show the deployed build
                     if (this.accountField.getText().equals("aa") && this.passwordField.getText().equals("dd"))
                     {
                        this.showMessage("Phiên bản triển khai: " + AppConfig.cp);
                        return;
                     }

                     // Empty name or password produces a message; the login request goes out only
                     // when both are filled.
                     if (this.accountField.getText().equals("") || this.passwordField.getText().equals(""))
                     {
                        this.showMessage("Tên đăng nhập hoặc mật khẩu không được trống!");
                     }
                     else
                     {
                        this.setModal(true);
                        NetworkService.instance.login(this.accountField.getText(), this.passwordField.getText());
                     }
                  }
               }
               break;
         }
      }
      else if ("cancel".equals(id))
      {
         // A cancel result clears the popup, and super.onPopupResult still runs for every id.
         this.clearPopup();
      }
      super.onPopupResult(id, parameters);
   }

   public final boolean handleMessage(Message2 msg)
   {
      // Every incoming message ends the modal wait, including codes this switch ignores.
      this.setModal(false);
      switch (msg.getCode())
      {
         // Code 3 is the login result. It fills the session and the global flags, rebuilds the
         // pending list and the name label, prepares the notice and update info, and saves the
         // credentials. Navigation still waits for code 36.
         case 3:
            ActionResult result = (ActionResult) msg.getData();
            ProfileMessage message = result.getMessage();
            GameSession.instance.userName = message.getNickname();
            GameSession.instance.gender = message.getGender();
            GameSession.instance.money = result.getCoins();
            AppConfig.friendRequest = result.hasFriendRequest();
            AppConfig.unreadMail = result.hasUnreadMail();
            AppConfig.pending.removeAllElements();
            Vector tags = result.getTags();
            // Each tag becomes a NamedRef of name, id as text and extra, or an empty extra when it
            // is null; earlier entries were cleared just above.
            for (int i = 0; i < tags.size(); ++i)
            {
               TagInfo tag = (TagInfo) tags.elementAt(i);
               String tagId = new StringBuffer().append(tag.getId()).toString();
               String tagName = tag.getName();
               String extra = tag.getExtra() != null ? tag.getExtra().toString() : "";
               AppConfig.pending.addElement(new NamedRef(tagName, tagId, extra));
            }

            Reply data = message.getData();
            CharacterNameLabel label = new CharacterNameLabel(GameSession.instance.userName, GameSession.instance.gender);
            Vector options = data.getInts();
            label.options = options;
            GameSession.instance.setNameLabel(label);

            // Applies each option integer to the session's label in list order.
            for (int i = 0; i < options.size(); ++i)
            {
               GameSession.instance.getNameLabel().applyItem(((Integer) options.elementAt(i)).intValue());
            }

            this.notice = new TaggedValue(result.getLabel(), result.getTag(), result.getPayload());
            this.updateInfo = new Defaults();
            // versions are compared as integers with the dots removed
            VersionInfoMessage versionInfo = result.getVersionInfo();
            // Removing the dots turns "1.2.3" into 123. With installed "1.2.0" (120) and forced
            // "1.2.1" (121), kind becomes 2; if only the recommended version is higher, kind is 1;
            // otherwise it stays 0.
            int recommended = Integer.parseInt(Random.replace(versionInfo.getVersionRcmUpdate(), ".", ""));
            int forced = Integer.parseInt(Random.replace(versionInfo.getVersionForceUpdate(), ".", ""));
            int installed = Integer.parseInt(Random.replace(AppConfig.version, ".", ""));
            this.updateInfo.kind = 0;
            if (installed < forced)
            {
               this.updateInfo.kind = 2;
               this.updateInfo.message = versionInfo.getMsgForceUpdate();
               this.updateInfo.url = versionInfo.getWap();
            }
            else if (installed < recommended)
            {
               this.updateInfo.kind = 1;
               this.updateInfo.message = versionInfo.getMsgRcmUpdate();
               this.updateInfo.url = versionInfo.getWap();
            }

            // The name is always saved, but the password is saved only when the box is checked;
            // otherwise "pw:" is stored empty.
            String remember = this.rememberBox.isChecked() ? "1" : "0";
            (new BemRecordStore()).saveRecord(new StringBuffer().append("un:").append(this.accountField.getText().trim()).toString(), new StringBuffer().append("pw:").append(this.rememberBox.isChecked() ? this.passwordField.getText().trim() : "").toString(), new StringBuffer().append("rmb:").append(remember).toString());
            // Resets the scene and drops the logo once login succeeds, before update queues the
            // next screen.
            this.gameMap.reset();
            this.logo = null;
            this.loginSucceeded = true;
            return true;
         // Code 36 only stores the reply and sets the flag. It breaks instead of returning, so
         // handleMessage returns false for it.
         case 36:
            this.pendingInfo = (Reply) msg.getData();
            this.navigatePending = true;
            break;
         case 37:
            this.showMessage(msg.getParams()[0].toString());
            return true;
         // Code 402 answers checkName: status 0 means the name is free and registration proceeds,
         // and any other status reports the name as taken.
         case 402:
            int status;
            if ((status = ((Integer) msg.getParams()[0]).intValue()) == 0)
            {
               NamedRef testDkProfile = AppConfig.testDkProfile;
               IMainMIDlet midlet = GameLoop.instance.getMidlet();
               // The referral code comes from the "ref" application property. Null or blank adds
               // nothing; otherwise it is appended after a space.
               String ref = ((MIDlet) midlet).getAppProperty("ref");
               // optional referral code from the application descriptor
               String referrer = ref == null ? "" : ref.trim();
               // The text is the key of AppConfig.testDkProfile, then the name and password,
               // separated by spaces, with the optional referrer at the end.
               this.showMessage(new StringBuffer().append(testDkProfile.key).append(" ").append(this.username).append(" ").append(this.password).append(referrer.equals("") ? "" : new StringBuffer().append(" ").append(referrer).toString()).toString(), testDkProfile.name, "Đăng ký ...");
            }
            else
            {
               this.showMessage(new StringBuffer().append("Tên đăng nhập ").append(this.username).append(" đã bị đăng ký. Hãy chọn tên đăng nhập khác").toString());
            }

            return true;
         case 65535:
            // Code 65535 calls showMessage with null; unhandled codes return false.
            this.showMessage(null);
            return true;
      }

      return false;
   }
}
