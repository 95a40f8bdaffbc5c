/*
 * Checks that each type-test function answers true for exactly the operands of its kind. The
 * answer string gives one character per check, '1' or '0', in the order the checks are listed.
 * Typed literals match only their own kind. Cell values are judged by the value they hold, so one
 * value can pass more than one check. A check built with no operand fails as soon as it is
 * created.
 */
package com.evvelix.typecheck;

import static org.junit.Assert.assertEquals;

import com.evvelix.expression.CellContents;
import com.evvelix.expression.Expression;
import com.evvelix.expression.Function;
import com.evvelix.expression.ValueNode;
import com.evvelix.expression.booleans.BooleanExpression;
import com.evvelix.expression.bytes.ByteExpression;
import com.evvelix.expression.doubles.DoubleExpression;
import com.evvelix.expression.errors.EvaluationException;
import com.evvelix.expression.errors.InvalidArgumentCountException;
import com.evvelix.expression.floats.FloatExpression;
import com.evvelix.expression.ints.IntExpression;
import com.evvelix.expression.longs.LongExpression;
import com.evvelix.expression.shorts.ShortExpression;
import com.evvelix.expression.strings.StringExpression;

import org.junit.Test;

public class TypeChecksTest {

    /**
     * The positions in every expected string follow this order, so adding or reordering checks
     * changes all the assertions.
     */
    private static final Function[] CHECKS = { new IsBoolean(), new IsByte(), new IsShort(), new IsInteger(),
        new IsLong(), new IsFloat(), new IsDouble(), new IsString(), new IsUndefined() };

    /** Which checks hold for the operand, as a string of 0 and 1 in the order of CHECKS. */
    private static String answers(Expression operand) throws EvaluationException {
        StringBuilder result = new StringBuilder();
        // Each check gets exactly one operand and must build a BooleanExpression; the cast fails
        // for any other result.
        for (Function check : CHECKS)
            result.append(((BooleanExpression) check.create(new Expression[] { operand })).evaluateBoolean() ? '1' : '0');
        return result.toString();
    }

    /**
     * Wrapping contents in a ValueNode makes the checks see a cell value, not a literal of a fixed
     * expression type.
     */
    private static Expression cell(CellContents value) {
        return new ValueNode(value);
    }

    @Test
    public void literalsAreJudgedByTheirKind() throws EvaluationException {
        // The cast picks the lambda's expression interface, and that interface alone decides the
        // answer; no literal counts as undefined.
        assertEquals("100000000", answers((BooleanExpression) () -> true));
        assertEquals("010000000", answers((ByteExpression) () -> (byte) 1));
        assertEquals("001000000", answers((ShortExpression) () -> (short) 1));
        assertEquals("000100000", answers((IntExpression) () -> 1));
        assertEquals("000010000", answers((LongExpression) () -> 1L));
        assertEquals("000001000", answers((FloatExpression) () -> 1f));
        assertEquals("000000100", answers((DoubleExpression) () -> 1.0));
        assertEquals("000000010", answers((StringExpression) () -> "x"));
    }

    @Test
    public void cellValuesAreJudgedByTheirValue() throws EvaluationException {
        assertEquals("100000000", answers(cell(new CellContents(false))));
        // A byte cell sets positions 2 and 4, so both IsByte and IsInteger hold.
        assertEquals("010100000", answers(cell(new CellContents((byte) 1))));
        assertEquals("001100000", answers(cell(new CellContents((short) 1))));
        assertEquals("000100000", answers(cell(new CellContents(1))));
        // A long cell holding 1 passes both IsInteger and IsLong.
        assertEquals("000110000", answers(cell(new CellContents(1L))));
        assertEquals("000001000", answers(cell(new CellContents(1f))));
        assertEquals("000000100", answers(cell(new CellContents(1.0))));
        assertEquals("000000010", answers(cell(new CellContents("x"))));
        // Empty contents pass only IsUndefined.
        assertEquals("000000001", answers(cell(new CellContents())));
    }

    @Test(expected = InvalidArgumentCountException.class)
    public void aTypeTestTakesOneOperand() throws EvaluationException {
        new IsString().create(new Expression[0]);
    }
}
