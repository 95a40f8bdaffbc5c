/*
 * Removes as many rows as the selection spans, each time at the selection's top row index, and
 * refreshes the sheet afterwards.
 */
package com.evvelix.droidsheet;

import android.content.DialogInterface;

import com.evvelix.droidsheet.Selection;

class RemoveLinesClickListener implements DialogInterface.OnClickListener
{
	final DroidSheetActivity	activity;
	final Selection				selection;


	RemoveLinesClickListener(DroidSheetActivity activity, Selection selection)
	{
		this.activity = activity;
		this.selection = selection;
	}


	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		int count = selection.getRowCount();
		int start = selection.getTopRow();
		for (int i = 0; i < count; i++)
		{
			// Every call uses the same index; e.g. rows 3 to 4 give up to two removeRow(3) calls.
			// A false return shows dialog 3 and ends the loop.
			if (!activity.sheet.removeRow(start))
			{
				activity.showDialog(3);
				break;
			}
		}
		// Reached after a full or an early-stopped loop, so any rows already removed are redrawn.
		activity.sheet.refresh();
	}
}
