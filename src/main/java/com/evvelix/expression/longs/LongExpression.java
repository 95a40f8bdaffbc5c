/*
 * Contract for long-valued expressions; ArgumentChecks accepts implementers both as integers and
 * as numbers.
 */
package com.evvelix.expression.longs;

import com.evvelix.expression.Expression;

/**
 * An expression whose value is a long.
 */
public interface LongExpression extends Expression {

    long evaluateLong();
}
