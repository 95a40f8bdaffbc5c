/*
 * FileComparator negates its result only for DESCENDING_ORDER; folders stay first either way.
 */
package com.evvelix.filemanager;

/**
 * The order in which the file manager sorts the files of a folder.
 */
public enum SortOrder {
    ASCENDING_ORDER,
    DESCENDING_ORDER
}
