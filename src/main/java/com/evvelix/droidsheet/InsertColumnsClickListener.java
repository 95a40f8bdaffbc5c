/*
 * Dialog button handler that inserts columns one at a time at the selection's left edge.
 */
package com.evvelix.droidsheet;

import android.content.DialogInterface;

import com.evvelix.droidsheet.Selection;

/**
 * Inserts as many columns as are selected.
 */
class InsertColumnsClickListener implements DialogInterface.OnClickListener {
    final DroidSheetActivity activity;
    final Selection selection;

    InsertColumnsClickListener(DroidSheetActivity activity, Selection selection) {
        this.activity = activity;
        this.selection = selection;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every insert uses the same start. With a count of 3 and left column 2, insertColumn(2)
        // runs three times and the earlier inserts are pushed right.
        int repeatCount = selection.getColumnCount();
        int start = selection.getLeftCol();
        // A repeat count of zero or less applies nothing, but the sheet is still refreshed.
        for (int i = 0; i < repeatCount; i++) {
            activity.sheet.insertColumn(start);
        }
        // One refresh after all the inserts rather than one per column.
        activity.sheet.refresh();
    }
}
