/*
 * Reads a whole number from the dialog's text field and applies it as the width of each column
 * from first to last, inclusive, on the activity's sheet.
 */
package com.evvelix.droidsheet;

import android.content.DialogInterface;
import android.widget.EditText;

class ApplyColumnWidthListener implements DialogInterface.OnClickListener
{
	final DroidSheetActivity	activity;
	final EditText				input;
	final int					first, last;


	ApplyColumnWidthListener(DroidSheetActivity activity, EditText input, int first, int last)
	{
		this.activity = activity;
		this.input = input;
		this.first = first;
		this.last = last;
	}


	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		try
		{
			// Parsing runs before the loop, so blank or non-numeric text throws here and no column
			// changes; e.g. first=2, last=4 with "120" calls setColumnWidth for columns 2, 3 and
			// 4.
			int size = Integer.parseInt(input.getText().toString().trim());
			for (int i = first; i <= last; i++)
				activity.sheet.setColumnWidth(i, size);
		}
		catch (NumberFormatException nfe)
		{
			// Ignore
		}
	}
}
