/*
 * Runs statements in insertion order and tags any PlacedError leaving a statement with that
 * statement's source line before rethrowing it.
 */
package com.evvelix.runtime;

import com.evvelix.expression.statement.Statement;

import java.util.ArrayList;
import java.util.List;

/**
 * Statements run in turn, each with the source line it was written on.
 */
public class Block implements Statement {

    private final List<Statement> statements = new ArrayList<>();
    private final List<Integer> lines = new ArrayList<>();

    /**
     * Both lists grow together, so lines.get(i) always gives the line of statements.get(i).
     */
    public void add(int line, Statement statement) {
        statements.add(statement);
        lines.add(line);
    }

    /**
     * Asks MacroRuntime before each statement whether to go on; an error, or the Break, gets the
     * line of the statement where it happened.
     */
    @Override
    public void execute() {
        for (int i = 0; i < statements.size(); i++) {
            try {
                MacroRuntime.poll();
                statements.get(i).execute();
            } catch (PlacedError e) {
                // setPlace ignores errors that already have a place, so an error from a nested
                // Block keeps its inner line.
                e.setPlace(null, lines.get(i));
                throw e;
            }
        }
    }
}
