package unnamed;

public final class ScoreTierTableF {
    public static int[] tiers = new int[]{0, 4348, 4536};
    public static int getMaxTier() {
        return tiers[tiers.length - 1];
    }
}
