/*
 * Contract for String-valued expressions; ArgumentChecks.requireString accepts implementers
 * alongside cell references.
 */
package com.evvelix.expression.strings;

import com.evvelix.expression.Expression;

/**
 * An expression whose value is a String.
 */
public interface StringExpression extends Expression {

    String evaluateString();
}
