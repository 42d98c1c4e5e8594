package net.norvovo;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import dalnerel.controller.AppController;
import unnamed.ChannelInfo;
import unnamed.Registry;
import unnamed.ServerInfo;
import unnamed.PrivateRoomScreen;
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
import unnamed.ActionItem;
import unnamed.PopupMenu;
import unnamed.OptionStrip;
import unnamed.Option;
import unnamed.Random;
import unnamed.Renderable;
import unnamed.KeyHandler;
import unnamed.Message2;
import unnamed.CharacterNameLabel;

/*
 * mode = 0: Xem trang điểm
 * mode = 1: Xem vật phẩm
 */
public final class OutfitScreen extends BaseScreen implements Renderable, KeyHandler, ValueListener {
    private ListPanel menu3;
    private OptionStrip tabs = null;
    private Vector items;
    private Vector worn;

    private Vector selected = new Vector();
    private Vector original = new Vector();

    private PlayerSprite avatar;

    private int mode = 0;

    public OutfitScreen(Vector vatpham) {
        avatar = new PlayerSprite(0, 10, 10, Session.current.getAppearance(), false);

        selected = new Vector();
        original = new Vector();

        // Lưu lại những đồ mặc ban đầu
        selected = avatar.outfit.itemIds;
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
        curY += tabs.getHeight() + Assets.font.height;

        /*
         * List
         */
        menu3 = new ListPanel(curY, AppController.height - curY - Assets.footerHeight, this);

        PopupMenu rmenu = new PopupMenu();
        rmenu.add(new ActionItem(1, "Đổi mật khẩu"));
        openScreen(rmenu);

        removeItem(new ActionCommand(0, "Quay lại"));
        super.addListener(this);
        setTitle("Bản thân");
        tabs.activate();
    }

    public void onEnter() {
        Session.current.client.register(this);
    }

    public void onExit() {
        Session.current.client.removeHandler(this);
    }

    public void paintContent(GraphicsContext g)
    {
        /*
         * Avatar
         */
        int h = AppController.width - 50 - 10 - 3;
        int y = 50 - AppController.getFont().getHeight();

        // Background of avatar
        g.setColor(0x444645);
        g.drawRect(3, 28, 45, 45);
        g.setColor(0x000000);
        g.fillRect(4, 29, 43, 43);

        g.setColor(0x990000);
        AppController.drawFrame(g, 60, y - 2, h, 20);
        g.setColor(0x330001);
        g.fillRoundRect(61, y - 1, h - 2, 18, 2, 2);

        AppController.getFont().drawString(g, Session.current.userName, 65, y);
        AppController.getSmallFont().drawString(g, Random.format(Session.current.kind, true), 60, y + 20 + 1);
        avatar.paint(g, -17, -60);

        /*
         * Tabs
         */
        tabs.paint(g);

        /*
         * Menu
         */
        menu3.paint(g);
    }

    public boolean handleKey(int key)
    {
        if (super.handleKey(key))   // Super returns true if it captured key input
            return true;

        tabs.handleKey(key);

        /*
         * Menu
         */
        if (menu3.handleKey(key)) {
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
                if (parent instanceof PrivateRoomScreen) {
                    // Cap nhat thay do
                    ListItem2 item = (ListItem2)args[0];

                    /*
                     * Bỏ râu và kính
                     */
                    if (item.getItemId() == -1) {
                        avatar.outfit.parts.beard = null;
                        avatar.outfit.parts.glasses = null;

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
                    avatar.outfit.selectItem(item.getItemId());

                    int itemId = item.getItemId();

                    /*
                     * Thay món cùng loại trong danh sách đã chọn, hoặc thêm mới
                     */
                    ChannelInfo cng = Registry.getInstance().findChannel(itemId);
                    boolean isNew = true;
                    for (int i=0; i<selected.size(); i++) {
                        ChannelInfo r = (ChannelInfo) Registry.getInstance().findChannel(Integer.parseInt(selected.elementAt(i).toString()));
                        if (r.getName().equals(cng.getName())) {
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
            Session.current.client.setOutfitChange(selected);
            dalnerel.controller.GameLoop.instance.getScreens().setScreen(parent);
        } else if(action.equals("no_change")) {
            for (int i=0; i<original.size(); i++)
                avatar.outfit.selectItem(Integer.parseInt(original.elementAt(i).toString()));
            dalnerel.controller.GameLoop.instance.getScreens().setScreen(parent);
        } else {
            super.onPopupResult(action, args);
        }
    }

    public void update(int elapsed) {
        super.update(elapsed);
        menu3.update(elapsed);
    }

    public void onValue(ValueHolder obj) {
        super.onValue(obj);

        if (obj.getValue() instanceof ActionCommand) {
            switch (((ActionCommand)obj.getValue()).getId()) {
                case 0:
                        avatar.outfit.changed = true;

                        /*
                         * Kiểm tra xem người dùng có muốn thay đổi trang phục
                         * nếu ở nhà riêng
                         */
                        if (parent instanceof PrivateRoomScreen) {
                            showDialog("Bạn quyết định thay đổi quần áo ?", "Có",
                                    "ok_change", "Không", "no_change");
                        } else {
                            dalnerel.controller.GameLoop.instance.getScreens().setScreen(parent);
                        }
                        break;
            }
        } else if (obj.getValue() instanceof ActionItem) {
            switch (((ActionItem)obj.getValue()).getId()) {
                case 1: dalnerel.controller.GameLoop.instance.getScreens().setScreen(new ChangePasswordScreen(this));
                        break;
                case 2: /*
                         * Save the changes only inside the private room
                         */
                        if (parent instanceof PrivateRoomScreen) {
                            Session.current.client.setOutfitChange(selected);
                        } else {
                            showMessage("Bạn phải vào nhà riêng để thay đổi đồ");
                        }
                        break;
                case 3: /*
                         * Reset to the default outfit
                         */
                        if (parent instanceof PrivateRoomScreen) {
                            avatar.outfit = new CharacterNameLabel(Session.current.userName, Session.current.gender);
                            avatar.outfit.itemIds = new Vector();
                            Session.current.setAppearance(avatar.outfit);
                            selected.removeAllElements();
                        } else {
                            showMessage("Bạn phải vào nhà riêng để thay đổi đồ");
                        }
                        break;
            }
        }
    }

    public void onTabChanged(int mode) {
        this.mode = mode;

        try {
            menu3.clearItems();

            /*
             * Xem vật phẩm
             */
            if (mode == 1) {
                openScreen((PopupMenu)null);
                PopupMenu m = new PopupMenu();
                m.add(new ActionItem(1, "Đổi mật khẩu"));
                openScreen(m);

                for (int i=0; i<items.size(); i++) {
                    ServerInfo item = (ServerInfo) items.elementAt(i);

                    menu3.addItem(new ListItem2("x " + item.getName(),
                            ShopScreen.getIcon(item.getId()), i, true));
                }
            } else if (mode == 0) {
                if (worn != null) {
                    openScreen((PopupMenu)null);
                    PopupMenu m = new PopupMenu();
                    m.add(new ActionItem(3, "Quần áo mặc định"));
                    m.add(new ActionItem(2, "Thay đổi quần áo"));
                    openScreen(m);

                    menu3.addItem(new ListItem2("Bỏ trang điểm",
                            AvatarSprites.blank.image, -1, true));
                    
                    for (int i=0; i<worn.size(); i++) {
                        ChannelInfo r = (ChannelInfo) worn.elementAt(i);
                        ChannelInfo r1 = Registry.getInstance().findChannel(r.getStartId());
                        int id = r1.getStartId();
                        ChannelInfo cng = Registry.getInstance().findChannel(id);

                        // Pick the sprite for the item's kind; gender 1 uses the first sprite set
                        int flags = Session.current.gender;
                        Image img = ((cng.getName().equals("ao"))
                                ? ((flags == 1) ? AvatarSprites.maleShirt(cng.getEndId())
                                : AvatarSprites.femaleShirt(cng.getEndId()))
                                : (cng.getName().equals("toc"))
                                ? ((flags == 1) ? AvatarSprites.maleHair(cng.getEndId())
                                : AvatarSprites.femaleHair(cng.getEndId()))
                                : (cng.getName().equals("quan"))
                                ? ((flags == 1) ? AvatarSprites.malePants(cng.getEndId())[0]
                                : AvatarSprites.femalePants(cng.getEndId())[0])
                                : (cng.getName().equals("kinh"))
                                ? AvatarSprites.glasses(cng.getEndId())
                                : (cng.getName().equals("rau"))
                                ? AvatarSprites.beard(cng.getEndId())
                                : AvatarSprites.blank).image;

                        menu3.addItem(new ListItem2("" + r.getDescription(), img, r1.getStartId(), true));
                    }
                } else { // Request the list of worn items
                    setModal(true);
                    Session.current.client.requestCharacterInfo();
                }
            }
            
            menu3.resetScroll();
            menu3.layout();
            menu3.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean handleMessage(Message2 msg) {
        setModal(false);

        switch (msg.getCode()) {
            case 38:
                showMessage(msg.getData()[0].toString());
                return true;
            case 65535:
                showMessage(null);
                break;
            case 275: {
                worn = (Vector)msg.getData()[0];
                onTabChanged(0);
                break;
            }
        }
        return false;
    }
}
