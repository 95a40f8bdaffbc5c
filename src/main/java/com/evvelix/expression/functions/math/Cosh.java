/*
 * Wraps Math.cosh as a one-argument numeric expression node. An instance made with the no-argument
 * constructor holds null arguments and serves as a factory: create hands the array to
 * withArguments, which validates it and returns a new Cosh, so the factory itself never changes.
 * Evaluation converts the stored argument to double, and toString prints it as a COSH call.
 */
package com.evvelix.expression.functions.math;

import com.evvelix.expression.Expression;
import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.Function;
import com.evvelix.expression.doubles.DoubleExpression;
import com.evvelix.expression.errors.ArgumentChecks;
import com.evvelix.expression.errors.InvalidArgumentCountException;
import com.evvelix.expression.errors.InvalidArgumentTypeException;

/**
 * Returns the hyperbolic cosine of a number.
 * 
 */
public class Cosh implements DoubleExpression, Function
{

	private Expression[] arguments;

	public Cosh()
	{
		this(null);
	}

	public Cosh(Expression[] arguments)
	{
		// don't change state when returning a new instance from 'withArguments'
		this.arguments = arguments;
	}

	public Cosh withArguments(Expression[] arguments) throws InvalidArgumentCountException, InvalidArgumentTypeException
	{
		// Count is checked before type, so a wrong-length array is rejected before position 0 is
		// examined.
		ArgumentChecks.requireCount(1, arguments);
		ArgumentChecks.requireNumber(0, arguments);
		return new Cosh(arguments);
	}

	@Override
	public Function create(Expression[] arguments) throws InvalidArgumentCountException, InvalidArgumentTypeException
	{
		return withArguments(arguments);
	}

	/**
	 * Returns the hyperbolic cosine of a number.
	 */
	@Override
	public double evaluateDouble()
	{
		double x = ExpressionUtils.toDouble(arguments[0]);
		return Math.cosh(x);
	}

	@Override
	public String toString()
	{
		return ExpressionUtils.formatCall("COSH", arguments);
	}

}
