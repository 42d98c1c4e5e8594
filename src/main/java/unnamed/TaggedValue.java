package unnamed;

/** A notice after login: its text (label), its kind (tag: 0 message, 1 URL offer) and the URL (payload). */
public final class TaggedValue {
    public String label;
    public int tag;
    public Object payload;

    /**
     * Holds the values as given; nothing here ties payload's type to tag.
     */
    public TaggedValue(String label, int tag, Object payload) {
        this.label = label;
        this.tag = tag;
        this.payload = payload;
    }
}
