/*
 * Counts how many argument values and range cells hold numbers, double or long; text, objects and
 * null values are not counted.
 */
package com.evvelix.droidsheet.formula.function.builtin;

import com.evvelix.expression.Expression;
import com.evvelix.expression.CellContents;
import com.evvelix.expression.CellReference;

public class CountFunction extends AggregateFunction implements CellReference
{
    Expression[] args;

    private int count;

    public CountFunction(Expression[] args)
    {
        this.args = args;
    }

    @Override
    void processValue(CellContents contents)
    {
        if (contents != null)
        {
            if (contents != null)
            {
                if (contents.isDouble() || contents.isLong())
                {
                    count++;
                }
            }
        }
    }

    @Override
    public CellContents evaluate()
    {
        // The counter is reset on each call so re-evaluation starts at zero, and the count is
        // returned as a double. Example: cells 1, "a" and 2.5 give 2.0.
        count = 0;
        processArguments(args);
        return new CellContents((double) count);
    }

    @Override
    public String toString()
    {
        final StringBuffer buf = new StringBuffer();
        buf.append("COUNT(");
        ArgumentFormatter.appendArguments(buf, args);
        buf.append(")");
        return buf.toString();
    }
}
