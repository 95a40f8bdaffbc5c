package com.evvelix.typecheck;

import com.evvelix.expression.Expression;
import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.Function;
import com.evvelix.expression.booleans.BooleanExpression;
import com.evvelix.expression.errors.EvaluationException;
import com.evvelix.expression.errors.ArgumentChecks;
import com.evvelix.expression.CellReference;

/**
 * The Class IsUndefined.
 */
public class IsUndefined implements BooleanExpression, Function
{
    /** The operands. */
    private Expression[] operands;

    /**
     * Instantiates a new checks if is undefined.
     */
    public IsUndefined()
    {
        // Leaves operands null, so this instance can only act as a factory through create;
        // evaluate and toString need operands set.
        this(null);
    }

    /**
     * Instantiates a new checks if is undefined.
     *
     * @param operands the operands
     */
    public IsUndefined(final Expression[] operands)
    {
        this.operands = operands;
    }

    /**
     * With operands.
     *
     * @param operands the operands
     * @return the checks if is undefined
     * @throws EvaluationException the evaluation exception
     */
    public IsUndefined withOperands(final Expression[] operands) throws EvaluationException
    {
        // Checks the operand count against 1 before building, and returns a new instance so the
        // factory instance keeps its own operands.
        ArgumentChecks.requireCount(1, operands);
        return new IsUndefined(operands);
    }

    /* (non-Javadoc)
     * @see com.evvelix.expression.booleans.BooleanExpression#evaluate()
     */
    @Override
    public boolean evaluateBoolean()
    {
        // Only a cell reference can be undefined here; every other expression, literals included,
        // gives false without being evaluated.
        final Expression operand = operands[0];
        return operand instanceof CellReference
            ? ((CellReference) operand).evaluate().isUndefined() : false;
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
        return ExpressionUtils.formatCall("ISUNDEFINED", operands);
    }
}
