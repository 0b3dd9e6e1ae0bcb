/*
 * Shows the worked solution of one LP problem and can save it to history. The problem arrays
 * arrive through setAllParameters before the fragment is attached, or come back from the saved
 * state after a rebuild. onCreateView creates the LPSolutionBuilder over the answer layout, and
 * onViewCreated then starts a Calculation task that solves an LPMatrix into that layout. When the
 * solve was posted and the flag is set, the inputs and answer are stored in LPHistory as a
 * "solution" record.
 */
package com.pelravel.operationalresearch.lp.ui.fragment;

import android.app.Activity;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelravel.operationalresearch.R;
import com.pelravel.operationalresearch.lp.data.LPHistory;
import com.pelravel.operationalresearch.lp.model.LPMatrix;
import com.pelravel.operationalresearch.lp.model.LPProblem;
import com.pelravel.operationalresearch.lp.model.LPSolutionBuilder;
import com.pelravel.operationalresearch.util.MatrixUtil;

public class LPAnswerFragment extends Fragment {

  LinearLayout transportation_ans_main_ll;
  private View rootView;

  boolean isMaxType=false;
  float[][] matrix;
  float[] row_sum, col_sum;
  int[] constrain_type_matrix;
  boolean  isToBeAddedInHistory=true;

  /**
   * Fallback width in pixels. onCreateView replaces it with the real display width before
   * solutionBuilder is given a width.
   */
  int screen_width=540;
  LPSolutionBuilder solutionBuilder;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A fragment that the system rebuilds, on rotation for one, gets no setAllParameters call,
    // so the problem comes back from the saved state.
    if (savedInstanceState != null) {
      isMaxType = savedInstanceState.getBoolean("isMaxType");
      matrix = (float[][]) savedInstanceState.getSerializable("matrix");
      row_sum = savedInstanceState.getFloatArray("row_sum");
      col_sum = savedInstanceState.getFloatArray("col_sum");
      constrain_type_matrix = savedInstanceState.getIntArray("constrain_type_matrix");
      isToBeAddedInHistory = savedInstanceState.getBoolean("isToBeAddedInHistory");
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("isMaxType", isMaxType);
    // Bundle has no putter for float[][], so the 2D array is stored as a Serializable and cast
    // back in onCreate.
    outState.putSerializable("matrix", matrix);
    outState.putFloatArray("row_sum", row_sum);
    outState.putFloatArray("col_sum", col_sum);
    outState.putIntArray("constrain_type_matrix", constrain_type_matrix);
    outState.putBoolean("isToBeAddedInHistory", isToBeAddedInHistory);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The LinearLayout found below is the container that LPSolutionBuilder writes the solution
    // steps into.
    rootView = inflater.inflate(R.layout.fragment_transportation_answer, container, false);

    transportation_ans_main_ll = (LinearLayout) rootView.findViewById(R.id.transportation_ans_main_ll);

    // getSize fills the width in pixels of the default display, for example 1080 on a 1080x1920
    // portrait screen.
    Display display = getActivity().getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    screen_width = size.x;

    // The builder has to exist here, because onViewCreated runs after onCreateView and passes it
    // straight to the Calculation task.
    solutionBuilder = new LPSolutionBuilder(getContext(), transportation_ans_main_ll);
    solutionBuilder.setScreenWidth(screen_width);

    return rootView;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (getView() != null) {
      updateUi();
    }
  }

  private void updateUi() {
    // rootView is set only in onCreateView, so the task runs only once a view with the answer
    // container exists.
    if (rootView != null) {
      Calculation calculation = new Calculation();
      // This is a plain void method that shares the class name, not a constructor; the task's
      // default constructor has already run, and the inputs must be set here before execute.
      calculation.Calculation(isMaxType, matrix, row_sum, col_sum, constrain_type_matrix, solutionBuilder, isToBeAddedInHistory);
      calculation.execute();
    }
  }

  /**
   * Only references are stored, so any later change to the caller's arrays shows here too. This
   * must run before the fragment is added, because onViewCreated reads these fields at once.
   */
  public void setAllParameters(boolean isMaxType, float[][] matrix, float[] row_sum, float[] col_sum, int[] constrain_type_matrix, boolean isToBeAddedInHistory) {
    this.isMaxType =isMaxType;
    this.matrix = matrix;
    this.row_sum = row_sum;
    this.col_sum = col_sum;

    this.constrain_type_matrix = constrain_type_matrix;
    this.isToBeAddedInHistory=isToBeAddedInHistory;
  }
  /**
   * An inner, non-static task, so it can call the fragment's getActivity and isAdded. Its fields
   * hold their own references, which shadow the fragment's fields of the same names.
   */
  public class Calculation extends AsyncTask<String, Void, Boolean> {

    String ans="";
    float[][] matrix;
    float[] row_sum, col_sum;

    int[] constrain_type_matrix;

    boolean isMaxType=false;
    LPSolutionBuilder solutionBuilder;
    String cost_matrix_string, row_sum_matrix_string, col_sum_matrix_string, constrain_type_matrix_string;
    boolean  isToBeAddedInHistory=true;

    // Stores the inputs for this task; call before execute().
    public void Calculation(boolean isMaxType, float[][] matrix, float[] row_sum, float[] col_sum, int[] constrain_type_matrix, LPSolutionBuilder solutionBuilder, boolean isToBeAddedInHistory) {
      this.isMaxType =isMaxType;
      this.matrix = matrix;
      this.row_sum = row_sum;
      this.col_sum = col_sum;
      this.constrain_type_matrix = constrain_type_matrix;
      this.solutionBuilder=solutionBuilder;
      this.isToBeAddedInHistory=isToBeAddedInHistory;
    }
    @Override
    protected void onPreExecute() {
      ans = "";
      // The inputs are turned into strings on the UI thread before the solve is posted, so the
      // history record stores them in the form they had when the task started.
      cost_matrix_string = MatrixUtil.getStringFromMatrix(matrix);
      row_sum_matrix_string = MatrixUtil.getStringFromMatrix(row_sum);
      col_sum_matrix_string = MatrixUtil.getStringFromMatrix(col_sum);

      constrain_type_matrix_string=MatrixUtil.getStringFromMatrix(constrain_type_matrix);
    }
    @Override
    protected Boolean doInBackground(String... query) {

      // This runnable is posted to the main looper before the task's result, so it runs before
      // onPostExecute and fills ans first.
      // The user may have left the screen before this runs; the fragment then has no
      // activity, and nothing is solved or saved.
      Activity activity = getActivity();
      if (activity == null) return false;
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // The absolute maximum of col_sum is passed as an extra argument, and the last argument
          // is true, where LPInputFragment passes false.
          LPMatrix lpMatrix = new LPMatrix(isMaxType, matrix, row_sum, col_sum, constrain_type_matrix,
                  MatrixUtil.getAbsoluteMaxFrom1DMatrix(col_sum), solutionBuilder, true);
          ans = lpMatrix.solveLPMatrix();
        }
      });
      // True only means the activity existed and the solve was posted; the solve itself runs on
      // the UI thread, not on this worker thread.
      return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
      // Saving needs all three conditions: the solve was posted, the fragment is still attached,
      // so getContext is usable, and the caller asked for a history entry.
      if(result && isAdded() && isToBeAddedInHistory) addLPProblemViewSolType(isMaxType, cost_matrix_string, row_sum_matrix_string, col_sum_matrix_string, constrain_type_matrix_string, ans);
    }

  }


  /**
   * The objective is "minimize" unless isMaxType is set. The record is tagged "solution", which
   * sets it apart from the "calculate" records saved by LPInputFragment.
   */
  public void addLPProblemViewSolType(boolean isMaxType, String cost_matrix, String row_sum_matrix, String col_sum_matrix, String constrain_matrix, String answer) {
    String objective="minimize";
    if(isMaxType==true) objective="maximize";
    LPProblem record = new LPProblem(objective, cost_matrix, row_sum_matrix, col_sum_matrix, constrain_matrix, answer, "solution");
    LPHistory db=new LPHistory(getContext());
    db.addOrUpdateRecord(record);
  }



}
