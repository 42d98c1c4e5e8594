/*
 * Public fields only, no methods; cardsLeft, penalty and penaltyAmount start explicitly at zero or
 * false.
 */
package unnamed;

import java.util.Vector;

public final class NoticeRecord {
    public String playerName;
    public String nextTurn;
    public int cardsLeft  = 0;
    public Vector cards;
    public int place;
    public boolean penalty   = false;
    public int penaltyAmount  = 0;
    public String penalisedName;
    public int penalisedBalance;
}
