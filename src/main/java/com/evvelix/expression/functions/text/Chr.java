/*
 * Turns one integer argument into a one-character string. The no-argument instance acts as a
 * factory: create goes through withArguments, which checks for exactly one integer argument and
 * returns a new Chr holding the array.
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
 * Returns the character specified by a number.
 * 
 */
public class Chr implements Function, StringExpression
{

	private Expression[] arguments;

	public Chr()
	{
		this(null);
	}

	public Chr(Expression[] arguments)
	{
		// don't change state when returning a new instance from 'withArguments'
		this.arguments = arguments;
	}

	public Chr withArguments(Expression[] arguments) throws InvalidArgumentCountException, InvalidArgumentTypeException
	{
		// confirm the arguments are of the right sort
		ArgumentChecks.requireCount(1, arguments);
		ArgumentChecks.requireInteger(0, arguments);
		return new Chr(arguments);
	}

	@Override
	public String evaluateString()
	{
		int b = ExpressionUtils.toInt(arguments[0]);
		// The cast keeps only the low 8 bits, so 321 and 65 both give byte 65. The String
		// constructor then decodes that byte with the platform default charset.
		return new String(new byte[] { (byte) b });
	}

	@Override
	public Function create(Expression[] arguments) throws InvalidArgumentCountException, InvalidArgumentTypeException
	{
		return withArguments(arguments);
	}

	@Override
	public String toString()
	{
		return ExpressionUtils.formatCall("CHR$", arguments);
	}

}
