/*
 * Holds seven ascending offsets from zero; totalLength returns the last, 3294.
 */
package unnamed;

public final class ScoreTierTableI {
    public static int[] offsets = new int[]{0, 379, 753, 1217, 1682, 1955, 3294};
    public static int totalLength() {
        return offsets[offsets.length - 1];
    }
}
