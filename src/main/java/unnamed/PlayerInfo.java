/*
 * Message describing one player, built from a PlayerInfoBuilder and encoded as numbered fields.
 * The constructor rejects a builder that lacks any of eight required fields, then copies every
 * value into final fields, along with the set flags of the optional ints. getSerializedSize and
 * writeTo walk fields 1 to 19 in the same order and under the same conditions: required fields are
 * written unconditionally, optional ints only when flagged, and the five lists through the
 * repeated helpers. readField is the decoding side, applying one tag at a time to a builder that
 * is later turned into a message.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class PlayerInfo extends ProtoMessage {
    static {
        // Runs once when the class is first initialized, so ProtoInit.init() has run before any
        // PlayerInfo is built or decoded.
        ProtoInit.init();
    }

    /**
     * Construct a builder for creating messages of this type.
     */
    public static PlayerInfoBuilder newBuilder() {
        // Outside this package this is the only way to get a builder, because the builder's
        // constructor is package-private.
        return new PlayerInfoBuilder();
    }

    /**
     * Required fields have no flag; each optional int below does have a boolean companion, because
     * an unset int still holds 0.
     */
    private final int id;
    private final String username;
    private final int gender;
    /**
     * List fields hold Integer elements added through the builder's add methods. They carry no
     * flag and are never null, since the builder creates each Vector up front and never replaces
     * it.
     */
    private final Vector lstAvatarId;
    private final int seatPosition;
    private final int balance;
    private final int isHost;
    private final int isReady;
    private final int isPlaying;
    private final int blind;
    private final boolean blindSet;
    private final Vector bacayLstShowCard;
    private final int tlNumCardLeft;
    private final boolean tlNumCardLeftSet;
    private final Vector phomLstPlayCard;
    private final Vector phomLstStealCard;
    private final Vector phomLstShowCard;
    private final int olpCurrentAnswer;
    private final boolean olpCurrentAnswerSet;
    private final int olpPoint;
    private final boolean olpPointSet;
    private final int quiter;
    private final boolean quiterSet;
    private final int isUpBo;
    private final boolean isUpBoSet;

    /**
     * Creates the message from the builder's values.
     */
    PlayerInfo(PlayerInfoBuilder b) {
        // Check that only fields which can legally be absent are actually absent
        if (!(PlayerInfoBuilder.isIdSet(b)
                && PlayerInfoBuilder.isUsernameSet(b)
                && PlayerInfoBuilder.isGenderSet(b)
                && PlayerInfoBuilder.isSeatPositionSet(b)
                && PlayerInfoBuilder.isBalanceSet(b)
                && PlayerInfoBuilder.isIsHostSet(b)
                && PlayerInfoBuilder.isIsReadySet(b)
                && PlayerInfoBuilder.isIsPlayingSet(b)
        )) {
            // Every required flag is printed. With only username missing, the text contains
            // username:false and the other seven read true. Nothing is copied when this throws.
            throw new RequiredFieldException(
                    "Not all required fields were included (false = not included in message), "
                    + " id:"
                    + PlayerInfoBuilder.isIdSet(b)
                    + " username:"
                    + PlayerInfoBuilder.isUsernameSet(b)
                    + " gender:"
                    + PlayerInfoBuilder.isGenderSet(b)
                    + " seatPosition:"
                    + PlayerInfoBuilder.isSeatPositionSet(b)
                    + " balance:"
                    + PlayerInfoBuilder.isBalanceSet(b)
                    + " isHost:"
                    + PlayerInfoBuilder.isIsHostSet(b)
                    + " isReady:"
                    + PlayerInfoBuilder.isIsReadySet(b)
                    + " isPlaying:"
                    + PlayerInfoBuilder.isIsPlayingSet(b));
        }
        // Copies plain values. A never-set optional int arrives as 0 with its flag false.
        this.id = PlayerInfoBuilder.getId(b);
        this.username = PlayerInfoBuilder.getUsername(b);
        this.gender = PlayerInfoBuilder.getGender(b);
        // Stores the builder's own Vector rather than a copy, so this message and the builder
        // share the list. Adding to the builder afterwards also changes what this message reports
        // and writes.
        this.lstAvatarId = PlayerInfoBuilder.getLstAvatarId(b);
        this.seatPosition = PlayerInfoBuilder.getSeatPosition(b);
        this.balance = PlayerInfoBuilder.getBalance(b);
        this.isHost = PlayerInfoBuilder.getIsHost(b);
        this.isReady = PlayerInfoBuilder.getIsReady(b);
        this.isPlaying = PlayerInfoBuilder.getIsPlaying(b);
        this.blind = PlayerInfoBuilder.getBlind(b);
        this.blindSet = PlayerInfoBuilder.isBlindSet(b);
        this.bacayLstShowCard = PlayerInfoBuilder.getBacayLstShowCard(b);
        this.tlNumCardLeft = PlayerInfoBuilder.getTlNumCardLeft(b);
        this.tlNumCardLeftSet = PlayerInfoBuilder.isTlNumCardLeftSet(b);
        this.phomLstPlayCard = PlayerInfoBuilder.getPhomLstPlayCard(b);
        this.phomLstStealCard = PlayerInfoBuilder.getPhomLstStealCard(b);
        this.phomLstShowCard = PlayerInfoBuilder.getPhomLstShowCard(b);
        this.olpCurrentAnswer = PlayerInfoBuilder.getOlpCurrentAnswer(b);
        this.olpCurrentAnswerSet = PlayerInfoBuilder.isOlpCurrentAnswerSet(b);
        this.olpPoint = PlayerInfoBuilder.getOlpPoint(b);
        this.olpPointSet = PlayerInfoBuilder.isOlpPointSet(b);
        this.quiter = PlayerInfoBuilder.getQuiter(b);
        this.quiterSet = PlayerInfoBuilder.isQuiterSet(b);
        this.isUpBo = PlayerInfoBuilder.getIsUpBo(b);
        this.isUpBoSet = PlayerInfoBuilder.isIsUpBoSet(b);
    }

    public final int getId() {
        return id;
    }

    public final String getUsername() {
        return username;
    }

    public final int getGender() {
        return gender;
    }

    /**
     * Returns the shared Vector itself, so a caller who modifies it also changes this message's
     * encoded content.
     */
    public final Vector getLstAvatarId() {
        return lstAvatarId;
    }

    public final int getSeatPosition() {
        return seatPosition;
    }

    public final int getBalance() {
        return balance;
    }

    public final int getIsHost() {
        return isHost;
    }

    public final int getIsReady() {
        return isReady;
    }

    public final int getIsPlaying() {
        return isPlaying;
    }

    /**
     * Returns 0 when blind was never set. Only toString, getSerializedSize and writeTo consult the
     * set flags; the same holds for the other optional getters below.
     */
    public final int getBlind() {
        return blind;
    }

    public final Vector getBacayLstShowCard() {
        return bacayLstShowCard;
    }

    public final int getTlNumCardLeft() {
        return tlNumCardLeft;
    }

    public final Vector getPhomLstPlayCard() {
        return phomLstPlayCard;
    }

    public final Vector getPhomLstStealCard() {
        return phomLstStealCard;
    }

    public final Vector getPhomLstShowCard() {
        return phomLstShowCard;
    }

    public final int getOlpCurrentAnswer() {
        return olpCurrentAnswer;
    }

    public final int getOlpPoint() {
        return olpPoint;
    }

    public final int getQuiter() {
        return quiter;
    }

    /**
     * Convenience method which returns a textual representation of this message and its
     * field for debugging purposes
     */
    public final String toString() {
        // Builds the text by repeated concatenation in field-number order, ending each entry with
        // three spaces.
        String str = "";
        str = str + getClass().getName() + "(";

        str = str + "id = " + id + "   ";
        str = str + "username = " + username + "   ";
        str = str + "gender = " + gender + "   ";
        str = str + "lstAvatarId = " + lstAvatarId + "   ";
        str = str + "seatPosition = " + seatPosition + "   ";
        str = str + "balance = " + balance + "   ";
        str = str + "isHost = " + isHost + "   ";
        str = str + "isReady = " + isReady + "   ";
        str = str + "isPlaying = " + isPlaying + "   ";
        // Optional ints appear only when set, so an unset blind leaves no "blind =" entry. Lists
        // are printed unconditionally by Vector.toString, for example [3, 7], or [] when empty.
        if (blindSet) {
            str = str + "blind = " + blind + "   ";
        }
        str = str + "bacayLstShowCard = " + bacayLstShowCard + "   ";
        if (tlNumCardLeftSet) {
            str = str + "tlNumCardLeft = " + tlNumCardLeft + "   ";
        }
        str = str + "phomLstPlayCard = " + phomLstPlayCard + "   ";
        str = str + "phomLstStealCard = " + phomLstStealCard + "   ";
        str = str + "phomLstShowCard = " + phomLstShowCard + "   ";
        if (olpCurrentAnswerSet) {
            str = str + "olpCurrentAnswer = " + olpCurrentAnswer + "   ";
        }
        if (olpPointSet) {
            str = str + "olpPoint = " + olpPoint + "   ";
        }
        if (quiterSet) {
            str = str + "quiter = " + quiter + "   ";
        }
        if (isUpBoSet) {
            str = str + "isUpBo = " + isUpBo + "   ";
        }

        str = str + ")";

        return str;
    }

    /**
     * Returns the number of bytes required to encode this message.
     */
    public final int getSerializedSize() {
        // Mirrors writeTo field by field, with the same numbers, order and flag tests. A field
        // added or made optional in one method needs the same change in the other, or the size
        // will not match the bytes written.
        int size = 0;
        size += LayeredSprite.sizeOfInt32(1, id);
        size += ProtoEncoder.stringSize(2, username);
        size += LayeredSprite.sizeOfInt32(3, gender);
        // The same second argument, 2, is passed here and to writeRepeated for every list, which
        // keeps the computed size and the written bytes in step.
        size += LayeredSprite.sizeOfRepeated(4, 2, lstAvatarId);
        size += LayeredSprite.sizeOfInt32(5, seatPosition);
        size += LayeredSprite.sizeOfInt32(6, balance);
        size += LayeredSprite.sizeOfInt32(7, isHost);
        size += LayeredSprite.sizeOfInt32(8, isReady);
        size += LayeredSprite.sizeOfInt32(9, isPlaying);
        // Skipped when unset, so an optional field adds nothing to the size until its setter has
        // run.
        if (blindSet) {
            size += LayeredSprite.sizeOfInt32(10, blind);
        }
        size += LayeredSprite.sizeOfRepeated(11, 2, bacayLstShowCard);
        if (tlNumCardLeftSet) {
            size += LayeredSprite.sizeOfInt32(12, tlNumCardLeft);
        }
        size += LayeredSprite.sizeOfRepeated(13, 2, phomLstPlayCard);
        size += LayeredSprite.sizeOfRepeated(14, 2, phomLstStealCard);
        size += LayeredSprite.sizeOfRepeated(15, 2, phomLstShowCard);
        if (olpCurrentAnswerSet) {
            size += LayeredSprite.sizeOfInt32(16, olpCurrentAnswer);
        }
        if (olpPointSet) {
            size += LayeredSprite.sizeOfInt32(17, olpPoint);
        }
        if (quiterSet) {
            size += LayeredSprite.sizeOfInt32(18, quiter);
        }
        if (isUpBoSet) {
            size += LayeredSprite.sizeOfInt32(19, isUpBo);
        }
        return size;
    }

    /**
     * Writes fields in ascending number order: required ones unconditionally, optional ints only
     * under their flag, and lists through writeRepeated. The caller must handle the declared
     * UnsupportedEncodingException.
     */
    public final void writeTo(CodedOutput output) throws UnsupportedEncodingException {
        output.writeInt32(1, id);
        output.writeString(2, username);
        output.writeInt32(3, gender);
        output.writeRepeated(4, 2, lstAvatarId);
        output.writeInt32(5, seatPosition);
        output.writeInt32(6, balance);
        output.writeInt32(7, isHost);
        output.writeInt32(8, isReady);
        output.writeInt32(9, isPlaying);
        if (blindSet) {
            output.writeInt32(10, blind);
        }
        output.writeRepeated(11, 2, bacayLstShowCard);
        if (tlNumCardLeftSet) {
            output.writeInt32(12, tlNumCardLeft);
        }
        output.writeRepeated(13, 2, phomLstPlayCard);
        output.writeRepeated(14, 2, phomLstStealCard);
        output.writeRepeated(15, 2, phomLstShowCard);
        if (olpCurrentAnswerSet) {
            output.writeInt32(16, olpCurrentAnswer);
        }
        if (olpPointSet) {
            output.writeInt32(17, olpPoint);
        }
        if (quiterSet) {
            output.writeInt32(18, quiter);
        }
        if (isUpBoSet) {
            output.writeInt32(19, isUpBo);
        }
    }

    /**
     * Reads the value of the field with the given number from the input into the builder b.
     * Returns true if the field number was recognised, or false if it wasn't.
     */
    static boolean readField(CodedInput input, PlayerInfoBuilder b, int tag) {
        // Decodes one field numbered tag, reading its value from input and applying it to b.
        // Singular tags call a setter, so a repeated occurrence overwrites: tag 1 read as 5 and
        // then 6 leaves id at 6.
        switch (tag) {
            case 1: {
                b.setId(input.readInt32());
                return true;
            }
            case 2: {
                b.setUsername(input.readString());
                return true;
            }
            case 3: {
                b.setGender(input.readInt32());
                return true;
            }
            // List tags append instead: tag 4 read as 7 and then 9 leaves lstAvatarId as [7, 9].
            case 4: {
                b.addLstAvatarId(input.readInt32());
                return true;
            }
            case 5: {
                b.setSeatPosition(input.readInt32());
                return true;
            }
            case 6: {
                b.setBalance(input.readInt32());
                return true;
            }
            case 7: {
                b.setIsHost(input.readInt32());
                return true;
            }
            case 8: {
                b.setIsReady(input.readInt32());
                return true;
            }
            case 9: {
                b.setIsPlaying(input.readInt32());
                return true;
            }
            case 10: {
                b.setBlind(input.readInt32());
                return true;
            }
            case 11: {
                b.addBacayLstShowCard(input.readInt32());
                return true;
            }
            case 12: {
                b.setTlNumCardLeft(input.readInt32());
                return true;
            }
            case 13: {
                b.addPhomLstPlayCard(input.readInt32());
                return true;
            }
            case 14: {
                b.addPhomLstStealCard(input.readInt32());
                return true;
            }
            case 15: {
                b.addPhomLstShowCard(input.readInt32());
                return true;
            }
            case 16: {
                b.setOlpCurrentAnswer(input.readInt32());
                return true;
            }
            case 17: {
                b.setOlpPoint(input.readInt32());
                return true;
            }
            case 18: {
                b.setQuiter(input.readInt32());
                return true;
            }
            case 19: {
                b.setIsUpBo(input.readInt32());
                return true;
            }
            // No value is read for an unrecognised tag; returning false leaves those bytes for the
            // caller to handle.
            default: {
                // Not recognised
                return false;
            }
        }
    }
}
