/*
 * Validates the argument array of a function call while the call is being built. The count is
 * checked first, then each argument's kind, judged only by the expression interfaces the argument
 * implements. A failed check throws an EvaluationException subclass whose message numbers
 * arguments from 1.
 */
package com.evvelix.expression.errors;

import com.evvelix.expression.CellReference;
import com.evvelix.expression.Expression;
import com.evvelix.expression.bytes.ByteExpression;
import com.evvelix.expression.decimals.DecimalExpression;
import com.evvelix.expression.doubles.DoubleExpression;
import com.evvelix.expression.floats.FloatExpression;
import com.evvelix.expression.ints.IntExpression;
import com.evvelix.expression.longs.LongExpression;
import com.evvelix.expression.shorts.ShortExpression;
import com.evvelix.expression.strings.StringExpression;

/**
 * The checks a function makes on its arguments when a call is built. An argument whose value is
 * dynamically typed (a CellReference) passes the type checks: its value is known only when it runs.
 */
public class ArgumentChecks {

    /** Exactly count arguments. */
    public static void requireCount(int count, Expression[] args) throws InvalidArgumentCountException {
        // A null array counts as zero arguments, so requireCount(2, null) fails with "2
        // argument(s) expected, 0 given".
        int given = args == null ? 0 : args.length;
        if (given != count)
            throw new InvalidArgumentCountException(String.format("%d argument(s) expected, %d given", count, given));
    }

    public static void requireInteger(int index, Expression[] args) throws InvalidArgumentTypeException {
        // The index must be inside the array and the array non-null, so callers run requireCount
        // before any type check.
        Expression arg = args[index];
        // Float, double and Decimal expressions fail here even when their value happens to be
        // whole; only the four integer widths pass.
        if (!(arg instanceof ByteExpression || arg instanceof ShortExpression || arg instanceof IntExpression
                || arg instanceof LongExpression || arg instanceof CellReference))
            throw typeError(index, "an integer");
    }

    /**
     * Accepts every numeric width, integer or not, so anything requireInteger accepts passes here
     * too.
     */
    public static void requireNumber(int index, Expression[] args) throws InvalidArgumentTypeException {
        Expression arg = args[index];
        if (!(arg instanceof ByteExpression || arg instanceof ShortExpression || arg instanceof IntExpression
                || arg instanceof LongExpression || arg instanceof FloatExpression || arg instanceof DoubleExpression
                || arg instanceof DecimalExpression || arg instanceof CellReference))
            throw typeError(index, "a number");
    }

    public static void requireString(int index, Expression[] args) throws InvalidArgumentTypeException {
        Expression arg = args[index];
        if (!(arg instanceof StringExpression || arg instanceof CellReference))
            throw typeError(index, "a string");
    }

    private static InvalidArgumentTypeException typeError(int index, String expected) {
        // Adds one to the index so messages count from 1: index 0 expecting a number gives
        // "argument 1 must be a number".
        return new InvalidArgumentTypeException(String.format("argument %d must be %s", index + 1, expected));
    }
}
