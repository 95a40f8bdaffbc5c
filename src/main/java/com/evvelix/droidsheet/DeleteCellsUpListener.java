/*
 * Dialog button handler that reads the selection when clicked and removes that range upward.
 */
package com.evvelix.droidsheet;

import android.content.DialogInterface;

import com.evvelix.droidsheet.Selection;

/**
 * Deletes the selected cells, moving the cells below them up.
 */
class DeleteCellsUpListener implements DialogInterface.OnClickListener
{
	final DroidSheetActivity	activity;
	final Selection				selection;


	/**
	 * Selection is held by reference, so its bounds at click time are used.
	 */
	DeleteCellsUpListener(DroidSheetActivity activity, Selection selection)
	{
		this.activity = activity;
		this.selection = selection;
	}


	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Passed rows first: top row, left column, bottom row, right column. The button index
		// which is never read.
		int ra = selection.getTopRow();
		int ca = selection.getLeftCol();
		int rb = selection.getBottomRow();
		int cb = selection.getRightCol();
		// The sheet is refreshed once after the clear.
		activity.sheet.removeRangeUp(ra, ca, rb, cb);
		activity.sheet.refresh();
	}
}
