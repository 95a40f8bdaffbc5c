/*
 * Joins the text of each argument value and range cell, in visiting order, into one string; the
 * buffer is the running state that processValue appends to.
 */
package com.evvelix.droidsheet.formula.function.builtin;

import com.evvelix.expression.Expression;
import com.evvelix.expression.CellContents;
import com.evvelix.expression.CellReference;

public class ConcatenateFunction extends AggregateFunction implements CellReference
{
    Expression[] args;

    private StringBuffer buffer;

    public ConcatenateFunction(Expression[] args)
    {
        this.args = args;
    }

    @Override
    void processValue(CellContents contents)
    {
        if (contents != null)
        {
            if (contents.isString())
            {
                final String value = contents.stringValue();
                if (value != null && value.length() > 0)
                {
                    buffer.append(value);
                }
            }
            else
            {
                // Non-string values are appended through their toString, so a number appears in
                // whatever form CellContents prints it; empty text adds nothing in either branch.
                final String st = contents.toString();
                if (st != null && st.length() > 0)
                {
                    buffer.append(st);
                }
            }
        }
    }

    @Override
    public CellContents evaluate()
    {
        // The buffer must exist before processArguments runs, since processValue appends to it,
        // and recreating it per call keeps earlier results out.
        buffer = new StringBuffer();
        processArguments(args);
        return new CellContents(buffer.toString());
    }

    @Override
    public String toString()
    {
        final StringBuffer buf = new StringBuffer();
        buf.append("CONCATENATE(");
        ArgumentFormatter.appendArguments(buf, args);
        buf.append(")");
        return buf.toString();
    }
}
