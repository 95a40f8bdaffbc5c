/*
 * Finds the smallest numeric value among the arguments and range cells, holding the best value so
 * far in a field that processValue lowers.
 */
package com.evvelix.droidsheet.formula.function.builtin;

import com.evvelix.expression.Expression;
import com.evvelix.expression.CellContents;
import com.evvelix.expression.CellReference;

public class MinFunction extends AggregateFunction implements CellReference
{
    Expression[] args;

    private double minimum;

    public MinFunction(Expression[] args)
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
                if (value < this.minimum)
                {
                    this.minimum = value;
                }
            }
        }
    }

    @Override
    public CellContents evaluate()
    {
        // Starting at positive infinity lets the first number replace it, even a large one; with
        // no numeric input, positive infinity itself is returned. Example: 8 and 5 give 5.
        this.minimum = Double.POSITIVE_INFINITY;
        processArguments(args);
        return new CellContents(this.minimum);
    }

    @Override
    public String toString()
    {
        final StringBuffer buf = new StringBuffer();
        buf.append("MIN(");
        ArgumentFormatter.appendArguments(buf, args);
        buf.append(")");
        return buf.toString();
    }
}
