/*
 * Wires an edit's confirm button to the activity.
 */
package com.evvelix.droidsheet;

import android.view.View;

/**
 * Notifies the activity first, then commits the current edit.
 */
class ConfirmEditClickListener implements View.OnClickListener
{
	final DroidSheetActivity	activity;


	ConfirmEditClickListener(DroidSheetActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public void onClick(View v)
	{
		// The application is notified before the edit is committed, never after.
		this.activity.notifyApplication();
		this.activity.commitEdit();
	}
}
