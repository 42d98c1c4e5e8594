/*
 * Holds a list kind and its RoomEntry groups. parse appends each field 2 as a separately parsed
 * RoomEntry, in the order received, and skips unknown fields. writeTo writes kind and then every
 * entry.
 */
package unnamed;

import java.util.Vector;

/** Lists of people (server types 9, 317, 318): a kind (1 = named groups, 2 = one plain list) and RoomEntry groups. */
public final class ListPacket extends ProtoMessage {
    public int kind;
    public Vector entries = new Vector();

    public final int getKind() {
        return kind;
    }

    public final Vector getEntries() {
        return entries;
    }

    public final int getSerializedSize() {
        return toByteArray().length;
    }

    public final void writeTo(CodedOutput out) {
        out.writeInt32(1, kind);
        out.writeRepeated(2, 8, entries);
    }

    public static ListPacket parse(byte[] body) {
        ListPacket p = new ListPacket();
        CodedInput in = new CodedInput(body);
        for (int f; (f = in.readFieldNumber()) != 0;) {
            if (f == 1) p.kind = in.readInt32();
            else if (f == 2) p.entries.addElement(RoomEntry.parse(in.readBytes()));
            else in.skipField();
        }
        return p;
    }
}
