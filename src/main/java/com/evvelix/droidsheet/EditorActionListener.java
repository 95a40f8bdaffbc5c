/*
 * Handles keyboard actions from the cell editor. Each call is logged, and only the Done action
 * commits the edit through the activity.
 */
package com.evvelix.droidsheet;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.evvelix.util.DebugLog;

class EditorActionListener implements OnEditorActionListener {
	
	DroidSheetActivity activity;
	
	EditorActionListener(DroidSheetActivity activity) {
		
		super();
		
		this.activity = activity;
		
	}

	public boolean onEditorAction(TextView view, int actionCode, KeyEvent event) {
		
		boolean result = false;
		
		DebugLog.log(activity.logTag, "onEditorAction> " + view + " actionId=" + actionCode + " event=" + event);
		
		// Returning true tells the TextView that Done was consumed. Any other action returns
		// false, which leaves it to the view's default handling.
		if (actionCode == EditorInfo.IME_ACTION_DONE) {
			
			activity.commitEdit();
			
			result = true;
			
		}
		
		return result;
		
	}

}
