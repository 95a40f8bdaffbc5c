/*
 * Contract for double-valued expressions; ArgumentChecks.requireNumber accepts implementers, but
 * requireInteger rejects them.
 */
package com.evvelix.expression.doubles;

import com.evvelix.expression.Expression;

/**
 * An expression whose value is a double.
 */
public interface DoubleExpression extends Expression {

    double evaluateDouble();
}
