/*
 * Computes the arithmetic mean of the numeric values among the arguments and range cells, using
 * AggregateFunction to visit them and a sum and count as running state.
 */
package com.evvelix.droidsheet.formula.function.builtin;

import com.evvelix.expression.Expression;
import com.evvelix.expression.CellContents;
import com.evvelix.expression.CellReference;

public class AverageFunction extends AggregateFunction implements CellReference
{
    Expression[] args;

    private double sum;

    private int count;

    public AverageFunction(Expression[] args)
    {
        this.args = args;
    }

    @Override
    void processValue(CellContents contents)
    {
        if (contents != null)
        {
            if (contents.isDouble() || contents.isLong())
            {
                final double value = contents.doubleValue();
                sum += value;
                count++;
            }
        }
    }

    @Override
    public CellContents evaluate()
    {
        // Both fields are reset on each call so earlier totals never mix in; with no numeric value
        // the count stays 0 and #DIV/0! text is returned instead of dividing. Example: 2, 4 and a
        // text cell give sum 6, count 2, result 3.
        count = 0; sum = 0;
        processArguments(args);
        return count == 0 ? new CellContents("#DIV/0!") : new CellContents(sum / count);
    }

    @Override
    public String toString()
    {
        final StringBuffer buf = new StringBuffer();
        buf.append("AVERAGE(");
        ArgumentFormatter.appendArguments(buf, args);
        buf.append(")");
        return buf.toString();
    }
}
