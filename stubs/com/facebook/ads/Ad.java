package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's Ad: what every ad object can do.
 */
public interface Ad {
    void loadAd();

    void destroy();
}
