/*
 * Turns a tap in the macro list into a run of the macro of that name, then closes the list dialog.
 */
package com.evvelix.droidsheet;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * Runs the macro named by the tapped row. items must be in the same order as the list shown.
 */
class MacroItemClickListener implements AdapterView.OnItemClickListener
{
	final DroidSheetActivity	activity;
	final String[]				items;
	final Dialog				dialog;


	/**
	 * items and dialog are held by reference, not copied.
	 */
	MacroItemClickListener(DroidSheetActivity activity, String[] items, Dialog dialog)
	{
		this.activity = activity;
		this.items = items;
		this.dialog = dialog;
	}


	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// The position indexes items directly. The macro is started before the dialog is
		// dismissed.
		activity.runMacro(items[position]);
		dialog.dismiss();
	}
}
