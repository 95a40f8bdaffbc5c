/*
 * Dialog button listener that holds the activity but has an empty onClick, so pressing its button
 * changes no state.
 */
package com.evvelix.droidsheet;

import android.content.DialogInterface;

class CancelButtonListener implements DialogInterface.OnClickListener {
    final DroidSheetActivity activity;

    CancelButtonListener(DroidSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
