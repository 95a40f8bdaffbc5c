/*
 * Dialog button listener that holds the activity but has an empty onClick, so its button changes
 * no state.
 */
package com.evvelix.droidsheet;

import android.content.DialogInterface;

class SkipDialogListener implements DialogInterface.OnClickListener {
    final DroidSheetActivity activity;

    SkipDialogListener(DroidSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
