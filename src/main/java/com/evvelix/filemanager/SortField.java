/*
 * Sort keys that FileComparator switches on; FILE_NAME reaches its case-sensitive default branch.
 */
package com.evvelix.filemanager;

/**
 * The field by which the file manager sorts the files of a folder.
 */
public enum SortField {
    FILE_NAME,
    FILE_NAME_IGNORE_CASE,
    DATE_AND_TIME,
    FILE_SIZE
}
