package unnamed;

/** One table of a room in the table list (server 3 -> 4, 5 -> 18), shown as a Card in TableListScreen. */
public final class PlayerCards {
    public int tableId;
    public String tableName;
    /** number of players seated: index into Assets.cardIcons */
    public int playerCount;
    /** shown as the card's "new" badge */
    public boolean isNew;
    /** the table stake, already formatted: the card title */
    public String betAmount;
    /** true when the table has a password (Card.selected: ask for it before joining) */
    public boolean hasPassword;
    /** shown as the card's "hot" badge (table full) */
    public boolean full;
    public int roomId;

    /**
     * The flags come in the order isNew, hasPassword, full. betAmount is already formatted text,
     * and playerCount must stay within Assets.cardIcons.
     */
    public PlayerCards(int tableId, String tableName, int playerCount, boolean isNew, String betAmount,
            boolean hasPassword, boolean full, int roomId) {
        this.tableId = tableId;
        this.tableName = tableName;
        this.playerCount = playerCount;
        this.isNew = isNew;
        this.betAmount = betAmount;
        this.hasPassword = hasPassword;
        this.full = full;
        this.roomId = roomId;
    }
}
