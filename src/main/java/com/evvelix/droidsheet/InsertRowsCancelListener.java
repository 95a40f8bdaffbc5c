/*
 * Gives a dialog a button handler whose onClick has an empty body, ignoring the dialog and the
 * button index.
 */
package com.evvelix.droidsheet;

import android.content.DialogInterface;

/**
 * Does nothing; the dialog closes itself after a button click.
 */
class InsertRowsCancelListener implements DialogInterface.OnClickListener
{
	final DroidSheetActivity	activity;


	InsertRowsCancelListener(DroidSheetActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Stub - just cancels
	}
}
