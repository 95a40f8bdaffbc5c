/*
 * Contract for an action run for its side effect; execute returns nothing.
 */
package com.evvelix.expression.statement;

/**
 * A function that is called for its effect.
 */
public interface Statement {

    void execute();
}
