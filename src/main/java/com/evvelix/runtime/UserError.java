package com.evvelix.runtime;

/**
 * An error that a function reports about the way it was called, with the place it happened.
 */
public class UserError extends RuntimeException {

    private String fileName;
    private int line;

    public UserError(String fileName, int line, String message) {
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
        if (this.line <= 0) {
            this.fileName = fileName;
            this.line = line;
        }
    }
}
