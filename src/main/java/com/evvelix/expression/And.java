/*
 * Evaluates both operands to CellContents, requires both to be booleans and returns their
 * conjunction as a boolean value. isTrue reads the answer back through booleanValue, so callers
 * that use it as a Condition or as a CellReference run the same evaluation and get the same
 * exception.
 */
package com.evvelix.expression;

import com.evvelix.runtime.BreakKind;
import com.evvelix.runtime.EvalException;
import com.evvelix.basic.logic.Condition;

/**
 * The And class represents a logical conjunction expression, a precise behavior that depends on
 * the types of the arguments.
 *
 */
public class And implements Condition, CellReference {
    private CellReference left;
    private CellReference right;

    /**
     * Class constructor.
     * 
     * @param newleft  Left-hand Node
     * @param newright Right-hand Node
     */
    public And( CellReference newleft, CellReference newright ) {
        left = newleft;
        right = newright;
    }

    /**
     * isTrue method returns the result of the logical conjunction (AND).
     * 
     * @return  The Boolean result of the logical conjunction
     */
    @Override
    public boolean isTrue() {

        // Routing through evaluate means a Condition caller gets the same type check and
        // exception.
        return evaluate().booleanValue();
    }

    /**
     * evaluate returns the result of the logical conjunction as a CellContents value.
     * 
     * @return  The result of the logical conjunction
     */
    @Override
    public CellContents evaluate() {
        CellContents leftval = null;
        CellContents rightval = null;

        // Get left and right operand values
        leftval = left.evaluate();
        // Both sides are always evaluated, so the right operand runs even when the left is already
        // false.
        rightval = right.evaluate();

        // Ensure both operands are Boolean
        if ( !(leftval.isBoolean() && rightval.isBoolean()) ) {
            // One non-boolean side fails the whole expression even when the other side would
            // decide it: FALSE AND 1 throws IncompatibleTypes rather than giving false.
            throw new EvalException( BreakKind.IncompatibleTypes );
        }

        // The && here works only on values already computed and saves no evaluation.
        return new CellContents( (leftval.booleanValue()) && (rightval.booleanValue()) );
    }

    /**
     * toString returns a String representation of the logical conjunction.
     * 
     * @return Logical conjunction
     */
    @Override
    public String toString() {
        // Every pair is parenthesised, so nesting stays visible when printed: (A AND (B AND C)).
        return "(" + left.toString() + " AND " + right.toString() + ")";
    }
}
