/*
 * Shows the full worked solution for one transportation problem on its own screen and, when asked,
 * saves it to history. The caller fills the problem through setAllParameters before the fragment
 * is attached, and onSaveInstanceState and onCreate carry the same fields across a rebuild.
 * onCreateView builds a TransportationSolutionBuilder over the answer layout. onViewCreated then
 * starts a Calculation that hands the builder, the matrices and the method to
 * TransportationMatrix. Once the solve has run, and if the flag allows it, onPostExecute stores
 * the input strings and the answer as a "solution" record.
 */
package com.pelravel.operationalresearch.transportation.ui.fragment;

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
import com.pelravel.operationalresearch.transportation.data.TransportationHistory;
import com.pelravel.operationalresearch.transportation.model.TransportationMatrix;
import com.pelravel.operationalresearch.transportation.model.TransportationProblem;
import com.pelravel.operationalresearch.transportation.model.TransportationSolutionBuilder;
import com.pelravel.operationalresearch.util.MatrixUtil;

public class TransportationAnswerFragment extends Fragment {
    /**
     * Set in onCreateView; updateUi does nothing while it is null, so no calculation starts before
     * the layout exists.
     */
    private View rootView;
    /**
     * Built anew in each onCreateView over transportation_ans_main_ll, so every view creation
     * draws the steps into the layout that was just inflated.
     */
    TransportationSolutionBuilder solutionBuilder;

    Float[][] matrix;
    Float[] row_sum, col_sum;
    int method;
    /**
     * Chooses maximize instead of minimize; stays false unless setAllParameters or the saved state
     * sets it.
     */
    boolean isMaxType = false;

    /**
     * When false, the solution is drawn but no history record is written.
     */
    boolean isToBeAddedInHistory = true;

    LinearLayout transportation_ans_main_ll;

    /**
     * Only a starting value; onCreateView replaces it with the display width in pixels before the
     * builder is given it.
     */
    int screen_width=540;

    public TransportationAnswerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment that the system rebuilds, on rotation for one, gets no setAllParameters
        // call, so the problem comes back from the saved state.
        if (savedInstanceState != null) {
            isMaxType = savedInstanceState.getBoolean("isMaxType");
            matrix = (Float[][]) savedInstanceState.getSerializable("matrix");
            row_sum = (Float[]) savedInstanceState.getSerializable("row_sum");
            col_sum = (Float[]) savedInstanceState.getSerializable("col_sum");
            method = savedInstanceState.getInt("method");
            isToBeAddedInHistory = savedInstanceState.getBoolean("isToBeAddedInHistory");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isMaxType", isMaxType);
        // Java arrays, Float[][] included, are Serializable, so they fit putSerializable; onCreate
        // casts them back to the same array types.
        outState.putSerializable("matrix", matrix);
        outState.putSerializable("row_sum", row_sum);
        outState.putSerializable("col_sum", col_sum);
        outState.putInt("method", method);
        outState.putBoolean("isToBeAddedInHistory", isToBeAddedInHistory);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView =inflater.inflate(R.layout.fragment_transportation_answer, container, false);
        transportation_ans_main_ll=(LinearLayout)rootView.findViewById(R.id.transportation_ans_main_ll);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screen_width = size.x;
        solutionBuilder=new TransportationSolutionBuilder(getContext(),transportation_ans_main_ll);
        solutionBuilder.setScreenWidth(screen_width);
    return rootView;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The drawn steps live only in views, so each new view, including one built after a
        // rotation, runs the whole calculation again.
        if(getView() != null){
            updateUi();
        }
    }
    private void updateUi() {
        if(rootView!=null) {
            TransportationAnswerFragment.Calculation calculation=new TransportationAnswerFragment.Calculation();
            // Calculation is a plain method, not a constructor; it must run before execute() or
            // the task works on null arrays and default flags.
            calculation.Calculation( isMaxType,matrix, row_sum,col_sum,  method, solutionBuilder, isToBeAddedInHistory);
            calculation.execute();

        }
    }
    /**
     * Keeps its own references to the inputs, copied when updateUi starts it, so a later
     * setAllParameters does not change a run already queued.
     */
    public class Calculation extends AsyncTask<String, Void, Boolean> {
        Float[][] matrix;
        Float[] row_sum, col_sum;
        int method;
        boolean isMaxType = false;
        TransportationSolutionBuilder solutionBuilder;
        boolean isToBeAddedInHistory = true;
        /**
         * Empty until the solver runnable fills it with the text returned by getSolution.
         */
        String ans;
        String cost_matrix_string,row_sum_matrix_string,col_sum_matrix_string;
        public void Calculation( boolean isMaxType,Float[][] matrix, Float[] row_sum, Float[] col_sum, int method, TransportationSolutionBuilder solutionBuilder, boolean isToBeAddedInHistory) {
            this.isMaxType = isMaxType;
            this.matrix = matrix;
            this.row_sum = row_sum;
            this.col_sum = col_sum;
            this.method = method;
            this.solutionBuilder = solutionBuilder;
            this.isToBeAddedInHistory=isToBeAddedInHistory;
        }
        @Override
        protected void onPreExecute() {
            ans = "";
            // The three strings are taken here on the main thread, before the solver is queued,
            // and go into the history record unchanged.
            cost_matrix_string= MatrixUtil.getStringFromMatrix(matrix);
            row_sum_matrix_string= MatrixUtil.getStringFromMatrix(row_sum);
            col_sum_matrix_string= MatrixUtil.getStringFromMatrix(col_sum);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // The solver runs on the main thread. This runnable is queued before onPostExecute, so
            // ans is set by the time onPostExecute reads it.
            // The user may have left the screen before this runs; the fragment then has no
            // activity, and nothing is solved or saved.
            Activity activity = getActivity();
            if (activity == null) return false;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TransportationMatrix transportationMatrix = new TransportationMatrix(isMaxType, matrix, row_sum, col_sum, solutionBuilder, true);
                    ans = transportationMatrix.getSolution(method);
                }
            });
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
          // Saves only when doInBackground found an activity, the fragment is still attached
          // (getContext feeds the database), and the caller asked for history.
          if(result && isAdded() && isToBeAddedInHistory)
              addTransportationProblemViewSolType(isMaxType, method, cost_matrix_string, row_sum_matrix_string,col_sum_matrix_string, ans);
        }
    }
    /**
     * Must be called before the fragment is shown; the input screen calls it right after
     * construction, before its replace transaction.
     */
    public void setAllParameters(boolean isMaxType, Float[][] matrix, Float[] row_sum, Float[] col_sum, int method, boolean isToBeAddedInHistory){
      this.isMaxType = isMaxType;
      this.matrix = matrix;
      this.row_sum = row_sum;
      this.col_sum = col_sum;
      this.method = method;
      this.isToBeAddedInHistory = isToBeAddedInHistory;
  }

  public void addTransportationProblemViewSolType(boolean isMaxType, int method, String cost_matrix_string, String row_sum_matrix_string, String col_sum_matrix_string,  String ans) {
      // isMaxType true gives "maximize", false gives "minimize". The record is tagged "solution",
      // where the input screen's inline runs use "calculate".
      String type = (isMaxType==true) ? "maximize" : "minimize";
      String transportationFullTypeProblem=MatrixUtil.getStringFromMatrix(matrix);
      TransportationProblem transportationProblem = new TransportationProblem(type, method, cost_matrix_string, row_sum_matrix_string, col_sum_matrix_string, ans,"solution");
      TransportationHistory transportationHistory = new TransportationHistory(getContext());
      transportationHistory.addOrUpdateRecord(transportationProblem);
  }
}
