/*
 * Copies the border colours, locale and number format chosen in a cell format dialog onto every
 * cell of a rectangular range when that dialog is dismissed. It records the range before and after
 * the change, hands both to the sheet's updateCells, pushes an undo step and asks the sheet view
 * to redraw.
 */
package com.evvelix.droidsheet;

import android.content.DialogInterface;

import com.evvelix.droidsheet.cell.SheetCell;

class CellStyleDismissListener implements DialogInterface.OnDismissListener
{
	final DroidSheetActivity	activity;
	final CellFormatDialog		cellFormat;
	final int					startRow, startCol, endRow, endCol;


	CellStyleDismissListener(DroidSheetActivity activity, CellFormatDialog cellFormat, int startRow, int startCol, int endRow, int endCol)
	{
		this.activity = activity;
		this.cellFormat = cellFormat;
		this.startRow = startRow;
		this.startCol = startCol;
		this.endRow = endRow;
		this.endCol = endCol;
	}


	@Override
	public void onDismiss(DialogInterface dialog)
	{
		// Each setting is read from the dialog once, before any cell is touched, and the same six
		// values go to every cell, whether or not the user changed them.
		int topColor = cellFormat.getTopColor();
		int bottomColor = cellFormat.getBottomColor();
		int leftColor = cellFormat.getLeftColor();
		int rightColor = cellFormat.getRightColor();
		String locale = cellFormat.getSelectedLocaleCode();
		String format = cellFormat.getFormatString();

		// Fetched ahead of the loop, while the cells still hold their old settings; after is
		// fetched once the loop ends, and both go to updateCells with the same inclusive range.
		SheetCell[][] before = activity.sheet.getCells(startRow, startCol, endRow, endCol);

		// Rows startRow..endRow and columns startCol..endCol are both inclusive, so a 2-row by
		// 3-column range updates six cells.
		for (int i = startRow; i <= endRow; i++)
			for (int j = startCol; j <= endCol; j++)
			{
				SheetCell cell = activity.sheet.getCell(i, j);
				cell.setTopBorderColor(topColor);
				cell.setBottomBorderColor(bottomColor);
				cell.setLeftBorderColor(leftColor);
				cell.setRightBorderColor(rightColor);
				cell.setLocale(locale);
				cell.setFormat(format);
			}

		SheetCell[][] after = activity.sheet.getCells(startRow, startCol, endRow, endCol);
		activity.sheet.updateCells(startRow, startCol, endRow, endCol, before, after);
		// Undo is pushed only after updateCells, then the view is invalidated from this listener
		// so the new borders and formats are drawn.
		activity.sheet.pushUndo();
		activity.sheetView.postInvalidate();
	}
}
