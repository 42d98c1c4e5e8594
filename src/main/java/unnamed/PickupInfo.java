/*
 * Encodes and decodes a map pickup as three int32 fields: 1 x, 2 y, 3 kind.
 */
package unnamed;

/** An item lying on a map: position and kind (0 koin, 3 egg, 4 slipper, 5 heart). */
public final class PickupInfo extends ProtoMessage {
    public int x;
    public int y;
    public int kind;

    public PickupInfo() {
    }

    public PickupInfo(int x, int y, int kind) {
        this.x = x;
        this.y = y;
        this.kind = kind;
    }

    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }

    public final int getKind() {
        return kind;
    }

    /**
     * The size is found by encoding the whole message and counting the bytes.
     */
    public final int getSerializedSize() {
        return toByteArray().length;
    }

    public final void writeTo(CodedOutput out) {
        out.writeInt32(1, x);
        out.writeInt32(2, y);
        out.writeInt32(3, kind);
    }

    public static PickupInfo parse(byte[] body) {
        PickupInfo p = new PickupInfo();
        CodedInput in = new CodedInput(body);
        // Reads until field number 0 ends the input. Unknown fields are skipped, and absent fields
        // stay 0.
        for (int f; (f = in.readFieldNumber()) != 0;) {
            if (f == 1) p.x = in.readInt32();
            else if (f == 2) p.y = in.readInt32();
            else if (f == 3) p.kind = in.readInt32();
            else in.skipField();
        }
        return p;
    }
}
