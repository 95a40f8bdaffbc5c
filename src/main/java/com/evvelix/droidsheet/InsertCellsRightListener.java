/*
 * Dialog button handler that inserts the selected range rightward and shows dialog 3 when the
 * sheet reports it could not.
 */
package com.evvelix.droidsheet;

import android.content.DialogInterface;

import com.evvelix.droidsheet.Selection;

/**
 * Inserts empty cells in place of the selection, moving the cells to the right along, when the dialog button is pressed.
 */
class InsertCellsRightListener implements DialogInterface.OnClickListener {
    final DroidSheetActivity activity;
    final Selection selection;

    /**
     * Selection is held by reference, so its bounds are read only when the button is clicked.
     */
    InsertCellsRightListener(DroidSheetActivity activity, Selection selection) {
        this.activity = activity;
        this.selection = selection;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Passed columns first: left, right, top, bottom. InsertCellsDownListener passes the top
        // row first, so the two calls are not interchangeable.
        int startCol = selection.getLeftCol();
        int endCol = selection.getRightCol();
        int startRow = selection.getTopRow();
        int endRow = selection.getBottomRow();

        // A false result means the range was not applied, so dialog 3 is shown; the refresh below
        // runs either way.
        if (!activity.sheet.insertRangeRight(startCol, endCol, startRow, endRow)) {
            activity.showDialog(3);
        }

        activity.sheet.refresh();
    }
}
