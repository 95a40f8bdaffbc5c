package com.evvelix.expression;

import com.evvelix.runtime.BreakKind;
import com.evvelix.runtime.EvalException;
import com.evvelix.basic.logic.Condition;

/**
 * The Not class represents a logical negation expression, a precise behavior that depends on the
 * types of the arguments.
 *
 */
public class Not implements Condition, CellReference {
    private CellReference operand;

    /**
     * Class constructor.
     * 
     * @param newoperand   Node to be negated
     */
    public Not( CellReference newoperand ) {
        // The operand is fixed at construction; it is evaluated again on every call.
        operand = newoperand;
    }

    /**
     * isTrue method returns the logical negation.
     * 
     * @return  The Boolean logical negation
     */
    @Override
    public boolean isTrue() {

        // Going through evaluate applies the boolean check to Condition callers as well.
        return evaluate().booleanValue();
    }

    /**
     * evaluate returns the logical negation result as a CellContents value.
     * 
     * @return  The logical negation of the operand
     */
    @Override
    public CellContents evaluate() {
        CellContents operandval = null;

        // Get the operand value
        operandval = operand.evaluate();

        // Ensure the Node result is Boolean
        if ( !operandval.isBoolean() ) {
            throw new EvalException( BreakKind.IncompatibleTypes );
        }

        return new CellContents( !operandval.booleanValue() );
    }

    /**
     * toString returns a String representation of the logical negation expression.
     * 
     * @return Logical negation expression
     */
    @Override
    public String toString() {
        return "NOT(" + operand.toString() + ")";
    }
}
