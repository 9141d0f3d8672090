package com.privoza.networklibs.core.model;

/**
 * A downloadable font pack. md5Code (of the zip) is its identity; urlZip is the zip's full URL;
 * coverDefault and coverVi are file names under DOMAIN_IP + "App/PhotoEditor/Fonts/Cover/".
 */
public class FontPacks {
    private String name;
    private String urlZip;
    /**
     * md5Code names both the saved zip and the unpack folder, so it must be a valid file name and
     * unique per pack.
     */
    private String md5Code;
    private String coverDefault;
    private String coverVi;

    public String getName() {
        return name;
    }

    public String getUrlZip() {
        return urlZip;
    }

    public String getMd5Code() {
        return md5Code;
    }

    public String getCoverDefault() {
        return coverDefault;
    }

    public String getCoverVi() {
        return coverVi;
    }
}
