/*
 * Checked. Parser throws it within a line and, when collecting errors, records it as a
 * CompileError.
 */
package com.evvelix.compiler;

/**
 * A mistake in the macro source that stops its compilation.
 */
public class MacroSyntaxException extends Exception {

    public MacroSyntaxException(String message) {
        super(message);
    }
}
