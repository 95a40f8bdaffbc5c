/*
 * Immutable name and folder pair; FileManagerActivity shows the name as a menu item and lists the
 * folder when that item is chosen.
 */
package com.evvelix.filemanager;

import java.io.File;

/**
 * A named folder the file manager offers in its menu.
 */
public class StorageLocation {

    private final String name;

    private final File folder;

    public StorageLocation(String name, File folder) {
        this.name = name;
        this.folder = folder;
    }

    public String getName() {
        return name;
    }

    public File getFolder() {
        return folder;
    }
}
