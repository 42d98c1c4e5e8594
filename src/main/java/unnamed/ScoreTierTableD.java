package unnamed;

public final class ScoreTierTableD {
    public static int[] tiers = new int[]{0, 1385};
    public static int getMaxTier() {
        return tiers[tiers.length - 1];
    }
}
