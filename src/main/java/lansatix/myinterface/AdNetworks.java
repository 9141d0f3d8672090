package lansatix.myinterface;

/**
 * The ad network that served an ad.
 */
public enum AdNetworks {
    /**
     * Passed to OnAdsListener.OnLoaded to tell which network filled the slot.
     */
    ADMOB,
    FACEBOOK
}
