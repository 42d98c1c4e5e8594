/*
 * Carries the profile part of the login reply and converts it to and from wire bytes. parse reads
 * fields by number, and writeTo writes them back in field order.
 */
package unnamed;

/** The player's profile inside the login reply: nickname, gender and worn item ids (Reply ints). */
public final class ProfileMessage extends ProtoMessage {
    public String nickname;
    public int gender;
    public Reply data = new Reply();

    public final String getNickname() {
        return nickname;
    }

    public final int getGender() {
        return gender;
    }

    public final Reply getData() {
        return data;
    }

    /**
     * The size comes from encoding the whole message and counting the bytes, so each call does a
     * full encode.
     */
    public final int getSerializedSize() {
        return toByteArray().length;
    }

    public final void writeTo(CodedOutput out) {
        // A null nickname is left out of the output, while gender and data are always written.
        if (nickname != null) out.writeString(1, nickname);
        out.writeInt32(2, gender);
        out.writeMessage(3, data);
    }

    public static ProfileMessage parse(byte[] body) {
        ProfileMessage m = new ProfileMessage();
        CodedInput in = new CodedInput(body);
        // Fields are read until readFieldNumber gives 0. Numbers other than 1 to 3 are skipped,
        // and a repeated number overwrites the earlier value.
        for (int f; (f = in.readFieldNumber()) != 0;) {
            if (f == 1) m.nickname = in.readString();
            else if (f == 2) m.gender = in.readInt32();
            else if (f == 3) m.data = Reply.parse(in.readBytes());
            else in.skipField();
        }
        return m;
    }
}
