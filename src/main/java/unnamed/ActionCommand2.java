package unnamed;

/** A menu entry: an id and its label. */
public final class ActionCommand2 {
    public int id;
    public String label;

    /**
     * Both fields are public, so the label can change without going through setLabel.
     */
    public ActionCommand2(int id, String label) {
        this.id = id;
        this.label = label;
    }

    public final int getId() {
        return id;
    }

    public final void setLabel(String label) {
        this.label = label;
    }
}
