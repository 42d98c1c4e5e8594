package unnamed;

public final class ScoreTierTableI {
    public static int[] tiers = new int[]{0, 379, 753, 1217, 1682, 1955, 3294};
    public static int getMaxTier() {
        return tiers[tiers.length - 1];
    }
}
