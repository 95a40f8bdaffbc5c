/*
 * Evaluates the test once and executes exactly one of two blocks.
 */
package com.evvelix.runtime;

import com.evvelix.expression.CellReference;
import com.evvelix.expression.statement.Statement;

/**
 * IF test THEN ... ELSE ... END IF: the test must give a boolean.
 */
public class IfStatement implements Statement {

    private final CellReference test;
    private final Block then;
    private final Block otherwise;

    public IfStatement(CellReference test, Block then, Block otherwise) {
        this.test = test;
        this.then = then;
        this.otherwise = otherwise;
    }

    /**
     * The chosen block is executed with no null check, so an IF with no ELSE needs an empty Block
     * as otherwise.
     */
    @Override
    public void execute() {
        (test.evaluate().booleanValue() ? then : otherwise).execute();
    }
}
