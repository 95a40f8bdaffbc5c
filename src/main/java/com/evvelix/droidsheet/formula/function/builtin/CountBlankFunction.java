/*
 * Counts blank values among the arguments and range cells: a null value, or a string value that is
 * null or empty, counts, while numbers and non-empty text do not.
 */
package com.evvelix.droidsheet.formula.function.builtin;

import com.evvelix.expression.Expression;
import com.evvelix.expression.CellContents;
import com.evvelix.expression.CellReference;

public class CountBlankFunction extends AggregateFunction implements CellReference
{
    Expression[] args;

    private int count;

    public CountBlankFunction(Expression[] args)
    {
        this.args = args;
    }

    /**
     * Cells the sheet returns as null are skipped in processRange and never reach this method, so
     * the null case here is a null resolved value.
     */
    @Override
    void processValue(CellContents contents)
    {
        if (contents != null)
        {
            if (contents.isString())
            {
                final String st = contents.stringValue();
                if (st == null || st.length() == 0)
                {
                    count++;
                }
            }
        }
        else
        {
            count++;
        }
    }

    @Override
    public CellContents evaluate()
    {
        // Reset before each evaluation; the integer count is returned as a double.
        count = 0;
        processArguments(args);
        return new CellContents((double) count);
    }

    @Override
    public String toString()
    {
        final StringBuffer buf = new StringBuffer();
        buf.append("COUNTBLANK(");
        ArgumentFormatter.appendArguments(buf, args);
        buf.append(")");
        return buf.toString();
    }
}
