/*
 * Lists the saved LP problems from LPHistory, highest id first, through LPListViewAdapter. It
 * offers one menu action that deletes every record after a confirm dialog showing the current
 * count. After deleting, it asks MainActivity to reopen the LP history screen if that is the
 * screen stored as current. mainActivity comes from setMainActivity, or from the host activity
 * when still unset in onCreate.
 */
package com.pelravel.operationalresearch.lp.ui.fragment;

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
import com.pelravel.operationalresearch.lp.adapter.LPListViewAdapter;
import com.pelravel.operationalresearch.lp.data.LPHistory;
import com.pelravel.operationalresearch.ui.activity.MainActivity;
import com.pelravel.operationalresearch.util.Constant;
import com.pelravel.operationalresearch.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class LPHistoryFragment extends Fragment {

  LPHistory db;
  MainActivity mainActivity;
  PreferenceUtils preferenceUtils;

  LPListViewAdapter adapter;
  ArrayList<HashMap> all_records_hashlist;
  ListView transportation_records_lv;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A fragment that the system rebuilds gets no setMainActivity call.
    if (mainActivity == null) mainActivity = (MainActivity) getActivity();
    preferenceUtils= PreferenceUtils.getInstance(getContext());

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_assignment_history, container, false);
    transportation_records_lv = (ListView) v.findViewById(R.id.assignment_records_lv);
    // db is created here and reused by the clear-history handler, so that handler relies on
    // onCreateView having run first.
    db = new LPHistory(getContext());

    // Records are sorted by the "id" column in descending order, so the largest id is first in the
    // list.
    all_records_hashlist = db.getAllRecordsHashmap("id", "Descending");

    // The adapter is given mainActivity as its context, so mainActivity must be set by this point.
    adapter = new LPListViewAdapter(mainActivity, all_records_hashlist);
    // A divider height of 0 removes the separator lines between list rows.
    transportation_records_lv.setDividerHeight(0);
    transportation_records_lv.setAdapter(adapter);
    return v;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
    // invoked.
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.menu_history_edit_options, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_clear_history:
        // The count is read once, before the dialog opens, so the message shows how many records
        // there were at that moment.
        final int count=db.countRecords();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Alert").setMessage("There are " + String.valueOf(count) + " LP Problems saved. Are you sure to DELETE All RECORDS?")
            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                // deleteAllRecord returns the number of rows removed, and the toast shows that
                // number.
                int del=db.deleteAllRecord();
                Toast.makeText(getContext(), String.valueOf(del) + " records deleted.", Toast.LENGTH_LONG).show();
                // Navigation happens only when the stored current layout is Constant.L_LP_HISTORY;
                // otherwise the records are deleted and the screen stays as it is.
                if(preferenceUtils.getCurrentLayout()==Constant.L_LP_HISTORY) {
                  mainActivity.goToLPHistory();
                }
              }
            }).setNegativeButton("No", null).show();
        // Returning true marks the item as handled; the dialog's result arrives later through its
        // listener.
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  public void setMainActivity(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }
}
