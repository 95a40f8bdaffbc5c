package com.evvelix.expression;

import com.evvelix.runtime.BreakKind;
import com.evvelix.runtime.EvalException;
import com.evvelix.basic.logic.Condition;
import com.evvelix.basic.numeric.Decimal;

/**
 * The NotEqual class represents a relational expression, a precise behavior that depends on the
 * types of the arguments.
 *
 */
public class NotEqual implements Condition, CellReference {
    private CellReference left;
    private CellReference right;

    /**
     * Class constructor.
     * 
     * @param newleft  Left-hand Node
     * @param newright Right-hand Node
     */
    public NotEqual( CellReference newleft, CellReference newright ) {
        left = newleft;
        right = newright;
    }

    /**
     * isTrue method returns the result of the relational expression (<>).
     * 
     * @return  The Boolean result of the relational expression
     */
    @Override
    public boolean isTrue() {

        boolean result = true;
        CellContents leftval = null;
        CellContents rightval = null;

        // Get left and right operand values;
        leftval = left.evaluate();
        // Both operands are evaluated before the type check, so errors in the right operand still
        // surface when the left is mismatched.
        rightval = right.evaluate();

        // Ensure the type agreement
        if ( leftval.isString() || rightval.isString() ) {
            // Only String <> String allowed - don't allow String <> X or X <> String, X <> X
            // required
            if ( leftval.isString() && rightval.isString() ) {
                // The result of comparing two strings is an integer strictly less than zero, zero,
                // or an integer strictly greater than zero.  However we only require a non-zero
                // result for true.
                result = (leftval.stringValue().compareTo( rightval.stringValue() ) != 0);
            } else {
                // A string compared with a non-string is an error, even though the answer to "not
                // equal" would be obvious.
                throw new EvalException( BreakKind.IncompatibleTypes );
            }
        } else if ( leftval.isDecimal() || rightval.isDecimal() ) {
            // Unlike the ordering comparisons, decimals are accepted here, but only against
            // another decimal.
            if ( leftval.isDecimal() && rightval.isDecimal() ) {
                result = Decimal.notEqual( leftval.decimalValue(), rightval.decimalValue() );
            } else {
                throw new EvalException( BreakKind.IncompatibleTypes );
            }
        } else {
            // Mixed numeric kinds meet as doubles, so two longs above 2^53 that differ by one can
            // compare equal: 9007199254740993 and 9007199254740992 both become 2^53.
            result = (leftval.doubleValue() != rightval.doubleValue());
        }

        return result;
    }

    /**
     * evaluate returns the result of the relational expression as a CellContents value.
     * 
     * @return  The result of the relational expression, true or false
     */
    @Override
    public CellContents evaluate() {
        return new CellContents( isTrue() );
    }

    /**
     * toString returns a String representation of the relational expression.
     * 
     * @return Relational expression
     */
    @Override
    public String toString() {
        return "(" + left.toString() + " <> " + right.toString() + ")";
    }
}
