/*
 * Holds seven ascending offsets from zero; totalLength returns the last, 5663.
 */
package unnamed;

public final class ScoreTierTableE {
    public static int[] offsets = new int[]{0, 792, 1244, 1804, 2384, 3211, 5663};
    public static int totalLength() {
        return offsets[offsets.length - 1];
    }
}
