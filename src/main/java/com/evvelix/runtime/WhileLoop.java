/*
 * Re-evaluates the test before every pass and runs the body while it is true; a test that is false
 * the first time runs nothing.
 */
package com.evvelix.runtime;

import com.evvelix.expression.CellReference;
import com.evvelix.expression.statement.Statement;

/**
 * WHILE test ... WEND: the test must give a boolean.
 */
public class WhileLoop implements Statement {

    private final CellReference test;
    private final Block body;

    public WhileLoop(CellReference test, Block body) {
        this.test = test;
        this.body = body;
    }

    @Override
    public void execute() {
        // Reread on each pass, so the body ends the loop by changing what the test reads.
        while (test.evaluate().booleanValue()) {
            // Asked on each pass too, so even a loop with an empty body can be stopped.
            MacroRuntime.poll();
            body.execute();
        }
    }
}
