package com.evvelix.expression;

import com.evvelix.basic.logic.Condition;
import com.evvelix.expression.booleans.BooleanExpression;
import com.evvelix.expression.bytes.ByteExpression;
import com.evvelix.expression.decimals.DecimalExpression;
import com.evvelix.expression.doubles.DoubleExpression;
import com.evvelix.expression.floats.FloatExpression;
import com.evvelix.expression.ints.IntExpression;
import com.evvelix.expression.longs.LongExpression;
import com.evvelix.expression.shorts.ShortExpression;
import com.evvelix.expression.strings.StringExpression;
import com.evvelix.runtime.BreakKind;
import com.evvelix.runtime.EvalException;

/**
 * Evaluates any kind of expression as the kind a caller needs, and prints calls.
 */
public class ExpressionUtils {

    /**
     * The value of an expression of any kind. An expression of several kinds gives the kind named
     * by preferred when it has it, else a decimal kind before an integral one (VAL("3.5") is 3.5).
     * A Condition gives its answer as a boolean.
     */
    private static CellContents evaluate(Expression e, Class<?> preferred) {
        if (preferred == DoubleExpression.class && e instanceof DoubleExpression)
            return new CellContents(((DoubleExpression) e).evaluateDouble());
        if (preferred == IntExpression.class && e instanceof IntExpression)
            return new CellContents(((IntExpression) e).evaluateInt());
        // Strings come before every other kind, so a node that is also numeric gives its text
        // unless a double or int was preferred.
        if (e instanceof StringExpression)
            return new CellContents(((StringExpression) e).evaluateString());
        // CellReference comes before the numeric interfaces, so nodes such as And, which are both
        // a Condition and a CellReference, are read through evaluate.
        if (e instanceof CellReference)
            return ((CellReference) e).evaluate();
        if (e instanceof DoubleExpression)
            return new CellContents(((DoubleExpression) e).evaluateDouble());
        if (e instanceof FloatExpression)
            return new CellContents(((FloatExpression) e).evaluateFloat());
        if (e instanceof DecimalExpression)
            return new CellContents(((DecimalExpression) e).evaluateDecimal());
        if (e instanceof LongExpression)
            return new CellContents(((LongExpression) e).evaluateLong());
        if (e instanceof IntExpression)
            return new CellContents(((IntExpression) e).evaluateInt());
        if (e instanceof ShortExpression)
            return new CellContents(((ShortExpression) e).evaluateShort());
        if (e instanceof ByteExpression)
            return new CellContents(((ByteExpression) e).evaluateByte());
        if (e instanceof BooleanExpression)
            return new CellContents(((BooleanExpression) e).evaluateBoolean());
        // Condition is tested last; only a node that is none of the typed kinds reaches it.
        if (e instanceof Condition)
            return new CellContents(((Condition) e).isTrue());
        // Reached by an expression that implements none of these interfaces, such as a bare
        // Function.
        throw new EvalException(BreakKind.IncompatibleTypes);
    }

    /** The value of an expression of any kind, as its own kind. */
    public static CellContents evaluate(Expression e) {
        // A null preference skips the two preferred checks, so the fixed order alone decides.
        return evaluate(e, null);
    }

    public static double toDouble(Expression e) {
        return evaluate(e, DoubleExpression.class).doubleValue();
    }

    public static int toInt(Expression e) {
        // A double value is truncated by intValue: 3.7 gives 3.
        return evaluate(e, IntExpression.class).intValue();
    }

    public static String toText(Expression e) {
        // Numbers print through stringValue: int 5 gives "5", double 5 gives "5.0".
        return evaluate(e, StringExpression.class).stringValue();
    }

    /** NAME(arg, arg, ...) */
    public static String formatCall(String name, Expression[] args) {
        StringBuilder text = new StringBuilder(name).append('(');
        // A null argument array prints as an empty call, NAME().
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (i > 0)
                    text.append(", ");
                // StringBuilder.append(Object) uses each argument's toString, and a null element
                // prints as null.
                text.append(args[i]);
            }
        }
        return text.append(')').toString();
    }
}
