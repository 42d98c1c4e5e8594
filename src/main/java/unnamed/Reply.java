/*
 * The all-purpose body of many packets. Ints and strings collect in order through the chaining add
 * methods, writeTo emits them, and parse rebuilds a Reply from bytes.
 */
package unnamed;

import java.util.Vector;

/** The generic body of requests and replies: field 1 repeated int32, field 2 repeated string. */
public final class Reply extends ProtoMessage {
    private final Vector ints = new Vector();
    private final Vector strings = new Vector();

    public final Vector getInts() {
        return ints;
    }

    public final Vector getStrings() {
        return strings;
    }

    /**
     * Returns this so calls chain, as in new Reply().addInt(5).addString("x").
     */
    public final Reply addInt(int value) {
        ints.addElement(new Integer(value));
        return this;
    }

    public final Reply addString(String value) {
        strings.addElement(value);
        return this;
    }

    public final int getSerializedSize() {
        return toByteArray().length;
    }

    public final void writeTo(CodedOutput out) {
        // Ints are written before strings. Each list keeps its own order, so a round trip through
        // parse preserves both lists.
        out.writeRepeated(1, 2, ints);
        out.writeRepeated(2, 1, strings);
    }

    public static Reply parse(byte[] body) {
        Reply r = new Reply();
        CodedInput in = new CodedInput(body);
        for (int f; (f = in.readFieldNumber()) != 0;) {
            // Each field-1 or field-2 entry is appended, so repeated fields accumulate. Unknown
            // field numbers are skipped.
            if (f == 1) r.addInt(in.readInt32());
            else if (f == 2) r.addString(in.readString());
            else in.skipField();
        }
        return r;
    }
}
