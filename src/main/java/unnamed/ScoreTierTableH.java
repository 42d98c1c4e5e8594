package unnamed;

public final class ScoreTierTableH {
    public static int[] tiers = new int[]{0, 376, 1260, 2705};
    public static int getMaxTier() {
        return tiers[tiers.length - 1];
    }
}
