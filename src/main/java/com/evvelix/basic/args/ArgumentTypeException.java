/*
 * Thrown by checkAnintegral and checkAstring, with a message naming the one-based position of the
 * offending argument.
 */
package com.evvelix.basic.args;

import com.evvelix.expression.errors.InvalidArgumentTypeException;

/**
 * A call with an argument of a kind the statement can't take.
 */
public class ArgumentTypeException extends InvalidArgumentTypeException {

    public ArgumentTypeException(String message) {
        super(message);
    }
}
