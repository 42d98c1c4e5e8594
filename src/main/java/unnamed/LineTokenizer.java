/*
 * Splits a text into tokens. The constructor and every nextToken skip whole runs of delimiters, so
 * empty tokens never appear. "a,,b," with "," yields "a" and "b", and then hasMoreTokens is false.
 */
package unnamed;

/** Cuts a text into the tokens between its delimiter characters. */
public final class LineTokenizer {
    private final String text;
    private final String delimiters;
    private int position;

    public LineTokenizer(String text, String delimiters) {
        this.text = text;
        this.delimiters = delimiters;
        skipDelimiters();
    }

    private void skipDelimiters() {
        while (position < text.length() && delimiters.indexOf(text.charAt(position)) >= 0) {
            position++;
        }
    }

    public boolean hasMoreTokens() {
        return position < text.length();
    }

    public String nextToken() {
        int start = position;
        while (position < text.length() && delimiters.indexOf(text.charAt(position)) < 0) {
            position++;
        }
        // With no token left, this returns "".
        String token = text.substring(start, position);
        skipDelimiters();
        return token;
    }
}
