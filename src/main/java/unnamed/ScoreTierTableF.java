/*
 * Holds three ascending offsets from zero; totalLength returns the last, 4536.
 */
package unnamed;

public final class ScoreTierTableF {
    public static int[] offsets = new int[]{0, 4348, 4536};
    public static int totalLength() {
        return offsets[offsets.length - 1];
    }
}
