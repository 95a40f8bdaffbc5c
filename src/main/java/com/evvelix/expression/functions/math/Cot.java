package com.evvelix.expression.functions.math;

import com.evvelix.expression.Expression;
import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.Function;
import com.evvelix.expression.doubles.DoubleExpression;
import com.evvelix.expression.errors.ArgumentChecks;
import com.evvelix.expression.errors.InvalidArgumentCountException;
import com.evvelix.expression.errors.InvalidArgumentTypeException;

/**
 * Returns the cotangent of a number, with the angle in radians.
 * 
 */
public class Cot implements DoubleExpression, Function
{

	private Expression[] arguments;

	public Cot()
	{
		// Holds null arguments, so evaluating this instance directly throws NullPointerException
		// at arguments[0].
		this(null);
	}

	public Cot(Expression[] arguments)
	{
		// don't change state when returning a new instance from 'withArguments'
		this.arguments = arguments;
	}

	public Cot withArguments(Expression[] arguments) throws InvalidArgumentCountException, InvalidArgumentTypeException
	{
		ArgumentChecks.requireCount(1, arguments);
		ArgumentChecks.requireNumber(0, arguments);
		return new Cot(arguments);
	}

	@Override
	public Function create(Expression[] arguments) throws InvalidArgumentCountException, InvalidArgumentTypeException
	{
		return withArguments(arguments);
	}

	/**
	 * Returns the cotangent of a number, with the angle in radians.
	 */
	@Override
	public double evaluateDouble()
	{
		double theta = ExpressionUtils.toDouble(arguments[0]);
		// This is a reciprocal in double arithmetic, so 0 gives Infinity rather than an exception.
		// pi/2 gives about 6.1e-17 rather than exactly 0.
		return 1 / Math.tan(theta);
	}

	@Override
	public String toString()
	{
		return ExpressionUtils.formatCall("COT", arguments);
	}

}
