package com.evvelix.droidsheet;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class SaveErrorIgnoreListener implements OnClickListener {
	
	FileSaveTask task;
	
	SaveErrorIgnoreListener(FileSaveTask task) {
		super();
		this.task = task;
	}

	/**
	 * Leaves the activity open. The dialog closes on its own.
	 */
	public void onClick(DialogInterface dialog, int which) {
		
		
	}

}
