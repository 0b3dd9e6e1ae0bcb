/*
 * Builds the on-screen explanation of a transportation-problem solution as a vertical run of
 * views. Each add...Step method appends a TextView and usually a TransportationMatrixView to the
 * LinearLayout given to the constructor, so the screen shows steps exactly in call order and the
 * caller is responsible for that order. The step methods keep no state between calls; they only
 * choose the text and which matrix-view overload to use. All matrix overloads share one setup and
 * differ only in the display flags they set before setMatrix. The solution string and step counter
 * form a separate plain-text record that only addStepNo changes.
 */
package com.pelravel.operationalresearch.transportation.model;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelravel.operationalresearch.model.Matrix2D;
import com.pelravel.operationalresearch.model.Matrix3D;
import com.pelravel.operationalresearch.transportation.ui.view.TransportationMatrixView;
import com.pelravel.operationalresearch.util.MatrixUtil;

import java.util.ArrayList;

public class TransportationSolutionBuilder {

    //Solution headings
    private static final String ORIGINAL = "Original Matrix";
    private static final String H_MULTIPLE_SOL ="Multiple solution";
    private static final String H_INITIAL_SOLUTION = "Make square matrix";
    private static final String H_UV_METHOD = "Make minimization matrix";
    private static final String H_ROW_DEDUCTION = "Row deduction";
    private static final String H_COLUMN_DEDUCTION = "Column deduction";
    private static final String H_ASSIGN_AND_CROSS = "Assign zeros";
    private static final String H_TICK_MARK = "Do tick marking and Modify matrix";
    private static final String H_GET_SOLUTION = "Solution";

    private static final String STEP = "Step ";
    private static final String SOLUTION = "SOLUTION ";

    private static TransportationSolutionBuilder sInstance;
    private Context context;

    /**
     * Plain-text record that only addStepNo appends to; none of the view-building methods write to
     * it.
     */
    private String solution = "";
    /**
     * Starts at 0, so the first numbered step is Step 0.
     */
    private int stepNo = 0;
    private LinearLayout solutionView;
    /**
     * Width handed to each matrix view when it is created; it stays 540 unless setScreenWidth is
     * called, and a later change affects only views added after it.
     */
    int screenWidth = 540;


    /**
     * Views are appended to solutionView and this class never removes them, so one builder holds
     * the display of one solution.
     */
    public TransportationSolutionBuilder(Context context, LinearLayout solutionView) {
        this.context = context;
        this.solutionView = solutionView;
    }



    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }


    public String getSolution() {
        return solution;
    }

    /**
     * With stepNo at 0 this appends a newline, then Step 0: and another newline to solution, and
     * leaves stepNo at 1.
     */
    public void addStepNo(){
        solution += "\n"+STEP+String.valueOf(stepNo)+":\n";
        stepNo++;
    }

    /**
     * Only reads the counter: after one addStepNo call it returns Step 1: with a newline, and it
     * does not advance the counter.
     */
    public String getStepNo() {

        return STEP+String.valueOf(stepNo)+":\n";
    }



    /**
     * The label view is added before the matrix view, so the heading appears above the matrix.
     */
    public void addOrignalMatrixStep(Matrix3D matrix, Matrix2D rowSumMatrix, Matrix2D colSumMatrix){
        addTextView("PROBLEM:\n");
        addMatrixView(matrix,rowSumMatrix,colSumMatrix);
    }


    public void addModifiedMatrixStep(Matrix3D matrix, Matrix2D rowSumMatrix, Matrix2D colSumMatrix){
        addTextView("Making problem balanced minimization problem\n");
        addMatrixView(matrix,rowSumMatrix,colSumMatrix);
    }


    /**
     * Uses the same codes as TransportationProblem: 1 Least Cost, 2 Vogel, 3 Row Minima, 4 Column
     * Minima; 0 or any other value falls to the North West corner text.
     */
    public void addInitialSolHeading(int method) {
        String text = "";
        text += "INITIAL SOLUTION";
        text += '\n';
        text += '\n';
        switch (method){
            case 1:{
                text+="Finding Initial basic solution using Least Cost method";
                break;
            }

            case 2:{
                text+="Finding Initial basic solution using Vogel method";
                break;
            }

            case 3:{
                text+="Finding Initial basic solution using Row Minima method";
                break;
            }
            case 4:{
                text+="Finding Initial basic solution using Column Minima method";
                break;
            }
            default:{
                text+="Finding Initial basic solution using North West corner method";
            }
        }
        text+='\n';

        addTextView(text);
    }

    /**
     * row and col are 0-based and the label adds 1 to each and joins the digits, so row 0, col 2
     * is shown as C13; the same cell is highlighted in the matrix view.
     */
    public void addInitialSolStep(Matrix3D matrix, Matrix2D rowSumMatrix, Matrix2D colSumMatrix, int row, int col){
        addTextView("Allocating Cell C"+String.valueOf(row+1)+String.valueOf(col+1));
        addMatrixView(matrix,rowSumMatrix,colSumMatrix,row,col);
    }

    /**
     * Same cell label as addInitialSolStep, but the matrix view is built in Vogel mode through
     * addMatrixViewInVogelMethod.
     */
    public void addInitialSolInVogelMethodStep(Matrix3D matrix, Matrix2D rowSumMatrix, Matrix2D colSumMatrix, int row, int col){
        addTextView("Calculating row and column penalties. Finding maximimun penalty. Selecting cell with minimum cost in maximum penalty row/column and allocating it. Here, allocating Cell C"+String.valueOf(row+1)+String.valueOf(col+1));
        addMatrixViewInVogelMethod(matrix,rowSumMatrix,colSumMatrix,row,col);
    }

    /**
     * totalCost is formatted by MatrixUtil.getRoundedFloatValueString before display.
     */
    public void addInitialSolFinal(Float totalCost){
        addTextView("Now all remaining supply and demand is 0. So, initial basic solution is achieved.");
        addTextView("Total Cost: "+MatrixUtil.getRoundedFloatValueString(totalCost));
    }


    public void addOptimalSolHeading() {

        addTextView("\n\nOPTIMAL SOLUTION CALCULATION\n\nNow, Finding Optimal solution using UV method");
    }

    /**
     * Uses the seven-argument overload with both penalty display and infinitesimal display turned
     * on, so U and V values appear with the matrix.
     */
    public void addOptimalSolCalUVAndPenaltyStep(Matrix3D matrix, Matrix2D rowSumMatrix, Matrix2D colSumMatrix, Matrix2D rowValueMatrix, Matrix2D colValueMatrix) {

        addTextView("\nNEW ITERATION\n\nCalculating U and V for all Rows and Columns and calculating penalty for unallocated cells");
        addMatrixView(matrix,rowSumMatrix,colSumMatrix,rowValueMatrix,colValueMatrix, true, true);
    }

    /**
     * Text only, with no matrix view; row and col are 0-based and shown the same way as in
     * addInitialSolStep.
     */
    public void addOptimalSolMaxPenaltyStep(int row, int col){
        addTextView("Here at cell C"+String.valueOf(row+1)+String.valueOf(col+1)+" penalty is grater then zero and it is maximum. So, it is not optimum solution.");
    }

    /**
     * This and the no-loop, no-degeneracy-removed and max-iteration steps all add the same matrix
     * view with penalties and infinitesimal display on; only their text differs.
     */
    public void addOptimalSolNoPenaltyStep(Matrix3D matrix, Matrix2D rowSumMatrix, Matrix2D colSumMatrix, Matrix2D rowValueMatrix, Matrix2D colValueMatrix){
        addTextView("Here all penalties is less then zero. So, it is optimum solution. Solution is as follows:");
        addMatrixView(matrix,rowSumMatrix,colSumMatrix,rowValueMatrix,colValueMatrix, true, true);
    }

    public void addOptimalSolNoLoopPossibleStep(Matrix3D matrix, Matrix2D rowSumMatrix, Matrix2D colSumMatrix, Matrix2D rowValueMatrix, Matrix2D colValueMatrix){
        addTextView("Here, it is not possible to make loop. So, further optimization is not possible. Solution is as follows:");
        addMatrixView(matrix,rowSumMatrix,colSumMatrix,rowValueMatrix,colValueMatrix, true, true);
    }
    /**
     * Text only; the matrix after the change is added separately by addAfterRemoveDegenracyStep.
     */
    public void addRemoveDegenracyStep(){
        addTextView("Here, number of allocation is less than (m+n-1). So, to remove degenracy, allocating infinitesimal allocation at cell having lowest cost.");
    }
    public void addAfterRemoveDegenracyStep(Matrix3D matrix, Matrix2D rowSumMatrix, Matrix2D colSumMatrix, Matrix2D rowValueMatrix, Matrix2D colValueMatrix){
        addTextView("After removing degenracy, modified matrix:");
        addMatrixView(matrix,rowSumMatrix,colSumMatrix,rowValueMatrix,colValueMatrix, true, true);
    }
    public void addNoDegenracyRemovedStep(Matrix3D matrix, Matrix2D rowSumMatrix, Matrix2D colSumMatrix, Matrix2D rowValueMatrix, Matrix2D colValueMatrix){

        addTextView("Here, it is not possible to remove degenracy. So, further optimization is not possible. Solution is as follows:");
        addMatrixView(matrix,rowSumMatrix,colSumMatrix,rowValueMatrix,colValueMatrix, true, true);
    }
    public void addOptimalSolMaxIterationDoneStep(Matrix3D matrix, Matrix2D rowSumMatrix, Matrix2D colSumMatrix, Matrix2D rowValueMatrix, Matrix2D colValueMatrix){
        addTextView("Here, after doing lot of iterations also, Optimal solution is not achieved. So, further optimization is not required. Solution is as follows:");
        addMatrixView(matrix,rowSumMatrix,colSumMatrix,rowValueMatrix,colValueMatrix, true, true);
    }

    /**
     * The loop list is passed unchanged to the matrix view, with loop, penalty and infinitesimal
     * display all turned on through the eight-argument overload.
     */
    public void addOptimalSolDrawLoopStep(Matrix3D matrix, Matrix2D rowSumMatrix, Matrix2D colSumMatrix, Matrix2D rowValueMatrix, Matrix2D colValueMatrix, ArrayList<Integer> loop){
        addTextView("Drawing loop as shown below. Finding minimum from 2 minus cells, substracting it from minus cells and adding it to plus cells.");
        addMatrixView(matrix,rowSumMatrix,colSumMatrix,rowValueMatrix,colValueMatrix, loop, true, true);
    }

    /**
     * Uses the four-argument overload, so the modified matrix is shown without U and V values or
     * penalties but with infinitesimal display on.
     */
    public void addOptimalSolModifyAfterDrawLoopStep(Matrix3D matrix, Matrix2D rowSumMatrix, Matrix2D colSumMatrix, Matrix2D rowValueMatrix, Matrix2D colValueMatrix){
        addTextView("Modified matrix");
        addMatrixView(matrix,rowSumMatrix,colSumMatrix,true);
    }



    /**
     * The parameter shadows the field of the same name; it is only displayed and does not change
     * what getSolution returns.
     */
    public void addFinalSolution(String solution) {
        addTextView("SOLUTION\n"+solution);
    }



    /**
     * Width matches the parent and height wraps the text, with 10 px of padding above and below
     * and 15 dip text; the text is also written to the debug log.
     */
    public void addTextView(String text) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.WRAP_CONTENT));
        textView.setPadding(0,10,0,10);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
        textView.setText(text);
        solutionView.addView(textView);
        Log.d("Solution view","TextView added :"+text);
    }

    /**
     * Base setup shared by every matrix overload: screen width, full-width layout, centred gravity
     * and 10 px padding, then setMatrix, and the view is added to the layout last.
     */
    public void addMatrixView(Matrix3D matrix, Matrix2D rowSumMatrix, Matrix2D colSumMatrix) {

        TransportationMatrixView matrixView = new TransportationMatrixView(context);
        matrixView.setScreenWidth(screenWidth);
        matrixView.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT,DrawerLayout.LayoutParams.WRAP_CONTENT));
        matrixView.setGravity(Gravity.CENTER);
        matrixView.setPadding(10,10,10,10);
        matrixView.setMatrix(matrix,rowSumMatrix,colSumMatrix);
        solutionView.addView(matrixView);
    }
    /**
     * Also marks one cell as allocated, with 0-based row and column indices, before the matrix is
     * set.
     */
    public void addMatrixView(Matrix3D matrix, Matrix2D rowSumMatrix, Matrix2D colSumMatrix, int allocatedCellRowNo, int allocatedCellColNo) {

        TransportationMatrixView matrixView = new TransportationMatrixView(context);
        matrixView.setScreenWidth(screenWidth);
        matrixView.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT,DrawerLayout.LayoutParams.WRAP_CONTENT));
        matrixView.setGravity(Gravity.CENTER);
        matrixView.setPadding(10,10,10,10);
        matrixView.setAllocatedCellRowAndColumnNo(allocatedCellRowNo, allocatedCellColNo);
        matrixView.setMatrix(matrix,rowSumMatrix,colSumMatrix);
        solutionView.addView(matrixView);
    }

    /**
     * Only adds the infinitesimal flag to the base setup; no cell is marked and no U or V values
     * are passed.
     */
    public void addMatrixView(Matrix3D matrix, Matrix2D rowSumMatrix, Matrix2D colSumMatrix, boolean showInfinitesimle) {

        TransportationMatrixView matrixView = new TransportationMatrixView(context);
        matrixView.setScreenWidth(screenWidth);
        matrixView.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT,DrawerLayout.LayoutParams.WRAP_CONTENT));
        matrixView.setGravity(Gravity.CENTER);
        matrixView.setInfinitesimle(showInfinitesimle);
        matrixView.setPadding(10,10,10,10);
        matrixView.setMatrix(matrix,rowSumMatrix,colSumMatrix);
        solutionView.addView(matrixView);
    }

    /**
     * Like the allocated-cell overload but also switches the view into Vogel mode before
     * setMatrix.
     */
    public void addMatrixViewInVogelMethod(Matrix3D matrix, Matrix2D rowSumMatrix, Matrix2D colSumMatrix, int allocatedCellRowNo, int allocatedCellColNo) {

        TransportationMatrixView matrixView = new TransportationMatrixView(context);
        matrixView.setScreenWidth(screenWidth);
        matrixView.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT,DrawerLayout.LayoutParams.WRAP_CONTENT));
        matrixView.setGravity(Gravity.CENTER);
        matrixView.setPadding(10,10,10,10);
        matrixView.setIsVogelMethod(true);
        matrixView.setAllocatedCellRowAndColumnNo(allocatedCellRowNo, allocatedCellColNo);
        matrixView.setMatrix(matrix,rowSumMatrix,colSumMatrix);
        solutionView.addView(matrixView);
    }

    /**
     * Passes the row and column value matrices to setMatrix as well, and shows penalties only when
     * showPenalty is true.
     */
    public void addMatrixView(Matrix3D matrix, Matrix2D rowSumMatrix, Matrix2D colSumMatrix, Matrix2D rowValueMatrix, Matrix2D colValueMatrix, boolean showPenalty) {

        TransportationMatrixView matrixView = new TransportationMatrixView(context);
        matrixView.setScreenWidth(screenWidth);
        matrixView.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT,DrawerLayout.LayoutParams.WRAP_CONTENT));
        matrixView.setGravity(Gravity.CENTER);
        matrixView.setPadding(10,10,10,10);
        matrixView.setIsPenaltyToBeShown(showPenalty);
        matrixView.setMatrix(matrix,rowSumMatrix,colSumMatrix,rowValueMatrix,colValueMatrix);
        solutionView.addView(matrixView);
    }

    /**
     * Same as the showPenalty overload, with the infinitesimal flag also set before setMatrix.
     */
    public void addMatrixView(Matrix3D matrix, Matrix2D rowSumMatrix, Matrix2D colSumMatrix, Matrix2D rowValueMatrix, Matrix2D colValueMatrix, boolean showPenalty, boolean infinitesimle) {

        TransportationMatrixView matrixView = new TransportationMatrixView(context);
        matrixView.setScreenWidth(screenWidth);
        matrixView.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT,DrawerLayout.LayoutParams.WRAP_CONTENT));
        matrixView.setGravity(Gravity.CENTER);
        matrixView.setPadding(10,10,10,10);
        matrixView.setIsPenaltyToBeShown(showPenalty);
        matrixView.setInfinitesimle(infinitesimle);
        matrixView.setMatrix(matrix,rowSumMatrix,colSumMatrix,rowValueMatrix,colValueMatrix);
        solutionView.addView(matrixView);
    }

    /**
     * Always turns loop display on and hands over the loop list; the infinitesimal flag is left as
     * the view's own default.
     */
    public void addMatrixView(Matrix3D matrix, Matrix2D rowSumMatrix, Matrix2D colSumMatrix, Matrix2D rowValueMatrix, Matrix2D colValueMatrix, ArrayList<Integer> loop, boolean showPenalty) {

        TransportationMatrixView matrixView = new TransportationMatrixView(context);
        matrixView.setScreenWidth(screenWidth);
        matrixView.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT,DrawerLayout.LayoutParams.WRAP_CONTENT));
        matrixView.setGravity(Gravity.CENTER);
        matrixView.setPadding(10,10,10,10);
        matrixView.setIsPenaltyToBeShown(showPenalty);
        matrixView.setIsLoopToBeShown(true);
        matrixView.setLoop(loop);
        matrixView.setMatrix(matrix,rowSumMatrix,colSumMatrix,rowValueMatrix,colValueMatrix);
        solutionView.addView(matrixView);
    }
    /**
     * Same as the previous overload, with the infinitesimal flag also set before setMatrix.
     */
    public void addMatrixView(Matrix3D matrix, Matrix2D rowSumMatrix, Matrix2D colSumMatrix, Matrix2D rowValueMatrix, Matrix2D colValueMatrix, ArrayList<Integer> loop, boolean showPenalty, boolean infinitesimle) {

        TransportationMatrixView matrixView = new TransportationMatrixView(context);
        matrixView.setScreenWidth(screenWidth);
        matrixView.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT,DrawerLayout.LayoutParams.WRAP_CONTENT));
        matrixView.setGravity(Gravity.CENTER);
        matrixView.setPadding(10,10,10,10);
        matrixView.setIsPenaltyToBeShown(showPenalty);
        matrixView.setIsLoopToBeShown(true);
        matrixView.setLoop(loop);
        matrixView.setInfinitesimle(infinitesimle);
        matrixView.setMatrix(matrix,rowSumMatrix,colSumMatrix,rowValueMatrix,colValueMatrix);
        solutionView.addView(matrixView);
    }




}
