/*
 * Runs the shared traversal for the aggregate spreadsheet functions. A subclass resets its own
 * running fields, then calls processArguments, which passes each argument's value, or each cell of
 * a range argument, one at a time to the subclass's processValue. Range cells are read from the
 * document held by the current activity's app state, so range walking depends on that global
 * instance being present. Arguments that are not CellReference instances are skipped. The subclass
 * reads its accumulated fields after processArguments returns.
 */
package com.evvelix.droidsheet.formula.function.builtin;

import com.evvelix.expression.Expression;
import com.evvelix.droidsheet.DroidSheetActivity;
import com.evvelix.droidsheet.DroidSheetApplication;
import com.evvelix.droidsheet.formula.CellPosition;
import com.evvelix.droidsheet.formula.CellRange;
import com.evvelix.droidsheet.cell.Sheet;
import com.evvelix.droidsheet.cell.FormulaException;
import com.evvelix.droidsheet.cell.SheetCell;
import com.evvelix.expression.CellContents;
import com.evvelix.expression.CellReference;

abstract class AggregateFunction
{
    /**
     * Called once per visited value; a cell's resolved value is passed on unchecked, so
     * implementations guard against null themselves.
     */
    abstract void processValue(CellContents value);

    /**
     * Visits every cell of the range row by row and skips cells the sheet returns as null. It
     * does nothing when there is no activity or app state.
     */
    void processRange(CellRange range)
    {
        final DroidSheetActivity theActivity = DroidSheetActivity.getInstance();
        if (theActivity != null)
        {
            final DroidSheetApplication state = theActivity.getAppState();
            if (state != null)
            {
                final Sheet currentSheet = state.getDocument();
                final int nb_rows = currentSheet.getRowCount();
                final int nb_cols = currentSheet.getColumnCount();
                final CellPosition firstCell;
                final CellPosition lastCell;
                firstCell = range.getStart();
                lastCell = range.getEnd();
                int start_row = firstCell.getRow();
                int start_col = firstCell.getCol();
                int end_row = lastCell.getRow();
                int end_col = lastCell.getCol();
                // The start cell must lie inside the sheet or a FormulaException is thrown, while
                // an out-of-range end only skips the range.
                if (start_row < 0 || start_row >= nb_rows)
                {
                    throw new FormulaException("Err", 0);
                }
                if (start_col < 0 || start_col >= nb_cols)
                {
                    throw new FormulaException("Err", 0);
                }
                // an end cell outside the sheet leaves the range unprocessed
                if (end_row >= 0 && end_row < nb_rows && end_col >= 0 && end_col < nb_cols)
                {
                    // swap rows and cols if they're the wrong way round.
                    int r1 = Math.min(start_row, end_row);
                    int r2 = Math.max(start_row, end_row);
                    int c1 = Math.min(start_col, end_col);
                    int c2 = Math.max(start_col, end_col);

                    // Bounds are inclusive: a start of (4,3) with an end of (1,1) visits rows 1..4
                    // and cols 1..3, twelve cells, the same as the range written the other way
                    // round.
                    for (int row = r1; row <= r2; row++)
                    {
                        for (int col = c1; col <= c2; col++)
                        {
                            final SheetCell nextCell = currentSheet.getCell(row, col);
                            if (nextCell != null)
                            {
                                processValue(nextCell.resolveValue());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Evaluates each CellReference argument once. An object value that is a CellRange is expanded
     * through processRange, any other object value is dropped, and a non-object value goes
     * straight to processValue. A null array does nothing.
     */
    void processArguments(Expression[] args)
    {
        if (args != null)
        {
            for (int i = 0; i < args.length; i++)
            {
                final Expression arg = args[i];
                if (arg instanceof CellReference)
                {
                    final CellReference cellRef = (CellReference) arg;
                    final CellContents value = cellRef.evaluate();
                    if (value.isObject())
                    {
                        final Object o = value.getObject();
                        if (o instanceof CellRange)
                        {
                            processRange((CellRange) o);
                        }
                    }
                    else
                    {
                        processValue(value);
                    }
                }
            }
        }
    }
}
