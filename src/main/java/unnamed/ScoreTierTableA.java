/*
 * Holds six ascending offsets from zero; totalLength returns the last, 13940.
 */
package unnamed;

public final class ScoreTierTableA {
    public static int[] offsets = new int[]{0, 3173, 8877, 10386, 11150, 13940};
    public static int totalLength() {
        return offsets[offsets.length - 1];
    }
}
