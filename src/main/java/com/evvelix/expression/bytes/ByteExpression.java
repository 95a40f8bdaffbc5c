/*
 * Adds evaluateByte to Expression, which ExpressionUtils tests when reading a value as a byte.
 */
package com.evvelix.expression.bytes;

import com.evvelix.expression.Expression;

/**
 * An expression whose value is a byte.
 */
public interface ByteExpression extends Expression {

    byte evaluateByte();
}
