package com.AldaRen.BabyStory.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import lansatix.util.Lo;

/**
 * Bitmap loading for the editor.
 */
public class ImageUtil {

    // Null when the file is missing or not an image.
    public static Bitmap decodeFile(File file) {
        // try-with-resources closes the stream on every path. An undecodable file returns null
        // from decodeStream without throwing; only a missing or unreadable file lands in the
        // catch.
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Lo.d("ImageUtil", "decodeFile " + file + ": " + e);
            return null;
        }
    }
}
