package com.evvelix.expression.functions.text;

import com.evvelix.expression.Expression;
import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.Function;
import com.evvelix.expression.doubles.DoubleExpression;
import com.evvelix.expression.errors.ArgumentChecks;
import com.evvelix.expression.errors.InvalidArgumentCountException;
import com.evvelix.expression.errors.InvalidArgumentTypeException;

/**
 * Returns the absolute value of a number.
 * 
 */
public class Abs implements DoubleExpression, Function
{

	private Expression[] arguments;

	public Abs()
	{
		// Holds null arguments, so evaluating this instance directly throws NullPointerException
		// at arguments[0]. Working instances come from create or withArguments.
		this(null);
	}

	public Abs(Expression[] arguments)
	{
		// don't change state when returning a new instance from 'withArguments'
		this.arguments = arguments;
	}

	public Abs withArguments(Expression[] arguments) throws InvalidArgumentCountException, InvalidArgumentTypeException
	{
		// The checks run before the instance is built, so any evaluated Abs holds exactly one
		// numeric argument.
		ArgumentChecks.requireCount(1, arguments);
		ArgumentChecks.requireNumber(0, arguments);
		return new Abs(arguments);
	}

	@Override
	public Function create(Expression[] arguments) throws InvalidArgumentCountException, InvalidArgumentTypeException
	{
		return withArguments(arguments);
	}

	/**
	 * Returns the absolute value of a number.
	 */
	@Override
	public double evaluateDouble()
	{
		double x = ExpressionUtils.toDouble(arguments[0]);
		return Math.abs(x);
	}

	@Override
	public String toString()
	{
		return ExpressionUtils.formatCall("ABS", arguments);
	}

}
