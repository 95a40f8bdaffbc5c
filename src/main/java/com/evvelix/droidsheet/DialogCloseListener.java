/*
 * Dialog button handler that stores the sheet activity passed in; its click body is empty, so it
 * changes nothing.
 */
package com.evvelix.droidsheet;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class DialogCloseListener implements OnClickListener {
	
	DroidSheetActivity activity;
	
	DialogCloseListener(DroidSheetActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		
		
	}

}
