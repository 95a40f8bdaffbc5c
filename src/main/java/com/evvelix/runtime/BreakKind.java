/*
 * Names why a run ended; EvalException starts its message with the constant's name.
 */
package com.evvelix.runtime;

/**
 * What ended a macro run: a stop request, or the kind of error it met.
 */
public enum BreakKind {
    Break,
    IncompatibleTypes,
    DivisionByZero
}
