/*
 * Shows the player's avatar with two tabs: worn clothing (mode 0) and owned items (mode 1). The
 * worn list is requested from the server on first use and arrives as message 275, which stores it
 * and rebuilds tab 0. Picking a clothing entry changes both the avatar and the selected id list,
 * but only when the parent is a HouseLevel. Leaving from there asks whether to keep the change,
 * and then either sends selected to the server or reapplies the original ids. selected shares its
 * vector with the avatar's option list, while original is a separate copy taken at construction.
 */
package net.norvovo;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import dalnerel.controller.AppController;
import unnamed.ChannelInfo;
import unnamed.Registry;
import unnamed.ServerInfo;
import unnamed.HouseLevel;
import unnamed.ImageTiles;
import unnamed.PlayerSprite;
import unnamed.ShopScreen;
import unnamed.Assets;
import unnamed.AvatarSprites;
import unnamed.GraphicsContext;
import unnamed.ValueHolder;
import unnamed.ValueListener;
import unnamed.BaseScreen;
import unnamed.ListPanel;
import unnamed.ListItem2;
import unnamed.ActionCommand;
import unnamed.ActionCommand2;
import unnamed.PopupMenu;
import unnamed.OptionStrip;
import unnamed.Option;
import unnamed.Random;
import unnamed.Renderable;
import unnamed.KeyHandler;
import unnamed.Message2;
import unnamed.Reply;
import unnamed.CharacterNameLabel;

/*
 * mode = 0: Xem trang điểm
 * mode = 1: Xem vật phẩm
 */
public final class OutfitScreen extends BaseScreen implements Renderable, KeyHandler, ValueListener {
    private ListPanel itemList;
    private OptionStrip tabs = null;
    /**
     * Elements are ServerInfo entries, listed in mode 1 with their vector index as the row id.
     */
    private Vector items;
    /**
     * Stays null until the server reply arrives, then holds the ChannelInfo entries shown in mode
     * 0.
     */
    private Vector worn;

    private Vector selected = new Vector();
    private Vector original = new Vector();

    private PlayerSprite avatar;

    /**
     * Holds the current tab, set by onSelect; onPopupResult edits the outfit only while it is 0.
     */
    private int mode = 0;

    /**
     * A blank 16x16 tile used for the remove-makeup row and for worn items whose kind has no
     * sprite.
     */
    private static final ImageTiles blank = new ImageTiles(Image.createImage(16, 16), 16, 16);

    public OutfitScreen(Vector vatpham) {
        avatar = new PlayerSprite(0, 10, 10, GameSession.instance.getNameLabel(), false);

        selected = new Vector();
        original = new Vector();

        // Lưu lại những đồ mặc ban đầu
        selected = avatar.playerData.options;
        for (int i=0; i<selected.size(); i++) {
            original.addElement(selected.elementAt(i));
        }

        
        items = vatpham;

        Option[] options = new Option[] {
            new Option(0, "Quần áo"),
            new Option(1, "Vật phẩm")
        };

        int curY = Assets.titleHeight + 2;

        /*
         * Avatar
         */
        curY += avatar.height + 4;

        /*
         * Tabs
         */
        tabs = new OptionStrip(curY, options, this);
        curY += tabs.getRowSpan() + AppController.getFont().getHeight();

        /*
         * List
         */
        itemList = new ListPanel(curY, AppController.screenHeight - curY - Assets.footerHeight, this);

        PopupMenu rmenu = new PopupMenu();
        rmenu.addCommand(new ActionCommand2(1, "Đổi mật khẩu"));
        setMenu(rmenu);

        setRightCommand(new ActionCommand(0, "Quay lại"));
        super.addListener(this);
        setTitle("Bản thân");
        // Notifies this screen of the current tab, so onSelect builds the first list now that
        // itemList exists.
        tabs.notifyListener();
    }

    public void onEnter() {
        NetworkService.instance.addHandler(this);
    }

    public void onExit() {
        NetworkService.instance.removeHandler(this);
    }

    public void paintContent(GraphicsContext g)
    {
        /*
         * Avatar
         */
        int width = AppController.screenWidth - 50 - 10 - 3;
        // The name line sits one font height above y=50, and the money line is drawn 21 pixels
        // below the name.
        int y = 50 - AppController.getFont().getHeight();

        // Background of avatar
        g.setColor(0x444645);
        g.drawRect(3, 28, 45, 45);
        g.setColor(0x000000);
        g.fillRect(4, 29, 43, 43);

        g.setColor(0x990000);
        AppController.drawFrame(g, 60, y - 2, width, 20);
        g.setColor(0x330001);
        g.fillRoundRect(61, y - 1, width - 2, 18, 2, 2);

        AppController.getFont().drawString(g, GameSession.instance.userName, 65, y);
        AppController.getSmallFont().drawString(g, Random.format(GameSession.instance.money, true), 60, y + 20 + 1);
        avatar.paint(g, -17, -60);

        /*
         * Tabs
         */
        tabs.draw(g);

        /*
         * Menu
         */
        itemList.paint(g);
    }

    public boolean handleKey(int key)
    {
        if (super.handleKey(key))   // Super returns true if it captured key input
            return true;

        tabs.handleKey(key);

        /*
         * Menu
         */
        if (itemList.handleKey(key)) {
            return true;
        }

        return false;
    }

    public void onPopupResult(String action, Object[] args)
    {
        // Test to make sure that the popup is the one that we're looking for
        if (action.equals("list_select")) {
            // Trang diem
            if (mode == 0) {
                /*
                * Change the player's outfit only inside the private room
                */
                if (parent instanceof HouseLevel) {
                    // Cap nhat thay do
                    ListItem2 item = (ListItem2)args[0];

                    /*
                     * Bỏ râu và kính
                     */
                    if (item.getItemId() == -1) {
                        avatar.playerData.headLayer.beard = null;
                        avatar.playerData.headLayer.glasses = null;

                        for (int i=0; i<selected.size(); i++) {
                            ChannelInfo r = Registry.getInstance().findChannel(Integer.parseInt(selected.elementAt(i).toString()));
                            if (r.getName().equals("rau")) {
                                selected.removeElementAt(i);
                            }
                        }
                        for (int i=0; i<selected.size(); i++) {
                            ChannelInfo r = Registry.getInstance().findChannel(Integer.parseInt(selected.elementAt(i).toString()));
                            if (r.getName().equals("kinh")) {
                                selected.removeElementAt(i);
                            }
                        }
                        return;
                    }

                    /*
                     * Thay cho người dùng
                     */
                    avatar.playerData.applyItem(item.getItemId());

                    int itemId = item.getItemId();

                    /*
                     * Thay món cùng loại trong danh sách đã chọn, hoặc thêm mới
                     */
                    ChannelInfo channel = Registry.getInstance().findChannel(itemId);
                    boolean isNew = true;
                    for (int i=0; i<selected.size(); i++) {
                        ChannelInfo r = Registry.getInstance().findChannel(Integer.parseInt(selected.elementAt(i).toString()));
                        if (r.getName().equals(channel.getName())) {
                            isNew = false;
                            selected.removeElementAt(i);
                            selected.addElement(new Integer(itemId));
                            break;
                        }
                    }
                    if (isNew) {
                        selected.addElement(new Integer(itemId));
                    }
                } else {
                    showMessage("Bạn phải vào nhà riêng để thay đồ.");
                }
            }
        } else if(action.equals("ok_change")) {
            NetworkService.instance.setOutfitChange(selected);
            dalnerel.controller.GameLoop.instance.getScreens().setPending(parent);
        } else if(action.equals("no_change")) {
            // Discards the edits: selected is emptied, then each original id is reapplied to the
            // avatar and put back into selected before returning to the parent.
            selected.removeAllElements();
            for (int i=0; i<original.size(); i++) {
                avatar.playerData.applyItem(Integer.parseInt(original.elementAt(i).toString()));
                selected.addElement(original.elementAt(i));
            }
            dalnerel.controller.GameLoop.instance.getScreens().setPending(parent);
        } else {
            super.onPopupResult(action, args);
        }
    }

    public void update(int elapsed) {
        super.update(elapsed);
        itemList.update(elapsed);
    }

    public void onValue(ValueHolder obj) {
        super.onValue(obj);

        if (obj.getValue() instanceof ActionCommand) {
            switch (((ActionCommand)obj.getValue()).getId()) {
                case 0:
                        /*
                         * Kiểm tra xem người dùng có muốn thay đổi trang phục
                         * nếu ở nhà riêng
                         */
                        if (parent instanceof HouseLevel) {
                            showDialog("Bạn quyết định thay đổi quần áo ?", "Có",
                                    "ok_change", "Không", "no_change");
                        } else {
                            dalnerel.controller.GameLoop.instance.getScreens().setPending(parent);
                        }
                        break;
            }
        } else if (obj.getValue() instanceof ActionCommand2) {
            switch (((ActionCommand2)obj.getValue()).getId()) {
                case 1: dalnerel.controller.GameLoop.instance.getScreens().setPending(new ChangePasswordScreen(this));
                        break;
                // Ids 2 and 3 exist only in the mode-0 menu, which is built after the worn list
                // has arrived.
                case 2: /*
                         * Save the changes only inside the private room
                         */
                        if (parent instanceof HouseLevel) {
                            NetworkService.instance.setOutfitChange(selected);
                        } else {
                            showMessage("Bạn phải vào nhà riêng để thay đổi đồ");
                        }
                        break;
                case 3: /*
                         * Reset to the default outfit
                         */
                        if (parent instanceof HouseLevel) {
                            // Builds a fresh label from the session's name and gender. The new
                            // label takes the selected vector as its options and is stored in the
                            // session, so clearing selected next also empties those options.
                            avatar.playerData = new CharacterNameLabel(GameSession.instance.userName, GameSession.instance.gender);
                            avatar.playerData.options = selected;
                            GameSession.instance.setNameLabel(avatar.playerData);
                            selected.removeAllElements();
                        } else {
                            showMessage("Bạn phải vào nhà riêng để thay đổi đồ");
                        }
                        break;
            }
        }
    }

    /**
     * The tab id doubles as the mode: 0 is clothing and 1 is items. Each call rebuilds the list
     * and replaces the menu for that tab.
     */
    public void onSelect(int mode) {
        this.mode = mode;

        try {
            itemList.clearItems();

            /*
             * Xem vật phẩm
             */
            if (mode == 1) {
                // Mode 1 offers only the change-password command, which drops any mode-0 commands
                // left from the other tab.
                setMenu((PopupMenu)null);
                PopupMenu m = new PopupMenu();
                m.addCommand(new ActionCommand2(1, "Đổi mật khẩu"));
                setMenu(m);

                for (int i=0; i<items.size(); i++) {
                    ServerInfo item = (ServerInfo) items.elementAt(i);

                    itemList.addItem(new ListItem2("x " + item.getName(),
                            ShopScreen.getIcon(item.getId()), i, true));
                }
            } else if (mode == 0) {
                // On the first visit worn is null: the screen goes modal, requests character info
                // and shows an empty list. Message 275 later fills worn and calls onSelect(0)
                // again, which then takes this branch.
                if (worn != null) {
                    setMenu((PopupMenu)null);
                    PopupMenu m = new PopupMenu();
                    m.addCommand(new ActionCommand2(3, "Quần áo mặc định"));
                    m.addCommand(new ActionCommand2(2, "Thay đổi quần áo"));
                    setMenu(m);

                    // The first row, with id -1, is the remove-makeup entry that onPopupResult
                    // handles specially.
                    itemList.addItem(new ListItem2("Bỏ trang điểm",
                            blank.image, -1, true));
                    
                    for (int i=0; i<worn.size(); i++) {
                        ChannelInfo r = (ChannelInfo) worn.elementAt(i);
                        ChannelInfo r1 = Registry.getInstance().findChannel(r.getId());
                        int id = r1.getId();
                        ChannelInfo channel = Registry.getInstance().findChannel(id);

                        // Pick the sprite for the item's kind; gender 1 uses the first sprite set
                        int gender = GameSession.instance.gender;
                        // Kinds other than ao, toc, quan, kinh and rau fall back to the blank
                        // tile; trousers use the first image of their array, and glasses and beard
                        // have no gender variant.
                        Image img = ((channel.getName().equals("ao"))
                                ? ((gender == 1) ? AvatarSprites.getFemaleShirt(channel.getImageId())
                                : AvatarSprites.getMaleShirt(channel.getImageId()))
                                : (channel.getName().equals("toc"))
                                ? ((gender == 1) ? AvatarSprites.getFemaleHair(channel.getImageId())
                                : AvatarSprites.getMaleHair(channel.getImageId()))
                                : (channel.getName().equals("quan"))
                                ? ((gender == 1) ? AvatarSprites.getFemaleTrousers(channel.getImageId())[0]
                                : AvatarSprites.getMaleTrousers(channel.getImageId())[0])
                                : (channel.getName().equals("kinh"))
                                ? AvatarSprites.getGlasses(channel.getImageId())
                                : (channel.getName().equals("rau"))
                                ? AvatarSprites.getBeardPart(channel.getImageId())
                                : blank).image;

                        // The row id is the registry id, which onPopupResult passes to applyItem
                        // and stores in selected.
                        itemList.addItem(new ListItem2("" + r.getDescription(), img, r1.getId(), true));
                    }
                } else { // Request the list of worn items
                    setModal(true);
                    NetworkService.instance.requestCharacterInfo();
                }
            }
            
            itemList.resetScroll();
            itemList.layout();
            itemList.activate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean handleMessage(Message2 msg) {
        // Every message ends the modal state, including the reply to the worn-items request.
        setModal(false);

        switch (msg.getCode()) {
            case 38:
                showMessage(((Reply) msg.getData()).getStrings().elementAt(0).toString());
                return true;
            case 65535:
                showMessage(null);
                break;
            case 275: {
                // The first parameter is taken as the worn-item vector; rebuilding with
                // onSelect(0) sets mode to 0 whichever tab was showing.
                worn = (Vector)msg.getParams()[0];
                onSelect(0);
                break;
            }
        }
        return false;
    }
}
