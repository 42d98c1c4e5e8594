package unnamed;

/** One table of a room in the table list (server 3 -> 4, 5 -> 18), shown as a Card in TableListScreen. */
public final class PlayerCards {
    public int tableId;
    public String tableName;
    /** number of players seated: index into Assets.cardIcons */
    public int playerCount;
    /** shown as the card's "new" badge */
    public boolean locked;
    /** the table stake, already formatted: the card title */
    public String betAmount;
    /** true when the table has a password (Card.selected: ask for it before joining) */
    public boolean ownerName;
    /** shown as the card's "hot" badge (table full) */
    public boolean maxPlayers;
    public int roomId;

    public PlayerCards(int tableId, String tableName, int playerCount, boolean locked, String betAmount,
            boolean ownerName, boolean maxPlayers, int roomId) {
        this.tableId = tableId;
        this.tableName = tableName;
        this.playerCount = playerCount;
        this.locked = locked;
        this.betAmount = betAmount;
        this.ownerName = ownerName;
        this.maxPlayers = maxPlayers;
        this.roomId = roomId;
    }
}
