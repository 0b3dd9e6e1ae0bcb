/*
 * Builds the on-screen, step-by-step write-up of a game theory solution by appending views to the
 * LinearLayout given at construction. Each step method adds a TextView with its explanation, and
 * most of them also add a GameMatrixView showing the matrix at that point. The answer methods add
 * the final text and also return it, so the caller can store it. Views appear in the order the
 * methods are called, so callers must call them in the order the solution should read. The width
 * set through setScreenWidth reaches every matrix view created after that call.
 */
package com.pelravel.operationalresearch.gametheory.model;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelravel.operationalresearch.gametheory.ui.view.GameMatrixView;
import com.pelravel.operationalresearch.lp.model.FractionNumber;
import com.pelravel.operationalresearch.model.Matrix2D;

public class GameSolutionBuilder {

    private static final String STEP = "Step ", SOLUTION = "SOLUTION ",ORIGINAL="Original Matrix";
    /**
     * Width in pixels handed to each new GameMatrixView. It stays 540 unless setScreenWidth runs
     * first, and a later call does not reach matrix views that were already added.
     */
    int screen_width = 540;
    private static GameSolutionBuilder sInstance;
    private Context context;
    /**
     * Text log that only addStepNo appends to. The step and answer methods put their text into
     * views or return it instead.
     */
    private String solution  = "";
    private LinearLayout solutionView;
    /**
     * Number of the next step. getStepNo reads it without changing it, while addStepNo writes it
     * and then increments it, so the first header is Step 0.
     */
    private int step_no = 0;
    public GameSolutionBuilder(Context context,LinearLayout solutionView) {
        this.context = context;
        this.solutionView=solutionView;
    }
    public void setScreenWidth(int screen_width) {
        this.screen_width = screen_width;
    }
    public String getSolution(){
        return  solution;
    }

    //for step number
    public void addStepNo() {
        // With step_no at 2 this appends a newline, "Step 2:" and another newline, and the next
        // call writes Step 3.
        solution = solution+("\n"+STEP+String.valueOf(step_no)+":\n");
        step_no++;
    }

    public String getStepNo() {
        return STEP+String.valueOf(step_no)+":\n";
    }


    //step wise

    public  void addOrignalMatrixStep(Matrix2D matrix,Matrix2D row_degenracy_matrix,Matrix2D column_degenracy_matrix){

        // The problem matrix is drawn with showRowCol false, unlike the saddle-point steps, which
        // pass true.
        addTextView("PROBLEM:\n");
        addMatrixView(matrix,row_degenracy_matrix,column_degenracy_matrix,false);
    }

    public  void addFindSaddlePointStep(Matrix2D matrix,Matrix2D row_degenracy_matrix,Matrix2D column_degenracy_matrix){

        addTextView("Calculate minimum from all rows and maximum from all columns. Find minimax and maximin value.");
        addMatrixView(matrix,row_degenracy_matrix,column_degenracy_matrix,true);
    }

    public  void addSaddlePointStep(Matrix2D matrix,Matrix2D row_degenracy_matrix,Matrix2D column_degenracy_matrix,int maximin,int minimax){

        // The text asserts that maximin equals minimax and prints maximin as the game value, so
        // this step fits only the equal case; addNoSaddlePointStep covers the unequal one.
        addTextView("Here, maximin = "+String.valueOf(maximin)+" & minimax = "+String.valueOf(minimax)+"\nThus,maximin = minimax. So, saddle point is there. Therefore,\nGame value = "+String.valueOf(maximin));
        addMatrixView(matrix, row_degenracy_matrix, column_degenracy_matrix, true);

    }

    public  String addSaddlePointAnswer(int game_value){

        // Returns the text it displays so the caller can keep it as the answer; the other answer
        // methods follow the same pattern.
        String ans="Solution:\nGame value = "+String.valueOf(game_value);
        addTextView(ans);

        return ans;

    }

    public  void addNoSaddlePointStep(Matrix2D matrix,Matrix2D row_degenracy_matrix,Matrix2D column_degenracy_matrix,int maximin,int minimax){

        addTextView("Here, maximin = "+String.valueOf(maximin)+" & minimax = "+String.valueOf(minimax)+"\nThus, maximin and minimax are not equal. So, no saddle point.");
        addMatrixView(matrix,row_degenracy_matrix,column_degenracy_matrix,true);

    }


    public  void addRowDegenracyStep(Matrix2D matrix,Matrix2D row_degenracy_matrix,Matrix2D column_degenracy_matrix,int r1, int r2){

        // r1 and r2 are zero-based row indices shown one-based with an A prefix, so r1 = 0 and r2
        // = 2 read "A1" and "A3". The method removes nothing itself; it draws whichever matrix is
        // passed in.
        addTextView("All values of A"+String.valueOf(r1+1)+" are less then or equal to A"+String.valueOf(r2+1)+". So,removing row A"+String.valueOf(r1+1));
        addMatrixView(matrix,row_degenracy_matrix,column_degenracy_matrix,false);
    }

    public  void addColumnDegenracyStep(Matrix2D matrix,Matrix2D row_degenracy_matrix,Matrix2D column_degenracy_matrix,int c1, int c2){

        // Columns work the same way with a B prefix: c1 = 1 and c2 = 0 read B2 compared against
        // B1.
        addTextView("All values of B"+String.valueOf(c1+1)+" are grater then or equal to B"+String.valueOf(c2+1)+". So,removing column B"+String.valueOf(c1+1));
        addMatrixView(matrix,row_degenracy_matrix,column_degenracy_matrix,false);
    }

    public  void addAverageRowDegenracyStep(Matrix2D matrix,Matrix2D row_degenracy_matrix,Matrix2D column_degenracy_matrix,int r1, int r2, int r3){

        // Same one-based numbering for the average test: r1 is the row removed, and r2 and r3 are
        // the rows whose average it is compared with.
        addTextView("All values of A"+String.valueOf(r1+1)+" are less then or equal to average of A"+String.valueOf(r2+1)+" and A"+String.valueOf(r3+1)+". So,removing row A"+String.valueOf(r1+1));
        addMatrixView(matrix,row_degenracy_matrix,column_degenracy_matrix,false);
    }

    public  void addAverageColumnDegenracyStep(Matrix2D matrix,Matrix2D row_degenracy_matrix,Matrix2D column_degenracy_matrix,int c1, int c2, int c3 ){

        addTextView("All values of B"+String.valueOf(c1+1)+" are grater then or equal to average of B"+String.valueOf(c2+1)+" and B"+String.valueOf(c3+1)+". So,removing column B"+String.valueOf(c1+1));
        addMatrixView(matrix,row_degenracy_matrix,column_degenracy_matrix,false);
    }

    public  void add2By2MatrixSolutionByArithmaticMethodStep(FractionNumber matrix[][]){

        addTextView("Calculating by using Arithmatic Method:");
        addMatrixView(matrix);
    }

    public  void add2By2MatrixSolutionByArithmaticMethodSaddlePointStep(Integer matrix[][],Integer row_numbers[],Integer col_numbers[],Integer max_min_array[],Integer min_max_array[], FractionNumber game_value){

        addTextView("Calculating:");
        addMatrixViewGeneral(matrix,row_numbers,col_numbers,max_min_array,min_max_array);
        // The game value prints in its FractionNumber getString form rather than as a plain int.
        addTextView("Here, minimax = maximin = "+game_value.getString());
    }

    public  String add2By2MatrixSolutionByArithmaticMethodAnswer(FractionNumber matrix[]){


        // Array layout: index 0 is the game value, 1 and 2 hold player A's two values, and 3 and 4
        // hold player B's. An array shorter than 5 throws ArrayIndexOutOfBoundsException.
        String ans="A : ("+matrix[1].getString()+" , "+matrix[2].getString()+" ) B : (" + matrix[3].getString()+" , "+matrix[4].getString()+" )\n" +
                "Game value = "+matrix[0].getString();
        addTextView(ans);

        return ans;
    }
    public  String add2By2MatrixSolutionByArithmaticMethodSaddlePointAnswer( FractionNumber game_value){


        String ans="Game value = "+game_value.getString();
        addTextView(ans);

        return ans;
    }
    public  String addGameValueAnswer(FractionNumber game_value){


        String ans="Game value = "+game_value.getString();
        addTextView(ans);

        return ans;
    }

    public  void add2By2MatrixSolutionByAlgebricMethodStep(FractionNumber matrix[]){

        addTextView("Calculating by using Algebric Method:");
        // Only indices 1 and 3 are shown, as p and q, together with index 0 as the game value.
        // These are the first entries of A's and B's parts in the layout the answer method below
        // uses.
        addTextView("p = "+matrix[1].getString());
        addTextView("q = "+matrix[3].getString());
        addTextView("Game value = "+matrix[0].getString());
    }

    public  String add2By2MatrixSolutionByAlgebricMethodAnswer(FractionNumber matrix[]){


        String ans="A : ("+matrix[1].getString()+" , "+matrix[2].getString()+" ) B : (" + matrix[3].getString()+" , "+matrix[4].getString()+" )\n" +
                "Game value = "+matrix[0].getString();
        addTextView(ans);

        return ans;
    }

    public void add2ByNMatrixSolutionStartStep(){

        addTextView("Here, matrix is of 2 x N type. Solving it by dividing in 2 x 2 sub-problems:");

    }
    public void add2ByNMatrixSolutionEndStep(){

        addTextView("Now, sub-problem having minimum Game value is preferred.");

    }
    public void add2ByNMatrixSolutionStepNo(int i){

        addTextView("SUB-GAME "+String.valueOf(i+1)+":");

    }
    public  String add2ByNMatrixSolutionAnswer(FractionNumber matrix[][],int matrixOPPlayerRows){


        String ans="";
        int n= matrix.length;

        for(int i=0;i<n;i++){

            // With more than one sub-game, each block is numbered from 1, and a single row gets a
            // plain "Solution :" header. An empty array yields an empty string, which is still
            // added as a view.
            if(n>1)ans= ans+("Solution "+String.valueOf(i+1)+":\n");
            else ans= ans+("Solution :\n");

            // Row layout: [0] is the game value, [1] and [2] are A's two values, and
            // matrixOPPlayerRows values for B follow from index 3. With matrixOPPlayerRows = 3, B
            // reads indices 3, 4 and 5.
            ans=ans+("A: ( "+matrix[i][1].getString()+" , "+matrix[i][2].getString()+" ) ");

            ans= ans+("B: (");
            int j;
            for(j=0;j<matrixOPPlayerRows;j++) {
                ans = ans + ( " "+matrix[i][j+3].getString());
                // A comma follows every entry but the last, giving " a, b, c".
                if (j != matrixOPPlayerRows-1 )
                    ans= ans+(",");
            }
            ans= ans+(")\n");

            ans= ans+("Game value = "+matrix[i][0].getString()+"\n\n");
        }
        addTextView(ans);

        return ans;
    }

    public void addMBy2MatrixSolutionStartStep(){

        addTextView("Here, matrix is of M x 2 type. Solving it by dividing in 2 x 2 sub-problems:");

    }
    public void addMBy2MatrixSolutionEndStep(){

        // 2xN sub-games are settled by the minimum game value and Mx2 sub-games by the maximum, as
        // the two end-step texts state.
        addTextView("Now, sub-problem having maximum Game value is preferred.");

    }
    public  String addMBy2MatrixSolutionAnswer(FractionNumber matrix[][],int matrixOPPlayerRows){


        String ans="";
        int n= matrix.length;

        for(int i=0;i<n;i++){


            if(n>1)ans= ans+("Solution "+String.valueOf(i+1)+":\n");
            else ans= ans+("Solution :\n");

            ans= ans+("A: (");
            int j;
            for(j=0;j<matrixOPPlayerRows;j++) {
                // Here A's values come first, from index 1 up to matrixOPPlayerRows. With
                // matrixOPPlayerRows = 3, A reads indices 1, 2 and 3.
                ans = ans + ( " "+matrix[i][j+1].getString());
                if (j != matrixOPPlayerRows-1 )
                    ans= ans+(",");
            }
            ans= ans+(") ");

            // j equals matrixOPPlayerRows once the loop ends, so B's two values sit right after
            // A's: indices 4 and 5 in the example above.
            ans=ans+("B: ( "+matrix[i][j+1].getString()+" , "+matrix[i][j+2].getString()+" )");

            ans= ans+("\nGame value = "+matrix[i][0].getString()+"\n\n");
        }
        addTextView(ans);

        return ans;
    }

    public  void add3By3MatrixSolutionByArithmaticMethodStep(FractionNumber matrix[][]){

        addTextView("Calculating by using Arithmatic Method:");
        addMatrixView(matrix);
    }

    public  String add3By3MatrixSolutionByArithmaticMethodAnswer(FractionNumber matrix[]){


        // Layout for 3x3: [0] is the game value, [1] to [3] hold A's values and [4] to [6] hold
        // B's, so the array needs at least 7 entries.
        String ans="A : ("+matrix[1].getString()+" , "+matrix[2].getString()+" , "+matrix[3].getString()+" ) B : (" + matrix[4].getString()+" , "+matrix[5].getString()+" , "+matrix[6].getString()+" )\n" +
                "Game value = "+matrix[0].getString();
        addTextView(ans);

        return ans;
    }

    public String addNoSolutionStep() {

        addTextView("Here, final matrix is not of type 2x2,3x3,2xN or Mx2. So, at present, this app cannot calculate it.\nNo Solution.");

        // Returns the same message it shows, so the caller can store it as the answer.
        return "Here, final matrix is not of type 2x2,3x3,2xN or Mx2. So, at present, this app cannot calculate it.\nNo Solution.";
    }

    /**
     * Padding is in pixels and the text size is in dp. Each call with a view logs the step text to
     * debug output.
     */
    public void addTextView(String step) {
        // A builder made with no view, for a game solved off screen, only returns the text.
        if(solutionView==null) return;
        TextView textView=new TextView(context);
        DrawerLayout.LayoutParams params=new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        // Vertical padding only, so stacked steps are spaced apart while each one spans the full
        // width.
        textView.setPadding(0,10,0,10);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
        textView.setText(step);
        solutionView.addView(textView);
        Log.d("Solution view","TextView added :"+step);

    }

    /**
     * Each matrix overload builds a fresh GameMatrixView with the current screen_width, centred
     * with 10 px padding, and appends it after everything added before.
     */
    public void addMatrixView(Matrix2D matrix, Matrix2D row_degenracy_matrix, Matrix2D column_degenracy_matrix,boolean showRowCol) {

        GameMatrixView matrixView=new GameMatrixView(context);
        matrixView.setScreenWidth(screen_width);
        DrawerLayout.LayoutParams params=new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.WRAP_CONTENT);
        matrixView.setLayoutParams(params);
        matrixView.setGravity(Gravity.CENTER);
        matrixView.setPadding(10,10,10,10);
        // showRowCol is passed through unchanged; the saddle-point steps set it to true and the
        // others set it to false.
        matrixView.setPredefinedMatrix( matrix,  row_degenracy_matrix,  column_degenracy_matrix,showRowCol);
        solutionView.addView(matrixView);

    }

    public void addMatrixView(FractionNumber[][] matrix) {

        GameMatrixView matrixView=new GameMatrixView(context);
        matrixView.setScreenWidth(screen_width);
        DrawerLayout.LayoutParams params=new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.WRAP_CONTENT);
        matrixView.setLayoutParams(params);
        matrixView.setGravity(Gravity.CENTER);
        matrixView.setPadding(10,10,10,10);
        matrixView.setPredefinedMatrix(matrix);
        solutionView.addView(matrixView);

    }

    /**
     * The overloads differ only in which GameMatrixView setter receives the data. It can be
     * Matrix2D with degeneracy matrices, a FractionNumber table, or Integer tables with optional
     * row numbers and max-min and min-max arrays.
     */
    public void addMatrixViewGeneral(Integer[][] matrix ) {

        GameMatrixView matrixView=new GameMatrixView(context);
        matrixView.setScreenWidth(screen_width);
        DrawerLayout.LayoutParams params=new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.WRAP_CONTENT);
        matrixView.setLayoutParams(params);
        matrixView.setGravity(Gravity.CENTER);
        matrixView.setPadding(10,10,10,10);
        matrixView.setMatrixGeneral(matrix);
        solutionView.addView(matrixView);

    }

    public void addMatrixViewGeneral(Integer[][] matrix,Integer[] row_numbers,Integer[] col_numbers,Integer[] max_min_array,Integer[] min_max_array ) {

        GameMatrixView matrixView=new GameMatrixView(context);
        matrixView.setScreenWidth(screen_width);
        DrawerLayout.LayoutParams params=new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.WRAP_CONTENT);
        matrixView.setLayoutParams(params);
        matrixView.setGravity(Gravity.CENTER);
        matrixView.setPadding(10,10,10,10);
        matrixView.setMatrixGeneral(matrix,row_numbers,col_numbers,max_min_array,min_max_array);
        solutionView.addView(matrixView);

    }
}
