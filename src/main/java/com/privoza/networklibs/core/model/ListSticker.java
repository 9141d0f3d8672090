package com.privoza.networklibs.core.model;

/**
 * A sticker category: its images are numbered 1..totalImage in folder; typeSticker is ARTWORK or
 * COLORFUL. assetFile marks the categories shipped in the app's assets.
 */
public class ListSticker {
    private String name;
    private String folder;
    private String icon;
    /**
     * Images are numbered from 1, so 0 means a category with no images.
     */
    private int totalImage;
    private String typeSticker;
    /**
     * False for every parsed or constructed category until setAssetFile marks it.
     */
    private boolean assetFile;

    /**
     * For categories built in the app; assetFile is left false here.
     */
    public ListSticker(String name, String folder, String icon, int totalImage, String typeSticker) {
        this.name = name;
        this.folder = folder;
        this.icon = icon;
        this.totalImage = totalImage;
        this.typeSticker = typeSticker;
    }

    public String getName() {
        return name;
    }

    public String getFolder() {
        return folder;
    }

    public String getIcon() {
        return icon;
    }

    public int getTotalImage() {
        return totalImage;
    }

    public String getTypeSticker() {
        return typeSticker;
    }

    public boolean isAssetFile() {
        return assetFile;
    }

    public void setAssetFile(boolean assetFile) {
        this.assetFile = assetFile;
    }
}
