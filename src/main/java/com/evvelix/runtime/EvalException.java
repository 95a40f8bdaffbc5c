package com.evvelix.runtime;

/**
 * A run-time error or a stop request, with its kind, its detail and the place it happened.
 */
public class EvalException extends RuntimeException {

    private final BreakKind kind;
    private final String detail;
    private String fileName;
    private int line;

    public EvalException(BreakKind kind) {
        this(kind, null);
    }

    public EvalException(BreakKind kind, String detail) {
        super(detail == null ? kind.name() : kind.name() + ": " + detail);
        this.kind = kind;
        this.detail = detail;
    }

    public BreakKind getKind() {
        return kind;
    }

    public String getDetail() {
        return detail;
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
