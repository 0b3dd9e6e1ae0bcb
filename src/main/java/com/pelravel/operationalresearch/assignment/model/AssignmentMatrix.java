/*
 * Solves an assignment problem with the Hungarian method on a square three-layer matrix. The
 * constructor pads a rectangular input with zero-cost dummy rows or columns, gives -1 cells a
 * large cost and, for maximization, replaces each value by the maximum minus it. solveAssignment
 * repeats rounds of row and column reduction and single-zero assignment, with tick marking and
 * line adjustment from the second round on. It stops once as many zeros are assigned as the larger
 * input dimension, or after ten rounds. The helpers share layer 0's state codes (0 free, 1
 * assigned, 2 crossed), the layer-1 costs and the counters assigned_zeros and total_zeros. When
 * assignment stalls with free zeros left, calculateMultipleSolution branches over zeros to list
 * alternative optimal answers, and an attached solution builder records each step for display.
 */
package com.pelravel.operationalresearch.assignment.model;

import android.util.Log;

import com.pelravel.operationalresearch.assignment.util.AssignmentConstant;
import com.pelravel.operationalresearch.model.Matrix2D;
import com.pelravel.operationalresearch.model.Matrix3D;
import com.pelravel.operationalresearch.util.MatrixUtil;

import java.util.ArrayList;
import java.util.List;

public class AssignmentMatrix {

    private Matrix3D<Float> matrix; //0 layer-allocation, 1st layer- original values,2nd layer- m for the cells for which values are m
    private int[] rows_status;  //tickmarked rows
    private int[] cols_status;  //tickmarked columns
    private int rows;       //size of the square matrix
    private int originalRows;
    private int originalCols;
    /**
     * The caller's array, held without copying; printAnswer sums its values for the reported
     * total.
     */
    private Float[][] originalMatrix;

    private boolean isSolution = false; //boolean to add details of solution

    //---------------------------------------helper variables--------------------------------------------------
    private int required_assignments = 0; //minimum assignments to be done
    private int total_zeros = 0;  //total zeros in matrix available for assignment
    /**
     * Reset to 0 by modifyMatrixAfterLineMarking; solveAssignment keeps looping until it reaches
     * required_assignments.
     */
    private int assigned_zeros = 0; //total assigned zeros
    //maximization problem

    private boolean isMaxType = false;

    /**
     * Answer strings from printAnswer; calculateMultipleSolution also uses this list to skip
     * duplicate answers.
     */
    private List<String> solutions = new ArrayList<>();
    private List<String> all_multiple_sol_log = new ArrayList<>();
    private String multiple_sol_log = "";
    private String multiple_sol_log2 = "";
    private String tickmarking_log = "";
    String SOL = "Solution ";

    /**
     * Counts solutions recorded by the branching search; compared with
     * AssignmentConstant.MAX_NO_OF_SOLUTIONS to stop it.
     */
    int multiple_sol_no = 0;
    /**
     * Layer 0 of the first branch that ended short of the required count, with its assigned count
     * kept in short_branch_assigned.
     */
    private Float[][] short_branch;
    private int short_branch_assigned;
    boolean is_uncalculated_multiple_sol = false;

    /**
     * Null unless the three-argument constructor ran; every use is guarded by isSolution.
     */
    private AssignmentSolutionBuilder solutionBuilder;

    public AssignmentMatrix(Float values[][],boolean is_max_type){
        originalMatrix = values;
        originalRows = values.length;
        if(originalRows > 0)
            originalCols = values[0].length;
        else
            originalCols = 0;
        // One assignment per row of the padded square matrix is needed, so the target is the
        // larger dimension: a 3x4 input needs 4, one of them in a dummy row.
        required_assignments = originalRows > originalCols ? originalRows : originalCols;
        Log.d("Calculation","originalRows: "+String.valueOf(originalRows));
        Log.d("Calculation","originalCols: "+String.valueOf(originalCols));
        Log.d("Calculation","required_assignments: "+String.valueOf(required_assignments));

        isMaxType = is_max_type;
        isSolution = false;
        setMatrix();
    }

    /**
     * Same setup as the two-argument constructor, but records steps; the original-matrix step is
     * added before setMatrix, so it shows the raw input, -1 cells included, in its own shape.
     */
    public AssignmentMatrix(Float values[][], boolean is_max_type, AssignmentSolutionBuilder solution_builder) {
        originalMatrix = values;
        originalRows = values.length;
        if(originalRows > 0)
            originalCols = values[0].length;
        else
            originalCols = 0;
        required_assignments = originalRows > originalCols ? originalRows : originalCols;
        Log.d("Calculation","originalRows: "+String.valueOf(originalRows));
        Log.d("Calculation","originalCols: "+String.valueOf(originalCols));
        Log.d("Calculation","required_assignments: "+String.valueOf(required_assignments));

        isMaxType = is_max_type;
        isSolution = true;
        solutionBuilder = solution_builder;

        solution_builder.addOrignalMatrixStep(makeThreeLayerMatrix(values));

        setMatrix();
    }

    /**
     * Pads to a square of side max(rows, cols) and fills the cost layer. Cells outside the input
     * are zero-cost dummies, and -1 cells get ten times the largest input value. For maximization
     * each cost is max minus value, so the cheapest assignment is the most profitable. Example,
     * maximization with max 9: a 4 becomes cost 5 and a -1 becomes 90.
     */
    private void setMatrix(){
        rows = originalRows > originalCols ? originalRows : originalCols;
        Float[][][] zero_ins_value = new Float[3][rows][rows];
        Matrix2D[] values = MatrixUtil.getFloatMatrix2DArrayFrom3DArray(zero_ins_value);
        matrix = new Matrix3D<>(values);
        rows_status = new int[rows];
        cols_status = new int[rows];
        // findMaximum starts from 0, so -1 cells never raise the maximum, and an input with no
        // positive value gives 0.
        Float max = findMaximum(originalMatrix);
        for(int i=0;i<rows;i++){
            for(int j=0;j<rows;j++){
                matrix.matrix[0].matrix[i][j] = 0f;
                if(i < originalRows && j < originalCols) {
                    if (originalMatrix[i][j] == -1) {
                        matrix.matrix[1].matrix[i][j] = max * 10;
                        matrix.matrix[2].matrix[i][j] = 1f;
                    } else {
                        if (isMaxType)
                            matrix.matrix[1].matrix[i][j] = max - originalMatrix[i][j];
                        else
                            matrix.matrix[1].matrix[i][j] = originalMatrix[i][j];
                        matrix.matrix[2].matrix[i][j] = 0f;
                    }
                }else{
                    matrix.matrix[1].matrix[i][j] = 0f;
                }
            }
            initializeRowColumnTickMark();
        }
        // A square minimization input has no padding or conversion to show, so the step is added
        // only when one of them changed the values.
        if(isSolution && (originalRows != originalCols || isMaxType))
            solutionBuilder.addMakeSquareStep(matrix,isMaxType);
    }

    public String solveAssignment(){
        // Both the outer rounds and the inner assignment passes are capped at ten, so the loop
        // ends even if the assignment never completes.
        int steps=0;
        boolean step1 = true;
        while(assigned_zeros < required_assignments && steps<10){
            Log.d("Calculation","\nassigned_zeros:"+String.valueOf(assigned_zeros)+" & required_assignments:"+String.valueOf(required_assignments));
            steps++;    //step counter
            Log.d("Calculation","\nMain Iteration no:"+String.valueOf(steps));

            // From the second round on, tick marking covers the zeros with lines and shifts the
            // costs, then clears layer 0 and assigned_zeros, so the assignment below starts over
            // on the new zeros.
            if(!step1){
                /**STEP 6**/
                doTickMarking();
            }
            /**STEP 1**/
            doRowDeduction();   //to add value applying deduction
            if(isSolution)
                solutionBuilder.addRowDeductionStep(matrix);
            /**STEP 2**/
            doColumnDeduction();
            if(isSolution)
                solutionBuilder.addColDeductionStep(matrix);

            /**STEP 3**/
            boolean isAssigned = true;  //to run main loop only when pervious main loop has done assignment
            int step_internal = 0;
            // Each pass assigns every row or column holding exactly one free zero; an assignment
            // can leave new single zeros, so passes repeat until one assigns nothing.
            while(isAssigned && step_internal < 10){
                step_internal++;
                Log.d("Calculation","\nAssigning Iteration no:"+String.valueOf(step_internal));
                isAssigned = doAssignment();
                if(isAssigned && isSolution)
                    solutionBuilder.addAssignAndCrossStep(matrix);
                Log.d("Calculation","\nafter assigned_zeros:"+String.valueOf(assigned_zeros));
                // Nothing was assigned, yet free zeros remain, so every remaining zero shares its
                // row and column with another. Each choice of zero is tried; the complete
                // assignments among them are the optimal solutions.
                if(!isAssigned && total_zeros > 0){
                    /**STEP 8**/
                    if(isSolution)
                        solutionBuilder.addStepNoForMultipleSol();
                    // Cleared so the search keeps the first short branch of this stall, not one
                    // left from an earlier round.
                    short_branch = null;
                    calculateMultipleSolution();
                    if(solutions.isEmpty()){
                        // No choice completes the assignment: the first one goes on to tick
                        // marking, as a short assignment does. All its zeros are assigned or
                        // crossed. The branch text of the failed try is dropped, so no later
                        // solution names it as its parent branch.
                        matrix.matrix[0].matrix = short_branch;
                        multiple_sol_log = "";
                        multiple_sol_log2 = "";
                        assigned_zeros = short_branch_assigned;
                        total_zeros = 0;
                        continue;
                    }
                    if(is_uncalculated_multiple_sol && isSolution)
                        solutionBuilder.addMultipleSolMaxLimitCrossedNumber();
                    Log.d("Calculation","no of sol " + String.valueOf(solutions.size()));
                    // The search has already listed every complete assignment it found, so the
                    // rounds end here.
                    return printAllSolutions(solutions);
                }
            }
            step1 = false;
        }
        // Reached when the required count is met without branching, or after the tenth round; the
        // single answer is read from layer 0 as it stands.
        solutions.add(printAnswer());
        Log.d("Calculation","Answer: "+printAnswer());
        if(isSolution)
            solutionBuilder.addGetSolutionStep(matrix,solutions);
        if(is_uncalculated_multiple_sol && isSolution) {
            solutionBuilder.addMultipleSolMaxLimitCrossedNumber();
        }
        Log.d("Calculation","no of sol " + String.valueOf(solutions.size()));
        return printAllSolutions(solutions);
    }

    /**
     * Runs when no row or column has a single free zero but free zeros remain. It branches on each
     * free zero of the first row holding two or more and recurses when a branch stalls again. A
     * branch that ends with every required assignment is a solution; the first one that ends
     * short is kept in short_branch. It stops once 25 solutions are counted and sets
     * is_uncalculated_multiple_sol.
     */
    private void calculateMultipleSolution(){
        if(multiple_sol_no>=AssignmentConstant.MAX_NO_OF_SOLUTIONS){
            is_uncalculated_multiple_sol = true;
            return;
        }
        Log.d("Calculation","MULTIPLE----------------------------------------------: ");

        int nth_row = 0;

        // The caller only gets here when no row or column has exactly one free zero, so the first
        // row with any free zero has at least two; the scan relies on such a row existing.
        while(countNoOfAvailableZeroInRow(nth_row)<2){
            nth_row++;
        }
        int no_of_zeros = countNoOfAvailableZeroInRow(nth_row);
        Log.d("Calculation","\nNo of zeros in "+String.valueOf(nth_row)+" th row: "+String.valueOf(no_of_zeros));

        // State before branching; every branch restores it, so each choice of zero is tried from
        // the same starting layer and counters.
        int old_assigned_zeros = assigned_zeros;
        int old_total_zeros = total_zeros;
        String old_multiple_sol_log = multiple_sol_log;
        String old_multiple_sol_log2 = multiple_sol_log2;
        // setMatrixValues returns a new array, so changes made inside a branch never reach this
        // snapshot.
        Float[][] initial_full_matrix = setMatrixValues(matrix.matrix[0].matrix);
        for(int i=0;i<no_of_zeros;i++){
            if(multiple_sol_no>=AssignmentConstant.MAX_NO_OF_SOLUTIONS){
                is_uncalculated_multiple_sol = true;
                return;
            }
            Log.d("Calculation","MULTIPLE for "+String.valueOf(i+1)+"th zero----------------------------------: ");

            matrix.matrix[0].matrix = setMatrixValues(initial_full_matrix);
            Log.d("Calculation","resetted: old_assigned_zeros="+String.valueOf(old_assigned_zeros)+" old_total_zeros="+String.valueOf(old_total_zeros));
            assigned_zeros = old_assigned_zeros;
            total_zeros = old_total_zeros;
            multiple_sol_log = old_multiple_sol_log;
            multiple_sol_log2 = old_multiple_sol_log2;
            // multiple_sol_log gathers one line per branching level, while multiple_sol_log2
            // describes only the current choice, with rows counted from 1.
            multiple_sol_log = multiple_sol_log+"\n";
            multiple_sol_log2 = "In "+String.valueOf(nth_row+1)+"th row assigning "+String.valueOf(i+1)+"th zero:";
            // nth_zero is 1-based: with free zeros at column indexes 2 and 3, i + 1 = 2 assigns
            // the one at index 3.
            doAssignmentAtNthZeroInRow(nth_row,i+1);
            // Snapshot of layer 0 right after the chosen zero, shown in the step log if this
            // branch turns out to be a solution.
            Float[][] tableau_full_matrix = setMatrixValues(matrix.matrix[0].matrix);
            boolean is_assigned = true;
            boolean isRecursionCalled= false;
            int steps_in_recursion = 0;
            // Propagates the choice as the main loop does; a renewed stall branches again one
            // level down, and since is_assigned is then false this loop ends.
            while(is_assigned && steps_in_recursion < 10){
                steps_in_recursion++;
                Log.d("Calculation","\nAssigning Iteration no:"+String.valueOf(steps_in_recursion));

                is_assigned = doAssignment();
                Log.d("Calculation","\nafter assigned_zeros:"+String.valueOf(assigned_zeros));
                if(!is_assigned && total_zeros > 0){
                    isRecursionCalled = true;
                    calculateMultipleSolution();
                }
            }
            // Only a branch that finished without further branching and made every required
            // assignment is a solution; deeper calls record their own. Branches that differ only
            // in dummy rows or columns give the same answer, which is listed once.
            if(!isRecursionCalled && assigned_zeros < required_assignments){
                // Only the first short branch is kept; solveAssignment falls back to it when no
                // branch completes.
                if(short_branch == null){
                    short_branch = setMatrixValues(matrix.matrix[0].matrix);
                    short_branch_assigned = assigned_zeros;
                }
            }else if(!isRecursionCalled && !solutions.contains(printAnswer())){
                // This counter, which the 25 limit checks, advances for every solution found.
                multiple_sol_no++;
                if(isSolution){
                    if(isSolution)
                        solutionBuilder.addMultipleSolNumber(multiple_sol_no);
                    if(!old_multiple_sol_log2.equals("") && isSolution)
                        solutionBuilder.addStepWithDescription(old_multiple_sol_log2,makeThreeLayerMatrixFromMarkedLayer(initial_full_matrix));
                    if(isSolution)
                        solutionBuilder.addStepWithDescription(multiple_sol_log2,makeThreeLayerMatrixFromMarkedLayer(tableau_full_matrix));
                    solutionBuilder.addStepWithDescription("Solution:",matrix);
                    solutionBuilder.addDescription(printAnswer());
                }
                // The printAnswer string also serves as the key for the duplicate check above.
                all_multiple_sol_log.add(multiple_sol_log);
                solutions.add(printAnswer());
            }
        }
    }

    /**
     * Subtracts each row's minimum from that row, so every row gains a zero: [4, 2, 7] becomes [2,
     * 0, 5]. A dummy row of zeros is unchanged.
     */
    private void doRowDeduction(){
        for(int i=0;i<rows;i++){
            doRowDeduction(i);
        }
    }

    private void doRowDeduction(int nthRow){
        Float min_row_value = matrix.matrix[1].matrix[nthRow][0];
        for(int i=0;i<rows;i++){
            if(matrix.matrix[1].matrix[nthRow][i] < min_row_value) {
                min_row_value = matrix.matrix[1].matrix[nthRow][i];
            }
        }
        for(int i=0;i<rows;i++){
            matrix.matrix[1].matrix[nthRow][i] = matrix.matrix[1].matrix[nthRow][i] - min_row_value;
        }
    }

    //deduction subtracts the minimum value in a row or column to make atleast one of its value zero
    private void doColumnDeduction(){
        for(int i=0;i<rows;i++){
            doColumnDeduction(i);
        }
        // Zeros are counted only after both reductions; total_zeros is added to here, and the
        // assigning and crossing steps count it down by one per zero they mark.
        setNoOfZeros();
    }

    //deduction subtracts the minimum value in a row or column to make atleast one of its value zero
    private void doColumnDeduction(int nth_column){
        Float min_column_value = matrix.matrix[1].matrix[0][nth_column];
        for(int i=0;i<rows;i++){
            if(matrix.matrix[1].matrix[i][nth_column] < min_column_value)
                min_column_value = matrix.matrix[1].matrix[i][nth_column];
        }

        for(int i=0;i<rows;i++){
            // The minimum cell becomes exactly 0, since a float minus itself is 0, which the exact
            // == 0 tests elsewhere depend on.
            matrix.matrix[1].matrix[i][nth_column] = matrix.matrix[1].matrix[i][nth_column] - min_column_value;
        }

    }

    //assignment row wise and columns wise
    private boolean doAssignment(){
        boolean assigned_in_row = doAssignmentInAllRows();  //assignment row wise
        boolean assigned_in_col = doAssignmentInAllColumns();   //assignment column wise

        return assigned_in_row || assigned_in_col;
    }

    //assignment row wise
    private boolean doAssignmentInAllRows(){
        boolean assigned = false;
        for(int i=0;i<rows;i++){
            // Called before the OR so every row is visited even after an earlier one assigned;
            // each assignment crosses zeros at once, which can give a later row a single free zero
            // in the same sweep.
            boolean a = doAssignmentInRow(i);
            if(assigned || a)
                assigned = true;
        }
        return assigned;
    }

    //assignment in given row. assigns only if number of free zero is one in row
    private boolean doAssignmentInRow(int nth_row){
        boolean assigned = false;
        int no_of_available_zeros = countNoOfAvailableZeroInRow(nth_row);

        if(no_of_available_zeros == 1){
            for(int i=0;i<rows;i++){
                if(matrix.matrix[1].matrix[nth_row][i] == 0 && matrix.matrix[0].matrix[nth_row][i] == 0){
                    matrix.matrix[0].matrix[nth_row][i] = 1f;
                    assigned_zeros += 1;
                    total_zeros -= 1;
                    assigned = true;
                    // The assigned cell now holds code 1, so crossing skips it; crossing its
                    // column marks the other zeros that would compete for that column, each
                    // counted off total_zeros.
                    crossZeroInRow(nth_row);
                    crossZeroInColumn(i);
                }
            }
            Log.d("Calculation","\nAssigning in row:"+ String.valueOf(nth_row));
        }

        return assigned;
    }

    //assigns the nth free zero of the given row
    private boolean doAssignmentAtNthZeroInRow(int nth_row,int nth_zero){
        boolean assigned = false;
        int counter = 1;
        for(int i=0;i<rows;i++){
            if(matrix.matrix[1].matrix[nth_row][i] == 0 && matrix.matrix[0].matrix[nth_row][i] == 0){
                if(counter == nth_zero) {
                    matrix.matrix[0].matrix[nth_row][i] = 1f;
                    assigned_zeros += 1;
                    total_zeros -= 1;
                    crossZeroInRow(nth_row);
                    crossZeroInColumn(i);
                    return true;
                }else
                    counter++;
            }

            Log.d("Calculation","\nAssigning in row:"+ String.valueOf(nth_row));
        }

        // Returns false, leaving the matrix unchanged, when the row has fewer than nth_zero free
        // zeros.
        return assigned;
    }

    //assignment column wise
    private boolean doAssignmentInAllColumns(){
        boolean assigned = false;
        for(int i=0;i<rows;i++){
            boolean b = doAssignmentInColumn(i);
            // Same result as assigned || b, with b computed first so every column is visited.
            if((!assigned) && (!b))
                assigned = false;
            else
                assigned = true;
        }
        return assigned;
    }

    //assignment in given column. assigns only if number of free zero is one in column
    private boolean doAssignmentInColumn(int nth_column){
        boolean assigned = false;
        int no_of_available_zeros = countNoOfAvailableZeroInColumn(nth_column);

        if(no_of_available_zeros == 1){
            for(int i=0;i<rows;i++){
                if(matrix.matrix[1].matrix[i][nth_column] == 0 && matrix.matrix[0].matrix[i][nth_column] == 0){
                    matrix.matrix[0].matrix[i][nth_column] = 1f;
                    assigned_zeros++;
                    total_zeros--;
                    assigned = true;
                    crossZeroInRow(i);
                    crossZeroInColumn(nth_column);
                }
            }
            Log.d("Calculation","\nAssigning in col:"+ String.valueOf(nth_column));
        }
        return assigned;
    }

    /**
     * Starts from rows with no assignment; the tick arrays were cleared by setMatrix or the
     * previous modifyMatrixAfterLineMarking, so each round's ticks start empty.
     */
    private void doTickMarking(){
        if(isSolution)
            solutionBuilder.addTickMarkStepNo();
        List<Integer> list = new ArrayList<>();
        for(int i=0;i<rows;i++){
            if(getAssignmentNoInRow(i) == 0)
                list.add(i);
        }
        if(list.size()>0)
            tickMarkbyRow(list);
        // Lines cover unticked rows and ticked columns; by the tick rules every assigned or
        // crossed zero then lies under at least one line.
        markLines();
        if(isSolution)
            solutionBuilder.addStepWithDescription("After marking & drawing lines:",matrix);
        modifyMatrixAfterLineMarking();
        if(isSolution)
            solutionBuilder.addStepWithDescription("Modified matrix :",matrix);
    }

    /**
     * Ticks each given row, then every column holding a crossed zero of that row, then recurses
     * into the rows assigned in those columns. A column already ticked is passed over, so each is
     * followed once. It reads codes 1 and 2 exactly, so it must run before markLines adds line
     * codes.
     */
    private void tickMarkbyRow(List<Integer> list_of_row){
        for(int i=0;i<list_of_row.size();i++){
            rows_status[list_of_row.get(i)] = 1;
            List<Integer> list_of_col = getCrossedZeroInRow(list_of_row.get(i));
            if(list_of_col.size()>0){
                for(int j=0;j<list_of_col.size();j++){
                    if(cols_status[list_of_col.get(j)] == 1)
                        continue;
                    cols_status[list_of_col.get(j)] = 1;
                    List<Integer> list_of_row2 = getAssignedZeroInColumn(list_of_col.get(j));
                    if(list_of_row2.size()>0){
                        tickMarkbyRow(list_of_row2);
                    }
                }
            }
        }
    }

    //unticked rows get +4 and ticked columns +8 in the allocation layer to mark the drawn lines
    private void markLines(){
        // After this a cell's code is its state (0, 1 or 2) plus 4 for a row line and 8 for a
        // column line, so 0 means uncovered and 12 to 14 means covered twice.
        for(int i=0;i<rows;i++){
            if(rows_status[i] == 0){
                for(int j=0;j<rows;j++){
                    matrix.matrix[0].matrix[i][j] += 4f;
                }
            }
            if(cols_status[i] == 1){
                for(int j=0;j<rows;j++){
                    matrix.matrix[0].matrix[j][i] += 8f;
                }
            }
        }
    }

    /**
     * Subtracts the smallest uncovered cost from every uncovered cell and adds it at each line
     * crossing, leaving singly covered cells alone. Example: with min 3, an uncovered 5 becomes 2
     * and a crossing 4 becomes 7. Then all codes, assigned_zeros and ticks are cleared for a fresh
     * assignment.
     */
    private void modifyMatrixAfterLineMarking(){
        Float min = findMinAfterLineMarking();
        for(int i=0;i<rows;i++){
            for(int j=0;j<rows;j++){
                int value = matrix.matrix[0].matrix[i][j].intValue();
                if(value == 0){
                    matrix.matrix[1].matrix[i][j] = matrix.matrix[1].matrix[i][j] - min;
                }else if(value>=12 && value<16){
                    matrix.matrix[1].matrix[i][j] = matrix.matrix[1].matrix[i][j] + min;
                }
                matrix.matrix[0].matrix[i][j] = 0f;
            }
        }
        assigned_zeros = 0;
        initializeRowColumnTickMark();
    }

    /**
     * Counts zeros in the cost layer whatever their state; used for the total after reduction.
     */
    private int countNoOfZeroInRow(int row_no){
        int count = 0;
        for(int i=0;i<rows;i++){
            if(matrix.matrix[1].matrix[row_no][i]==0)
                count++;
        }

        return count;
    }

    private int countNoOfZeroInColumn(int column_no){
        int count = 0;
        for(int i=0;i<rows;i++){
            if(matrix.matrix[1].matrix[i][column_no]==0)
                count++;
        }

        return count;
    }

    /**
     * A free zero has cost 0 and state 0, neither assigned nor crossed.
     */
    private int countNoOfAvailableZeroInRow(int row_no){
        int count = 0;
        for(int i=0;i<rows;i++){
            if(matrix.matrix[1].matrix[row_no][i]==0 && matrix.matrix[0].matrix[row_no][i] == 0)
                count++;
        }

        return count;
    }

    private int countNoOfAvailableZeroInColumn(int column_no){
        int count = 0;
        for(int i=0;i<rows;i++){
            if(matrix.matrix[1].matrix[i][column_no]==0 && matrix.matrix[0].matrix[i][column_no] == 0)
                count++;
        }

        return count;
    }

    private List<Integer> getCrossedZeroInRow(int row_no){
        List<Integer> list = new ArrayList<>();
        for(int i=0;i<rows;i++){
            if(matrix.matrix[0].matrix[row_no][i]==2)
                list.add(i);
        }

        return list;
    }

    private List<Integer> getAssignedZeroInColumn(int column_no){
        List<Integer> list = new ArrayList<>();
        for(int i=0;i<rows;i++){
            if(matrix.matrix[0].matrix[i][column_no]==1)
                list.add(i);
        }

        return list;
    }

    /**
     * Runs before markLines adds line codes, so code 1 is still read exactly.
     */
    private int getAssignmentNoInRow(int row_no){
        List<Integer> list = new ArrayList<>();
        int count = 0;
        for(int i=0;i<rows;i++){
            if(matrix.matrix[0].matrix[row_no][i]==1)
                count++;
        }

        return count;
    }

    //set no of zeros available in matrix for assignment
    private void setNoOfZeros(){
        for(int i=0;i<rows;i++){
            total_zeros += countNoOfZeroInRow(i);
        }
    }

    /**
     * Marks each free zero of the row as crossed (code 2) and takes it off total_zeros; assigned
     * and already crossed cells are left alone.
     */
    private void crossZeroInRow(int row_no){
        for(int i=0;i<rows;i++){
            if(matrix.matrix[1].matrix[row_no][i]==0 && matrix.matrix[0].matrix[row_no][i] == 0) {
                matrix.matrix[0].matrix[row_no][i] = 2f;
                total_zeros--;
            }
        }
    }

    private void crossZeroInColumn(int column_no){
        for(int i=0;i<rows;i++){
            if(matrix.matrix[1].matrix[i][column_no]==0 && matrix.matrix[0].matrix[i][column_no] == 0) {
                matrix.matrix[0].matrix[i][column_no] = 2f;
                total_zeros--;
            }
        }
    }

    /**
     * Reads only cells whose code is exactly 0, which after markLines are the uncovered ones;
     * returns 0 when every cell is covered, which leaves the costs unchanged.
     */
    private Float findMinAfterLineMarking(){
        Float min=0f;
        boolean first = true;
        for(int i=0;i<rows;i++)
            for(int j=0;j<rows;j++){
                if(matrix.matrix[0].matrix[i][j] == 0){
                    if(first){
                        min = matrix.matrix[1].matrix[i][j];
                        first = false;
                    }else if(matrix.matrix[1].matrix[i][j]<min)
                        min = matrix.matrix[1].matrix[i][j];
                }
            }
        return min;
    }

    /**
     * Reads the column count from the first row, so it expects a rectangular array; an empty array
     * gives 0.
     */
    public Float findMaximum(Float value[][]){
        Float max = 0f;
        int no_of_row = value.length;
        int no_of_column = 0;
        if(no_of_row > 0)
            no_of_column = value[0].length;
        for(int i=0;i<no_of_row;i++){
            for(int j=0;j<no_of_column;j++){
                if(value[i][j]>max)
                    max = value[i][j];
            }
        }
        return max;
    }

    /**
     * Copies the top-left rows x rows block into a new array of the source's size; Float is
     * immutable, so sharing the elements keeps the copy independent. Callers pass the square layer
     * 0.
     */
    public Float[][] setMatrixValues(Float[][] values){
        Float[][] new_values = new Float[values.length][values[0].length];

        for(int i=0;i<rows;i++){
            for(int j=0;j<rows;j++){
                new_values[i][j] = values[i][j];
            }
        }

        return new_values;
    }

    public void initializeRowColumnTickMark(){
        for(int i=0;i<rows;i++){
            cols_status[i] = 0;
            rows_status[i] = 0;
        }
    }

    /**
     * Walks only the input's own cells, so dummy assignments are left out, and sums the
     * untransformed input values; for maximization the total is therefore the profit, not the
     * reduced cost. Output looks like "x1->y2, x2->y1, Value: " followed by the rounded total.
     */
    private  String printAnswer(){
        Float profit = 0f;
        String answer = "";
        for(int i=0;i<originalRows;i++){
            for(int j=0;j<originalCols;j++){
                if(matrix.matrix[0].matrix[i][j] == 1f) {
                    answer += "x"+String.valueOf((i + 1)) + "->y"+String.valueOf((j + 1)) + ", ";
                    profit = profit + originalMatrix[i][j];
                }
            }
        }
        answer += "Value: "+MatrixUtil.getRoundedFloatValueString(profit);
        return answer;
    }

    /**
     * Empty when no solution builder was given.
     */
    public String printSolutions(){
        if(isSolution){
            return solutionBuilder.getSolution();
        }
        return "";
    }

    /**
     * Shows the working cost layer, dummy rows and columns included.
     */
    public String printMatrix(){
        String text = "";
        for(int i=0;i<rows;i++){
            for(int j=0;j<rows;j++){
                text += " " + MatrixUtil.getRoundedFloatValueString(matrix.matrix[1].matrix[i][j]);
            }
            text += "\n";
        }

        return text;
    }

    /**
     * Lists at most MAX_NO_OF_SOLUTIONS answers, one per line, then a line counting the rest if
     * the list is longer.
     */
    private String printAllSolutions(List<String> solution_list){
        String all_sol_message = "";
        int len = solution_list.size() > AssignmentConstant.MAX_NO_OF_SOLUTIONS ? AssignmentConstant.MAX_NO_OF_SOLUTIONS : solution_list.size();
        for (int i=0;i<len;i++){
            all_sol_message+=solution_list.get(i)+"\n";
        }
        if(solution_list.size() > AssignmentConstant.MAX_NO_OF_SOLUTIONS)
            all_sol_message +="and "+String.valueOf(solution_list.size()-AssignmentConstant.MAX_NO_OF_SOLUTIONS)+" more solutions";
        return all_sol_message;
    }

    /**
     * Wraps the raw input in its own shape for display: no padding or conversion, layer 1 keeps
     * the values as given and layer 2 flags -1 cells.
     */
    public Matrix3D<Float> makeThreeLayerMatrix(Float[][] mat){
        int rows = mat.length;
        int cols = 0;
        if(rows>0)
            cols = mat[0].length;
        Float[][][] zero_ins_value = new Float[3][rows][cols];
        Matrix2D[] values = MatrixUtil.getFloatMatrix2DArrayFrom3DArray(zero_ins_value);
        Matrix3D<Float> new_matrix = new Matrix3D<>(values);
        for(int i=0;i<rows;i++){
            for(int j=0;j<cols;j++){
                new_matrix.matrix[0].matrix[i][j] = 0f;
                new_matrix.matrix[1].matrix[i][j] = mat[i][j];
                if(mat[i][j] == -1)
                    new_matrix.matrix[2].matrix[i][j] = 1f;
                else
                    new_matrix.matrix[2].matrix[i][j] = 0f;
            }
        }
        return new_matrix;
    }

    /**
     * Pairs a saved layer 0 with the current cost and flag layers, so a branch's marks can be
     * shown over the costs; mat must be no larger than the working square.
     */
    public Matrix3D<Float> makeThreeLayerMatrixFromMarkedLayer(Float[][] mat){
        int rows = mat.length;
        int cols = 0;
        if(rows>0)
            cols = mat[0].length;
        Float[][][] zero_ins_value = new Float[3][rows][cols];
        Matrix2D[] values = MatrixUtil.getFloatMatrix2DArrayFrom3DArray(zero_ins_value);
        Matrix3D<Float> new_matrix = new Matrix3D<>(values);
        for(int i=0;i<rows;i++){
            for(int j=0;j<cols;j++){
                new_matrix.matrix[0].matrix[i][j] = mat[i][j];
                new_matrix.matrix[1].matrix[i][j] = matrix.matrix[1].matrix[i][j];
                new_matrix.matrix[2].matrix[i][j] = matrix.matrix[2].matrix[i][j];
            }
        }
        return new_matrix;
    }
}
