/*
 * Holds the start-up catalogue in one lazily created shared instance. findChannel searches the
 * channel list, and buildAvatar dresses a new avatar label from a list of item ids.
 */
package unnamed;

import java.util.Vector;

/** The catalogue loaded at start: avatar item channels (ChannelInfo) and shop items (ServerInfo). */
public final class Registry {
    private static Registry instance;
    public Vector channels = new Vector();
    public Vector items = new Vector();

    public static Registry getInstance() {
        if (instance == null) {
            instance = new Registry();
        }
        return instance;
    }

    public final void setChannels(Vector channels) {
        // The given Vector replaces the list itself, so later changes made by the caller show
        // here.
        this.channels = channels;
    }

    public final Vector getChannels() {
        return channels;
    }

    public final void setItems(Vector items) {
        this.items = items;
    }

    public final ChannelInfo findChannel(int id) {
        // A linear search that returns the first channel with a matching id, or null when none
        // matches. Every element must be a ChannelInfo for the cast to succeed.
        for (int i = 0; i < channels.size(); i++) {
            ChannelInfo channel = (ChannelInfo) channels.elementAt(i);
            if (channel.getId() == id) {
                return channel;
            }
        }
        return null;
    }

    /** An avatar of the given gender wearing the given item ids. */
    public static CharacterNameLabel buildAvatar(int gender, Vector itemIds) {
        CharacterNameLabel label = new CharacterNameLabel("", gender);
        // The label keeps the same Vector it was given, and each element must be an Integer.
        // applyItem is called once per id, in list order.
        label.options = itemIds;
        for (int i = 0; i < itemIds.size(); i++) {
            label.applyItem(((Integer) itemIds.elementAt(i)).intValue());
        }
        return label;
    }
}
