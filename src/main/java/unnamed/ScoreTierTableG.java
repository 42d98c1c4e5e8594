/*
 * Holds four ascending offsets from zero; totalLength returns the last, 5106.
 */
package unnamed;

public final class ScoreTierTableG {
    public static int[] offsets = new int[]{0, 636, 1839, 5106};
    public static int totalLength() {
        return offsets[offsets.length - 1];
    }
}
