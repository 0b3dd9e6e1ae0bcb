/*
 * Binds saved sequencing-problem records to list rows. Each record is a map of strings keyed by
 * id, matrix, answer, solution type and date-time, and each row rebuilds a SequencingProblem to
 * show its matrix. A per-row popup menu opens the solution, shows info, or deletes the record
 * after confirmation, removing it from both the SequencingHistory store and the list. For records
 * still typed "calculate", opening the solution spends one ticket from PreferenceUtils and changes
 * the stored type to "solution".
 */
package com.pelravel.operationalresearch.sequencing.adapter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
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
import com.pelravel.operationalresearch.model.Matrix2D;
import com.pelravel.operationalresearch.sequencing.data.SequencingHistory;
import com.pelravel.operationalresearch.sequencing.model.SequencingProblem;
import com.pelravel.operationalresearch.sequencing.ui.view.SequencingMatrixView;
import com.pelravel.operationalresearch.ui.activity.MainActivity;
import com.pelravel.operationalresearch.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SequencingListViewAdapter extends BaseAdapter {
    /**
     * These keys must exist in every map given to the adapter; getView calls toString() on each
     * value, so a missing key throws NullPointerException.
     */
    private static final String field_ID = "id";
    private static final String field_MATRIX = "matrix";
    private static final String field_ANSWER = "answer";
    private static final String field_SOLTYPE = "solutiontype";
    private static final String field_DATETIME = "datetime";
    private SparseBooleanArray selectedItemIds;
    /**
     * The caller's list itself is kept, not a copy, so delete changes the caller's list too.
     */
    public ArrayList<HashMap> list;
    MainActivity activity;
    SequencingHistory db;



    public SequencingListViewAdapter(MainActivity context, ArrayList<HashMap> arraylist) {
        this.activity = context;
        list = arraylist;
        db=new SequencingHistory(context);
    }



    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        // Returns the record's id text rather than the map.
        return list.get(position).get(field_ID).toString();
    }

    @Override
    public long getItemId(int arg0) {
        // Every position reports id 0.
        return 0;
    }

    /**
     * The id is read before the entry is removed; reversing the order would delete the database
     * row of the next record. A non-numeric id throws before anything is removed.
     */
    public void delete(int position) {
        String tmpId = list.get(position).get(field_ID).toString();
        db.deleteRecord(Integer.parseInt(tmpId));
        list.remove(position);
        notifyDataSetChanged();
    }

    /**
     * The record is deleted only when the user taps "Yes"; "No" just closes the dialog.
     */
    public void doDeleteRecord(final int position){
        new AlertDialog.Builder(activity)
                .setTitle("Alert")
                .setMessage("Are you sure to DELETE this record?")

                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Continue with delete operation
                        delete(position);
                        Toast.makeText(
                                activity,
                                "Record deleted.",
                                Toast.LENGTH_LONG).show();
                    }
                })

                // A null listener allows the button to dismiss the dialog and take no further action.
                .setNegativeButton("No", null)
                .show();

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();

        // New row views are inflated only when no recycled view is offered; the holder stored as
        // the tag avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sequencing_record_view, null);

            // Locate the ViewHolder Class
            holder = new ViewHolder();

            // Locate the views in sequencing_record_view.xml
            holder.record_matrixview = (SequencingMatrixView) convertView.findViewById(R.id.record_matrixview);

            holder.record_answer_tv = (TextView) convertView.findViewById(R.id.record_answer_tv);
            holder.record_popup = (ImageButton) convertView.findViewById(R.id.record_popup);

            convertView.setTag(holder);
            convertView.setLongClickable(true);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled view still carries the previous row's data, so every holder field is
        // overwritten on each bind.
        HashMap<String, String> map = list.get(position);
        holder.id= Integer.parseInt(map.get(field_ID).toString());
        holder.matrix=map.get(field_MATRIX).toString();
        holder.answer=map.get(field_ANSWER).toString();
        holder.sol_type=map.get(field_SOLTYPE).toString();
        holder.datetime=map.get(field_DATETIME).toString();


        holder.record_answer_tv.setText(holder.answer);
        SequencingProblem p = new SequencingProblem( holder.matrix,holder.answer,holder.sol_type);
        // Cells missing from the rebuilt problem become 0, and out-of-range minimum queries return
        // -1.
        holder.record_matrixview.setMatrix(new Matrix2D<Integer>(p.getMatrix(), 0, -1));



        // Capture popup button clicks on list item
        holder.record_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                PopupMenu popupMenu = new PopupMenu(activity, holder.record_popup);
                popupMenu.getMenuInflater().inflate(R.menu.context_menu, popupMenu.getMenu());

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.context_solution:
                                // "calculate" records have not had their solution opened, so they
                                // go through the ticket dialog.
                                if(holder.sol_type.equals("calculate")){
                                    new AlertDialog.Builder(activity)
                                            .setTitle("Info")
                                            .setMessage("Answer:\n" + holder.answer + "\n\nSolution of this problem is not viewed. To view solution steps click on VIEW.(It costs 1 ticket)")
                                            .setPositiveButton("VIEW", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // With no tickets left, the store and holder are
                                                    // left unchanged and only a toast is shown.
                                                    if(PreferenceUtils.getInstance(activity).getTicketsNo()>0){
                                                        // The store is updated and the holder's copy is
                                                        // switched before the problem is built, so the
                                                        // solution screen receives the "solution" type.
                                                        db.updateRecordFromCalToViewType(holder.id);
                                                        holder.sol_type = "solution";
                                                        PreferenceUtils.getInstance(activity).decrease1Tickets(); //uses one ticket

                                                        SequencingProblem p = new SequencingProblem(holder.matrix, holder.answer, holder.sol_type);
                                                        activity.goToSequencingSolution(p,false);
                                                    }else{
                                                        Toast.makeText(activity, " No ticket!!! View video to get more.", Toast.LENGTH_LONG).show();
                                                    }

                                                }})
                                            .setNegativeButton("NO", null).show();

                                }else{
                                    //go to solution
                                    SequencingProblem p = new SequencingProblem(holder.matrix, holder.answer, holder.sol_type);
                                    activity.goToSequencingSolution(p, false);
                                }

                                return true;
                            case R.id.context_info:
                                new AlertDialog.Builder(activity)
                                        .setTitle("Info")
                                        .setMessage("Answer:\n" + holder.answer+"\n\nCalculated on: "+ holder.datetime)
                                        .setPositiveButton("OK", null)
                                        .show();
                                return true;
                            case R.id.context_delete:
                                // Deletion goes through the confirmation dialog rather than
                                // straight to delete.
                                doDeleteRecord(position);
                                return true;
                            default:
                                // Unhandled menu items return false so they are not consumed.
                                return false;
                        }
                    }
                });


                popupMenu.show();
            }
        });
        return convertView;
    }

    /**
     * Caches a row's views together with the string values of the record currently bound to it,
     * which the popup handlers read.
     */
    private class ViewHolder {
        SequencingMatrixView record_matrixview;
        TextView record_answer_tv;
        ImageButton record_popup;
        String matrix;
        int id;
        String answer,datetime;
        String sol_type;
    }
}
