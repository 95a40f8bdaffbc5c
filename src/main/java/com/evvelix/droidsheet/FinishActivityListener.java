/*
 * Dialog button listener that closes its activity by calling finish whenever its button is
 * pressed.
 */
package com.evvelix.droidsheet;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener
{
    final DroidSheetActivity activity;

    FinishActivityListener(DroidSheetActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
