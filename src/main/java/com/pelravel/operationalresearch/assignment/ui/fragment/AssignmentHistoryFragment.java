/*
 * Lists saved assignment problems, with higher ids first, through an AssignmentListViewAdapter
 * over the hash maps that AssignmentHistory returns. It also offers a menu action that deletes
 * every record after a confirmation dialog. mainActivity comes from setMainActivity or, failing
 * that, from getActivity in onCreate; the adapter uses it, and so does the reload after a delete.
 * After a deletion, MainActivity.goToAssignmentHistory rebuilds the screen, but only while the
 * stored current layout is the assignment history.
 */
package com.pelravel.operationalresearch.assignment.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.pelravel.operationalresearch.assignment.adapter.AssignmentListViewAdapter;
import com.pelravel.operationalresearch.assignment.data.AssignmentHistory;
import com.pelravel.operationalresearch.ui.activity.MainActivity;
import com.pelravel.operationalresearch.util.Constant;
import com.pelravel.operationalresearch.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class AssignmentHistoryFragment extends Fragment {

    /**
     * Created in onCreateView; the clear-history action counts and deletes through this same
     * instance.
     */
    AssignmentHistory db;
    ArrayList<HashMap> all_records_hashlist;
    ListView assignment_records_lv;

    AssignmentListViewAdapter adapter;

    /**
     * Used by the adapter and by the reload after a delete, so it must be set before onCreateView
     * runs.
     */
    MainActivity mainActivity;

    PreferenceUtils preferenceUtils;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment that the system rebuilds gets no setMainActivity call.
        if (mainActivity == null) mainActivity = (MainActivity) getActivity();

        preferenceUtils =PreferenceUtils.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



        View rootView = inflater.inflate(R.layout.fragment_assignment_history, container,
                false);

        assignment_records_lv=(ListView)rootView.findViewById(R.id.assignment_records_lv);

        db=new AssignmentHistory(getContext());
        // Records are sorted by the id column in descending order, so a row with id 7 is listed
        // above one with id 3.
        all_records_hashlist=db.getAllRecordsHashmap("id","Descending");
        adapter=new AssignmentListViewAdapter(mainActivity,all_records_hashlist);

        // A divider height of zero removes the separator lines between rows.
        assignment_records_lv.setDividerHeight(0);
        assignment_records_lv.setAdapter(adapter);


        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call, onCreateOptionsMenu is never invoked for this fragment and the clear
        // action would not appear.
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_history_edit_options, menu);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();

        if(id==R.id.action_clear_history){
            // The count is read once, when the item is chosen, so the dialog shows the number at
            // that moment.
            final int count=db.countRecords();
            new AlertDialog.Builder(getContext())
                    .setTitle("Alert")
                    .setMessage("There are "+String.valueOf(count)+" Assignment Problems saved. Are you sure to DELETE All RECORDS?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {

                            // deleteAllRecord returns the number of rows removed, and the toast
                            // reports that number.
                            int deletedNo=db.deleteAllRecord();
                            Toast.makeText(getContext(),String.valueOf(deletedNo)+ " records deleted.",Toast.LENGTH_LONG).show();
                            // if refresh is to be done
                            if(preferenceUtils.getCurrentLayout()==Constant.L_ASSIGNMENT_HISTORY){
                                // The list was loaded only once, in onCreateView, so opening the
                                // screen again is what shows the emptied history.
                                mainActivity.goToAssignmentHistory();
                            }
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();

            return true;
        }


        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }



    /**
     * Lets the caller supply the activity before the fragment is attached.
     */
    public void setMainActivity(MainActivity mainActivity){
        this.mainActivity=mainActivity;
    }

}
