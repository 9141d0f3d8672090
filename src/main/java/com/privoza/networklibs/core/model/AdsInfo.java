package com.privoza.networklibs.core.model;

import java.io.Serializable;

/**
 * An app shown by the exit dialog (passed to it as a fragment argument).
 */
public class AdsInfo implements Serializable {
    /**
     * Serializable so it fits in a Bundle; every field added must be serializable too.
     */
    private String urlImage;
    private String urlTarget;
    private String packageName;

    public String getUrlImage() {
        return urlImage;
    }

    public String getUrlTarget() {
        return urlTarget;
    }

    public String getPackageName() {
        return packageName;
    }
}
