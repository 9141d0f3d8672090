/*
 * Ad events: which network loaded, a failed load, and closing.
 */
package lansatix.myinterface;

public interface OnAdsListener {
    void OnLoaded(AdNetworks adNetworks);

    void OnLoadFail();

    void OnCloseAds();
}
