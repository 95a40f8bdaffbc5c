/*
 * Handles a click on the export format list. Position 0 chooses the DroidSheetFormat with ".dsx"
 * and position 1 the CsvFormat with ".csv"; the choice opens the activity's file-name dialog and
 * then closes this list.
 */
package com.evvelix.droidsheet;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class ExportFormatClickListener implements OnItemClickListener {
	
	DroidSheetActivity activity;
	Dialog dialog;
	
	ExportFormatClickListener(DroidSheetActivity activity, Dialog dialog) {
		
		super();
		
		this.activity = activity;
		this.dialog = dialog;
		
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
		// Positions other than 0 and 1 open no file-name dialog, but the chooser is still
		// dismissed below.
		switch (position) {
			case 0: {
				com.evvelix.droidsheet.cell.DroidSheetFormat format = new com.evvelix.droidsheet.cell.DroidSheetFormat();
				activity.showFileNameDialog(format, ".dsx");
				break;
			}
			case 1: {
				com.evvelix.droidsheet.cell.CsvFormat format = new com.evvelix.droidsheet.cell.CsvFormat();
				activity.showFileNameDialog(format, ".csv");
				break;
			}
		}
		
		// The chooser is dismissed after the file-name dialog is requested, for every position.
		dialog.dismiss();
		
	}

}
