/*
 * Gson model of the full-banner reply, read at two levels. The outer object fills only
 * moreAppFullBanners, and each banner fills image, name, package and target. Fields missing from
 * the JSON stay null.
 */
package com.privoza.networklibs.core.model;

import java.util.List;

/**
 * The full-banner answer holds moreAppFullBanners; each banner is one of the same class.
 */
public class MoreAppFullBanner {
    private List<MoreAppFullBanner> moreAppFullBanners;
    private String urlImage;
    private String name;
    private String packageName;
    private String urlTarget;

    public List<MoreAppFullBanner> getMoreAppFullBanners() {
        return moreAppFullBanners;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUrlTarget() {
        return urlTarget;
    }
}
