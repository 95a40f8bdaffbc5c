/*
 * OK handler for the load-error alert from FileLoadTask; it finishes the task's activity, closing
 * the screen whose file failed to load.
 */
package com.evvelix.droidsheet;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class FileLoadErrorFinishListener implements OnClickListener {
	
	FileLoadTask task;
	
	FileLoadErrorFinishListener(FileLoadTask task) {
		super();
		this.task = task;
	}

	public void onClick(DialogInterface dialog, int which) {
		
		task.activity.finish();
		
	}

}
