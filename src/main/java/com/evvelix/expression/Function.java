/*
 * Lets a registered prototype build a fresh instance for each call from its argument expressions;
 * create signals refusal with EvaluationException, and the result, being an Expression, can stand
 * wherever an operand can.
 */
package com.evvelix.expression;

import com.evvelix.expression.errors.EvaluationException;

/**
 * A callable function: the registered instance makes a new one for each call from the call's
 * argument expressions, refusing arguments it can't take.
 */
public interface Function extends Expression {

    Function create(Expression[] args) throws EvaluationException;
}
