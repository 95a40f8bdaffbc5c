/*
 * Adds up the numeric values, double or long, among the arguments and range cells; text, objects
 * and null values contribute nothing.
 */
package com.evvelix.droidsheet.formula.function.builtin;

import com.evvelix.expression.Expression;
import com.evvelix.expression.CellContents;
import com.evvelix.expression.CellReference;

public class SumFunction extends AggregateFunction implements CellReference
{
    Expression[] args;

    private double total;

    public SumFunction(Expression[] args)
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
                this.total += contents.doubleValue();
            }
        }
    }

    @Override
    public CellContents evaluate()
    {
        // Reset on each evaluation so repeated calls do not accumulate; with no numbers the result
        // is 0.0. Example: 1, 2.5 and "x" give 3.5.
        this.total = 0.0;
        processArguments(args);
        return new CellContents(this.total);
    }

    @Override
    public String toString()
    {
        final StringBuffer buf = new StringBuffer();
        buf.append("SUM(");
        ArgumentFormatter.appendArguments(buf, args);
        buf.append(")");
        return buf.toString();
    }
}
