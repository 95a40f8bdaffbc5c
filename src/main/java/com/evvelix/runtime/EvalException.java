/*
 * Unchecked macro error holding a BreakKind and an optional detail; the message is the kind's
 * name, plus ": " and the detail when one is given.
 */
package com.evvelix.runtime;

/**
 * A run-time error or a stop request, with its kind, its detail and the place it happened.
 */
public class EvalException extends PlacedError {

    private final BreakKind kind;
    private final String detail;

    public EvalException(BreakKind kind) {
        this(kind, null);
    }

    public EvalException(BreakKind kind, String detail) {
        super(null, 0, detail == null ? kind.name() : kind.name() + ": " + detail);
        this.kind = kind;
        this.detail = detail;
    }

    public BreakKind getKind() {
        return kind;
    }

    public String getDetail() {
        return detail;
    }
}
