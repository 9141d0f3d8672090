package com.privoza.networklibs.core.model;

/**
 * The asking app's entry: the store account, the newest version and its update texts (HTML).
 * forceUpdate is "yes" when the update may not be put off.
 */
public class AppInfo {
    /**
     * Gson fills fields by name from the JSON keys; a missing versionCode reads as 0 and a missing
     * string as null.
     */
    private String acc;
    private int versionCode;
    private String forceUpdate;
    private String updateVi;
    private String updateEn;
    private String urlSwitch;

    public String getAcc() {
        return acc;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public String getUpdateVi() {
        return updateVi;
    }

    public String getUpdateEn() {
        return updateEn;
    }

    public String getUrlSwitch() {
        return urlSwitch;
    }
}
