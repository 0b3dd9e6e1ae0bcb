/*
 * Renders a worked simplex solution as a vertical sequence of Android views. Each add...Step
 * method appends a caption TextView and then an LPMatrixView of the current FractionNumberWithBigM
 * tableau to the LinearLayout given to the constructor. Views appear in the order the methods are
 * called, so the caller drives the narration step by step. The matrix overloads differ only in
 * which LPMatrixView.setMatrix overload receives the row, column, colour and ratio arguments.
 * Apart from the views, a plain-text record in solution and a step counter are kept, and only
 * addStepNo advances them.
 */
package com.pelravel.operationalresearch.lp.model;

import android.content.Context;
import android.support.v4.widget.DrawerLayout.LayoutParams;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelravel.operationalresearch.lp.ui.view.LPMatrixView;

public class LPSolutionBuilder {

    private Context context;

    /**
     * Receives every view this class creates; this class never removes children from it.
     */
    private LinearLayout solutionView;
    /**
     * Text-only record built by addStepNo; the view methods never write to it.
     */
    private String solution = "";
    /**
     * Number used by the next addStepNo call; it starts at 0, so the first header reads "Step 0:".
     */
    private int stepNo = 0;
    /**
     * Given to each matrix view when it is created, so setScreenWidth affects only views added
     * afterwards.
     */
    int screen_width = 540;


    private static LPSolutionBuilder sInstance = null;

    private static final String ORIGINAL = "Original Matrix";
    private static final String STEP = "Step ";
    private static final String SOLUTION = "SOLUTION ";


    public LPSolutionBuilder(Context context, LinearLayout view) {
        this.context = context;
        solutionView = view;
    }

    public void setScreenWidth(int width) {
        screen_width = width;
    }

    public String getSolution() {
        return this.solution;
    }

    public void addStepNo() {
        // Appends the header and then increments, so getStepNo already shows the next number:
        // after one call solution ends in "\nStep 0:\n" and getStepNo returns "Step 1:\n".
        solution = solution + "\nStep " + String.valueOf(stepNo) + ":" + "\n";
        stepNo++;
    }

    public String getStepNo() {
        return STEP + String.valueOf(stepNo) + ":" + "\n";
    }

    public void addOrignalMatrixStep(FractionNumberWithBigM[][] matrix) {
        addTextView("PROBLEM:\n");
        addMatrixView(matrix);
    }

    /**
     * Same caption as the one-argument version; the extra arguments only change how LPMatrixView
     * draws the tableau.
     */
    public void addOrignalMatrixStep(FractionNumberWithBigM[][] matrix, int row, int col, int highlight_color, int highlight_key_color) {
        addTextView("PROBLEM:\n");
        addMatrixView(matrix, row, col, highlight_color, highlight_key_color);
    }

    public void addRemoveDegenracyStep(FractionNumberWithBigM[][] matrix, int row, int col, int highlight_color, int highlight_key_color) {
        addTextView("Here, there is a tie in selecting leaving variable row. So, using Perturbation method:\n");
        addMatrixView(matrix, row, col, highlight_color, highlight_key_color);
    }



    public void addRemoveDegenracyCalRatioStep(FractionNumberWithBigM[][] matrix, int row, int col, int highlight_color, int highlight_key_color, int ratio_key_col, int ratio_col) {
        // The caption tells the reader to pick the row whose ratios reach a minimum first, reading
        // left to right; the caller makes the choice itself.
        addTextView("Calculate ratio with key row. Select row which first contains minimum ratio from left to right.\n");
        addMatrixView(matrix, row, col, highlight_color, highlight_key_color, ratio_key_col, ratio_col);
    }

    public void addIterationStep(FractionNumberWithBigM[][] matrix) {
        addTextView("Iteration:\n");
        addMatrixView(matrix);
    }

    public void addIterationStep(FractionNumberWithBigM[][] matrix, int row, int col) {
        addTextView("Iteration:\n");
        addMatrixView(matrix, row, col);
    }

    public void addIterationStep(FractionNumberWithBigM[][] matrix, int row, int col, int highlight_color, int highlight_key_color) {
        addTextView("Iteration:\n");
        addMatrixView(matrix, row, col, highlight_color, highlight_key_color);
    }

    public void addIterationStep(FractionNumberWithBigM[][] matrix, int row, int col, int highlight_color, int highlight_key_color, int ratio_key_col, int ratio_col) {
        addTextView("Iteration:\n");
        addMatrixView(matrix, row, col, highlight_color, highlight_key_color, ratio_key_col, ratio_col);
    }

    public void addFinalSolutionStep(FractionNumberWithBigM[][] matrix) {
        addTextView("Final solution.\n");
        addMatrixView(matrix);
    }

    /**
     * Adds caller-supplied text, such as a formatted optimum, with the same styling as the fixed
     * captions.
     */
    public void addFinalSolution(String final_sol) {
        addTextView(final_sol);
    }

    public void addUnboundedFinalSolution() {
        addTextView("Here all ratios is less then zero or infinite. So, problem is Unbounded.\nZ = infinite.");
    }

    public void addUnboundedShortFinalSolution() {
        addTextView("Z = infinite.");
    }

    public void addInfeasibleFinalSolution() {
        addTextView("Here solution is optimum, but it contains M in answer Z. So, problem is Infeasible.\nZ = infeasible.");
    }

    public void addInfeasibleShortFinalSolution() {
        addTextView("Z = infeasible.");
    }


    public void addTextView(String text) {
        // Each call creates a fresh full-width TextView that wraps its content, with 10 px
        // vertical padding and 15 dip text, and logs the text at debug level after adding it.
        TextView stepTV = new TextView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        stepTV.setLayoutParams(params);
        stepTV.setPadding(0, 10, 0, 10);
        stepTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        stepTV.setText(text);


        
        solutionView.addView(stepTV);

        Log.d("Solution view", "TextView added :" + text);
    }

    public void addMatrixView(FractionNumberWithBigM[][] matrix) {
        LPMatrixView lpMatrixView = new LPMatrixView(context);
        // Width is set before setMatrix, so the value current at call time applies to this
        // tableau.
        lpMatrixView.setScreenWidth(screen_width);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lpMatrixView.setLayoutParams(params);
        lpMatrixView.setGravity(Gravity.CENTER);
        lpMatrixView.setPadding(10, 10, 10, 10);
        lpMatrixView.setMatrix(matrix);


        solutionView.addView(lpMatrixView);

    }

    public void addMatrixView(FractionNumberWithBigM[][] matrix, int row, int col, int highlight_color, int highlight_key_color) {
        LPMatrixView lpMatrixView = new LPMatrixView(context);
        lpMatrixView.setScreenWidth(screen_width);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lpMatrixView.setLayoutParams(params);
        lpMatrixView.setGravity(Gravity.CENTER);
        lpMatrixView.setPadding(10, 10, 10, 10);
        // Row, col and the two colours go to LPMatrixView unchanged; that class decides what they
        // highlight.
        lpMatrixView.setMatrix(matrix, row, col, highlight_color, highlight_key_color);

        solutionView.addView(lpMatrixView);
    }


    public void addMatrixView(FractionNumberWithBigM[][] matrix, int row, int col) {
        LPMatrixView lpMatrixView = new LPMatrixView(context);
        lpMatrixView.setScreenWidth(screen_width);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lpMatrixView.setLayoutParams(params);
        lpMatrixView.setGravity(Gravity.CENTER);
        lpMatrixView.setPadding(10, 10, 10, 10);
        lpMatrixView.setMatrix(matrix, row, col);


        solutionView.addView(lpMatrixView);
    }

    public void addMatrixView(FractionNumberWithBigM[][] matrix, int row, int col, int highlight_col, int highlight_val_col, int ratio_key_row, int ratio_row) {
        LPMatrixView lpMatrixView = new LPMatrixView(context);
        lpMatrixView.setScreenWidth(screen_width);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lpMatrixView.setLayoutParams(params);
        lpMatrixView.setGravity(Gravity.CENTER);
        lpMatrixView.setPadding(10, 10, 10, 10);
        // The ratio arguments are passed by position: addIterationStep and
        // addRemoveDegenracyCalRatioStep fill the last two with their ratio_key_col and ratio_col.
        lpMatrixView.setMatrix(matrix, row, col, highlight_col, highlight_val_col, ratio_key_row, ratio_row);


        solutionView.addView(lpMatrixView);
    }


}
