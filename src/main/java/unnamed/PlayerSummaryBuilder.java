/*
 * Mutable collector for a PlayerSummary's values. Setters store a value and turn on its flag,
 * addLstCardId appends an Integer, and each returns the builder for chaining. Static accessors
 * give PlayerSummary the values, the flags and the list object itself.
 */
package unnamed;

import java.util.Vector;

public final class PlayerSummaryBuilder {

    /**
     * The flag beside each value separates "never set" from a stored 0 or null. Setting again
     * overwrites the value and leaves the flag on.
     */
    private String username;
    private boolean usernameSet = false;
    private int balance;
    private boolean balanceSet = false;
    private int money;
    private boolean moneySet = false;
    private int point;
    private boolean pointSet = false;
    /**
     * Created empty once and never replaced, so the list is never null and holds Integers in call
     * order.
     */
    private Vector lstCardId = new Vector();
    private boolean lstCardIdSet = false;
    private int position;
    private boolean positionSet = false;
    private int tlThoi;
    private boolean tlThoiSet = false;
    private int bigWinner;
    private boolean bigWinnerSet = false;

    public final PlayerSummaryBuilder setUsername(String value) {
        this.username = value;
        usernameSet = true;
        return this;
    }


    public final PlayerSummaryBuilder setBalance(int value) {
        this.balance = value;
        balanceSet = true;
        return this;
    }


    public final PlayerSummaryBuilder setMoney(int value) {
        this.money = value;
        moneySet = true;
        return this;
    }


    public final PlayerSummaryBuilder setPoint(int value) {
        this.point = value;
        pointSet = true;
        return this;
    }


    public final PlayerSummaryBuilder addLstCardId(int value) {
        if (!lstCardIdSet) {
            lstCardIdSet = true;
        }
        lstCardId.addElement(new Integer(value));
        return this;
    }


    public final PlayerSummaryBuilder setPosition(int value) {
        this.position = value;
        positionSet = true;
        return this;
    }


    public final PlayerSummaryBuilder setTlThoi(int value) {
        this.tlThoi = value;
        tlThoiSet = true;
        return this;
    }


    public final PlayerSummaryBuilder setBigWinner(int value) {
        this.bigWinner = value;
        bigWinnerSet = true;
        return this;
    }


    /**
     * Package-private; outside code gets a builder from PlayerSummary.newBuilder.
     */
    PlayerSummaryBuilder() {
    }


    // Package-private accessors used by PlayerSummary.

    static boolean isUsernameSet(PlayerSummaryBuilder b) {
        return b.usernameSet;
    }


    static boolean isBalanceSet(PlayerSummaryBuilder b) {
        return b.balanceSet;
    }


    static boolean isMoneySet(PlayerSummaryBuilder b) {
        return b.moneySet;
    }


    static String getUsername(PlayerSummaryBuilder b) {
        return b.username;
    }


    static int getBalance(PlayerSummaryBuilder b) {
        return b.balance;
    }


    static int getMoney(PlayerSummaryBuilder b) {
        return b.money;
    }


    static int getPoint(PlayerSummaryBuilder b) {
        return b.point;
    }


    static boolean isPointSet(PlayerSummaryBuilder b) {
        return b.pointSet;
    }


    static Vector getLstCardId(PlayerSummaryBuilder b) {
        // Returns the Vector itself, not a copy, so the message and this builder share one list.
        return b.lstCardId;
    }


    static int getPosition(PlayerSummaryBuilder b) {
        return b.position;
    }


    static boolean isPositionSet(PlayerSummaryBuilder b) {
        return b.positionSet;
    }


    static int getTlThoi(PlayerSummaryBuilder b) {
        return b.tlThoi;
    }


    static boolean isTlThoiSet(PlayerSummaryBuilder b) {
        return b.tlThoiSet;
    }


    static int getBigWinner(PlayerSummaryBuilder b) {
        return b.bigWinner;
    }


    static boolean isBigWinnerSet(PlayerSummaryBuilder b) {
        return b.bigWinnerSet;
    }
}
