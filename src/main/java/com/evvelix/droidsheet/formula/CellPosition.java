/*
 * Holds one formula cell reference and writes it back in A1 form. Its row and column stay mutable,
 * while the two $ flags are fixed at construction.
 */
package com.evvelix.droidsheet.formula;

import com.evvelix.droidsheet.cell.Sheet;

/**
 * A cell named in a formula: its row and column (from 0) and whether each is absolute ($). Paste
 * moves the relative parts, so the position can be changed in place.
 */
public class CellPosition {

    private int row;
    private int col;
    private final boolean rowAbsolute;
    private final boolean colAbsolute;

    public CellPosition(int row, int col, boolean rowAbsolute, boolean colAbsolute) {
        this.row = row;
        this.col = col;
        this.rowAbsolute = rowAbsolute;
        this.colAbsolute = colAbsolute;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getCol() {
        return col;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public boolean isRowAbsolute() {
        return rowAbsolute;
    }

    public boolean isColAbsolute() {
        return colAbsolute;
    }

    /** The name as written: A1, $A1, A$1 or $A$1. */
    @Override
    public String toString() {
        // A $ goes before the column name when the column is absolute, and before the row name
        // when the row is absolute. The setters take any int, so the names come from whatever row
        // and column were last set.
        return (colAbsolute ? "$" : "") + Sheet.columnName(col) + (rowAbsolute ? "$" : "") + Sheet.rowName(row);
    }
}
