/*
 * Contract for short-valued expressions; ArgumentChecks accepts implementers both as integers and
 * as numbers.
 */
package com.evvelix.expression.shorts;

import com.evvelix.expression.Expression;

/**
 * An expression whose value is a short.
 */
public interface ShortExpression extends Expression {

    short evaluateShort();
}
