/*
 * Lists saved transportation problems and lets the user delete them all. onCreateView reads every
 * record from TransportationHistory, sorted on id in descending order, and hands that list to the
 * adapter once. The clear-history menu item deletes through the same db object after a confirm
 * dialog. It then asks MainActivity to rebuild the history screen so that the emptied table shows.
 */
package com.pelravel.operationalresearch.transportation.ui.fragment;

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
import com.pelravel.operationalresearch.transportation.adapter.TransportationListViewAdapter;
import com.pelravel.operationalresearch.transportation.data.TransportationHistory;
import com.pelravel.operationalresearch.ui.activity.MainActivity;
import com.pelravel.operationalresearch.util.Constant;
import com.pelravel.operationalresearch.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class TransportationHistoryFragment extends Fragment {

    ListView transportation_records_lv;
    TransportationListViewAdapter adapter;
    TransportationHistory db;
    /**
     * Read once in onCreateView; later deletes do not change it, which is why the screen is
     * rebuilt after clearing.
     */
    ArrayList<HashMap> all_records_hashlist;

    /**
     * Passed to the adapter and used for navigation; comes from setMainActivity or, failing that,
     * from the host activity in onCreate.
     */
    MainActivity mainActivity;
    PreferenceUtils preferenceUtils;

    public TransportationHistoryFragment() {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_assignment_history, container, false);
        // The layout and list id are the assignment history ones, reused here for transportation
        // records.
        transportation_records_lv = (ListView) rootView.findViewById(R.id.assignment_records_lv);
        db = new TransportationHistory(getContext());
        all_records_hashlist=db.getAllRecordsHashmap("id","Descending");

        adapter = new TransportationListViewAdapter(mainActivity,all_records_hashlist);

        transportation_records_lv.setDividerHeight(0);
        transportation_records_lv.setAdapter(adapter);

        return rootView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu is never called and the clear item
        // does not appear.
        setHasOptionsMenu(true);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_history_edit_options, menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id==R.id.action_clear_history){
            // Counted before the dialog opens, so the message shows the count at the time of the
            // tap; with 4 saved problems it reads "There are 4 Transportation Problems saved."
            final int no_of_records =db.countRecords();
            new AlertDialog.Builder(getContext())
                    .setTitle("Alert")
                    .setMessage("There are "+String.valueOf(no_of_records)+" Transportation Problems saved. Are you sure to DELETE All RECORDS?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // deleteAllRecord returns how many rows went, and the toast shows that
                            // number, not the earlier count. The screen is then rebuilt only if
                            // the history layout is still the current one.
                            int no_of_records_deleted=db.deleteAllRecord();
                            Toast.makeText(getContext(),String.valueOf(no_of_records_deleted)+" records deleted.", Toast.LENGTH_LONG).show();
                            // 9 is the transportation history layout
                            if(preferenceUtils.getCurrentLayout()==Constant.L_TRANSPORTATION_HISTORY)
                                mainActivity.goToTransportationHistory();
                        }
                    })
                    .setNegativeButton("No", null).show();

            // Returning true marks the item as handled, so the superclass is not asked.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Lets the activity hand itself in when it builds this fragment; onCreate fills the field from
     * getActivity only when this was not called.
     */
    public void setMainActivity(MainActivity activty){
        this.mainActivity = activty;
    }
}
