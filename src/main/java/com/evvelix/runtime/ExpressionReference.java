/*
 * Adapts any Expression into a CellReference and a Statement, handing evaluation to
 * ExpressionUtils.evaluate each time.
 */
package com.evvelix.runtime;

import com.evvelix.expression.CellContents;
import com.evvelix.expression.CellReference;
import com.evvelix.expression.Expression;
import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.statement.Statement;

/**
 * A function's result of any kind as a dynamically typed value, so the operators can take it. Run
 * as a statement, it is evaluated for its effect and the value is dropped.
 */
public class ExpressionReference implements CellReference, Statement {

    private final Expression expression;

    public ExpressionReference(Expression expression) {
        this.expression = expression;
    }

    @Override
    public CellContents evaluate() {
        // Nothing is cached, so every evaluate reruns the expression with all its side effects.
        return ExpressionUtils.evaluate(expression);
    }

    @Override
    public void execute() {
        evaluate();
    }

    @Override
    public String toString() {
        // Prints the wrapped expression unchanged, with no marker for the wrapper.
        return expression.toString();
    }
}
