/*
 * Adds evaluate to Expression, so nodes nest and are read without a fixed static type.
 */
package com.evvelix.expression;

/**
 * An expression with a dynamically typed value.
 */
public interface CellReference extends Expression {

    CellContents evaluate();
}
