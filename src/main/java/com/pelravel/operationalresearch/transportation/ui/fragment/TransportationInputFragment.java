/*
 * Takes a transportation cost matrix with its row and column totals and solves it in one of two
 * ways. The Calculate button solves on this screen, drawing the steps into an answer card and
 * saving a "calculate" record to history. The View Solution button spends one ticket from
 * PreferenceUtils, marks the solution layout as current, and replaces the content frame with a
 * TransportationAnswerFragment set up to save a "solution" record. Both paths read the matrices
 * from TransportationMatrixInputView only after its setInputMatrix returns true. Both need
 * setMainActivity to have been called for their toasts, menu actions and ad prompt.
 */
package com.pelravel.operationalresearch.transportation.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.util.Log;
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
import com.pelravel.operationalresearch.transportation.data.TransportationHistory;
import com.pelravel.operationalresearch.transportation.model.TransportationMatrix;
import com.pelravel.operationalresearch.transportation.model.TransportationProblem;
import com.pelravel.operationalresearch.transportation.model.TransportationSolutionBuilder;
import com.pelravel.operationalresearch.transportation.ui.view.TransportationMatrixInputView;
import com.pelravel.operationalresearch.ui.activity.MainActivity;
import com.pelravel.operationalresearch.util.Constant;
import com.pelravel.operationalresearch.util.MatrixUtil;
import com.pelravel.operationalresearch.util.PreferenceUtils;

import java.util.Iterator;
import java.util.List;

public class TransportationInputFragment extends Fragment {

    /**
     * Owns the input grid; setInputMatrix must succeed before its getters return the values to
     * solve.
     */
    TransportationMatrixInputView matrix_input;
    LinearLayout transportation_ans_main_ll;
    /**
     * Hidden until an inline run finishes, and hidden again by clearAll.
     */
    CardView transportation_ans_main_ll_cv;
    Button btn, btn_view_sol;

    /**
     * Default only; onCreateView sets the display width before the input view or any builder is
     * given it.
     */
    int screen_width=540;
    /**
     * Set only through setMainActivity; the toasts, the history menu item and the ad prompt all
     * use it.
     */
    MainActivity mainActivity;
    PreferenceUtils preferenceUtils;
    /**
     * Shows the ticket count that refershNoOfTickets reads from preferences.
     */
    TextView remaining_tickets_tv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceUtils = PreferenceUtils.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_transportation_input, container, false);


        matrix_input=(TransportationMatrixInputView)rootView.findViewById(R.id.matrix_input);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screen_width = size.x;
        matrix_input.setScreenWidth(screen_width);
        matrix_input.setAllInputEdittext();
        transportation_ans_main_ll=(LinearLayout)rootView.findViewById(R.id.transportation_ans_main_ll);
        transportation_ans_main_ll_cv=(CardView)rootView.findViewById(R.id.transportation_ans_main_ll_cv);
        remaining_tickets_tv=(TextView)rootView.findViewById(R.id.remaining_tickets_tv);

        btn=(Button)rootView.findViewById(R.id.btn);
        btn_view_sol=(Button)rootView.findViewById(R.id.btn_view_sol);
        // The ticket label is filled as soon as the view exists, and the answer card starts hidden
        // until a Calculate run completes.
        refershNoOfTickets();
        transportation_ans_main_ll_cv.setVisibility(View.INVISIBLE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing here first means an old answer disappears even when the new input is
                // rejected below.
                transportation_ans_main_ll.removeAllViews();
                // Reads the grid into the input view; false means too few values were entered, and
                // the getters are not used in that case.
                Boolean ifMatrixSet = matrix_input.setInputMatrix();

                if(ifMatrixSet) {
                    Float[][] matrix = matrix_input.getInputCostMatrix();
                    Float[] row_sum = matrix_input.getInputRowSumMatrix();
                    Float[] col_sum = matrix_input.getInputColSumMatrix();
                    boolean isMaxType = matrix_input.isMaxType();
                    int method = matrix_input.getCalculationMethod();

                    transportation_ans_main_ll.removeAllViews();
                    // A fresh builder over the cleared answer layout, so this run's steps are
                    // drawn on this screen instead of a new one.
                    TransportationSolutionBuilder solutionBuilder = new TransportationSolutionBuilder(getContext(), transportation_ans_main_ll);
                    solutionBuilder.setScreenWidth(screen_width);
                    Log.d("KKKK", "inside btn.setOnClickListener");
                    Log.d("KKKK", MatrixUtil.getStringFromMatrix(matrix));
                    Log.d("KKKK", MatrixUtil.getStringFromMatrix(row_sum));
                    Log.d("KKKK", MatrixUtil.getStringFromMatrix(col_sum));

                    Calculation calculation = new Calculation();
                    // Calculation is a plain method, so it has to be called before execute() to
                    // load the task's fields.
                    calculation.Calculation(isMaxType,  matrix, row_sum, col_sum, method, solutionBuilder);
                    calculation.execute();
                }else{
                    Toast.makeText(mainActivity,"Please enter sufficient number of values in matrix",Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn_view_sol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no ticket left, nothing is read or spent, and the dialog below offers a
                // rewarded video instead.
                if (preferenceUtils.getTicketsNo() > 0) {
                    Boolean ifMatrixSet = matrix_input.setInputMatrix();
                    if (ifMatrixSet) {
                        // The ticket is spent as soon as the input is valid, before any dialog or
                        // screen change, and the label is refreshed at once.
                        preferenceUtils.decrease1Tickets();
                        refershNoOfTickets();

                        // Declared final so the dialog listener below can read them.
                        final Float[][] matrix = matrix_input.getInputCostMatrix();
                        final Float[] row_sum = matrix_input.getInputRowSumMatrix();
                        final Float[] col_sum = matrix_input.getInputColSumMatrix();
                        final boolean isMaxType = matrix_input.isMaxType();
                        final int method = matrix_input.getCalculationMethod();
                        // 8 is the transportation answer layout
                        preferenceUtils.setCurrentLayout(Constant.L_TRANSPORTATION_SOLUTION);

                        // Only the first view shows this note; the answer screen opens when OK is
                        // tapped, which also clears the first-time flag so later views take the
                        // else branch.
                        if(preferenceUtils.getIfFirstTimeSol()){
                            new AlertDialog.Builder(getContext())
                                    .setTitle("Note")
                                    .setMessage("To view solution, tickets are required. Each solution view will require 1 ticket. First time you will get " + String.valueOf(5) + " free ticket. Later you can get more tickets by viewing ad videos.")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            preferenceUtils.setIfFirstTimeSol(false);
                                            TransportationAnswerFragment transportationAnswerFragment = new TransportationAnswerFragment();
                                            // Passing true makes the answer fragment save its run
                                            // to history.
                                            transportationAnswerFragment.setAllParameters(isMaxType, matrix, row_sum, col_sum, method, true);
                                            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                                            fragmentTransaction.replace(R.id.content_frame, transportationAnswerFragment);
                                            fragmentTransaction.commit();
                                        }
                                    }).show();
                        }else{
                            TransportationAnswerFragment transportationAnswerFragment = new TransportationAnswerFragment();
                            transportationAnswerFragment.setAllParameters(isMaxType, matrix, row_sum, col_sum, method, true);
                            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.content_frame, transportationAnswerFragment);
                            fragmentTransaction.commit();
                        }
                    } else {
                        Toast.makeText(mainActivity, "Please enter sufficient number of values in matrix", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    new AlertDialog.Builder(getContext())
                            .setTitle("Note")
                            .setMessage("To view solution, 1 ticket is required for 1 solution. You don't have any tickets now. You can get more tickets by viewing ad videos.")
                            .setPositiveButton("View Video", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Playing the video and granting tickets are left to
                                    // MainActivity.
                                    mainActivity.showRewardedVideoAd();
                                }
                            })
                            .setNegativeButton("No", null).show();

                }
            }
        });

        return rootView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call the menu callbacks below are never called.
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


        // action_history opens the history screen through MainActivity; action_clear_all empties
        // the grid and the answer card.
        if (id == R.id.action_history) {
            mainActivity.goToTransportationHistory();
            return true;
        }else if (id == R.id.action_clear_all) {
            clearAll();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private String getAllSolution(List<String> solutions) {
        String allsol="";
        Iterator<String> iterator = solutions.iterator();
        while (iterator.hasNext()) {
            allsol+=iterator.next()+"\n";
        }
        return allsol;
    }

    /**
     * Holds references to the inputs taken in the click handler. One task runs per click, and
     * onPreExecute disables the button so a second click cannot start another while one runs.
     */
    public class Calculation extends AsyncTask<String, Void, Boolean> {

        Float[][] matrix;
        Float[] row_sum,col_sum;
        int method;
        boolean isMaxType = false;
        TransportationSolutionBuilder solutionBuilder;
        String ans;
        String cost_matrix_string,row_sum_matrix_string,col_sum_matrix_string;
        public void Calculation(boolean isMaxType, Float[][] matrix, Float[] row_sum, Float[] col_sum, int method, TransportationSolutionBuilder solutionBuilder) {
            this.matrix = matrix;
            this.row_sum = row_sum;
            this.col_sum = col_sum;
            this.method = method;
            this.isMaxType = isMaxType;
            this.solutionBuilder = solutionBuilder;
        }

        @Override
        protected void onPreExecute() {
            // Disabled until onPostExecute, so two runs never draw into the same answer layout at
            // once.
            btn.setEnabled(false);
            ans="";
            // The input strings are taken before the solver runnable is queued and go into the
            // record as they are.
            cost_matrix_string= MatrixUtil.getStringFromMatrix(matrix);
            row_sum_matrix_string= MatrixUtil.getStringFromMatrix(row_sum);
            col_sum_matrix_string= MatrixUtil.getStringFromMatrix(col_sum);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // The solver runs on the main thread. This runnable is queued before onPostExecute, so
            // ans is ready when the record is saved.
            // The user may have left the screen before this runs; the fragment then has no
            // activity, and nothing is solved or saved.
            Activity activity = getActivity();
            if (activity == null) return false;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("KKKK", "inside run");
                    Log.d("KKKK", MatrixUtil.getStringFromMatrix(matrix));
                    Log.d("KKKK", MatrixUtil.getStringFromMatrix(row_sum));
                    Log.d("KKKK", MatrixUtil.getStringFromMatrix(col_sum));

                    // Passes false here, where the answer screen passes true.
                    TransportationMatrix transportationMatrix = new TransportationMatrix(isMaxType, matrix, row_sum, col_sum, solutionBuilder, false);

                    ans = transportationMatrix.getSolution(method);
                }
            });
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The card is shown and the button re-enabled even when doInBackground returned false.
            transportation_ans_main_ll_cv.setVisibility(View.VISIBLE);
            btn.setEnabled(true);
            // Every inline calculation that ran is saved. This path has no flag to skip it.
            if (result && isAdded())
                addTransportationProblemCalType(isMaxType, method, cost_matrix_string, row_sum_matrix_string,col_sum_matrix_string, ans);
        }
    }

    public void addTransportationProblemCalType(boolean isMaxType, int method, String cost_matrix_string, String row_sum_matrix_string, String col_sum_matrix_string, String ans){
        // isMaxType true becomes "maximize"; the record is tagged "calculate", while records from
        // the answer screen carry "solution".
        String type = (isMaxType == true) ? "maximize" : "minimize";
        TransportationProblem transportationProblem = new TransportationProblem(type, method, cost_matrix_string, row_sum_matrix_string, col_sum_matrix_string, ans,"calculate");
        TransportationHistory transportationHistory = new TransportationHistory(getContext());
        transportationHistory.addOrUpdateRecord(transportationProblem);
    }


    public void refershNoOfTickets(){
        // With 3 tickets the label reads "(3 tickets remaining.)".
        remaining_tickets_tv.setText("("+preferenceUtils.getTicketsNo()+" tickets remaining.)");
    }


    public void clearAll() {
        // Clears only the input fields and the drawn answer; tickets and saved history stay as
        // they are.
        matrix_input.clearAllInputEdittext();
        transportation_ans_main_ll.removeAllViews();
        transportation_ans_main_ll_cv.setVisibility(View.INVISIBLE);
    }

    /**
     * Must be called before the fragment is used, since nothing in this class fills this field
     * from getActivity.
     */
    public void setMainActivity(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }
}
