package com.evvelix.droidsheet.function;

import com.evvelix.droidsheet.DroidSheetActivity;
import com.evvelix.expression.Expression;
import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.Function;
import com.evvelix.expression.ints.IntExpression;

/**
 * <p>Get the number of rows in the loaded spreadsheet.</p>
 * <p/>
 * <ul>
 * <li>GETROWCOUNT() -> number of rows in loaded spreadsheet</li>
 * </ul>
 * <p/>
 * <br>
 */
public class GetRowCount implements Function, IntExpression {

    private Expression[] args;

    /**
     * Takes no arguments. A null or empty array gives an instance, and any argument makes this
     * return null.
     */
    public GetRowCount create(Expression[] args) {

        GetRowCount result = null;

        if(args == null || (args != null && args.length == 0)) {
            result = new GetRowCount();

            if(result != null) {
                result.args = args;
            }
        }

        return result;
    }


    @Override
    public int evaluateInt() {

        // Read on every evaluation, so the count follows whichever sheet is loaded at that moment.
        return DroidSheetActivity.getInstance().getSheet().getRowCount();
    }

    @Override
    public String toString() {

        return ExpressionUtils.formatCall("GETROWCOUNT", args);
    }
}
