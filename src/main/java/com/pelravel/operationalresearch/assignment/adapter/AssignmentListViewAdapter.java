/*
 * Binds a list of saved assignment records, each a HashMap of string fields, to rows showing the
 * problem type, the answer and a matrix parsed from its stored string. Each row's popup menu has
 * solution, info and delete actions. The solution action for a record whose type is "calculate"
 * first asks for confirmation. It then spends one unit of the PreferenceUtils counter and marks
 * the record as viewed in AssignmentHistory before opening the solution screen. Delete confirms,
 * then removes the record from the database and from the in-memory list so the two stay in step.
 */
package com.pelravel.operationalresearch.assignment.adapter;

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
import com.pelravel.operationalresearch.assignment.data.AssignmentHistory;
import com.pelravel.operationalresearch.assignment.ui.view.MatrixViewForList;
import com.pelravel.operationalresearch.ui.activity.MainActivity;
import com.pelravel.operationalresearch.util.MatrixUtil;
import com.pelravel.operationalresearch.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class AssignmentListViewAdapter extends BaseAdapter {

    /**
     * Keys that every map in list must hold; getView calls toString on each value, so a missing
     * key throws.
     */
    private static final String field_ID = "id";
    private static final String field_PROBLEMTYPE = "problemtype";
    private static final String field_MATRIX = "matrix";
    private static final String field_ANSWER = "answer";
    private static final String field_SOLTYPE = "solutiontype";
    private static final String field_DATETIME = "datetime";
    MainActivity activity;
    private SparseBooleanArray selectedItemIds;
    /**
     * Positions in this list are adapter positions; outside changes need notifyDataSetChanged to
     * keep the rows in step.
     */
    public ArrayList<HashMap> list;
    /**
     * History store opened with the activity as context, used to delete records and to switch them
     * to the viewed type.
     */
    AssignmentHistory db;

    public AssignmentListViewAdapter(MainActivity activity,
                            ArrayList<HashMap> list) {
        this.activity = activity;
        this.list = list;
        db=new AssignmentHistory(activity);
    }

    public int getCount() {
        return list.size();
    }

    /**
     * Returns the record's database id as a string, not the map itself.
     */
    public String getItem(int position) {
        return list.get(position).get(field_ID).toString();
    }

    /**
     * Always 0, so row ids do not identify records; getItem gives the real id.
     */
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Caches a row's child views and a copy of the bound record's fields, which the popup
     * listeners read when tapped.
     */
    private class ViewHolder {
        MatrixViewForList record_matrixview;
        TextView record_problem_type_tv;
        TextView record_answer_tv;
        ImageButton record_popup;
        int id;
        String problem_type;
        String matrix;
        String answer;
        String sol_type;
        String datetime;
    }

    /**
     * The id is parsed as an int before anything is removed, so a non-numeric id throws and leaves
     * both the database and the list unchanged.
     */
    public void delete(int pos){
        String id = list.get(pos).get(field_ID).toString();
        db.deleteRecord(Integer.parseInt(id));
        list.remove(pos);
        notifyDataSetChanged();
    }

    /**
     * Only "Yes" deletes; "No" closes the dialog with no change. pos is fixed when the dialog is
     * built.
     */
    public void doDeleteRecord(final int pos){
        new AlertDialog.Builder(activity)
                .setTitle("Alert")
                .setMessage("Are you sure to DELETE this record?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delete(pos);
                        Toast.makeText(activity, "Record deleted.", Toast.LENGTH_LONG).show();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();
        // Views are inflated and looked up only for new rows; recycled rows reuse the holder kept
        // in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.assignment_record_view, null);
            holder = new ViewHolder();
            holder.record_matrixview=(MatrixViewForList) convertView.findViewById(R.id.record_matrixview);
            holder.record_problem_type_tv=(TextView) convertView.findViewById(R.id.record_problem_type_tv);
            holder.record_answer_tv=(TextView)convertView.findViewById(R.id.record_answer_tv);
            holder.record_popup=(ImageButton)convertView.findViewById(R.id.record_popup);
            convertView.setTag(holder);
            convertView.setLongClickable(true);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HashMap<String, Object> dataHashMap = list.get(position);

        // All fields are re-read on every bind, because a recycled holder still holds the previous
        // record's values.
        holder.id=Integer.parseInt(dataHashMap.get(field_ID).toString());
        holder.problem_type=dataHashMap.get(field_PROBLEMTYPE).toString();
        holder.matrix=dataHashMap.get(field_MATRIX).toString();
        holder.answer=dataHashMap.get(field_ANSWER).toString();
        holder.sol_type=dataHashMap.get(field_SOLTYPE).toString();
        holder.datetime=dataHashMap.get(field_DATETIME).toString();

        holder.record_problem_type_tv.setText("Type: "+holder.problem_type);
        holder.record_answer_tv.setText(holder.answer);
        // The matrix is stored as a string and converted back to floats for display.
        holder.record_matrixview.setMatrix(MatrixUtil.getFloatMatrixFromString(holder.matrix));

        // The listener is replaced on each bind and captures this position, which delete later
        // uses.
        holder.record_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(activity, holder.record_popup);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.context_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        int id = item.getItemId();
                        if( id == R.id.context_solution){

                            // A "calculate" record has only its answer shown; opening its steps
                            // costs one unit of the counter.
                            if(holder.sol_type.equals("calculate")){
                                new AlertDialog.Builder(activity)
                                        .setTitle("Info")
                                        .setMessage("Answer:\n"+holder.answer+"\n\nSolution of this problem is not viewed. To view solution steps click on VIEW.(It costs 1 ticket)")
                                        .setPositiveButton("VIEW", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // When the balance is positive, the record is
                                                // switched in the database and in the holder, the
                                                // counter drops by one, and then the solution opens.
                                                // Setting sol_type to "solution" makes a later tap
                                                // skip this dialog. With a balance of 0, only a
                                                // toast appears.
                                                if(PreferenceUtils.getInstance(activity).getTicketsNo()>0){
                                                    db.updateRecordFromCalToViewType(holder.id);
                                                    holder.sol_type="solution";
                                                    PreferenceUtils.getInstance(activity).decrease1Tickets();
                                                    // The second argument is true only when problem_type
                                                    // equals "maximize"; every other type is treated as
                                                    // minimize.
                                                    activity.goToAssignmentSolution(MatrixUtil.getFloatMatrixFromString(holder.matrix),
                                                            holder.problem_type.equals("maximize"),false);

                                                }else{
                                                    Toast.makeText(activity, " No ticket!!! View video to get more.", Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        })
                                        .setNegativeButton("NO", null)
                                        .show();
                            }else{
                                // A record whose solution was already viewed opens directly, at no
                                // cost.
                                activity.goToAssignmentSolution(MatrixUtil.getFloatMatrixFromString(holder.matrix),
                                        holder.problem_type.equals("maximize"),false);
                            }
                            return true;
                        }else if(id == R.id.context_info){
                            new AlertDialog.Builder(activity)
                                    .setTitle("Info")
                                    .setMessage("Problem type: "+holder.problem_type+"\n\nAnswer:\n"+holder.answer+"\nCalculated on: "+holder.datetime)
                                    .setPositiveButton("OK", null)
                                    .show();
                            return true;
                        }else if (id == R.id.context_delete){
                            doDeleteRecord(position);
                            return true;
                        }
                        // Menu items other than these three are reported as unhandled.
                        return false;
                    }
                });
                popup.show();
            }
        });
        return convertView;
    }

}
