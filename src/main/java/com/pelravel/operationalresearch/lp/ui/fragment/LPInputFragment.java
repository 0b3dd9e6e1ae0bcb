/*
 * Reads an LP problem from LPMatrixInputView and offers two ways to solve it. The calculate button
 * runs a Calculation task that solves into the inline answer card and saves a "calculate" record.
 * The view-solution button spends one ticket from PreferenceUtils and replaces the content with an
 * LPAnswerFragment, after a note that appears only on first use. With zero tickets it offers
 * MainActivity's rewarded video instead. mainActivity is read by toasts, menu actions and the
 * video prompt, and here it is set only through setMainActivity.
 */
package com.pelravel.operationalresearch.lp.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelravel.operationalresearch.R;
import com.pelravel.operationalresearch.lp.data.LPHistory;
import com.pelravel.operationalresearch.lp.model.LPMatrix;
import com.pelravel.operationalresearch.lp.model.LPProblem;
import com.pelravel.operationalresearch.lp.model.LPSolutionBuilder;
import com.pelravel.operationalresearch.lp.ui.view.LPMatrixInputView;
import com.pelravel.operationalresearch.ui.activity.MainActivity;
import com.pelravel.operationalresearch.util.Constant;
import com.pelravel.operationalresearch.util.MatrixUtil;
import com.pelravel.operationalresearch.util.PreferenceUtils;

import java.util.List;

public class LPInputFragment extends Fragment {

  LPMatrixInputView matrix_input;
  /**
   * Fallback width in pixels, replaced in onCreateView by the real display width.
   */
  int screen_width=540;

  LinearLayout lp_ans_main_ll;
  CardView lp_ans_main_ll_cv;
  Button btn, btn_view_sol;

  MainActivity mainActivity;

  PreferenceUtils preferenceUtils;
  TextView remaining_tickets_tv;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    preferenceUtils= PreferenceUtils.getInstance(getContext());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_lp_input, container, false);
    matrix_input = (LPMatrixInputView) v.findViewById(R.id.matrix_input);
    Display display = getActivity().getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    screen_width = size.x;
    // The width is passed to the input view before it is asked to set up its input fields.
    matrix_input.setScreenWidth(screen_width);
    matrix_input.setAllInputEdittext();

    lp_ans_main_ll = (LinearLayout) v.findViewById(R.id.lp_ans_main_ll);
    lp_ans_main_ll_cv = (CardView) v.findViewById(R.id.lp_ans_main_ll_cv);
    remaining_tickets_tv = (TextView) v.findViewById(R.id.remaining_tickets_tv);
    btn = (Button) v.findViewById(R.id.btn);
    btn_view_sol = (Button) v.findViewById(R.id.btn_view_sol);
    // Shows the current ticket count as soon as the view is built.
    refershNoOfTickets();
    // INVISIBLE hides the answer card but keeps its space in the layout, until the first
    // calculation finishes.
    lp_ans_main_ll_cv.setVisibility(View.INVISIBLE);
    btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The old answer is cleared before validation, so an invalid entry also removes the
        // previous steps.
        lp_ans_main_ll.removeAllViews();
        // setInputMatrix returning true means the entries were accepted, and the getters below
        // then read the parsed values.
        if(matrix_input.setInputMatrix()==true) {
          float[][] inputCostMatrix = matrix_input.getInputCostMatrix();
          float[] inputRowSumMatrix = matrix_input.getInputRowSumMatrix();
          float[] inputColSumMatrix = matrix_input.getInputColSumMatrix();
          int[] constrainTypeMatrix = matrix_input.getConstrainTypeMatrix();
          boolean isMaxType =matrix_input.isMaxType();
          lp_ans_main_ll.removeAllViews();
          LPSolutionBuilder solutionBuilder = new LPSolutionBuilder(getContext(), lp_ans_main_ll);
          solutionBuilder.setScreenWidth(screen_width);
          Calculation calculation = new Calculation();
          // Unlike LPAnswerFragment's task, this one takes no history flag, so every finished
          // calculation is saved.
          calculation.Calculation(isMaxType, inputCostMatrix, inputRowSumMatrix, inputColSumMatrix, constrainTypeMatrix, solutionBuilder);
          calculation.execute();
        }
        else{
          // The toast uses mainActivity as its context, so setMainActivity must have been called.
          Toast.makeText(mainActivity, "Please enter sufficient number of values in matrix", Toast.LENGTH_SHORT).show();
        }
      }
    });

    btn_view_sol.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Tickets are checked before the input, and a ticket is spent only once the input is
        // accepted.
        if(preferenceUtils.getTicketsNo()>0) {
          if (matrix_input.setInputMatrix() == true) {
            // The ticket is taken and the label refreshed before the note dialog or the fragment
            // switch.
            preferenceUtils.decrease1Tickets();
            refershNoOfTickets();
            // These values are final so the dialog's anonymous listener can capture them.
            final float[][] matrix = matrix_input.getInputCostMatrix();
            final float[] row_sum = matrix_input.getInputRowSumMatrix();
            final float[] col_sum = matrix_input.getInputColSumMatrix();
            final int[] constrain_type_matrix = matrix_input.getConstrainTypeMatrix();
            final boolean isMax = matrix_input.isMaxType();
            // The current layout is stored as the LP solution screen; LPHistoryFragment reads this
            // setting to decide whether to reopen history.
            preferenceUtils.setCurrentLayout(Constant.L_LP_SOLUTION);
            // The first-use flag is cleared only when OK is pressed, so the note shows on each
            // attempt until then.
            if (preferenceUtils.getIfFirstTimeSol() == true) {
              AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
              builder.setTitle("Note")
                  .setMessage("To view solution, tickets are required. Each solution view will require 1 ticket. First time you will get " + String.valueOf(5) + " free ticket. Later you can get more tickets by viewing ad videos.")
                  .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                      preferenceUtils.setIfFirstTimeSol(false);
                      LPAnswerFragment lpAnswerFragment = new LPAnswerFragment();
                      // Passing true makes the answer fragment save a "solution" record once it
                      // solves.
                      lpAnswerFragment.setAllParameters(isMax, matrix, row_sum, col_sum, constrain_type_matrix, true);
                      FragmentTransaction ft = getFragmentManager().beginTransaction();
                      // replace swaps the content_frame fragment without addToBackStack, so the
                      // input fragment is not kept on the back stack by this transaction.
                      ft.replace(R.id.content_frame, lpAnswerFragment);
                      ft.commit();
                    }
                  }).show();
            } else {
              LPAnswerFragment lpAnswerFragment = new LPAnswerFragment();
              lpAnswerFragment.setAllParameters(isMax, matrix, row_sum, col_sum, constrain_type_matrix, true);
              FragmentTransaction ft = getFragmentManager().beginTransaction();
              ft.replace(R.id.content_frame, lpAnswerFragment);
              ft.commit();
            }
          } else {
            Toast.makeText(mainActivity, "Please enter sufficient number of values in matrix", Toast.LENGTH_SHORT).show();
          }
        }
        else{
          AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
          builder.setTitle("Note").setMessage("To view solution, 1 ticket is required for 1 solution. You don't have any tickets now. You can get more tickets by viewing ad videos.").setPositiveButton("View Video", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              // Showing the video is handed to MainActivity; this fragment does not change the
              // ticket count here.
              mainActivity.showRewardedVideoAd();
            }
          }).setNegativeButton("No", null).show();
        }
      }
    });
    return v;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.menu_edit_options, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_history:
        mainActivity.goToLPHistory();
        return true;
      case R.id.action_clear_all:
        // Clears the entries and hides the answer card; no history records are touched.
        clearAll();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }


  /**
   * Matches LPAnswerFragment's task, except that it disables the calculate button while running,
   * reveals the answer card, and saves as "calculate" without a flag.
   */
  public class Calculation extends AsyncTask<String, Void, Boolean> {

    String ans="";
    float[][] matrix;
    float[] row_sum, col_sum;

    int[] constrain_type_matrix;

    boolean isMaxType=false;
    LPSolutionBuilder solutionBuilder;
    String cost_matrix_string, row_sum_matrix_string, col_sum_matrix_string, constrain_type_matrix_string;

    // Stores the inputs for this task; call before execute().
    public void Calculation(boolean isMaxType, float[][] matrix, float[] row_sum, float[] col_sum, int[] constrain_type_matrix, LPSolutionBuilder solutionBuilder) {
      this.matrix = matrix;
      this.row_sum = row_sum;
      this.col_sum = col_sum;
      this.constrain_type_matrix = constrain_type_matrix;
      this.isMaxType =isMaxType;
      this.solutionBuilder=solutionBuilder;
    }

    @Override
    protected void onPreExecute() {

      // The button stays disabled until onPostExecute, so a repeat tap cannot start a second task
      // over the same answer container.
      btn.setEnabled(false);
      ans = "";
      cost_matrix_string = MatrixUtil.getStringFromMatrix(matrix);
      row_sum_matrix_string = MatrixUtil.getStringFromMatrix(row_sum);
      col_sum_matrix_string = MatrixUtil.getStringFromMatrix(col_sum);

      constrain_type_matrix_string=MatrixUtil.getStringFromMatrix(constrain_type_matrix);
    }

    @Override
    protected Boolean doInBackground(String... query) {

      // The user may have left the screen before this runs; the fragment then has no

      // activity, and nothing is solved or saved.

      Activity activity = getActivity();

      if (activity == null) return false;

      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // The last argument is false here, where LPAnswerFragment passes true.
          LPMatrix lpMatrix = new LPMatrix(isMaxType, matrix, row_sum, col_sum, constrain_type_matrix,
                MatrixUtil.getAbsoluteMaxFrom1DMatrix(col_sum), solutionBuilder, false);
          ans = lpMatrix.solveLPMatrix();

        }
      });
      return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
      // The card is shown and the button re-enabled even when the result is false, so the screen
      // never stays locked.
      lp_ans_main_ll_cv.setVisibility(View.VISIBLE);
      btn.setEnabled(true);
      // isAdded guards getContext in addLPProblemCalType once the fragment has been detached.
      if (result && isAdded()) addLPProblemCalType(isMaxType, cost_matrix_string, row_sum_matrix_string, col_sum_matrix_string, constrain_type_matrix_string, ans);
    }

  }


  /**
   * Joins the strings with a newline after each one, including the last; for example ["a","b"]
   * becomes "a\nb\n", and an empty list gives "".
   */
  private String getAllSolution(List<String> allSolution) {
    String result="";
    for(String each: allSolution) {
      result+= each +'\n';
    }
    return result;
  }

  /**
   * The objective is "maximize" only for max problems, and the record is tagged "calculate" to set
   * it apart from the answer screen's "solution" records.
   */
  public void addLPProblemCalType(boolean isMaxType, String cost_matrix, String row_sum_matrix, String col_sum_matrix, String constrain_matrix, String answer) {
    String objective="minimize";
    if(isMaxType==true) objective="maximize";
    LPProblem record = new LPProblem(objective, cost_matrix, row_sum_matrix, col_sum_matrix, constrain_matrix, answer, "calculate");
    LPHistory db=new LPHistory(getContext());
    db.addOrUpdateRecord(record);
  }

  public void refershNoOfTickets() {
    // With 3 tickets stored, for example, the label reads "(3 tickets remaining.)".
    remaining_tickets_tv.setText("("+ preferenceUtils.getTicketsNo() +" tickets remaining.)");
  }

  public void clearAll() {
    matrix_input.clearAllInputEdittext();
    lp_ans_main_ll.removeAllViews();
    lp_ans_main_ll_cv.setVisibility(View.INVISIBLE);
  }

  public void setMainActivity(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }
}
