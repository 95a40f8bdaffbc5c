/*
 * Wraps an immutable BigDecimal so that DECIMAL values add, subtract and multiply exactly. Only
 * division rounds, and equality ignores scale. Every operation returns a new Decimal and leaves
 * its operands unchanged.
 */
package com.evvelix.basic.numeric;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * An exact decimal number, the value of the DECIMAL type.
 */
public final class Decimal {

    private final BigDecimal value;

    private Decimal(BigDecimal value) {
        this.value = value;
    }

    public Decimal(long value) {
        this(BigDecimal.valueOf(value));
    }

    public Decimal(double value) {
        // BigDecimal.valueOf(double) goes through the double's shortest text. So 0.1 becomes
        // exactly 0.1 rather than the long expansion of its binary fraction.
        this(BigDecimal.valueOf(value));
    }

    /** The number a decimal text names, such as toString gives. */
    public Decimal(String value) {
        this(new BigDecimal(value));
    }

    public double doubleValue() {
        return value.doubleValue();
    }

    public static Decimal add(Decimal left, Decimal right) {
        return new Decimal(left.value.add(right.value));
    }

    public static Decimal subtract(Decimal left, Decimal right) {
        return new Decimal(left.value.subtract(right.value));
    }

    public static Decimal multiply(Decimal left, Decimal right) {
        return new Decimal(left.value.multiply(right.value));
    }

    /** The quotient to 34 significant digits; a zero divisor throws ArithmeticException. */
    public static Decimal divide(Decimal left, Decimal right) {
        // DECIMAL128 rounds half-even to 34 significant digits. For example, 1 / 3 gives 0.
        // followed by 34 threes.
        return new Decimal(left.value.divide(right.value, MathContext.DECIMAL128));
    }

    /** Equal in value, whatever the scale: 1.0 equals 1.00. */
    public static boolean equal(Decimal left, Decimal right) {
        return left.value.compareTo(right.value) == 0;
    }

    public static boolean notEqual(Decimal left, Decimal right) {
        return !equal(left, right);
    }

    @Override
    public String toString() {
        // toPlainString never uses exponent notation. The Decimal(String) constructor, which
        // Channel.decode uses, reads the same value back.
        return value.toPlainString();
    }
}
