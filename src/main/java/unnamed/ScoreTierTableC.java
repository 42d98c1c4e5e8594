/*
 * Holds two offsets from zero; totalLength returns the last, 4812.
 */
package unnamed;

public final class ScoreTierTableC {
    public static int[] offsets = new int[]{0, 4812};
    public static int totalLength() {
        return offsets[offsets.length - 1];
    }
}
