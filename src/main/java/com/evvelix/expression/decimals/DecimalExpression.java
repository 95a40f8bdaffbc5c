/*
 * Contract for expressions that yield a Decimal; ArgumentChecks.requireNumber accepts any
 * implementer as a number.
 */
package com.evvelix.expression.decimals;

import com.evvelix.expression.Expression;
import com.evvelix.basic.numeric.Decimal;

/**
 * An expression whose value is a Decimal.
 */
public interface DecimalExpression extends Expression {

    Decimal evaluateDecimal();
}
