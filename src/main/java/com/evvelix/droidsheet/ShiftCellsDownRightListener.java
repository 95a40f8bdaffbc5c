/*
 * Confirm listener for a dialog whose view holds radio buttons for shifting cells down or right.
 * On OK it reads which button is checked. It then calls the activity's insertRows for down or
 * insertColumns for right.
 */
package com.evvelix.droidsheet;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;

class ShiftCellsDownRightListener implements DialogInterface.OnClickListener {
    final DroidSheetActivity activity;
    final View view;

    ShiftCellsDownRightListener(DroidSheetActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog view must contain both radio button ids; a missing one leaves the reference
        // null and the isChecked call fails.
        RadioButton shiftDownButton = (RadioButton) view.findViewById(R.id.shiftCellsDown);
        RadioButton shiftRightButton = (RadioButton) view.findViewById(R.id.shiftCellsRight);

        // Down is tested first, so it wins if both are checked. If neither is checked, nothing is
        // inserted.
        if (shiftDownButton.isChecked()) {
            activity.insertRows();
        } else if (shiftRightButton.isChecked()) {
            activity.insertColumns();
        }
    }
}
