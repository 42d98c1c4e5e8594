/*
 * Holds two offsets from zero; totalLength returns the last, 1385.
 */
package unnamed;

public final class ScoreTierTableD {
    public static int[] offsets = new int[]{0, 1385};
    public static int totalLength() {
        return offsets[offsets.length - 1];
    }
}
