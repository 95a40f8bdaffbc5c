/*
 * Keeps a copy of a file before it is overwritten, so the save itself is left to the caller.
 */
package com.evvelix.filemanager;

import com.evvelix.util.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Prepares a file for being written again.
 */
public class FileSaver {

    /**
     * Called just before the file is written. With backup on, the file as it is now is copied to
     * the same name with ".bak" added, replacing an older copy; a file that does not exist yet has
     * nothing to keep.
     * @param file  The file about to be written.
     * @param backup  true to keep a copy of the file as it was.
     */
    public static void save(File file, boolean backup) {
        // The backup is skipped when it isn't wanted or when the file doesn't exist yet.
        if (backup && file.exists()) {
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = new FileOutputStream(file.getPath() + ".bak")) {
                byte[] buffer = new byte[8192];
                int count;
                // Copies in 8 KB chunks until read returns -1; if the copy fails part way, a
                // partial ".bak" stays and no exception reaches the caller.
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            } catch (IOException e) {
                // The save goes on without the copy.
                DebugLog.error(FileSaver.class.getName(), "save> no backup of " + file + ": " + e);
            }
        }
    }
}
