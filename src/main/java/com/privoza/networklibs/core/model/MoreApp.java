package com.privoza.networklibs.core.model;

/**
 * One of the maker's apps. An empty urlTarget means its store page.
 */
public class MoreApp {
    /**
     * Null when the answer lacks the key.
     */
    private String urlTarget;
    private String packageName;
    private String urlImage;
    private String name;

    public String getUrlTarget() {
        return urlTarget;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public String getName() {
        return name;
    }
}
