// Part of the stand-in game server (see GameServer): the shop, owned items, outfits, top-up, rankings and horoscope.
package server;

import java.io.IOException;

import unnamed.CatalogReply;
import unnamed.ChannelData;
import unnamed.ItemData;
import unnamed.Reply;

final class Shop implements Handler {
    private final GameServer server;

    Shop(GameServer server) {
        this.server = server;
    }

    public boolean handle(Client client, int type, Reply request) throws IOException {
        return false;
    }

    public void left(Client client) {
    }

    /** The shop: its channels and the items on sale. */
    static CatalogReply catalog() {
        CatalogReply catalog = new CatalogReply();
        catalog.channels.addElement(new ChannelData(1, "Trang ph\u1ee5c", 1, 0, 0, "Qu\u1ea7n \u00e1o", 0));
        catalog.channels.addElement(new ChannelData(2, "T\u00f3c", 2, 0, 0, "Ki\u1ec3u t\u00f3c", 0));
        for (int i = 0; i < 4; i++) {
            ItemData item = new ItemData(100 + i, "V\u1eadt ph\u1ea9m " + (i + 1), 0, 0, "", 0, 0);
            item.price = 500 * (i + 1);
            item.quantity = 1;
            item.description = "\u0110\u1ed3 trong c\u1eeda h\u00e0ng";
            item.imageId = i;
            catalog.items.addElement(item);
        }
        return catalog;
    }
}
