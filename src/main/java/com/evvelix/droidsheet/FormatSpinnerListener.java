/*
 * Mirrors the format spinner into the dialog's format box. A predefined entry copies its string
 * from formatValues and locks the box. The entry at formatValues.length unlocks the box for a
 * custom format, and losing the selection clears the text.
 */
package com.evvelix.droidsheet;

import android.view.View;
import android.widget.AdapterView;

class FormatSpinnerListener implements AdapterView.OnItemSelectedListener {

    final CellFormatDialog dialog;

    FormatSpinnerListener( CellFormatDialog dialog ) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected( AdapterView<?> parent,View view,int position,long id ){
        if ( ( position >= 0 ) && ( position < dialog.formatValues.length ) ) {
            dialog.formatText.setText( dialog.formatValues[ position ] );
            dialog.formatText.setEnabled( false );
            dialog.formatText.setFocusable( false );
            dialog.formatText.setFocusableInTouchMode( false );
        } else if ( position == dialog.formatValues.length ) {
            dialog.formatText.setEnabled( true );
            dialog.formatText.setFocusable( true );
            dialog.formatText.setFocusableInTouchMode( true );
        }
    }

    @Override
    public void onNothingSelected( AdapterView<?> parent ){
        dialog.formatText.setText( "" );
    }    
}
