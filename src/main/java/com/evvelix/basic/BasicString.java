/*
 * Gives a STRING variable two roles at once: it is a variable holding a value, and it is a string
 * expression whose result is that value's text.
 */
package com.evvelix.basic;

import com.evvelix.expression.strings.StringExpression;

/**
 * A STRING variable: READLINE# fills it and PUTLINES# writes it.
 */
public class BasicString extends BasicVariable implements StringExpression {

    public BasicString(String name) {
        super(name, BasicType.STRING);
    }

    @Override
    public String evaluateString() {
        return evaluate().stringValue();
    }
}
