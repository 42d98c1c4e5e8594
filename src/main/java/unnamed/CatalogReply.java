/*
 * Carries two lists of nested messages, written as repeated fields 1 and 2; parse appends each
 * occurrence to its own list, so the two fields may arrive interleaved in any order.
 */
package unnamed;

import java.util.Vector;

/** The initial data (server type 18): avatar item channels (ChannelData) and shop items (ItemData). */
public final class CatalogReply extends ProtoMessage {
    public Vector channels = new Vector();
    public Vector items = new Vector();

    public final Vector getChannels() {
        return channels;
    }

    public final Vector getItems() {
        return items;
    }

    public final int getSerializedSize() {
        return toByteArray().length;
    }

    public final void writeTo(CodedOutput out) {
        out.writeRepeated(1, 8, channels);
        out.writeRepeated(2, 8, items);
    }

    public static CatalogReply parse(byte[] body) {
        CatalogReply r = new CatalogReply();
        CodedInput in = new CodedInput(body);
        // The loop ends when readFieldNumber returns 0 at the end of the input; any other field
        // number is skipped by its wire type.
        for (int f; (f = in.readFieldNumber()) != 0;) {
            if (f == 1) r.channels.addElement(ChannelData.parse(in.readBytes()));
            else if (f == 2) r.items.addElement(ItemData.parse(in.readBytes()));
            else in.skipField();
        }
        return r;
    }
}
