package com.evvelix.droidsheet.cell;

import java.io.File;

/**
 * A kind of file a sheet is kept in.
 */
public interface FileFormat {

    /** Whether the file is of this format. */
    boolean canLoad(File file);

    /** Reads the file into the sheet; false when it can't be read. */
    boolean load(File file, Sheet sheet);

    /** Writes the sheet to the file; false when it can't be written. */
    boolean save(File file, Sheet sheet);
}
