package unnamed;

import java.util.Vector;

/** The room state of a map (server type 250): the players there (PlayerRecord) and the items lying on the ground (PickupInfo). */
public final class RoomPayload extends ProtoMessage {
    public Vector players = new Vector();
    public Vector items = new Vector();

    public final Vector getPlayers() {
        return players;
    }

    public final Vector getItems() {
        return items;
    }

    public final int getSerializedSize() {
        return toByteArray().length;
    }

    public final void writeTo(CodedOutput out) {
        // Both lists are repeated sub-messages, written in list order.
        out.writeRepeated(1, 8, players);
        out.writeRepeated(2, 8, items);
    }

    public static RoomPayload parse(byte[] body) {
        RoomPayload p = new RoomPayload();
        CodedInput in = new CodedInput(body);
        for (int f; (f = in.readFieldNumber()) != 0;) {
            // Players and items append in wire order. Unknown fields are skipped.
            if (f == 1) p.players.addElement(PlayerRecord.parse(in.readBytes()));
            else if (f == 2) p.items.addElement(PickupInfo.parse(in.readBytes()));
            else in.skipField();
        }
        return p;
    }
}
