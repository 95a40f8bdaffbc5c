package com.evvelix.expression.functions.text;

import com.evvelix.expression.Expression;
import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.Function;
import com.evvelix.expression.errors.ArgumentChecks;
import com.evvelix.expression.errors.InvalidArgumentCountException;
import com.evvelix.expression.errors.InvalidArgumentTypeException;
import com.evvelix.expression.strings.StringExpression;

/**
 * Returns a specified number of characters from the right side of a string
 * 
 */
public class Right implements Function, StringExpression
{

	private Expression[] arguments;

	public Right()
	{
		this(null);
	}

	public Right(Expression[] arguments)
	{
		// don't change state when returning a new instance from 'withArguments'
		this.arguments = arguments;
	}

	public Right withArguments(Expression[] arguments) throws InvalidArgumentCountException, InvalidArgumentTypeException
	{
		ArgumentChecks.requireCount(2, arguments);
		ArgumentChecks.requireString(0, arguments);
		// Only the type of the count is checked here; its range is known only at evaluation.
		ArgumentChecks.requireInteger(1, arguments);
		return new Right(arguments);
	}

	/**
	 * Returns a specified number of characters from the right side of a string.
	 */
	@Override
	public String evaluateString()
	{
		String s = ExpressionUtils.toText(this.arguments[0]);
		int i = ExpressionUtils.toInt(this.arguments[1]);
		// The count is measured back from the end, so RIGHT$("hello", 2) takes substring(3) and
		// gives "lo". A count of 0 gives "", and a count above the length or below zero throws
		// StringIndexOutOfBoundsException.
		return s.substring(s.length() - i);
	}

	@Override
	public Function create(Expression[] arguments) throws InvalidArgumentCountException, InvalidArgumentTypeException
	{
		return withArguments(arguments);
	}

	@Override
	public String toString()
	{
		return ExpressionUtils.formatCall("RIGHT$", arguments);
	}

}
