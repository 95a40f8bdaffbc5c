/*
 * Dialog button handler that inserts the selected range downward and reports a failed insert.
 */
package com.evvelix.droidsheet;

import android.content.DialogInterface;

import com.evvelix.droidsheet.Selection;

/**
 * Inserts empty cells in place of the selection, moving the cells below them down.
 */
class InsertCellsDownListener implements DialogInterface.OnClickListener
{
	final DroidSheetActivity	activity;
	final Selection				selection;


	/**
	 * Selection is held by reference, so its bounds at click time are used.
	 */
	InsertCellsDownListener(DroidSheetActivity activity, Selection selection)
	{
		this.activity = activity;
		this.selection = selection;
	}


	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Passed rows first: top row, left column, bottom row, right column, unlike
		// InsertCellsRightListener.
		int ra = selection.getTopRow();
		int ca = selection.getLeftCol();
		int rb = selection.getBottomRow();
		int cb = selection.getRightCol();
		// A failure shows dialog 3. The refresh below runs either way.
		if (!activity.sheet.insertRangeDown(ra, ca, rb, cb))
			activity.showDialog(3);
		activity.sheet.refresh();
	}
}
