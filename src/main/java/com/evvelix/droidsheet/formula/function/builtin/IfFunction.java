/*
 * Chooses between two sub-expressions by the boolean value of a condition evaluated on each call;
 * only the chosen branch is evaluated, so the other branch's errors never surface, and toString
 * rebuilds the IF text from the three parts.
 */
package com.evvelix.droidsheet.formula.function.builtin;

import com.evvelix.expression.CellContents;
import com.evvelix.expression.CellReference;

public class IfFunction implements CellReference
{
    private CellReference condition;

    private CellReference whenTrue;

    private CellReference whenFalse;

    public IfFunction(CellReference condition, CellReference whenTrue, CellReference whenFalse)
    {
        this.condition = condition;
        this.whenTrue = whenTrue;
        this.whenFalse = whenFalse;
    }

    @Override
    public CellContents evaluate()
    {
        return condition.evaluate().booleanValue() ? whenTrue.evaluate() : whenFalse.evaluate();
    }

    @Override
    public String toString()
    {
        return "IF(" + condition.toString() + "," + whenTrue.toString() + "," + whenFalse.toString() + ")";
    }
}
