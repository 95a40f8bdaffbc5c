/*
 * Checked base of both argument errors, so a caller building a call can catch either through this
 * one type.
 */
package com.evvelix.expression.errors;

/**
 * Arguments that a function refuses when a call is built.
 */
public class EvaluationException extends Exception {

    public EvaluationException(String message) {
        super(message);
    }
}
