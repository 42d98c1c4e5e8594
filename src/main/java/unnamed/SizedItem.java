package unnamed;

/** A seat at a Trieu phu / Caro table (server 51 -> 5): name, avatar, balance, seat, host, ready, playing, then the quiz answer and points. */
public final class SizedItem extends BaseEntry {
    public int answer;
    public int points;
    public String name;
    public IntVectorPair avatar;
    public int balance;
    public int seat;
    public boolean host;
    public boolean ready;
    public boolean playing;
    
    /**
     * Takes the seat fields in the same order as the other seat classes, then answer and points;
     * nothing is checked.
     */
    public SizedItem(String name, IntVectorPair avatar, int balance, int seat, boolean host, boolean ready, boolean playing, int answer, int points) {
        this.name = name;
        this.avatar = avatar;
        this.balance = balance;
        this.seat = seat;
        this.host = host;
        this.ready = ready;
        this.playing = playing;
        this.answer = answer;
        this.points = points;
    }
}
