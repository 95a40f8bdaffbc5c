package com.evvelix.droidsheet;

import android.content.DialogInterface;

import com.evvelix.droidsheet.Selection;

/**
 * Clears the cells between the selection's start and end corners.
 */
class ClearRangeClickListener implements DialogInterface.OnClickListener
{
	final DroidSheetActivity	activity;
	final Selection				selection;


	ClearRangeClickListener(DroidSheetActivity activity, Selection selection)
	{
		this.activity = activity;
		this.selection = selection;
	}


	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		int ra = selection.getStartRow();
		int ca = selection.getStartColumn();
		int rb = selection.getEndRow();
		int cb = selection.getEndColumn();
		// The sheet is refreshed once after the clear.
		activity.sheet.clearRange(ra, ca, rb, cb);
		activity.sheet.refresh();
	}
}
