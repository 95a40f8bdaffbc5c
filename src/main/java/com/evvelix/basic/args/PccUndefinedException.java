package com.evvelix.basic.args;

import com.evvelix.expression.errors.InvalidArgumentCountException;

/**
 * A call without exactly the number of arguments a statement takes.
 */
public class PccUndefinedException extends InvalidArgumentCountException {

    public PccUndefinedException(String message) {
        super(message);
    }
}
