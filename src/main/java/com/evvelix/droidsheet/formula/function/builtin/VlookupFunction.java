/*
 * Looks up a number down the first column of a table range and returns the cell at a given column
 * offset in the matching row. evaluate checks for exactly three CellReference arguments, evaluates
 * them to a number, a range and a numeric index, confirms the range lies inside the current
 * document, then scans the first column for an exact match. No match gives the text ???, a missing
 * activity or app state gives null, and other failures throw FormulaException.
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

public class VlookupFunction implements CellReference
{
    Expression[] args;

    // VLOOKUP(lookup_number, table, column_number offset)

    public VlookupFunction(Expression[] args)
    {
        this.args = args;
    }

    @Override
    public CellContents evaluate()
    {
        // Count and types are checked before any sheet access, so a malformed call fails even
        // without a document.
        if (this.args == null || this.args.length != 3)
        {
            throw new FormulaException("Err", 16);
        }
        if (!(this.args[0] instanceof CellReference) ||
                !(this.args[1] instanceof CellReference) ||
                !(this.args[2] instanceof CellReference))
        {
            throw new FormulaException("Err", 15);
        }
        final DroidSheetActivity theActivity = DroidSheetActivity.getInstance();
        if (theActivity != null)
        {
            final DroidSheetApplication state = theActivity.getAppState();
            if (state != null)
            {
                CellContents result = null;
                final Sheet currentSheet = state.getDocument();
                final int nb_rows = currentSheet.getRowCount();
                final int nb_cols = currentSheet.getColumnCount();
                final CellReference lookupArg = (CellReference) this.args[0];
                final CellReference tableArg = (CellReference) this.args[1];
                final CellReference indexArg = (CellReference) this.args[2];
                final CellContents lookup_number = lookupArg.evaluate();
                final CellContents table = tableArg.evaluate();
                final CellContents index = indexArg.evaluate();
                // The lookup and index must be double or long, and the table must be an object;
                // whether it is a CellRange is tested below.
                if ((!lookup_number.isDouble() && !lookup_number.isLong()) || !table.isObject() ||
                        (!index.isDouble() && !index.isLong()))
                {
                    throw new FormulaException("Err", 14);
                }
                final double lookup_number_value = lookup_number.doubleValue();
                // The index is 1-based and truncated toward zero first: 2.9 becomes 2, offset 1,
                // the column just right of the first one.
                final int offset = ((int) index.doubleValue()) - 1;
                final Object o = table.getObject();
                if (o instanceof CellRange)
                {
                    final CellRange tableRange = (CellRange) o;
                    final CellPosition firstCell;
                    final CellPosition lastCell;
                    firstCell = tableRange.getStart();
                    lastCell = tableRange.getEnd();
                    int start_row = firstCell.getRow();
                    int start_col = firstCell.getCol();
                    int end_row = lastCell.getRow();
                    int end_col = lastCell.getCol();
                    // Unlike processRange, corners are not swapped: a range whose end lies above
                    // or left of its start is rejected.
                    if (start_row < 0 || start_row >= nb_rows || start_col < 0 || start_col >= nb_cols ||
                        end_row < 0 || end_row >= nb_rows || end_col < 0 || end_col >= nb_cols ||
                        end_row < start_row || end_col < start_col)
                    {
                        throw new FormulaException("Err", 12);
                    }
                    else
                    {
                        // Example: for cols 2..4, index 3 gives 2 + 2 = 4, which is allowed, while
                        // index 4 gives 5 and throws, as does an index below 1.
                        if (offset < 0 || start_col + offset > end_col)
                        {
                            throw new FormulaException("Err", 12);
                        }
                    }
                    // Only the first column is searched, top to bottom; the first row whose
                    // numeric value equals the lookup value exactly wins, the break ignores later
                    // matches, and non-numeric cells are passed over.
                    for (int row = start_row; row <= end_row; row++)
                    {
                        final SheetCell nextCell = currentSheet.getCell(row, start_col);
                        final CellContents temp = nextCell.resolveValue();
                        if (temp != null && (temp.isDouble() || temp.isLong()))
                        {
                            final double value = temp.doubleValue();
                            if (value == lookup_number_value)
                            {
                                // The offset was checked against end_col above, so this column
                                // lies within both the table and the sheet.
                                final SheetCell targetCell = currentSheet.getCell(row, start_col + offset);
                                result = targetCell.resolveValue();
                                break;
                            }
                        }
                    }
                }
                else
                {
                    throw new FormulaException("Err", 13);
                }
                // No match, or a target that resolves to null, yields the ??? text rather than an
                // exception.
                if (result == null)
                {
                    result = new CellContents("???");
                }
                return result;
            }
        }
        // Reached only when there is no activity or app state.
        return null;
    }

    @Override
    public String toString()
    {
        final StringBuffer buf = new StringBuffer();
        buf.append("VLOOKUP(");
        ArgumentFormatter.appendArguments(buf, args);
        buf.append(")");
        return buf.toString();
    }
}
