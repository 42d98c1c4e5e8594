/*
 * Message summarising one player: a username, two required ints, several optional ints and a card
 * list, built from a PlayerSummaryBuilder. Construction fails unless username, balance and money
 * were set; everything else is copied along with its flags. getSerializedSize and writeTo cover
 * fields 1 to 8 with matching order and conditions. readField maps each incoming tag onto the
 * builder, appending for the list and overwriting for singular fields.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class PlayerSummary extends ProtoMessage {
    static {
        // Class initialization runs ProtoInit.init() once, before any summary is built or decoded.
        ProtoInit.init();
    }

    /**
     * Construct a builder for creating messages of this type.
     */
    public static PlayerSummaryBuilder newBuilder() {
        // Public way to create a builder, whose own constructor is package-private.
        return new PlayerSummaryBuilder();
    }

    private final String username;
    private final int balance;
    private final int money;
    private final int point;
    /**
     * Each optional int carries a flag, because its value is 0 whenever it was never set.
     */
    private final boolean pointSet;
    private final Vector lstCardId;
    private final int position;
    private final boolean positionSet;
    private final int tlThoi;
    private final boolean tlThoiSet;
    private final int bigWinner;
    private final boolean bigWinnerSet;

    /**
     * Creates the message from the builder's values.
     */
    PlayerSummary(PlayerSummaryBuilder b) {
        // Check that only fields which can legally be absent are actually absent
        if (!(PlayerSummaryBuilder.isUsernameSet(b)
                && PlayerSummaryBuilder.isBalanceSet(b)
                && PlayerSummaryBuilder.isMoneySet(b)
        )) {
            // The text reports all three required flags, for example "username:true balance:false
            // money:true" when only balance is missing.
            throw new RequiredFieldException(
                    "Not all required fields were included (false = not included in message), "
                    + " username:"
                    + PlayerSummaryBuilder.isUsernameSet(b)
                    + " balance:"
                    + PlayerSummaryBuilder.isBalanceSet(b)
                    + " money:"
                    + PlayerSummaryBuilder.isMoneySet(b));
        }
        this.username = PlayerSummaryBuilder.getUsername(b);
        this.balance = PlayerSummaryBuilder.getBalance(b);
        this.money = PlayerSummaryBuilder.getMoney(b);
        this.point = PlayerSummaryBuilder.getPoint(b);
        this.pointSet = PlayerSummaryBuilder.isPointSet(b);
        // Keeps the builder's Vector itself, so later addLstCardId calls on that builder also show
        // up in this message.
        this.lstCardId = PlayerSummaryBuilder.getLstCardId(b);
        this.position = PlayerSummaryBuilder.getPosition(b);
        this.positionSet = PlayerSummaryBuilder.isPositionSet(b);
        this.tlThoi = PlayerSummaryBuilder.getTlThoi(b);
        this.tlThoiSet = PlayerSummaryBuilder.isTlThoiSet(b);
        this.bigWinner = PlayerSummaryBuilder.getBigWinner(b);
        this.bigWinnerSet = PlayerSummaryBuilder.isBigWinnerSet(b);
    }

    public final String getUsername() {
        return username;
    }

    public final int getBalance() {
        return balance;
    }

    public final int getMoney() {
        return money;
    }

    /**
     * Returns 0 when point was never set, and position and tlThoi behave the same way. Only
     * toString and the encoding methods read the flags.
     */
    public final int getPoint() {
        return point;
    }

    public final Vector getLstCardId() {
        return lstCardId;
    }

    public final int getPosition() {
        return position;
    }

    public final int getTlThoi() {
        return tlThoi;
    }

    /**
     * Convenience method which returns a textual representation of this message and its
     * field for debugging purposes
     */
    public final String toString() {
        // Optional ints appear only when set. lstCardId is printed unconditionally, shown as []
        // when empty.
        String str = "";
        str = str + getClass().getName() + "(";

        str = str + "username = " + username + "   ";
        str = str + "balance = " + balance + "   ";
        str = str + "money = " + money + "   ";
        if (pointSet) {
            str = str + "point = " + point + "   ";
        }
        str = str + "lstCardId = " + lstCardId + "   ";
        if (positionSet) {
            str = str + "position = " + position + "   ";
        }
        if (tlThoiSet) {
            str = str + "tlThoi = " + tlThoi + "   ";
        }
        if (bigWinnerSet) {
            str = str + "bigWinner = " + bigWinner + "   ";
        }

        str = str + ")";

        return str;
    }

    /**
     * Returns the number of bytes required to encode this message.
     */
    public final int getSerializedSize() {
        int size = 0;
        // Must stay in step with writeTo: the same field numbers, the same order, and the same
        // flag tests for fields 4, 6, 7 and 8.
        size += ProtoEncoder.stringSize(1, username);
        size += LayeredSprite.sizeOfInt32(2, balance);
        size += LayeredSprite.sizeOfInt32(3, money);
        if (pointSet) {
            size += LayeredSprite.sizeOfInt32(4, point);
        }
        // The list uses the same arguments here as in writeTo, 5 and 2, so its size and its
        // encoding agree.
        size += LayeredSprite.sizeOfRepeated(5, 2, lstCardId);
        if (positionSet) {
            size += LayeredSprite.sizeOfInt32(6, position);
        }
        if (tlThoiSet) {
            size += LayeredSprite.sizeOfInt32(7, tlThoi);
        }
        if (bigWinnerSet) {
            size += LayeredSprite.sizeOfInt32(8, bigWinner);
        }
        return size;
    }

    /**
     * Writes username, balance and money unconditionally, and each optional int only under its
     * flag. The caller must handle the declared UnsupportedEncodingException.
     */
    public final void writeTo(CodedOutput output) throws UnsupportedEncodingException {
        output.writeString(1, username);
        output.writeInt32(2, balance);
        output.writeInt32(3, money);
        if (pointSet) {
            output.writeInt32(4, point);
        }
        output.writeRepeated(5, 2, lstCardId);
        if (positionSet) {
            output.writeInt32(6, position);
        }
        if (tlThoiSet) {
            output.writeInt32(7, tlThoi);
        }
        if (bigWinnerSet) {
            output.writeInt32(8, bigWinner);
        }
    }

    /**
     * Reads the value of the field with the given number from the input into the builder b.
     * Returns true if the field number was recognised, or false if it wasn't.
     */
    static boolean readField(CodedInput input, PlayerSummaryBuilder b, int tag) {
        // Applies one decoded field to b. Tags 1 to 4 and 6 to 8 overwrite when repeated, so money
        // read as 10 and then 20 ends as 20.
        switch (tag) {
            case 1: {
                b.setUsername(input.readString());
                return true;
            }
            case 2: {
                b.setBalance(input.readInt32());
                return true;
            }
            case 3: {
                b.setMoney(input.readInt32());
                return true;
            }
            case 4: {
                b.setPoint(input.readInt32());
                return true;
            }
            case 5: {
                // Tag 5 appends, so card values 3, 3 and 8 give lstCardId [3, 3, 8], with the
                // duplicate kept.
                b.addLstCardId(input.readInt32());
                return true;
            }
            case 6: {
                b.setPosition(input.readInt32());
                return true;
            }
            case 7: {
                b.setTlThoi(input.readInt32());
                return true;
            }
            case 8: {
                b.setBigWinner(input.readInt32());
                return true;
            }
            // Nothing is read for other tags; false tells the caller the tag is not a field of
            // this message.
            default: {
                // Not recognised
                return false;
            }
        }
    }
}
