/*
 * Shows the worked solution of one game matrix and can save it to the history store. The matrix
 * arrives through setAllParameters before the fragment is shown, or from the saved state after the
 * system rebuilds it. onCreateView binds a GameSolutionBuilder to the answer layout with the
 * display width, and onViewCreated starts a Calculation task. That task solves the game on the UI
 * thread so the builder can fill the layout. It then stores the problem text and its answer unless
 * history saving was turned off.
 */
package com.pelravel.operationalresearch.gametheory.ui.fragment;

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
import com.pelravel.operationalresearch.gametheory.data.GameHistory;
import com.pelravel.operationalresearch.gametheory.model.GameMatrix;
import com.pelravel.operationalresearch.gametheory.model.GameProblem;
import com.pelravel.operationalresearch.gametheory.model.GameSolutionBuilder;
import com.pelravel.operationalresearch.util.MatrixUtil;

public class GameAnswerFragment extends Fragment {
    int method;
    Integer matrix[][];
    GameSolutionBuilder solutionBuilder;
    boolean isMaxType = false;
    boolean isToBeAddedInHistory = true;
    LinearLayout game_ans_main_ll;
    /**
     * Display width in pixels, read from the default display in onCreateView; 540 is the value
     * before that.
     */
    int screen_width = 540;
    /*Main parts*/
    private View rootView;

    public GameAnswerFragment() {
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
        // Integer[][] is serializable as an array of Integer objects, so the matrix can go into
        // the bundle directly.
        outState.putSerializable("matrix", matrix);
        outState.putBoolean("isToBeAddedInHistory", isToBeAddedInHistory);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_game_answer, container, false);
        game_ans_main_ll= (LinearLayout)rootView.findViewById(R.id.game_ans_main_ll);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screen_width = size.x;
        // The builder is created here, after inflation, because it needs the LinearLayout it
        // appends to; updateUi then hands this builder to the task.
        solutionBuilder=new GameSolutionBuilder(getContext(),game_ans_main_ll);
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
        if (rootView == null)
            return;

        Calculation calculation = new Calculation();
        // Calculation is an ordinary method named like the class, not a constructor. It must run
        // before execute, because onPreExecute reads the matrix it sets.
        calculation.Calculation(matrix, solutionBuilder ,isToBeAddedInHistory );
        calculation.execute();
    }

    public void setAllParameters(Integer [][]matrix, boolean isToBeAddedInHistory) {
        this.matrix = matrix;
        this.isToBeAddedInHistory=isToBeAddedInHistory;
    }

    public void addGameProblemViewSolType(String cost_matrix_string, String ans) {

        GameProblem p = new GameProblem(cost_matrix_string,ans,"solution");
        GameHistory db = new GameHistory(getContext());
        db.addOrUpdateRecord(p);


    }

    public class Calculation extends AsyncTask<String, Void, Boolean> {
        Integer matrix[][];
        GameSolutionBuilder solutionBuilder;
        String ans, cost_matrix_string;
        boolean isToBeAddedInHistory = true;

        public void Calculation(Integer matrix[][], GameSolutionBuilder solutionBuilder, boolean isToBeAddedInHistory ) {
            this.matrix = matrix;
            this.solutionBuilder = solutionBuilder;
            this.isToBeAddedInHistory = isToBeAddedInHistory;
        }

        @Override
        protected void onPreExecute() {
            ans = "";
            // Built on the UI thread before solving starts, so the saved text is the matrix
            // exactly as it was given to the task.
            cost_matrix_string = MatrixUtil.getStringFromMatrix(matrix);

        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Solving runs on the UI thread because GameMatrix is given the builder, which adds
            // views to the layout.
            // The user may have left the screen before this runs; the fragment then has no
            // activity, and nothing is solved or saved.
            Activity activity = getActivity();
            if (activity == null) return false;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GameMatrix gameMatrix = new GameMatrix(matrix, solutionBuilder,true );
                    // ans is written here on the UI thread, and onPostExecute later reads it for
                    // the history record.
                    ans = gameMatrix.solveGameMatrix();
                }
            });
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // isAdded is checked because addGameProblemViewSolType needs the fragment's context. A
            // task that finishes after the fragment is detached saves nothing.
            if (result && isAdded() && isToBeAddedInHistory)
                addGameProblemViewSolType(cost_matrix_string, ans );
        }
    }
}
