/*
 * Extracts a zip archive into a folder after first checking that every entry's name resolves
 * inside that folder. A single entry that escapes the folder aborts the whole call before anything
 * is extracted.
 */
package com.privoza.libpackfonts;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import java.io.File;
import java.io.IOException;

public class ZipFileUtils {
    /**
     * Extracts inputPath into outputFolderPath; failures are only printed, never reported to the
     * caller.
     */
    public static void unzipFile(String inputPath, String outputFolderPath){
        try {
            ZipFile zipFile = new ZipFile(inputPath);
            String basePath = new File(outputFolderPath).getCanonicalPath();
            // The trailing separator stops a sibling such as /out/fontsX from passing as a path
            // inside /out/fonts.
            String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            for (Object header : zipFile.getFileHeaders()) {
                String name = ((FileHeader) header).getFileName();
                String entryPath = new File(basePath, name).getCanonicalPath();
                // For example, base /out/fonts with entry ../a.ttf resolves to /out/a.ttf, which
                // fails the prefix test and is thrown.
                if (!entryPath.equals(basePath) && !entryPath.startsWith(basePrefix)) {
                    throw new ZipException("Entry is outside of the output folder: " + name);
                }
            }
            zipFile.extractAll(outputFolderPath);
        } catch (ZipException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
