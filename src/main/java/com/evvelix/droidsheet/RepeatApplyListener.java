package com.evvelix.droidsheet;

import android.content.DialogInterface;

import com.evvelix.droidsheet.Selection;

/**
 * Applies the sheet operation at the selection's end column, once per repeat count.
 */
class RepeatApplyListener implements DialogInterface.OnClickListener {
    final DroidSheetActivity activity;
    final Selection selection;

    RepeatApplyListener(DroidSheetActivity activity, Selection selection) {
        this.activity = activity;
        this.selection = selection;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int repeatCount = selection.getColumnCount();
        int previousCol = selection.getLeftCol();
        // A repeat count of zero or less applies nothing, but the sheet is still refreshed.
        for (int i = 0; i < repeatCount; i++) {
            activity.sheet.applyAt(previousCol);
        }
        activity.sheet.refresh();
    }
}
