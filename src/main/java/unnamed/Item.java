/*
 * A player record as plain fields behind getters and setters. avatar, bet and stats are public and
 * set directly by callers. stats starts as an empty Vector, so a new Item can take stats entries
 * before anything else is filled.
 */
package unnamed;

import java.util.Vector;

/** A player record: name, koin (kind), avatar item ids, per-game stats (Counters) and ranking/list numbers. */
public final class Item {
    private String name;
    private int kind;
    private int x;
    private int y;
    private int level;
    private boolean hidden;
    public IntVectorPair avatar;
    public Bet bet;
    /**
     * Per-game stats entries, appended by callers.
     */
    public Vector stats = new Vector();

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getKind() {
        return kind;
    }

    public final void setKind(int kind) {
        this.kind = kind;
    }

    public final int getX() {
        return x;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final int getY() {
        return y;
    }

    public final void setY(int y) {
        this.y = y;
    }

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final boolean isHidden() {
        return hidden;
    }

    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
