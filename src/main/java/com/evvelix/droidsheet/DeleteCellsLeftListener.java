/*
 * Dialog button handler that reads the selection's bounds when clicked and passes them to the
 * sheet's removeRangeLeft.
 */
package com.evvelix.droidsheet;

import android.content.DialogInterface;

import com.evvelix.droidsheet.Selection;

/**
 * Deletes the selected cells, moving the cells to their right along; unlike InsertCellsRightListener it reads no result.
 */
class DeleteCellsLeftListener implements DialogInterface.OnClickListener {
    final DroidSheetActivity activity;
    final Selection selection;

    DeleteCellsLeftListener(DroidSheetActivity activity, Selection selection) {
        this.activity = activity;
        this.selection = selection;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The bounds are passed columns first (left, right, top, bottom), whereas
        // DeleteCellsUpListener passes the top row first; swapping them would delete the wrong
        // range.
        int startCol = selection.getLeftCol();
        int endCol = selection.getRightCol();
        int startRow = selection.getTopRow();
        int endRow = selection.getBottomRow();

        // No result is read here, so a range the sheet cannot apply brings up no error dialog.
        activity.sheet.removeRangeLeft(startCol, endCol, startRow, endRow);
        // Redraws once, whatever removeRangeLeft did.
        activity.sheet.refresh();
    }
}
