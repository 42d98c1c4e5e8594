package unnamed;

import java.io.UnsupportedEncodingException;

/** Base of the generated proto2 messages: its encoded size and its fields written to a CodedOutput. */
public abstract class ProtoMessage {
    public abstract int getSerializedSize();

    public abstract void writeTo(CodedOutput output) throws UnsupportedEncodingException;

    /** The message's wire bytes. */
    public final byte[] toByteArray() {
        CodedOutput out = new CodedOutput();
        try {
            writeTo(out);
        } catch (UnsupportedEncodingException e) {
            // Rethrown unchecked so callers of toByteArray need not declare it. The message text
            // is kept.
            throw new IllegalArgumentException(e.toString());
        }
        return out.toByteArray();
    }
}
