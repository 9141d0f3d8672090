package com.privoza.networklibs.core.model;

import java.util.List;

/**
 * The more-apps answer: the asking app's own info and the maker's other apps.
 */
public class ListMoreApp {
    /**
     * Either field is null when the answer lacks its key.
     */
    private AppInfo appInfo;
    private List<MoreApp> listMoreApp;

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public List<MoreApp> getListMoreApp() {
        return listMoreApp;
    }
}
