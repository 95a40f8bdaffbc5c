/*
 * Any editor action in a colour box, such as pressing done, moves the paired spinner to the custom
 * entry at PALETTE.length. The typed colour then stays editable and is not overwritten by a
 * palette value.
 */
package com.evvelix.droidsheet;

import android.view.KeyEvent;
import android.widget.Spinner;
import android.widget.TextView;

class ColorEditorActionListener implements TextView.OnEditorActionListener {

    final CellFormatDialog dialog;
    final Spinner spinner;

    ColorEditorActionListener( CellFormatDialog dialog, Spinner spinner ) {
        this.dialog = dialog;
        this.spinner = spinner;
    }

    @Override
    public boolean onEditorAction( TextView v, int actionId, KeyEvent event ) {
        spinner.setSelection( CellFormatDialog.PALETTE.length );
        return true;
    }

}
