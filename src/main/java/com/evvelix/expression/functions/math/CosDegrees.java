package com.evvelix.expression.functions.math;

import com.evvelix.expression.Expression;
import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.Function;
import com.evvelix.expression.doubles.DoubleExpression;
import com.evvelix.expression.errors.ArgumentChecks;
import com.evvelix.expression.errors.InvalidArgumentCountException;
import com.evvelix.expression.errors.InvalidArgumentTypeException;

/**
 * Returns the cosine of a number specified in degrees.
 * 
 */
public class CosDegrees implements DoubleExpression, Function
{

	private Expression[] arguments;

	public CosDegrees()
	{
		// Holds null arguments, so evaluating this instance directly throws NullPointerException
		// at arguments[0].
		this(null);
	}

	public CosDegrees(Expression[] arguments)
	{
		// don't change state when returning a new instance from 'withArguments'
		this.arguments = arguments;
	}

	public CosDegrees withArguments(Expression[] arguments) throws InvalidArgumentCountException, InvalidArgumentTypeException
	{
		ArgumentChecks.requireCount(1, arguments);
		ArgumentChecks.requireNumber(0, arguments);
		return new CosDegrees(arguments);
	}

	@Override
	public Function create(Expression[] arguments) throws InvalidArgumentCountException, InvalidArgumentTypeException
	{
		return withArguments(arguments);
	}

	/**
	 * Returns the cosine of an angle specified in degrees.
	 */
	@Override
	public double evaluateDouble()
	{
		double degrees = ExpressionUtils.toDouble(arguments[0]);
		// Dividing by degrees per radian converts to radians. For example, 90 becomes about
		// 1.5708, whose cosine is about 6.1e-17 rather than exactly 0.
		return Math.cos(degrees / 57.29577951308232);
	}

	@Override
	public String toString()
	{
		return ExpressionUtils.formatCall("COSD", arguments);
	}

}
