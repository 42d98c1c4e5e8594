/*
 * Pairs an int value with the text shown for it in an OptionStrip.
 */
package unnamed;

public final class Option {
    public String text;
    public int value;

    public Option(int value, String text) {
        this.value = value;
        this.text = text;
    }
}
