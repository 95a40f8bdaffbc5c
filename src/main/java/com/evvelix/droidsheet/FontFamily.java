/*
 * Font families a cell can carry.
 */
package com.evvelix.droidsheet;

/**
 * A cell's font family. SheetCell.readFields reads the ordinal: keep the order.
 */
public enum FontFamily {
    SANS_SERIF, SERIF, MONOSPACE
}
