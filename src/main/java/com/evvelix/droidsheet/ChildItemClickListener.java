package com.evvelix.droidsheet;

import android.text.Editable;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.evvelix.util.DebugLog;

import java.util.Map;

/**
 * Puts a picked function title into the formula bar and selects its argument text.
 */
class ChildItemClickListener implements ExpandableListView.OnChildClickListener {

    final DroidSheetActivity     activity;
    final ExpandableListAdapter  adapter ;

    ChildItemClickListener( DroidSheetActivity f, ExpandableListAdapter a ) {
        this.activity = f;
        this.adapter = a;
    }

    @Override
    public boolean onChildClick( ExpandableListView arg0, View arg1, int groupPosition,
            int childPosition, long l ) {
        // Children are maps; the "TITLE" entry holds the text to insert.
        Map resolve = (Map)adapter.getChild( groupPosition, childPosition );
        DebugLog.log(
                activity.logTag,
                String
                        .format(
                                "onChildClick> groupPosition=%d, childPosition=%d, child=%s\n",
                                groupPosition,
                                childPosition,
                                adapter.getChild( groupPosition, childPosition ) ) );

        /*
         * dismiss the dialog and insert the child text into the formula bar at the current
         * selection
         */
        activity.functionDialog.dismiss();
        String resolveText = (String)resolve.get( "TITLE" );
        // The dialog is already dismissed, so without formula bar focus the pick inserts nothing.
        if ( activity.formulaBar.hasFocus() ) {
            Editable e = activity.formulaBar.getText();
            int start = activity.formulaBar.getSelectionStart();
            int finish = activity.formulaBar.getSelectionEnd();
            if ( start < finish ) {
                // a range of selected characters is going to be replaced
                e.replace( start, finish, resolveText );
                activity.formulaBar.setText( e );
                activity.formulaBar.setSelection( start + resolveText.length() );
            } else if ( start > finish ) {
                e.replace( finish, start, resolveText );
                activity.formulaBar.setText( e );
                activity.formulaBar.setSelection( finish + resolveText.length() );
                // start now marks where the text went in, so the bracket offsets below line up.
                start = finish;
            } else {
                // just inserting at a caret
                e.insert( start, resolveText );
                activity.formulaBar.setText( e );
            }

            // e.g. inserting "SUM(range)" at 5 selects 9..14, the word "range"; "SUM()" leaves the
            // caret between the brackets.
            int firstBracket = resolveText.indexOf( "(" );
            if ( firstBracket != -1 ) {
                // Uses the first ")" in the text, wherever it falls.
                int secondBracket = resolveText.indexOf( ")" );
                if ( secondBracket != -1 ) {
                    // select the text between the brackets
                    activity.formulaBar.setSelection( start + firstBracket + 1, start
                        + secondBracket );
                }
            }
        }

        // false leaves the click unconsumed.
        return false;
    }
}
