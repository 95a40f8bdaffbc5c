/*
 * Base for the one-number math functions. The instance made with null arguments is a factory:
 * create accepts exactly one numeric argument and returns a new subclass instance via
 * withArguments, so each parsed call holds its own arguments. evaluateDouble converts that
 * argument to double and passes it to compute, and toString prints the call under the subclass's
 * key.
 */
package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;
import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.Function;
import com.evvelix.expression.doubles.DoubleExpression;
import com.evvelix.expression.errors.ArgumentChecks;
import com.evvelix.expression.errors.InvalidArgumentCountException;
import com.evvelix.expression.errors.InvalidArgumentTypeException;

/**
 * A function of one number: holds the argument, checks it when a call is built and prints the
 * call under its registry key. Each subclass gives its key and its computation.
 * 
 */
abstract class UnaryFunction implements DoubleExpression, Function
{

	private final String key;

	/**
	 * This is null on the factory instance, so only instances returned by create can be evaluated.
	 */
	private final Expression[] arguments;

	UnaryFunction(String key, Expression[] arguments)
	{
		this.key = key;
		this.arguments = arguments;
	}

	/**
	 * Returns a new instance of the same function holding the given arguments.
	 */
	abstract UnaryFunction withArguments(Expression[] arguments);

	/**
	 * Returns the result for the value of the argument.
	 */
	abstract double compute(double x);

	@Override
	public Function create(Expression[] arguments) throws InvalidArgumentCountException, InvalidArgumentTypeException
	{
		ArgumentChecks.requireCount(1, arguments);
		// The count is checked first because the type check addresses position 0.
		ArgumentChecks.requireNumber(0, arguments);
		return withArguments(arguments);
	}

	@Override
	public double evaluateDouble()
	{
		// The argument is converted on every call, and no result is cached.
		return compute(ExpressionUtils.toDouble(arguments[0]));
	}

	@Override
	public String toString()
	{
		return ExpressionUtils.formatCall(key, arguments);
	}

}
