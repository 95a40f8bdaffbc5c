/*
 * Reads one cell by position. The first argument is evaluated and must yield a CellPosition, and
 * that cell of the current document is resolved and returned. A null or non-position value, or a
 * position outside the sheet, raises a #NAME? FormulaException. With no activity or app state, or
 * when the cell resolves to null, a BlankValue is returned instead.
 */
package com.evvelix.droidsheet.formula.function.builtin;

import com.evvelix.expression.Expression;
import com.evvelix.droidsheet.DroidSheetActivity;
import com.evvelix.droidsheet.DroidSheetApplication;
import com.evvelix.droidsheet.formula.CellPosition;
import com.evvelix.droidsheet.cell.Sheet;
import com.evvelix.droidsheet.cell.FormulaException;
import com.evvelix.expression.CellContents;
import com.evvelix.expression.CellReference;

public class CellReferenceFunction implements CellReference
{
    Expression[] args;

    public CellReferenceFunction(Expression[] args)
    {
        this.args = args;
    }

    @Override
    public CellContents evaluate()
    {
        // Only the first argument is read, and it is cast to CellReference, so args must hold at
        // least one element of that type.
        final CellReference firstArg = (CellReference) this.args[0];
        CellContents result = null;
        if (firstArg != null)
        {
            final CellContents firstArgValue = firstArg.evaluate();
            if (firstArgValue == null)
            {
                throw new FormulaException("#NAME?", 30);
            }
            final Object o = firstArgValue.getObject();
            if (o instanceof CellPosition)
            {
                final CellPosition position = (CellPosition) o;
                final int row = position.getRow();
                final int col = position.getCol();
                final DroidSheetActivity theActivity = DroidSheetActivity.getInstance();
                if (theActivity != null)
                {
                    final DroidSheetApplication state = theActivity.getAppState();
                    if (state != null)
                    {
                        final Sheet currentSheet = state.getDocument();
                        final int nb_rows = currentSheet.getRowCount();
                        final int nb_cols = currentSheet.getColumnCount();
                        // A position outside the sheet's row and column counts throws #NAME?
                        // instead of returning blank.
                        if (row < 0 || row >= nb_rows || col < 0 || col >= nb_cols)
                        {
                            throw new FormulaException("#NAME?", 30);
                        }
                        result = currentSheet.getCell(row, col).resolveValue();
                    }
                }
            }
            else
            {
                throw new FormulaException("#NAME?", 30);
            }
        }
        // Also reached with null when the first argument is null or there is no activity state, so
        // a normal return is never null.
        if (result == null)
        {
            result = new BlankValue();
        }
        return result;
    }

    /**
     * Renders the reference as the evaluated position's text, so formatting evaluates the argument
     * and throws #NAME? for a null or non-position value; a null first argument gives null.
     */
    @Override
    public String toString()
    {
        final CellReference firstArg = (CellReference) this.args[0];
        String result = null;
        if (firstArg != null)
        {
            final CellContents value = firstArg.evaluate();
            if (value != null)
            {
                final Object o = value.getObject();
                if (o instanceof CellPosition)
                {
                    result = ((CellPosition) o).toString();
                }
                else
                {
                    throw new FormulaException("#NAME?", 30);
                }
            }
            else
            {
                throw new FormulaException("#NAME?", 30);
            }
        }
        return result;
    }

}
