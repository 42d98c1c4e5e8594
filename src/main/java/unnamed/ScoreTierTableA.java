package unnamed;

public final class ScoreTierTableA {
    public static int[] tiers = new int[]{0, 3173, 8877, 10386, 11150, 13940};
    public static int getMaxTier() {
        return tiers[tiers.length - 1];
    }
}
