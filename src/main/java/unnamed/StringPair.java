package unnamed;

/** A pair of strings: a chat line (sender, text) or a name and its value. */
public final class StringPair {
    public String first;
    public String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
