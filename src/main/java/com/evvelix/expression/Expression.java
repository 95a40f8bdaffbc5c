package com.evvelix.expression;

/**
 * What every compiled or parsed expression is: a function's arguments, an operand, a formula.
 * Its value is read through the typed interface it implements (BooleanExpression ...
 * StringExpression) or, for a dynamically typed value, through CellReference.
 */
public interface Expression {
}
