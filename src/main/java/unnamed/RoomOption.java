/*
 * Holds a table's settings, with its player list nested as a Reply, written and read with field
 * numbers 1 to 3.
 */
package unnamed;

/** Settings of a table: type, display name and the players (Reply: ints = 1-based slots, strings = names). */
public final class RoomOption extends ProtoMessage {
    public int type;
    public String displayName = "";
    /**
     * Starts as an empty Reply, so getPlayerData returns an object even when field 3 is missing
     * from the input.
     */
    public Reply playerData = new Reply();

    public final int getType() {
        return type;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final Reply getPlayerData() {
        return playerData;
    }

    public final int getSerializedSize() {
        return toByteArray().length;
    }

    public final void writeTo(CodedOutput out) {
        out.writeInt32(1, type);
        out.writeString(2, displayName);
        out.writeMessage(3, playerData);
    }

    public static RoomOption parse(byte[] body) {
        RoomOption o = new RoomOption();
        CodedInput in = new CodedInput(body);
        for (int f; (f = in.readFieldNumber()) != 0;) {
            // An absent field keeps its default: type 0, an empty name and an empty Reply.
            if (f == 1) o.type = in.readInt32();
            else if (f == 2) o.displayName = in.readString();
            else if (f == 3) o.playerData = Reply.parse(in.readBytes());
            else in.skipField();
        }
        return o;
    }
}
