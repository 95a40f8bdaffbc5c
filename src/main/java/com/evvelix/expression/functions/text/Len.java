package com.evvelix.expression.functions.text;

import com.evvelix.expression.Expression;
import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.Function;
import com.evvelix.expression.errors.ArgumentChecks;
import com.evvelix.expression.errors.InvalidArgumentCountException;
import com.evvelix.expression.errors.InvalidArgumentTypeException;
import com.evvelix.expression.ints.IntExpression;

/**
 * Returns the number of characters in a string.
 * 
 */
public class Len implements Function, IntExpression
{

	private Expression[] arguments;

	public Len()
	{
		// Holds null arguments, so evaluating this instance directly throws NullPointerException
		// at arguments[0].
		this(null);
	}

	public Len(Expression[] arguments)
	{
		// don't change state when returning a new instance from 'withArguments'
		this.arguments = arguments;
	}

	public Len withArguments(Expression[] arguments) throws InvalidArgumentCountException, InvalidArgumentTypeException
	{
		// Exactly one string argument is required before an instance is made.
		ArgumentChecks.requireCount(1, arguments);
		ArgumentChecks.requireString(0, arguments);
		return new Len(arguments);
	}

	@Override
	public Function create(Expression[] arguments) throws InvalidArgumentCountException, InvalidArgumentTypeException
	{
		return withArguments(arguments);
	}

	/**
	 * Returns the number of characters in a string.
	 */
	@Override
	public int evaluateInt()
	{
		// This counts UTF-16 code units, so a character beyond the basic plane counts as 2, and ""
		// gives 0.
		return ExpressionUtils.toText(arguments[0]).length();
	}

	@Override
	public String toString()
	{
		return ExpressionUtils.formatCall("LEN", arguments);
	}

}
