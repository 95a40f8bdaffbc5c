/*
 * Finds the largest numeric value among the arguments and range cells, holding the best value so
 * far in a field that processValue raises.
 */
package com.evvelix.droidsheet.formula.function.builtin;

import com.evvelix.expression.Expression;
import com.evvelix.expression.CellContents;
import com.evvelix.expression.CellReference;

public class MaxFunction extends AggregateFunction implements CellReference
{
    Expression[] args;

    private double maximum;

    public MaxFunction(Expression[] args)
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
                if (value > this.maximum)
                {
                    this.maximum = value;
                }
            }
        }
    }

    @Override
    public CellContents evaluate()
    {
        // Starting at negative infinity lets the first number replace it, even a negative one;
        // with no numeric input, negative infinity itself is returned. Example: -3 and -7 give -3.
        this.maximum = Double.NEGATIVE_INFINITY;
        processArguments(args);
        return new CellContents(this.maximum);
    }

    @Override
    public String toString()
    {
        final StringBuffer buf = new StringBuffer();
        buf.append("MAX(");
        ArgumentFormatter.appendArguments(buf, args);
        buf.append(")");
        return buf.toString();
    }
}
