package com.evvelix.expression.functions.text;

import com.evvelix.expression.Expression;
import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.Function;
import com.evvelix.expression.errors.ArgumentChecks;
import com.evvelix.expression.errors.InvalidArgumentCountException;
import com.evvelix.expression.errors.InvalidArgumentTypeException;
import com.evvelix.expression.strings.StringExpression;

/**
 * Returns a specified number of characters from the left side of a string
 * 
 */
public class Left implements Function, StringExpression
{

	private Expression[] arguments;

	public Left()
	{
		this(null);
	}

	public Left(Expression[] arguments)
	{
		// don't change state when returning a new instance from 'withArguments'
		this.arguments = arguments;
	}

	public Left withArguments(Expression[] arguments) throws InvalidArgumentCountException, InvalidArgumentTypeException
	{
		// Argument order is fixed: the string comes first, then the integer count. Both are
		// checked before the instance is built.
		ArgumentChecks.requireCount(2, arguments);
		ArgumentChecks.requireString(0, arguments);
		ArgumentChecks.requireInteger(1, arguments);
		return new Left(arguments);
	}

	/**
	 * Returns a specified number of characters from the left side of a string.
	 */
	@Override
	public String evaluateString()
	{
		// The count is the substring end index, so LEFT$("hello", 2) gives "he". A count above the
		// length or below zero throws StringIndexOutOfBoundsException.
		return ExpressionUtils.toText(arguments[0]).substring(0, ExpressionUtils.toInt(arguments[1]));
	}

	@Override
	public Function create(Expression[] arguments) throws InvalidArgumentCountException, InvalidArgumentTypeException
	{
		return withArguments(arguments);
	}

	@Override
	public String toString()
	{
		return ExpressionUtils.formatCall("LEFT$", arguments);
	}

}
