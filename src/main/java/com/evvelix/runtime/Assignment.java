/*
 * Stores the value of an expression into a variable when the statement runs.
 */
package com.evvelix.runtime;

import com.evvelix.basic.BasicVariable;
import com.evvelix.expression.CellReference;
import com.evvelix.expression.statement.Statement;

/**
 * name = expression
 */
public class Assignment implements Statement {

    private final BasicVariable variable;
    private final CellReference value;

    public Assignment(BasicVariable variable, CellReference value) {
        this.variable = variable;
        this.value = value;
    }

    @Override
    public void execute() {
        // The value is computed before assign runs, so X = X + 1 reads the old X.
        variable.assign(value.evaluate());
    }
}
