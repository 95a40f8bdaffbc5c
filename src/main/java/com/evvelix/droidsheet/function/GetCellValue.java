/*
 * Implements a two-argument spreadsheet function that reads the cell at a 1-based row and column
 * from the active activity's sheet and returns a typed copy of its contents. create accepts
 * exactly two argument expressions and returns null for any other count. evaluate converts both
 * arguments to ints and checks each against the sheet's row and column counts, throwing a
 * UserError when one is out of range. It then shifts both to 0-based before fetching the cell.
 */
package com.evvelix.droidsheet.function;

import com.evvelix.droidsheet.DroidSheetActivity;
import com.evvelix.droidsheet.cell.Sheet;
import com.evvelix.expression.Expression;
import com.evvelix.runtime.UserError;
import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.Function;
import com.evvelix.expression.CellContents;
import com.evvelix.expression.CellReference;

/**
 * <p>Get value from cell with specified row and column</p>
 * <p/>
 * <p/>
 * <ul>
 * <li>GETCELLVALUE(row, col) -> value : Get value from cell row, col (row, col start at 1)</li>
 * </ul>
 * <br>
 * <p/>
 * <p/>
 * <p>Example: GETCELLVALUE(9, 3) = "435.8"</p>
 * <p/>
 * <br>
 */
public class GetCellValue implements Function, CellReference {

    private Expression[] args;

    public GetCellValue create(Expression[] args) {

        GetCellValue gcv = null;

        // Any other argument count yields null, so GETCELLVALUE(1) produces no function object.
        if(args != null && args.length == 2) {
            gcv = new GetCellValue();

            if(gcv != null) {
                gcv.args = args;
            }
        }

        return gcv;
    }

    @Override
    public CellContents evaluate() {

        CellContents result = null;

        DroidSheetActivity activity = DroidSheetActivity.getInstance();
        Sheet sheet = activity.getSheet();

        int sheetNumRows = sheet.getRowCount();
        int row = ExpressionUtils.toInt(args[0]);

        // With a 10-row sheet, row 0 or 11 throws while row 10 passes; the column check below
        // works the same way against the column count.
        if(row < 1 || row > sheetNumRows) {
            throw new UserError(null, 0, String.format("Invalid row (%d) in CALL %s",
                                                  row, toString()));
        }

        int sheetNumColumns = sheet.getColumnCount();
        int column = ExpressionUtils.toInt(args[1]);

        if(column < 1 || column > sheetNumColumns) {
            throw new UserError(null, 0, String.format("Invalid column (%d) in CALL %s",
                                                  column, toString()));
        }

        // Converts to 0-based indices for the lookup, so GETCELLVALUE(9, 3) reads index (8, 2).
        row--;
        column--;

        CellContents contents = activity.getCellContents(row, column);

        // Copy the value according to its type
        if(contents != null) {
            // The type tests run in order, and the first match builds a new CellContents from that
            // value.
            if(contents.isBoolean()) {
                result = new CellContents(contents.booleanValue());
            } else if(contents.isByte()) {
                result = new CellContents(contents.byteValue());
            } else if(contents.isChar()) {
                result = new CellContents(contents.getChar());
            } else if(contents.isShort()) {
                result = new CellContents(contents.shortValue());
            } else if(contents.isInt()) {
                result = new CellContents(contents.intValue());
            } else if(contents.isLong()) {
                result = new CellContents(contents.longValue());
            } else if(contents.isFloat()) {
                result = new CellContents(contents.floatValue());
            } else if(contents.isDouble()) {
                result = new CellContents(contents.doubleValue());
            } else if(contents.isString()) {
                result = new CellContents(contents.stringValue());
            }
        }

        // A null cell, or one matching none of the type tests, yields a default CellContents
        // rather than null.
        if(result == null) {
            result = new CellContents();
        }

        return result;
    }


    @Override
    public String toString() {

        // This text is what the range errors above report as the failing call.
        return ExpressionUtils.formatCall("GETCELLVALUE", args);
    }
}
