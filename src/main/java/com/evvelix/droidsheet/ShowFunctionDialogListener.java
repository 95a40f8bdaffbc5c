/*
 * Click handler that calls notifyApplication on the activity and then shows the activity's
 * function dialog through its functionDialog field.
 */
package com.evvelix.droidsheet;

import android.view.View;

class ShowFunctionDialogListener implements View.OnClickListener {
    final DroidSheetActivity activity;

    ShowFunctionDialogListener(DroidSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.notifyApplication();
        // The function dialog may not exist yet; the notification is sent regardless.
        if (activity.functionDialog != null) {
            activity.functionDialog.show();
        }
    }
}
