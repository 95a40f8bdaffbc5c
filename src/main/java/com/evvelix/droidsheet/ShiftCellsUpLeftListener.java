package com.evvelix.droidsheet;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;

/**
 * Confirm listener for a dialog whose view holds radio buttons for shifting cells up or left. On
 * OK it calls the activity's deleteRows for up or deleteColumns for left.
 */
class ShiftCellsUpLeftListener implements DialogInterface.OnClickListener {
    final DroidSheetActivity activity;
    final View view;

    ShiftCellsUpLeftListener(DroidSheetActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both ids must exist in the dialog view, or the isChecked calls below receive null.
        RadioButton shiftUpButton = (RadioButton) view.findViewById(R.id.shiftCellsUp);
        RadioButton shiftLeftButton = (RadioButton) view.findViewById(R.id.shiftCellsLeft);

        // Up is tested first and wins if both are checked. If neither is checked, nothing is
        // deleted.
        if (shiftUpButton.isChecked()) {
            activity.deleteRows();
        } else if (shiftLeftButton.isChecked()) {
            activity.deleteColumns();
        }
    }
}
