/*
 * Builds the help screen as a column of collapsible topics and adds a menu action that opens or
 * closes them all at once. onCreateView inflates the layout, and setHelp adds one
 * ExpandableHelpTopicView per topic from two parallel string-resource arrays. expandAll later
 * finds each topic by the id setHelp gave it and flips the shared isAllExpanded flag, so both
 * methods depend on the same index-to-id mapping.
 */
package com.pelravel.operationalresearch.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelravel.operationalresearch.R;
import com.pelravel.operationalresearch.ui.view.ExpandableHelpTopicView;

public class HelpFragment extends Fragment {

    LinearLayout help_main_ll;

    View rootView;

    /**
     * Entry i here and entry i of help_contents describe the same topic. setHelp loops over
     * help_headings.length and indexes help_contents with it, so both arrays must keep the same
     * length and order.
     */
    int[] help_headings = {R.string.h_1, R.string.h_2, R.string.h_3, R.string.h_4, R.string.h_5,
    R.string.h_6, R.string.h_7, R.string.h_8, R.string.h_9, R.string.h_10, R.string.h_11, R.string.h_12,
    R.string.h_13, R.string.h_14};

    int[] help_contents = {R.string.h_1_d, R.string.h_2_d, R.string.h_3_d, R.string.h_4_d, R.string.h_5_d,
    R.string.h_6_d, R.string.h_7_d, R.string.h_8_d, R.string.h_9_d, R.string.h_10_d, R.string.h_11_d,
    R.string.h_12_d, R.string.h_13_d, R.string.h_14_d};

    /**
     * Records only what the last menu action did. Tapping single topics does not change it, so
     * after that the next menu press may expand or collapse topics that are already in that state.
     */
    private boolean isAllExpanded=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.help ,container,false);

        help_main_ll = (LinearLayout) rootView.findViewById(R.id.help_main_ll);

        setHelp();

        return rootView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked, and the expand-all action never appears.
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu,menuInflater);

        menuInflater.inflate(R.menu.menu_help_options,menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){

            case R.id.action_expand_all:

                expandAll();

                return true;

            default:

                return super.onOptionsItemSelected(item);

        }

    }

    private void setHelp(){

        for(int i=0; i<help_headings.length; i++){

            ExpandableHelpTopicView helpTopicView = new ExpandableHelpTopicView(getContext());
            // The topic index doubles as the view id so expandAll() can find it again
            helpTopicView.setId(i);
            // Index 0 gets the prefix "1. ", so headings are numbered from 1.
            helpTopicView.setHeading((i+1)+". "+getResources().getString(help_headings[i]));
            // Content paragraphs are separated by '@' in the string resource
            helpTopicView.setContentAndOnClickEvent(getResources().getString(help_contents[i]).split("@"), new int[0]);
            help_main_ll.addView(helpTopicView);

        }


    }

    private void expandAll(){


        if(isAllExpanded){

            for (int i=0;i<help_headings.length; i++){

                // Returns the topic whose id equals i as set in setHelp; the cast relies on no
                // other view in the layout using an id in that range.
                ExpandableHelpTopicView eh = ((ExpandableHelpTopicView) rootView.findViewById(i));
                eh.expandLess();

            }

            isAllExpanded=false;

        }else {

            for (int i=0;i<help_headings.length; i++){

                ExpandableHelpTopicView eh = ((ExpandableHelpTopicView) rootView.findViewById(i));
                eh.expandMore();

            }

            isAllExpanded=true;

        }

    }

}
