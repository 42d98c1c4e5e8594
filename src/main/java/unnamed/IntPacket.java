/*
 * Holds one int as field 1. parse reads fields until field number 0 and skips every other field. A
 * repeated field 1 keeps the last value, and an empty body gives 0.
 */
package unnamed;

/** A reply holding one number (field 1 int32). */
public final class IntPacket extends ProtoMessage {
    public int value;

    public IntPacket(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public final int getSerializedSize() {
        // Measures by serializing the whole message.
        return toByteArray().length;
    }

    public final void writeTo(CodedOutput out) {
        out.writeInt32(1, value);
    }

    public static IntPacket parse(byte[] body) {
        IntPacket p = new IntPacket(0);
        CodedInput in = new CodedInput(body);
        for (int f; (f = in.readFieldNumber()) != 0;) {
            if (f == 1) p.value = in.readInt32();
            else in.skipField();
        }
        return p;
    }
}
