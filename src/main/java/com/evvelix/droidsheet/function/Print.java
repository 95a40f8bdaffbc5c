package com.evvelix.droidsheet.function;

import com.evvelix.droidsheet.DroidSheetActivity;
import com.evvelix.expression.Expression;
import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.Function;
import com.evvelix.expression.statement.Statement;

/**
 * <p>Write values to the output buffer</p>
 * <p/>
 * <p/>
 * <ul>
 * <li>PRINT(value, ...) : Print value(s) to output buffer, one per line</li>
 * </ul>
 * <br>
 * <p/>
 * <p/>
 * <p>Example: PRINT("Results", someFunction(), someVariable) = "Results\n" + "someString\n" + "someOtherString\n"</p>
 * <p/>
 * <br>
 */
public class Print implements Function, Statement {

    private Expression[] args;

    /**
     * Needs at least one argument. Null or empty args return null, so PRINT() gets no instance.
     */
    public Print create(Expression[] args) {

        Print p = null;

        if(args != null && args.length > 0) {
            p = new Print();

            if(p != null) {
                p.args = args;
            }
        }

        return p;
    }

    @Override
    public void execute() {

        // Nothing is written, and no error is raised, when there is no activity or output buffer.
        if(args != null) {

            DroidSheetActivity activity = DroidSheetActivity.getInstance();

            if(activity != null) {

                StringBuffer output = activity.getOutput();

                if(output != null) {

                    // Arguments are evaluated in order and each gets its own newline, so
                    // PRINT("a", "b") appends "a\nb\n".
                    for(Expression arg : args) {
                        output.append(ExpressionUtils.toText(arg) + "\n");
                    }
                }
            }
        }
    }


    @Override
    public String toString() {

        return ExpressionUtils.formatCall("PRINT", args);
    }
}
