package unnamed;

public final class ScoreTierTableG {
    public static int[] tiers = new int[]{0, 636, 1839, 5106};
    public static int getMaxTier() {
        return tiers[tiers.length - 1];
    }
}
