package com.evvelix.runtime.functions.math;

import com.evvelix.expression.Expression;
import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.Function;
import com.evvelix.expression.doubles.DoubleExpression;
import com.evvelix.expression.errors.ArgumentChecks;
import com.evvelix.expression.errors.InvalidArgumentCountException;
import com.evvelix.expression.errors.InvalidArgumentTypeException;

/**
 * Returns x to the power y: POW(x, y).
 * 
 */
public class Pow implements DoubleExpression, Function
{

	private Expression[] arguments;

	public Pow()
	{
		this(null);
	}

	public Pow(Expression[] arguments)
	{
		this.arguments = arguments;
	}

	@Override
	public Function create(Expression[] arguments) throws InvalidArgumentCountException, InvalidArgumentTypeException
	{
		ArgumentChecks.requireCount(2, arguments);
		ArgumentChecks.requireNumber(0, arguments);
		ArgumentChecks.requireNumber(1, arguments);
		return new Pow(arguments);
	}

	@Override
	public double evaluateDouble()
	{
		double x = ExpressionUtils.toDouble(arguments[0]);
		double y = ExpressionUtils.toDouble(arguments[1]);
		return Math.pow(x, y);
	}

	@Override
	public String toString()
	{
		return ExpressionUtils.formatCall("POW", arguments);
	}

}
