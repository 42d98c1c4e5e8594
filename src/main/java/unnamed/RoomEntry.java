/*
 * Encodes and decodes a named list of player records, with each record nested as its own message.
 */
package unnamed;

import java.util.Vector;

/** A named group of PlayerRecords inside a ListPacket. */
public final class RoomEntry extends ProtoMessage {
    /**
     * The name defaults to an empty string, so it holds a value for writeTo even when the input
     * had no field 1.
     */
    public String name = "";
    public Vector records = new Vector();

    public final String getName() {
        return name;
    }

    public final Vector getRecords() {
        return records;
    }

    public final int getSerializedSize() {
        return toByteArray().length;
    }

    public final void writeTo(CodedOutput out) {
        out.writeString(1, name);
        out.writeRepeated(2, 8, records);
    }

    public static RoomEntry parse(byte[] body) {
        RoomEntry e = new RoomEntry();
        CodedInput in = new CodedInput(body);
        for (int f; (f = in.readFieldNumber()) != 0;) {
            if (f == 1) e.name = in.readString();
            else if (f == 2) e.records.addElement(PlayerRecord.parse(in.readBytes()));
            else in.skipField();
        }
        return e;
    }
}
