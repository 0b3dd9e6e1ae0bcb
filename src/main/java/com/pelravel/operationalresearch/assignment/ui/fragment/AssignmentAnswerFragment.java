/*
 * Shows the step-by-step solution of an assignment problem. The input screen hands over the matrix
 * and the objective through setAllParameters. onViewCreated then starts a Calculation task, which
 * builds an AssignmentMatrix wired to an AssignmentSolutionBuilder over the
 * AssignmentSolutionView, so the solving steps are drawn into that view. The matrix and both flags
 * go into the instance state and come back from it, so a rebuilt fragment can solve again. When
 * the task ends and isToBeAddedInHistory is set, the problem and its answer are stored in
 * AssignmentHistory as a "solution" record.
 */
package com.pelravel.operationalresearch.assignment.ui.fragment;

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

import com.pelravel.operationalresearch.R;
import com.pelravel.operationalresearch.assignment.data.AssignmentHistory;
import com.pelravel.operationalresearch.assignment.model.AssignmentMatrix;
import com.pelravel.operationalresearch.assignment.model.AssignmentProblem;
import com.pelravel.operationalresearch.assignment.model.AssignmentSolutionBuilder;
import com.pelravel.operationalresearch.assignment.ui.view.AssignmentSolutionView;
import com.pelravel.operationalresearch.util.MatrixUtil;

import java.util.List;

public class AssignmentAnswerFragment extends Fragment {

    /**
     * Set in onCreateView; updateUi starts solving only when this is non-null, so a call made
     * before the view exists does nothing.
     */
    private View rootView;

    /**
     * Problem to solve; it stays null until setAllParameters or the restored state supplies it.
     */
    Float[][] matrix;
    boolean isMax=false;
    /**
     * When true, a finished solution is written to AssignmentHistory; the input screen always
     * passes true.
     */
    boolean isToBeAddedInHistory=true;

    AssignmentSolutionView solutionView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment that the system rebuilds, on rotation for one, gets no setAllParameters
        // call, so the problem comes back from the saved state.
        if(savedInstanceState!=null){
            matrix=(Float[][])savedInstanceState.getSerializable("matrix");
            isMax=savedInstanceState.getBoolean("isMax");
            isToBeAddedInHistory=savedInstanceState.getBoolean("isToBeAddedInHistory");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("matrix",matrix);
        outState.putBoolean("isMax",isMax);
        outState.putBoolean("isToBeAddedInHistory",isToBeAddedInHistory);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_assignment_answer, container,
                false);

        solutionView = (AssignmentSolutionView) rootView.findViewById(R.id.assignment_solution_view);

        // The full display width in pixels, for example 1080 on a 1080x1920 screen, reaches the
        // view here, before onViewCreated starts any solving.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();

        display.getSize(size);
        int width = size.x;
        solutionView.setScreenWidth(width);

        return rootView;
    }




    /**
     * Starts the solution once the fragment's view has been created.
     *
     * @param view               The parent view.
     * @param savedInstanceState The packaged bundle.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getView() != null) {
            updateUi();
        }
    }



    /**
     * Runs the calculation for the stored matrix and problem type.
     */
    private void updateUi() {

        if(rootView!=null){
            Calculation calculation=new Calculation();
            // Calculation is a plain method here, not a constructor, so it must run before execute
            // to hand the task its inputs; otherwise the task's fields keep their defaults of null
            // and false.
            calculation.Calculation(matrix,isMax);
            calculation.execute();
        }

    }

    public void setAllParameters(Float[][] matrix,boolean isMax,boolean isToBeAddedInHistory){
        this.matrix=matrix;
        this.isMax=isMax;
        this.isToBeAddedInHistory=isToBeAddedInHistory;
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
     * Serialises the matrix with MatrixUtil, marks the type as "maximize" or "minimize", and tags
     * the record "solution" rather than the "calculate" tag the input screen uses;
     * addOrUpdateRecord does the write.
     */
    public void addAssignmentProblemViewSolType(boolean isMax, Float[][] matrix, String solution){
        String typeOfProblem;
        if(isMax){
            typeOfProblem="maximize";
        }else {
            typeOfProblem = "minimize";
        }

        String matrixStr=MatrixUtil.getStringFromMatrix(matrix);
        AssignmentProblem assignmentProblem=new AssignmentProblem(typeOfProblem,matrixStr, solution,"solution");
        AssignmentHistory db=new AssignmentHistory(getContext());
        db.addOrUpdateRecord(assignmentProblem);
    }



    /**
     * Holds its own copy of the matrix reference and objective, filled by the Calculation method.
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
            ans="";
        }

        @Override
        protected Boolean doInBackground(String... params) {

            // the solution builder draws into the view, so solving runs on the UI thread
            // The user may have left the screen before this runs; the fragment then has no
            // activity, and nothing is solved or saved.
            Activity activity = getActivity();
            if (activity == null) return false;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The builder and the matrix are created inside the Runnable, so every change
                    // to the view happens on the UI thread; ans is filled in there.
                    AssignmentSolutionBuilder builder=new AssignmentSolutionBuilder(solutionView);
                    AssignmentMatrix assignmentMatrix=new AssignmentMatrix(matrix,isMaxType,builder);
                    ans=assignmentMatrix.solveAssignment();
                }
            });

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            // isAdded checks that the fragment is still attached, because saving needs getContext
            // to open AssignmentHistory.
            if(result && isAdded() && isToBeAddedInHistory){
                // isMax is the fragment's field, while matrix and ans are the task's own.
                addAssignmentProblemViewSolType((isMax),matrix,ans);
            }

        }

    }





}
