package com.AldaRen.BabyStory.models.photo;

/**
 * One saved photo of the library: the path of its file.
 */
public class PhotoLibrary {
    private String photoLibrary;

    /**
     * The path is stored as given; nothing here checks that the file exists.
     */
    public PhotoLibrary(String photoLibrary) {
        this.photoLibrary = photoLibrary;
    }

    public String getPhotoLibrary() {
        return photoLibrary;
    }
}
