package unnamed;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

/** Reads the server's frames (int type, int length, body) and decodes each body by its type. */
public final class MessageSource {
    private final DataInputStream in;

    public MessageSource(DataInputStream in) {
        this.in = in;
    }

    /** The next message, or null at the end of the stream; a body that does not decode gives type 64000. */
    public final Message nextMessage() throws IOException {
        int type;
        try {
            // Only an end of stream before a frame counts as the end; one inside the length or the
            // body is thrown as an IOException.
            type = in.readInt();
        } catch (EOFException e) {
            return null;
        }
        byte[] body = new byte[in.readInt()];
        in.readFully(body);
        // Decode failures of any type become a 64000 error message carrying the type, while read
        // errors still propagate.
        try {
            return new Message(type, decode(type, body));
        } catch (RuntimeException e) {
            return new Message(64000, new ErrorMessage("L\u1ed7i \u0111\u1ecdc d\u1eef li\u1ec7u server (" + type + ")"));
        }
    }

    /** The body of a message of the given type: the generic Reply unless the type has a message of its own. */
    public static Object decode(int type, byte[] body) {
        // Several types share one decoder; any type not listed falls back to the generic Reply.
        switch (type) {
            case 1:
                return ActionResult.parse(body);
            case 9:
            case 317:
            case 318:
                return ListPacket.parse(body);
            case 14:
                return CardPacket.parse(body);
            case 250:
                return RoomPayload.parse(body);
            case 18:
                return CatalogReply.parse(body);
            case 150:
                return ServerConfigReply.parse(body);
            case 210:
                return RoomInfoPacket.parse(body);
            case 51:
            case 62:
            case 214:
                return GamePayload.decode(body);
            case 36:
            case 68:
            case 211:
            case 303:
                return IntPacket.parse(body);
            case 11:
            case 67:
            case 73:
            case 74:
            case 151:
            case 260:
            case 268:
            // 64000 decodes as an ErrorMessage too, the same type nextMessage gives to a body that
            // failed.
            case 64000:
                return ErrorMessage.parse(body);
            default:
                return Reply.parse(body);
        }
    }
}
