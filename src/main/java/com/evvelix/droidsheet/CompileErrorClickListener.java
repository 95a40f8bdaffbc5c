/*
 * Turns a tap on a compile error list into a log entry for the tapped error.
 */
package com.evvelix.droidsheet;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.evvelix.util.DebugLog;

import java.util.Vector;

class CompileErrorClickListener implements OnItemClickListener {
	
	DroidSheetActivity activity;
	/**
	 * Raw Vector held by reference, so later changes to it are what a tap sees; indexed by adapter
	 * position.
	 */
	Vector items;
	
	CompileErrorClickListener(DroidSheetActivity activity, Vector items) {
		
		super();
		
		this.activity = activity;
		this.items = items;
		
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
		// items must hold a CompileError at every list position, or the cast throws. A tap only
		// logs that error.
		com.evvelix.compiler.CompileError err = (com.evvelix.compiler.CompileError) items.get(position);
		
		// Logged under the activity's logTag; nothing else changes on the screen.
		DebugLog.log(activity.logTag, err.toString());
		
	}

}
