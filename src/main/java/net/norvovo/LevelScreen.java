/*
 * Shows a profile: a user row, one tab per entry of profile.stats, and a list with the chosen
 * entry's level, wins, losses and next-level text. The constructor stacks these three parts down
 * the screen and ends by notifying the tab listener, which is this screen, so onSelect fills the
 * list. Network messages reach it only between onEnter and onExit. The soft key returns to the
 * parent, and the menu opens ChangePasswordScreen.
 */
package net.norvovo;

import dalnerel.controller.AppController;
import unnamed.BaseScreen;
import unnamed.Counters;
import unnamed.GraphicsContext;
import unnamed.ActionCommand;
import unnamed.ActionCommand2;
import unnamed.PopupMenu;
import unnamed.ListItem2;
import unnamed.ListPanel;
import unnamed.Item;
import unnamed.KeyHandler;
import unnamed.Message2;
import unnamed.Assets;
import unnamed.Option;
import unnamed.OptionStrip;
import unnamed.UserRow;
import unnamed.ValueHolder;
import unnamed.ValueListener;
import unnamed.Renderable;
import unnamed.TextPanelItem;
import unnamed.Reply;

public final class LevelScreen extends BaseScreen implements Renderable, KeyHandler, ValueListener {
    private ListPanel statsList;

    private Item profile = null;

    private OptionStrip tabs = null;
    private UserRow info;

    public LevelScreen(Item profile) {
        this.profile = profile;

        // Tab ids are stats indices, so onSelect(index) reads the same Counters entry back from
        // profile.stats.
        Option[] options = new Option[profile.stats.size()];
        for (int i=0; i<profile.stats.size(); i++) {
            Counters r = (Counters)profile.stats.elementAt(i);
            options[i] = new Option(i, r.getLabel());
        }

        // Layout accumulates in curY: a title height of 20 puts the row at 22, a 30-pixel row puts
        // the tabs at 52, and the list starts below the tabs plus one font line.
        int curY = Assets.titleHeight + 2;

        /*
         * Basic info
         */
        info = new UserRow(profile.avatar, profile.getName(), profile.getKind());
        // The profile's kind is copied into the session's money value, which OutfitScreen later
        // paints under the user name.
        GameSession.instance.money = profile.getKind();
        info.layout();
        info.setY(curY);

        /*
         * Level tabs
         */
        curY+=info.getHeight();
        tabs = new OptionStrip(curY, options, this);
        curY += tabs.getRowSpan() + AppController.getFont().getHeight();

        /*
         * List
         */
        statsList = new ListPanel(curY, AppController.screenHeight - curY - Assets.footerHeight, this);

        PopupMenu rmenu = new PopupMenu();
        rmenu.addCommand(new ActionCommand2(1, "Đổi mật khẩu"));
        setMenu(rmenu);

        setRightCommand(new ActionCommand(0, "Quay lại"));
        super.addListener(this);
        setTitle("Bản thân");
        // This must come after statsList is created, because onSelect writes into it.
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
        info.paint(g, false);

        tabs.draw(g);
        statsList.paint(g);
    }

    public boolean handleKey(int key)
    {
        if (super.handleKey(key))
            return true;

        // The tab strip sees every key the base screen did not take, and its result is ignored, so
        // the same key can also reach the list.
        tabs.handleKey(key);
        if (statsList.handleKey(key)) {
            return true;
        }

        return false;
    }

    public void update(int elapsed) {
        super.update(elapsed);
        statsList.update(elapsed);
    }

    public void onValue(ValueHolder obj) {
        super.onValue(obj);

        if (obj.getValue() instanceof ActionCommand) {
            switch (((ActionCommand)obj.getValue()).getId()) {
                case 0:
                    dalnerel.controller.GameLoop.instance.getScreens().setPending(parent);
                    break;
            }
        } else if (obj.getValue() instanceof ActionCommand2) {
            switch (((ActionCommand2)obj.getValue()).getId()) {
                case 1: dalnerel.controller.GameLoop.instance.getScreens().setPending(new ChangePasswordScreen(this));
                        break;
            }
        }
    }

    public void onSelect(int index) {
        try {
            // The list is rebuilt from scratch for each tab; a bad index or a non-Counters element
            // throws, is printed and leaves the list cleared.
            statsList.clearItems();

            Counters r = (Counters)this.profile.stats.elementAt(index);
            statsList.addItem(new ListItem2("Level: " + r.getLevel(),  Assets.levelIcon, 1));
            statsList.addItem(new ListItem2("Thắng: " + r.getWins() , Assets.winIcon, 2));
            statsList.addItem(new ListItem2("Thua: " + r.getLosses(), Assets.loseIcon, 3));

            statsList.addItem(new TextPanelItem("Level tiếp:", r.getNext()));

            statsList.resetScroll();
            statsList.layout();
            statsList.activate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean handleMessage(Message2 msg) {
        // Every incoming message clears the modal state, even codes not handled here.
        setModal(false);

        switch (msg.getCode()) {
            case 38:
                showMessage(((Reply) msg.getData()).getStrings().elementAt(0).toString());
                return true;
            // Code 65535 calls showMessage(null) and falls through to return false, unlike code
            // 38, which reports the message as handled.
            case 65535:
                showMessage(null);
                break;
        }
        return false;
    }
}
