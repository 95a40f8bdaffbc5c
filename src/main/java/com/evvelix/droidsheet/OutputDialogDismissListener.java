/*
 * OK handler for the macro output dialog built by ShowOutputDialog; its click body is empty.
 */
package com.evvelix.droidsheet;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class OutputDialogDismissListener implements OnClickListener {
	
	ShowOutputDialog output;
	
	OutputDialogDismissListener(ShowOutputDialog output) {
		
		super();
		
		this.output = output;
		
	}

	public void onClick(DialogInterface dialog, int which) {
		
		
	}

}
