/*
 * Solves a linear program with a Big-M simplex tableau and reports either the optimal
 * decision-variable values or an unbounded result. The constructor only stores the inputs.
 * solveLPMatrix then calls setMatrix to build the tableau and repeats calculateCZ, getKeyColumn,
 * calculateRatio, getKeyRow and modifyMatrix until no entering column is left. Every method works
 * on the shared matrix field, whose layout comes from the row and column index fields that
 * setMatrix assigns, so setMatrix must run before any other tableau method. When isSolution is
 * set, each tableau goes to LPSolutionBuilder for step-by-step display; the final answer text is
 * added to it in every case.
 */
package com.pelravel.operationalresearch.lp.model;

import android.util.Log;

import java.util.ArrayList;

/**
 * The tableau starts with two header rows: row 0 holds each column's objective coefficient Cj and
 * row 1 holds the variable id. One row per constraint follows, then the Zj row and the Cj-Zj row.
 * In each constraint row, columns 0 and 1 hold the coefficient and id of its basic variable.
 * Decision, slack and artificial variable columns follow, then the right-hand side column and the
 * ratio column.
 */
public class LPMatrix2 {

    /**
     * Taken from the width of the first constraint row, so every row of the constraint matrix is
     * expected to have that many entries.
     */
    private int no_of_variable = 0;
    private int no_of_constrains = 0;
    /**
     * One row per constraint and one column per decision variable. The constructor stores the
     * caller's array by reference.
     */
    private float[][] original_matrix;
    private FractionNumberWithBigM[][] matrix;
    /**
     * One entry per constraint row, indexed by tableau row minus VER_OFFSET_FOR_MATRIX. A 0 lets
     * getKeyRow pick the row and a 1 excludes it.
     */
    private int[] ratio_status;
    /**
     * Type codes: 0 adds a slack with coefficient +1; 1 adds a slack with -1 and an artificial
     * with +1; 2 adds only an artificial with +1.
     */
    private int[] constrain_type_matrix;
    /**
     * Row 0 holds the kind of each variable column (0 decision, 1 slack, 2 artificial). Row 1
     * holds its id: the decision index, 10 plus the constraint index for a slack, or 20 plus the
     * constraint index for an artificial. Entry k describes tableau column k+2.
     */
    private int[][] variables_matrix;
    /**
     * setMatrix only increments these counts and never resets them, so each instance supports a
     * single solveLPMatrix call.
     */
    private int no_of_slack_variable = 0;
    private int no_of_artificial_variable = 0;

    private float[] constrain_rhs;
    private float[] objective_coefficients;
    /**
     * Receives the pre-pivot cell references in cacheMatrix so modifyMatrix can read old values
     * while it overwrites matrix. It has the same shape as matrix.
     */
    private FractionNumberWithBigM[][] cache_matrix;

    private int rows = 0;
    private int columns = 0;
    /**
     * These defaults are replaced in setMatrix once rows and columns are known.
     */
    private int VAR_COLUMN = 1;
    private int VAR_COEFF_COLUMN = 0;
    private int CONSTRAIN_RHS_COLUMN = 0;
    private int CONSTRAIN_RATIO_COLUMN = 0;

    private int VAR_ROW = 1;
    private int COEFF_ROW = 0;
    private int Z_ROW = 0;
    private int C_Z_DIFF_ROW = 0;

    /**
     * Two leading rows (Cj, ids) and columns (coefficient, basic id) come before the constraint
     * block. Two trailing rows (Zj, Cj-Zj) and columns (RHS, ratio) come after it. Every loop
     * bound below is built from these four values.
     */
    private int HOR_OFFSET_FOR_MATRIX = 2;
    private int VER_OFFSET_FOR_MATRIX = 2;
    private int HOR_END_OFFSET_FOR_MATRIX = 2;
    private int VER_END_OFFSET_FOR_MATRIX = 2;

    /**
     * Sets the sign of the Big-M penalty in setMatrix. It also decides whether getKeyColumn looks
     * for the largest positive or the most negative Cj-Zj.
     */
    private boolean isMaxType = true;
    private boolean isSolution = false;

    private LPSolutionBuilder solutionBuilder;

    /**
     * Stores the arrays by reference and derives the problem size only. A constraint matrix with
     * no rows leaves no_of_variable at 0.
     */
    public LPMatrix2(boolean isMaxType, float[][] matrix, float[] constrain_rhs, float[] objective_coefficients, int[] constrain_type_matrix,LPSolutionBuilder solutionBuilder, boolean isSolution) {
        this.original_matrix = matrix;
        this.solutionBuilder = solutionBuilder;
        this.isSolution = isSolution;
        this.isMaxType = isMaxType;
        this.objective_coefficients = objective_coefficients;
        this.constrain_type_matrix = constrain_type_matrix;
        this.constrain_rhs = constrain_rhs;
        no_of_constrains = matrix.length;
        if(no_of_constrains>0){
            no_of_variable = matrix[0].length;
        }
 
    }


    /**
     * Returns the printAnswer text. It returns "Z = infinite." when an entering column has no row
     * with a positive entry.
     */
    public String solveLPMatrix(){
        setMatrix();
        calculateCZ();
        boolean isSolved = true;
        int key_column = getKeyColumn();
        Log.d("SSSSSSSSSSSSSS", "key col "+String.valueOf(key_column));
        if(isSolution) solutionBuilder.addOrignalMatrixStep(matrix,HOR_OFFSET_FOR_MATRIX,HOR_END_OFFSET_FOR_MATRIX,VER_OFFSET_FOR_MATRIX,VER_END_OFFSET_FOR_MATRIX);

        int iteration_count = 1;
        // Pivots go on until no key column is left. The cap of 100 only stops a degenerate
        // problem that cycles.
        while (key_column!=-1&&iteration_count<=100){
            // calculateRatio must run before getKeyRow, which reads both ratio_status and the
            // ratio cells it fills.
            calculateRatio(key_column);
            // Refreshes the Z value shown in the Z row's ratio cell before this tableau is
            // recorded.
            calculateZ();
            int key_row = getKeyRow(key_column);
            // No eligible row means the entering variable can grow without limit. The break leaves
            // isSolved false, which selects the unbounded output.
            if(key_row==-1){
                isSolved = false;
                break;
            }
            Log.d("SSSSSSSSSSSSSS", "key row "+String.valueOf(key_column));
            if(isSolution) {
                solutionBuilder.addTextView("\n\n");
                solutionBuilder.addIterationStep(matrix,key_row,key_column,HOR_OFFSET_FOR_MATRIX,HOR_END_OFFSET_FOR_MATRIX,VER_OFFSET_FOR_MATRIX,VER_END_OFFSET_FOR_MATRIX);
                solutionBuilder.addTextView("key column "+ String.valueOf(key_column));
                solutionBuilder.addTextView("key row "+ String.valueOf(key_row));
                solutionBuilder.addTextView("key element "+ String.valueOf(matrix[key_row][key_column].getFloat()));

            }
            // The pivot changes which variables are basic and their coefficients, so Zj and Cj-Zj
            // must be recomputed before the next key column is chosen.
            modifyMatrix(key_row, key_column);
            calculateCZ();
            key_column = getKeyColumn();
            iteration_count++;
        }

        // Blanks every ratio cell and excludes all rows, so the final tableau shows an empty ratio
        // column.
        setZeroRatio();
        calculateZ();

        // isSolved stays true if the 100-iteration cap ends the loop, so the current tableau is
        // reported as the answer.
        if(isSolved){
            if(isSolution) {
                solutionBuilder.addTextView("\n\n");
                solutionBuilder.addIterationStep(matrix, HOR_OFFSET_FOR_MATRIX, HOR_END_OFFSET_FOR_MATRIX, VER_OFFSET_FOR_MATRIX, VER_END_OFFSET_FOR_MATRIX);
            }
            solutionBuilder.addTextView(printAnswer());
            return printAnswer();
        }else {
            if(isSolution) solutionBuilder.addUnboundedFinalSolution();
            solutionBuilder.addUnboundedShortFinalSolution();
            return "Z = infinite.";
        }

    }

    /**
     * Builds the starting tableau from the constructor inputs. It allocates matrix, cache_matrix,
     * ratio_status and variables_matrix and fills them.
     */
    private void setMatrix(){
        //count no of slack and artificial var
        for (int i = 0; i < constrain_type_matrix.length; i++) {
            // A type code other than 0, 1 or 2 adds neither a slack nor an artificial variable
            // here.
            switch (constrain_type_matrix[i]){
                case 0:
                    no_of_slack_variable++;
                    break;
                case 1:
                    no_of_slack_variable++;
                    no_of_artificial_variable++;
                    break;
                case 2:
                    no_of_artificial_variable++;
                    break;
            }
        }

        // assign rows columns
        rows = HOR_OFFSET_FOR_MATRIX/*co-eff var*/ + no_of_constrains/*constrains*/ + HOR_END_OFFSET_FOR_MATRIX /* Z and Cj - Zj*/ ;
        // Worked size: 2 decision variables with types [0,1] give 2 slacks and 1 artificial. Then
        // columns = 2+2+2+1+2 = 9 and rows = 2+2+2 = 6.
        columns = VER_OFFSET_FOR_MATRIX  + no_of_variable + no_of_slack_variable + no_of_artificial_variable + VER_END_OFFSET_FOR_MATRIX /* rhs and ratio*/;

        VAR_COEFF_COLUMN = 0; //co-eff of basic var
        VAR_COLUMN = 1; //id of basic var
        CONSTRAIN_RHS_COLUMN = columns - 2; // rhs constrain of each question
        CONSTRAIN_RATIO_COLUMN = columns - 1;

        VAR_ROW = 1; //var row which will have var_id
        COEFF_ROW = 0; //all coefficient row
        Z_ROW = rows- 2; //the Z row  after the variable set
        C_Z_DIFF_ROW = rows-1; // Cj -Zj row


        matrix = new FractionNumberWithBigM[rows][columns];
        cache_matrix = new FractionNumberWithBigM[rows][columns];

        // One column per variable of any kind, in the same order as the tableau's variable
        // columns.
        variables_matrix = new int[HOR_OFFSET_FOR_MATRIX][ no_of_variable + no_of_slack_variable +  no_of_artificial_variable];

        //initialise the matrix
        for(int i=0;i<rows;i++){
            for(int j=0;j<columns;j++){
                // Every cell starts as a default number, so cells never written later (the header
                // corners and the ratio column) are non-null.
                matrix[i][j] = new FractionNumberWithBigM();
            }
        }
        //initially all rows are eligible
        ratio_status = new int[no_of_constrains];
        for(int i=0;i<no_of_constrains;i++){
            ratio_status[i]=0;
        }
        //set the real variable names matrix

        int var_index = 0;

        //add decision variables
        for(int i=0;i< no_of_variable;i++){
            // Decision variables come first, and their ids equal their zero-based index.
            variables_matrix[0][var_index] = 0;
            variables_matrix[1][var_index] = i;
            var_index++;
        }

        // Slack columns follow in constraint order, one for each type 0 or type 1 constraint. For
        // types [0,1] this gives ids 10 and 11.
        for(int i=0;i<constrain_type_matrix.length;i++){
            int type = constrain_type_matrix[i];
            switch (type){
                case 2:
                    break;
                case 1:
                    variables_matrix[0][var_index] = 1;
                    variables_matrix[1][var_index] = i+10;
                    var_index++;
                    break;
                case 0:
                    variables_matrix[0][var_index] = 1;
                    variables_matrix[1][var_index] = i+10;
                    var_index++;
                    break;
            }
        }

        // Artificial columns come last: every type except 0 gets one. For types [0,1] the full id
        // row becomes [0,1,10,11,21] and the kind row becomes [0,0,1,1,2].
        for(int i=0;i<constrain_type_matrix.length;i++){
            int type = constrain_type_matrix[i];
            switch (type){
                case 2:
                    variables_matrix[0][var_index] = 2;
                    variables_matrix[1][var_index] = i+20;
                    var_index++;
                    break;
                default:
                    variables_matrix[0][var_index] = 2;
                    variables_matrix[1][var_index] = i+20;
                    var_index++;
                    break;
                case 0:
                    break;
            }
        }

        Log.d("LLLLLLLLLLLLLLLLLL", "var type "+printArrayList(variables_matrix[0]));
        Log.d("LLLLLLLLLLLLLLLLLL", "var id "+printArrayList(variables_matrix[1]));

        Log.d("LLLLLLLLLLLLLLLLLL", printArrayList(constrain_type_matrix));
        Log.d("LLLLLLLLLLLLLLLLLL", "set mat "+printArrayList(matrix[0]));
        for(int i=0; i<rows;i++){
            for(int j=0;j<columns;j++){
                //co-eff row
                if(i==0){
                    // Only variable columns get a coefficient. The leading id/coefficient columns
                    // and the trailing RHS/ratio columns keep their defaults in row 0.
                    if(j>=HOR_OFFSET_FOR_MATRIX && j < columns - HOR_END_OFFSET_FOR_MATRIX) {
                        switch (variables_matrix[0][j-HOR_OFFSET_FOR_MATRIX]) {
                            // The Big-M penalty is -M when maximising and +M when minimising, so
                            // any artificial variable left in the basis worsens Z.
                            case 2:
                                if (isMaxType) {
                                    matrix[i][j] = FractionOperation.multiply(new FractionNumberWithBigM(true), new FractionNumberWithBigM(-1));
                                    Log.d("LLLLLLLLLLLLLLLLLL", "is big m "+String.valueOf(matrix[i][j].isBigM()));
                                    Log.d("LLLLLLLLLLLLLLLLLL", "co eff at i " + String.valueOf(i) + " j " + String.valueOf(j) + " = -M");
                                } else {
                                    matrix[i][j] = new FractionNumberWithBigM(true);
                                    Log.d("LLLLLLLLLLLLLLLLLL", "co eff at i " + String.valueOf(i) + " j " + String.valueOf(j) + " = +M");
                                }
                                break;
                            case 1:
                                matrix[i][j] = new FractionNumberWithBigM(0);
                                break;
                            case 0:
                                // A decision column beyond the length of objective_coefficients
                                // gets a zero coefficient.
                                if (j - HOR_OFFSET_FOR_MATRIX < objective_coefficients.length) {
                                    float co_eff = objective_coefficients[j - HOR_OFFSET_FOR_MATRIX];
                                    matrix[i][j] = new FractionNumberWithBigM(co_eff);
                                    Log.d("LLLLLLLLLLLLLLLLLL", "co eff at i " + String.valueOf(i) + " j " + String.valueOf(j) + " = " + String.valueOf(co_eff));
                                } else {
                                    int co_eff = 0;
                                    matrix[i][j] = new FractionNumberWithBigM(0);
                                    Log.d("LLLLLLLLLLLLLLLLLL", "co eff at i " + String.valueOf(i) + " j " + String.valueOf(j) + " = " + String.valueOf(co_eff));
                                }
                                break;
                        }
                    }
                }
                //var id row
                else if (i==1){
                    if(j>=HOR_OFFSET_FOR_MATRIX && j < columns - HOR_END_OFFSET_FOR_MATRIX) {
                        // Ids are stored as numbers so that later code can compare them through
                        // getInt.
                        matrix[i][j] = new FractionNumberWithBigM(variables_matrix[1][j-HOR_OFFSET_FOR_MATRIX]);
                    }
                }
                //constrain rows
                else if(i<rows - VER_END_OFFSET_FOR_MATRIX){
                    if(j==VAR_COEFF_COLUMN){
                        // Placeholder only: the loop after this one fills in the basic variable's
                        // coefficient.
                        matrix[i][j] = new FractionNumberWithBigM(0);
                    }
                    else if(j==VAR_COLUMN){
                        // The starting basis uses the artificial variable for types 1 and 2 and
                        // the slack for type 0. For types [0,1] the constraint rows start with
                        // basic ids 10 and 21.
                        switch (constrain_type_matrix[i-VER_OFFSET_FOR_MATRIX]){
                            case 2:
                                matrix[i][j] = new FractionNumberWithBigM(i+20 - VER_OFFSET_FOR_MATRIX);
                                break;
                            case 1:
                                matrix[i][j] = new FractionNumberWithBigM(i+20 - VER_OFFSET_FOR_MATRIX);
                                break;
                            case 0:
                                matrix[i][j] = new FractionNumberWithBigM(i+10 - VER_OFFSET_FOR_MATRIX);
                                break;
                            default:
                                matrix[i][j] = new FractionNumberWithBigM(0);
                                break;
                        }
                    }
                    else if(j>0 && j< columns - HOR_END_OFFSET_FOR_MATRIX - no_of_slack_variable -no_of_artificial_variable){//original co-eff
                        matrix[i][j] = new FractionNumberWithBigM(original_matrix[i-VER_OFFSET_FOR_MATRIX][j-HOR_OFFSET_FOR_MATRIX]);
                    }
                    else if(j>= columns - HOR_END_OFFSET_FOR_MATRIX - no_of_slack_variable -no_of_artificial_variable && j< columns - HOR_END_OFFSET_FOR_MATRIX - no_of_artificial_variable){//slack variables

                        // The row's basic id and the column id are matched by their last digit,
                        // which is the constraint index while there are fewer than ten
                        // constraints. Example: a row with basic id 21 meets slack column 11, both
                        // give 1, and the type 1 row gets -1.
                        if(matrix[i][VAR_COLUMN].getInt()%10==matrix[VAR_ROW][j].getInt()%10 ){
                            switch (constrain_type_matrix[i-VER_OFFSET_FOR_MATRIX]){
                                case 2:
                                    matrix[i][j] = new FractionNumberWithBigM(0);
                                    break;
                                default:
                                    matrix[i][j] = new FractionNumberWithBigM(-1);
                                    break;
                                case 0:
                                    matrix[i][j] = new FractionNumberWithBigM(1);
                                    break;
                            }
                        }
                        else {
                            matrix[i][j] = new FractionNumberWithBigM(0);
                        }

                    }
                    else if(j>= columns - HOR_END_OFFSET_FOR_MATRIX - no_of_artificial_variable && j< columns - HOR_END_OFFSET_FOR_MATRIX){//artificial variables
                        // The same last-digit match puts +1 in a type 1 or type 2 row's own
                        // artificial column. Every other cell in this block is 0.
                        if(matrix[i][VAR_COLUMN].getInt()%10==matrix[VAR_ROW][j].getInt()%10 ){
                            switch (constrain_type_matrix[i-VER_OFFSET_FOR_MATRIX]){
                                case 0:
                                    matrix[i][j] = new FractionNumberWithBigM(0);
                                    break;
                                case 2:
                                    matrix[i][j] = new FractionNumberWithBigM(1);
                                    break;
                                default:
                                    matrix[i][j] = new FractionNumberWithBigM(1);
                                    break;
                            }
                        }
                        else {
                            matrix[i][j] = new FractionNumberWithBigM(0);
                        }
                    }
                    else if(j== columns - HOR_END_OFFSET_FOR_MATRIX){//rhs constrain
                        // The right-hand side is copied here. The ratio column keeps its default
                        // until calculateRatio runs.
                        matrix[i][j] = new FractionNumberWithBigM(constrain_rhs[i - VER_OFFSET_FOR_MATRIX]);
                    }
                }

                Log.d("LLLLLLLLLLLLLLLLLL", "set mat i " + String.valueOf(i) + " j " + String.valueOf(j) + " " +printArrayList(matrix[0]));
            }
        }
        //set the co eff values
        for(int i = VER_OFFSET_FOR_MATRIX; i<rows-VER_END_OFFSET_FOR_MATRIX;i++){
            Log.d("LLLLLLLLLLLLLLLLLL", "set mat "+printArrayList(matrix[0]));
            for(int j=0;j<variables_matrix[1].length;j++){
                // The basic coefficient is the row-0 entry of the column whose id matches the
                // row's basic id. For basic id 21 that is variables_matrix entry 4, tableau column
                // 6, which holds -M when maximising.
                if(variables_matrix[1][j] == matrix[i][VAR_COLUMN].getInt()){
                    matrix[i][VAR_COEFF_COLUMN] = matrix[COEFF_ROW][HOR_OFFSET_FOR_MATRIX + j];
                }
            }
            Log.d("LLLLLLLLLLLLLLLLLL", "co-eff at i " + String.valueOf(i) + " j " + String.valueOf(VAR_COLUMN) + " = " + String.valueOf(matrix[i][VAR_COEFF_COLUMN].getFloat()));
            Log.d("LLLLLLLLLLLLLLLLLL", "set mat "+printArrayList(matrix[0]));

        }

        Log.d("LLLLLLLLLLLLLLLLLL", "set mat "+printArrayList(matrix[0]));
    }

    /**
     * For each variable column, Zj is the sum of (basic coefficient × entry) over the constraint
     * rows, and Cj-Zj is row 0 minus that sum. Example: basic coefficients [0,-M], column entries
     * [1,2] and Cj 3 give Zj = -2M and Cj-Zj = 3+2M. The RHS column is left alone; its Z value
     * comes from calculateZ.
     */
    private void calculateCZ(){
        //calculate z values
        for(int j = HOR_OFFSET_FOR_MATRIX; j <columns- HOR_END_OFFSET_FOR_MATRIX; j++){
            FractionNumberWithBigM zvalue = new FractionNumberWithBigM();
            for (int i = VER_OFFSET_FOR_MATRIX; i<rows - VER_END_OFFSET_FOR_MATRIX;i++){
              zvalue = FractionOperation.add(zvalue,FractionOperation.multiply(matrix[i][VAR_COEFF_COLUMN], matrix[i][j]));
            }
            matrix[Z_ROW][j] = zvalue;
        }
        Log.d("LLLLLLLLLLLLLLLLLL", "z val "+printArrayList(matrix[Z_ROW]));
        Log.d("LLLLLLLLLLLLLLLLLL", "cal cz "+printArrayList(matrix[0]));
        for(int j = HOR_OFFSET_FOR_MATRIX; j <columns- HOR_END_OFFSET_FOR_MATRIX; j++){
            matrix[C_Z_DIFF_ROW][j] = FractionOperation.substract(matrix[COEFF_ROW][j],matrix[Z_ROW][j]);
        }
        Log.d("LLLLLLLLLLLLLLLLLL", "cal cz "+printArrayList(matrix[0]));
    }

    /**
     * Returns the entering column, or -1 when none qualifies. When maximising it picks the largest
     * positive Cj-Zj; when minimising it picks the most negative. The values are compared through
     * getFloat.
     */
    private int getKeyColumn(){
        ArrayList<Integer> key_column_list = new ArrayList<>();

        if(isMaxType){
            // The first variable column seeds the search. A non-positive seed is replaced by the
            // first positive value met, since that value is larger. If the first column is itself
            // the largest, the equality branch keeps it without adding it twice.
            float key_value = matrix[C_Z_DIFF_ROW][HOR_OFFSET_FOR_MATRIX + 0].getFloat();
            boolean isKeyNull = true;
            key_column_list.add(HOR_OFFSET_FOR_MATRIX+ 0);
            for (int j=HOR_OFFSET_FOR_MATRIX + 0 ; j < columns - HOR_END_OFFSET_FOR_MATRIX; j++){
                if(matrix[C_Z_DIFF_ROW][j].getFloat()>0) {
                    if(matrix[C_Z_DIFF_ROW][j].getFloat()>key_value) {
                        key_value = matrix[C_Z_DIFF_ROW][j].getFloat();
                        key_column_list.clear();
                        key_column_list.add(j);
                        isKeyNull = false;
                    }else {
                        if(matrix[C_Z_DIFF_ROW][j].getFloat()==key_value && j !=  HOR_OFFSET_FOR_MATRIX + 0){
                            key_column_list.add(j);
                        }
                        isKeyNull = false;
                    }
                }
            }

            if(isKeyNull) return -1;
            else if(key_column_list.size()==0) return -1;
            else if(key_column_list.size()==1){
                return key_column_list.get(0);
            }
            else {
                int no_of_zeroes = 0;
                int no_of_var = 0;
                int key_column_list_size = key_column_list.size();
                for(int i=0; i< key_column_list_size; i++){
                    // Splits the tied columns into decision-variable columns and all others.
                    // Example: a tie between column 3 (the second decision variable) and a slack
                    // column returns column 3.
                    if(key_column_list.get(i)>=HOR_OFFSET_FOR_MATRIX && key_column_list.get(i)< HOR_OFFSET_FOR_MATRIX + no_of_variable ) no_of_var++;
                    else no_of_zeroes++;
                }

                //trade off situation
                if(no_of_var==0 || no_of_zeroes==0){
                    //if all var or all zeroes then return least
                    return key_column_list.get(0);
                }
                //otherwise prefer the first decision variable

                for(int i=0; i< key_column_list.size(); i++){
                    if(key_column_list.get(i)>=HOR_OFFSET_FOR_MATRIX && key_column_list.get(i)< HOR_OFFSET_FOR_MATRIX + no_of_variable ) return key_column_list.get(i);
                }

                return key_column_list.get(0);
            }

        }else{
            // Mirror of the maximising branch: only negative entries count, and smaller values
            // replace the seed.
            float key_value = matrix[C_Z_DIFF_ROW][HOR_OFFSET_FOR_MATRIX + 0].getFloat();
            boolean isKeyNull = true;
            key_column_list.add(HOR_OFFSET_FOR_MATRIX+ 0);
            for (int j=HOR_OFFSET_FOR_MATRIX + 0; j < columns - HOR_END_OFFSET_FOR_MATRIX; j++){
                if(matrix[C_Z_DIFF_ROW][j].getFloat()<0) {

                    if(matrix[C_Z_DIFF_ROW][j].getFloat()<key_value) {
                        key_value = matrix[C_Z_DIFF_ROW][j].getFloat();
                        key_column_list.clear();
                        key_column_list.add(j);
                        isKeyNull = false;
                    }else {
                        if(matrix[C_Z_DIFF_ROW][j].getFloat()==key_value && j !=  HOR_OFFSET_FOR_MATRIX + 0){
                            key_column_list.add(j);
                        }
                        isKeyNull = false;
                    }
                }
            }

            if(isKeyNull) return -1;
            else if(key_column_list.size()==0) return -1;
            else if(key_column_list.size()==1){
                return key_column_list.get(0);
            }
            else {

                int no_of_zeroes = 0;
                int no_of_var = 0;
                int key_column_list_size = key_column_list.size();
                for(int i=0; i< key_column_list_size; i++){
                    if(key_column_list.get(i)>=HOR_OFFSET_FOR_MATRIX && key_column_list.get(i)< HOR_OFFSET_FOR_MATRIX + no_of_variable ) no_of_var++;
                    else no_of_zeroes++;
                }

                //trade off situation
                if(no_of_var==0 || no_of_zeroes==0){
                    //if all var or all zeroes then return least
                    return key_column_list.get(0);
                }
                //otherwise prefer the first decision variable

                for(int i=0; i< key_column_list.size(); i++){
                    if(key_column_list.get(i)>=HOR_OFFSET_FOR_MATRIX && key_column_list.get(i)< HOR_OFFSET_FOR_MATRIX + no_of_variable ) return key_column_list.get(i);
                }

                return key_column_list.get(0);
            }

        }
    }

    /**
     * Prepares the minimum-ratio test for the entering column. Only rows with a positive entry in
     * that column stay eligible, and their ratio is RHS divided by that entry.
     */
    private void calculateRatio(int key_column){
        for(int i= VER_OFFSET_FOR_MATRIX; i< rows- VER_END_OFFSET_FOR_MATRIX;i++){
            // A zero entry excludes the row without writing a ratio, since dividing by it is
            // impossible.
            if(matrix[i][key_column].getFloat()==0)ratio_status[i-VER_OFFSET_FOR_MATRIX] = 1;//zero val
            else if((matrix[i][key_column].getFloat()<0))
            {
                matrix[i][CONSTRAIN_RATIO_COLUMN] = FractionOperation.divide(matrix[i][CONSTRAIN_RHS_COLUMN],matrix[i][key_column]);
                // A negative entry still gets a ratio for display, but the row is excluded from
                // the choice.
                ratio_status[i-VER_OFFSET_FOR_MATRIX] = 1;//negative val
            }
            else {
                matrix[i][CONSTRAIN_RATIO_COLUMN] = FractionOperation.divide(matrix[i][CONSTRAIN_RHS_COLUMN],matrix[i][key_column]);
                ratio_status[i-VER_OFFSET_FOR_MATRIX] = 0;
            }
        }
    }

    /**
     * The result only fills the Z row's ratio cell for display; no pivot decision reads it.
     */
    private void calculateZ(){ //calculate the new z value;
        matrix[Z_ROW][CONSTRAIN_RATIO_COLUMN] = new FractionNumberWithBigM(getAnswer());
    }

    private void setZeroRatio(){
        for(int i= VER_OFFSET_FOR_MATRIX; i< rows- VER_END_OFFSET_FOR_MATRIX;i++){
            matrix[i][CONSTRAIN_RATIO_COLUMN] = new FractionNumberWithBigM();
            ratio_status[i-VER_OFFSET_FOR_MATRIX] = 1;//not eligible
        }
    }

    /**
     * Returns the eligible row with the smallest ratio, or -1 when no row is eligible. The first
     * eligible row seeds the minimum. Ties go to getKeyRowInCaseOfDegenracy; for example, ratios
     * 4, 2, 2 on rows 2, 3, 4 give the tie list [3,4].
     */
    private int getKeyRow(int key_column){
        ArrayList<Integer> key_row_list = new ArrayList<>();
        float key_value = 0;
        int key_row = -1;

        for(int i = VER_OFFSET_FOR_MATRIX  ;i< rows - VER_END_OFFSET_FOR_MATRIX ;i++){
            if(ratio_status[i-VER_OFFSET_FOR_MATRIX] == 0){
                key_value = matrix[i][CONSTRAIN_RATIO_COLUMN].getFloat();
                key_row_list.add(i);
                key_row = i;
                break;
            }
        }

        if(key_row==-1)return -1;

        for(int i = VER_OFFSET_FOR_MATRIX  ;i< rows - VER_END_OFFSET_FOR_MATRIX ;i++){
            if(ratio_status[i-VER_OFFSET_FOR_MATRIX] == 0)
            {
                if(matrix[i][CONSTRAIN_RATIO_COLUMN].getFloat()<key_value) {
                    key_value = matrix[i][CONSTRAIN_RATIO_COLUMN].getFloat();
                    key_row_list.clear();
                    key_row_list.add(i);

                }else{
                    // The i != key_row check keeps the seed row from being listed twice when it is
                    // still the minimum.
                    if(matrix[i][CONSTRAIN_RATIO_COLUMN].getFloat()==key_value && i!=key_row){
                        key_value = matrix[i][CONSTRAIN_RATIO_COLUMN].getFloat();
                        key_row_list.add(i);
                    }
                }
            }
        }

        if(key_row_list.size()==0) return -1;
        else if(key_row_list.size()==1) return key_row_list.get(0);
        else {
            return getKeyRowInCaseOfDegenracy(key_row_list, key_column);
        }

    }

    /**
     * Breaks a tie between rows that share the minimum ratio. A small table holds each tied row's
     * basic id, its entry in the key column and its entries in the slack columns. Each slack entry
     * is divided by that row's key-column entry, and the quotients are compared column by column.
     */
    private int getKeyRowInCaseOfDegenracy(ArrayList<Integer> key_row_list, int key_column_id){
        // One header row plus one row per tied row. The columns are the basic id, the key-column
        // entry and one column per slack variable.
        FractionNumberWithBigM[][] degeneracy_matrix = new FractionNumberWithBigM[key_row_list.size()+1][no_of_slack_variable+2];
        for(int i=0;i<key_row_list.size()+1;i++){
            for(int j=0;j<no_of_slack_variable+2;j++){
                if(i==0){
                    if (j==1){
                        // The header row holds the key column's variable index and, for slack
                        // columns, their tableau column index; it is used only for display.
                        degeneracy_matrix[i][j] = new FractionNumberWithBigM(key_column_id - HOR_OFFSET_FOR_MATRIX);
                    }else {
                        degeneracy_matrix[i][j] = new FractionNumberWithBigM(j-2+HOR_OFFSET_FOR_MATRIX + no_of_variable);
                    }

                }
                else if(j==0){
                    degeneracy_matrix[i][j] = matrix[key_row_list.get(i-1)][VAR_COLUMN];
                }
                else if(j==1){
                    degeneracy_matrix[i][j] = matrix[key_row_list.get(i-1)][key_column_id];
                }
                else {
                    // Table column j maps to tableau column j plus no_of_variable, which covers
                    // the slack columns right after the decision columns.
                    degeneracy_matrix[i][j] = matrix[key_row_list.get(i-1)][j-2+HOR_OFFSET_FOR_MATRIX +no_of_variable];
                }

            }
        }

        // The table is shown before the division, so the display holds the raw tableau entries.
        if(isSolution) solutionBuilder.addRemoveDegenracyStep(degeneracy_matrix, 1,0,1,0);

        for(int i=1;i<key_row_list.size()+1;i++){
            for(int j=2;j<no_of_slack_variable+2;j++){
                // Column 1 is never overwritten here, so every quotient in a row uses that row's
                // key-column entry as divisor. Example: key entries 2 and 1 with slack entries 1
                // and 0 give 0.5 and 0, so the second row wins.
                degeneracy_matrix[i][j] = FractionOperation.divide(degeneracy_matrix[i][j], degeneracy_matrix[i][1]);
            }
        }
        boolean isLastcolumn = isSolution;
        // For each slack column in turn, the first tied row's quotient is the reference. The first
        // column where a later tied row is smaller decides, and the smallest row in that column
        // is returned. If no slack column separates the rows, the first tied row wins.
        for(int i=2;i<no_of_slack_variable+2;i++){
            float column_value_key = degeneracy_matrix[1][i].getFloat();
            int least_row = 1;
            boolean isFound = false;
            for(int j=2;j<key_row_list.size()+1;j++){
                if(degeneracy_matrix[j][i].getFloat()<column_value_key){
                    isFound = true;
                    least_row= j;
                    column_value_key = degeneracy_matrix[j][i].getFloat();
                }
            }
            if(isFound){
               // least_row counts table rows from 1, so subtracting 1 gives the index in
               // key_row_list.
               return key_row_list.get(least_row - 1);
            }
        }

        return key_row_list.get(0);
    }

    /**
     * Performs one pivot on the key element. It needs cache_matrix allocated by setMatrix and a
     * key row whose key-column entry is positive, as getKeyRow guarantees.
     */
    private void modifyMatrix(int key_row, int key_column){
        cacheMatrix();
        // The key element is read from the cache because the key row in matrix is overwritten
        // before the rows after it are processed.
        FractionNumberWithBigM key_value = cache_matrix[key_row][key_column];

        float outgoing_var = matrix[key_row][VAR_COLUMN].getFloat();

        for(int i = VER_OFFSET_FOR_MATRIX;i< rows- VER_END_OFFSET_FOR_MATRIX;i++){

            if(i==key_row){
                // entering variable takes the id of the key column
                matrix[i][VAR_COLUMN] = new FractionNumberWithBigM(matrix[VAR_ROW][key_column].getInt());

                // The upper bound reaches the RHS column but stops before the ratio column, so the
                // right-hand side is pivoted and the ratio cells are left alone.
                for(int j =HOR_OFFSET_FOR_MATRIX; j< columns- HOR_END_OFFSET_FOR_MATRIX+1;j++){
                    matrix[i][j] = FractionOperation.divide(cache_matrix[i][j],key_value);
                }
            }else {
                for(int j =HOR_OFFSET_FOR_MATRIX; j< columns- HOR_END_OFFSET_FOR_MATRIX +1;j++){
                    FractionNumberWithBigM org_val = cache_matrix[key_row][j] ;
                    FractionNumberWithBigM new_val = cache_matrix[i][key_column];

                    FractionNumberWithBigM org_val2 = cache_matrix[i][j];

                    // Every other row subtracts (key-row entry × this row's key-column entry) /
                    // key element. Example: 4 × 3 / 2 removes 6. Reading from the cache keeps this
                    // row's old key-column entry even after matrix[i][key_column] has been
                    // replaced earlier in the same loop.
                    matrix[i][j] = FractionOperation.substract(cache_matrix[i][j],FractionOperation.divide(FractionOperation.multiply(org_val,new_val),key_value));

                }

            }

            // The basic coefficient is refreshed for every constraint row, which gives the key row
            // the coefficient of its new entering variable.
            matrix[i][VAR_COEFF_COLUMN] = getCoefficientOfVar(matrix[i][VAR_COLUMN]);

        }

    }

    /**
     * Looks up the id in variables_matrix and returns a new number, starting from 0, with the
     * matching row-0 coefficient added. An id with no match yields 0.
     */
    private FractionNumberWithBigM getCoefficientOfVar(FractionNumberWithBigM var_id){
        int id = var_id.getInt();

        for(int i=0;i<variables_matrix[1].length;i++){
            if(variables_matrix[1][i]==id) {
                FractionNumberWithBigM value = new FractionNumberWithBigM(0);
                value.add(matrix[COEFF_ROW][i + HOR_OFFSET_FOR_MATRIX]);
                return value;
            }
        }

        return new FractionNumberWithBigM(0);
    }

    //this method will cache the data of the current matrix
    private void cacheMatrix(){
        // Copies cell references, not values. The local rows and columns shadow the fields with
        // the same numbers.
        int rows = matrix.length;
        int columns=0;

        if(rows>0) columns = matrix[0].length;

        for(int i=0;i<rows;i++){
            for(int j=0;j<columns;j++){
                cache_matrix[i][j] = matrix[i][j];
            }
        }


    }

    /**
     * Builds a comma-separated string for log output. A trailing comma follows the last entry, and
     * an empty array gives an empty string.
     */
    private String printArrayList(int[] list){
        String ret = "";
        for(int i = 0; i <list.length; i++){
            ret += String.valueOf(list[i]) +",";
        }

        return ret;
    }

    /**
     * Same format, with each cell shown as its getFloat value.
     */
    private String printArrayList(FractionNumberWithBigM[] list){
        String ret = "";
        for(int i = 0; i <list.length; i++){
            ret += String.valueOf(list[i].getFloat()) +",";
        }

        return ret;
    }


    /**
     * Sums RHS × basic coefficient over the constraint rows as floats, so artificial variables
     * still in the basis count through their M coefficient. Example: RHS 4 with coefficient 3 plus
     * RHS 2 with coefficient 0 gives 12.
     */
    public float getAnswer(){
        float value = 0;

        for (int i = VER_OFFSET_FOR_MATRIX; i< rows-VER_END_OFFSET_FOR_MATRIX;i++){
            value += matrix[i][CONSTRAIN_RHS_COLUMN].getFloat()*matrix[i][VAR_COEFF_COLUMN].getFloat();
        }

        return value;
    }


    /**
     * Reads the final tableau. A decision variable is basic when some row's basic id equals its
     * index, and its value is that row's RHS.
     */
    public String printAnswer(){
        //print answer of the matrix

        float[][] final_matrix = new float[2][no_of_variable];
        for(int i=0; i< no_of_variable;i++){
            final_matrix[0][i] = 1;//non basic var
            final_matrix[1][i] = 0;//var value
        }

        float z=0;

        for (int i = VER_OFFSET_FOR_MATRIX; i< rows-VER_END_OFFSET_FOR_MATRIX;i++){
            int variable_id = matrix[i][VAR_COLUMN].getInt();
            float value = matrix[i][CONSTRAIN_RHS_COLUMN].getFloat();

            // Ids 0 to no_of_variable-1 are decision variables. Slack and artificial ids start at
            // 10 and 20, so they fall outside this range while there are at most ten decision
            // variables.
            if(variable_id >=0 && variable_id< no_of_variable){
                final_matrix[0][variable_id] = 0;//basic var
                final_matrix[1][variable_id] = value;//var value
                // Only basic decision variables add to z here. Unlike getAnswer, this leaves out
                // any artificial variable still in the basis. Example: basic id 1 with RHS 4 and
                // Cj 3 adds 12 and later prints "X2 = 4.0".
                z += value*matrix[COEFF_ROW][variable_id + HOR_OFFSET_FOR_MATRIX].getFloat();
            }
        }

        String ret = "Solution:\n";
        for(int i = 0; i< no_of_variable; i++){
            // Non-basic decision variables equal 0 and are left out of the text entirely.
            if(final_matrix[0][i]==0){
                ret += "X"+String.valueOf(i+1)+" = "+ String.valueOf(final_matrix[1][i])+"\n" ;
            }
        }

        ret += "Z = "+String.valueOf(z);

        return ret;

    }

}
