/*
 * Keeps parameters and declared variables as shared BasicVariable objects; call saves, resets and
 * binds them, runs the body and restores the saved values, so recursion needs no separate frames.
 */
package com.evvelix.runtime;

import com.evvelix.basic.BasicVariable;
import com.evvelix.expression.CellContents;

import java.util.ArrayList;
import java.util.List;

/**
 * A SUB: its parameters, the variables it declares and its body. Each call has its own values of
 * them, so a SUB may call itself.
 */
public class Sub implements MacroEntryPoint {

    private final String name;
    private final List<BasicVariable> parameters = new ArrayList<>();
    /**
     * Parameters are listed here too, so they are saved, reset and restored with the other
     * variables.
     */
    private final List<BasicVariable> variables = new ArrayList<>();
    private final Block body = new Block();

    public Sub(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getParameterCount() {
        return parameters.size();
    }

    public Block getBody() {
        return body;
    }

    public void addParameter(BasicVariable parameter) {
        parameters.add(parameter);
        variables.add(parameter);
    }

    public void addVariable(BasicVariable variable) {
        variables.add(variable);
    }

    /** Runs the SUB as a macro, with no arguments. */
    @Override
    public void execute() {
        call(new CellContents[0]);
    }

    /**
     * Runs the body with every variable at its initial value and the parameters holding the
     * arguments; the values the variables had before (those of a calling run of this SUB) come
     * back when it ends.
     */
    public void call(CellContents[] arguments) {
        CellContents[] saved = new CellContents[variables.size()];
        for (int i = 0; i < saved.length; i++) {
            BasicVariable variable = variables.get(i);
            saved[i] = variable.evaluate();
            // This way a nested call never starts from its caller's values.
            variable.assign(variable.getType().initialValue());
        }
        try {
            // Arguments bind by position; extra arguments throw IndexOutOfBoundsException from
            // parameters.get, and missing ones leave parameters at their initial values.
            for (int i = 0; i < arguments.length; i++)
                parameters.get(i).assign(arguments[i]);
            body.execute();
        } finally {
            // Runs even when the body throws, a Break included; with n = 3 in the caller and n = 2
            // in a recursive call, n is 3 again after it.
            for (int i = 0; i < saved.length; i++)
                variables.get(i).assign(saved[i]);
        }
    }
}
