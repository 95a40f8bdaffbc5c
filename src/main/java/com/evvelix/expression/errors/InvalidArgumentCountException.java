/*
 * Thrown by ArgumentChecks.requireCount, its message stating the expected count and the given
 * count.
 */
package com.evvelix.expression.errors;

/**
 * A call with the wrong number of arguments.
 */
public class InvalidArgumentCountException extends EvaluationException {

    public InvalidArgumentCountException(String message) {
        super(message);
    }
}
