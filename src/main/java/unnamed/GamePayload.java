package unnamed;

import java.util.Vector;

/**
 * Body of the game-table messages (lobby, tables, table state, turns, results): field 1 repeated int32,
 * field 2 repeated string (laid out as in Reply), field 3 repeated PlayerInfo, field 4 repeated PlayerSummary.
 */
public final class GamePayload extends ProtoMessage {
    private final Vector ints;
    private final Vector strings;
    private final Vector players;
    private final Vector summaries;

    public GamePayload(Vector ints, Vector strings, Vector players, Vector summaries) {
        // Null vectors become empty ones, so the getters never return null.
        this.ints = ints == null ? new Vector() : ints;
        this.strings = strings == null ? new Vector() : strings;
        this.players = players == null ? new Vector() : players;
        this.summaries = summaries == null ? new Vector() : summaries;
    }

    /** Vector of Integer. */
    public Vector getInts() {
        return ints;
    }

    /** Vector of String. */
    public Vector getStrings() {
        return strings;
    }

    /** Vector of PlayerInfo. */
    public Vector getPlayers() {
        return players;
    }

    /** Vector of PlayerSummary. */
    public Vector getSummaries() {
        return summaries;
    }

    public int getSerializedSize() {
        // The type codes must match those in writeTo: 2 for int32, 1 for string, 8 for message.
        // Otherwise the reported size and the written bytes differ.
        return LayeredSprite.sizeOfRepeated(1, 2, ints) + LayeredSprite.sizeOfRepeated(2, 1, strings)
                + LayeredSprite.sizeOfRepeated(3, 8, players) + LayeredSprite.sizeOfRepeated(4, 8, summaries);
    }

    public void writeTo(CodedOutput output) {
        output.writeRepeated(1, 2, ints);
        output.writeRepeated(2, 1, strings);
        output.writeRepeated(3, 8, players);
        output.writeRepeated(4, 8, summaries);
    }

    /** The server's side: the message of a builder's values (what decodePlayerInfo reads back). */
    public static PlayerInfo player(PlayerInfoBuilder b) {
        return new PlayerInfo(b);
    }

    /** The server's side: the message of a builder's values (what decodePlayerSummary reads back). */
    public static PlayerSummary summary(PlayerSummaryBuilder b) {
        return new PlayerSummary(b);
    }

    /** Decodes the body; unknown fields are skipped, bad bytes throw IllegalArgumentException. */
    public static GamePayload decode(byte[] body) {
        GamePayload p = new GamePayload(null, null, null, null);
        CodedInput in = new CodedInput(body);
        int field;
        while ((field = in.readFieldNumber()) != 0) {
            // Field 1 is taken only as a plain varint. Any other wire type for field 1, such as a
            // packed list, is skipped, so those ints are lost.
            if (field == 1 && in.getWireType() == 0) {
                p.ints.addElement(new Integer(in.readInt32()));
            } else if (field == 2) {
                // Fields 2 to 4 are read as length-delimited without checking the wire type, so a
                // varint there misreads its value as a length.
                p.strings.addElement(in.readString());
            } else if (field == 3) {
                p.players.addElement(decodePlayerInfo(in.readBytes()));
            } else if (field == 4) {
                p.summaries.addElement(decodePlayerSummary(in.readBytes()));
            } else {
                in.skipField();
            }
        }
        return p;
    }

    public static PlayerInfo decodePlayerInfo(byte[] body) {
        CodedInput in = new CodedInput(body);
        // Fields PlayerInfo.readField does not claim are skipped, so a newer server can add
        // fields.
        PlayerInfoBuilder b = PlayerInfo.newBuilder();
        int field;
        while ((field = in.readFieldNumber()) != 0) {
            if (!PlayerInfo.readField(in, b, field)) {
                in.skipField();
            }
        }
        // A missing required field turns into IllegalArgumentException. Callers then handle a
        // single failure type, the same one CodedInput throws for bad bytes.
        try {
            return new PlayerInfo(b);
        } catch (RequiredFieldException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    public static PlayerSummary decodePlayerSummary(byte[] body) {
        CodedInput in = new CodedInput(body);
        PlayerSummaryBuilder b = PlayerSummary.newBuilder();
        int field;
        while ((field = in.readFieldNumber()) != 0) {
            if (!PlayerSummary.readField(in, b, field)) {
                in.skipField();
            }
        }
        try {
            return new PlayerSummary(b);
        } catch (RequiredFieldException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }
}
