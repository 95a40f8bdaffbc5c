package com.evvelix.expression.functions.text;

import com.evvelix.expression.Expression;
import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.Function;
import com.evvelix.expression.errors.ArgumentChecks;
import com.evvelix.expression.errors.InvalidArgumentCountException;
import com.evvelix.expression.errors.InvalidArgumentTypeException;
import com.evvelix.expression.ints.IntExpression;

/**
 * Returns the ASCII code for the first character of a string.
 * 
 */
public class Asc implements Function, IntExpression
{

	private Expression[] arguments;

	public Asc()
	{
		this(null);
	}

	public Asc(Expression[] arguments)
	{
		// don't change state when returning a new instance from 'withArguments'
		this.arguments = arguments;
	}

	public Asc withArguments(Expression[] arguments) throws InvalidArgumentCountException, InvalidArgumentTypeException
	{
		ArgumentChecks.requireCount(1, arguments);
		ArgumentChecks.requireString(0, arguments);
		return new Asc(arguments);
	}

	@Override
	public Function create(Expression[] arguments) throws InvalidArgumentCountException, InvalidArgumentTypeException
	{
		return withArguments(arguments);
	}

	/**
	 * Returns the ASCII code for the first character of a string.
	 */
	@Override
	public int evaluateInt()
	{
		String s = ExpressionUtils.toText(arguments[0]);
		// Null text, as well as empty text, returns -1 instead of throwing.
		if (s != null && s.length() > 0)
		{
			// The result is the UTF-16 code unit, so characters outside ASCII give values above
			// 127, such as 233 for é. A character beyond the basic plane gives only its high
			// surrogate.
			return s.charAt(0);
		}
		else
		{
			return -1; // -1 when there is no first character
		}
	}

	@Override
	public String toString()
	{
		return ExpressionUtils.formatCall("ASC", arguments);
	}

}
