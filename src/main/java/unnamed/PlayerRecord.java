/*
 * Holds one person's list record and converts it to and from a tagged binary form with fields 1 to
 * 14. writeTo emits every field, defaults included. parse fills only the fields present, so the
 * initial values stand for absent ones. Field 7 is a nested Reply holding the avatar values.
 */
package unnamed;

/**
 * A person in a list: name, kind, position, level, avatar (gender, values = item ids),
 * the contact list it belongs to (0, 1, 2), a hidden flag, and an optional bet (betAmount -1 = none).
 */
public final class PlayerRecord extends ProtoMessage {
    public String name = "";
    public int kind;
    public int x;
    public int y;
    public int level;
    public int gender;
    /**
     * Starts as an empty Reply, so a record with no field 7 still has non-null values.
     */
    public Reply values = new Reply();
    public int listIndex;
    public int hiddenFlag;
    public String betterName = "";
    public int betType;
    public int betMin;
    public int betMax;
    /**
     * -1 stands for "no bet" when field 14 is absent from the input.
     */
    public int betAmount = -1;

    public final String getName() {
        return name;
    }

    public final int getKind() {
        return kind;
    }

    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }

    public final int getLevel() {
        return level;
    }

    public final int getGender() {
        return gender;
    }

    public final Reply getValues() {
        return values;
    }

    public final int getListIndex() {
        return listIndex;
    }

    public final int getHiddenFlag() {
        return hiddenFlag;
    }

    public final String getBetterName() {
        return betterName;
    }

    public final int getBetType() {
        return betType;
    }

    public final int getBetMin() {
        return betMin;
    }

    public final int getBetMax() {
        return betMax;
    }

    public final int getBetAmount() {
        return betAmount;
    }

    public final int getSerializedSize() {
        // Found by encoding the whole record, so each call repeats a full serialization.
        return toByteArray().length;
    }

    public final void writeTo(CodedOutput out) {
        // Every field is written, including an empty name and the -1 bet default, so a parsed
        // record round-trips unchanged.
        out.writeString(1, name);
        out.writeInt32(2, kind);
        out.writeInt32(3, x);
        out.writeInt32(4, y);
        out.writeInt32(5, level);
        out.writeInt32(6, gender);
        out.writeMessage(7, values);
        out.writeInt32(8, listIndex);
        out.writeInt32(9, hiddenFlag);
        out.writeString(10, betterName);
        out.writeInt32(11, betType);
        out.writeInt32(12, betMin);
        out.writeInt32(13, betMax);
        out.writeInt32(14, betAmount);
    }

    public static PlayerRecord parse(byte[] body) {
        PlayerRecord r = new PlayerRecord();
        CodedInput in = new CodedInput(body);
        // Field number 0 marks the end of the input. An unknown field number is skipped, so newer
        // fields do not break parsing.
        for (int f; (f = in.readFieldNumber()) != 0;) {
            switch (f) {
                case 1: r.name = in.readString(); break;
                case 2: r.kind = in.readInt32(); break;
                case 3: r.x = in.readInt32(); break;
                case 4: r.y = in.readInt32(); break;
                case 5: r.level = in.readInt32(); break;
                case 6: r.gender = in.readInt32(); break;
                // Field 7 arrives as a length-delimited byte block and is parsed separately as a
                // Reply.
                case 7: r.values = Reply.parse(in.readBytes()); break;
                case 8: r.listIndex = in.readInt32(); break;
                case 9: r.hiddenFlag = in.readInt32(); break;
                case 10: r.betterName = in.readString(); break;
                case 11: r.betType = in.readInt32(); break;
                case 12: r.betMin = in.readInt32(); break;
                case 13: r.betMax = in.readInt32(); break;
                case 14: r.betAmount = in.readInt32(); break;
                // Each case ends with break, so only the matching field is read for each tag.
                default: in.skipField();
            }
        }
        return r;
    }
}
