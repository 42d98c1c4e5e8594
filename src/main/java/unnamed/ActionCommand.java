package unnamed;

/** A soft-key command: an id and the label shown on the key. */
public final class ActionCommand {
    public int id;
    public String label;

    /**
     * Both fields are public, so the label can change without going through setLabel.
     */
    public ActionCommand(int id, String label) {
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
