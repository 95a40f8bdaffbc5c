/*
 * Adds evaluateBoolean to Expression, which ExpressionUtils tests when reading a value as a
 * boolean.
 */
package com.evvelix.expression.booleans;

import com.evvelix.expression.Expression;

/**
 * An expression whose value is a boolean.
 */
public interface BooleanExpression extends Expression {

    boolean evaluateBoolean();
}
