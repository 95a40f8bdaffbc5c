/*
 * Runs a counted loop through a Condition and an Add node built over the loop variable and fixed
 * limit and step values.
 */
package com.evvelix.runtime;

import com.evvelix.basic.BasicVariable;
import com.evvelix.basic.logic.Condition;
import com.evvelix.expression.Add;
import com.evvelix.expression.CellContents;
import com.evvelix.expression.CellReference;
import com.evvelix.expression.GreaterOrEqual;
import com.evvelix.expression.LessOrEqual;
import com.evvelix.expression.ValueNode;
import com.evvelix.expression.statement.Statement;

/**
 * FOR variable = from TO to STEP step ... NEXT: the limit and the step are read once, when the
 * loop starts; a negative step counts down.
 */
public class ForLoop implements Statement {

    private final BasicVariable variable;
    private final CellReference from;
    private final CellReference to;
    private final CellReference step;
    private final Block body;

    public ForLoop(BasicVariable variable, CellReference from, CellReference to, CellReference step, Block body) {
        this.variable = variable;
        this.from = from;
        this.to = to;
        this.step = step;
        this.body = body;
    }

    @Override
    public void execute() {
        CellContents start = from.evaluate();
        // Evaluated once into a ValueNode, so the body cannot move the limit.
        CellReference limit = new ValueNode(to.evaluate());
        CellContents by = step.evaluate();
        // The step's sign picks the test: STEP -1 from 5 TO 1 tests >= 1 and runs for 5, 4, 3, 2,
        // 1; a zero step uses <=.
        Condition test = by.doubleValue() < 0 ? new GreaterOrEqual(variable, limit) : new LessOrEqual(variable, limit);
        Add next = new Add(variable, new ValueNode(by));
        // The test comes before the first pass, so 5 TO 1 with a positive step never runs the
        // body, and 1 TO 5 leaves the variable at 6.
        for (variable.assign(start); test.isTrue(); variable.assign(next.evaluate())) {
            // Asked on each pass too, so even a loop with an empty body can be stopped.
            MacroRuntime.poll();
            body.execute();
        }
    }
}
