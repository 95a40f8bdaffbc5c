/*
 * Carries the parser's output in four final fields set once through a package-private constructor,
 * so only the parser package builds one and other callers only read it. The getters return the
 * Vectors themselves rather than copies, and the Vectors are raw, so nothing here fixes their
 * element type.
 */
package com.evvelix.droidsheet.parser;

import com.evvelix.expression.Expression;

import java.util.Vector;

/**
 * What FormulaParser made of a cell's text: the words that make it a literal text (references),
 * or the formula (expression) with the cell positions it names (extras), and whether the text is a
 * lone cell name (reference).
 */
public class ParseResult {

    private final Expression expression;
    private final Vector references;
    private final Vector extras;
    /**
     * Set by the parser alone; nothing in this class ties it to the other three fields.
     */
    private final boolean reference;

    ParseResult(Expression expression, Vector references, Vector extras, boolean reference) {
        this.expression = expression;
        this.references = references;
        this.extras = extras;
        this.reference = reference;
    }

    public Expression getExpression() {
        return expression;
    }

    public Vector getReferences() {
        return references;
    }

    public Vector getExtras() {
        return extras;
    }

    public boolean isReference() {
        return reference;
    }
}
