/*
 * Registers as a network handler while shown, stays modal from the friend request until the code
 * 31 message arrives, then fills its rows.
 */
package unnamed;

import net.norvovo.NetworkService;

/** The friends list that fetches itself: requestFriends() on entering, filled by reply 31. */
public final class FriendsScreen extends CardListScreen implements Renderable {

    public final void onEnter() {
        NetworkService.instance.addHandler(this);
        setModal(true);
        NetworkService.instance.requestFriends();
    }

    public final void onExit() {
        NetworkService.instance.removeHandler(this);
    }

    public final boolean handleMessage(Message2 msg) {
        if (msg.getCode() == 31) {
            setModal(false);
            setList((ListHolder) msg.getParams()[0]);
        }
        // Returns false in every case, including after handling code 31.
        return false;
    }
}
