/*
 * Writes the activity's sheet to a file on a background thread. onPreExecute shows dialog 2, and
 * doInBackground runs saveFile, which hands the sheet and this task's file to the writer.
 * onPostExecute sends the Boolean to onSaveResult, which removes dialog 2. On failure that method
 * shows an alert: OK finishes the activity, and Cancel uses SaveErrorIgnoreListener.
 */
package com.evvelix.droidsheet;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.TextView;

import java.io.File;

class FileSaveTask extends AsyncTask {
	
	DroidSheetActivity activity;
	
	com.evvelix.droidsheet.cell.FileFormat writer;
	File file;
	
	FileSaveTask(DroidSheetActivity activity, com.evvelix.droidsheet.cell.FileFormat writer, File file) {
		
		super();
		
		this.activity = activity;
		this.writer = writer;
		this.file = file;
		
	}

	// Returns true when the file could not be saved.
	protected Boolean saveFile(Object... params) {
		
		// Starts as failure, so when the activity has no file, nothing is written and the error
		// alert follows.
		Boolean result = true;
		
		if (activity.file != null) {
			
			// The writer returns true on success, which is inverted here into the task's failure
			// flag.
			if (writer.save(file, activity.sheet))
					result = false;
			
		}
		
		return result;
		
	}

	protected void onSaveResult(Boolean result) {
		
		// Dialog 2 is removed on both outcomes, closing the dialog opened in onPreExecute.
		activity.removeDialog(2);
		
		if (result) {
			
			AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
			
			builder.setTitle(R.string.error_saving_file);
			
			TextView text = new TextView(activity.context);
			text.setText(R.string.error_saving_file_details);
			
			builder.setView(text);
			
			// OK on the save-error alert finishes the activity through SaveErrorFinishListener.
			// Cancel's listener has an empty click body, so the screen stays open.
			builder.setPositiveButton(android.R.string.ok, new SaveErrorFinishListener(this));
			builder.setNegativeButton(android.R.string.cancel, new SaveErrorIgnoreListener(this));
			
			builder.show();
			
		}
		
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return saveFile(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		
		onSaveResult((Boolean) result);
		
	}

	@Override
	protected void onPreExecute() {
		
		activity.showDialog(2);
		
	}

}
