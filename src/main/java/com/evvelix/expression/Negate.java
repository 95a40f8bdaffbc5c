package com.evvelix.expression;

import com.evvelix.runtime.BreakKind;
import com.evvelix.runtime.EvalException;
import com.evvelix.basic.numeric.Decimal;

/**
 * The Negate class represents an expression that is preceded by the (-) unary arithmetic
 * operator. As with other arithmetic expressions, the precise behavior depends on the
 * type of the operand.
 *
 */
public class Negate implements CellReference {
    private CellReference operand;

    /**
     * Class constructor.
     *
     * @param newoperand Node whose arithmetic sign is to be changed
     */
    public Negate(CellReference newoperand) {
        operand = newoperand;
    }

    /**
     * evaluate returns the negation result as a CellContents value.
     *
     * @return  Value of arithmetic expression
     */
    @Override
    public CellContents evaluate() {
        CellContents result = null;
        CellContents operandval = null;

        operandval = operand.evaluate();

        if (operandval.isDecimal()) {
            result = new CellContents(Decimal.subtract(new Decimal(0L), operandval.decimalValue()));
        } else if (operandval.isDouble()) {
            result = new CellContents(-operandval.doubleValue());
        } else {
            if (operandval.isFloat()) {
                result = new CellContents(-operandval.floatValue());
            } else {
                if (operandval.isLong()) {
                    // Negating Long.MIN_VALUE gives Long.MIN_VALUE again, because Java long
                    // arithmetic wraps.
                    result = new CellContents(-operandval.longValue());
                } else {
                    if (operandval.isByte()) {
                        // Unary minus widens a byte to int, so negating -128 gives 128 instead of
                        // wrapping.
                        result = new CellContents(-operandval.byteValue());
                    } else {
                        if (operandval.isShort()) {
                            result = new CellContents(-operandval.shortValue());
                        } else {
                            if (operandval.isInt()) {
                                // Negating Integer.MIN_VALUE yields Integer.MIN_VALUE, because the
                                // result has no positive int form.
                                result = new CellContents(-operandval.intValue());
                            } else {
                                throw new EvalException(BreakKind.IncompatibleTypes);
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * toString returns the String representation of the Negate expression.
     *
     * @return Arithmetic expression string
     */
    @Override
    public String toString() {
        return "-(" + operand.toString() + ")";
    }
}
