package com.privoza.networklibs.core.model;

import java.util.List;

/**
 * The background-list answer: a picture's URL is the server + rootFolder + fileName, its thumbnail
 * the server + thumbFolder + fileName.
 */
public class ListPhotoBackground {
    /**
     * Field names are the JSON keys; listBackground is null, not empty, when the answer lacks it.
     */
    private String rootFolder;
    private String thumbFolder;
    private List<Background> listBackground;

    public String getRootFolder() {
        return rootFolder;
    }

    public String getThumbFolder() {
        return thumbFolder;
    }

    public List<Background> getListBackground() {
        return listBackground;
    }
}
