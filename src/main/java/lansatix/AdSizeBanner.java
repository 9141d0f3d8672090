package lansatix;

/**
 * Height of a banner ad, in dp.
 */
public enum AdSizeBanner {
    HEIGHT_50DP(50),
    HEIGHT_100DP(100),
    HEIGHT_250DP(250);

    private final int value;

    AdSizeBanner(int value) {
        this.value = value;
    }

    /**
     * Returns dp, not pixels; convert with the screen density before sizing.
     */
    public int getValue() {
        return value;
    }
}
