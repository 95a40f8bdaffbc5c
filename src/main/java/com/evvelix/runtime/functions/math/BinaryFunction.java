/*
 * Base for the two-number math functions. The instance built with null arguments acts as a
 * factory: create checks that a call has exactly two numeric arguments, then asks the subclass's
 * withArguments for a fresh instance holding them, leaving the factory unchanged. evaluateDouble
 * converts both arguments to double and hands them to compute in call order, and toString prints
 * the call under the key.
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
 * A function of two numbers: holds the arguments, checks them when a call is built and prints the
 * call under its registry key. Each subclass gives its key and its computation.
 * 
 */
abstract class BinaryFunction implements DoubleExpression, Function
{

	private final String key;

	/**
	 * This is null on the factory instance, so only instances returned by create can be evaluated.
	 */
	private final Expression[] arguments;

	BinaryFunction(String key, Expression[] arguments)
	{
		this.key = key;
		this.arguments = arguments;
	}

	/**
	 * Returns a new instance of the same function holding the given arguments.
	 */
	abstract BinaryFunction withArguments(Expression[] arguments);

	/**
	 * Returns the result for the values of the two arguments, in their order.
	 */
	abstract double compute(double first, double second);

	@Override
	public Function create(Expression[] arguments) throws InvalidArgumentCountException, InvalidArgumentTypeException
	{
		// The count is checked before the types because the type checks address positions 0 and 1.
		ArgumentChecks.requireCount(2, arguments);
		ArgumentChecks.requireNumber(0, arguments);
		ArgumentChecks.requireNumber(1, arguments);
		return withArguments(arguments);
	}

	@Override
	public double evaluateDouble()
	{
		return compute(ExpressionUtils.toDouble(arguments[0]), ExpressionUtils.toDouble(arguments[1]));
	}

	@Override
	public String toString()
	{
		return ExpressionUtils.formatCall(key, arguments);
	}

}
