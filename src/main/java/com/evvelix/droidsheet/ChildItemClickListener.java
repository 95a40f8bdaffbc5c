/*
 * Handles a tap on a child row of the function list. It closes the function dialog and, if the
 * formula bar has focus, puts the row's TITLE text into the bar, either in place of the current
 * selection or at the caret. When the inserted text contains brackets, the text between the first
 * ( and the first ) is then selected so the user can type over the arguments.
 */
package com.evvelix.droidsheet;

import android.text.Editable;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.evvelix.util.DebugLog;

import java.util.Map;

class ChildItemClickListener implements ExpandableListView.OnChildClickListener {

    final DroidSheetActivity     activity;
    final ExpandableListAdapter  adapter ;

    ChildItemClickListener( DroidSheetActivity activity, ExpandableListAdapter adapter ) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public boolean onChildClick( ExpandableListView arg0, View arg1, int groupPosition,
            int childPosition, long l ) {
        // Each child is read as a Map that holds the function text under the key TITLE.
        Map child = (Map)adapter.getChild( groupPosition, childPosition );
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
        String title = (String)child.get( "TITLE" );
        if ( activity.formulaBar.hasFocus() ) {
            Editable e = activity.formulaBar.getText();
            int start = activity.formulaBar.getSelectionStart();
            int finish = activity.formulaBar.getSelectionEnd();
            // The two selection ends can come in either order, so start is kept as the lower end;
            // the bracket offsets below are measured from where the title begins.
            if ( start < finish ) {
                // a range of selected characters is going to be replaced
                e.replace( start, finish, title );
                activity.formulaBar.setText( e );
                activity.formulaBar.setSelection( start + title.length() );
            } else if ( start > finish ) {
                // For a reversed selection, the text is replaced from the lower end and start is
                // moved there for the bracket step.
                e.replace( finish, start, title );
                activity.formulaBar.setText( e );
                activity.formulaBar.setSelection( finish + title.length() );
                start = finish;
            } else {
                // just inserting at a caret
                e.insert( start, title );
                activity.formulaBar.setText( e );
            }

            // Example: SUM(x) inserted at 5 has brackets at 3 and 5, so characters 9 to 10 are
            // selected, which is the x.
            int firstBracket = title.indexOf( "(" );
            if ( firstBracket != -1 ) {
                int secondBracket = title.indexOf( ")" );
                if ( secondBracket != -1 ) {
                    // select the text between the brackets
                    activity.formulaBar.setSelection( start + firstBracket + 1, start
                        + secondBracket );
                }
            }
        }

        // Returning false reports the click to the list view as not handled.
        return false;
    }
}
