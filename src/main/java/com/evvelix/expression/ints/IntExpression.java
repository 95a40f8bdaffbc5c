/*
 * Contract for int-valued expressions; ArgumentChecks accepts implementers both as integers and as
 * numbers.
 */
package com.evvelix.expression.ints;

import com.evvelix.expression.Expression;

/**
 * An expression whose value is a int.
 */
public interface IntExpression extends Expression {

    int evaluateInt();
}
