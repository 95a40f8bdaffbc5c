/*
 * An unchangeable rectangle of cells plus two flags telling how it was made. The sheet view builds
 * a new one on each tap or drag step and reads its bounds to draw it and to stretch it; contains
 * answers hit tests. Nothing stops both flags from being true, and isCellSelection is true only
 * when neither is.
 */
package com.evvelix.droidsheet;

/**
 * A block of selected cells. A row selection is made of whole rows (a row header was tapped), a
 * column selection of whole columns (a column header); any other block is a cell selection.
 */
public class Selection {

    private final int topRow;
    private final int bottomRow;
    private final int leftCol;
    private final int rightCol;
    private final boolean rowSelection;
    private final boolean columnSelection;

    /** The block between two corners given in any order. */
    Selection(int row1, int col1, int row2, int col2, boolean rowSelection, boolean columnSelection) {
        // The corners are sorted so that top <= bottom and left <= right always hold: Selection(5,
        // 7, 2, 3, ...) gives rows 2 to 5 and columns 3 to 7.
        this.topRow = Math.min(row1, row2);
        this.bottomRow = Math.max(row1, row2);
        this.leftCol = Math.min(col1, col2);
        this.rightCol = Math.max(col1, col2);
        this.rowSelection = rowSelection;
        this.columnSelection = columnSelection;
    }

    public int getTopRow() {
        return topRow;
    }

    public int getBottomRow() {
        return bottomRow;
    }

    public int getLeftCol() {
        return leftCol;
    }

    public int getRightCol() {
        return rightCol;
    }

    /**
     * Both ends are inclusive, so rows 2 to 5 count 4 and a single cell counts 1.
     */
    public int getRowCount() {
        return bottomRow - topRow + 1;
    }

    public int getColumnCount() {
        return rightCol - leftCol + 1;
    }

    public boolean isRowSelection() {
        return rowSelection;
    }

    public boolean isColumnSelection() {
        return columnSelection;
    }

    public boolean isCellSelection() {
        return !rowSelection && !columnSelection;
    }

    /** Whether the block holds the cell. */
    boolean contains(int row, int col) {
        // All four bounds are inclusive; a row or column of -1 (past the sheet's end in SheetView)
        // never falls inside.
        return row >= topRow && row <= bottomRow && col >= leftCol && col <= rightCol;
    }
}
