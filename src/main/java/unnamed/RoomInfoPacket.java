/*
 * Decodes and encodes a table description. parse fills the fields it finds and leaves the others
 * at their defaults, and writeTo writes them back in field order.
 */
package unnamed;

/** Table info (server type 210): name, seats, status (1 = active) and optional quiz settings (RoomOption). */
public final class RoomInfoPacket extends ProtoMessage {
    public String roomName = "";
    public int maxPlayers;
    public int status;
    /**
     * Stays null unless the input had field 4, so callers of getOption must allow for null.
     */
    public RoomOption option;

    public final String getRoomName() {
        return roomName;
    }

    public final int getMaxPlayers() {
        return maxPlayers;
    }

    public final int getStatus() {
        return status;
    }

    public final RoomOption getOption() {
        return option;
    }

    public final int getSerializedSize() {
        return toByteArray().length;
    }

    public final void writeTo(CodedOutput out) {
        out.writeString(1, roomName);
        out.writeInt32(2, maxPlayers);
        out.writeInt32(3, status);
        // option is written only when present, which matches parse leaving it null when field 4
        // was absent.
        if (option != null) out.writeMessage(4, option);
    }

    public static RoomInfoPacket parse(byte[] body) {
        RoomInfoPacket p = new RoomInfoPacket();
        CodedInput in = new CodedInput(body);
        for (int f; (f = in.readFieldNumber()) != 0;) {
            // A later occurrence of a field overwrites an earlier one. Unknown numbers go to
            // skipField rather than ending the loop.
            switch (f) {
                case 1: p.roomName = in.readString(); break;
                case 2: p.maxPlayers = in.readInt32(); break;
                case 3: p.status = in.readInt32(); break;
                case 4: p.option = RoomOption.parse(in.readBytes()); break;
                default: in.skipField();
            }
        }
        return p;
    }
}
