/*
 * Evaluates its arguments in order into an array and passes it to the bound Sub's call.
 */
package com.evvelix.runtime;

import com.evvelix.expression.CellContents;
import com.evvelix.expression.CellReference;
import com.evvelix.expression.statement.Statement;

/**
 * A call of a SUB, passing the values of its arguments.
 */
public class SubCall implements Statement {

    private final CellReference[] arguments;
    /**
     * Set later through setSub; execute before binding throws NullPointerException.
     */
    private Sub sub;

    public SubCall(CellReference[] arguments) {
        this.arguments = arguments;
    }

    /** Binds the call once the whole program is read, so a SUB can be called before it is defined. */
    public void setSub(Sub sub) {
        this.sub = sub;
    }

    @Override
    public void execute() {
        // Arguments are evaluated before call resets the SUB's variables, so SUB F(N) calling F(N
        // - 1) still reads the caller's N.
        CellContents[] values = new CellContents[arguments.length];
        for (int i = 0; i < values.length; i++)
            values[i] = arguments[i].evaluate();
        sub.call(values);
    }
}
