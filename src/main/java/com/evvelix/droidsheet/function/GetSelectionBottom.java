package com.evvelix.droidsheet.function;

import com.evvelix.droidsheet.DroidSheetActivity;
import com.evvelix.droidsheet.Selection;
import com.evvelix.droidsheet.SheetView;
import com.evvelix.expression.Expression;
import com.evvelix.expression.ExpressionUtils;
import com.evvelix.expression.Function;
import com.evvelix.expression.ints.IntExpression;

/**
 * <p>Get the bottom row of the current selection.<br>
 * Note that if a selection does not exist, -1 is returned.</p>
 * <p/>
 * <ul>
 * <li>GETSELECTIONBOTTOM() -> bottom row of current selection or -1 if no selection</li>
 * </ul>
 * <p/>
 * <br>
 */
public class GetSelectionBottom implements Function, IntExpression {

    private Expression[] args;

    /**
     * Takes no arguments. A null or empty array gives an instance, and any argument makes this
     * return null.
     */
    public GetSelectionBottom create(Expression[] args) {

        GetSelectionBottom result = null;

        if(args == null || (args != null && args.length == 0)) {
            result = new GetSelectionBottom();

            if(result != null) {
                result.args = args;
            }
        }

        return result;
    }


    @Override
    public int evaluateInt() {

        // -1 is returned whenever the activity, its sheet view or the selection is absent, so
        // callers must test for it before using the value as a row.
        int result = -1;

        DroidSheetActivity activity = DroidSheetActivity.getInstance();

        if(activity != null) {
            SheetView sheetView = activity.getSheetView();

            if(sheetView != null) {
                Selection selection = sheetView.getSelection();

                if(selection != null) {
                    // Returned as Selection reports it, without the 1-based adjustment
                    // GETCELLVALUE and SETCELLVALUE make.
                    result = selection.getBottomRow();
                }
            }
        }

        return result;
    }

    @Override
    public String toString() {

        return ExpressionUtils.formatCall("GETSELECTIONBOTTOM", args);
    }
}
