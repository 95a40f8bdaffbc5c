package com.evvelix.expression.functions.math;

import com.evvelix.expression.Expression;
import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.Function;
import com.evvelix.expression.doubles.DoubleExpression;
import com.evvelix.expression.errors.ArgumentChecks;
import com.evvelix.expression.errors.InvalidArgumentCountException;
import com.evvelix.expression.errors.InvalidArgumentTypeException;

/**
 * Returns the cotangent of a number specified in degrees.
 * 
 */
public class CotDegrees implements DoubleExpression, Function
{

	private Expression[] arguments;

	public CotDegrees()
	{
		// Holds null arguments, so evaluating this instance directly throws NullPointerException
		// at arguments[0].
		this(null);
	}

	public CotDegrees(Expression[] arguments)
	{
		// don't change state when returning a new instance from 'withArguments'
		this.arguments = arguments;
	}

	public CotDegrees withArguments(Expression[] arguments) throws InvalidArgumentCountException, InvalidArgumentTypeException
	{
		ArgumentChecks.requireCount(1, arguments);
		ArgumentChecks.requireNumber(0, arguments);
		return new CotDegrees(arguments);
	}

	@Override
	public Function create(Expression[] arguments) throws InvalidArgumentCountException, InvalidArgumentTypeException
	{
		return withArguments(arguments);
	}

	/**
	 * Returns the cotangent of an angle specified in degrees.
	 */
	@Override
	public double evaluateDouble()
	{
		double degrees = ExpressionUtils.toDouble(arguments[0]);
		// Degrees are converted to radians before taking the reciprocal tangent. For example, 45
		// gives about 1.0, 0 gives Infinity, and 90 gives about 6.1e-17 instead of exactly 0.
		return 1 / Math.tan(degrees / 57.29577951308232);
	}

	@Override
	public String toString()
	{
		return ExpressionUtils.formatCall("COTD", arguments);
	}

}
