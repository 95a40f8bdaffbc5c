/*
 * Wraps a single expression: evaluating it returns the first argument's value unchanged, while
 * toString prints that value only when it is a CellRange.
 */
package com.evvelix.droidsheet.formula.function.builtin;

import com.evvelix.expression.Expression;
import com.evvelix.droidsheet.formula.CellRange;
import com.evvelix.droidsheet.cell.FormulaException;
import com.evvelix.expression.CellContents;
import com.evvelix.expression.CellReference;

public class ParenthesisFunction implements CellReference
{
    Expression[] args;

    public ParenthesisFunction(Expression[] args)
    {
        this.args = args;
    }

    @Override
    public CellContents evaluate()
    {
        // Only args[0] is used, cast to CellReference; further elements are ignored.
        return ((CellReference) this.args[0]).evaluate();
    }

    @Override
    public String toString()
    {
        // Formatting evaluates the argument to obtain the range text; a null value or one that is
        // not a CellRange throws #NAME?, and a null argument gives null.
        final CellReference firstArg = (CellReference) this.args[0];

        String result = null;
        if (firstArg != null)
        {
            final CellContents contents = firstArg.evaluate();
            if (contents != null)
            {
                final Object o = contents.getObject();
                if (o instanceof CellRange)
                {
                    result = ((CellRange) o).toString();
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
