package com.dorrilia.model;

/**
 * One photo of the device as MediaStore lists it.
 */
public class Item {
    private String pathFile;

    public Item(String pathFile) {
        // The path as MediaStore's DATA column gives it.
        this.pathFile = pathFile;
    }

    public String getPathFile() {
        return pathFile;
    }
}
