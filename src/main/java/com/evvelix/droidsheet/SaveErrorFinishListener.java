package com.evvelix.droidsheet;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class SaveErrorFinishListener implements OnClickListener {
	
	FileSaveTask task;
	
	SaveErrorFinishListener(FileSaveTask task) {
		super();
		this.task = task;
	}

	/**
	 * Ends the activity when the user picks OK after a failed save.
	 */
	public void onClick(DialogInterface dialog, int which) {
		
		task.activity.finish();
		
	}

}
