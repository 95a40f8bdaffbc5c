/*
 * Writes a function's arguments into a buffer as comma-separated text for the built-in functions'
 * toString methods. CellReference arguments print through their own toString, any other argument
 * as a fixed placeholder, and a null array adds nothing.
 */
package com.evvelix.droidsheet.formula.function.builtin;

import com.evvelix.expression.Expression;
import com.evvelix.expression.CellReference;

class ArgumentFormatter
{
    static void appendArguments(StringBuffer buf, Expression[] args)
    {
        if (args != null)
        {
            for (int i = 0; i < args.length; i++)
            {
                if (i > 0)
                {
                    buf.append(",");
                }
                final Expression arg = args[i];
                if (arg instanceof CellReference)
                {
                    buf.append(arg.toString());
                }
                else
                {
                    buf.append("???-3");
                }
            }
        }
    }
}
