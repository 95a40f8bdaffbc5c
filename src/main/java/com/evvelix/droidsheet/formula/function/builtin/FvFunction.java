/*
 * Computes FV from five numeric arguments. The static numbers helper, which RriFunction shares,
 * evaluates and checks every argument before any arithmetic.
 */
package com.evvelix.droidsheet.formula.function.builtin;

import com.evvelix.droidsheet.cell.FormulaException;
import com.evvelix.expression.CellContents;
import com.evvelix.expression.CellReference;
import com.evvelix.expression.Expression;

/**
 * FV(rate, np, pmt, pv, type): the future value of an investment of pv with np payments of pmt at
 * the rate per period, paid at the end (type 0) or the start (type 1) of each period. As usual,
 * money paid out is negative.
 */
public class FvFunction implements CellReference
{
    Expression[] args;

    public FvFunction(Expression[] args)
    {
        this.args = args;
    }

    /**
     * The numeric value of each argument, checked as VLOOKUP checks its own.
     */
    static double[] numbers(Expression[] args, int count)
    {
        // Any other count, null included, fails with code 16 before any argument is evaluated. A
        // non-reference argument fails with 15, and a non-numeric value with 14.
        if (args == null || args.length != count)
        {
            throw new FormulaException("Err", 16);
        }
        final double[] values = new double[count];
        for (int i = 0; i < count; i++)
        {
            if (!(args[i] instanceof CellReference))
            {
                throw new FormulaException("Err", 15);
            }
            final CellContents value = ((CellReference) args[i]).evaluate();
            if (!value.isDouble() && !value.isLong())
            {
                throw new FormulaException("Err", 14);
            }
            values[i] = value.doubleValue();
        }
        return values;
    }

    @Override
    public CellContents evaluate()
    {
        final double[] v = numbers(args, 5);
        final double rate = v[0];
        final double np = v[1];
        final double pmt = v[2];
        final double pv = v[3];
        // Any nonzero type counts as 1, so 2 or -1 means payment at the start.
        final double type = v[4] != 0.0 ? 1.0 : 0.0;
        if (rate == 0.0)
        {
            // With no interest the general formula would divide by zero; pv -100, pmt -10 and np
            // 12 give -(-100 - 120) = 220.
            return new CellContents(-(pv + pmt * np));
        }
        final double growth = Math.pow(1.0 + rate, np);
        // Example: rate 0.1, np 2, pmt -100 and pv 0 give growth 1.21 and a result of 210 for type
        // 0, or 231 for type 1, whose extra factor is 1.1.
        return new CellContents(-(pv * growth + pmt * (1.0 + rate * type) * (growth - 1.0) / rate));
    }

    @Override
    public String toString()
    {
        final StringBuffer buf = new StringBuffer();
        buf.append("FV(");
        ArgumentFormatter.appendArguments(buf, args);
        buf.append(")");
        return buf.toString();
    }
}
