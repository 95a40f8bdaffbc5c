/*
 * Implements ISCOMPLEX, a boolean test of one operand. create goes through withOperands, which
 * checks only the operand count, so any expression is accepted. At evaluation an operand that is
 * not a CellReference gives false without being evaluated. A CellReference is evaluated afresh on
 * each call, and the result is true exactly when its value has a non-null Point.
 */
package com.evvelix.runtime.functions.types;

import com.evvelix.expression.Expression;
import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.Function;
import com.evvelix.expression.booleans.BooleanExpression;
import com.evvelix.expression.errors.EvaluationException;
import com.evvelix.expression.errors.ArgumentChecks;
import com.evvelix.expression.CellReference;

/**
 * The Class IsComplex: true for a value held as a complex number (a Point).
 */
public class IsComplex implements BooleanExpression, Function
{
    /** The operands. */
    private Expression[] operands;

    /**
     * Instantiates a new checks if is complex.
     */
    public IsComplex()
    {
        this(null);
    }

    /**
     * Instantiates a new checks if is complex.
     *
     * @param operands the operands
     */
    public IsComplex(final Expression[] operands)
    {
        // The no-argument form leaves operands null; that factory instance serves create and
        // cannot itself be evaluated.
        this.operands = operands;
    }

    /**
     * With operands.
     *
     * @param operands the operands
     * @return the checks if is complex
     * @throws EvaluationException the evaluation exception
     */
    public IsComplex withOperands(final Expression[] operands) throws EvaluationException
    {
        // There is no type check here, so a non-reference operand is legal and simply yields
        // false.
        ArgumentChecks.requireCount(1, operands);
        return new IsComplex(operands);
    }

    /* (non-Javadoc)
     * @see com.evvelix.expression.booleans.BooleanExpression#evaluateBoolean()
     */
    @Override
    public boolean evaluateBoolean()
    {
        // Only a CellReference can hold a Point; no typed expression gives one.
        final Expression operand = operands[0];
        // Nothing is cached, so a cell whose value changes between calls can flip the result.
        return operand instanceof CellReference
            ? ((CellReference) operand).evaluate().getPoint() != null : false;
    }

    /* (non-Javadoc)
     * @see com.evvelix.expression.Function#create(com.evvelix.expression.Expression[])
     */
    @Override
    public Function create(final Expression[] operands) throws EvaluationException
    {
        // Delegating applies the same count check to calls built through the registry.
        return withOperands(operands);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return ExpressionUtils.formatCall("ISCOMPLEX", operands);
    }
}
