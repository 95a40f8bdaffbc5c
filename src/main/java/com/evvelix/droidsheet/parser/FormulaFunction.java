/*
 * Wraps a macro-library Function that was built when the formula was parsed. It evaluates that
 * function on demand and writes the call under the formula's name.
 */
package com.evvelix.droidsheet.parser;

import com.evvelix.expression.CellContents;
import com.evvelix.expression.CellReference;
import com.evvelix.expression.Expression;
import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.Function;

/**
 * A function of the macro library called in a formula: its value as a cell value (whole numbers
 * as long, others as double), written under the name the formula gives it.
 */
class FormulaFunction implements CellReference {

    private final String name;
    private final Expression[] args;
    private final Function function;

    FormulaFunction(String name, Expression[] args, Function function) {
        this.name = name;
        this.args = args;
        this.function = function;
    }

    @Override
    public CellContents evaluate() {
        CellContents value = ExpressionUtils.evaluate(function);
        // Integers are widened to long and floats to double, so the result has the same kinds as
        // the parser's own numbers. Any other kind passes through unchanged.
        if (value.isInteger())
            return new CellContents(value.longValue());
        if (value.isFloat())
            return new CellContents(value.doubleValue());
        return value;
    }

    @Override
    public String toString() {
        return ExpressionUtils.formatCall(name, args);
    }
}
