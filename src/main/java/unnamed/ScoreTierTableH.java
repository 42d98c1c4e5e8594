/*
 * Holds four ascending offsets from zero; totalLength returns the last, 2705.
 */
package unnamed;

public final class ScoreTierTableH {
    public static int[] offsets = new int[]{0, 376, 1260, 2705};
    public static int totalLength() {
        return offsets[offsets.length - 1];
    }
}
