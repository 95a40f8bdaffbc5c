/*
 * Supplies the file manager's options: FileManagerActivity calls getStorageLocations for the start
 * folder and the menu, isLoadable on each file tap, and getNextActivity for the intent that opens
 * the file.
 */
package com.evvelix.filemanager;

import java.io.File;

/**
 * What the application tells the file manager: its storage locations, which files it opens and
 * the activity that opens them.
 */
public interface FileManagerOptions {

    /**
     * Tells whether the file can be opened in the next activity.
     */
    boolean isLoadable(File file);

    boolean isFileSelectable(Object associatedObject);

    boolean isFolderSelectable(Object associatedObject);

    int getSortOrder(File folder);

    /**
     * The storage locations; the first one holds the start directory.
     */
    StorageLocation[] getStorageLocations();

    /**
     * The activity that opens a loadable file, given as the intent's data URI.
     */
    @SuppressWarnings("rawtypes")
    Class getNextActivity();

    boolean isFunctionFile(File file);
}
