package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;
import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.Function;
import com.evvelix.expression.doubles.DoubleExpression;
import com.evvelix.expression.errors.ArgumentChecks;
import com.evvelix.expression.errors.InvalidArgumentCountException;
import com.evvelix.expression.errors.InvalidArgumentTypeException;

/**
 * Returns the angle, in radians, of the point (x, y) from the x axis: ATAN2(y, x).
 * 
 */
public class Atan2 implements DoubleExpression, Function
{

	private Expression[] arguments;

	public Atan2()
	{
		this(null);
	}

	public Atan2(Expression[] arguments)
	{
		this.arguments = arguments;
	}

	@Override
	public Function create(Expression[] arguments) throws InvalidArgumentCountException, InvalidArgumentTypeException
	{
		ArgumentChecks.requireCount(2, arguments);
		ArgumentChecks.requireNumber(0, arguments);
		ArgumentChecks.requireNumber(1, arguments);
		return new Atan2(arguments);
	}

	@Override
	public double evaluateDouble()
	{
		double y = ExpressionUtils.toDouble(arguments[0]);
		double x = ExpressionUtils.toDouble(arguments[1]);
		return Math.atan2(y, x);
	}

	@Override
	public String toString()
	{
		return ExpressionUtils.formatCall("ATAN2", arguments);
	}

}
