package unnamed;

public final class ScoreTierTableC {
    public static int[] tiers = new int[]{0, 4812};
    public static int getMaxTier() {
        return tiers[tiers.length - 1];
    }
}
