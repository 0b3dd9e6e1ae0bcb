/*
 * Lists the saved sequencing problems, newest id first, and lets the user delete them all.
 * onCreateView loads every record from SequencingHistory as maps and binds them to a
 * SequencingListViewAdapter. The same db instance later serves the clear-history menu action.
 * After a confirmed delete, the code checks the stored current layout, and if it is still the
 * history screen it asks MainActivity to go to the sequencing history.
 */
package com.pelravel.operationalresearch.sequencing.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.pelravel.operationalresearch.R;
import com.pelravel.operationalresearch.sequencing.adapter.SequencingListViewAdapter;
import com.pelravel.operationalresearch.sequencing.data.SequencingHistory;
import com.pelravel.operationalresearch.ui.activity.MainActivity;
import com.pelravel.operationalresearch.util.Constant;
import com.pelravel.operationalresearch.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SequencingHistoryFragment extends Fragment {

    /**
     * Each map is one saved record, kept in the order the database query returned them.
     */
    ArrayList<HashMap> all_records_hashlist;
    /**
     * Set through setMainActivity, or taken from getActivity in onCreate when it was not set; the
     * adapter and the clear action both use it.
     */
    MainActivity mainActivity;
    ListView sequencing_records_lv;
    SequencingHistory db;
    PreferenceUtils preferenceUtils;
    SequencingListViewAdapter adapter;

    public SequencingHistoryFragment() {
// Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment that the system rebuilds gets no setMainActivity call.
        if (mainActivity == null) mainActivity = (MainActivity) getActivity();
        preferenceUtils = PreferenceUtils.getInstance(getContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
// Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_assignment_history, container, false);
        sequencing_records_lv = v.findViewById(R.id.assignment_records_lv);

        db = new SequencingHistory(getContext());
        // Asks for the records ordered by the "id" column, descending, so the adapter gets the
        // most recent ids first.
        all_records_hashlist = db.getAllRecordsHashmap("id", "Descending");

        adapter = new SequencingListViewAdapter(mainActivity, all_records_hashlist);
        sequencing_records_lv.setDividerHeight(0);
        sequencing_records_lv.setAdapter(adapter);

        return v;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without this call the fragment's onCreateOptionsMenu is never invoked, so the
        // clear-history item would not appear.
        setHasOptionsMenu(true);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_history_edit_options, menu);
    }

    /**
     * Event Handling for Individual menu item selected Identify single menu
     * item by it's id
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_clear_history:
                // Counted before the dialog opens, so the message shows the number at that moment;
                // final so the click listener can read it.
                final int noOfRecords = db.countRecords();
                new AlertDialog.Builder(getContext())
                        .setTitle("Alert")
                        .setMessage("There are " + String.valueOf(noOfRecords) + " Sequencing Problems saved. Are you sure to DELETE All RECORDS?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The count comes back from deleteAllRecord, so the toast reports
                                // what was actually removed rather than the earlier count.
                                int no_rec_deleted = db.deleteAllRecord();
                                Toast.makeText(getContext(), String.valueOf(no_rec_deleted) + " records deleted.", Toast.LENGTH_LONG).show();
                                // Navigates only when the stored current layout still says the
                                // history screen is showing, so the user is not moved if they have
                                // left it.
                                if (preferenceUtils.getCurrentLayout() == Constant.L_SEQUENCING_HISTORY) {
                                    mainActivity.goToSequencingHistory();
                                }
                            }
                        })
                        .setNegativeButton("No", null).show();
                // Returning true marks the item as handled so it is not passed on to other
                // handlers.
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    /**
     * Lets the host hand over its MainActivity before the fragment is created; onCreate falls back
     * to getActivity only when this was not called.
     */
    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
