/*
 * Lists saved game theory problems and lets the user clear them all. onCreateView reads every
 * record from GameHistory as a list of maps and shows them in a ListView through
 * GameListViewAdapter. The same GameHistory object is kept for the options menu. The clear action
 * asks for confirmation, deletes every record and reports the count. If the game history screen is
 * still the current layout, it then has MainActivity open that screen again.
 */
package com.pelravel.operationalresearch.gametheory.ui.fragment;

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
import com.pelravel.operationalresearch.gametheory.adapter.GameListViewAdapter;
import com.pelravel.operationalresearch.gametheory.data.GameHistory;
import com.pelravel.operationalresearch.ui.activity.MainActivity;
import com.pelravel.operationalresearch.util.Constant;
import com.pelravel.operationalresearch.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GameHistoryFragment extends Fragment{
    //Variables
    MainActivity mainActivity;
    ListView game_records_lv;
    ArrayList<HashMap> all_records_hashlist;
    PreferenceUtils preferenceUtils;
    GameListViewAdapter adapter;
    GameHistory db;
    public GameHistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment that the system rebuilds gets no setMainActivity call.
        if (mainActivity == null) mainActivity = (MainActivity) getActivity();
        preferenceUtils=PreferenceUtils.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_assignment_history, container, false);
        game_records_lv =(ListView)rootView.findViewById(R.id.assignment_records_lv);
        //get all records
        db = new GameHistory(getContext());
        // Records come back sorted by the id column, highest first.
        all_records_hashlist = db.getAllRecordsHashmap("id", "Descending");

        //load lv with records

        adapter =new GameListViewAdapter(mainActivity,all_records_hashlist);
        // Zero divider height leaves all spacing between entries to the list item layouts.
        game_records_lv.setDividerHeight(0);
        game_records_lv.setAdapter(adapter);


        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The menu is enabled only here, after onCreateView, so db is already set by the time the
        // clear action can be chosen.
        super.onActivityCreated(savedInstanceState);
        //enabling options menu
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_history_edit_options,menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_clear_history:
                // The count is read when the action is chosen, so the dialog shows how many
                // records exist at that moment. The toast later reports whatever deleteAllRecord
                // returns.
                final int number_of_records = db.countRecords();
                AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                alert.setTitle("Alert")
                        .setMessage("There are "+String.valueOf(number_of_records)+" Game Theory Problems saved. Are you sure to DELETE All RECORDS?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                int t = db.deleteAllRecord();
                                Toast.makeText(getContext(),String.valueOf(t)+" records deleted.",Toast.LENGTH_LONG).show();
                                // The reload runs only when the current layout is the game history
                                // screen, so clearing from another screen does not switch screens.
                                if(preferenceUtils.getCurrentLayout()==Constant.L_GAME_HISTORY){
                                    mainActivity.goToGameHistory();
                                }
                            }
                        })
                        .setNegativeButton("No",null).show();
                return true;
            default:
                // Items other than clear history go to the default handling.
                return super.onOptionsItemSelected(item);
        }
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
