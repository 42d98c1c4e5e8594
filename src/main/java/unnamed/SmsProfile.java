/*
 * Describes one SMS service and converts it to and from wire fields 1 to 3.
 */
package unnamed;

/** An SMS service: the keyword that starts the text (number), the short code it goes to, the reward text. */
public final class SmsProfile extends ProtoMessage {
    /**
     * The text fields default to empty strings, so their getters return a value when those fields
     * are absent from the input.
     */
    public String number = "";
    public int code;
    public String reward = "";

    public final String getNumber() {
        return number;
    }

    public final int getCode() {
        return code;
    }

    public final String getReward() {
        return reward;
    }

    public final int getSerializedSize() {
        return toByteArray().length;
    }

    public final void writeTo(CodedOutput out) {
        // All three fields are always written, even when they are empty or zero.
        out.writeString(1, number);
        out.writeInt32(2, code);
        out.writeString(3, reward);
    }

    public static SmsProfile parse(byte[] body) {
        SmsProfile p = new SmsProfile();
        CodedInput in = new CodedInput(body);
        // Unknown field numbers are skipped, and a repeated field keeps its last value.
        for (int f; (f = in.readFieldNumber()) != 0;) {
            if (f == 1) p.number = in.readString();
            else if (f == 2) p.code = in.readInt32();
            else if (f == 3) p.reward = in.readString();
            else in.skipField();
        }
        return p;
    }
}
