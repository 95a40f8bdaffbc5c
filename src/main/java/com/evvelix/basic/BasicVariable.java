/*
 * Holds one named value of a fixed declared type. The constructor stores the type's initial value
 * and assign converts every new value, so evaluate always returns a value already converted to
 * that type.
 */
package com.evvelix.basic;

import com.evvelix.expression.CellContents;
import com.evvelix.expression.CellReference;

/**
 * A macro variable or parameter: it holds a value of its declared type.
 */
public class BasicVariable implements CellReference {

    private final String name;
    private final BasicType type;
    private CellContents value;

    public BasicVariable(String name, BasicType type) {
        this.name = name;
        this.type = type;
        this.value = type.initialValue();
    }

    public BasicType getType() {
        return type;
    }

    /** Stores the value converted to the variable's type (BasicType.convert). */
    public void assign(CellContents newValue) {
        value = type.convert(newValue);
    }

    @Override
    public CellContents evaluate() {
        return value;
    }

    @Override
    public String toString() {
        // Returns the name as declared. The parser also compares it with the word after NEXT to
        // skip an optional loop variable there.
        return name;
    }
}
