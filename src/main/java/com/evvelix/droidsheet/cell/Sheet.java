/*
 * Cells live in a grid whose row and column counts are simply the lengths of the height and width
 * arrays; entries stay null until getCell creates them. Undo works in two phases: updateCells
 * records before and after copies of a block, and pushUndo closes the recorded changes into one
 * step; undo and redo copy blocks back in. Inserting and removing rows, columns or blocks shifts
 * the grid and drops all history. Most public methods are synchronized for the macro thread, and
 * refresh clears each cell's resolved value and posts a redraw.
 */
package com.evvelix.droidsheet.cell;

import android.view.View;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Vector;

/**
 * The sheet: its cells, row heights and column widths, its macro text, and the undo and redo of
 * the editing steps recorded on it. Cells are made as they are first asked for. When cells change,
 * the view that shows the sheet redraws; the change may come from a macro's thread.
 */
public class Sheet {

    /** One recorded change: a block of cells before and after. */
    private static class Change {
        /**
         * The top-left corner where before and after are put back; both arrays cover the same
         * block.
         */
        final int top;
        final int left;
        final SheetCell[][] before;
        final SheetCell[][] after;

        Change(int top, int left, SheetCell[][] before, SheetCell[][] after) {
            this.top = top;
            this.left = left;
            this.before = before;
            this.after = after;
        }
    }

    /**
     * Static, so one locale is shared by every sheet; any sheet built with a non-null locale
     * changes it for all.
     */
    private static Locale defaultLocale = Locale.getDefault();

    /**
     * Null entries are cells never asked for; isBlank and the file formats treat them as empty.
     */
    private SheetCell[][] cells;
    private int[] rowHeights;
    private int[] columnWidths;
    private final int defaultRowHeight;
    private final int defaultColumnWidth;
    private String macros;
    private boolean loaded;
    private boolean modified;
    private View view;
    /**
     * Changes recorded since the last pushUndo. The step lists are kept newest last, and each step
     * is the pending list itself.
     */
    private Vector<Change> pending = new Vector<Change>();
    private final Vector<Vector<Change>> undoSteps = new Vector<Vector<Change>>();
    private final Vector<Vector<Change>> redoSteps = new Vector<Vector<Change>>();

    public Sheet(int maxRows, int maxCols, int defaultRowHeight, int defaultColumnWidth, Locale locale) {
        this.defaultRowHeight = defaultRowHeight;
        this.defaultColumnWidth = defaultColumnWidth;
        if (locale != null)
            defaultLocale = locale;
        resize(maxRows, maxCols);
    }

    /** The locale cells are shown in unless they have their own. */
    public static Locale getDefaultLocale() {
        return defaultLocale;
    }

    /** A column's name: 0 is A, 25 is Z, 26 is AA. */
    public static String columnName(int col) {
        String name = "";
        // Bijective base 26: col 27 gives n = 28, then 'B' from (28-1)%26 = 1, then n = 1 gives
        // 'A', so "AB". A negative col gives "".
        for (int n = col + 1; n > 0; n = (n - 1) / 26)
            name = (char) ('A' + (n - 1) % 26) + name;
        return name;
    }

    /** A row's name: 0 is 1. */
    public static String rowName(int row) {
        return Integer.toString(row + 1);
    }

    /** Whether one of the sheet's file formats reads the file. */
    public static boolean isLoadable(File file) throws IOException {
        return new DroidSheetFormat().canLoad(file) || new CsvFormat().canLoad(file);
    }

    /** Gives the sheet a new size, keeping the cells and sizes that fit. */
    synchronized void resize(int rows, int cols) {
        // The old widths array is replaced only after the copy loop, because the loop reads the
        // old column count from it. Going from 10x5 to 8x7 keeps rows 0 to 7 and columns 0 to 4,
        // and the new columns 5 and 6 start null with default widths.
        SheetCell[][] newCells = new SheetCell[rows][cols];
        int[] heights = new int[rows];
        int[] widths = new int[cols];
        for (int row = 0; row < rows; row++) {
            boolean kept = cells != null && row < cells.length;
            heights[row] = kept ? rowHeights[row] : defaultRowHeight;
            for (int col = 0; kept && col < Math.min(cols, columnWidths.length); col++)
                newCells[row][col] = cells[row][col];
        }
        for (int col = 0; col < cols; col++)
            widths[col] = columnWidths != null && col < columnWidths.length ? columnWidths[col] : defaultColumnWidth;
        cells = newCells;
        rowHeights = heights;
        columnWidths = widths;
    }

    /** The view that shows this sheet, redrawn when cells change. */
    public void setView(View view) {
        this.view = view;
    }

    public int getRowCount() {
        // The height and width arrays double as the row and column counts.
        return rowHeights.length;
    }

    public int getColumnCount() {
        return columnWidths.length;
    }

    /** The cell, or null outside the sheet. */
    public synchronized SheetCell getCell(int row, int col) {
        if (row < 0 || row >= getRowCount() || col < 0 || col >= getColumnCount())
            return null;
        // Creating on demand means a cell inside the sheet is never null from here.
        if (cells[row][col] == null)
            cells[row][col] = new SheetCell();
        return cells[row][col];
    }

    /** Copies of the cells of a block, or null when the block is not inside the sheet. */
    public synchronized SheetCell[][] getCells(int top, int left, int bottom, int right) {
        // The block holds copies, so later edits to live cells leave a recorded before or after
        // block unchanged.
        if (top < 0 || left < 0 || bottom >= getRowCount() || right >= getColumnCount() || top > bottom || left > right)
            return null;
        SheetCell[][] block = new SheetCell[bottom - top + 1][right - left + 1];
        for (int row = top; row <= bottom; row++)
            for (int col = left; col <= right; col++)
                block[row - top][col - left] = getCell(row, col).copy();
        return block;
    }

    /** Records a change of a block for the next undo step (pushUndo). */
    public synchronized void updateCells(int top, int left, int bottom, int right, SheetCell[][] before,
            SheetCell[][] after) {
        // Only records; the caller has already changed the cells.
        pending.add(new Change(top, left, before, after));
    }

    /** Ends the undo step of the changes recorded since the last one. */
    public synchronized void pushUndo() {
        // With nothing pending no step is made and the redo list survives; a real new step clears
        // redo.
        if (pending.size() > 0) {
            undoSteps.add(pending);
            pending = new Vector<Change>();
            redoSteps.clear();
        }
    }

    /** Takes back the last step. */
    public synchronized void undo() {
        // Closes pending changes first so that they are what gets undone. Changes are replayed in
        // reverse, so where blocks overlap the earliest before state is the one left.
        pushUndo();
        if (undoSteps.size() > 0) {
            Vector<Change> step = undoSteps.remove(undoSteps.size() - 1);
            for (int i = step.size() - 1; i >= 0; i--)
                put(step.get(i).top, step.get(i).left, step.get(i).before);
            redoSteps.add(step);
            refresh();
        }
    }

    /** Does again the last step taken back. */
    public synchronized void redo() {
        if (redoSteps.size() > 0) {
            Vector<Change> step = redoSteps.remove(redoSteps.size() - 1);
            // Redo replays the changes forward, in the order they were recorded.
            for (Change change : step)
                put(change.top, change.left, change.after);
            undoSteps.add(step);
            refresh();
        }
    }

    /**
     * Copies again so that the live grid never shares a cell with a recorded step. There is no
     * bounds check; clearing history in changed keeps recorded positions valid.
     */
    private void put(int top, int left, SheetCell[][] block) {
        for (int row = 0; row < block.length; row++)
            for (int col = 0; col < block[row].length; col++)
                cells[top + row][left + col] = block[row][col].copy();
    }

    /** Sets a cell's text as one undo step, and shows the change. */
    public synchronized void setCellText(int row, int col, String text) {
        // A single-cell block; outside the sheet getCells gives null and nothing happens.
        SheetCell[][] before = getCells(row, col, row, col);
        if (before != null) {
            getCell(row, col).setText(text);
            updateCells(row, col, row, col, before, getCells(row, col, row, col));
            pushUndo();
            setModified(true);
            refresh();
        }
    }

    /** Ends an edit in the formula bar: values are worked out again and shown. */
    public void finishEdit() {
        refresh();
    }

    /** Works out every formula's value again and redraws the view. */
    public synchronized void refresh() {
        // Cells never created are skipped. postInvalidate may be called from any thread, which
        // lets a macro's thread trigger the redraw.
        for (SheetCell[] row : cells)
            for (SheetCell cell : row)
                if (cell != null)
                    cell.clearResolved();
        if (view != null)
            view.postInvalidate();
    }

    public int getRowHeight(int row) {
        return rowHeights[row];
    }

    /**
     * Marks the sheet modified; an index outside the sheet throws ArrayIndexOutOfBoundsException.
     */
    public void setRowHeight(int row, int height) {
        rowHeights[row] = height;
        setModified(true);
    }

    public int getColumnWidth(int col) {
        return columnWidths[col];
    }

    public void setColumnWidth(int col, int width) {
        columnWidths[col] = width;
        setModified(true);
    }

    int getDefaultRowHeight() {
        return defaultRowHeight;
    }

    int getDefaultColumnWidth() {
        return defaultColumnWidth;
    }

    public String getMacros() {
        return macros;
    }

    public void setMacros(String macros) {
        this.macros = macros;
        setModified(true);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    /** Whether every cell of a block is empty and unformatted. */
    private boolean isBlank(int top, int left, int bottom, int right) {
        // Null cells count as blank.
        for (int row = top; row <= bottom; row++)
            for (int col = left; col <= right; col++)
                if (cells[row][col] != null && !cells[row][col].isDefault())
                    return false;
        return true;
    }

    /**
     * Moves the cells of a block of columns by rows: down (count above 0) from the row given, the
     * rows below falling off the sheet, or up (count below 0) onto that row. The rows left free
     * are empty.
     */
    private void shiftRows(int row, int count, int left, int right) {
        int rows = getRowCount();
        for (int col = left; col <= right; col++) {
            // Moving down copies from the bottom up, so each source is read before it is
            // overwritten. With 5 rows, row 2 and count 1: row 4 gets row 3, row 3 gets row 2, and
            // row 2 becomes null.
            if (count > 0) {
                for (int r = rows - 1; r >= row; r--)
                    cells[r][col] = r - count >= row ? cells[r - count][col] : null;
            } else {
                // Moving up copies top down. Removing row 1 of 5 (count -1) fills rows 1 to 3 from
                // rows 2 to 4 and leaves row 4 null.
                for (int r = row; r < rows; r++)
                    cells[r][col] = r - count < rows ? cells[r - count][col] : null;
            }
        }
    }

    /** As shiftRows, by columns within a block of rows. */
    private void shiftColumns(int col, int count, int top, int bottom) {
        int cols = getColumnCount();
        for (int row = top; row <= bottom; row++) {
            if (count > 0) {
                for (int c = cols - 1; c >= col; c--)
                    cells[row][c] = c - count >= col ? cells[row][c - count] : null;
            } else {
                for (int c = col; c < cols; c++)
                    cells[row][c] = c - count < cols ? cells[row][c - count] : null;
            }
        }
    }

    /** After cells moved: the recorded steps name the old places, so they are dropped. */
    private void changed() {
        // Unlike clearRange, these shifts can't be undone at all, since the whole history goes.
        setModified(true);
        undoSteps.clear();
        redoSteps.clear();
        refresh();
    }

    /** Inserts an empty row; false when the last row is in use (no room). */
    public synchronized boolean insertRow(int row) {
        int rows = getRowCount();
        // shiftRows pushes the last row off the sheet, so inserting is refused unless that row is
        // blank.
        if (row < 0 || row >= rows || !isBlank(rows - 1, 0, rows - 1, getColumnCount() - 1))
            return false;
        shiftRows(row, 1, 0, getColumnCount() - 1);
        // With 5 rows and row 1, heights 1 to 3 move to 2 to 4; the last row's height is lost.
        System.arraycopy(rowHeights, row, rowHeights, row + 1, rows - row - 1);
        rowHeights[row] = defaultRowHeight;
        changed();
        return true;
    }

    /** Removes a row; the rows below move up. */
    public synchronized boolean removeRow(int row) {
        int rows = getRowCount();
        if (row < 0 || row >= rows)
            return false;
        shiftRows(row, -1, 0, getColumnCount() - 1);
        System.arraycopy(rowHeights, row + 1, rowHeights, row, rows - row - 1);
        // The row freed at the bottom takes the default height.
        rowHeights[rows - 1] = defaultRowHeight;
        changed();
        return true;
    }

    /** Inserts an empty column; false when the last column is in use (no room). */
    public synchronized boolean insertColumn(int col) {
        int cols = getColumnCount();
        if (col < 0 || col >= cols || !isBlank(0, cols - 1, getRowCount() - 1, cols - 1))
            return false;
        shiftColumns(col, 1, 0, getRowCount() - 1);
        // Works the same way for widths: with 5 columns and col 1, widths 1 to 3 move to 2 to 4.
        System.arraycopy(columnWidths, col, columnWidths, col + 1, cols - col - 1);
        columnWidths[col] = defaultColumnWidth;
        changed();
        return true;
    }

    /** Removes a column; the columns to the right move left. */
    public synchronized boolean removeColumn(int col) {
        int cols = getColumnCount();
        if (col < 0 || col >= cols)
            return false;
        shiftColumns(col, -1, 0, getRowCount() - 1);
        System.arraycopy(columnWidths, col + 1, columnWidths, col, cols - col - 1);
        columnWidths[cols - 1] = defaultColumnWidth;
        changed();
        return true;
    }

    /** Empties the cells of a block (cut), as one undo step. */
    public synchronized void clearRange(int top, int left, int bottom, int right) {
        // Null again outside the sheet, and then nothing changes.
        SheetCell[][] before = getCells(top, left, bottom, right);
        if (before != null) {
            for (int row = top; row <= bottom; row++)
                for (int col = left; col <= right; col++)
                    cells[row][col] = null;
            // Taking the after copy with getCells creates fresh default cells in the emptied
            // places.
            updateCells(top, left, bottom, right, before, getCells(top, left, bottom, right));
            pushUndo();
            setModified(true);
            refresh();
        }
    }

    /** Inserts empty cells in place of a block, moving the cells below down; false without room. */
    public synchronized boolean insertRangeDown(int top, int left, int bottom, int right) {
        int height = bottom - top + 1;
        int rows = getRowCount();
        // getCells is checked first, which guarantees height <= rows before isBlank is given rows
        // - height. The bottom height rows of the block's columns must be blank: with 10 rows and
        // a block of rows 2 to 4, rows 7 to 9 there.
        if (getCells(top, left, bottom, right) == null || !isBlank(rows - height, left, rows - 1, right))
            return false;
        // Only the block's columns move; cells in other columns stay put.
        shiftRows(top, height, left, right);
        changed();
        return true;
    }

    /** Inserts empty cells in place of a block, moving the cells to the right along; false without room. */
    public synchronized boolean insertRangeRight(int left, int right, int top, int bottom) {
        int width = right - left + 1;
        int cols = getColumnCount();
        if (getCells(top, left, bottom, right) == null || !isBlank(top, cols - width, bottom, cols - 1))
            return false;
        shiftColumns(left, width, top, bottom);
        changed();
        return true;
    }

    /** Deletes a block of cells, moving the cells below up. */
    public synchronized void removeRangeUp(int top, int left, int bottom, int right) {
        if (getCells(top, left, bottom, right) != null) {
            // The count is minus the block's height. Cells below in the block's columns move up,
            // and that many rows at the bottom of those columns are left empty; no room check is
            // needed.
            shiftRows(top, -(bottom - top + 1), left, right);
            changed();
        }
    }

    /** Deletes a block of cells, moving the cells to the right along to the left. */
    public synchronized void removeRangeLeft(int left, int right, int top, int bottom) {
        if (getCells(top, left, bottom, right) != null) {
            // The count is minus the block's width. Cells to the right in the block's rows move
            // left, and that many columns at the right end of those rows are left empty.
            shiftColumns(left, -(right - left + 1), top, bottom);
            changed();
        }
    }
}
