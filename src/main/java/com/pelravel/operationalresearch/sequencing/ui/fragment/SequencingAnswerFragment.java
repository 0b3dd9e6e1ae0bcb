/*
 * Shows the step-by-step solution of a sequencing problem and can record it in history. The caller
 * sets the matrix and the history flag through setAllParameters before the fragment is attached,
 * and onCreate restores both from saved state after a rebuild. onCreateView builds a
 * SequencingSolutionBuilder around the answer layout and the screen width. onViewCreated then
 * starts Calculation, which gives the matrix and builder to SequencingMatrix.solveSequencing. If
 * the task ends while the fragment is still added and the flag is set, the matrix string and the
 * answer go to SequencingHistory as a "solution" record.
 */
package com.pelravel.operationalresearch.sequencing.ui.fragment;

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
import android.widget.ScrollView;

import com.pelravel.operationalresearch.R;
import com.pelravel.operationalresearch.sequencing.data.SequencingHistory;
import com.pelravel.operationalresearch.sequencing.model.SequencingMatrix;
import com.pelravel.operationalresearch.sequencing.model.SequencingProblem;
import com.pelravel.operationalresearch.sequencing.model.SequencingSolutionBuilder;
import com.pelravel.operationalresearch.util.MatrixUtil;

public class SequencingAnswerFragment extends Fragment {

    int method;
    boolean isMaxType = false;
    /**
     * Default width only; onCreateView replaces it with the display width in pixels before the
     * builder receives it.
     */
    int screen_width = 540;
    private View rootView;
    // Widgets
    LinearLayout ans_main_ll;
    /**
     * Created in onCreateView, so it exists only once a view does; Calculation keeps this
     * reference and the solve writes into ans_main_ll through it.
     */
    SequencingSolutionBuilder solutionBuilder;
    /**
     * Stays true unless setAllParameters or restored state sets it otherwise; onPostExecute reads
     * the task's copy to decide whether a history record is written.
     */
    boolean isToBeAddedInHistory = true;
    ScrollView main_ll_container_scrollview;

    /**
     * Set by setAllParameters or restored in onCreate; updateUi passes it to the task as soon as
     * the view exists.
     */
    Integer[][] matrix;
    Integer[] row_sum;
    Integer[] col_sum;

    public SequencingAnswerFragment() {
// Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment that the system rebuilds, on rotation for one, gets no setAllParameters
        // call, so the problem comes back from the saved state.
        if (savedInstanceState != null) {
            matrix = (Integer[][]) savedInstanceState.getSerializable("matrix");
            isToBeAddedInHistory = savedInstanceState.getBoolean("isToBeAddedInHistory");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An Integer[][] is Serializable, so the whole matrix goes into the bundle as one value
        // and comes back through getSerializable in onCreate.
        outState.putSerializable("matrix", matrix);
        outState.putBoolean("isToBeAddedInHistory", isToBeAddedInHistory);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
// Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_transportation_answer, container, false);

        ans_main_ll = rootView.findViewById(R.id.transportation_ans_main_ll);
        main_ll_container_scrollview = rootView.findViewById(R.id.main_ll_container_scrollview);
        // The width in pixels is read here so the builder can lay out the solution for this
        // screen.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screen_width = size.x;
        solutionBuilder = new SequencingSolutionBuilder(getContext(), ans_main_ll);
        solutionBuilder.setScreenWidth(screen_width);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView returns the view that onCreateView returned, so this only skips the solve when
        // no view was made.
        if (getView() != null) {
            updateUi();
        }
    }

    private void updateUi() {
        if (rootView != null) {
            Calculation calculation = new Calculation();
            // This call is an ordinary method that shares the class name, not a constructor; it
            // must run before execute so the task has the matrix, builder and flag.
            calculation.Calculation(matrix, solutionBuilder, isToBeAddedInHistory);
            calculation.execute();
        }
    }

    //RUN async task to solve and display solution
    public class Calculation extends AsyncTask<String, Void, Boolean> {
        /**
         * Copies taken when the task is set up, so a later setAllParameters call does not change a
         * run already started.
         */
        Integer[][] matrix;
        SequencingSolutionBuilder solutionBuilder;
        boolean isToBeAddedInHistory = true;
        String ans;
        String matrix_string;

        public Calculation() {
        }

        public void Calculation(Integer[][] matrix, SequencingSolutionBuilder solutionBuilder, boolean isToBeAddedInHistory) {
            this.matrix = matrix;
            this.solutionBuilder = solutionBuilder;
            this.isToBeAddedInHistory = isToBeAddedInHistory;
        }

        @Override
        protected void onPreExecute() {
            ans = "";
            // Serialized on the main thread before the background step; this is the string the
            // history record stores.
            matrix_string = MatrixUtil.getStringFromMatrix(matrix);
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // The user may have left the screen before this runs; the fragment then has no
            // activity, and nothing is solved or saved.
            Activity activity = getActivity();
            if (activity == null) return false;
            // The solve is posted to the main thread, where the builder holding ans_main_ll fills
            // in the solution views.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SequencingMatrix sequencingMatrix = new SequencingMatrix(matrix, solutionBuilder);
                    ans = sequencingMatrix.solveSequencing();
                }
            });
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // isAdded must hold before saving, because the save uses getContext; the record is
            // also skipped when the flag is false.
            if (aBoolean && isAdded() && isToBeAddedInHistory) {
                addSequencingProblemViewSolType(matrix_string, ans);
            }
        }
    }

    private void save() {

    }

    //set matrix and whether the solution is saved in history
    public void setAllParameters(Integer[][] matrix, boolean isToBeAddedInHistory) {
        this.matrix = matrix;
        this.isToBeAddedInHistory = isToBeAddedInHistory;
    }

    //save record in database
    public void addSequencingProblemViewSolType(String matrix_string, String ans) {
        // The third value tags the record type; the input screen stores the same kind of record
        // tagged "calculate".
        SequencingProblem sequencingProblem = new SequencingProblem(matrix_string, ans, "solution");
        SequencingHistory db = new SequencingHistory(getContext());
        db.addOrUpdateRecord(sequencingProblem);
    }
}
