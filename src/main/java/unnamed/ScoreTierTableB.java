/*
 * Holds six ascending offsets from zero; totalLength returns the last, 3202.
 */
package unnamed;

public final class ScoreTierTableB {
    public static int[] offsets = new int[]{0, 1268, 1904, 2389, 2743, 3202};
    public static int totalLength() {
        return offsets[offsets.length - 1];
    }
}
