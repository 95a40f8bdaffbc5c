/*
 * Computes RRI from three numeric arguments checked by FvFunction.numbers, so its count and type
 * errors match FV's.
 */
package com.evvelix.droidsheet.formula.function.builtin;

import com.evvelix.expression.CellContents;
import com.evvelix.expression.CellReference;
import com.evvelix.expression.Expression;

/**
 * RRI(p, pv, fv): the equivalent interest rate per period that makes pv grow to fv over p
 * periods.
 */
public class RriFunction implements CellReference
{
    Expression[] args;

    public RriFunction(Expression[] args)
    {
        this.args = args;
    }

    @Override
    public CellContents evaluate()
    {
        final double[] v = FvFunction.numbers(args, 3);
        // The rate is (fv / pv) to the power 1/p, minus 1: p 2, pv 100 and fv 121 give 1.1 - 1 =
        // 0.1.
        return new CellContents(Math.pow(v[2] / v[1], 1.0 / v[0]) - 1.0);
    }

    @Override
    public String toString()
    {
        final StringBuffer buf = new StringBuffer();
        buf.append("RRI(");
        ArgumentFormatter.appendArguments(buf, args);
        buf.append(")");
        return buf.toString();
    }
}
