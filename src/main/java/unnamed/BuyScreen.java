package unnamed;

import java.util.Vector;

import net.norvovo.NetworkService;

/** A map screen whose shop menu sells avatar items: fire on an item asks, then buys it (reply 251). */
public abstract class BuyScreen extends ChatShopScreen {
    private int selectedAvatar;

    public final void askBuyAvatar(int id) {
        selectedAvatar = id;
        showDialog("Bạn quyết định mua vật phẩm đã chọn?", "Có", "avatar_ok", "Không", "cmn_close");
    }

    public void onPopupResult(String action, Object[] args) {
        if ("avatar_ok".equals(action)) {
            clearPopup();
            setModal(true, 251);
            NetworkService.instance.buyAvatar(new int[]{selectedAvatar});
            return;
        }
        super.onPopupResult(action, args);
    }

    public boolean handleMessage(Message2 message) {
        if (message.getCode() != 251) {
            return super.handleMessage(message);
        }
        setModal(false);
        Reply reply = (Reply) message.getData();
        Vector numbers = reply.getInts();
        if (((Integer) numbers.elementAt(0)).intValue() == 1) {
            mapView.getSelf().selectItemAndReset(((Integer) numbers.elementAt(1)).intValue());
        }
        showMessage((String) reply.getStrings().elementAt(0));
        return false;
    }
}
