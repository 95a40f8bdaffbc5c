/*
 * Thrown by ArgChecker.checkArgCount, with a message giving both the expected and the given
 * argument counts.
 */
package com.evvelix.basic.args;

import com.evvelix.expression.errors.InvalidArgumentCountException;

/**
 * A call without exactly the number of arguments a statement takes.
 */
public class ArgumentCountException extends InvalidArgumentCountException {

    public ArgumentCountException(String message) {
        super(message);
    }
}
