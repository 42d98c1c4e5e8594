/*
 * Wraps one optional string, written as field 1 only when non-null and read back by parse, which
 * skips every other field.
 */
package unnamed;

/** A reply holding one text (field 1 string): an error, a notice or a user name. */
public final class ErrorMessage extends ProtoMessage {
    public String text;

    public ErrorMessage(String text) {
        this.text = text;
    }

    public final String getText() {
        return text;
    }

    public final int getSerializedSize() {
        return toByteArray().length;
    }

    public final void writeTo(CodedOutput out) {
        if (text != null) out.writeString(1, text);
    }

    public static ErrorMessage parse(byte[] body) {
        // Starts as null, so a body without field 1 yields a null text; a later field 1 replaces
        // an earlier one.
        ErrorMessage m = new ErrorMessage(null);
        CodedInput in = new CodedInput(body);
        for (int f; (f = in.readFieldNumber()) != 0;) {
            if (f == 1) m.text = in.readString();
            else in.skipField();
        }
        return m;
    }
}
