package com.AldaRen.BabyStory.utils;

import com.AldaRen.BabyStory.AppConstant;
import com.AldaRen.BabyStory.models.photo.PhotoLibrary;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Reads the saved photos of a folder under the sd card.
 */
public class PhotoReadFileUtils {
    private static PhotoReadFileUtils instance;

    public static PhotoReadFileUtils getInstance() {
        if (instance == null) {
            instance = new PhotoReadFileUtils();
        }
        return instance;
    }

    /**
     * The image files of FILE_SD_CARD + folderName, oldest first (the screens reverse it to show
     * the newest first). Sub folders such as .Temp are skipped.
     */
    public List<PhotoLibrary> getListImageFromFolder(String folderName) {
        List<PhotoLibrary> list = new ArrayList<>();
        File[] files = new File(AppConstant.FILE_SD_CARD + folderName).listFiles();
        // listFiles returns null when the folder is missing or not a directory, and an empty list
        // is returned then.
        if (files == null) {
            return list;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                // Equal times fall back to name order, so ties sort the same way on every call.
                int byTime = Long.compare(f1.lastModified(), f2.lastModified());
                return byTime != 0 ? byTime : f1.getName().compareTo(f2.getName());
            }
        });
        for (File file : files) {
            String name = file.getName().toLowerCase();
            // Sorting runs before filtering, so sub folders are sorted too but then dropped here.
            // Lowercasing lets ".JPG" match as well.
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                list.add(new PhotoLibrary(file.getPath()));
            }
        }
        return list;
    }
}
