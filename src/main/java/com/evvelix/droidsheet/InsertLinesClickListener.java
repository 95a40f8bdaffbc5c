/*
 * Inserts as many rows as the given selection spans, every one at the selection's top row index,
 * then refreshes the sheet once.
 */
package com.evvelix.droidsheet;

import android.content.DialogInterface;

import com.evvelix.droidsheet.Selection;

class InsertLinesClickListener implements DialogInterface.OnClickListener
{
	final DroidSheetActivity	activity;
	final Selection				selection;


	InsertLinesClickListener(DroidSheetActivity activity, Selection selection)
	{
		this.activity = activity;
		this.selection = selection;
	}


	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		int count = selection.getRowCount();
		int start = selection.getTopRow();
		// Each call uses the same index; e.g. a selection of rows 5 to 7 gives three insertRow(5)
		// calls and then one refresh.
		for (int i = 0; i < count; i++)
			activity.sheet.insertRow(start);
		activity.sheet.refresh();
	}
}
