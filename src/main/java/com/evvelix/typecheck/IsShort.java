package com.evvelix.typecheck;

import com.evvelix.expression.Expression;
import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.Function;
import com.evvelix.expression.booleans.BooleanExpression;
import com.evvelix.expression.errors.EvaluationException;
import com.evvelix.expression.errors.ArgumentChecks;
import com.evvelix.expression.CellReference;
import com.evvelix.expression.shorts.ShortExpression;

/**
 * The Class IsShort.
 */
public class IsShort implements BooleanExpression, Function
{
    /** The operands. */
    private Expression[] operands;

    /**
     * Instantiates a new checks if is short.
     */
    public IsShort()
    {
        // Leaves operands null, so this instance can only act as a factory through create;
        // evaluate and toString need operands set.
        this(null);
    }

    /**
     * Instantiates a new checks if is short.
     *
     * @param operands the operands
     */
    public IsShort(final Expression[] operands)
    {
        this.operands = operands;
    }

    /**
     * With operands.
     *
     * @param operands the operands
     * @return the checks if is short
     * @throws EvaluationException the evaluation exception
     */
    public IsShort withOperands(final Expression[] operands) throws EvaluationException
    {
        // Checks the operand count against 1 before building, and returns a new instance so the
        // factory instance keeps its own operands.
        ArgumentChecks.requireCount(1, operands);
        return new IsShort(operands);
    }

    /* (non-Javadoc)
     * @see com.evvelix.expression.booleans.BooleanExpression#evaluate()
     */
    @Override
    public boolean evaluateBoolean()
    {
        // Judged by expression kind, not value: any ShortExpression is true, a CellReference asks
        // its current value, and any other expression is false.
        final Expression operand = operands[0];
        return operand instanceof ShortExpression ? true : (operand instanceof CellReference
            ? ((CellReference) operand).evaluate().isShort() : false);
    }

    /* (non-Javadoc)
     * @see com.evvelix.expression.Function#create(com.evvelix.expression.Expression[])
     */
    @Override
    public Function create(final Expression[] operands) throws EvaluationException
    {
        // Routes through withOperands so instances made through the Function interface get the
        // same operand check.
        return withOperands(operands);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return ExpressionUtils.formatCall("ISSHORT", operands);
    }
}
