/*
 * Click handler for a button that first calls the activity's notifyApplication and then empties
 * the formula bar text.
 */
package com.evvelix.droidsheet;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener
{
	final DroidSheetActivity	activity;


	ClearInputClickListener(DroidSheetActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public void onClick(View v)
	{
		this.activity.notifyApplication();
		this.activity.formulaBar.setText("");
	}
}
