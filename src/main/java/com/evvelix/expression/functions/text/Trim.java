package com.evvelix.expression.functions.text;

import com.evvelix.expression.Expression;
import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.Function;
import com.evvelix.expression.errors.ArgumentChecks;
import com.evvelix.expression.errors.InvalidArgumentCountException;
import com.evvelix.expression.errors.InvalidArgumentTypeException;
import com.evvelix.expression.strings.StringExpression;

/**
 * Returns a copy of a specified string with leading and trailing spaces removed.
 * 
 */
public class Trim implements Function, StringExpression
{

	private Expression[] arguments;

	public Trim()
	{
		// Holds null arguments, so evaluating this instance directly throws NullPointerException
		// at arguments[0].
		this(null);
	}

	public Trim(Expression[] arguments)
	{
		// don't change state when returning a new instance from 'withArguments'
		this.arguments = arguments;
	}

	public Trim withArguments(Expression[] arguments) throws InvalidArgumentCountException, InvalidArgumentTypeException
	{
		ArgumentChecks.requireCount(1, arguments);
		ArgumentChecks.requireString(0, arguments);
		return new Trim(arguments);
	}

	/**
	 * Returns a copy of a specified string with leading and trailing spaces removed.
	 */
	@Override
	public String evaluateString()
	{
		// String.trim strips every leading and trailing character at or below U+0020, so tabs and
		// newlines are removed as well as spaces. Non-breaking spaces remain.
		return ExpressionUtils.toText(arguments[0]).trim();
	}

	@Override
	public Function create(Expression[] arguments) throws InvalidArgumentCountException, InvalidArgumentTypeException
	{
		return withArguments(arguments);
	}

	@Override
	public String toString()
	{
		return ExpressionUtils.formatCall("TRIM$", arguments);
	}

}
