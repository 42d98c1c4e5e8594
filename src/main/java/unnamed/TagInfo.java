/*
 * Holds one pack record and moves it through a tagged-field wire format. writeTo always writes
 * field 1 and writes fields 2 and 3 only when they are non-null. parse reads fields until
 * readFieldNumber returns 0. getSerializedSize counts the bytes of a full toByteArray call.
 */
package unnamed;

/** An SMS top-up pack in the login reply: short code (id), keyword (name), koin (extra). */
public final class TagInfo extends ProtoMessage {
    public int id;
    public String name;
    public String extra;

    public TagInfo(int id, String name, String extra) {
        this.id = id;
        this.name = name;
        this.extra = extra;
    }

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getExtra() {
        return extra;
    }

    public final int getSerializedSize() {
        return toByteArray().length;
    }

    public final void writeTo(CodedOutput out) {
        out.writeInt32(1, id);
        if (name != null) out.writeString(2, name);
        if (extra != null) out.writeString(3, extra);
    }

    public static TagInfo parse(byte[] body) {
        // The id starts at 0 and both strings start as null, so a field missing from the body
        // keeps that value.
        TagInfo t = new TagInfo(0, null, null);
        CodedInput in = new CodedInput(body);
        for (int f; (f = in.readFieldNumber()) != 0;) {
            // Any field number other than 1, 2 or 3 is skipped, and the loop goes on to the next
            // field.
            if (f == 1) t.id = in.readInt32();
            else if (f == 2) t.name = in.readString();
            else if (f == 3) t.extra = in.readString();
            else in.skipField();
        }
        return t;
    }
}
