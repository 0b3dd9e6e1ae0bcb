/*
 * Builds the game-matrix entry screen: a GameMatrixInputView for the payoffs, a Calculate button
 * that solves the game in place, and a solution button that opens GameAnswerFragment after
 * spending one ticket from the count in PreferenceUtils. A click first asks the input view to read
 * its cells with setInputMatrix, then takes the array from getInputMatrix. A calculation renders
 * its steps through GameSolutionBuilder into game_ans_main_ll, shows the answer card, and saves
 * the input and answer through GameHistory. setMainActivity must be called before use, since
 * toasts, the history menu item and the rewarded video offer go through mainActivity.
 */
package com.pelravel.operationalresearch.gametheory.ui.fragment;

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
import com.pelravel.operationalresearch.gametheory.data.GameHistory;
import com.pelravel.operationalresearch.gametheory.model.GameMatrix;
import com.pelravel.operationalresearch.gametheory.model.GameProblem;
import com.pelravel.operationalresearch.gametheory.model.GameSolutionBuilder;
import com.pelravel.operationalresearch.gametheory.ui.view.GameMatrixInputView;
import com.pelravel.operationalresearch.ui.activity.MainActivity;
import com.pelravel.operationalresearch.util.Constant;
import com.pelravel.operationalresearch.util.MatrixUtil;
import com.pelravel.operationalresearch.util.PreferenceUtils;

import java.util.List;

public class GameInputFragment extends Fragment {

    GameMatrixInputView matrix_input;
    LinearLayout game_ans_main_ll;
    CardView game_ans_main_ll_cv;
    Button btn, btn_view_sol;
    PreferenceUtils preferenceUtils;
    TextView remaining_tickets_tv;
    MainActivity mainActivity;
    /**
     * Default grid width in pixels, replaced by the real display width in onCreateView before the
     * grid is rebuilt.
     */
    int screen_width = 540;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here because onCreateView reads the ticket count through it when it sets the
        // label.
        preferenceUtils = PreferenceUtils.getInstance(getContext());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_game_input, container, false);
        matrix_input = (GameMatrixInputView) rootview.findViewById(R.id.matrix_input);

        // The input view built its grid during inflation using its own 540 default. Passing the
        // measured width and calling setAllInputEdittext rebuilds the cells to fit this screen.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screen_width = size.x;
        matrix_input.setScreenWidth(screen_width);

        matrix_input.setAllInputEdittext();

        game_ans_main_ll = (LinearLayout) rootview.findViewById(R.id.game_ans_main_ll);
        game_ans_main_ll_cv = (CardView) rootview.findViewById(R.id.game_ans_main_ll_cv);
        remaining_tickets_tv = (TextView) rootview.findViewById(R.id.remaining_tickets_tv);
        btn = (Button) rootview.findViewById(R.id.btn);
        btn_view_sol = (Button) rootview.findViewById(R.id.btn_view_sol);
        refershNoOfTickets();

        // INVISIBLE rather than GONE, so the card keeps its space in the layout until a result is
        // shown.
        game_ans_main_ll_cv.setVisibility(View.INVISIBLE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                game_ans_main_ll.removeAllViews();

                // setInputMatrix returns false on an empty grid, an empty cell, or text that is
                // not an int. Only a full read leaves a complete array for getInputMatrix.
                if(matrix_input.setInputMatrix()) {
                    Integer matrix[][] = matrix_input.getInputMatrix();

                    game_ans_main_ll.removeAllViews();
                    GameSolutionBuilder solutionBuilder = new GameSolutionBuilder(getContext(), game_ans_main_ll);
                    solutionBuilder.setScreenWidth(screen_width);

                    Calculation calculation = new Calculation();
                    // Despite its name this is a plain method, not a constructor. It must run
                    // before execute because onPreExecute already reads matrix.
                    calculation.Calculation(matrix, solutionBuilder);
                    calculation.execute();
                }
                else{
                    Toast.makeText(mainActivity, "Please enter all values in matrix", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn_view_sol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is checked before the input, so with zero tickets the video offer
                // appears even when the grid is incomplete.
                if(preferenceUtils.getTicketsNo() > 0) {
                    if (matrix_input.setInputMatrix()) {
                        // The ticket is spent as soon as the input is valid, before any
                        // navigation. On a first view the ticket is already gone before the user
                        // presses OK.
                        preferenceUtils.decrease1Tickets();
                        refershNoOfTickets();
                        final Integer matrix[][] = matrix_input.getInputMatrix();
                        preferenceUtils.setCurrentLayout(Constant.L_GAME_SOLUTION);
                        // On a first view, navigation waits for the dialog's OK. Only that button
                        // clears the first-time flag, so the note returns next time if the dialog
                        // is dismissed another way.
                        if (preferenceUtils.getIfFirstTimeSol()) {
                            new AlertDialog.Builder(getContext())
                                    .setTitle("Note")
                                    .setMessage("To view solution, tickets are required. Each solution view will require 1 ticket. First time you will get " + String.valueOf(5) + " free ticket. Later you can get more tickets by viewing ad videos.")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                        // Same replace as the non-first-time branch below. It runs
                                        // only after the flag is cleared, so the note is shown
                                        // once.
                                        public void onClick(DialogInterface dialog, int which) {
                                            preferenceUtils.setIfFirstTimeSol(false);
                                            GameAnswerFragment solutionFragment = new GameAnswerFragment();
                                            solutionFragment.setAllParameters(matrix, true);
                                            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                                            fragmentTransaction.replace(R.id.content_frame, solutionFragment);
                                            fragmentTransaction.commit();
                                        }
                                    })
                                    .show();
                        } else {
                            GameAnswerFragment solutionFragment = new GameAnswerFragment();
                            solutionFragment.setAllParameters(matrix, true);
                            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.content_frame, solutionFragment);
                            fragmentTransaction.commit();
                        }
                    } else {
                        Toast.makeText(mainActivity, "Please enter all values in matrix", Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    // Reached only when the stored count is zero or less. Choosing View Video
                    // hands off to the activity's rewarded video ad.
                    new AlertDialog.Builder(getContext())
                            .setTitle("Note")
                            .setMessage("To view solution, 1 ticket is required for 1 solution. You don't have any tickets now. You can get more tickets by viewing ad videos.")
                            .setPositiveButton("View Video", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    mainActivity.showRewardedVideoAd();
                                }
                            })
                            .setNegativeButton("No", null)
                            .show();
                }
            }
        });

        return rootview;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call the fragment's options menu, and so onCreateOptionsMenu and
        // onOptionsItemSelected, would never be used.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_edit_options, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Both handled items return true so the click is consumed. Other ids go to the superclass.
        switch(id){
            case R.id.action_clear_all:
                clearAll();
                return true;

            case R.id.action_history:
                mainActivity.goToGameHistory();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Solves one matrix and saves it to history. The Calculate button is disabled from
     * onPreExecute until onPostExecute, so a second click cannot start a run while one is active.
     */
    public class Calculation extends AsyncTask<String, Void, Boolean> {

        Integer matrix[][];
        String ans;
        String cost_matrix_string, row_sum_matrix_string, col_sum_matrix_string;
        GameSolutionBuilder solutionBuilder;

        /**
         * Stores the matrix and the builder that receives the rendered steps. The same builder is
         * handed to GameMatrix on the UI thread.
         */
        public void Calculation(Integer matrix[][], GameSolutionBuilder solutionBuilder) {
            this.matrix = matrix;
            this.solutionBuilder = solutionBuilder;
        }

        @Override
        protected void onPreExecute() {
            // Re-enabled in onPostExecute, whatever the result.
            btn.setEnabled(false);
            ans = "";
            // The input text is captured on the UI thread before the solve. It becomes the input
            // text of the saved history record.
            cost_matrix_string = MatrixUtil.getStringFromMatrix(matrix);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // The solve is posted to the UI thread because solutionBuilder writes into
            // game_ans_main_ll, a view.
            // The user may have left the screen before this runs; the fragment then has no
            // activity, and nothing is solved or saved.
            Activity activity = getActivity();
            if (activity == null) return false;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GameMatrix gameMatrix = new GameMatrix(matrix, solutionBuilder, false);
                    ans = gameMatrix.solveGameMatrix();
                }
            });
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The card is shown even when doInBackground returned false.
            game_ans_main_ll_cv.setVisibility(View.VISIBLE);
            btn.setEnabled(true);
            // isAdded guards getContext inside addGameProblemCalType. A run that ends after the
            // fragment is detached, or that found no activity, saves nothing.
            if (result && isAdded())
                addGameProblemCalType(cost_matrix_string, ans);
        }
    }

    /**
     * Appends a newline after every step, including the last. For example ["a","b"] gives
     * "a\nb\n", and an empty list gives "".
     */
    private String getAllSolution(List<String> stepsDisplay) {
        String finalSolutionStr = "";
        for (String step: stepsDisplay){
            step = step + "\n";
            finalSolutionStr = finalSolutionStr + step;
        }
        return finalSolutionStr;
    }

    public void addGameProblemCalType(String inputProblem, String outputSolution){
        // The record is tagged "calculate" to mark a result from the in-place Calculate path.
        GameProblem problemNew = new GameProblem(inputProblem, outputSolution, "calculate");
        new GameHistory(getContext()).addOrUpdateRecord(problemNew);
    }

    public void refershNoOfTickets(){
        // Reads the stored count on each call. A count of 3 shows "(3 tickets remaining.)".
        remaining_tickets_tv.setText("(" + String.valueOf(preferenceUtils.getTicketsNo()) + " tickets remaining.)");
    }

    public void clearAll(){
        matrix_input.clearAllInputEdittext();
        // Removes the rendered steps and hides the card. The input view's cached array is left as
        // it was.
        game_ans_main_ll.removeAllViews();
        game_ans_main_ll_cv.setVisibility(View.INVISIBLE);
    }

    /**
     * Must be set before any toast, the history menu item or the rewarded video offer runs, since
     * they all use this reference.
     */
    public void setMainActivity(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }
}
