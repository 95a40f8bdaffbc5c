/*
 * Removes as many columns as the selection spans, each time at the selection's left column index,
 * and refreshes the sheet afterwards.
 */
package com.evvelix.droidsheet;

import android.content.DialogInterface;

import com.evvelix.droidsheet.Selection;

class RemoveColumnsClickListener implements DialogInterface.OnClickListener
{
	final DroidSheetActivity	activity;
	final Selection				selection;


	RemoveColumnsClickListener(DroidSheetActivity activity, Selection selection)
	{
		this.activity = activity;
		this.selection = selection;
	}


	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		int count = selection.getColumnCount();
		int start = selection.getLeftCol();
		for (int i = 0; i < count; i++)
		{
			// The same index is used for every call; e.g. columns 2 to 4 give up to three
			// removeColumn(2) calls. The first false return shows dialog 3 and stops the loop.
			if (!activity.sheet.removeColumn(start))
			{
				activity.showDialog(3);
				break;
			}
		}

		// Runs whether the loop finished or stopped early, so columns removed before a refusal are
		// still shown.
		activity.sheet.refresh();
	}
}
