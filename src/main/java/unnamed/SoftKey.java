/*
 * Pairs a key code with the label drawn for it.
 */
package unnamed;

public final class SoftKey {
    public SoftKey(int keyCode, String text) {
        this.keyCode = keyCode;
        this.label = text;
    }
    
    public int    keyCode;
    public String label;
}
