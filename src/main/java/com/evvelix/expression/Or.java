package com.evvelix.expression;

import com.evvelix.runtime.BreakKind;
import com.evvelix.runtime.EvalException;
import com.evvelix.basic.logic.Condition;

/**
 * The Or class represents a logical disjunction expression, a precise behavior that depends on
 * the types of the arguments.
 *
 */
public class Or implements Condition, CellReference {
    private CellReference left;
    private CellReference right;

    /**
     * Class constructor.
     * 
     * @param newleft  Left-hand Node
     * @param newright Right-hand Node
     */
    public Or( CellReference newleft, CellReference newright ) {
        left = newleft;
        right = newright;
    }

    /**
     * isTrue method returns the result of the logical disjunction (OR).
     * 
     * @return  The Boolean result of the logical disjunction
     */
    @Override
    public boolean isTrue() {

        // Routing through evaluate means a Condition caller gets the same type check and
        // exception.
        return evaluate().booleanValue();
    }

    /**
     * evaluate returns the result of the logical disjunction as a CellContents value.
     * 
     * @return  The result of the logical disjunction
     */
    @Override
    public CellContents evaluate() {
        CellContents leftval = null;
        CellContents rightval = null;

        // Get left and right operand values
        leftval = left.evaluate();
        // Both sides are always evaluated, so the right operand runs even when the left is already
        // true.
        rightval = right.evaluate();

        // Ensure both operands are Boolean
        if ( !(leftval.isBoolean() && rightval.isBoolean()) ) {
            throw new EvalException( BreakKind.IncompatibleTypes );
        }

        // The || here works only on values already computed and saves no evaluation.
        return new CellContents( (leftval.booleanValue()) || (rightval.booleanValue()) );
    }

    /**
     * toString returns a String representation of the logical disjunction.
     * 
     * @return Logical disjunction
     */
    @Override
    public String toString() {
        return "(" + left.toString() + " OR " + right.toString() + ")";
    }
}
