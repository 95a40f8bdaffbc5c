/*
 * Holds one CellContents fixed at construction and returns that same object on every evaluate.
 */
package com.evvelix.expression;

/**
 * A constant: an expression whose value is fixed when it is made, written as its value's text.
 */
public class ValueNode implements CellReference {

    private final CellContents value;

    public ValueNode(CellContents value) {
        this.value = value;
    }

    @Override
    public CellContents evaluate() {
        return value;
    }

    @Override
    public String toString() {
        // Printed through stringValue, so a string constant prints bare, as abc and not "abc",
        // unlike a FormulaText literal.
        return value.stringValue();
    }
}
