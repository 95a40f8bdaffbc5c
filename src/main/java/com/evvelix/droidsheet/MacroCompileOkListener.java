/*
 * Button listener for a dialog owned by a macro editor fragment; onClick takes no action, so a
 * click has no effect beyond what the dialog itself does.
 */
package com.evvelix.droidsheet;

import android.content.DialogInterface;

class MacroCompileOkListener implements DialogInterface.OnClickListener {

    final MacroEditorFragment owner;

    MacroCompileOkListener( MacroEditorFragment owner ) {
        this.owner = owner;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
    }
}
