/*
 * Checks the backup behaviour of FileSaver.save(file, keepCopy). A save with the flag set copies
 * the file as it is to a ".bak" next to it, but only if the file exists. A later save without the
 * flag leaves that copy alone, so it still holds "old" after the file has become "new".
 */
package com.evvelix.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

public class FileSaverTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void keepsCopyOfFileBeforeSaveWhenAsked() throws Exception {
        File file = new File(temp.getRoot(), "a.dsx");
        Path copy = new File(file + ".bak").toPath();
        FileSaver.save(file, true);
        assertFalse(Files.exists(copy));

        Files.write(file.toPath(), "old".getBytes());
        FileSaver.save(file, true);
        Files.write(file.toPath(), "new".getBytes());
        FileSaver.save(file, false);
        assertEquals("old", new String(Files.readAllBytes(copy)));
    }
}
