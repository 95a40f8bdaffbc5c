/*
 * OK handler for the Save As dialog. It builds a path in the directory of the activity's current
 * file from the trimmed typed name plus the format's extension. It saves there only when nothing
 * exists at that path; otherwise it shows an alert.
 */
package com.evvelix.droidsheet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.EditText;

import com.evvelix.droidsheet.cell.FileFormat;

import java.io.File;

class SaveAsClickListener implements OnClickListener {
	
	DroidSheetActivity activity;
	EditText nameField;
	String extension;
	FileFormat writer;
	
	SaveAsClickListener(DroidSheetActivity activity, EditText nameField, String extension, FileFormat writer) {
		
		super();
		
		this.activity = activity;
		this.nameField = nameField;
		this.extension = extension;
		this.writer = writer;
		
	}

	public void onClick(DialogInterface dialog, int which) {
		
		String fileName = nameField.getText().toString().trim();
		
		// Example: with activity.file at /sdcard/a.dsx, input " b " and ".csv", the path is
		// /sdcard/b.csv. Blank input gives /sdcard/.csv. This requires activity.file to be set.
		String fullPath = activity.file.getParent() + File.separatorChar + fileName + extension;
		
		File file = new File(fullPath);
		
		// An existing file is never overwritten from here; that case only raises the alert below.
		if (file.exists() == false)
			activity.saveTo(file, writer, false);
		else {
			
			AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
			
			builder.setTitle(R.string.unable_to_create_file);
			
			builder.setMessage(R.string.unable_to_create_file_details);
			
			builder.setPositiveButton(android.R.string.ok, new FileExistsDismissListener(this));
			
			builder.show();
			
		}
		
	}

}
