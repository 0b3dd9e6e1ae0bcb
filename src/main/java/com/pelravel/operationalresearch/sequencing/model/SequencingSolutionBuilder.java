/*
 * Builds the on-screen, step-by-step working of a sequencing solution by appending views to a
 * given LinearLayout. SequencingMatrix calls the step methods while it solves. Each step adds a
 * caption TextView and, except for the closing summary, a SequencingMatrixView, so the layout
 * shows the steps in call order. A separate text buffer, numbered through addStepNo, can be read
 * back with getSolution.
 */
package com.pelravel.operationalresearch.sequencing.model;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelravel.operationalresearch.model.Matrix2D;
import com.pelravel.operationalresearch.model.Matrix3D;
import com.pelravel.operationalresearch.sequencing.ui.view.SequencingMatrixView;

public class SequencingSolutionBuilder {

    private static SequencingSolutionBuilder sInstance;
    private String solution = "";
    /**
     * Next step number for the text buffer; it starts at 0 and only addStepNo advances it.
     */
    private int step_no =0;

    /**
     * Width handed to each new matrix view; setScreenWidth affects only views added after it is
     * called.
     */
    int screen_width=540;

    private LinearLayout solutionView;
    private Context context;

    public void setScreenWidth(int screen_width) {
        this.screen_width = screen_width;
    }


    private static final String STEP = "Step ";
    private static final String SOLUTION = "SOLUTION ";
    private static final String ORIGINAL ="Original Matrix";


    public SequencingSolutionBuilder(Context context, LinearLayout solutionView) {
        this.context = context;
        this.solutionView = solutionView;
    }


    public String getSolution(){
        return solution;
    }

    /**
     * Appends a step heading to the buffer and advances the count: the first call adds "\nStep
     * 0:\n" and leaves step_no at 1.
     */
    public void addStepNo(){
        solution +="\n"+STEP+step_no+":\n";
        step_no++;
    }

    /**
     * Returns the heading for the current number without advancing it.
     */
    public String getStepNo(){
        return STEP+step_no+":\n";
    }

    public void addOrignalMatrixStep(Matrix2D matrix){
        addTextView("PROBLEM:\n");
        addMatrixView(matrix,false);
    }

    public void addMakeTwoMachineProblemStep(Matrix2D matrix){

        addTextView("Making problem n job 2 machine type problem\n");
        addMatrixView(matrix,false);
    }

    /**
     * Shows the job and machine 1-based; a minimum on the first machine is described as placed
     * "early", any other as "late".
     */
    public void findMinTimeStep(Matrix3D matrix, int row, int column){
        String str ="Find minimum time from unsequenced jobs. Here it is for "+(row+1)+ " job. As it is on machine "+(column+1)+",do it as "+(column==0?"early":"late")+" as possible";
        addTextView(str);
        addMatrixView(matrix);
    }

    public void addInSequenceStep(Matrix2D matrix){
        addTextView("Sequence:");
        addSequenceMatrixView(matrix);
    }

    public void addFinalSolutionStep(Matrix2D matrix){
        addTextView("Final solution.\n");
        addMatrixView(matrix,true);
    }

    public void addFinalSolution(String s){
        addTextView(s);
    }

    /**
     * Appends a full-width caption with 10 pixels of vertical padding and 15dp text, and logs the
     * text.
     */
    public void addTextView(String text){
        TextView tv = new TextView(this.context);
        tv.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.WRAP_CONTENT));
        tv.setPadding(0,10,0,10);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
        tv.setText(text);
        this.solutionView.addView(tv);
        Log.d("Solution view","TextView added :"+text);
    }

    /**
     * The flag is passed on to the view; SequencingMatrix sets it only for the final answer
     * matrix.
     */
    public void addMatrixView(Matrix2D matrix,boolean isSolution_ans_matrix){
        SequencingMatrixView matrixView = new SequencingMatrixView(this.context);
        matrixView.setScreenWidth(screen_width);
        matrixView.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.WRAP_CONTENT));
        matrixView.setGravity(Gravity.CENTER);
        matrixView.setPadding(10,10,10,10);

        matrixView.setMatrix(matrix,isSolution_ans_matrix);
        this.solutionView.addView(matrixView);
    }

    /**
     * Shows both slices of the three-dimensional time matrix used during the minimum search.
     */
    public void addMatrixView(Matrix3D matrix){
        SequencingMatrixView matrixView = new SequencingMatrixView(this.context);
        matrixView.setScreenWidth(screen_width);
        matrixView.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.WRAP_CONTENT));
        matrixView.setGravity(Gravity.CENTER);
        matrixView.setPadding(10,10,10,10);
        matrixView.setMatrix(matrix);
        this.solutionView.addView(matrixView);
    }

    /**
     * Draws the two-row order matrix through the view's sequence mode instead of the plain matrix
     * mode.
     */
    public void addSequenceMatrixView(Matrix2D matrix){
        SequencingMatrixView matrixView = new SequencingMatrixView(this.context);
        matrixView.setScreenWidth(screen_width);
        matrixView.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.WRAP_CONTENT));
        matrixView.setGravity(Gravity.CENTER);
        matrixView.setPadding(10,10,10,10);
        matrixView.setSequenceMatrix(matrix);
        this.solutionView.addView(matrixView);
    }

}
