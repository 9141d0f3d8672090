package com.privoza.networklibs.core.model;

/**
 * The navigate-ad answer holds "advertisement": the Facebook ad ids the app should use. local is
 * the device's country, filled in by the app after a lookup.
 */
public class Advertisement {
    /**
     * Gson fills this from the answer's advertisement key; the fb ids are read from this inner
     * object.
     */
    private Advertisement advertisement;
    private String fbAdsBanner;
    private String fbAdsFull;
    private String fbAdsNative;
    private String fbAdsRewarded;
    private String local;

    public Advertisement getAdvertisement() {
        return advertisement;
    }

    public String getFbAdsBanner() {
        return fbAdsBanner;
    }

    public String getFbAdsFull() {
        return fbAdsFull;
    }

    public String getFbAdsNative() {
        return fbAdsNative;
    }

    public String getFbAdsRewarded() {
        return fbAdsRewarded;
    }

    public String getLocal() {
        return local;
    }

    /**
     * Gson leaves it null, since the answer does not carry it.
     */
    public void setLocal(String local) {
        this.local = local;
    }
}
