/*
 * Produces the lowercase form of one string argument. A factory instance with null arguments
 * serves create, which delegates to withArguments. That method checks for exactly one string
 * argument and returns a new Lower, and evaluateString then converts the argument to text before
 * lowering it.
 */
package com.evvelix.expression.functions.text;

import com.evvelix.expression.Expression;
import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.Function;
import com.evvelix.expression.errors.ArgumentChecks;
import com.evvelix.expression.errors.InvalidArgumentCountException;
import com.evvelix.expression.errors.InvalidArgumentTypeException;
import com.evvelix.expression.strings.StringExpression;

/**
 * Converts a specified string to lowercase.
 * 
 */
public class Lower implements Function, StringExpression
{

	private Expression[] arguments;

	public Lower()
	{
		this(null);
	}

	public Lower(Expression[] arguments)
	{
		// don't change state when returning a new instance from 'withArguments'
		this.arguments = arguments;
	}

	public Lower withArguments(Expression[] arguments) throws InvalidArgumentCountException, InvalidArgumentTypeException
	{
		ArgumentChecks.requireCount(1, arguments);
		ArgumentChecks.requireString(0, arguments);
		return new Lower(arguments);
	}

	/**
	 * Converts a specified string to lowercase.
	 */
	@Override
	public String evaluateString()
	{
		// toLowerCase with no argument follows the JVM default locale, so the same input can lower
		// differently under different locales.
		return ExpressionUtils.toText(arguments[0]).toLowerCase();
	}

	@Override
	public Function create(Expression[] arguments) throws InvalidArgumentCountException, InvalidArgumentTypeException
	{
		return withArguments(arguments);
	}

	@Override
	public String toString()
	{
		return ExpressionUtils.formatCall("LOWER$", arguments);
	}

}
