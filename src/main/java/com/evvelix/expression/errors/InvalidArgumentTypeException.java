/*
 * Thrown by ArgumentChecks' type checks, its message naming the argument from 1 and the expected
 * kind.
 */
package com.evvelix.expression.errors;

/**
 * A call with an argument of a kind the function can't take.
 */
public class InvalidArgumentTypeException extends EvaluationException {

    public InvalidArgumentTypeException(String message) {
        super(message);
    }
}
