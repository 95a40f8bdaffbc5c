/*
 * OK handler for the file-exists alert raised by SaveAsClickListener; its click body is empty, so
 * nothing is saved.
 */
package com.evvelix.droidsheet;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class FileExistsDismissListener implements OnClickListener {
	
	SaveAsClickListener parent;
	
	FileExistsDismissListener(SaveAsClickListener parent) {
		
		super();
		
		this.parent = parent;
		
	}

	public void onClick(DialogInterface dialog, int which) {
		
		
	}

}
