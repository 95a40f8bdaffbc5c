package com.evvelix.expression.functions.text;

import com.evvelix.expression.Expression;
import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.Function;
import com.evvelix.expression.booleans.BooleanExpression;
import com.evvelix.expression.bytes.ByteExpression;
import com.evvelix.expression.decimals.DecimalExpression;
import com.evvelix.expression.doubles.DoubleExpression;
import com.evvelix.expression.errors.ArgumentChecks;
import com.evvelix.expression.errors.InvalidArgumentCountException;
import com.evvelix.expression.floats.FloatExpression;
import com.evvelix.expression.ints.IntExpression;
import com.evvelix.expression.longs.LongExpression;
import com.evvelix.expression.CellReference;
import com.evvelix.expression.shorts.ShortExpression;
import com.evvelix.expression.strings.StringExpression;

/**
 * Returns a string representation of a number.
 * 
 */
public class Str implements Function, StringExpression
{

	private Expression[] arguments;

	public Str()
	{
		this(null);
	}

	public Str(Expression[] arguments)
	{
		// don't change state when returning a new instance from 'withArguments'
		this.arguments = arguments;
	}

	public Str withArguments(Expression[] arguments) throws InvalidArgumentCountException
	{
		// confirm the arguments are of the right sort
		ArgumentChecks.requireCount(1, arguments);
		// Only the count is checked, with no type check, so any expression is accepted. An
		// expression that matches no branch evaluates to "".
		return new Str(arguments);
	}

	/**
	 * Returns a string representation of a number.
	 */
	@Override
	public String evaluateString()
	{
		final Expression e = arguments[ 0 ];
		// Checks run in this order and the first matching type wins. An expression that is both
		// boolean and numeric, such as Val, prints as "true" or "false".
		if( e instanceof BooleanExpression )
		{
			return Boolean.toString( ( (BooleanExpression) e).evaluateBoolean() );
		}
		else if( e instanceof ByteExpression )
		{
			return Byte.toString( ( (ByteExpression) e).evaluateByte() );
		}
		else if( e instanceof ShortExpression )
		{
			return Short.toString( ( (ShortExpression) e).evaluateShort() );
		}
		else if( e instanceof IntExpression )
		{
			return Integer.toString( ( (IntExpression) e).evaluateInt() );
		}
		else if( e instanceof LongExpression )
		{
			return Long.toString( ( (LongExpression) e).evaluateLong() );
		}
		else if( e instanceof FloatExpression )
		{
			// Float and double print in Java's standard form, so 1 prints as "1.0", and large
			// values switch to exponent notation such as "1.0E10".
			return Float.toString( ( (FloatExpression) e).evaluateFloat() );
		}
		else if( e instanceof DoubleExpression )
		{
			return Double.toString( ( (DoubleExpression) e).evaluateDouble() );
		}
		else if( e instanceof DecimalExpression )
		{
			return ( (DecimalExpression) e).evaluateDecimal().toString();
		}
		else if( e instanceof StringExpression )
		{
			return ( (StringExpression) e).evaluateString();
		}
		else if( e instanceof CellReference )
		{
			try
			{
				return ( (CellReference) e).evaluate().stringValue();
			}
			catch (NumberFormatException ex)
			{
				// The exception is rethrown with only the function name as its message, and the
				// original exception is not attached as the cause.
				throw new NumberFormatException("calling STR$");
			}
		}
		return "";
	}

	@Override
	public Function create(Expression[] arguments) throws InvalidArgumentCountException
	{
		return withArguments(arguments);
	}

	@Override
	public String toString()
	{
		return ExpressionUtils.formatCall("STR$", arguments);
	}

}
