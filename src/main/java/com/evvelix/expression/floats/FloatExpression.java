/*
 * Contract for float-valued expressions; ArgumentChecks accepts implementers as numbers but not as
 * integers.
 */
package com.evvelix.expression.floats;

import com.evvelix.expression.Expression;

/**
 * An expression whose value is a float.
 */
public interface FloatExpression extends Expression {

    float evaluateFloat();
}
