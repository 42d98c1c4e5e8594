/*
 * Starts ConnectThread, animates a loading banner and collects three server replies: the server
 * config (25) with the SMS profiles, the catalog (211) loaded into Registry, and two counters
 * (313). Once all three flags are set and more than 3 seconds have passed, update schedules
 * LoginScreen. After 30 seconds a connection-error dialog is shown once. Every message returns
 * false.
 */
package net.norvovo;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import dalnerel.controller.AppController;
import unnamed.ServerConfigReply;
import unnamed.ItemData;
import unnamed.CatalogReply;
import unnamed.SmsProfile;
import unnamed.ChannelInfo;
import unnamed.Registry;
import unnamed.ServerInfo;
import unnamed.NamedRef;
import unnamed.GraphicsContext;
import unnamed.BaseScreen;
import unnamed.RevealBanner;
import unnamed.ChannelData;
import unnamed.Renderable;
import unnamed.AppConfig;
import unnamed.Message2;

/**
 * Splash screen shown while connecting and loading data
 */
public final class SplashScreen extends BaseScreen implements Renderable {
    /**
     * The elapsed time
     */
    private long totalElapsed = -1;

    /**
     * Vertical center of the logo
     */
    private int logoY = 0;

    /**
     * Loaded the server config
     */
    private boolean connected = false;

    /**
     * Loaded the first batch of data
     */
    private boolean dataReady = false;

    /**
     * Logged into the server
     */
    private boolean loggedIn = false;

    /**
     * Set once the connection timeout was reported
     */
    private boolean timedOut = false;
    
    private boolean firstFrame = true;

    private RevealBanner loadingLabel;
    private Image logo = null;

    /**
     * Construct the splash screen
     */
    public SplashScreen() {
        // The logo is centred 10 pixels above the middle, e.g. logoY 150 on a 320-pixel screen,
        // and the banner sits half a logo height plus 10 below that centre.
        logoY = AppController.screenHeight / 2 - 10;

        try {
            logo = Image.createImage("/logo.png");
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        loadingLabel = new RevealBanner(AppController.screenWidth, logoY + logo.getHeight() / 2 + 10, "Đang tải ...");
        // Started last, after the logo and banner are set up, because the replies it triggers are
        // handled by this screen.
        new ConnectThread(this).start();
    }

    public void paint(GraphicsContext g, boolean topmost) {
        super.paint(g, topmost);

        if (firstFrame) {
            firstFrame = false;
        }
    }

    /**
     * Paints the splash screen
     * @param g the graphics context
     */
    public void paintContent(GraphicsContext g) {
        g.setColor(0x3a0000);
        g.fillRect(0, 0, AppController.screenWidth, AppController.screenHeight);

        if (this.logo != null)
            g.drawImage(logo, AppController.screenWidth / 2 + 8, logoY, 3);

        loadingLabel.paint(g);

        AppController.getFont().drawString(g, "(c) 2012 Example Studio", AppController.screenWidth / 2, AppController.screenHeight - 20, 17);
    }

    /**
     * Update the game state, useful for AnimationLists if animating while
     * the screen is being shown.
     * @param elapsed The elapsed time since the last call to update, in milliseconds.
     */
    public void update(int elapsed)
    {
        // totalElapsed starts at -1, so the limits are crossed one millisecond later than the raw
        // frame sum suggests; e.g. 31 frames of 100 ms give 3099, which passes 3000.
        this.totalElapsed += elapsed;
        loadingLabel.advance();

        // Loaded three key items
        if (loggedIn && dataReady && connected && totalElapsed > 3000) {
            /*
             * Show the next screen
             */
            dalnerel.controller.GameLoop.instance.getScreens().setPending(new LoginScreen());
        }

        // Report a connection timeout after 30 seconds
        if (totalElapsed > 30000 && !timedOut) {
            // The flag limits the dialog to one showing, while later frames keep adding elapsed
            // time.
            timedOut = true;
            this.showDialog("Không kết nội được đến máy chủ. Xin hãy kiểm tra lại kết nối mạng.",
                    "Đóng", "err_conn", "", "");
        }
    }

    public void onEnter() {
    }

    /**
     * Cleanup
     */
    public void onExit() {
        logo = null;
        // Removes the handler that ConnectThread registered, so later messages no longer reach
        // this screen once it is left.
        NetworkService.instance.removeHandler(this);
    }

    /**
     * Handles the messages when we get them
     * @param msg the message
     * @return true if the message has been handled, false otherwise
     */
    public boolean handleMessage(Message2 msg) {
        switch (msg.getCode()) {
            case 25: {
                ServerConfigReply reply;
                // An error reply shows the dialog and leaves connected false, so this screen never
                // moves on to LoginScreen.
                if ((reply = (ServerConfigReply) msg.getData()).hasError()) {
                    this.showDialog(reply.getError(), "Đóng",
                        "err_conn", "", "");
                } else {
                    {
                        // The register, recover and gift profiles are stored in AppConfig as a
                        // number plus the code as text, and the gift profile also gets its reward;
                        // GiftScreen reads the gift profile later.
                        SmsProfile profile = reply.getRegisterProfile();
                        AppConfig.testDkProfile = new NamedRef(profile.getNumber(), profile.getCode() + "");
                        profile = reply.getRecoverProfile();
                        AppConfig.testRecoverProfile = new NamedRef(profile.getNumber(), profile.getCode() + "");
                        profile = reply.getGiftProfile();
                        AppConfig.testGiftProfile = new NamedRef(profile.getNumber(), profile.getCode() + "", profile.getReward());
                    }
                    connected = true;
                }
                break;
            }
            case 211: {
                CatalogReply catalog = (CatalogReply) msg.getData();
                Vector channels = catalog.getChannels();
                Vector items = catalog.getItems();

                // Each ChannelData is copied field by field into a ChannelInfo, and the registry's
                // channel list is replaced; OutfitScreen looks channels up in it by id through
                // findChannel.
                Vector channelInfos = new Vector();
                for (int i = 0; i < channels.size(); ++i) {
                    ChannelData channel = (ChannelData) channels.elementAt(i);
                    channelInfos.addElement(new ChannelInfo(
                            channel.getId(),
                            channel.getName(),
                            channel.getKind(),
                            channel.getImageId(),
                            channel.getPrice(),
                            channel.getDescription(),
                            channel.getParentId()
                    ));
                }
                Registry.getInstance().setChannels(channelInfos);

                // Items are likewise copied into ServerInfo entries and replace the registry's
                // item list.
                Vector serverInfos = new Vector();
                for (int i = 0; i < items.size(); ++i) {
                    ItemData item = (ItemData) items.elementAt(i);
                    serverInfos.addElement(new ServerInfo(item.getId(),
                            item.getName(),
                            item.getPrice(),
                            item.getQuantity(),
                            item.getDescription(),
                            item.getImageId()
                    ));
                }
                Registry.getInstance().setItems(serverInfos);
                dataReady = true;
                break;
            }
            case 313:
                Vector numbers = (Vector) msg.getParams()[0];
                    
                // The first parameter is a vector whose first two elements are parsed as integers;
                // a non-numeric element throws NumberFormatException here.
                AppConfig.retryCount = Integer.parseInt(numbers.elementAt(0).toString());
                AppConfig.errorCount = Integer.parseInt(numbers.elementAt(1).toString());
                loggedIn = true;
                break;
           // Code 65535 clears the message; it is the last case, so no break is needed.
           case 65535:
                showMessage(null);
        }
        return false;
    }

    /**
     * A static helper that lets ConnectThread open a dialog on the given screen, passing the same
     * arguments through.
     */
    static void showError(SplashScreen screen, String text, String leftLabel, String leftId, String rightLabel, String rightId) {
        screen.showDialog(text, leftLabel, leftId, rightLabel, rightId);
    }
}
