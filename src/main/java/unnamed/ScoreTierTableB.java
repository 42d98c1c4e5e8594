package unnamed;

public final class ScoreTierTableB {
    public static int[] tiers = new int[]{0, 1268, 1904, 2389, 2743, 3202};
    public static int getMaxTier() {
        return tiers[tiers.length - 1];
    }
}
