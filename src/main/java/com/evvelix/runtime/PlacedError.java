/*
 * Unchecked base for macro errors whose file and line can be filled in after construction, as the
 * error leaves statements.
 */
package com.evvelix.runtime;

/**
 * An error met while a macro runs, with the place (file and line) of the statement it came from.
 */
public abstract class PlacedError extends RuntimeException {

    private String fileName;
    private int line;

    protected PlacedError(String fileName, int line, String message) {
        super(message);
        this.fileName = fileName;
        this.line = line;
    }

    public String getFileName() {
        return fileName;
    }

    public int getLine() {
        return line;
    }

    /** Sets the place of the statement that raised it, where it has none yet. */
    public void setPlace(String fileName, int line) {
        // A line of 0 or less counts as unset; once it is set, outer blocks change nothing, so the
        // innermost place wins.
        if (this.line <= 0) {
            this.fileName = fileName;
            this.line = line;
        }
    }
}
