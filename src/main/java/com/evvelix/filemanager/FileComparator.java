/*
 * Reads the sort field and the sort order from AppSettings on every comparison, so a settings
 * change takes effect at the next sort. The folder-versus-file test returns before the order is
 * applied, so descending order reverses each group but never puts files ahead of folders.
 */
package com.evvelix.filemanager;

import java.io.File;
import java.util.Comparator;

/**
 * Orders the files of a folder: folders before files, each by AppSettings' sort field and order.
 */
class FileComparator implements Comparator<File> {

    @Override
    public int compare(File first, File second) {
        if (first.isDirectory() != second.isDirectory()) {
            return first.isDirectory() ? -1 : 1;
        }
        int result;
        switch (AppSettings.getSortField()) {
            case FILE_NAME_IGNORE_CASE:
                result = first.getName().compareToIgnoreCase(second.getName());
                break;
            case DATE_AND_TIME:
                // File.lastModified gives 0 when the time can't be read, so such files sort as the
                // oldest.
                result = Long.compare(first.lastModified(), second.lastModified());
                break;
            case FILE_SIZE:
                result = Long.compare(first.length(), second.length());
                break;
            default:
                // FILE_NAME and any other field use case-sensitive order, so "B.txt" comes before
                // "a.txt".
                result = first.getName().compareTo(second.getName());
                break;
        }
        // Negating flips the order of names, dates or sizes; the result is never
        // Integer.MIN_VALUE, so the sign always flips.
        return AppSettings.getSortOrder() == SortOrder.DESCENDING_ORDER ? -result : result;
    }
}
