/*
 * Solves a two-person zero-sum game given as an integer payoff matrix, where the rows are player
 * A's strategies and A maximises, and the columns are B's strategies and B minimises.
 * solveGameMatrix first looks for a saddle point by comparing the largest row minimum with the
 * smallest column maximum. If there is none, it strikes out dominated rows and columns, then picks
 * a closed-form or sub-game method by how many rows and columns remain. Removal is tracked in the
 * flag rows of row_matrix and col_matrix, which every comparison, extreme and solver reads, so the
 * saddle check runs before dominance and dominance runs before calculateSolution. The solvers
 * write mixed strategies and the value into shared fields, and printAnswer turns them into text;
 * when isSolution is set, each stage is also recorded through the GameSolutionBuilder.
 */
package com.pelravel.operationalresearch.gametheory.model;

import android.util.Log;

import com.pelravel.operationalresearch.gametheory.util.GameConstant;
import com.pelravel.operationalresearch.lp.model.FractionNumber;
import com.pelravel.operationalresearch.lp.model.FractionOperation;
import com.pelravel.operationalresearch.model.Matrix2D;

import java.util.ArrayList;

/**
 * Solving changes the flags, extremes and answers in place, and nothing in the class resets them,
 * so a second solveGameMatrix call starts from the removals made by the first.
 */
public class GameMatrix {
    /**
     * Current row and column counts; every loop over strategies, printAnswer included, runs to
     * these bounds.
     */
    private int rows = 1;
    private int cols = 1;
    /**
     * Sizes read from the input array; the (rows, cols) constructor leaves them at 1.
     */
    private int original_rows = 1;
    private int original_cols = 1;

    /**
     * Payoffs to A: A picks a row and gains, B picks a column and loses, as the saddle-point and
     * dominance tests both assume.
     */
    private Matrix2D<Integer> cost_matrix;
    /**
     * Two rows indexed by A's strategy. Row 0 is 0 while the strategy is in play and 1 once
     * dominance removes it. Row 1 holds that row's minimum over the active columns, written by
     * setMinOfRow.
     */
    private Matrix2D<Integer> row_matrix;
    /**
     * Same layout for B's strategies, except that row 1 holds each column's maximum over the
     * active rows, from setMaxOfColumn.
     */
    private Matrix2D<Integer> col_matrix;

    /**
     * Set by the array constructors to the Matrix2D they build, before any removal.
     */
    private Matrix2D<Integer> original_cost_matrix;

    /**
     * Mixed-strategy probabilities indexed by original row and column. Entries for removed
     * strategies keep the zero from initializeMatrix, so printAnswer still shows them.
     */
    private FractionNumber[] row_answer;
    private FractionNumber[] col_answer;
    /**
     * Value of the game to A; it stays zero until a saddle point or a solver sets it.
     */
    private FractionNumber game_value;

    /**
     * Text returned by solveGameMatrix, taken from printAnswer or from the builder's answer and
     * no-solution methods.
     */
    private String answer;

    /**
     * When true, each stage is also passed to solutionBuilder as a step. The builder's
     * addTextView, no-solution and pair-answer calls happen either way.
     */
    private boolean isSolution = false;

    /**
     * Receives the steps and the final text; it must not be null, because printAnswer and the pair
     * solvers call it whether or not isSolution is set.
     */
    private GameSolutionBuilder solutionBuilder;

    /**
     * The saddle, dominance and solver methods all read the Matrix2D kept here, while
     * original_cost_matrix still refers to the one built from the array.
     */
    public GameMatrix(Matrix2D<Integer> cost_matrix){
        // The sizes, answers and builder are set up as for the array, then the given matrix is kept.
        this(cost_matrix.matrix);
        this.cost_matrix = cost_matrix;
    }
    /**
     * Builds tables of the given size without an input array. The original sizes stay 1,
     * original_cost_matrix stays null and isSolution stays false.
     */
    public GameMatrix(int rows, int cols){
        this.rows = rows;
        this.cols = cols;
        cost_matrix = new Matrix2D<Integer>(new Integer[rows][cols],0,-1);
        // Each flag-and-extreme table is two deep per strategy: index 0 is the in-play flag and
        // index 1 is the minimum or maximum.
        row_matrix = new Matrix2D<Integer>(new Integer[2][rows],0,-1);
        col_matrix = new Matrix2D<Integer>(new Integer[2][cols],0,-1);

        row_answer = new FractionNumber[rows];
        col_answer = new FractionNumber[cols];

        // Every answer slot starts at zero, so printAnswer can format slots that no solver writes.
        initializeMatrix(row_answer);
        initializeMatrix(col_answer);

        game_value = new FractionNumber(0);

        // A builder is still created, because printAnswer and the pair solvers call it
        // unconditionally.
        solutionBuilder = new GameSolutionBuilder(null, null);
    }

    /**
     * Builds a game from an array. The column count comes from the first row only, and an empty
     * array gives zero rows and columns.
     */
    public GameMatrix(Integer matrix[][]){

        isSolution = false;
        this.original_rows = matrix.length;
        this.original_cols = 0;

        if(original_rows>0){
            original_cols = matrix[0].length;
        }

        this.rows = original_rows;
        this.cols = original_cols;

        cost_matrix = new Matrix2D<Integer>(matrix,0,-1);
        row_matrix = new Matrix2D<Integer>(new Integer[2][rows],0,-1);
        col_matrix = new Matrix2D<Integer>(new Integer[2][cols],0,-1);

        row_answer = new FractionNumber[rows];
        col_answer = new FractionNumber[cols];

        initializeMatrix(row_answer);
        initializeMatrix(col_answer);

        game_value = new FractionNumber(0);

        // At this point both fields name the same Matrix2D, taken before any strategy is removed.
        original_cost_matrix = cost_matrix;

        // Solving always hands its answer text to a builder; this one has no screen to show it on.
        solutionBuilder = new GameSolutionBuilder(null, null);
    }

    /**
     * Same set-up as the plain array constructor, but with the caller's builder and a flag that
     * decides whether stages are recorded as steps. The builder must be non-null, since
     * printAnswer always uses it.
     */
    public GameMatrix(Integer[][] matrix, GameSolutionBuilder solutionBuilder, boolean isSolution){

        this.isSolution = isSolution;
        this.solutionBuilder = solutionBuilder;
        this.original_rows = matrix.length;
        this.original_cols = 0;

        if(original_rows>0){
            original_cols = matrix[0].length;
        }

        this.rows = original_rows;
        this.cols = original_cols;

        cost_matrix = new Matrix2D<Integer>(matrix,0,-1);
        row_matrix = new Matrix2D<Integer>(new Integer[2][rows],0,-1);
        col_matrix = new Matrix2D<Integer>(new Integer[2][cols],0,-1);

        row_answer = new FractionNumber[rows];
        col_answer = new FractionNumber[cols];

        initializeMatrix(row_answer);
        initializeMatrix(col_answer);

        game_value = new FractionNumber(0);

        original_cost_matrix = cost_matrix;
    }

    /**
     * findSaddlePoint fills the extremes on the full matrix, checkDominance then clears flags, and
     * calculateSolution dispatches on what is still flagged 0. When a saddle point exists,
     * dominance and the mixed solvers never run.
     */
    public String solveGameMatrix(){
        // Records the matrix before any flag changes.
        if(isSolution) solutionBuilder.addOrignalMatrixStep(cost_matrix,row_matrix,col_matrix);
        if(findSaddlePoint()){
            return answer;
        }
        checkDominance();
        calculateSolution();
        return answer;
    }
    /**
     * Compares the greatest row minimum with the least column maximum over the active strategies.
     * If they are equal, each player plays one strategy with probability 1. For [[3,5],[2,1]] the
     * row minima are 3 and 1 and the column maxima are 3 and 5, so maximin 3 equals minimax 3: A
     * plays row 0, B plays column 0, and the value is 3.
     */
    public boolean findSaddlePoint(){

        setMinOfRow();
        setMaxOfColumn();

        // Each call returns {value, index}.
        int[] maxi_min = getMaxiMinValueOfRows();
        int[] mini_max = getMiniMaxValueOfColumns();

        // A row minimum can never exceed a column maximum, so if the two are not equal the maximin
        // is strictly smaller.
        boolean hasSolution = maxi_min[0] == mini_max[0];

        if(hasSolution){
            row_answer[maxi_min[1]] = new FractionNumber(1);
            col_answer[mini_max[1]] = new FractionNumber(1);

            game_value = new FractionNumber(maxi_min[0]);
        }

        // This step is logged after the extremes are stored, so it shows them whichever way the
        // test went.
        if(isSolution) solutionBuilder.addFindSaddlePointStep(cost_matrix,row_matrix,col_matrix);

        if(hasSolution) {
            if(isSolution) solutionBuilder.addSaddlePointStep(cost_matrix, row_matrix, col_matrix, maxi_min[0], mini_max[0]);

            answer = printAnswer();
        }else{
            if(isSolution) solutionBuilder.addNoSaddlePointStep(cost_matrix,row_matrix,col_matrix,maxi_min[0],mini_max[0]);
        }

        return  hasSolution;
    }

    /**
     * For every active row, seeds the minimum with the first active column's payoff and then scans
     * all active columns. Seeding from the data keeps the minimum right whether the payoffs are
     * all positive or all negative. A row with no active column gets 0.
     */
    public void setMinOfRow(){
        for(int i = 0 ; i < rows ; i++){
            if(row_matrix.matrix[0][i]==0){
                int min_value = 0;
                for(int j = 0 ; j < cols ; j++){
                    if(col_matrix.matrix[0][j]== 0){
                        min_value = cost_matrix.matrix[i][j];
                        break;
                    }
                }
                for(int j = 0 ; j < cols ; j++){
                    if(col_matrix.matrix[0][j]== 0){
                        if(cost_matrix.matrix[i][j]<min_value){
                            min_value = cost_matrix.matrix[i][j];
                        }
                    }
                }
                // Only active rows are rewritten; a removed row's minimum is left as it was.
                row_matrix.matrix[1][i] = min_value;
            }
        }
    }
    /**
     * Mirror of setMinOfRow for columns: each active column's maximum over the active rows goes to
     * col_matrix row 1, seeded from the first active row.
     */
    public void setMaxOfColumn(){
        for(int i = 0 ; i <cols ;i++){
            if(col_matrix.matrix[0][i] == 0){
                int max_value = 0;
                for(int j = 0 ; j< rows ; j++){
                    if(row_matrix.matrix[0][j] == 0){
                        max_value = cost_matrix.matrix[j][i];
                        break;
                    }
                }
                for(int j = 0 ; j< rows ; j++){
                    if(row_matrix.matrix[0][j] == 0){
                        if(cost_matrix.matrix[j][i]>max_value){
                            max_value = cost_matrix.matrix[j][i];
                        }
                    }
                }
                col_matrix.matrix[1][i] = max_value;
            }
        }
    }

    /**
     * Returns {largest row minimum, its row} over the active rows. The strict greater-than keeps
     * the lowest-indexed row on ties, so minima 2, 4, 4 give {4, 1}. With no active row it returns
     * {0, 0}.
     */
    public int[] getMaxiMinValueOfRows(){
        int max_min_value = 0;
        int max_min_row = 0;
        for(int i = 0 ; i < rows ; i++){
            if(row_matrix.matrix[0][i] == 0) {
                max_min_value = row_matrix.matrix[1][i];
                max_min_row = i;
                break;
            }
        }
        for(int i = 0 ; i < rows ; i++){
            if(row_matrix.matrix[0][i] == 0) {
                if(row_matrix.matrix[1][i]>max_min_value){
                    max_min_value = row_matrix.matrix[1][i];
                    max_min_row = i;
                }
            }
        }
        return  new int[]{max_min_value,max_min_row};
    }
    /**
     * Returns {smallest column maximum, its column}. The strict less-than keeps the lowest-indexed
     * column on ties, and with no active column it returns {0, 0}.
     */
    public int[] getMiniMaxValueOfColumns(){

        int mini_max_value = 0;
        int mini_max_col = 0;

        for(int j = 0 ; j < cols ; j++){
            if(col_matrix.matrix[0][j] == 0) {
                mini_max_value = col_matrix.matrix[1][j];
                mini_max_col = j;
                break;
            }
        }

        for(int j = 0 ; j < cols ; j++){
            if(col_matrix.matrix[0][j] == 0) {
                if(col_matrix.matrix[1][j]<mini_max_value){
                    mini_max_value = col_matrix.matrix[1][j];
                    mini_max_col = j;
                }
            }
        }

        return  new int[]{mini_max_value,mini_max_col};
    }


    /**
     * Removes dominated strategies in rounds until a round removes nothing or
     * GameConstant.MAX_ITERATION_LIMIT rounds have run. Removal only flips flags in row_matrix and
     * col_matrix, so the payoffs themselves are never altered and later solvers index the original
     * matrix.
     */
    public void checkDominance(){
        boolean isDegenracyExist = true;
        int number_of_iterations = 0;
        while (isDegenracyExist && number_of_iterations <GameConstant.MAX_ITERATION_LIMIT){

            // Stops once fewer than two rows and fewer than two columns are in play.
            if(!isHopeOfDominance()) return;

            // plain dominance is applied repeatedly before average dominance is tried
            int number_of_degen_found = 0;
            int number_of_loop = 0;
            boolean isDegenracyExistForNonAverageRows = true;
            // The plain passes are capped by the same limit as the rounds.
            while (isDegenracyExistForNonAverageRows && number_of_loop <GameConstant.MAX_ITERATION_LIMIT){
                // Rows are pruned before columns in each pass, so the column test already ignores
                // rows removed in the same pass.
                int number_of_plain_degen_found = checkDominanceForRows() + checkDominanceForColumns();
                number_of_degen_found += number_of_plain_degen_found;
                isDegenracyExistForNonAverageRows = number_of_plain_degen_found >0;
                number_of_loop++;
                // Checked again after every pass, because a removal can leave nothing to compare.
                if(!isHopeOfDominance()) return;
            }
            if(!isHopeOfDominance()) return;

            // Average dominance runs once per round. Its count joins the plain count, so a removal
            // of either kind makes the outer loop run again.
            number_of_degen_found += checkAverageDominanceForRows() + checkAverageDominanceForColumns();
            isDegenracyExist = number_of_degen_found >0;
            number_of_iterations++;
        }
    }

    /**
     * Marks a row removed when some other active row pays A at least as much in every active
     * column, and returns how many rows were removed. The flag is set inside the loop, so later
     * comparisons in the same pass skip that row. Of two identical rows, the lower-indexed one is
     * removed and the other survives, because its only rival is then inactive.
     */
    public int checkDominanceForRows(){

        int number_of_row_degen_found = 0;

        for(int row = 0 ; row < rows ; row++){
            if(row_matrix.matrix[0][row]==0){
                for (int row_to_compare = 0 ; row_to_compare < rows ; row_to_compare++) {
                    if(row_matrix.matrix[0][row_to_compare]==0 && row_to_compare != row) {
                        if (isRowIsDominant(row, row_to_compare)) {
                            // Logged with 1-based strategy numbers.
                            Log.d("Dominance","dom row "+(row+1)+" on "+(row_to_compare+1));
                            row_matrix.matrix[0][row] = 1;
                            number_of_row_degen_found++;
                            if(isSolution) {
                                solutionBuilder.addRowDegenracyStep(cost_matrix, row_matrix, col_matrix, row, row_to_compare);
                            }
                        }
                    }
                }
            }
        }
        return number_of_row_degen_found;
    }

    /**
     * Marks a column removed when some other active column costs B no more in every active row,
     * that is, when its own payoffs are all at least the other's. Flags are set inside the loop as
     * for rows, so of two identical columns the lower-indexed one goes.
     */
    public int checkDominanceForColumns(){

        int number_of_col_degen_found = 0;

        for(int col = 0 ; col < cols ; col++){
            if(col_matrix.matrix[0][col]==0){
                for (int col_to_compare = 0 ; col_to_compare < cols ; col_to_compare++) {
                    if(col_matrix.matrix[0][col_to_compare]==0 && col_to_compare != col) {
                        if (isColumnIsDominant(col, col_to_compare)) {
                            Log.d("Dominance","dom col "+(col+1)+" on "+(col_to_compare+1));
                            col_matrix.matrix[0][col] = 1;
                            number_of_col_degen_found++;
                            if(isSolution) {
                                solutionBuilder.addColumnDegenracyStep(cost_matrix, row_matrix, col_matrix, col, col_to_compare);
                            }
                        }
                    }
                }
            }
        }
        return number_of_col_degen_found;
    }

    /**
     * Removes an active row whose doubled payoffs never exceed the sum of two other distinct
     * active rows over the active columns. For rows (2,2), (4,0) and (0,4), the doubled first row
     * is (4,4) and the sum is (4,4), so the first row is removed. Each pair is tried in both
     * orders, but once the row is flagged the test returns false, so it is counted once.
     */
    public int checkAverageDominanceForRows(){

        int number_of_row_degen_found = 0;

        for(int row = 0 ; row < rows ; row++){
                if(row_matrix.matrix[0][row]==0){
                    for (int row_to_compare1 = 0 ; row_to_compare1 < rows ; row_to_compare1++) {
                        if(row_matrix.matrix[0][row_to_compare1]==0 && row_to_compare1 != row) {
                            for (int row_to_compare2 = 0; row_to_compare2 < rows; row_to_compare2++) {
                                if(row_matrix.matrix[0][row_to_compare2]==0 && row_to_compare2 != row && row_to_compare2 != row_to_compare1) {
                                    if (isRowIsAverageDominant(row, row_to_compare1, row_to_compare2)) {
                                        Log.d("Dominance","dom avg row "+(row+1)+" on "+(row_to_compare1+1)+" and "+(row_to_compare2+1));
                                        row_matrix.matrix[0][row] = 1;
                                        number_of_row_degen_found++;
                                        if(isSolution) {
                                            solutionBuilder.addAverageRowDegenracyStep(cost_matrix, row_matrix, col_matrix, row, row_to_compare1, row_to_compare2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
        }
        return number_of_row_degen_found;
    }

    /**
     * Column version: an active column is removed when its doubled payoffs are at least the sum of
     * two other distinct active columns in every active row. For example, (2,2) against (4,0) and
     * (0,4) is removed, because 4 is not below 4 in either row.
     */
    public int checkAverageDominanceForColumns(){

        int number_of_col_degen_found = 0;

        for(int col = 0 ; col < cols ; col++){
                if(col_matrix.matrix[0][col]==0){
                    for (int col_to_compare1 = 0 ; col_to_compare1 < cols ; col_to_compare1++) {
                        if(col_matrix.matrix[0][col_to_compare1]==0 && col_to_compare1 != col) {
                            for (int col_to_compare2 = 0; col_to_compare2 < cols; col_to_compare2++) {
                                if(col_matrix.matrix[0][col_to_compare2]==0 && col_to_compare2 != col && col_to_compare2 != col_to_compare1) {
                                    if (isColumnIsAverageDominant(col, col_to_compare1, col_to_compare2)) {
                                        Log.d("Dominance","dom avg col "+(col+1)+" on "+(col_to_compare1+1)+" and "+(col_to_compare2+1));
                                        col_matrix.matrix[0][col] = 1;
                                        number_of_col_degen_found++;
                                        if(isSolution) {
                                            solutionBuilder.addAverageColumnDegenracyStep(cost_matrix, row_matrix, col_matrix, col, col_to_compare1, col_to_compare2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

        }
        return number_of_col_degen_found;
    }

    /**
     * True when row1 pays A no more than row2 in every active column. Ties count, so two equal
     * rows each dominate the other. It returns false at once if either row is already removed.
     */
    public boolean isRowIsDominant(int row1, int row2){

        if(row_matrix.matrix[0][row1]!=0 || row_matrix.matrix[0][row2]!=0){
            return  false;
        }

        for(int i = 0 ; i < cols ; i++){

            if(col_matrix.matrix[0][i]!= 0) continue;

            if(cost_matrix.matrix[row1][i]>cost_matrix.matrix[row2][i]){
                return false;
            }
        }
        return true;
    }

    /**
     * True when col1 costs B at least as much as col2 in every active row, so B loses nothing by
     * dropping col1; equal columns qualify.
     */
    public boolean isColumnIsDominant(int col1, int col2){

        if(col_matrix.matrix[0][col1] != 0 || col_matrix.matrix[0][col2]!=0){
            return false;
        }

        for(int i = 0 ; i < rows ; i++){

            if( row_matrix.matrix[0][i] != 0) continue;

            if(cost_matrix.matrix[i][col1]<cost_matrix.matrix[i][col2]){
                return  false;
            }
        }
        return true;
    }
    /**
     * True when row1 never pays A more than the average of row2 and row3 on any active column.
     * Twice the payoff is compared with the sum, so the average is never truncated.
     */
    public boolean isRowIsAverageDominant(int row1,int row2, int row3){

        // Any removed row makes the test false, which also stops a flagged row from being counted
        // twice.
        if(row_matrix.matrix[0][row1]!=0 || row_matrix.matrix[0][row2]!=0 || row_matrix.matrix[0][row3]!=0){
            return  false;
        }

        for(int i = 0 ; i < cols ; i++){

            if(col_matrix.matrix[0][i]!= 0 ) continue;

            if(2*cost_matrix.matrix[row1][i]>cost_matrix.matrix[row2][i]+cost_matrix.matrix[row3][i]){
                return false;
            }
        }
        return true;
    }
    /**
     * The same comparison of twice the payoff with the sum, with < because B minimises.
     */
    public boolean isColumnIsAverageDominant(int col1, int col2, int col3){

        if(col_matrix.matrix[0][col1]!=0 || col_matrix.matrix[0][col2]!=0 || col_matrix.matrix[0][col3]!=0){
            return  false;
        }

        for(int i = 0 ; i < rows ; i++){

            if(row_matrix.matrix[0][i]!=0) continue;

            if(2*cost_matrix.matrix[i][col1]<cost_matrix.matrix[i][col2] + cost_matrix.matrix[i][col3]){
                return  false;
            }
        }
        return true;
    }


    /**
     * Returns false only when fewer than two rows and fewer than two columns remain. A single row
     * against several columns still counts, because those columns can still dominate each other.
     */
    public boolean isHopeOfDominance(){
        int number_of_rows_in_play = 0;
        for(int i = 0 ; i < rows ; i++){
            if(row_matrix.matrix[0][i]==0) {
                ++number_of_rows_in_play;
            }
        }

        int number_of_cols_in_play = 0;
        for(int j = 0 ; j < cols ; j++){
            if(col_matrix.matrix[0][j] == 0) {
                ++number_of_cols_in_play;
            }
        }

        if(number_of_rows_in_play < 2 && number_of_cols_in_play <2){
            return false;
        }
        return true;
    }

    /**
     * Indices of the rows still flagged 0, in ascending order. calculateSolution dispatches on the
     * size of this list and of getColsRemaining.
     */
    public ArrayList<Integer> getRowsRemaining(){
        ArrayList<Integer> rows_remaining = new ArrayList<Integer>();
        for(int i = 0 ; i < rows ; i++){
            if(row_matrix.matrix[0][i]==0) {
                rows_remaining.add(i);
            }
        }
        return rows_remaining;
    }
    public ArrayList<Integer> getColsRemaining(){

        ArrayList<Integer> cols_remaining = new ArrayList<Integer>();
        for(int i = 0 ; i < cols ; i++){
            if(col_matrix.matrix[0][i]==0) {
                cols_remaining.add(i);
            }
        }
        return  cols_remaining;
    }

    /**
     * Picks a method from the counts left after dominance. Two rows and two columns use 2x2
     * oddments. Two rows against any other column count use 2x2 sub-games over column pairs. Three
     * rows and three columns use three-strategy oddments. Two columns against any other row count
     * use sub-games over row pairs. Any other shape gets the builder's no-solution text.
     */
    public void calculateSolution(){

        ArrayList<Integer> rows_remaining = getRowsRemaining();
        ArrayList<Integer> cols_remaining = getColsRemaining();

        if(rows_remaining.size() == 2){
            if(cols_remaining.size() == 2){
                solve2By2MatrixByArithmaticMethod(rows_remaining.get(0),rows_remaining.get(1),cols_remaining.get(0),cols_remaining.get(1),true);
            }else {
                solve2ByNMatrixByArithmaticMethod(rows_remaining.get(0),rows_remaining.get(1),cols_remaining);
            }
        }else if(rows_remaining.size() == 3){
            if(cols_remaining.size() == 2){
                solveMBy2MatrixByArithmaticMethod(rows_remaining,cols_remaining.get(0),cols_remaining.get(1));
            }else if(cols_remaining.size() ==3){
                solve3By3MatrixByArithmaticMethod(rows_remaining.get(0),rows_remaining.get(1),rows_remaining.get(2),cols_remaining.get(0),cols_remaining.get(1),cols_remaining.get(2));
            }else{
                // The builder's return value becomes the answer, even when isSolution is false.
                answer = solutionBuilder.addNoSolutionStep();
            }
        }else{
            if(cols_remaining.size() == 2){
                solveMBy2MatrixByArithmaticMethod(rows_remaining,cols_remaining.get(0),cols_remaining.get(1));
            }else{
                answer = solutionBuilder.addNoSolutionStep();
            }
        }

    }

    /**
     * Solves the 2x2 sub-game on the given rows and columns and returns {value, p(row_num1),
     * p(row_num2), q(col_num1), q(col_num2)}. ans_matrix is the table the builder shows: row 0 and
     * column 0 hold indices, [1..2][1..2] the payoffs, column 3 the row oddments, column 4 A's
     * probabilities, row 3 the column oddments and row 4 B's probabilities. With the flag false
     * the fields are left alone, as the pair solvers need for their sub-games.
     */
    public FractionNumber[] solve2By2MatrixByArithmaticMethod(int row_num1,int row_num2,int col_num1,int col_num2,boolean setGlobalAnsAndStoreAnswerInFormat){
        FractionNumber ans_matrix[][] = new FractionNumber[5][5];
        ans_matrix[0][1] = new FractionNumber(col_num1);
        ans_matrix[0][2] = new FractionNumber(col_num2);

        ans_matrix[1][0] = new FractionNumber(row_num1);
        ans_matrix[2][0] = new FractionNumber(row_num2);

        ans_matrix[1][1] = new FractionNumber(cost_matrix.matrix[row_num1][col_num1]);
        ans_matrix[1][2] = new FractionNumber(cost_matrix.matrix[row_num1][col_num2]);
        ans_matrix[2][1] = new FractionNumber(cost_matrix.matrix[row_num2][col_num1]);
        ans_matrix[2][2] = new FractionNumber(cost_matrix.matrix[row_num2][col_num2]);

        // A block taken from a larger matrix can have its own saddle point even when the whole
        // matrix has none, so it is tested before oddments are computed.
        float max_min1 = ans_matrix[1][1].getFloat()<ans_matrix[1][2].getFloat()?ans_matrix[1][1].getFloat():ans_matrix[1][2].getFloat();
        float max_min2 = ans_matrix[2][1].getFloat()<ans_matrix[2][2].getFloat()?ans_matrix[2][1].getFloat():ans_matrix[2][2].getFloat();
        float min_max1 = ans_matrix[1][1].getFloat()>ans_matrix[2][1].getFloat()?ans_matrix[1][1].getFloat():ans_matrix[2][1].getFloat();
        float min_max2 = ans_matrix[1][2].getFloat()>ans_matrix[2][2].getFloat()?ans_matrix[1][2].getFloat():ans_matrix[2][2].getFloat();

        float max_min = max_min1>max_min2?max_min1:max_min2;
        // Both comparisons are strict, so a tie picks row_num2 or col_num2.
        int max_min_row_num = max_min1>max_min2?row_num1:row_num2;

        float min_max = min_max1<min_max2?min_max1:min_max2;
        int min_max_col_num = min_max1<min_max2?col_num1:col_num2;

        // If maximin equals minimax, the block has a pure solution: probability 1 for the chosen
        // row and column and 0 for the others.
        if(min_max == max_min){

            FractionNumber ansarry[] = new FractionNumber[5];

            ansarry[0] = new FractionNumber(max_min);
            ansarry[1] = row_num1 == max_min_row_num ? new FractionNumber(1):new FractionNumber(0);
            ansarry[2] = row_num2 == max_min_row_num ? new FractionNumber(1):new FractionNumber(0);
            ansarry[3] = col_num1 == min_max_col_num ? new FractionNumber(1):new FractionNumber(0);
            ansarry[4] = col_num2 == min_max_col_num ? new FractionNumber(1):new FractionNumber(0);

            if(setGlobalAnsAndStoreAnswerInFormat) {
                row_answer[max_min_row_num] = new FractionNumber(1);
                col_answer[min_max_col_num] = new FractionNumber(1);
                game_value = new FractionNumber(max_min);
            }

            if(isSolution) {

                Integer[][] matrix = new Integer[2][2];

                matrix[0][0] = ans_matrix[1][1].getInt();
                matrix[0][1] = ans_matrix[1][2].getInt();
                matrix[1][0] = ans_matrix[2][1].getInt();
                matrix[1][1] = ans_matrix[2][2].getInt();

                Integer row_numbers[] = new Integer[]{row_num1, row_num2};
                Integer col_numbers[] = new Integer[]{col_num1, col_num2};

                Integer max_min_array[] = new Integer[]{(int) max_min1, (int) max_min2};
                Integer min_max_array[] = new Integer[]{(int) min_max1, (int) min_max2};

                solutionBuilder.add2By2MatrixSolutionByArithmaticMethodSaddlePointStep(matrix, row_numbers, col_numbers, max_min_array, min_max_array, ansarry[0]);
            }

            if(setGlobalAnsAndStoreAnswerInFormat) {
                answer = printAnswer();
            }else{
                if(isSolution) solutionBuilder.addGameValueAnswer(new FractionNumber(max_min));
            }
            return ansarry;
        }else {

            // Oddments: each row's weight is the absolute difference of the other row's two
            // payoffs, and each column's weight comes from the other column. For [[4,1],[2,3]]
            // (maximin 2, minimax 3) the row weights are |2-3| = 1 and |4-1| = 3, so A plays (1/4,
            // 3/4). The column weights are |1-3| = 2 and |4-2| = 2, so B plays (1/2, 1/2).
            ans_matrix[1][3] = new FractionNumber(Math.abs(ans_matrix[2][1].getFloat() - ans_matrix[2][2].getFloat()));
            ans_matrix[2][3] = new FractionNumber(Math.abs(ans_matrix[1][1].getFloat() - ans_matrix[1][2].getFloat()));

            ans_matrix[1][4] = FractionOperation.divide(ans_matrix[1][3], FractionOperation.add(ans_matrix[1][3], ans_matrix[2][3]));
            ans_matrix[2][4] = FractionOperation.divide(ans_matrix[2][3], FractionOperation.add(ans_matrix[1][3], ans_matrix[2][3]));

            ans_matrix[3][1] = new FractionNumber(Math.abs(ans_matrix[1][2].getFloat() - ans_matrix[2][2].getFloat()));
            ans_matrix[3][2] = new FractionNumber(Math.abs(ans_matrix[1][1].getFloat() - ans_matrix[2][1].getFloat()));

            ans_matrix[4][1] = FractionOperation.divide(ans_matrix[3][1], FractionOperation.add(ans_matrix[3][1], ans_matrix[3][2]));
            ans_matrix[4][2] = FractionOperation.divide(ans_matrix[3][2], FractionOperation.add(ans_matrix[3][1], ans_matrix[3][2]));

            // Applies A's mix to the first column: 4*1/4 + 2*3/4 = 5/2 in that example. Without a
            // saddle point, the optimal mix gives both columns the same expected payoff, so one
            // column is enough.
            FractionNumber ans_value = FractionOperation.add(FractionOperation.multiply(ans_matrix[1][1], ans_matrix[1][4]), FractionOperation.multiply(ans_matrix[2][1], ans_matrix[2][4]));

            FractionNumber ansarry[] = new FractionNumber[]{ans_value, ans_matrix[1][4], ans_matrix[2][4], ans_matrix[4][1], ans_matrix[4][2]};

            // Only the top-level 2x2 call writes the shared fields.
            if (setGlobalAnsAndStoreAnswerInFormat) {
                row_answer[row_num1] = ans_matrix[1][4];
                row_answer[row_num2] = ans_matrix[2][4];

                col_answer[col_num1] = ans_matrix[4][1];
                col_answer[col_num2] = ans_matrix[4][2];

                game_value = ans_value;
            }

            if (isSolution) {
                // The whole table is passed for display, including cells that were never assigned
                // and are null.
                solutionBuilder.add2By2MatrixSolutionByArithmaticMethodStep(ans_matrix);
            }

            if (setGlobalAnsAndStoreAnswerInFormat) {
                answer = printAnswer();
            } else {
                if (isSolution) solutionBuilder.addGameValueAnswer(ans_value);
            }

            return ansarry;
        }


    }
    /**
     * Same contract and return layout as the arithmetic 2x2 method, but the mixed case uses closed
     * forms with d = a11 + a22 - a12 - a21. A's first-row probability is (a22 - a21)/d, B's
     * first-column probability is (a22 - a12)/d, and the value is (a11*a22 - a12*a21)/d. For
     * [[4,1],[2,3]], d = 4, giving 1/4, 1/2 and 10/4, which matches the oddment method.
     */
    public FractionNumber[] solve2By2MatrixByAlgebricMethod(int row_num1,int row_num2,int col_num1,int col_num2,boolean setGlobalAnsAndStoreAnswerInFormat){

        FractionNumber a11 = new FractionNumber(cost_matrix.matrix[row_num1][col_num1]);
        FractionNumber a12 = new FractionNumber(cost_matrix.matrix[row_num1][col_num2]);
        FractionNumber a21 = new FractionNumber(cost_matrix.matrix[row_num2][col_num1]);
        FractionNumber a22 = new FractionNumber(cost_matrix.matrix[row_num2][col_num2]);

        float max_min1 = a11.getFloat()<a12.getFloat()?a11.getFloat():a12.getFloat();
        float max_min2 = a21.getFloat()<a22.getFloat()?a21.getFloat():a22.getFloat();
        float min_max1 = a11.getFloat()>a21.getFloat()?a11.getFloat():a21.getFloat();
        float min_max2 = a12.getFloat()>a22.getFloat()?a12.getFloat():a22.getFloat();

        float max_min = max_min1>max_min2?max_min1:max_min2;
        int max_min_row_num = max_min1>max_min2?row_num1:row_num2;

        float min_max = min_max1<min_max2?min_max1:min_max2;
        int min_max_col_num = min_max1<min_max2?col_num1:col_num2;

        if(min_max == max_min){

            FractionNumber ansarry[] = new FractionNumber[5];

            ansarry[0] = new FractionNumber(max_min);
            ansarry[1] = row_num1 == max_min_row_num ? new FractionNumber(1):new FractionNumber(0);
            ansarry[2] = row_num2 == max_min_row_num ? new FractionNumber(1):new FractionNumber(0);
            ansarry[3] = col_num1 == min_max_col_num ? new FractionNumber(1):new FractionNumber(0);
            ansarry[4] = col_num2 == min_max_col_num ? new FractionNumber(1):new FractionNumber(0);

            if(setGlobalAnsAndStoreAnswerInFormat) {
                row_answer[max_min_row_num] = new FractionNumber(1);
                col_answer[min_max_col_num] = new FractionNumber(1);
                game_value = new FractionNumber(max_min);
            }

            if(isSolution) {

                Integer[][] matrix = new Integer[2][2];

                matrix[0][0] = a11.getInt();
                matrix[0][1] = a12.getInt();
                matrix[1][0] = a21.getInt();
                matrix[1][1] = a22.getInt();

                Integer row_numbers[] = new Integer[]{row_num1, row_num2};
                Integer col_numbers[] = new Integer[]{col_num1, col_num2};

                Integer max_min_array[] = new Integer[]{(int) max_min1, (int) max_min2};
                Integer min_max_array[] = new Integer[]{(int) min_max1, (int) min_max2};

                // The pure case reuses the arithmetic method's builder step, so both methods show
                // it the same way.
                solutionBuilder.add2By2MatrixSolutionByArithmaticMethodSaddlePointStep(matrix, row_numbers, col_numbers, max_min_array, min_max_array, ansarry[0]);
            }

            if(setGlobalAnsAndStoreAnswerInFormat) {
                answer = printAnswer();
            }else{
                if(isSolution) solutionBuilder.addGameValueAnswer(new FractionNumber(max_min));
            }
            return ansarry;
        }else {

            // In a 2x2 block with no saddle point the payoffs alternate in size, so d is not zero
            // and the divisions are defined.
            FractionNumber deno = FractionOperation.substract(FractionOperation.add(a11, a22), FractionOperation.add(a12, a21));

            FractionNumber q11 = FractionOperation.divide(FractionOperation.substract(a22, a21), deno);
            FractionNumber q21 = FractionOperation.divide(FractionOperation.substract(a22, a12), deno);

            FractionNumber v = FractionOperation.divide(FractionOperation.substract(FractionOperation.multiply(a11, a22), FractionOperation.multiply(a12, a21)), deno);

            FractionNumber ansarry[] = new FractionNumber[5];

            ansarry[0] = v;
            ansarry[1] = q11;
            // Each player's second probability is the complement of the first, so each pair sums
            // to 1.
            ansarry[2] = FractionOperation.substract(new FractionNumber(1), q11);
            ansarry[3] = q21;
            ansarry[4] = FractionOperation.substract(new FractionNumber(1), q21);

            if(setGlobalAnsAndStoreAnswerInFormat) {
                row_answer[row_num1] = ansarry[1];
                row_answer[row_num2] = ansarry[2];

                col_answer[col_num1] = ansarry[3];
                col_answer[col_num2] = ansarry[4];

                game_value = v;
            }

            if(isSolution) solutionBuilder.add2By2MatrixSolutionByAlgebricMethodStep(ansarry);

            if(setGlobalAnsAndStoreAnswerInFormat) {
                answer = printAnswer();
            }else{
                if(isSolution) solutionBuilder.addGameValueAnswer(v);
            }
            return ansarry;
        }


    }
    /**
     * Solves a game where A has two rows and B has the listed columns. It solves the 2x2 sub-game
     * for every column pair i < j, which is N(N-1)/2 sub-games (3 for columns {0,1,2}). Because B
     * minimises, the sub-games with the lowest value are the answer. Each array column of
     * all_answers holds one sub-game: rows 0-4 use the 2x2 result layout and rows 5-6 hold the two
     * column indices.
     */
    public FractionNumber[][] solve2ByNMatrixByArithmaticMethod(int row_num1, int row_num2, ArrayList<Integer> col_nums){

        FractionNumber all_answers[][] = new FractionNumber[7][(col_nums.size() * col_nums.size() - col_nums.size())/2];

        int answer_counter = 0;
        if(isSolution) solutionBuilder.add2ByNMatrixSolutionStartStep();
        // Pairs are numbered from 0 in the order (0,1), (0,2), ..., (1,2), and so on; the step
        // numbers follow the same order.
        for(int i = 0 ; i < col_nums.size() ; i++){
            for(int j = i+1 ; j < col_nums.size() ; j++){
                if(isSolution) solutionBuilder.add2ByNMatrixSolutionStepNo(answer_counter);
                FractionNumber answers[] = solve2By2MatrixByArithmaticMethod(row_num1,row_num2,col_nums.get(i),col_nums.get(j),false);



                all_answers[0][answer_counter] = answers[0];
                all_answers[1][answer_counter] = answers[1];
                all_answers[2][answer_counter] = answers[2];
                all_answers[3][answer_counter] = answers[3];
                all_answers[4][answer_counter] = answers[4];

                all_answers[5][answer_counter] = new FractionNumber(col_nums.get(i));
                all_answers[6][answer_counter] = new FractionNumber(col_nums.get(j));

                answer_counter++;
            }
        }

        ArrayList<Integer> mini_gamevalue_answers_position = new ArrayList<>();
        // Sub-games whose values tie exactly are all kept.
        float min_gamevalue = all_answers[0][0].getFloat();
        mini_gamevalue_answers_position.add(0);
        // Scans every sub-game after the first; the bound is the same pair count used to size
        // all_answers.
        for(int i = 1 ; i < (col_nums.size() * col_nums.size() - col_nums.size())/2 ; i++){
            if(all_answers[0][i].getFloat() < min_gamevalue){
                min_gamevalue = all_answers[0][i].getFloat();
                mini_gamevalue_answers_position.clear();
                mini_gamevalue_answers_position.add(i);
            }else if(all_answers[0][i].getFloat() == min_gamevalue){
                mini_gamevalue_answers_position.add(i);
            }
        }

        // Builds one row per tied sub-game: the value, A's two probabilities, then one slot per
        // entry of col_nums in order, holding that column's probability or 0 if it is not in the
        // pair. With values 5/2, 2 and 3 for pairs (0,1), (0,2) and (1,2), only (0,2) is kept, and
        // its row is {2, p1, p2, q0, 0, q2}.
        FractionNumber actual_answers[][] = new FractionNumber[mini_gamevalue_answers_position.size()][col_nums.size()+3];

        for(int i = 0 ; i < mini_gamevalue_answers_position.size() ; i++){
            int position = mini_gamevalue_answers_position.get(i);

            actual_answers[i][0] = all_answers[0][position];
            actual_answers[i][1] = all_answers[1][position];
            actual_answers[i][2] = all_answers[2][position];

            for(int j = 0 ; j < col_nums.size() ; j++){

                // Slots are filled by matching the stored column index against col_nums, so the
                // slot order follows col_nums and not the pair order.
                if(all_answers[5][position].getInt() == col_nums.get(j)){
                    actual_answers[i][j+3] = all_answers[3][position];
                }
                else if(all_answers[6][position].getInt() == col_nums.get(j) )
                {
                    actual_answers[i][j+3] = all_answers[4][position];
                }
                else{
                    actual_answers[i][j+3] = new FractionNumber(0);
                }
            }
        }


        // The fields take only the first tied sub-game; other ties appear only in the returned
        // rows and in what the builder receives.
        row_answer[row_num1] = all_answers[1][mini_gamevalue_answers_position.get(0)];
        row_answer[row_num2] = all_answers[2][mini_gamevalue_answers_position.get(0)];

        for(int i = 0 ; i < col_nums.size() ; i++){
            if(all_answers[5][mini_gamevalue_answers_position.get(0)].getInt() == col_nums.get(i)){
                col_answer[col_nums.get(i)] = all_answers[3][mini_gamevalue_answers_position.get(0)];
            }else if(all_answers[6][mini_gamevalue_answers_position.get(0)].getInt() == col_nums.get(i)){
                col_answer[col_nums.get(i)] = all_answers[4][mini_gamevalue_answers_position.get(0)];
            }
        }

        game_value = all_answers[0][mini_gamevalue_answers_position.get(0)];

        if(isSolution) solutionBuilder.add2ByNMatrixSolutionEndStep();

        // The answer text comes from the builder even when isSolution is false, and the builder
        // receives every tied row.
        answer = solutionBuilder.add2ByNMatrixSolutionAnswer(actual_answers, col_nums.size());

        return actual_answers;
    }
    /**
     * Mirror of the two-row solver for the case where B has two columns and A has the listed rows.
     * It solves the 2x2 sub-game of every row pair, and because A maximises it keeps those with
     * the highest value, ties included. Rows 5-6 of all_answers hold each pair's row indices.
     */
    public FractionNumber[][] solveMBy2MatrixByArithmaticMethod(ArrayList<Integer> row_nums, int col_num1, int col_num2){

        FractionNumber all_answers[][] = new FractionNumber[7][(row_nums.size() * row_nums.size() - row_nums.size())/2];

        int answer_counter = 0;
        if(isSolution) solutionBuilder.addMBy2MatrixSolutionStartStep();
        for(int i = 0 ; i < row_nums.size() ; i++){
            for(int j = i+1 ; j < row_nums.size() ; j++){
                // Step numbers use the same builder call as the two-row solver, counting pairs
                // from 0.
                if(isSolution) solutionBuilder.add2ByNMatrixSolutionStepNo(answer_counter);
                FractionNumber answers[] = solve2By2MatrixByArithmaticMethod(row_nums.get(i),row_nums.get(j),col_num1,col_num2,false);



                all_answers[0][answer_counter] = answers[0];
                all_answers[1][answer_counter] = answers[1];
                all_answers[2][answer_counter] = answers[2];
                all_answers[3][answer_counter] = answers[3];
                all_answers[4][answer_counter] = answers[4];

                all_answers[5][answer_counter] = new FractionNumber(row_nums.get(i));
                all_answers[6][answer_counter] = new FractionNumber(row_nums.get(j));

                answer_counter++;
            }
        }

        ArrayList<Integer> maxi_gamevalue_answers_position = new ArrayList<>();
        float max_gamevalue = all_answers[0][0].getFloat();
        maxi_gamevalue_answers_position.add(0);
        for(int i = 1 ; i < (row_nums.size() * row_nums.size() - row_nums.size())/2 ; i++){
            if(all_answers[0][i].getFloat() > max_gamevalue){
                max_gamevalue = all_answers[0][i].getFloat();
                maxi_gamevalue_answers_position.clear();
                maxi_gamevalue_answers_position.add(i);
            }else if(all_answers[0][i].getFloat() == max_gamevalue){
                maxi_gamevalue_answers_position.add(i);
            }
        }

        // Each tied row is laid out as the value, one slot per entry of row_nums (that row's
        // probability, or 0), then B's two probabilities; three rows give six slots.
        FractionNumber actual_answers[][] = new FractionNumber[maxi_gamevalue_answers_position.size()][row_nums.size()+3];

        for(int i = 0 ; i < maxi_gamevalue_answers_position.size() ; i++){
            int position = maxi_gamevalue_answers_position.get(i);

            actual_answers[i][0] = all_answers[0][position];

            for(int j = 0 ; j < row_nums.size() ; j++){

                if(all_answers[5][position].getInt() == row_nums.get(j)){
                    actual_answers[i][j+1] = all_answers[1][position];
                }
                else if(all_answers[6][position].getInt() == row_nums.get(j) )
                {
                    actual_answers[i][j+1] = all_answers[2][position];
                }
                else{
                    actual_answers[i][j+1] = new FractionNumber(0);
                }
            }
            // B's probabilities take the last two slots, after the per-row slots.
            actual_answers[i][row_nums.size()+1] = all_answers[3][position];
            actual_answers[i][row_nums.size()+2] = all_answers[4][position];
        }


        // As in the two-row solver, the fields come from the first tied sub-game only.
        col_answer[col_num1] = all_answers[3][maxi_gamevalue_answers_position.get(0)];
        col_answer[col_num2] = all_answers[4][maxi_gamevalue_answers_position.get(0)];

        for(int i = 0 ; i < row_nums.size() ; i++){
            if(all_answers[5][maxi_gamevalue_answers_position.get(0)].getInt() == row_nums.get(i)){
                row_answer[row_nums.get(i)] = all_answers[1][maxi_gamevalue_answers_position.get(0)];
            }else if(all_answers[6][maxi_gamevalue_answers_position.get(0)].getInt() == row_nums.get(i)){
                row_answer[row_nums.get(i)] = all_answers[2][maxi_gamevalue_answers_position.get(0)];
            }
        }

        game_value = all_answers[0][maxi_gamevalue_answers_position.get(0)];

        if(isSolution) solutionBuilder.addMBy2MatrixSolutionEndStep();

        answer = solutionBuilder.addMBy2MatrixSolutionAnswer(actual_answers, row_nums.size());

        return actual_answers;
    }

    /**
     * Solves a 3x3 game by oddments. The working table arr is what the builder shows: indices in
     * row 0 and column 0, payoffs in [1..3][1..3], neighbouring differences in columns 4-5 and
     * rows 4-5, oddments in column 6 and row 6, and probabilities in column 7 and row 7. Unlike
     * the 2x2 method it always writes the fields and the answer, and it returns {value, p1, p2,
     * p3, q1, q2, q3}.
     */
    public FractionNumber[] solve3By3MatrixByArithmaticMethod(int row_num1,int row_num2,int row_num3,int col_num1,int col_num2,int col_num3){

        FractionNumber arr[][] = new FractionNumber[8][8];

        arr[0][1] = new FractionNumber(col_num1);
        arr[0][2] = new FractionNumber(col_num2);
        arr[0][3] = new FractionNumber(col_num3);

        arr[1][0] = new FractionNumber(row_num1);
        arr[2][0] = new FractionNumber(row_num2);
        arr[3][0] = new FractionNumber(row_num3);

        arr[1][1] = new FractionNumber(cost_matrix.matrix[row_num1][col_num1]);
        arr[1][2] = new FractionNumber(cost_matrix.matrix[row_num1][col_num2]);
        arr[1][3] = new FractionNumber(cost_matrix.matrix[row_num1][col_num3]);
        arr[2][1] = new FractionNumber(cost_matrix.matrix[row_num2][col_num1]);
        arr[2][2] = new FractionNumber(cost_matrix.matrix[row_num2][col_num2]);
        arr[2][3] = new FractionNumber(cost_matrix.matrix[row_num2][col_num3]);
        arr[3][1] = new FractionNumber(cost_matrix.matrix[row_num3][col_num1]);
        arr[3][2] = new FractionNumber(cost_matrix.matrix[row_num3][col_num2]);
        arr[3][3] = new FractionNumber(cost_matrix.matrix[row_num3][col_num3]);


        // Along each row, column 4 is the first payoff minus the second and column 5 the second
        // minus the third; rows 4-5 do the same down each column.
        arr[1][4] = FractionOperation.substract(arr[1][1], arr[1][2]);
        arr[1][5] = FractionOperation.substract(arr[1][2], arr[1][3]);
        arr[2][4] = FractionOperation.substract(arr[2][1], arr[2][2]);
        arr[2][5] = FractionOperation.substract(arr[2][2], arr[2][3]);
        arr[3][4] = FractionOperation.substract(arr[3][1], arr[3][2]);
        arr[3][5] = FractionOperation.substract(arr[3][2], arr[3][3]);

        arr[4][1] = FractionOperation.substract(arr[1][1], arr[2][1]);
        arr[5][1] = FractionOperation.substract(arr[2][1], arr[3][1]);
        arr[4][2] = FractionOperation.substract(arr[1][2], arr[2][2]);
        arr[5][2] = FractionOperation.substract(arr[2][2], arr[3][2]);
        arr[4][3] = FractionOperation.substract(arr[1][3], arr[2][3]);
        arr[5][3] = FractionOperation.substract(arr[2][3], arr[3][3]);

        // A row's oddment is the absolute 2x2 determinant of the other two rows' differences, and
        // a column's oddment comes likewise from the other two columns. For
        // [[0,-1,1],[1,0,-1],[-1,1,0]], row 1's oddment is |1*1 - 1*(-2)| = 3. Every row and
        // column gets 3, so each probability is 3/9 = 1/3.
        arr[1][6] = new FractionNumber(Math.abs(FractionOperation.multiply(arr[2][4],arr[3][5]).getFloat() - FractionOperation.multiply(arr[2][5], arr[3][4]).getFloat()));
        arr[2][6] = new FractionNumber(Math.abs(FractionOperation.multiply(arr[1][4], arr[3][5]).getFloat() - FractionOperation.multiply(arr[1][5], arr[3][4]).getFloat()));
        arr[3][6] = new FractionNumber(Math.abs(FractionOperation.multiply(arr[1][4], arr[2][5]).getFloat() - FractionOperation.multiply(arr[1][5], arr[2][4]).getFloat()));

        arr[6][1] = new FractionNumber(Math.abs(FractionOperation.multiply(arr[4][2],arr[5][3]).getFloat() - FractionOperation.multiply(arr[5][2], arr[4][3]).getFloat()));
        arr[6][2] = new FractionNumber(Math.abs(FractionOperation.multiply(arr[4][1],arr[5][3]).getFloat() - FractionOperation.multiply(arr[5][1], arr[4][3]).getFloat()));
        arr[6][3] = new FractionNumber(Math.abs(FractionOperation.multiply(arr[4][1],arr[5][2]).getFloat() - FractionOperation.multiply(arr[5][1], arr[4][2]).getFloat()));

        // Dividing by the sum of the oddments makes each player's probabilities add to 1.
        FractionNumber deno1 = FractionOperation.add(FractionOperation.add(arr[1][6],arr[2][6]),arr[3][6]);

        arr[1][7] = FractionOperation.divide(arr[1][6],deno1);
        arr[2][7] = FractionOperation.divide(arr[2][6],deno1);
        arr[3][7] = FractionOperation.divide(arr[3][6],deno1);

        FractionNumber deno2 = FractionOperation.add(FractionOperation.add(arr[6][1],arr[6][2]),arr[6][3]);

        arr[7][1] = FractionOperation.divide(arr[6][1],deno2);
        arr[7][2] = FractionOperation.divide(arr[6][2],deno2);
        arr[7][3] = FractionOperation.divide(arr[6][3],deno2);

        // Applies A's mix to the first column: 0*1/3 + 1*1/3 + (-1)*1/3 = 0 in that example.
        FractionNumber ans_value = FractionOperation.add(FractionOperation.add(FractionOperation.multiply(arr[1][1],arr[1][7]),FractionOperation.multiply(arr[2][1],arr[2][7])), FractionOperation.multiply(arr[3][1],arr[3][7]));

        FractionNumber ansarry[] = new FractionNumber[]{ans_value,arr[1][7],arr[2][7],arr[3][7],arr[7][1],arr[7][2],arr[7][3]};


        row_answer[row_num1] = arr[1][7];
        row_answer[row_num2] = arr[2][7];
        row_answer[row_num3] = arr[3][7];

        col_answer[col_num1] = arr[7][1];
        col_answer[col_num2] = arr[7][2];
        col_answer[col_num3] = arr[7][3];

        game_value = ans_value;


        if(isSolution) solutionBuilder.add3By3MatrixSolutionByArithmaticMethodStep(arr);

        answer = printAnswer();

        return ansarry;
    }

    /**
     * Puts a separate zero in every slot, so later writes never change a shared object and
     * printAnswer never meets a null entry.
     */
    public void initializeMatrix(FractionNumber arry[]){
        for(int i = 0 ; i < arry.length ; i++){
            arry[i] = new FractionNumber(0);
        }
    }

    /**
     * Formats every strategy up to rows and cols, including removed ones with their zero, and
     * passes the text to the builder's addTextView before returning it. The local answer shadows
     * the field, so callers assign the result to the field themselves.
     */
    public String printAnswer(){
        /*
        Solution :
        A: (a, b)
        B: (c, d)
        Game value = g
         */

        String answer = "Solution :\nA: (";

        for(int i = 0 ; i < rows ;i++){
            answer+=" "+row_answer[i].getString()+" ";
            // Only entries before the last one get a separator.
            if(i!=rows-1){
                answer+=", ";
            }
        }
        answer+=")\nB: (";
        for(int i = 0 ; i< cols ; i++){
            answer+=" "+col_answer[i].getString()+" ";
            if(i!=cols-1){
                answer+=", ";
            }
        }
        answer+=")\n";
        answer+="Game value = "+game_value.getString();

        solutionBuilder.addTextView(answer);

        return answer;
    }

}
