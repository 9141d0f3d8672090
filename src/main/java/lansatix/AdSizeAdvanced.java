package lansatix;

/**
 * Height of a native (advanced) ad, in dp.
 */
public enum AdSizeAdvanced {
    /**
     * Height in dp, not pixels; convert before sizing a view.
     */
    HEIGHT_100DP(100),
    HEIGHT_300DP(300);

    private final int value;

    AdSizeAdvanced(int value) {
        this.value = value;
    }

    /**
     * Returns dp; convertDpToPixel turns it into pixels.
     */
    public int getValue() {
        return value;
    }
}
