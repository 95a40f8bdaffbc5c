/*
 * Thrown by ArgChecker.checkAstringish. Because it shares InvalidArgumentTypeException with
 * ArgumentTypeException, both can be caught together.
 */
package com.evvelix.basic.args;

import com.evvelix.expression.errors.InvalidArgumentTypeException;

/**
 * A call with an argument that is neither a string nor a string variable where a statement needs one.
 */
public class StringArgumentException extends InvalidArgumentTypeException {

    public StringArgumentException(String message) {
        super(message);
    }
}
