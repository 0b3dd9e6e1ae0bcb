/*
 * Collects an assignment matrix and its maximise or minimise choice from MatrixInputView and
 * offers two actions on it. The calculate button solves the problem in a background Calculation,
 * shows the answer text in a card and saves it to AssignmentHistory as a "calculate" record. The
 * view-solution button spends one ticket from PreferenceUtils and replaces the content frame with
 * an AssignmentAnswerFragment given the same matrix; with no tickets left, it offers the
 * activity's rewarded video instead. mainActivity must be supplied through setMainActivity before
 * the toasts, the menu navigation or the video prompt are used. The options menu also opens the
 * history, clears the inputs or deletes the saved records.
 */
package com.pelravel.operationalresearch.assignment.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.TextView;
import android.widget.Toast;

import com.pelravel.operationalresearch.R;
import com.pelravel.operationalresearch.assignment.data.AssignmentHistory;
import com.pelravel.operationalresearch.assignment.model.AssignmentMatrix;
import com.pelravel.operationalresearch.assignment.model.AssignmentProblem;
import com.pelravel.operationalresearch.assignment.ui.view.MatrixInputView;
import com.pelravel.operationalresearch.ui.activity.MainActivity;
import com.pelravel.operationalresearch.util.Constant;
import com.pelravel.operationalresearch.util.MatrixUtil;
import com.pelravel.operationalresearch.util.PreferenceUtils;

import java.util.List;

public class AssignmentInputFragment extends Fragment {
    /**
     * Calculate button; it is disabled from the start to the end of a Calculation, so it cannot be
     * pressed again while a solve runs.
     */
    Button btn;
    Button btn_view_sol;

    TextView op;
    /**
     * Card around the answer; it is hidden until a result arrives, and hidden again by each new
     * press and by clearAll.
     */
    CardView op_view;
    TextView remaining_tickets_tv;
    MatrixInputView matrix_input;

    /**
     * Supplied only by setMainActivity; unlike the history screen, this fragment has no fallback
     * to getActivity.
     */
    MainActivity mainActivity;

    PreferenceUtils preferenceUtils;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferenceUtils =PreferenceUtils.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_assignment_input, container,false);


        matrix_input=(MatrixInputView)rootView.findViewById(R.id.matrix_input);
        // The input view gets the display width in pixels before it sets up its edit texts.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();

        display.getSize(size);
        int width = size.x;
        matrix_input.setScreenWidth(width);

        matrix_input.setAllInputEdittext();

        op=(TextView)rootView.findViewById(R.id.output);
        op_view=(CardView)rootView.findViewById(R.id.output_cv);
        remaining_tickets_tv=(TextView)rootView.findViewById(R.id.remaining_tickets_tv);
        btn=(Button)rootView.findViewById(R.id.btn);
        btn_view_sol=(Button)rootView.findViewById(R.id.btn_view_sol);

        // INVISIBLE rather than GONE keeps the card's space reserved in the layout.
        op_view.setVisibility(View.INVISIBLE);

        Log.d("KKKKKK","cre");
        // The ticket label shows the current count as soon as the view exists.
        refershNoOfTickets();

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The previous answer is hidden and its text reset before the input is checked, so
                // a failed check leaves no stale answer on screen.
                op_view.setVisibility(View.INVISIBLE);
                op.setText("Answer:");

                // setInputMatrix reports whether enough values were entered; getInputMatrix and
                // isMaxType are read only after it returns true.
                if(matrix_input.setInputMatrix()){

                    Float[][] matrix=matrix_input.getInputMatrix();
                    boolean isMax=matrix_input.isMaxType();


                    Calculation calculation=new Calculation();
                    // Calculation is a plain method, so it must run before execute to pass the
                    // task its inputs.
                    calculation.Calculation(matrix,isMax);
                    calculation.execute();
                }else {
                    Toast.makeText(mainActivity,"Please enter sufficient number of values in matrix",Toast.LENGTH_SHORT).show();
                }


            }
        });

        btn_view_sol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A solution view needs at least one ticket; a count of zero or less leads to the
                // video prompt instead.
                if(preferenceUtils.getTicketsNo()>0){

                    if(matrix_input.setInputMatrix()){

                        // each solution view will require one ticket
                        preferenceUtils.decrease1Tickets();
                        // The label is refreshed right away so that it shows the reduced count.
                        refershNoOfTickets();


                        // Declared final so that the dialog's click listener can capture them.
                        final Float[][] matrix=matrix_input.getInputMatrix();
                        final boolean isMax=matrix_input.isMaxType();
                        // The history screens compare this stored layout value to decide whether
                        // to reload after a delete.
                        preferenceUtils.setCurrentLayout(Constant.L_ASSIGNMENT_SOLUTION);

                        // On the first solution view, the ticket is already spent and the answer
                        // fragment opens only after OK is pressed; that press also clears the
                        // flag, so later views go straight to the fragment.
                        if(preferenceUtils.getIfFirstTimeSol()){

                            new AlertDialog.Builder(getContext())
                                    .setTitle("Note")
                                    .setMessage("To view solution, tickets are required. Each solution view will require 1 ticket. First time you will get "+String.valueOf(5)+" free ticket. Later you can get more tickets by viewing ad videos.")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            preferenceUtils.setIfFirstTimeSol(false);

                                            AssignmentAnswerFragment assignmentAnswerFragment=new AssignmentAnswerFragment();
                                            // Passing true makes the answer fragment save the
                                            // solved problem to history.
                                            assignmentAnswerFragment.setAllParameters(matrix,isMax,true);

                                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                            // replace swaps out whatever fills content_frame;
                                            // there is no addToBackStack call, so this transaction
                                            // is not recorded on the back stack.
                                            transaction.replace(R.id.content_frame, assignmentAnswerFragment);
                                            transaction.commit();

                                        }
                                    })
                                    .show();


                        }else {

                            AssignmentAnswerFragment assignmentAnswerFragment=new AssignmentAnswerFragment();
                            assignmentAnswerFragment.setAllParameters(matrix,isMax,true);

                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            transaction.replace(R.id.content_frame, assignmentAnswerFragment);
                            transaction.commit();

                        }





                    }else {
                        Toast.makeText(mainActivity,"Please enter sufficient number of values in matrix",Toast.LENGTH_SHORT).show();
                    }

                }else{

                    // With no tickets left, nothing is spent and no fragment opens; the only way
                    // forward is the video option.
                    new AlertDialog.Builder(getContext())
                            .setTitle("Note")
                            .setMessage("To view solution, 1 ticket is required for 1 solution. You don't have any tickets now. You can get more tickets by viewing ad videos.")
                            .setPositiveButton("View Video", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    mainActivity.showRewardedVideoAd();
                                }
                            })
                            .setNegativeButton("No", null)
                            .show();

                }

            }
        });



        return rootView;
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call, onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_edit_options, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();

        if(id==R.id.action_history){
            mainActivity.goToAssignmentHistory();
            return true;
        }else if(id==R.id.action_clear_all){
            clearAll();
            return true;
        }else if(id==R.id.action_clear_history){
            // Declared final so that the dialog listener can use the same instance, and the count
            // shown in the dialog is the one taken here.
            final AssignmentHistory db=new AssignmentHistory(getContext());
            final int count=db.countRecords();

            new AlertDialog.Builder(getContext())
                    .setTitle("Alert")
                    .setMessage("There are "+String.valueOf(count)+" records saved. Are you sure to DELETE All RECORDS?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {

                            int deletedNo=db.deleteAllRecord();
                            // The toast reports the number of rows that deleteAllRecord returned.
                            Toast.makeText(getContext(),String.valueOf(deletedNo)+ " records deleted.",Toast.LENGTH_LONG).show();
                            // if refresh is to be done
                            if(preferenceUtils.getCurrentLayout()==Constant.L_TRANSPORTATION_HISTORY){
                                mainActivity.goToTransportationHistory();
                            }
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();

            return true;
        }


        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Appends a newline after each line, so ["a","b"] gives "a\nb\n" and an empty list gives "".
     */
    private String getAllSolution(List<String> list){
        String res="";
        for(String one:list){
            res+=one+"\n";
        }
        return res;
    }


    /**
     * Builds the same record as the answer screen's saver: the type is "maximize" or "minimize"
     * and the matrix is serialised by MatrixUtil. The record is tagged "calculate", so a saved
     * plain calculation can be told apart from a solution view.
     */
    public void addAssignmentProblemCalType(boolean isMax, Float[][] matrix, String solution){
        String typeOfProblem;
        if(isMax){
            typeOfProblem="maximize";
        }else {
            typeOfProblem = "minimize";
        }

        String matrixStr=MatrixUtil.getStringFromMatrix(matrix);
        AssignmentProblem assignmentProblem=new AssignmentProblem(typeOfProblem,matrixStr, solution,"calculate");
        AssignmentHistory db=new AssignmentHistory(getContext());
        db.addOrUpdateRecord(assignmentProblem);
    }



    /**
     * Background solve whose inputs are set by the Calculation method before execute is called.
     */
    public class Calculation extends AsyncTask<String, Void, Boolean> {

        String ans;
        Float[][] matrix;
        boolean isMaxType=false;


        public void Calculation(Float[][] matrix,boolean isMaxType) {
            this.matrix=matrix;
            this.isMaxType=isMaxType;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread inside execute, so the button is disabled before the solve
            // starts; onPostExecute enables it again.
            btn.setEnabled(false);
            ans="";
        }

        @Override
        protected Boolean doInBackground(String... params) {

            // Uses the two-argument AssignmentMatrix constructor with no view, so the solve runs
            // on the background thread and only its returned text is used.
            AssignmentMatrix assignmentMatrix=new AssignmentMatrix(matrix,isMaxType);
            ans=assignmentMatrix.solveAssignment();

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            // onPostExecute runs on the UI thread, so the card and the text can be updated here.
            op_view.setVisibility(View.VISIBLE);
            op.setText("Answer:\n"+ans);
            btn.setEnabled(true);


            // Each finished calculation is saved; there is no flag check like the one the answer
            // screen makes.
            addAssignmentProblemCalType((isMaxType),matrix,ans);

        }

    }




    public void refershNoOfTickets() {
        // Reads the count from preferences on each call, so a count of 3 shows "(3 tickets
        // remaining.)".
        remaining_tickets_tv.setText("("+preferenceUtils.getTicketsNo()+" tickets remaining.)");
    }
    /**
     * Empties the matrix fields and hides the answer card; the ticket count and the saved history
     * are left as they are.
     */
    public void clearAll(){
        matrix_input.clearAllInputEdittext();
        op_view.setVisibility(View.INVISIBLE);

    }

    /**
     * Must be called before the fragment's toasts, its menu navigation or its video prompt are
     * used.
     */
    public void setMainActivity(MainActivity mainActivity){
        this.mainActivity=mainActivity;
    }


}
