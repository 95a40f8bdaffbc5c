/*
 * Tests the expression operators by building small trees of value nodes and evaluating them
 * directly, with no sheet or parser involved. Each helper wraps a Java value in CellContents and
 * then in a ValueNode, so an operator sees a constant of a chosen kind. The tests fix which kind a
 * result takes when operand kinds mix, how integer and floating division by zero differ, which
 * operator and kind pairs fail with IncompatibleTypes, and how comparisons and the logical
 * operators answer.
 */
package com.evvelix.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evvelix.basic.numeric.Decimal;
import com.evvelix.runtime.BreakKind;
import com.evvelix.runtime.EvalException;

import org.junit.Test;

public class OperatorsTest {

    private static CellReference v(CellContents c) {
        return new ValueNode(c);
    }

    private static CellReference i(int x) {
        return v(new CellContents(x));
    }

    private static CellReference d(double x) {
        return v(new CellContents(x));
    }

    private static CellReference s(String x) {
        return v(new CellContents(x));
    }

    private static CellReference b(boolean x) {
        return v(new CellContents(x));
    }

    /**
     * fail throws an AssertionError, which this catch does not take, so a missing exception still
     * fails the test. Only an EvalException of kind IncompatibleTypes passes.
     */
    private static void assertIncompatible(CellReference e) {
        try {
            e.evaluate();
            fail("expected IncompatibleTypes from " + e);
        } catch (EvalException ex) {
            assertEquals(BreakKind.IncompatibleTypes, ex.getKind());
        }
    }

    @Test
    public void arithmeticFollowsTheTypeOrder() {
        // The result takes the wider operand kind: int+int stays int, int+double is double,
        // long*int is long and float-int is float.
        CellContents sum = new Add(i(2), i(3)).evaluate();
        assertTrue(sum.isInt());
        assertEquals(5, sum.intValue());
        CellContents mixed = new Add(i(2), d(0.5)).evaluate();
        assertTrue(mixed.isDouble());
        assertEquals(2.5, mixed.doubleValue(), 0.0);
        CellContents wide = new Multiply(v(new CellContents(3L)), i(4)).evaluate();
        assertTrue(wide.isLong());
        assertEquals(12L, wide.longValue());
        CellContents flt = new Subtract(v(new CellContents(1.5f)), i(1)).evaluate();
        assertTrue(flt.isFloat());
        assertEquals(0.5f, flt.floatValue(), 0.0f);
        // Integer division truncates, so 7/2 is 3, while a double operand gives 3.5.
        assertEquals(3, new Divide(i(7), i(2)).evaluate().intValue());
        assertEquals(3.5, new Divide(d(7), i(2)).evaluate().doubleValue(), 0.0);
        assertEquals(-4, new Negate(i(4)).evaluate().intValue());
        assertEquals(-2.5, new Negate(d(2.5)).evaluate().doubleValue(), 0.0);
        assertEquals("-0.25", new Negate(v(new CellContents(new Decimal(0.25)))).evaluate().stringValue());
        // byte and short operands combined with an int give int results beyond their own ranges,
        // such as 2*300 = 600 and 3+40000 = 40003.
        CellContents b = new CellContents((byte) 2), sh = new CellContents((short) 3);
        assertEquals(600, new Multiply(v(b), i(300)).evaluate().intValue());
        assertEquals(-298, new Subtract(v(b), i(300)).evaluate().intValue());
        assertEquals(40003, new Add(v(sh), i(40000)).evaluate().intValue());
        assertEquals(300, new Divide(i(600), v(b)).evaluate().intValue());
        // Two Decimals stay Decimal, and the sum prints as "0.3" with no binary rounding tail. A
        // Decimal divided by an int also stays exact, giving "0.5".
        CellContents dec = new Add(v(new CellContents(new Decimal(0.1))), v(new CellContents(new Decimal(0.2)))).evaluate();
        assertTrue(dec.isDecimal());
        assertEquals("0.3", dec.stringValue());
        assertEquals("0.5", new Divide(v(new CellContents(new Decimal(1L))), i(2)).evaluate().stringValue());
        // A double divided by zero gives infinity, while integer division by zero throws
        // DivisionByZero.
        assertEquals(Double.POSITIVE_INFINITY, new Divide(d(1), i(0)).evaluate().doubleValue(), 0.0);
        try {
            new Divide(i(1), i(0)).evaluate();
            fail("integer division by zero");
        } catch (EvalException ex) {
            assertEquals(BreakKind.DivisionByZero, ex.getKind());
        }
    }

    @Test
    public void addJoinsStringsAndRefusesMixedKinds() {
        // + joins two strings. A string or boolean combined with a number, and every other
        // arithmetic operator on text, fails.
        assertEquals("ab", new Add(s("a"), s("b")).evaluate().stringValue());
        assertIncompatible(new Add(s("a"), i(1)));
        assertIncompatible(new Subtract(i(1), s("a")));
        assertIncompatible(new Multiply(b(true), i(1)));
        assertIncompatible(new Divide(s("4"), i(2)));
        assertIncompatible(new Negate(s("x")));
    }

    @Test
    public void comparisons() {
        // Numbers compare by value across kinds (2 equals 2.0), and strings compare by order ("b"
        // > "a").
        assertTrue(new Equal(i(2), d(2.0)).isTrue());
        assertFalse(new Equal(s("a"), s("b")).isTrue());
        assertTrue(new NotEqual(i(2), i(3)).isTrue());
        assertTrue(new LessThan(i(2), i(3)).isTrue());
        assertFalse(new LessThan(i(3), i(3)).isTrue());
        assertTrue(new LessOrEqual(i(3), i(3)).isTrue());
        assertTrue(new GreaterThan(s("b"), s("a")).isTrue());
        assertFalse(new GreaterThan(i(3), i(3)).isTrue());
        assertTrue(new GreaterOrEqual(d(3.5), i(3)).isTrue());
        assertFalse(new GreaterOrEqual(i(2), i(3)).isTrue());
        // Decimals built from a long and from a double are equal. Comparing a Decimal with an int,
        // or text with a number, fails rather than returning false.
        assertTrue(new Equal(v(new CellContents(new Decimal(1L))), v(new CellContents(new Decimal(1.0)))).evaluate().booleanValue());
        assertIncompatible(new Equal(s("1"), i(1)));
        assertIncompatible(new GreaterThan(i(1), s("1")));
        assertIncompatible(new Equal(v(new CellContents(new Decimal(1L))), i(1)));
    }

    @Test
    public void logicalOperatorsTakeBooleansOnly() {
        // And, Or and Not accept booleans only, so a number or the string "true" fails.
        assertTrue(new And(b(true), b(true)).isTrue());
        assertFalse(new And(b(true), b(false)).isTrue());
        assertTrue(new Or(b(false), b(true)).isTrue());
        assertFalse(new Or(b(false), b(false)).isTrue());
        assertFalse(new Not(b(true)).isTrue());
        assertIncompatible(new And(b(true), i(1)));
        assertIncompatible(new Or(i(0), b(true)));
        assertIncompatible(new Not(s("true")));
    }
}
