/*
 * Feeds a list view of saved game theory problems, one row per HashMap of string fields read from
 * GameHistory. getView binds each row's map into a recycled ViewHolder, draws the matrix through a
 * GameProblem built from the saved text, and attaches a popup menu offering solution, info and
 * delete. Delete asks for confirmation, then removes the database row and the list entry together.
 * Opening the solution of a record still typed "calculate" spends one ticket from PreferenceUtils
 * and marks the record "solution" before navigating through MainActivity.
 */
package com.pelravel.operationalresearch.gametheory.adapter;

import android.content.DialogInterface;
import android.support.v7.widget.PopupMenu;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.pelravel.operationalresearch.R;
import com.pelravel.operationalresearch.gametheory.data.GameHistory;
import com.pelravel.operationalresearch.gametheory.model.GameProblem;
import com.pelravel.operationalresearch.gametheory.ui.view.GameMatrixView;
import com.pelravel.operationalresearch.ui.activity.MainActivity;
import com.pelravel.operationalresearch.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GameListViewAdapter extends BaseAdapter {

    private SparseBooleanArray selectedItemIds;
    /**
     * The caller's list is kept by reference, so delete also removes entries from the caller's own
     * list.
     */
    public ArrayList<HashMap> list;
    MainActivity activity;
    /**
     * Opened on the activity's context; both delete and the paid solution view write through it.
     */
    GameHistory db;

    /**
     * These keys match the column names GameHistory uses when building each row map, so renaming
     * either side breaks every lookup below.
     */
    private static final String field_ID = "id";
    private static final String field_MATRIX = "matrix";
    private static final String field_ANSWER = "answer";
    private static final String field_SOLTYPE = "solutiontype";
    private static final String field_DATETIME = "datetime";


    public GameListViewAdapter(MainActivity activity, ArrayList<HashMap> list) {
        this.activity = activity;
        this.list = list;
        db = new GameHistory(activity);
    }

    @Override
    public int getCount(){
        return list.size();
    }

    @Override
    public String getItem(int position) {
        // Returns the record's database id as text, not the row map.
        return list.get(position).get(field_ID).toString();
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    /**
     * Removes the database row first, using the id held in the row map. It then drops the same
     * list position and calls notifyDataSetChanged so the view redraws. The position must still
     * point at the row the user chose.
     */
    public void delete(int position){
        String id = list.get(position).get(field_ID).toString();

        db.deleteRecord(Integer.parseInt(id));
        list.remove(position);
        this.notifyDataSetChanged();
    }

    public void doDeleteRecord(final int position){
        // Only "Yes" deletes. "No" has no listener, so it just dismisses the dialog.
        new android.support.v7.app.AlertDialog.Builder(activity)
                .setTitle("Alert")
                .setMessage("Are you sure to DELETE this record?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delete(position);
                        Toast.makeText(activity, "Record deleted.", Toast.LENGTH_LONG)
                                .show();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * Caches a row's child views, found once per inflated layout, plus the current row's field
     * values. The click listeners read those values when they fire.
     */
    private class ViewHolder {
        GameMatrixView record_matrixview;
        TextView record_answer_tv;
        ImageButton record_popup;

        int id;
        String matrix;
        String answer;
        String sol_type;
        String datetime;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();

        // A row layout is inflated only when there is no view to recycle. The holder rides on the
        // view's tag so later calls skip findViewById.
        if(view == null) {
            view = inflater.inflate(R.layout.game_record_view, null);
            holder = new ViewHolder();

            holder.record_matrixview = view.findViewById(R.id.record_matrixview);
            holder.record_answer_tv = view.findViewById(R.id.record_answer_tv);
            holder.record_popup = view.findViewById(R.id.record_popup);

            view.setTag(holder);
            view.setLongClickable(true);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Fields are rebound on every call because a recycled view still carries the previous
        // row's values. Each of the five keys must hold a non-null value, or toString throws.
        HashMap<String, String> map = list.get(position);

        holder.id = Integer.parseInt(map.get(field_ID).toString());
        holder.matrix = map.get(field_MATRIX).toString();
        holder.answer = map.get(field_ANSWER).toString();
        holder.sol_type = map.get(field_SOLTYPE).toString();
        holder.datetime = map.get(field_DATETIME).toString();

        holder.record_answer_tv.setText(holder.answer);
        // The saved matrix text is parsed through GameProblem only to get the cost matrix the view
        // draws.
        GameProblem record = new GameProblem(holder.matrix, holder.answer, holder.sol_type);
        holder.record_matrixview.setMatrixGeneral(record.getCostMatrix());

        // The listener is replaced on every bind, so it captures this call's position and holder.
        holder.record_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(activity, holder.record_popup);
                popupMenu.getMenuInflater()
                        .inflate(R.menu.context_menu, popupMenu.getMenu());

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.context_solution:
                                // A "calculate" type marks a record whose solution steps have not
                                // yet been opened, so opening them costs a ticket.
                                if(holder.sol_type.equals("calculate")) {
                                    new android.support.v7.app.AlertDialog.Builder(activity)
                                            .setTitle("Info")
                                            .setMessage("Answer:\n"+holder.answer+
                                                    "\n\nSolution of this problem is not viewed. To view solution steps click on VIEW.(It costs 1 ticket)")
                                            .setPositiveButton("VIEW", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // With no tickets, nothing changes and only a toast
                                                    // is shown. Otherwise the database row becomes
                                                    // "solution" and one ticket is spent before
                                                    // navigating.
                                                    if(PreferenceUtils.getInstance(activity).getTicketsNo()>0){
                                                        db.updateRecordFromCalToViewType(holder.id);
                                                        // The holder's type is updated so the GameProblem
                                                        // handed to the solution screen carries the viewed
                                                        // type.
                                                        holder.sol_type= "solution";
                                                        PreferenceUtils.getInstance(activity).decrease1Tickets();
                                                        GameProblem problem2 = new GameProblem(holder.matrix, holder.answer, holder.sol_type);
                                                        activity.goToGameSolution(problem2, false);
                                                    } else {
                                                        Toast.makeText(activity, " No ticket!!! View video to get more.", Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                            })
                                            .setNegativeButton("NO", null)
                                            .show();
                                } else {
                                    // Any other type opens the solution directly, at no cost.
                                    GameProblem problem = new GameProblem(holder.matrix, holder.answer, holder.sol_type);
                                    activity.goToGameSolution(problem, false);
                                }
                                return true;
                            case R.id.context_info:
                                new android.support.v7.app.AlertDialog.Builder(activity)
                                        .setTitle("Info")
                                        .setMessage("Answer:\n"+holder.answer+"\n\nCalculated on: "+holder.datetime)
                                        .setPositiveButton("OK", null)
                                        .show();
                                return true;
                            case R.id.context_delete:
                                // Goes through the confirmation dialog rather than deleting
                                // immediately.
                                doDeleteRecord(position);
                                return true;
                            default:
                                // Returning false leaves unhandled menu items to other handlers.
                                return false;
                        }
                    }
                });
                popupMenu.show();
            }
        });

        return view;
    }
}
