package com.evvelix.expression.functions.math;

import com.evvelix.expression.Expression;
import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.Function;
import com.evvelix.expression.doubles.DoubleExpression;
import com.evvelix.expression.errors.ArgumentChecks;
import com.evvelix.expression.errors.InvalidArgumentCountException;
import com.evvelix.expression.errors.InvalidArgumentTypeException;

/**
 * Returns the cosine of a number, with the angle in radians.
 * 
 */
public class Cos implements DoubleExpression, Function
{

	private Expression[] arguments;

	public Cos()
	{
		// Holds null arguments, so evaluating this instance directly throws NullPointerException
		// at arguments[0]. Working instances come from create or withArguments.
		this(null);
	}

	public Cos(Expression[] arguments)
	{
		// don't change state when returning a new instance from 'withArguments'
		this.arguments = arguments;
	}

	public Cos withArguments(Expression[] arguments) throws InvalidArgumentCountException, InvalidArgumentTypeException
	{
		// The checks run before the instance is built, so any evaluated Cos holds exactly one
		// numeric argument.
		ArgumentChecks.requireCount(1, arguments);
		ArgumentChecks.requireNumber(0, arguments);
		return new Cos(arguments);
	}

	@Override
	public Function create(Expression[] arguments) throws InvalidArgumentCountException, InvalidArgumentTypeException
	{
		return withArguments(arguments);
	}

	/**
	 * Returns the cosine of a number, with the angle in radians.
	 */
	@Override
	public double evaluateDouble()
	{
		double theta = ExpressionUtils.toDouble(arguments[0]);
		return Math.cos(theta);
	}

	@Override
	public String toString()
	{
		return ExpressionUtils.formatCall("COS", arguments);
	}

}
