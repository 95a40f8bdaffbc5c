/*
 * Thrown by ArgChecker.checkNargs when the arguments fall short of its minimum; passing more
 * arguments than the minimum never raises it.
 */
package com.evvelix.basic.args;

import com.evvelix.expression.errors.InvalidArgumentCountException;

/**
 * A call with fewer arguments than a statement needs.
 */
public class TooFewArgumentsException extends InvalidArgumentCountException {

    public TooFewArgumentsException(String message) {
        super(message);
    }
}
