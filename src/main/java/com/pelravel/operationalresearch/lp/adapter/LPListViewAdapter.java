/*
 * Shows saved linear programming records, each a map of string columns read from LPHistory, as
 * list rows with the problem type, the answer and a small matrix view. Each row has a popup menu
 * that opens the solution, shows the record details or deletes the record. A record whose solution
 * type is "calculate" needs a ticket from PreferenceUtils before its steps are shown. After that
 * it is switched to "solution" in the database and in the row.
 */
package com.pelravel.operationalresearch.lp.adapter;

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
import com.pelravel.operationalresearch.lp.data.LPHistory;
import com.pelravel.operationalresearch.lp.model.LPProblem;
import com.pelravel.operationalresearch.lp.ui.view.LPMatrixViewForList;
import com.pelravel.operationalresearch.ui.activity.MainActivity;
import com.pelravel.operationalresearch.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class LPListViewAdapter extends BaseAdapter {
	public ArrayList<HashMap> list;
	MainActivity activity;
	LPHistory db;

	private SparseBooleanArray selectedItemIds;

	/**
	 * These map keys match the column names LPHistory uses when it builds each map, so both must
	 * change together.
	 */
	private static final String field_ID = "id";
	private static final String field_PROBLEMTYPE = "problemtype";
	private static final String field_MATRIX = "matrix";
	private static final String field_ANSWER = "answer";
	private static final String field_SOLTYPE = "solutiontype";
	private static final String field_DATETIME = "datetime";

	public LPListViewAdapter(MainActivity a, ArrayList<HashMap> l) {
		activity = a;
		list = l;
		db = new LPHistory(a);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public String getItem(int pos) {
		// Returns the record id as a string, not the map, so callers get the database key for the
		// position.
		return list.get(pos).get(field_ID).toString();
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0, so callers must use getItem or the position to find a record.
		return 0;
	}

	public void delete(int position) {
		// The database row is removed by the id stored in that map, and then the list entry at the
		// position is removed. For example, position 2 holding id "17" deletes row 17 and then
		// list entry 2. An out-of-range position throws before anything is deleted.
		String old_id = list.get(position).get(field_ID).toString();
		db.deleteRecord(Integer.parseInt(old_id));

		list.remove(position);
		notifyDataSetChanged();
	}

	public void doDeleteRecord(final int position) {
		// Deletion runs only on Yes, and No dismisses the dialog with no change. The position is
		// captured when the dialog opens, so it must still name the same entry when Yes is
		// pressed.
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
				.setNegativeButton("No", null)
				.show();
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater = activity.getLayoutInflater();
		// Rows are inflated once and then recycled. The holder keeps the found views so later
		// binds skip findViewById.
		if (view == null) {
			view = inflater.inflate(R.layout.lp_record_view, null);
			holder = new ViewHolder();
			holder.record_matrixview = view.findViewById(R.id.record_matrixview);

			holder.record_problem_type_tv = view.findViewById(R.id.record_problem_type_tv);
			holder.record_method_type_tv = view.findViewById(R.id.record_method_type_tv);
			holder.record_answer_tv = view.findViewById(R.id.record_answer_tv);
			holder.record_popup = view.findViewById(R.id.record_popup);
			view.setTag(holder);
			view.setLongClickable(true);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		HashMap resultp = list.get(position);

		// Record fields are copied into the holder on every bind, because a recycled view's holder
		// still holds the previous row's values and the popup reads them from here.
		holder.id = Integer.parseInt(resultp.get(field_ID).toString());
		holder.problem_type = resultp.get(field_PROBLEMTYPE).toString();
		holder.matrix = resultp.get(field_MATRIX).toString();
		holder.answer = resultp.get(field_ANSWER).toString();
		holder.sol_type = resultp.get(field_SOLTYPE).toString();
		holder.datetime = resultp.get(field_DATETIME).toString();

		String cost_str = "Type: " + holder.problem_type;
		holder.record_problem_type_tv.setText(cost_str);

		holder.record_answer_tv.setText(holder.answer);
		// LPProblem is rebuilt from the stored strings to get the cost, row sum, column sum and
		// constraint type matrices for the preview.
		LPProblem lpProblem = new LPProblem(holder.problem_type, holder.matrix, holder.answer, holder.sol_type);
		holder.record_matrixview.setMatrix(lpProblem.getCostMatrix(), lpProblem.getRowSumMatrix(), lpProblem.getColSumMatrix(), lpProblem.getConstrainTypeMatrix());


		// A new listener replaces the one from the row this view showed before. It reads the
		// holder fields when clicked, not when set.
		holder.record_popup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				PopupMenu popup = new PopupMenu(activity, holder.record_popup);

				popup.getMenuInflater()
						.inflate(R.menu.context_menu, popup.getMenu());

				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					public boolean onMenuItemClick(MenuItem item) {
						int id = item.getItemId();
						if (id == R.id.context_solution) {
							// "calculate" marks a record whose answer is stored but whose steps
							// have not been opened. Any other value opens the solution directly.
							if (holder.sol_type.equals("calculate")) {
								new AlertDialog.Builder(activity)
										.setTitle("Info")
										.setMessage("Answer:\n" + holder.answer + "\n\nSolution of this problem is not viewed. To view solution steps click on VIEW.(It costs 1 ticket)")
										.setPositiveButton("VIEW", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												// With at least one ticket, the database row and the
												// holder switch to "solution" and a ticket is taken,
												// so later taps skip this dialog while the view
												// stays bound. The LPProblem is rebuilt with the new
												// type before navigating.
												if (PreferenceUtils.getInstance(activity).getTicketsNo() > 0) {
													db.updateRecordFromCalToViewType(holder.id);
													holder.sol_type = "solution";
													PreferenceUtils.getInstance(activity).decrease1Tickets();
													LPProblem lpProblem = new LPProblem(holder.problem_type, holder.matrix, holder.answer, holder.sol_type);
													activity.goToLPSolution(lpProblem, false);
												} else {
													Toast.makeText(activity, " No ticket!!! View video to get more.",
															Toast.LENGTH_LONG).show();
												}
											}
										})
										.setNegativeButton("NO", null)
										.show();
							} else {
								LPProblem lpProblem = new LPProblem(holder.problem_type, holder.matrix, holder.answer, holder.sol_type);
								activity.goToLPSolution(lpProblem, false);
							}
							return true;
						} else if (id == R.id.context_info) {
							new AlertDialog.Builder(activity)
									.setTitle("Info")
									.setMessage("Problem type: " + holder.problem_type + "\n\nAnswer:\n" + holder.answer + "\n\nCalculated on: " + holder.datetime)
									.setPositiveButton("OK", null)
									.show();
							return true;
						} else if (id == R.id.context_delete) {
							doDeleteRecord(position);
							return true;
						} else {
							return false;
						}
					}
				});
				popup.show();
			}
		});
		return view;
	}

	private class ViewHolder {
		int id;
		String problem_type;
		String matrix;
		String answer;
		String datetime;

		String sol_type;
		LPMatrixViewForList record_matrixview;

		TextView record_problem_type_tv;
		TextView record_method_type_tv;
		TextView record_answer_tv;
		ImageButton record_popup;
	}
}
