package com.evvelix.compiler;

/**
 * A failure that stops a compilation for a reason outside the macro text, as a source that can't
 * be read.
 */
public class MacroRuntimeException extends Exception {

    public MacroRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
