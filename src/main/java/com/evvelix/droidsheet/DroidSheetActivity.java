/*
 * Runs the main spreadsheet screen: a formula input bar sits above a SheetView, the file named by
 * the launching intent is loaded through the first FileFormat that accepts it, and the sheet is
 * saved back to that file on pause. The Sheet is held by DroidSheetApplication, so a screen
 * rebuilt after rotation reuses it, and it is released only when the screen finishes. Toolbar,
 * menu and dialog listeners call back into the package-private methods here, which read the
 * SheetView selection, change cells, then record undo and mark the sheet modified. Macros stored
 * with the sheet are compiled on demand, cached until the next onStart, and run on their own
 * thread.
 */
package com.evvelix.droidsheet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.evvelix.channel.ChannelTable;
import com.evvelix.compiler.CompileError;
import com.evvelix.compiler.MacroProgram;
import com.evvelix.compiler.MacroReadException;
import com.evvelix.compiler.MacroSyntaxException;
import com.evvelix.runtime.MacroEntryPoint;
import com.evvelix.expression.CellContents;
import com.evvelix.util.DebugLog;
import com.evvelix.util.PreferencesHelper;
import com.evvelix.droidsheet.formula.CellPosition;
import com.evvelix.droidsheet.cell.CsvFormat;
import com.evvelix.droidsheet.cell.DroidSheetFormat;
import com.evvelix.droidsheet.cell.FileFormat;
import com.evvelix.droidsheet.cell.Sheet;
import com.evvelix.droidsheet.cell.SheetCell;
import com.evvelix.droidsheet.CellSelectionListener;
import com.evvelix.droidsheet.FontFamily;
import com.evvelix.droidsheet.Justify;
import com.evvelix.droidsheet.Selection;
import com.evvelix.droidsheet.SheetView;
import com.evvelix.filemanager.FileSaver;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

/**
 * Registers itself with the SheetView in onCreate, so onCellSelected is called for each cell the
 * user touches.
 */
public class DroidSheetActivity extends Activity
implements CellSelectionListener {

	/**
	 * Tag for every DebugLog call in this class; it is the runtime class name, so a subclass logs
	 * under its own name.
	 */
	final String logTag = getClass().getName();

	/**
	 * Set in onCreate and returned by getInstance, so it holds the most recently created screen,
	 * not necessarily the one in front.
	 */
	private static DroidSheetActivity instance = null;

	/**
	 * Set to this in onCreate; dialog builders and adapters use it as their Context, so it must be
	 * assigned before createFunctionDialog runs.
	 */
	DroidSheetActivity context = null;

	private Resources resources; // The main resources for the application

	private SharedPreferences preferences; // Persistent settings for the application

	/**
	 * Path of the sheet file; null when the intent carried no data URI. saveFile rewrites it when
	 * it appends the .dsx extension.
	 */
	private String fileName;

	/**
	 * Kept in step with fileName. When null, onPause skips autosave and runMacro passes a null
	 * base directory to ChannelTable.
	 */
	File file;

	private DroidSheetApplication application = null; // Methods to access the main application

	private MacroProgram macroProgram; // The compiled macro program from the sheet

	private LinearLayout rootLayout = null; // The root layout of the activity

	private SheetToolbar overlay = null; // The toolbar overlay (for ease of use)

	private LinearLayout inputBar = null; // The input toolbar for manipulating the current cell

	EditText formulaBar = null; // The output (and input) textbox for the current cell

	private View functionButton = null; // The function button

	private View confirmButton = null; // The confirm button

	private View deleteButton = null; // The delete button

	/*
	 * The functions dialog
	 */

	Dialog functionDialog = null;

	/*
	 * The main spreadsheet
	 */

	Sheet sheet = null;

	// The load this screen started, if any; the sheet is not saved on pause while it runs.
	private FileLoadTask loadTask = null;

	/**
	 * Created in onCreate after the sheet is known; nearly every editing method reads its current
	 * selection, so it must exist before any menu or toolbar action.
	 */
	SheetView sheetView = null;

	// Clipboard

	private SheetCell[][] clipboard = null;

	/**
	 * Row of the top-left cell the clipboard was copied from; pasteCells subtracts it from the
	 * paste row to get the shift applied to relative references.
	 */
	private int clipboardRow = 0;

	/**
	 * Column counterpart of clipboardRow, used the same way for the column shift in pasteCells.
	 */
	private int clipboardCol = 0;

	Dialog dialog = null;

	/**
	 * Set to true by runMacro just before the macro thread starts.
	 */
	boolean running;

	/**
	 * A fresh buffer is made for each macro run; getOutput hands it out to other classes.
	 */
	StringBuffer output;

	/**
	 * Reset to false by runMacro at the start of each run.
	 */
	boolean runningDialogShown = false;

	/**
	 * Row of the cell whose text the formula bar shows; -1 until onCellSelected records a cell,
	 * and commitEdit writes the bar back to this row.
	 */
	private int selectedRow = -1;

	/**
	 * Column paired with selectedRow; both are set together in onCellSelected and read together in
	 * commitEdit.
	 */
	private int selectedCol = -1;

	/**
	 * Cleared by commitEdit and by onCellSelected when a new cell is taken into the formula bar.
	 */
	private boolean editing = false;

	/**
	 * Static, so it is shared by every instance; onCellSelected reads it to decide whether an
	 * inserted cell reference is left selected or the cursor is placed after it.
	 */
	private static boolean selecting = false;

	// Zoom Factor

	private float zoom = 1.0f;

	// Help

	private Class helpActivity = null;

	/*
	 * The DroidSheet Format
	 */

	private DroidSheetFormat droidSheetFormat = new DroidSheetFormat();

	/*
	 * The Comma Separated Values Format
	 */

	private CsvFormat csvFormat = new CsvFormat();

	/**
	 * Candidate formats for loading, in the order they are tried; onStart clears and refills it
	 * each time so repeated starts do not add duplicates.
	 */
	private Vector fileFormats = new Vector();

	/*
	 * Puts up the functions dialog
	 */

	private Dialog createFunctionDialog() {

		// Builds a dialog holding a two-level expandable list of the formula functions, grouped by
		// kind, each entry showing a signature and a one-line description.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.select_function);

		// Parallel lists for SimpleExpandableListAdapter: groups holds one map per group and items
		// holds that group's child list at the same index, so both must be appended together.
		List groups = new ArrayList();
		List items = new ArrayList();

		//
		// Mathematical or numeric functions
		//

		String math[][] = {
				{ "ABS(X)", "Returns absolute value of x" },
				{ "ACOS(X)", "Returns arc-cosine of x in radians" },
				{ "ACOSD(X)", "Returns arc-cosine of x in degrees" },
				{ "ASIN(X)", "Returns arc-sine of x in radians" },
				{ "ASIND(X)", "Returns arc-sine of x in degrees" },
				{ "ATAN(X)", "Returns arc-tangent of x in radians" },
				{ "ATAND(X)", "Returns arc-tangent of x in degrees" },
				{ "COS(X)", "Returns cosine of x in radians" },
				{ "COSD(X)", "Returns cosine of x in degrees" },
				{ "EXP(X)", "Returns natural exponential of X (base e)" },
				{ "EXP10(X)", "Returns exponential of X (base 10)" },
				{ "LOG(X)", "Returns natural logarithm of X (base e)" },
				{ "LOG10(X)", "Returns logarithm of X (base 10)" },
				{ "POW(X,Y)", "Returns x to the power y" },
				{ "SIN(X)", "Returns sine of x in radians" },
				{ "SIND(X)", "Returns sine of x in degrees" },
				{ "SQRT(X)", "Returns square root of x" },
				{ "TAN(X)", "Returns tangent of x in radians" },
				{ "TAND(X)", "Returns tangent of x in degrees" }
		};

		// Each group map carries only a TITLE; each child map carries TITLE (the signature) and
		// SUBTITLE (the description), the keys the adapter binds to text1 and text2.
		Map groupMap = new HashMap();
		groupMap.put("TITLE", "Mathematical Functions");
		List itemList = new ArrayList();
		for (int i = 0; i < math.length; i++) {
			Map itemMap = new HashMap();
			itemMap.put("TITLE", math[i][0]);
			itemMap.put("SUBTITLE", math[i][1]);
			itemList.add(itemMap);
		}
		// Group and child list are added in the same step, keeping index 0 of groups matched to
		// index 0 of items.
		groups.add(groupMap);
		items.add(itemList);

		//
		// Date and time functions
		//

		String date[][] = {
				{ "DATE(YEAR,MONTH,DAY)", "Returns timestamp that represents specified date" },
				{ "DATETIME(YEAR,MONTH,DAY,HOUR,MINUTE,SECOND)", "Returns timestamp that represents specified date and time" },
				{ "DAY(TIMESTAMP)", "Returns day relating to timestamp" },
				{ "HOUR(TIMESTAMP)", "Returns hour relating to timestamp" },
				{ "MINUTE(TIMESTAMP)", "Returns minute relating to timestamp" },
				{ "MONTH(TIMESTAMP)", "Returns month relating to timestamp" },
				{ "NOW()", "Returns timestamp for current date and time" },
				{ "SECOND(TIMESTAMP)", "Returns second relating to timestamp" },
				{ "TIME(HOUR,MINUTE,SECOND)", "Returns timestamp that represents specified time"},
				{ "TODAY()", "Returns timestamp representing today"},
				{ "YEAR(TIMESTAMP)", "Returns year relating to timestamp" }
		};

		groupMap = new HashMap();
		groupMap.put("TITLE", "Date & Time Functions");
		itemList = new ArrayList();
		for (int i = 0; i < date.length; i++) {
			Map itemMap = new HashMap();
			itemMap.put("TITLE", date[i][0]);
			itemMap.put("SUBTITLE", date[i][1]);
			itemList.add(itemMap);
		}
		groups.add(groupMap);
		items.add(itemList);

		//
		// Finance functions
		//

		String fin[][] = {
				{ "FV(RATE,NP,PMT,PV,TYPE)", "Calculates future value of investment" },
				{ "RRI(P,PV,FV)", "Calculates interest rate to change from pv to fv over p periods" }
		};

		groupMap = new HashMap();
		groupMap.put("TITLE", "Financial Functions");
		itemList = new ArrayList();
		for (int i = 0; i < fin.length; i++) {
			Map itemMap = new HashMap();
			itemMap.put("TITLE", fin[i][0]);
			itemMap.put("SUBTITLE", fin[i][1]);
			itemList.add(itemMap);
		}
		groups.add(groupMap);
		items.add(itemList);

		//
		// Statistical functions
		//

		String stat[][] = {
				{ "AVERAGE({ value | cell | cellrange } ...)", "Returns average value of values found within the specified arguments" },
				{ "COUNT({value | cell | cellrange } ...)", "Returns number of none empty cells found within the specified arguments" },
				{ "COUNTBLANK({value | cell | cellrange } ...)", "Returns number of empty cells found within the specified arguments" },
				{ "MAX({value | cell | cellrange } ...)", "Returns maximum value found within the specified arguments" },
				{ "MIN({value | cell | cellrange } ...)", "Returns minimum value found within the specified arguments" },
				{ "SUM({value | cell | cellrange } ...)", "Returns sum of values found within the specified arguments" }
		};

		groupMap = new HashMap();
		groupMap.put("TITLE", "Statistical Functions");
		itemList = new ArrayList();
		for (int i = 0; i < stat.length; i++) {
			Map itemMap = new HashMap();
			itemMap.put("TITLE", stat[i][0]);
			itemMap.put("SUBTITLE", stat[i][1]);
			itemList.add(itemMap);
		}
		groups.add(groupMap);
		items.add(itemList);

		//
		// Text manipulation functions
		//

		String text[][] = {
				{ "CONCATENATE(string1, string2 [, string3 ...])", "Concatenates two or more string values" },
				{ "LEFT(string, numchars)", "Returns new string containing numchars characters from the left of the specified string" },
				{ "LEN(string)", "Returns length of specified string" },
				{ "RIGHT(string, numchars)", "Returns new string containing numchars characters from the right of the specified string" }
		};

		groupMap = new HashMap();
		groupMap.put("TITLE", "Text Functions");
		itemList = new ArrayList();
		for (int i = 0; i < text.length; i++) {
			Map itemMap = new HashMap();
			itemMap.put("TITLE", text[i][0]);
			itemMap.put("SUBTITLE", text[i][1]);
			itemList.add(itemMap);
		}
		groups.add(groupMap);
		items.add(itemList);

		//
		// Logical functions
		//

		String logic[][] = {
				{ "AND(value1 [, value2 ...])", "Returns logical AND of the specified boolean values" },
				{ "NOT(value)", "Returns logical NOT of the specified boolean value" },
				{ "OR(value1 [, value2 ...])", "Returns logical OR of the specified boolean values" }
		};

		groupMap = new HashMap();
		groupMap.put("TITLE", "Logical Functions");
		itemList = new ArrayList();
		for (int i = 0; i < logic.length; i++) {
			Map itemMap = new HashMap();
			itemMap.put("TITLE", logic[i][0]);
			itemMap.put("SUBTITLE", logic[i][1]);
			itemList.add(itemMap);
		}
		groups.add(groupMap);
		items.add(itemList);

		//
		// Selection functions
		//

		String select[][] = {
				{ "HLOOKUP(value,range,rowNumber)", "Searches first row in range for value and then returns value from specified rowNumber" },
				{ "IF(condition,trueValue,falseValue)", "Returns trueValue if condition is true otherwise returns falseValue" },
				{ "VLOOKUP(value,range,columnNumber)", "Searches first column in range for value and then returns value from specified columnNumber" },
		};

		groupMap = new HashMap();
		groupMap.put("TITLE", "Selection Functions");
		itemList = new ArrayList();
		for (int i = 0; i < select.length; i++) {
			Map itemMap = new HashMap();
			itemMap.put("TITLE", select[i][0]);
			itemMap.put("SUBTITLE", select[i][1]);
			itemList.add(itemMap);
		}
		groups.add(groupMap);
		items.add(itemList);

		// Keys and view ids pair up by position: TITLE goes to text1 and SUBTITLE to text2, for
		// both group rows and child rows.
		SimpleExpandableListAdapter mAdapter = new SimpleExpandableListAdapter(
				context,
				groups,                              // Creating group List.
				android.R.layout.simple_expandable_list_item_1,             // Group item layout XML.
				new String[] { "TITLE", "SUBTITLE" },   // the key of group item.
				new int[] { android.R.id.text1, android.R.id.text2 },        // ID of each group item.-Data under the key goes into this TextView.
				items,                                  // childData describes second-level entries.
				android.R.layout.simple_expandable_list_item_2,              // Layout for sub-level entries(second level).
				new String[] {"TITLE", "SUBTITLE" },                   // Keys in childData maps to display.
				new int[] { android.R.id.text1, android.R.id.text2, }    // Data under the keys above go into these TextViews.
				);

		ExpandableListView lv = new ExpandableListView(context);

		lv.setAdapter(mAdapter); // Set the adapter

		// The listener receives the adapter so it can look up the child map that was tapped.
		lv.setOnChildClickListener(new ChildItemClickListener(this, mAdapter));

		builder.setView(lv);
		// Cancel only closes the dialog; the dialog is built once in onCreate and kept in
		// functionDialog for reuse.
		builder.setNegativeButton(android.R.string.cancel, new ActivityDismissListener(this));

		return builder.create();
	}

	/**
	 * Writes the formula bar text into the remembered cell, then moves the edit cursor one row
	 * down and hides the soft keyboard.
	 */
	final void commitEdit() {
		// Focus is taken away first so the bar is not still holding input while the cell text is
		// set.
		formulaBar.setFocusable(false);
		formulaBar.setFocusableInTouchMode(false);
		formulaBar.clearFocus();
		try {
			// Uses selectedRow and selectedCol as recorded by onCellSelected, not the current
			// SheetView selection.
			setCellText(selectedRow, selectedCol, formulaBar.getText().toString());
		} catch (Throwable error) {
			// If setting the text throws, the exception message is stored in the cell in its
			// place, so the user sees the error in the sheet instead of losing the entry.
			setCellText(selectedRow, selectedCol, error.getMessage());
		}
		sheet.finishEdit();
		editing = false;
		// Moves the edit cell to the row below, e.g. after committing at row 4, column 2 the
		// view's edit cell becomes row 5, column 2.
		sheetView.setEditCell(selectedRow + 1, selectedCol);
		// reestablish the old state
		formulaBar.setFocusable(true);
		formulaBar.setFocusableInTouchMode(true);
		formulaBar.clearFocus();
		// Hiding the keyboard needs the window token of a view attached to the window, here the
		// formula bar.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(formulaBar.getWindowToken(), 0);
	}

	public static DroidSheetActivity getInstance() {
		return instance;
	}

	/**
	 * Asks for a file name in a single-line field; OK hands the field, the default name and the
	 * chosen format to SaveAsClickListener, Cancel does nothing here.
	 */
	void showFileNameDialog(final FileFormat format, String defaultName) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.enter_file_name);

		final EditText input = new EditText(context);
		input.setSingleLine(true);
		builder.setView(input);
		builder.setPositiveButton(android.R.string.ok, new SaveAsClickListener(this, input, defaultName, format));
		builder.setNegativeButton(android.R.string.cancel, new IgnoreClickListener(this));

		builder.show();
	}

	// Regular methods

	private void loadFile(File theFile, FileFormat format) {
		// The load runs as an AsyncTask; the task is kept in loadTask so onPause can tell whether
		// it is still running.
		DebugLog.debug(logTag, "loadFile> " + theFile);
		loadTask = new FileLoadTask(this, theFile, format);
		loadTask.execute();
	}

	/**
	 * Shared by the options menu and the SheetView context menu; returns false for any id not
	 * handled here so the framework can process it.
	 */
	private boolean handleMenuItem(MenuItem item) {
		boolean result = true;

		Selection selection = sheetView.getSelection();

		int id = item.getItemId();
		if (id == R.id.insert_rows) {
			insertRows();
		} else if (id == R.id.delete_rows) {
			deleteRows();
		} else if (id == R.id.set_row_height) {
			showRowHeightDialog();
		} else if (id == R.id.insert_columns) {
			insertColumns();
		} else if (id == R.id.delete_columns) {
			deleteColumns();
		} else if (id == R.id.set_column_width) {
			showColumnWidthDialog();
		} else if (id == R.id.format_cells) {
			showFormatCellsDialog();
		} else if (id == R.id.insert_cells) {
			// Insert Cells shows an inflated layout; ShiftCellsDownRightListener is given that
			// view so it can read the user's choice when OK is pressed.
			AlertDialog.Builder builder = new AlertDialog.Builder(DroidSheetActivity.this);
			builder.setTitle(R.string.insert_cells);
			View insertCellsDialog = getLayoutInflater().inflate(R.layout.insert_cells, null);
			builder.setView(insertCellsDialog);
			builder.setPositiveButton(android.R.string.ok, new ShiftCellsDownRightListener(this, insertCellsDialog));
			builder.setNegativeButton(android.R.string.cancel, new SkipDialogListener(this));
			builder.show();
		} else if (id == R.id.delete_cells) {
			// Delete Cells works the same way with its own layout and ShiftCellsUpLeftListener.
			AlertDialog.Builder builder = new AlertDialog.Builder(DroidSheetActivity.this);
			builder.setTitle(R.string.delete_cells);
			View deleteCellsDialog = getLayoutInflater().inflate(R.layout.delete_cells, null);
			builder.setView(deleteCellsDialog);
			builder.setPositiveButton(android.R.string.ok, new ShiftCellsUpLeftListener(this, deleteCellsDialog));
			builder.setNegativeButton(android.R.string.cancel, new NoActionDialogListener(this));
			builder.show();
		} else if (id == R.id.cut_cells) {
			cutCells();
		} else if (id == R.id.copy_cells) {
			copyCells();
		} else if (id == R.id.paste_cells) {
			pasteCells();
		} else if (id == R.id.edit) {
			openMacroEditor();
		} else if (id == R.id.run) {
			runMacros();
		} else if (id == R.id.help) {
			openHelp();
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Makes a toolbar button showing the given drawable on a plain white background.
	 */
	private View createImageButton(int imageId) {
		ImageButton theButton = new ImageButton(this); // create and setup a new ImageButton
		if (theButton != null) {
			theButton.setImageResource(imageId);
			// Clearing the background resource removes the platform button frame before the white
			// colour is applied.
			theButton.setBackgroundResource(0); // make sure we set the resource to 0
			theButton.setBackgroundColor(Color.WHITE); // white background
			// Padding is in pixels, 10 on every side.
			theButton.setPadding(10, 10, 10, 10); // Set the padding
		}
		return theButton;
	}

	/**
	 * Stores a copy of each selected cell in clipboard, sized to the selection, and remembers
	 * where the block came from.
	 */
	void copyCells() {
		Selection selection = sheetView.getSelection();
		if (selection != null) {
			int topRow = selection.getTopRow();
			int bottomRow = selection.getBottomRow();
			int leftCol = selection.getLeftCol();
			int rightCol = selection.getRightCol();
			// One slot per selected cell, e.g. rows 2..3 and columns 1..2 give a 2 by 2 array.
			clipboard = new SheetCell[bottomRow - topRow + 1][rightCol
			                                                  - leftCol + 1];
			// The origin is kept so pasteCells can work out how far relative references must move.
			clipboardRow = topRow;
			clipboardCol = leftCol;

			for (int rowIndex = 0; rowIndex < clipboard.length; rowIndex++) {
				for (int colIndex = 0; colIndex < clipboard[rowIndex].length; colIndex++) {
					SheetCell cell = sheet.getCell(topRow + rowIndex, leftCol
							+ colIndex);
					clipboard[rowIndex][colIndex] = cell.copy();
				}
			}
		}
	}

	/**
	 * Pastes the clipboard over the selection, repeating it to fill a larger selection, adjusts
	 * relative cell references by the distance moved, and records one undo step for the whole
	 * range.
	 */
	void pasteCells() {
		Selection selection = sheetView.getSelection();
		if (selection != null) {
			if (clipboard != null) {
				int topRow = selection.getTopRow();
				int bottomRow = selection.getBottomRow();
				int leftCol = selection.getLeftCol();
				int rightCol = selection.getRightCol();

				int maxRows = sheet.getRowCount();
				int maxCols = sheet.getColumnCount();

				int selectionRows = bottomRow - topRow + 1;
				int selectionCols = rightCol - leftCol + 1;
				// Starting shift for relative references, e.g. copied from row 2 and pasted at row
				// 5 gives 3.
				int offsetRows = topRow - clipboardRow;
				int offsetCols = leftCol - clipboardCol;

				int rows = clipboard.length;
				int cols = clipboard[0].length;

				// A selection smaller than the clipboard is grown to the clipboard's size, e.g. a
				// single cell at row 5 with a 2-row clipboard gives bottomRow 6.
				if (selectionRows < rows) {
					bottomRow = topRow + rows - 1;
				}
				if (selectionCols < cols) {
					rightCol = leftCol + cols - 1;
				}

				// The grown range must fit inside the sheet; otherwise nothing is pasted and
				// dialog 3, the not-enough-space message, is shown.
				if (bottomRow < maxRows && rightCol < maxCols) {
					// Snapshot taken before any cell changes; it is passed with the snapshot after
					// the change to updateCells.
					SheetCell[][] oldData = sheet.getCells(topRow, leftCol, bottomRow, rightCol);
					if (oldData != null) {

						int rowIndex = 0;
						int colOffset = 0;
						int colIndex = 0;
						// The clipboard is repeated over the target range
						for (int row = topRow; row <= bottomRow; row++) {
							// Every row starts again at the first clipboard column and the first
							// column shift.
							colOffset = leftCol - clipboardCol;
							colIndex = 0;
							for (int col = leftCol; col <= rightCol; col++) {
								// rowIndex and colIndex wrap at the clipboard size, which tiles
								// the clipboard over the range.
								SheetCell srcCell = clipboard[rowIndex][colIndex];
								SheetCell destCell = sheet.getCell(row, col);

								// copy Format
								destCell.setJustify(srcCell.getJustify());
								destCell.setTypeface(srcCell.getTypeface());
								destCell.setBgColor(srcCell.getBgColor());
								destCell.setFgColor(srcCell.getFgColor());
								destCell.setBold(srcCell.isBold());
								destCell.setItalic(srcCell.isItalic());
								destCell.setUnderlined(srcCell.isUnderlined());
								destCell.setFontSize(srcCell.getFontSize());
								destCell.setFormat(srcCell.getFormat());
								// Format and formula flag are copied before the text, one property
								// at a time.
								destCell.setFormula(srcCell.isFormula());

								Vector extras = srcCell.getExtras();
								// Interpret relative references
								int e = extras != null ? extras.size() - 1 : -1;
								while (e >= 0) {
									CellPosition ce = (CellPosition)extras.get(e);
									int cr = ce.getRow();
									int cc = ce.getCol();
									if (!ce.isRowAbsolute()) {
										ce.setRow(cr + offsetRows);
									}
									if (!ce.isColAbsolute()) {
										ce.setCol(cc + colOffset);
									} // Column
									e--;
								} // Extras

								// copy contents
								String text = srcCell.getText();
								// Undo interpretation of relative references
								e = extras != null ? extras.size() - 1 : -1;
								while (e >= 0) {
									CellPosition ce = (CellPosition)extras.get(e);
									int cr = ce.getRow();
									int cc = ce.getCol();
									if (!ce.isRowAbsolute()) {
										ce.setRow(cr - offsetRows);
									}
									if (!ce.isColAbsolute()) {
										ce.setCol(cc - colOffset);
									} // Column
									e--;
								} // Extras
								destCell.setText(text);
								colIndex++;
								// Each time the clipboard width is used up the column shift grows
								// by that width, e.g. a one-column clipboard from column 1 pasted
								// over columns 4..6 uses shifts 3, 4 and 5.
								if (colIndex == cols) {
									colOffset += cols;
									colIndex = 0;
								}
							}
							rowIndex++;
							// Rows wrap the same way, so each repeated block of rows is shifted by
							// a further clipboard height.
							if (rowIndex == rows) {
								offsetRows += rows;
								rowIndex = 0;
							}
						}
						SheetCell[][] newData = sheet.getCells(topRow, leftCol, bottomRow, rightCol);
						if (newData != null) {
							sheet.updateCells(topRow, leftCol, bottomRow, rightCol, oldData, newData);
						}
						// One undo step covers the whole paste, recorded after updateCells has
						// been told of the change.
						sheet.pushUndo();
						sheet.setModified(true);
					} // if (oldData != null) {
				} else {
					showDialog(3);
				}
			}
		}
	}

	void inspectSelection() {
		Selection selection = sheetView.getSelection();
		if (selection != null) {
			int topRow = selection.getTopRow();
			int bottomRow = selection.getBottomRow();
			int leftCol = selection.getLeftCol();
			int rightCol = selection.getRightCol();
		}
	}

	void inspectSelectionBounds() {
		Selection selection = sheetView.getSelection();
		if (selection != null) {
			int topRow = selection.getTopRow();
			int bottomRow = selection.getBottomRow();
			int leftCol = selection.getLeftCol();
			int rightCol = selection.getRightCol();
		}
	}

	void notifyApplication() {
		if (application != null) {
			application.vibrate();
		}
	}

	/**
	 * Sets the font size of every selected cell as one undoable step and redraws the view.
	 */
	void setCellFontSize(float fontSize) {
		Selection selection = sheetView.getSelection();
		if (selection != null) {
			int topRow = selection.getTopRow();
			int bottomRow = selection.getBottomRow();
			int leftCol = selection.getLeftCol();
			int rightCol = selection.getRightCol();

			// Nothing is changed when the sheet returns no snapshot for the range.
			SheetCell[][] oldData = sheet.getCells(topRow, leftCol, bottomRow, rightCol);
			if (oldData != null) {
				for (int row = topRow; row <= bottomRow; row++) {
					for (int col = leftCol; col <= rightCol; col++) {
						SheetCell cell = sheet.getCell(row, col);
						if (cell != null) {
							cell.setFontSize(fontSize);
						}
					}
				}
				// The after snapshot is taken once all cells are changed, so updateCells sees the
				// full change in one call.
				SheetCell[][] newData = sheet.getCells(topRow, leftCol, bottomRow, rightCol);
				if (newData != null) {
					sheet.updateCells(topRow, leftCol, bottomRow, rightCol, oldData, newData);
				}
				sheet.pushUndo();
				sheet.setModified(true);
				// postInvalidate queues a redraw instead of drawing at once.
				sheetView.postInvalidate();
			}
		}
	}

	/**
	 * Passes the zoom straight to the view; the zoom preference read in onCreate is not written
	 * here.
	 */
	void setZoom(float widthZoom, float heightZoom) {
		sheetView.setZoom(widthZoom, heightZoom);
	}

	/**
	 * Sets the background colour of every selected cell.
	 */
	void setCellBgColor(int color) {
		Selection selection = sheetView.getSelection();
		if (selection != null) {
			int topRow = selection.getTopRow();
			int bottomRow = selection.getBottomRow();
			int leftCol = selection.getLeftCol();
			int rightCol = selection.getRightCol();

			// Same pattern as setCellFontSize: before snapshot, change each existing cell, after
			// snapshot, updateCells, then undo step and redraw.
			SheetCell[][] oldData = sheet.getCells(topRow, leftCol, bottomRow, rightCol);
			if (oldData != null) {
				for (int row = topRow; row <= bottomRow; row++) {
					for (int col = leftCol; col <= rightCol; col++) {
						SheetCell cell = sheet.getCell(row, col);
						if (cell != null) {
							cell.setBgColor(color);
						}
					}
				}
				SheetCell[][] newData = sheet.getCells(topRow, leftCol, bottomRow, rightCol);
				if (newData != null) {
					sheet.updateCells(topRow, leftCol, bottomRow, rightCol, oldData, newData);
				}
				sheet.pushUndo();
				sheet.setModified(true);
				sheetView.postInvalidate();
			}
		}
	}

	@Override
	public void onCellSelected(int row, int col) {
		// Runs for every cell tap; a tap on a position with no cell object does nothing.
		SheetCell cell = sheet.getCell(row, col);
		if (cell != null) {
			// Marks the cell dirty before anything else in this method.
			cell.setDirty(true);
			// While the formula bar has focus a tap adds a reference to the formula; without focus
			// the tap moves editing to the tapped cell.
			if (formulaBar.hasFocus()) {
				// Insert a reference to the selected cell into the formula
				String column = Sheet.columnName(col);
				// The reference is the column name followed by the row name, both produced by
				// Sheet.
				String theRow = Sheet.rowName(row);
				// Example: the names Sheet gives for column 2 and row 4 are simply joined, column
				// name first.
				String formula = column + theRow;
				Editable editable = formulaBar.getText();

				int start = formulaBar.getSelectionStart();
				int end = formulaBar.getSelectionEnd();
				// A forward text selection is replaced by the reference.
				if (start < end) {
					editable.replace(start, end, formula);
					formulaBar.setText(editable);
				} else if (start > end) {
					editable.replace(end, start, formula);
					formulaBar.setText(editable);
					start = end;
				} else {
					// With no text selected the reference is inserted at the cursor.
					editable.insert(start, formula);
					formulaBar.setText(editable);
				}
				// When selecting is set the new reference is left selected, so the next tap
				// replaces it instead of appending another one.
				if (selecting) {
					formulaBar.setSelection(start, start + formula.length());
				} else {
					// Otherwise the cursor lands just after the inserted reference, e.g. inserting
					// a 2-character reference at position 5 puts it at 7.
					formulaBar.setSelection(start + formula.length());
				}
			} else {
				// The bar is made focusable so the user can tap into it to edit this cell.
				formulaBar.setFocusable(true);
				formulaBar.setFocusableInTouchMode(true);
				String cellText = cell.getText();
				if (cellText != null) {
					formulaBar.setText(cellText);
					// The cursor is placed at the end of the loaded text; an empty cell clears the
					// bar instead.
					formulaBar.setSelection(cellText.length());
				} else {
					formulaBar.setText("");
				}
				// Remembers which cell commitEdit will write to.
				selectedRow = row;
				selectedCol = col;
				editing = false;
			}
			// Enabled whenever a real cell was tapped, in both branches.
			formulaBar.setEnabled(true);
		}
	}

	/**
	 * Delegates to the sheet; commitEdit relies on this method throwing to show an error message
	 * in the cell.
	 */
	public void setCellText(int row, int col, String text) {
		sheet.setCellText(row, col, text);
	}

	void setCellTypeface(FontFamily typeface) {
		Selection selection = sheetView.getSelection();
		if (selection != null) {
			int topRow = selection.getTopRow();
			int bottomRow = selection.getBottomRow();
			int leftCol = selection.getLeftCol();
			int rightCol = selection.getRightCol();

			// Same pattern as setCellFontSize, applying the typeface to each existing selected
			// cell.
			SheetCell[][] oldData = sheet.getCells(topRow, leftCol, bottomRow, rightCol);
			if (oldData != null) {
				for (int row = topRow; row <= bottomRow; row++) {
					for (int col = leftCol; col <= rightCol; col++) {
						SheetCell cell = sheet.getCell(row, col);
						if (cell != null) {
							cell.setTypeface(typeface);
						}
					}
				}
				SheetCell[][] newData = sheet.getCells(topRow, leftCol, bottomRow, rightCol);
				if (newData != null) {
					sheet.updateCells(topRow, leftCol, bottomRow, rightCol, oldData, newData);
				}
				sheet.pushUndo();
				sheet.setModified(true);
				sheetView.postInvalidate();
			}
		}
	}

	/**
	 * With wait set the format saves on the calling thread before returning, which onPause needs;
	 * otherwise a FileSaveTask does the work in the background.
	 */
	void saveTo(File file, FileFormat format, boolean wait) {
		if (wait) {
			if (file != null) {
				// A null file is skipped only in the waiting branch; the success result is used
				// only for logging.
				if (format.save(file, sheet)) {
					DebugLog.info(logTag, "saveTo> " + true);
				}
			}
		} else {
			FileSaveTask task = new FileSaveTask(this, format, file);
			task.execute();
		}
	}

	/**
	 * Looks up the named entry point in the compiled program and starts it on a new thread; an
	 * unknown name or no compiled program does nothing.
	 */
	public void runMacro(String functionName) {
		if (macroProgram != null) {
			final MacroEntryPoint main = macroProgram.getEntryPoint(functionName);
			if (main != null) {
				// The channel base directory is the sheet file's folder, or null when there is no
				// file.
				ChannelTable.setBaseDir(file != null ? file.getParentFile() : null);
				// A new buffer and cleared flags are set before the thread starts, so the run
				// never sees a previous run's output.
				output = new StringBuffer();
				runningDialogShown = false;
				running = true;
				Thread thread = new Thread(new MacroRunner(this, main));
				thread.start();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		DebugLog.debug(logTag, "onActivityResult> called, requestCode=" + requestCode + ", resultCode=" + resultCode + ", data=" + data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1: {
				String program = data.getStringExtra("macros");
				// The edited program text replaces the sheet's macros; the compiled program is
				// rebuilt from it on a later runMacros after onStart has reset the cache.
				sheet.setMacros(program);
				DebugLog.debug(logTag, "program=" + program);
			}
			default:
				break;
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		DebugLog.debug(logTag, String.format("onContextItemSelected> title=%s, id=%d", item.getTitle(), Integer.valueOf(item.getItemId())));
		return handleMenuItem(item);
	}

	/**
	 * Backs up the current file through FileSaver, then saves the sheet in the DroidSheet format
	 * under a name ending in .dsx.
	 */
	void saveFile(boolean wait) {
		DebugLog.debug(logTag, "saveFile> " + file);
		// Called with the file as it was before any rename below, using the application's
		// auto-backup setting.
		FileSaver.save(file, application.isAutoBackup());
		String name = file.getName();
		// A name without the extension gets it appended, e.g. a folder path plus budget.csv
		// becomes budget.csv.dsx in the same folder, and file and fileName are both updated.
		if (!name.endsWith(".dsx")) {
			String path = file.getParent();
			if (path != null) {
				String theName = path + File.separatorChar + name + ".dsx";
				if (theName != null) {
					fileName = theName;
					file = new File(fileName);
				}
			}
		}
		// The DroidSheet format is always used here, whatever format the file was loaded with.
		if (droidSheetFormat != null) {
			saveTo(file, droidSheetFormat, wait);
		}
	}

	// Methods for the macros, they need access to the public parts of the sheet

	public CellContents getCellContents(int row, int col) {
		SheetCell cell = sheet.getCell(row, col);
		return cell != null ? cell.resolveValue() : null;
	}

	public DroidSheetApplication getAppState() {
		return application;
	}

	/**
	 * Sets the foreground colour of every selected cell.
	 */
	void setCellFgColor(int color) {
		Selection selection = sheetView.getSelection();
		if (selection != null) {
			int topRow = selection.getTopRow();
			int bottomRow = selection.getBottomRow();
			int leftCol = selection.getLeftCol();
			int rightCol = selection.getRightCol();

			// Same pattern as setCellBgColor, applying the text colour.
			SheetCell[][] oldData = sheet.getCells(topRow, leftCol, bottomRow, rightCol);
			if (oldData != null) {
				for (int row = topRow; row <= bottomRow; row++) {
					for (int col = leftCol; col <= rightCol; col++) {
						SheetCell cell = sheet.getCell(row, col);
						if (cell != null) {
							cell.setFgColor(color);
						}
					}
				}
				SheetCell[][] newData = sheet.getCells(topRow, leftCol, bottomRow, rightCol);
				if (newData != null) {
					sheet.updateCells(topRow, leftCol, bottomRow, rightCol, oldData, newData);
				}
				sheet.pushUndo();
				sheet.setModified(true);
				sheetView.postInvalidate();
			}
		}
	}

	public Sheet getSheet() {
		return sheet;
	}

	public SheetView getSheetView() {
		return sheetView;
	}

	/**
	 * Offers the two export formats as a list; the click listener gets the dialog as well as this
	 * activity.
	 */
	void showSaveAsDialog() {
		// The position of each item in this array is the position the click listener receives.
		final String[] items = {
				context.getString(R.string.save_as_droidsheet_file),
				context.getString(R.string.save_as_csv_file)
		};
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.save_as);
		ListView list = new ListView(context);
		list.setAdapter(adapter);
		builder.setView(list);
		final Dialog dialog = builder.create();
		list.setOnItemClickListener(new ExportFormatClickListener(this, dialog));
		dialog.show();
	}

	public StringBuffer getOutput() {
		return output;
	}

	/**
	 * Opens the settings screen; nothing is returned to this activity.
	 */
	void openSettings() {
		Intent settingsActivity = new Intent(this, SettingsActivity.class);
		startActivity(settingsActivity);
	}

	/**
	 * Help is opened only when the application supplied a help screen class, which
	 * onPrepareOptionsMenu also uses to show or hide the Help item.
	 */
	void openHelp() {
		if (helpActivity != null) {
			Intent helpWindow = new Intent(this, helpActivity);
			startActivity(helpWindow);
		}
	}

	/**
	 * Request code 1 here must match the case in onActivityResult that stores the edited macros.
	 */
	void openMacroEditor() {
		Intent editorActivity = new Intent(this, EditorActivity.class);
		editorActivity.putExtra("macros", sheet.getMacros());
		startActivityForResult(editorActivity, 1);
	}

	/**
	 * These are the toolbar's undo and redo of the sheet's last editing
	 * step, and both redraw afterwards.
	 */
	void undo() {
		sheet.undo();
		sheetView.postInvalidate();
	}

	void redo() {
		sheet.redo();
		sheetView.postInvalidate();
	}

	/**
	 * Compiles the sheet's macros if no program is cached, reports compile errors or their
	 * absence, then lists the program's entry points for the user to pick.
	 */
	void runMacros() {
		boolean noMacros = true;
		// A cached program is reused; onStart clears it, and a program with errors is discarded,
		// so either case compiles again on the next call.
		if (macroProgram == null) {
			String macros = sheet.getMacros();
			if (macros != null) {
				// Text that is empty after trimming counts as no macros.
				macros = macros.trim();
				if (macros.length() > 0) {
					noMacros = false;
					try {
						// Compile the macro program and report any compilation errors
						ByteArrayInputStream stream = new ByteArrayInputStream(macros.getBytes());
						macroProgram = (new BuiltinRegistry(stream)).compile(true);
						if (macroProgram != null) {
							Vector checkErrors = macroProgram.getErrors();
							// Errors are listed one per row; tapping a row goes to
							// CompileErrorClickListener with the full error list.
							if (checkErrors != null && checkErrors.size() != 0) {
								CompileError error = null;
								String errorMessages[] = new String[checkErrors.size()];
								for (int i = 0; i < checkErrors.size(); i++) {
									error = (CompileError)checkErrors.get(i);
									errorMessages[i] = error.toString();
									DebugLog.debug(logTag, error.toString());
								}
								ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, errorMessages);
								AlertDialog.Builder builder = new AlertDialog.Builder(context);
								builder.setTitle(R.string.compilation_errors_in_macro_program);
								ListView list = new ListView(this);
								list.setAdapter(adapter);
								builder.setView(list);
								builder.setNegativeButton(android.R.string.cancel, new ConfirmDismissListener(this));
								final Dialog viewer = builder.create();
								list.setOnItemClickListener(new CompileErrorClickListener(this, checkErrors));
								viewer.show();
								// Discard the program so that it is recompiled next time
								macroProgram = null;
							} else {
								// prepare is called only for a program that compiled without
								// errors, before its entry names are read.
								macroProgram.prepare();
							}
						}
					} catch (MacroSyntaxException exception) {
						// Ignored
					} catch (MacroReadException exception) {
						// Ignored
					}
				} // if (macros.length() > 0)
			} // if (macros != null)
			// This shows only when the stored text was null or blank, not when compilation failed.
			if (noMacros) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(R.string.no_macros_defined);
				builder.setMessage(R.string.no_macros_defined_details);
				builder.setPositiveButton(android.R.string.ok, new DialogCloseListener(this));
				builder.show();
			}
		}
		// Display the list of macros for the current macro program to the user
		if (macroProgram != null) {
			// A program that compiled but has no entry names gets an explanatory message instead
			// of a list.
			final String names[] = macroProgram.getEntryNames();
			if (names != null) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names);
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(R.string.run_macro);
				ListView list = new ListView(this);
				list.setAdapter(adapter);
				builder.setView(list);
				builder.setNegativeButton(android.R.string.cancel, new DialogCancelListener(this));
				final Dialog viewer = builder.create();
				// The listener receives the names and the dialog, so it can map the tapped row to
				// an entry name and close the list.
				list.setOnItemClickListener(new MacroItemClickListener(this, names, viewer));
				viewer.show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("No entry points available");
				TextView info = new TextView(this);
				info.setText("Unfortunately there are no macros defined in your program (A macro is a subroutine that doesn't take any arguments). Please ensure that there is at least one subroutine that doesn't take any arguments.");
				builder.setView(info);
				builder.setPositiveButton(android.R.string.ok, new CancelClickListener(this));
				builder.show();
			}
		}
	}

	/**
	 * Opens the cell format dialog prefilled from the top-left selected cell only; the dismiss
	 * listener gets the whole selected range to apply the result to.
	 */
	void showFormatCellsDialog() {
		Selection selection = sheetView.getSelection();
		if (selection != null) {
			int topRow = selection.getTopRow();
			int bottomRow = selection.getBottomRow();
			int leftCol = selection.getLeftCol();
			int rightCol = selection.getRightCol();

			SheetCell cell = sheet.getCell(topRow, leftCol);

			CellFormatDialog dialog = new CellFormatDialog(this, application);
			dialog.setTopColor(cell.getTopBorderColor());
			dialog.setBottomColor(cell.getBottomBorderColor());
			dialog.setLeftColor(cell.getLeftBorderColor());
			dialog.setRightColor(cell.getRightBorderColor());
			dialog.setLocaleCode(cell.getLocale());
			dialog.setFormatString(cell.getFormat());
			dialog.setOnDismissListener(new CellStyleDismissListener(this, dialog, topRow, leftCol, bottomRow, rightCol));
			dialog.show();
		}
	}

	/**
	 * Prefills the height of the top selected row; OK passes the entered text and the row range to
	 * ApplyRowHeightListener.
	 */
	void showRowHeightDialog() {
		Selection selection = sheetView.getSelection();
		if (selection != null) {
			int topRow = selection.getTopRow();
			int bottomRow = selection.getBottomRow();
			AlertDialog.Builder builder = new AlertDialog.Builder(DroidSheetActivity.this);
			builder.setTitle(R.string.set_row_height);
			final EditText input = new EditText(DroidSheetActivity.this);
			input.setSingleLine(true);
			input.setText(String.format("%d", sheet.getRowHeight(topRow)));
			builder.setView(input);
			builder.setPositiveButton(android.R.string.ok, new ApplyRowHeightListener(this, input, topRow, bottomRow));
			builder.setNegativeButton(android.R.string.cancel, new RowHeightCancelListener(this));
			builder.show();
		}
	}

	/**
	 * Prefills the width of the left selected column; OK passes the entered text and the column
	 * range to ApplyColumnWidthListener.
	 */
	void showColumnWidthDialog() {
		Selection selection = sheetView.getSelection();
		if (selection != null) {
			int leftCol = selection.getLeftCol();
			int rightCol = selection.getRightCol();
			AlertDialog.Builder builder = new AlertDialog.Builder(DroidSheetActivity.this);
			builder.setTitle(R.string.set_column_width);
			final EditText input = new EditText(DroidSheetActivity.this);
			input.setSingleLine(true);
			input.setText(String.format("%d", sheet.getColumnWidth(leftCol)));
			builder.setView(input);
			builder.setPositiveButton(android.R.string.ok, new ApplyColumnWidthListener(this, input, leftCol, rightCol));
			builder.setNegativeButton(android.R.string.cancel, new NegativeClickListener(this));
			builder.show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Builds the screen in order: static instance and context, file from the intent,
		// application links, input bar, sheet, sheet view.
		super.onCreate(savedInstanceState);

		DebugLog.debug(logTag, "onCreate");

		// Assigned first so getInstance works for any code called during the rest of creation.
		instance = this;

		context = this;

		resources = getResources();

		preferences = PreferencesHelper.getPreferences(this);

		Intent intent = getIntent();
		if (intent != null) {
			// Only the path of the data URI is used, so the intent is expected to point at a local
			// file.
			Uri data = intent.getData();
			if (data != null) {
				fileName = data.getPath();
				file = new File(fileName);
				DebugLog.debug(logTag, "mFileName=" + fileName);
			} else {
				DebugLog.debug(logTag, "No URI Data");
				fileName = null;
				file = null;
			}
		} else {
			DebugLog.debug(logTag, "No Intent");
			fileName = null;
			file = null;
		}

		DebugLog.debug(logTag, "mFileName=" + fileName);

		Application appState = getApplication();
		if (appState != null) {
			if (appState instanceof DroidSheetApplication) {
				application = (DroidSheetApplication) appState;
				// The help class decides whether the Help menu item is shown.
				helpActivity = application.getHelpActivityClass(this);
			}
		}

		rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);

		// Built after context is set, since the builder and list view use it.
		functionDialog = createFunctionDialog();

		inputBar = new LinearLayout(this);
		inputBar.setOrientation(LinearLayout.HORIZONTAL);

		// Button order in the bar is function button, formula bar, confirm, delete; only the
		// formula bar has weight 1, so it takes the spare width.
		functionButton = createImageButton(R.drawable.fx);
		LinearLayout.LayoutParams functionButtonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				0.0f);
		functionButton.setLayoutParams(functionButtonParams);
		// Function dialog
		inputBar.addView(functionButton);
		functionButton.setOnClickListener(new ShowFunctionDialogListener(this));

		formulaBar=new EditText(this);
		// Suggestions are turned off so the keyboard does not alter formula text.
		formulaBar.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		formulaBar.setMaxLines(1);
		// The bar starts unfocusable so the first cell tap loads that cell instead of inserting a
		// reference.
		formulaBar.setFocusable(false);
		formulaBar.setFocusableInTouchMode(false);
		formulaBar.clearFocus();
		// The editor action listener handles the keyboard's action key for the bar.
		formulaBar.setOnEditorActionListener(new EditorActionListener(this));
		LinearLayout.LayoutParams formulaBarParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT,
				1.0f);
		formulaBar.setLayoutParams(formulaBarParams);
		inputBar.addView(formulaBar);

		rootLayout.addView(inputBar);

		confirmButton = createImageButton(R.drawable.confirm);
		LinearLayout.LayoutParams confirmButtonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				0.0f);
		confirmButton.setLayoutParams(confirmButtonParams);
		// Confirms the current entry
		inputBar.addView(confirmButton);
		confirmButton.setOnClickListener(new ConfirmEditClickListener(this));

		deleteButton = createImageButton(R.drawable.delete);
		LinearLayout.LayoutParams deleteButtonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				0.0f);
		deleteButton.setLayoutParams(deleteButtonParams);
		inputBar.addView(deleteButton);
		deleteButton.setOnClickListener(new ClearInputClickListener(this));

		// The default sizes come from the application even when an existing sheet is
		// reused.
		int defaultRowHeight = application.getDefaultRowHeight();
		int defaultColumnWidth = application.getDefaultColumnWidth();
		float defaultFontSize = application.getDefaultFontSize();

		// An existing sheet kept by the application is reused, e.g. after rotation; a new empty
		// one is made and stored there only when none exists.
		sheet = application.getDocument();
		if (sheet == null) {
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
			display.getMetrics(metrics);

			int maxRows = application.getMaxRows();
			int maxCols = application.getMaxColumns();

			Locale locale = application.getLocale();

			// New sheets take their size, default geometry and locale from the application
			// settings.
			sheet = new Sheet(maxRows, maxCols, defaultRowHeight, defaultColumnWidth, locale);
			application.setDocument(sheet);
		}

		// Establish the geometry of the sheet
		sheetView = new SheetView(this, sheet, defaultRowHeight, defaultColumnWidth, defaultFontSize);
		// Zoom is read from preferences with 1.0 as the default and used for both width and
		// height.
		zoom = preferences.getFloat("com.visualisationsystems.droidsheet.sheetZoom", 1.0f);
		sheetView.setZoom(zoom, zoom);

		// Receive cell selection notifications from the sheet view
		sheetView.setCellSelectionListener(this);

		rootLayout.addView(sheetView);

		// The root holds the input bar then the sheet view; onResume later adds the toolbar
		// overlay above both.
		setContentView(rootLayout);

		// Make the sheet view context sensitive in its own right
		registerForContextMenu(sheetView);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog result = null;
		switch (id) {
		case 1 :
			ProgressDialog loadDialog = new ProgressDialog(this);
			result = loadDialog;
			loadDialog.setMessage(getString(R.string.please_wait_loading));
			loadDialog.setIndeterminate(true);
			// Progress dialogs cannot be cancelled by the user, so they stay until closed in code.
			loadDialog.setCancelable(false);
			break;
		case 2 :
			ProgressDialog saveDialog = new ProgressDialog(this);
			result = saveDialog;
			saveDialog.setMessage(getString(R.string.please_wait_saving));
			saveDialog.setIndeterminate(true);
			saveDialog.setCancelable(false);
			break;
		case 3:
			// Dialog 3 is the one pasteCells shows when the pasted block would run past the sheet
			// edge.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.not_enough_space_to_insert_here);
			TextView info = new TextView(this);
			info.setText(getString(R.string.not_enough_space_to_insert_here));
			builder.setView(info);
			builder.setPositiveButton(android.R.string.ok, new IgnoreDialogListener(this));
			result = builder.create();
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		// The menu is inflated once; onPrepareOptionsMenu then shows or hides each item before
		// every display.
		inflater.inflate(R.menu.spreadsheet, menu);
		return true;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		DebugLog.debug(logTag, "onDestroy");
		// A sheet screen that is closed gives up the shared sheet, so the next file opened gets
		// its own; one rebuilt after a rotation keeps it.
		if (isFinishing()) {
			// isFinishing separates a real close from a configuration rebuild.
			application.setDocument(null);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Options menu choices go through the same handler as the context menu.
		return handleMenuItem(item);
	}

	@Override
	public void onPause() {
		// Removes the toolbar overlay and saves the sheet synchronously before the screen goes
		// into the background.
		super.onPause();
		DebugLog.info(logTag, "onPause");
		if (rootLayout != null && overlay != null) {
			// The overlay is removed here because onResume adds a new one each time, which would
			// otherwise pile up.
			rootLayout.removeView(overlay); // remove the overlay if created
			overlay = null;
		}
		// automatically save the sheet into the current file if it has been loaded, and its load
		// has finished
		if (sheet.isLoaded() && file != null
				&& (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED)) {
			// Saving waits for completion so the file is written before the pause finishes.
			saveFile(true);
		}
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Every item starts hidden; each flag is turned on only by the selection state, clipboard,
		// macros or help class below.
		boolean setRowHeight = false;
		boolean insertRows = false;
		boolean deleteRows = false;
		boolean setColWidth = false;
		boolean insertCols = false;
		boolean deleteCols = false;
		boolean insertCells = false;
		boolean deleteCells = false;
		boolean cutCells = false;
		boolean copyCells = false;
		boolean pasteCells = false;
		boolean run = false;
		boolean formatCells = false;

		Selection selection = sheetView.getSelection();
		if (selection != null) {
			formatCells = true;
			// Row height can be set on any row selection, but rows are inserted or deleted only
			// when the selection is not also a column selection.
			if (selection.isRowSelection()) {
				setRowHeight = true;
				if (!selection.isColumnSelection()) {
					insertRows = true;
					deleteRows = true;
				}
			}
			// Column options mirror the row rules.
			if (selection.isColumnSelection()) {
				setColWidth = true;
				if (!selection.isRowSelection()) {
					insertCols = true;
					deleteCols = true;
				}
			}
			if (selection.isCellSelection()) {
				insertCells = true;
				deleteCells = true;
			}
			// Cut and copy are offered for any selection; paste only once something has been
			// copied.
			if (clipboard != null) {
				cutCells = true;
				copyCells = true;
				pasteCells = true;
			} else {
				cutCells = true;
				copyCells = true;
			}
		}
		String macros = sheet.getMacros();
		// Run is offered whenever the macro text is non-empty, without compiling it here;
		// runMacros reports any errors.
		if (macros != null && macros.length() > 0) {
			run = true;
		}

		// Each item is enabled and made visible with the same flag, so unavailable actions vanish
		// instead of showing greyed out.
		MenuItem formatCellsItem = menu.findItem(R.id.format_cells);
		formatCellsItem.setEnabled(formatCells);
		formatCellsItem.setVisible(formatCells);
		MenuItem insertRowsItem = menu.findItem(R.id.insert_rows);
		insertRowsItem.setEnabled(insertRows);
		insertRowsItem.setVisible(insertRows);
		MenuItem deleteRowsItem = menu.findItem(R.id.delete_rows);
		deleteRowsItem.setEnabled(deleteRows);
		deleteRowsItem.setVisible(deleteRows);
		MenuItem setRowHeightItem = menu.findItem(R.id.set_row_height);
		setRowHeightItem.setEnabled(setRowHeight);
		setRowHeightItem.setVisible(setRowHeight);
		MenuItem insertColumnsItem = menu.findItem(R.id.insert_columns);
		insertColumnsItem.setEnabled(insertCols);
		insertColumnsItem.setVisible(insertCols);
		MenuItem deleteColumnsItem = menu.findItem(R.id.delete_columns);
		deleteColumnsItem.setEnabled(deleteCols);
		deleteColumnsItem.setVisible(deleteCols);
		MenuItem setColumnWidthItem = menu.findItem(R.id.set_column_width);
		setColumnWidthItem.setEnabled(setColWidth);
		setColumnWidthItem.setVisible(setColWidth);
		MenuItem insertCellsItem = menu.findItem(R.id.insert_cells);
		insertCellsItem.setEnabled(insertCells);
		insertCellsItem.setVisible(insertCells);
		MenuItem deleteCellsItem = menu.findItem(R.id.delete_cells);
		deleteCellsItem.setEnabled(deleteCells);
		deleteCellsItem.setVisible(deleteCells);
		MenuItem cutCellsItem = menu.findItem(R.id.cut_cells);
		cutCellsItem.setEnabled(cutCells);
		cutCellsItem.setVisible(cutCells);
		MenuItem copyCellsItem = menu.findItem(R.id.copy_cells);
		copyCellsItem.setEnabled(copyCells);
		copyCellsItem.setVisible(copyCells);
		MenuItem pasteCellsItem = menu.findItem(R.id.paste_cells);
		pasteCellsItem.setEnabled(pasteCells);
		pasteCellsItem.setVisible(pasteCells);
		MenuItem editMacrosItem = menu.findItem(R.id.edit);
		MenuItem runMacrosItem = menu.findItem(R.id.run);
		runMacrosItem.setEnabled(run);
		runMacrosItem.setVisible(run);
		MenuItem helpItem = menu.findItem(R.id.help);
		helpItem.setEnabled(helpActivity != null);
		helpItem.setVisible(helpActivity != null);
		return true;
	}

	@Override
	public void onRestart() {
		super.onRestart();
		DebugLog.debug(logTag, "onRestart");
	}

	@Override
	public void onResume() {
		super.onResume();
		DebugLog.info(logTag, "onResume");
		// A sheet that onStart could not load is still marked unloaded here, and the user is told
		// before the screen finishes through FinishActivityListener.
		if (!sheet.isLoaded()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.unable_to_load);
			builder.setMessage(R.string.unable_to_load_details);
			builder.setPositiveButton(android.R.string.ok, new FinishActivityListener(this));
			builder.show();
		}
		// A new overlay is created on each resume and placed at index 0, above the input bar;
		// onPause removes it.
		overlay = new SheetToolbar(this);
		rootLayout.addView(overlay, 0); // insert at the top of the layout
	}

	@Override
	public void onStart() {
		// Sets up the load formats and starts loading the file unless the sheet already holds
		// loaded content.
		super.onStart();
		DebugLog.debug(logTag, "onStart");

		// Establish all the available formats
		fileFormats.clear();
		// Order matters: the DroidSheet format is asked before CSV, and the first that accepts the
		// file is used.
		fileFormats.add(droidSheetFormat); // Add the DroidSheet format
		fileFormats.add(csvFormat); // Add the CSV format

		// Load only if the sheet hasn't been loaded
		if (!sheet.isLoaded()) {
			loading: for (Iterator i = fileFormats.iterator(); i.hasNext();) {
				FileFormat format = (FileFormat) i.next();
				if (format.canLoad(file)) {
					loadFile(file, format);
					// The sheet is marked loaded as soon as the background load starts; onPause
					// checks the task status to avoid saving half-loaded data.
					sheet.setLoaded(true);
					break loading;
				}
			}
		}
		// Clearing the cached program makes runMacros compile the sheet's current macros again,
		// picking up edits made in the macro editor.
		macroProgram = null;
	}

	@Override
	public void onStop() {
		super.onStop();
		DebugLog.debug(logTag, "onStop");
	}

	//
	//Dialog dialogs
	//

	void insertRows() {
		// A row selection asks to insert whole rows; a cell selection instead asks to shift cells
		// down; any other selection does nothing.
		Selection selection = sheetView.getSelection();
		if (selection != null) {
			if (selection.isRowSelection()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Insert Row(s)");
				TextView info = new TextView(this);
				info.setText("Press " + getString(android.R.string.ok) + " to insert row(s)");
				builder.setView(info);
				// The listener keeps the selection as it was when the dialog opened, not as it is
				// when OK is pressed.
				builder.setPositiveButton(android.R.string.ok, new InsertLinesClickListener(this, selection));
				builder.setNegativeButton(android.R.string.cancel, new InsertRowsCancelListener(this));
				builder.show();
			} else if (selection.isCellSelection()){
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.insert_cells);
				TextView info = new TextView(this);
				info.setText("Press " + getString(android.R.string.ok) + " to move cell(s) down");
				builder.setView(info);
				builder.setPositiveButton(android.R.string.ok, new InsertCellsDownListener(this, selection));
				builder.setNegativeButton(android.R.string.cancel, new DialogDismissListener(this));
				builder.show();
			}
		}
	}

	void deleteRows() {
		// Mirrors insertRows: whole rows are removed for a row selection, cells are moved up for a
		// cell selection.
		Selection selection = sheetView.getSelection();
		if (selection != null) {
			if (selection.isRowSelection()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Delete Row(s)");
				TextView info = new TextView(this);
				info.setText("Press " + getString(android.R.string.ok) + " to delete row(s)");
				builder.setView(info);
				builder.setPositiveButton(android.R.string.ok, new RemoveLinesClickListener(this, selection));
				builder.setNegativeButton(android.R.string.cancel, new CancelOptionListener(this));
				builder.show();
			} else if (selection.isCellSelection()){
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.delete_cells);
				TextView info = new TextView(this);
				info.setText("Press " + getString(android.R.string.ok) + " to move cell(s) up");
				builder.setView(info);
				builder.setPositiveButton(android.R.string.ok, new DeleteCellsUpListener(this, selection));
				builder.setNegativeButton(android.R.string.cancel, new ConfirmNoOpListener(this));
				builder.show();
			}
		}
	}

	void insertColumns() {
		// Column version of insertRows: whole columns for a column selection, cells moved right
		// for a cell selection.
		Selection selection = sheetView.getSelection();
		if (selection != null) {
			if (selection.isColumnSelection()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Insert Column(s)");
				TextView info = new TextView(this);
				info.setText("Press " + getString(android.R.string.ok) + " to insert column(s)");
				builder.setView(info);
				builder.setPositiveButton(android.R.string.ok, new InsertColumnsClickListener(this, selection));
				builder.setNegativeButton(android.R.string.cancel, new DismissNoOpListener(this));
				builder.show();
			} else if (selection.isCellSelection()){
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.insert_cells);
				TextView info = new TextView(this);
				info.setText("Press " + getString(android.R.string.ok) + " to move cell(s) right");
				builder.setView(info);
				builder.setPositiveButton(android.R.string.ok, new InsertCellsRightListener(this, selection));
				builder.setNegativeButton(android.R.string.cancel, new CancelDialogListener(this));
				builder.show();
			}
		}
	}

	void deleteColumns() {
		// Column version of deleteRows: whole columns for a column selection, cells moved left for
		// a cell selection.
		Selection selection = sheetView.getSelection();
		if (selection != null) {
			if (selection.isColumnSelection()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Delete Column(s)");
				TextView info = new TextView(this);
				info.setText("Press " + getString(android.R.string.ok) + " to delete column(s)");
				builder.setView(info);
				builder.setPositiveButton(android.R.string.ok, new RemoveColumnsClickListener(this, selection));
				builder.setNegativeButton(android.R.string.cancel, new CancelButtonListener(this));
				builder.show();
			} else if (selection.isCellSelection()){
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.delete_cells);
				TextView info = new TextView(this);
				info.setText("Press " + getString(android.R.string.ok) + " to move cell(s) left");
				builder.setView(info);
				builder.setPositiveButton(android.R.string.ok, new DeleteCellsLeftListener(this, selection));
				builder.setNegativeButton(android.R.string.cancel, new DismissDialogListener(this));
				builder.show();
			}
		}
	}

	void alignLeft() {
		Selection selection = sheetView.getSelection();
		if (selection != null) {
			int topRow = selection.getTopRow();
			int bottomRow = selection.getBottomRow();
			int leftCol = selection.getLeftCol();
			int rightCol = selection.getRightCol();

			// Same pattern as setCellFontSize, setting left justification on each existing
			// selected cell.
			SheetCell[][] oldData = sheet.getCells(topRow, leftCol, bottomRow, rightCol);
			if (oldData != null) {
				for (int row = topRow; row <= bottomRow; row++) {
					for (int col = leftCol; col <= rightCol; col++) {
						SheetCell cell = sheet.getCell(row, col);
						if (cell != null) {
							cell.setJustify(Justify.LeftJustify);
						}
					}
				}
				SheetCell[][] newData = sheet.getCells(topRow, leftCol, bottomRow, rightCol);
				if (newData != null) {
					sheet.updateCells(topRow, leftCol, bottomRow, rightCol, oldData, newData);
				}
				sheet.pushUndo();
				sheet.setModified(true);
				sheetView.postInvalidate();
			}
		}
	}

	void alignCenter() {
		Selection selection = sheetView.getSelection();
		if (selection != null) {
			int topRow = selection.getTopRow();
			int bottomRow = selection.getBottomRow();
			int leftCol = selection.getLeftCol();
			int rightCol = selection.getRightCol();

			// Same pattern as alignLeft with centre justification.
			SheetCell[][] oldData = sheet.getCells(topRow, leftCol, bottomRow, rightCol);
			if (oldData != null) {
				for (int row = topRow; row <= bottomRow; row++) {
					for (int col = leftCol; col <= rightCol; col++) {
						SheetCell cell = sheet.getCell(row, col);
						if (cell != null) {
							cell.setJustify(Justify.CenterJustify);
						}
					}
				}
				SheetCell[][] newData = sheet.getCells(topRow, leftCol, bottomRow, rightCol);
				if (newData != null) {
					sheet.updateCells(topRow, leftCol, bottomRow, rightCol, oldData, newData);
				}
				sheet.pushUndo();
				sheet.setModified(true);
				sheetView.postInvalidate();
			}
		}
	}

	void alignRight() {
		Selection selection = sheetView.getSelection();
		if (selection != null) {
			int topRow = selection.getTopRow();
			int bottomRow = selection.getBottomRow();
			int leftCol = selection.getLeftCol();
			int rightCol = selection.getRightCol();

			// Same pattern as alignLeft with right justification.
			SheetCell[][] oldData = sheet.getCells(topRow, leftCol, bottomRow, rightCol);
			if (oldData != null) {
				for (int row = topRow; row <= bottomRow; row++) {
					for (int col = leftCol; col <= rightCol; col++) {
						SheetCell cell = sheet.getCell(row, col);
						if (cell != null) {
							cell.setJustify(Justify.RightJustify);
						}
					}
				}
				SheetCell[][] newData = sheet.getCells(topRow, leftCol, bottomRow, rightCol);
				if (newData != null) {
					sheet.updateCells(topRow, leftCol, bottomRow, rightCol, oldData, newData);
				}
				sheet.pushUndo();
				sheet.setModified(true);
				sheetView.postInvalidate();
			}
		}
	}

	void toggleBold() {
		Selection selection = sheetView.getSelection();
		if (selection != null) {
			int topRow = selection.getTopRow();
			int bottomRow = selection.getBottomRow();
			int leftCol = selection.getLeftCol();
			int rightCol = selection.getRightCol();
			// Set bold on all cells unless any cell is already bold
			boolean value = false;
			// The scan stops at the first bold cell because the loop conditions test value.
			for (int row = topRow; row <= bottomRow && !value; row++) {
				for (int col = leftCol; col <= rightCol && !value; col++) {
					SheetCell cell = sheet.getCell(row, col);
					if (cell != null) {
						value = cell.isBold();
					}
				}
			}
			// Example: three cells where only the second is bold, the scan stops there with true,
			// so all three become not bold; with none bold all become bold.
			value = !value;
			// The before snapshot is taken after the scan, and the scan itself changes nothing.
			SheetCell[][] oldData = sheet.getCells(topRow, leftCol, bottomRow, rightCol);
			if (oldData != null) {
				for (int row = topRow; row <= bottomRow; row++) {
					for (int col = leftCol; col <= rightCol; col++) {
						SheetCell cell = sheet.getCell(row, col);
						if (cell != null) {
							cell.setBold(value);
						}
					}
				}
				SheetCell[][] newData = sheet.getCells(topRow, leftCol, bottomRow, rightCol);
				if (newData != null) {
					sheet.updateCells(topRow, leftCol, bottomRow, rightCol, oldData, newData);
				}
				sheet.pushUndo();
				sheet.setModified(true);
				sheetView.postInvalidate();
			}
		}
	}

	void toggleItalic() {
		Selection selection = sheetView.getSelection();
		if (selection != null) {
			int topRow = selection.getTopRow();
			int bottomRow = selection.getBottomRow();
			int leftCol = selection.getLeftCol();
			int rightCol = selection.getRightCol();
			// Set italic on all cells unless any cell is already italic
			boolean value = false;
			// Same scan as toggleBold: stops at the first italic cell, then the result is inverted
			// for the whole range.
			for (int row = topRow; row <= bottomRow && !value; row++) {
				for (int col = leftCol; col <= rightCol && !value; col++) {
					SheetCell cell = sheet.getCell(row, col);
					if (cell != null) {
						value = cell.isItalic();
					}
				}
			}
			value = !value;
			SheetCell[][] oldData = sheet.getCells(topRow, leftCol, bottomRow, rightCol);
			if (oldData != null) {
				for (int row = topRow; row <= bottomRow; row++) {
					for (int col = leftCol; col <= rightCol; col++) {
						SheetCell cell = sheet.getCell(row, col);
						if (cell != null) {
							cell.setItalic(value);
						}
					}
				}
				SheetCell[][] newData = sheet.getCells(topRow, leftCol, bottomRow, rightCol);
				if (newData != null) {
					sheet.updateCells(topRow, leftCol, bottomRow, rightCol, oldData, newData);
				}
				sheet.pushUndo();
				sheet.setModified(true);
				sheetView.postInvalidate();
			}
		}
	}

	void toggleUnderline() {
		Selection selection = sheetView.getSelection();
		if (selection != null) {
			int topRow = selection.getTopRow();
			int bottomRow = selection.getBottomRow();
			int leftCol = selection.getLeftCol();
			int rightCol = selection.getRightCol();
			// Set underline on all cells unless any cell is already underlined
			boolean value = false;
			// Same scan as toggleBold for underline, stopping at the first underlined cell.
			for (int row = topRow; row <= bottomRow && !value; row++) {
				for (int col = leftCol; col <= rightCol && !value; col++) {
					SheetCell cell = sheet.getCell(row, col);
					if (cell != null) {
						value = cell.isUnderlined();
					}
				}
			}
			value = !value;
			SheetCell[][] oldData = sheet.getCells(topRow, leftCol, bottomRow, rightCol);
			if (oldData != null) {
				for (int row = topRow; row <= bottomRow; row++) {
					for (int col = leftCol; col <= rightCol; col++) {
						SheetCell cell = sheet.getCell(row, col);
						if (cell != null) {
							cell.setUnderlined(value);
						}
					}
				}
				SheetCell[][] newData = sheet.getCells(topRow, leftCol, bottomRow, rightCol);
				if (newData != null) {
					sheet.updateCells(topRow, leftCol, bottomRow, rightCol, oldData, newData);
				}
				sheet.pushUndo();
				sheet.setModified(true);
				sheetView.postInvalidate();
			}
		}
	}

	void cutCells() {
		// The clipboard is filled first, from the same selection that is then cleared.
		copyCells();
		Selection selection = sheetView.getSelection();
		if (selection != null) {
			int topRow = selection.getTopRow();
			int bottomRow = selection.getBottomRow();
			int leftCol = selection.getLeftCol();
			int rightCol = selection.getRightCol();
			// Clears the cells through the sheet's own clearRange.
			sheet.clearRange(topRow, leftCol, bottomRow, rightCol);
		}
	}

}
