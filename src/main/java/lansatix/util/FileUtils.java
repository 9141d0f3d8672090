/*
 * Copies the bytes of one file into another in 8 KB chunks, creating the target's folder first.
 */
package lansatix.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Copies from into to, overwriting it; the folder of to is created when missing.
     */
    public static void copyFile(File from, File to) throws IOException {
        File parent = to.getAbsoluteFile().getParentFile();
        // The mkdirs result is not checked; if the folder can't be made, opening the output stream
        // below throws.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                // Reads may return fewer than 8192 bytes, so only the count actually read is
                // written.
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                // The nested finally blocks close the output before the input, and each is closed
                // even when copying throws.
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
