/*
 * Horizontal alignments a cell can carry.
 */
package com.evvelix.droidsheet;

/**
 * A cell's horizontal alignment. SheetCell.readFields reads the ordinal: keep the order.
 */
public enum Justify {
    LeftJustify, CenterJustify, RightJustify
}
