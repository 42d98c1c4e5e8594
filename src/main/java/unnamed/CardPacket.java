/*
 * Holds a list of nested records, written as repeated message field 1; parse rebuilds it by
 * decoding each field 1 through PlayerRecord.parse.
 */
package unnamed;

import java.util.Vector;

/** The contacts reply (server type 14): PlayerRecords, each with the list it belongs to. */
public final class CardPacket extends ProtoMessage {
    public Vector records = new Vector();

    public final Vector getRecords() {
        return records;
    }

    /**
     * Serialises the whole message just to count its bytes, so each call costs a full encoding.
     */
    public final int getSerializedSize() {
        return toByteArray().length;
    }

    public final void writeTo(CodedOutput out) {
        out.writeRepeated(1, 8, records);
    }

    public static CardPacket parse(byte[] body) {
        CardPacket p = new CardPacket();
        CodedInput in = new CodedInput(body);
        for (int f; (f = in.readFieldNumber()) != 0;) {
            if (f == 1) p.records.addElement(PlayerRecord.parse(in.readBytes()));
            else in.skipField();
        }
        return p;
    }
}
