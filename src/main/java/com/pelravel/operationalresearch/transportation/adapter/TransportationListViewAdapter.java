/*
 * Fills a list of saved transportation problems, each held as a map of column-name strings to
 * values. Each row shows the type, method and answer, plus a matrix preview drawn from a
 * TransportationProblem rebuilt from the stored strings. A popup menu on each row can open the
 * solution, show details, or delete the record. Opening the steps of a record whose solution type
 * is "calculate" spends one ticket from PreferenceUtils and marks the database row "solution".
 * Deleting asks for confirmation, then removes the row from both the database and the backing
 * list.
 */
package com.pelravel.operationalresearch.transportation.adapter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.pelravel.operationalresearch.R;
import com.pelravel.operationalresearch.transportation.data.TransportationHistory;
import com.pelravel.operationalresearch.transportation.model.TransportationProblem;
import com.pelravel.operationalresearch.transportation.ui.view.TransportationMatrixViewForList;
import com.pelravel.operationalresearch.ui.activity.MainActivity;
import com.pelravel.operationalresearch.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class TransportationListViewAdapter extends BaseAdapter {
    /**
     * These keys must match the map keys written by TransportationHistory.getAllRecordsHashmap and
     * getRecordsByType, or getView's map.get(...).toString() calls throw on a null.
     */
    private static final String field_ID = "id";
    private static final String field_PROBLEMTYPE = "problemtype";
    private static final String field_METHODTYPE = "methodtype";
    private static final String field_MATRIX = "matrix";
    private static final String field_ANSWER = "answer";
    private static final String field_SOLTYPE = "solutiontype";
    private static final String field_DATETIME = "datetime";

    MainActivity activity;
    /**
     * Row positions index straight into this list, and delete removes entries from it, so
     * positions shift after each deletion.
     */
    public ArrayList<HashMap> list;
    /**
     * Database helper built on the activity context, used here only to delete rows and to switch a
     * row's solution type to "solution".
     */
    TransportationHistory db;
    private SparseBooleanArray selectedItemIds;

    public TransportationListViewAdapter(MainActivity activity,ArrayList<HashMap> list){
        this.activity = activity;
        this.list = list;
        db = new TransportationHistory(this.activity);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; the record's database id is reached through getItem instead.
        return 0;
    }

    @Override
    public String getItem(int position) {
        // Returns the record's id string, not the map; a row without an "id" entry makes toString
        // throw a NullPointerException.
        HashMap map = list.get(position);
        return map.get("id").toString();
    }

    /**
     * The id is read before list.remove, because removing the entry shifts later rows;
     * notifyDataSetChanged then redraws the list without it.
     */
    public void delete(int position){
        HashMap map = list.get(position);
        String str = map.get(field_ID).toString();
        db.deleteRecord(Integer.parseInt(str));
        list.remove(position);
        notifyDataSetChanged();
    }
    /**
     * Deletion happens only on "Yes"; "No" just closes the dialog and leaves both the database and
     * the list unchanged.
     */
    public void doDeleteRecord(final int position){
        new AlertDialog.Builder(activity)
                .setTitle("Alert")
                .setMessage("Are you sure to DELETE this record?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delete(position);
                        Toast.makeText(activity, "Record deleted.", Toast.LENGTH_LONG).show();
                    }
                })
                .setNegativeButton("No",null)
                .show();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();

        ViewHolder holder;
        // Inflation and the findViewById lookups run only when no recycled view is passed in;
        // recycled views get their cached children back from the tag.
        if (view==null){
            view = inflater.inflate(R.layout.transportation_record_view,null);
            holder = new ViewHolder();

            holder.record_matrixview = view.findViewById(R.id.record_matrixview);
            holder.record_problem_type_tv = view.findViewById(R.id.record_problem_type_tv);
            holder.record_method_type_tv = view.findViewById(R.id.record_method_type_tv);
            holder.record_answer_tv = view.findViewById(R.id.record_answer_tv);
            holder.record_popup = view.findViewById(R.id.record_popup);
            view.setTag(holder);
            view.setLongClickable(true);
        }
        else holder=(ViewHolder)view.getTag();

        HashMap map = list.get(position);

        // Every bind overwrites the holder's data fields with this position's record, so a
        // recycled view never keeps the previous row's values.
        holder.id = Integer.parseInt(map.get(field_ID).toString());
        holder.problem_type = map.get(field_PROBLEMTYPE).toString();
        holder.method_type = map.get(field_METHODTYPE).toString();
        holder.matrix = map.get(field_MATRIX).toString();
        holder.answer = map.get(field_ANSWER).toString();
        holder.sol_type = map.get(field_SOLTYPE).toString();
        holder.datetime = map.get(field_DATETIME).toString();
        holder.record_problem_type_tv.setText("Type: "+holder.problem_type);
        holder.record_method_type_tv.setText("Method: "+holder.method_type);
        holder.record_answer_tv.setText(holder.answer);

        // A TransportationProblem is rebuilt from the five stored strings only to get the cost,
        // row-sum and column-sum matrices for the preview.
        TransportationProblem problem = new TransportationProblem(holder.problem_type,holder.method_type,holder.matrix,holder.answer,holder.sol_type);
        holder.record_matrixview.setMatrix(problem.getCostMatrix(),problem.getRowSumMatrix(),problem.getColSumMatrix());

        // The holder is assigned in both branches above, so it is not effectively final; the
        // anonymous listeners need this final copy to capture it.
        final ViewHolder finalHolder = holder;
        // The listener is replaced on every bind, so the position and finalHolder it captures
        // belong to the row currently shown.
        holder.record_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(activity,finalHolder.record_popup);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.context_menu,popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()){
                            case R.id.context_solution:{
                                // A "calculate" record has only its answer; viewing the steps
                                // requires a ticket, while any other solution type opens directly
                                // in the else branch.
                                if (finalHolder.sol_type.equals("calculate")){
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setTitle("Info")
                                            .setMessage("Answer:\n"+finalHolder.answer+"\n\nSolution of this problem is not viewed. To view solution steps click on VIEW.(It costs 1 ticket)")
                                            .setPositiveButton("VIEW", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // With at least one ticket, the database row is
                                                    // switched to "solution" and one ticket is spent
                                                    // before navigating; with zero, nothing changes and
                                                    // only a toast appears.
                                                    int tickets = PreferenceUtils.getInstance(activity).getTicketsNo();
                                                    if (tickets>0){
                                                        db.updateRecordFromCalToViewType(finalHolder.id);
                                                        // The problem passed below is built with solution
                                                        // type "solution", matching the row just updated in
                                                        // the database.
                                                        finalHolder.sol_type = "solution";
                                                        PreferenceUtils.getInstance(activity).decrease1Tickets();
                                                        TransportationProblem problem = new TransportationProblem(finalHolder.problem_type, finalHolder.method_type, finalHolder.matrix, finalHolder.answer, finalHolder.sol_type);
                                                        activity.goToTransporationSolution(problem,false);
                                                    }
                                                    else {
                                                        Toast.makeText(activity," No ticket!!! View video to get more.",Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                            })
                                            .setNegativeButton("NO",null)
                                            .show();
                                }
                                else {
                                    TransportationProblem problem = new TransportationProblem(finalHolder.problem_type,finalHolder.method_type,finalHolder.matrix,finalHolder.answer,finalHolder.sol_type);
                                    activity.goToTransporationSolution(problem,false);
                                }
                                return true;
                            }
                            case R.id.context_info:{
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setTitle("Info")
                                        .setMessage("Problem type: "+finalHolder.problem_type+"\n\nAnswer:\n"+finalHolder.answer+"\nCalculated on: "+finalHolder.datetime)
                                        .setPositiveButton("OK",null)
                                        .show();
                                return true;
                            }
                            case R.id.context_delete:{
                                // Goes through the confirmation dialog rather than deleting at
                                // once.
                                doDeleteRecord(position);
                                return true;
                            }
                        }
                        // Menu ids not handled above return false, so the click is not marked as
                        // consumed.
                        return false;
                    }
                });
                popup.show();
            }
        });

    return view;
    }

    /**
     * Caches the row's child views together with a string copy of its record, so the popup
     * callbacks can read the data without going back to the list.
     */
    private class ViewHolder {
        TransportationMatrixViewForList record_matrixview;
        TextView record_problem_type_tv;
        TextView record_method_type_tv;
        TextView record_answer_tv;
        ImageButton record_popup;
        int id;
        String problem_type;
        String matrix;
        String method_type;
        String answer;
        String sol_type;
        String datetime;
    }
}
