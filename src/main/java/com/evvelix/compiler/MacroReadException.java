/*
 * A checked exception, with the underlying failure kept as its cause.
 */
package com.evvelix.compiler;

/**
 * A failure that stops a compilation for a reason outside the macro text, as a source that can't
 * be read.
 */
public class MacroReadException extends Exception {

    public MacroReadException(String message, Throwable cause) {
        super(message, cause);
    }
}
