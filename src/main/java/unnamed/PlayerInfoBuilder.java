/*
 * Mutable collector for a player's values before they become a PlayerInfo. Each singular value has
 * a flag that its setter turns on, and each list is a Vector to which its add method appends an
 * Integer. Setters return the builder so calls can be chained, and PlayerInfo.readField drives the
 * same methods one tag at a time. Static accessors that take the builder hand the values, the
 * flags and the Vector objects themselves to PlayerInfo's constructor, which checks the eight
 * required flags.
 */
package unnamed;

import java.util.Vector;

public final class PlayerInfoBuilder {

    /**
     * An int holds 0 until set, so the paired flag is what tells an explicit 0 apart from an
     * absent field.
     */
    private int id;
    private boolean idSet = false;
    private String username;
    private boolean usernameSet = false;
    private int gender;
    private boolean genderSet = false;
    /**
     * Created empty here and never replaced, so the list accessors never return null, and an
     * untouched list stays empty.
     */
    private Vector lstAvatarId = new Vector();
    private boolean lstAvatarIdSet = false;
    private int seatPosition;
    private boolean seatPositionSet = false;
    private int balance;
    private boolean balanceSet = false;
    private int isHost;
    private boolean isHostSet = false;
    private int isReady;
    private boolean isReadySet = false;
    private int isPlaying;
    private boolean isPlayingSet = false;
    private int blind;
    private boolean blindSet = false;
    private Vector bacayLstShowCard = new Vector();
    private boolean bacayLstShowCardSet = false;
    private int tlNumCardLeft;
    private boolean tlNumCardLeftSet = false;
    private Vector phomLstPlayCard = new Vector();
    private boolean phomLstPlayCardSet = false;
    private Vector phomLstStealCard = new Vector();
    private boolean phomLstStealCardSet = false;
    private Vector phomLstShowCard = new Vector();
    private boolean phomLstShowCardSet = false;
    private int olpCurrentAnswer;
    private boolean olpCurrentAnswerSet = false;
    private int olpPoint;
    private boolean olpPointSet = false;
    private int quiter;
    private boolean quiterSet = false;
    private int isUpBo;
    private boolean isUpBoSet = false;

    /**
     * Setting a value again overwrites it. Flags only turn on and are never cleared, so a field
     * cannot be returned to unset.
     */
    public final PlayerInfoBuilder setId(int value) {
        this.id = value;
        idSet = true;
        return this;
    }


    public final PlayerInfoBuilder setUsername(String value) {
        this.username = value;
        usernameSet = true;
        return this;
    }


    public final PlayerInfoBuilder setGender(int value) {
        this.gender = value;
        genderSet = true;
        return this;
    }


    /**
     * Wraps the int in an Integer, since Vector holds only objects, and appends it. Duplicates are
     * kept, and the order follows the calls.
     */
    public final PlayerInfoBuilder addLstAvatarId(int value) {
        if (!lstAvatarIdSet) {
            lstAvatarIdSet = true;
        }
        lstAvatarId.addElement(new Integer(value));
        return this;
    }


    public final PlayerInfoBuilder setSeatPosition(int value) {
        this.seatPosition = value;
        seatPositionSet = true;
        return this;
    }


    public final PlayerInfoBuilder setBalance(int value) {
        this.balance = value;
        balanceSet = true;
        return this;
    }


    public final PlayerInfoBuilder setIsHost(int value) {
        this.isHost = value;
        isHostSet = true;
        return this;
    }


    public final PlayerInfoBuilder setIsReady(int value) {
        this.isReady = value;
        isReadySet = true;
        return this;
    }


    public final PlayerInfoBuilder setIsPlaying(int value) {
        this.isPlaying = value;
        isPlayingSet = true;
        return this;
    }


    /**
     * Optional in PlayerInfo: this flag is copied into the message and decides whether field 10 is
     * written.
     */
    public final PlayerInfoBuilder setBlind(int value) {
        this.blind = value;
        blindSet = true;
        return this;
    }


    public final PlayerInfoBuilder addBacayLstShowCard(int value) {
        if (!bacayLstShowCardSet) {
            bacayLstShowCardSet = true;
        }
        bacayLstShowCard.addElement(new Integer(value));
        return this;
    }


    public final PlayerInfoBuilder setTlNumCardLeft(int value) {
        this.tlNumCardLeft = value;
        tlNumCardLeftSet = true;
        return this;
    }


    public final PlayerInfoBuilder addPhomLstPlayCard(int value) {
        if (!phomLstPlayCardSet) {
            phomLstPlayCardSet = true;
        }
        phomLstPlayCard.addElement(new Integer(value));
        return this;
    }


    public final PlayerInfoBuilder addPhomLstStealCard(int value) {
        if (!phomLstStealCardSet) {
            phomLstStealCardSet = true;
        }
        phomLstStealCard.addElement(new Integer(value));
        return this;
    }


    public final PlayerInfoBuilder addPhomLstShowCard(int value) {
        if (!phomLstShowCardSet) {
            phomLstShowCardSet = true;
        }
        phomLstShowCard.addElement(new Integer(value));
        return this;
    }


    public final PlayerInfoBuilder setOlpCurrentAnswer(int value) {
        this.olpCurrentAnswer = value;
        olpCurrentAnswerSet = true;
        return this;
    }


    public final PlayerInfoBuilder setOlpPoint(int value) {
        this.olpPoint = value;
        olpPointSet = true;
        return this;
    }


    public final PlayerInfoBuilder setQuiter(int value) {
        this.quiter = value;
        quiterSet = true;
        return this;
    }


    public final PlayerInfoBuilder setIsUpBo(int value) {
        this.isUpBo = value;
        isUpBoSet = true;
        return this;
    }


    /**
     * Package-private, so outside code obtains a builder through PlayerInfo.newBuilder.
     */
    PlayerInfoBuilder() {
    }


    // Package-private accessors used by PlayerInfo.

    static boolean isIdSet(PlayerInfoBuilder b) {
        return b.idSet;
    }


    static boolean isUsernameSet(PlayerInfoBuilder b) {
        return b.usernameSet;
    }


    static boolean isGenderSet(PlayerInfoBuilder b) {
        return b.genderSet;
    }


    static boolean isSeatPositionSet(PlayerInfoBuilder b) {
        return b.seatPositionSet;
    }


    static boolean isBalanceSet(PlayerInfoBuilder b) {
        return b.balanceSet;
    }


    static boolean isIsHostSet(PlayerInfoBuilder b) {
        return b.isHostSet;
    }


    static boolean isIsReadySet(PlayerInfoBuilder b) {
        return b.isReadySet;
    }


    static boolean isIsPlayingSet(PlayerInfoBuilder b) {
        return b.isPlayingSet;
    }


    static int getId(PlayerInfoBuilder b) {
        return b.id;
    }


    static String getUsername(PlayerInfoBuilder b) {
        return b.username;
    }


    static int getGender(PlayerInfoBuilder b) {
        return b.gender;
    }


    static Vector getLstAvatarId(PlayerInfoBuilder b) {
        // Hands over the Vector object itself, so the PlayerInfo built from this builder shares it
        // with the builder.
        return b.lstAvatarId;
    }


    static int getSeatPosition(PlayerInfoBuilder b) {
        return b.seatPosition;
    }


    static int getBalance(PlayerInfoBuilder b) {
        return b.balance;
    }


    static int getIsHost(PlayerInfoBuilder b) {
        return b.isHost;
    }


    static int getIsReady(PlayerInfoBuilder b) {
        return b.isReady;
    }


    static int getIsPlaying(PlayerInfoBuilder b) {
        return b.isPlaying;
    }


    /**
     * Yields 0 if setBlind was never called. The message relies on isBlindSet, not this value, to
     * decide what to encode.
     */
    static int getBlind(PlayerInfoBuilder b) {
        return b.blind;
    }


    static boolean isBlindSet(PlayerInfoBuilder b) {
        return b.blindSet;
    }


    static Vector getBacayLstShowCard(PlayerInfoBuilder b) {
        return b.bacayLstShowCard;
    }


    static int getTlNumCardLeft(PlayerInfoBuilder b) {
        return b.tlNumCardLeft;
    }


    static boolean isTlNumCardLeftSet(PlayerInfoBuilder b) {
        return b.tlNumCardLeftSet;
    }


    static Vector getPhomLstPlayCard(PlayerInfoBuilder b) {
        return b.phomLstPlayCard;
    }


    static Vector getPhomLstStealCard(PlayerInfoBuilder b) {
        return b.phomLstStealCard;
    }


    static Vector getPhomLstShowCard(PlayerInfoBuilder b) {
        return b.phomLstShowCard;
    }


    static int getOlpCurrentAnswer(PlayerInfoBuilder b) {
        return b.olpCurrentAnswer;
    }


    static boolean isOlpCurrentAnswerSet(PlayerInfoBuilder b) {
        return b.olpCurrentAnswerSet;
    }


    static int getOlpPoint(PlayerInfoBuilder b) {
        return b.olpPoint;
    }


    static boolean isOlpPointSet(PlayerInfoBuilder b) {
        return b.olpPointSet;
    }


    static int getQuiter(PlayerInfoBuilder b) {
        return b.quiter;
    }


    static boolean isQuiterSet(PlayerInfoBuilder b) {
        return b.quiterSet;
    }


    static int getIsUpBo(PlayerInfoBuilder b) {
        return b.isUpBo;
    }


    static boolean isIsUpBoSet(PlayerInfoBuilder b) {
        return b.isUpBoSet;
    }
}
