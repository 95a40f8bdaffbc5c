/*
 * Passes the tapped cell's row and column to one callback.
 */
package com.evvelix.droidsheet;

/**
 * Told by the sheet view when a cell is tapped.
 */
public interface CellSelectionListener {

    void onCellSelected(int row, int col);
}
