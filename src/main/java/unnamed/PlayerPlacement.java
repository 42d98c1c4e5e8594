package unnamed;

/** Where one pole-jump player stands on the board: cell (x, y) and facing. */
public final class PlayerPlacement {
    public String playerId;
    public int x;
    public int y;
    public boolean facing;

    /**
     * The values are stored as given; x and y are board cells.
     */
    public PlayerPlacement(String playerId, int x, int y, boolean facing) {
        this.playerId = playerId;
        this.x = x;
        this.y = y;
        this.facing = facing;
    }
}
