/*
 * Gson model of the suggestions reply, read at two levels. The outer object carries listMoreApp,
 * and each entry carries name, store name, icon, image, target and package. On each level the
 * other level's fields are absent from the JSON and stay null under Gson.
 */
package com.privoza.networklibs.core.model;

import java.util.List;

/**
 * The suggestions answer holds listMoreApp; each suggestion is one of the same class.
 */
public class MoreAppSuggest {
    private List<MoreAppSuggest> listMoreApp;
    private String name;
    private String storeName;
    private String urlIcon;
    private String urlImage;
    private String urlTarget;
    private String packageName;

    public List<MoreAppSuggest> getListMoreApp() {
        return listMoreApp;
    }

    public String getName() {
        return name;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getUrlIcon() {
        return urlIcon;
    }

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
