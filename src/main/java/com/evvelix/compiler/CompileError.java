/*
 * An immutable record of one compile error: its line number and its message. Parser sorts these
 * records by line, and toString formats each one for display.
 */
package com.evvelix.compiler;

/**
 * A mistake in the macro source, on its line.
 */
public class CompileError {

    private final int line;
    private final String message;

    public CompileError(int line, String message) {
        this.line = line;
        this.message = message;
    }

    public int getLine() {
        return line;
    }

    public String getMessage() {
        return message;
    }

    /** As the list of compile errors shows it: "Line 4: unknown function FOO". */
    @Override
    public String toString() {
        return String.format("Line %d: %s", line, message);
    }
}
