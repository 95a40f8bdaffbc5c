package com.evvelix.droidsheet.function;

import com.evvelix.droidsheet.DroidSheetActivity;
import com.evvelix.droidsheet.cell.Sheet;
import com.evvelix.expression.Expression;
import com.evvelix.runtime.UserError;
import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.Function;
import com.evvelix.expression.statement.Statement;

/**
 * <p>Set the value of the cell at the specified row and column</p>
 * <p/>
 * <p/>
 * <ul>
 * <li>SETCELLVALUE(row, col, value) : Set value of cell row, col (row, col start at 1)</li>
 * </ul>
 * <br>
 * <p/>
 * <p/>
 * <p>Example: SETCELLVALUE(1, 1, "Number of Players") = sets cell row 1, col 1 to "Number of Players"</p>
 * <p/>
 * <br>
 */
public class SetCellValue implements Function, Statement {

    private Expression[] args;

    /**
     * Needs exactly three arguments (row, column, value). Any other count returns null.
     */
    public SetCellValue create(Expression[] args) {

        SetCellValue scv = null;

        if(args != null && args.length == 3) {
            scv = new SetCellValue();

            if(scv != null) {
                scv.args = args;
            }
        }

        return scv;
    }

    @Override
    public void execute() {

        DroidSheetActivity activity = DroidSheetActivity.getInstance();
        Sheet sheet = activity.getSheet();

        int sheetNumRows = sheet.getRowCount();
        // Row and column are both checked against the sheet size (1-based) before the value is
        // evaluated, so a bad index throws without evaluating args[2].
        int row = ExpressionUtils.toInt(args[0]);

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

        // The value is always evaluated as a string and passed to setCellText as text, whatever
        // its expression type.
        String value = ExpressionUtils.toText(args[2]);

        // Shift to the 0-based indexes passed to setCellText. For example, SETCELLVALUE(1, 1, ...)
        // writes row 0, column 0.
        row--;
        column--;

        activity.setCellText(row, column, value);
    }


    @Override
    public String toString() {

        return ExpressionUtils.formatCall("SETCELLVALUE", args);
    }
}
