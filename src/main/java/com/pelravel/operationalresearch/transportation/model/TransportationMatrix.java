/*
 * Solves a transportation problem in three stages: it pads an unbalanced supply and demand table
 * with a dummy row or column, builds a starting allocation with one of five greedy rules, then
 * improves it with the u-v (modified distribution) method until no open cell has a positive
 * penalty. Every method reads and writes one shared five-layer cost_matrix: layer 0 marks cells as
 * allocated or closed, 1 holds the working cost, 2 the allocated quantity, 3 the u+v-cost penalty
 * and 4 flags routes whose input cost was -1. row_matrix and col_matrix carry the remaining supply
 * or demand in slot 0 and a Vogel penalty in slot 1, while the uv matrices carry a known flag and
 * a potential. A caller constructs the object and then calls getSolution or doSolution, which runs
 * the chosen initial rule followed by the optimisation; when isSolution is set, each stage is also
 * reported to the solution builder.
 */
package com.pelravel.operationalresearch.transportation.model;

import android.util.Log;

import com.pelravel.operationalresearch.model.Matrix2D;
import com.pelravel.operationalresearch.model.Matrix3D;
import com.pelravel.operationalresearch.transportation.util.TransportationConstant;
import com.pelravel.operationalresearch.util.MatrixUtil;

import java.util.ArrayList;

/**
 * Holds all state for one problem; methods change the shared matrices in place, so results depend
 * on the order of calls that doSolution sets.
 */
public class TransportationMatrix {
    /**
     * Working dimensions, including any dummy row or column added for balance; they bound every
     * loop over the layers and every address conversion.
     */
    private int rows = 1;
    private int cols = 1;
    /**
     * Dimensions of the caller's table; a cell at or beyond them belongs to the dummy row or
     * column and counts at cost 0 in the printed totals.
     */
    private int original_rows = 1;
    private int original_cols = 1;

    /**
     * Selects the profit-to-cost transform in setModifiedCostMatrix; it has no effect after the
     * working costs are built.
     */
    boolean isMaxType = false;
    /**
     * Becomes true only at the end of solveForOptimiumSolution, and getSolution prints a result
     * only when it is true.
     */
    boolean solveDone = false;
    /**
     * Set when total supply and total demand differ; the next two flags say whether a dummy row or
     * a dummy column absorbed the difference, and the cost transform uses them to recognise dummy
     * cells.
     */
    boolean isUnbalance = false;
    boolean isUnbalanceInRow = false;
    boolean isUnbalanceInCol = false;

    /**
     * When true, each stage is passed to solutionBuilder; outside doSolution's final step the
     * builder is only reached through this flag.
     */
    private boolean isSolution = false;
    private TransportationSolutionBuilder solutionBuilder;

    /**
     * Layer 0 is the allocated-or-closed mark, 1 the working cost, 2 the allocated quantity, 3 the
     * u+v-cost penalty and 4 the forbidden-route flag.
     */
    private Matrix3D<Float> cost_matrix;
    /**
     * Slot 0 is the remaining supply of each row, reduced by every allocation; slot 1 is the row's
     * Vogel penalty.
     */
    private Matrix2D<Float> row_matrix;
    /**
     * Slot 0 is the remaining demand of each column, reduced by every allocation; slot 1 is the
     * column's Vogel penalty.
     */
    private Matrix2D<Float> col_matrix;
    /**
     * Row potentials (u): slot 0 becomes 1 once a row's potential is known and slot 1 holds its
     * value; col_uv_matrix keeps the column potentials (v) the same way.
     */
    private Matrix2D<Float> row_uv_matrix;
    private Matrix2D<Float> col_uv_matrix;
    /**
     * Keeps the caller's unmodified costs in layer 1, so totals come out in original units even
     * after the maximisation transform or the forbidden-route substitution.
     */
    private Matrix3D<Float> original_cost_matrix;

    /**
     * Builds empty layers of the given size with no padding; original_rows and original_cols keep
     * their default of 1.
     */
    public TransportationMatrix(boolean isMaxType, int rows, int cols) {
        this.isMaxType = isMaxType;
        this.rows = rows;
        this.cols = cols;
        Float[][][] matrix = new Float[5][rows][cols];
        cost_matrix = new Matrix3D<>(MatrixUtil.getFloatMatrix2DArrayFrom3DArray(matrix));
        row_matrix = new Matrix2D<>(new Float[2][rows],0f, -1f);
        col_matrix = new Matrix2D<>(new Float[2][cols],0f, -1f);
        row_uv_matrix = new Matrix2D<>(new Float[2][rows],0f, -1f);
        col_uv_matrix = new Matrix2D<>(new Float[2][cols],0f, -1f);
    }
    /**
     * Wraps prepared matrices, taking the size from layer 0 of the given cost matrix; only the
     * potential vectors are created here, and original_cost_matrix stays unset.
     */
    public TransportationMatrix(boolean isMaxType, Matrix3D<Float> cost_matrix, Matrix2D<Float> row_matrix, Matrix2D<Float> col_matrix) {
        this.isMaxType = isMaxType;
        this.cost_matrix = cost_matrix;
        this.row_matrix = row_matrix;
        this.col_matrix = col_matrix;
        this.rows = cost_matrix.matrix[0].matrix.length;
        this.cols = cost_matrix.matrix[0].matrix[0].length;
        row_uv_matrix = new Matrix2D<>(new Float[2][rows],0f, -1f);
        col_uv_matrix = new Matrix2D<>(new Float[2][cols],0f, -1f);
    }
    /**
     * Balances the problem and builds the working costs without a solution builder. Example:
     * supplies 20 and 30 against demands 10 and 25 give an unbalance of 15, so a third column with
     * demand 15 is added.
     */
    public TransportationMatrix(boolean isMaxType, Float [][] dataMatrix, Float [] row, Float [] col) {
        isSolution = false;
        this.isMaxType = isMaxType;
        original_rows = dataMatrix.length;
        original_cols = 0;
        // An empty table leaves the column count at 0 instead of reading a first row that does not
        // exist.
        if (original_rows>0)
            original_cols = dataMatrix[0].length;

        rows=original_rows;
        cols=original_cols;

        // A positive result means supply exceeds demand, so a dummy column takes the surplus; a
        // negative one adds a dummy row for the shortfall.
        Float unbalance = getUnbalanceInProblem(row, col);
        if (unbalance!=0) {
            isUnbalance = true;
            if (unbalance>0) {
                cols = original_cols+1;
                isUnbalanceInCol = true;
            }
            else {
                rows = original_rows+1;
                isUnbalanceInRow = true;
            }
        }
        Float[][][] matrix = new Float[5][rows][cols];
        cost_matrix = new Matrix3D<>(MatrixUtil.getFloatMatrix2DArrayFrom3DArray(matrix));
        // Must run after rows, cols and the unbalance flags are final, because it relies on them
        // to tell dummy cells from real ones.
        setModifiedCostMatrix(isMaxType, dataMatrix);
        row_matrix = new Matrix2D<>(new Float[2][rows],0f, -1f);
        // Slot 0 receives the caller's supplies, extended with the absolute unbalance when a dummy
        // row exists.
        row_matrix.matrix[0] = getModifiedRowSumMatrix(row, unbalance);
        col_matrix = new Matrix2D<>(new Float[2][cols],0f, -1f);
        col_matrix.matrix[0] = getModifiedColSumMatrix(col, unbalance);
        row_uv_matrix = new Matrix2D<>(new Float[2][rows], 0f, -1f);
        col_uv_matrix = new Matrix2D<>(new Float[2][cols], 0f, -1f);

        // Sized to the caller's table, without padding, so totals can check whether a cell lies
        // inside it.
        Float[][][] original_matrix = new Float[5][original_rows][original_cols];
        original_cost_matrix = new Matrix3D<>(MatrixUtil.getFloatMatrix2DArrayFrom3DArray(original_matrix));
        // Only layer 1 of this copy is filled, and it is the only layer the totals read.
        original_cost_matrix.matrix[1] = new Matrix2D<>(dataMatrix,0f, -1f);
    }
    /**
     * Same set-up as the previous constructor, except that it keeps the builder and reports the
     * problem to it when showSolution is true.
     */
    public TransportationMatrix(boolean isMaxType, Float [][] dataMatrix, Float [] row, Float [] col, TransportationSolutionBuilder solutionBuilder, boolean showSolution) {
        this.solutionBuilder = solutionBuilder;
        isSolution = showSolution;
        this.isMaxType = isMaxType;

        original_rows = dataMatrix.length;
        original_cols = 0;
        if (original_rows>0)
            original_cols = dataMatrix[0].length;

        rows=original_rows;
        cols=original_cols;

        Log.d("Transportation","originalRows: "+String.valueOf(original_rows));
        Log.d("Transportation","originalCols: "+String.valueOf(original_cols));

        Float unbalance = getUnbalanceInProblem(row, col);
        Log.d("Transportation","unbalance: "+unbalance);

        if (unbalance!=0) {
            isUnbalance = true;
            if (unbalance>0) {
                cols = original_cols+1;
                isUnbalanceInCol = true;
            }
            else {
                rows = original_rows+1;
                isUnbalanceInRow = true;
            }
        }
        Float[][][] matrix = new Float[5][rows][cols];
        cost_matrix = new Matrix3D<>(MatrixUtil.getFloatMatrix2DArrayFrom3DArray(matrix));
        setModifiedCostMatrix(isMaxType, dataMatrix);
        row_matrix = new Matrix2D<>(new Float[2][rows],0f, -1f);
        row_matrix.matrix[0] = getModifiedRowSumMatrix(row, unbalance);
        col_matrix = new Matrix2D<>(new Float[2][cols],0f, -1f);
        col_matrix.matrix[0] = getModifiedColSumMatrix(col, unbalance);
        row_uv_matrix = new Matrix2D<>(new Float[2][rows], 0f, -1f);
        col_uv_matrix = new Matrix2D<>(new Float[2][cols], 0f, -1f);

        Float[][][] original_matrix = new Float[5][original_rows][original_cols];
        original_cost_matrix = new Matrix3D<>(MatrixUtil.getFloatMatrix2DArrayFrom3DArray(original_matrix));
        original_cost_matrix.matrix[1] = new Matrix2D<>(dataMatrix,0f, -1f);
        if (isSolution) {
            // For an unbalanced or maximisation problem the builder sees both the caller's table
            // and the transformed one; otherwise only the working table is shown, since both would
            // match.
            if (!isBalanced() || isMaxType) {
                // The vectors are sized from the working dimensions, but slot 0 is then replaced
                // by the caller's arrays, so they show the unpadded supplies and demands.
                Matrix2D<Float> orignal_row_matrix = new Matrix2D<>(new Float[2][rows],0f, -1f);
                orignal_row_matrix.matrix[0] = row;
                Matrix2D<Float> orignal_col_matrix = new Matrix2D<>(new Float[2][cols],0f, -1f);
                orignal_col_matrix.matrix[0] = col;
                solutionBuilder.addOrignalMatrixStep(original_cost_matrix, orignal_row_matrix, orignal_col_matrix);
                solutionBuilder.addModifiedMatrixStep(cost_matrix, row_matrix, col_matrix);
            }
            else
                solutionBuilder.addOrignalMatrixStep(cost_matrix, row_matrix, col_matrix);
        }
    }

    //////////////////  Transportation Matrix set up functions    //////////////////////////////////////////////////////////////////////////////////
    public Float getUnbalanceInProblem(Float [] row, Float [] col) {
        // Sums both vectors and returns supply minus demand; empty arrays contribute 0, so two
        // empty vectors count as balanced.
        Float rowsum = 0f;
        Float colsum = 0f;
        for (int i=0; i<row.length;i++)
            rowsum += row[i];

        for (int j=0; j<col.length;j++)
            colsum += col[j];

        return (rowsum-colsum);
    }

    /**
     * Integer variant of the cost transform: it copies the table into the working size with 0 in
     * dummy cells and, for maximisation, replaces each real cell by the largest value minus that
     * cell. Example: with largest value 9, a cell of 4 becomes 5. It returns a new array and does
     * not touch cost_matrix.
     */
    public int[][] getModifiedCostMatrix(boolean isMaxType, int [][] dataMatrix) {
        int[][] modifiedMatrix = new int[rows][cols];
        int maxValue = 0;
        for (int i=0;i<rows; i++){
            for (int j=0;j<cols; j++){
                if (i<original_rows && j<original_cols)
                    modifiedMatrix[i][j]=dataMatrix[i][j];
                else
                    modifiedMatrix[i][j]=0;
                // The maximum starts at 0 and dummy cells hold 0, so negative inputs never raise
                // it.
                if (modifiedMatrix[i][j]>maxValue){
                    maxValue=modifiedMatrix[i][j];
                }
            }
        }
        if (isMaxType){
            for (int i=0;i<rows; i++){
                for (int j=0;j<cols; j++){
                    // Dummy cells are skipped, so they stay at 0 after the transform.
                    if (!(isUnbalanceInRow && i==rows-1) && !(isUnbalanceInCol && j==cols-1))
                        modifiedMatrix[i][j]=maxValue-modifiedMatrix[i][j];
                }
            }
        }
        return modifiedMatrix;
    }
    /**
     * Fills layer 1 with working costs and layer 4 with a 1 wherever the input cost is -1, which
     * marks a route that must not be used.
     */
    public void setModifiedCostMatrix(boolean isMaxType, Float [][] dataMatrix) {
        // The maximum is taken over the caller's cells only and starts at 0, so an all-negative
        // table leaves it at 0 and forbidden routes then cost 0 too.
        Float maxValue = 0f;
        Float[][] modifiedMatrix = new Float[rows][cols];
        Float[][] layerMatrix = new Float[rows][cols];
        for (int i=0;i<rows; i++){
            for (int j=0;j<cols; j++){
                if (i<original_rows && j<original_cols) {
                    if (dataMatrix[i][j]> maxValue)
                        maxValue = dataMatrix[i][j];
                }
            }
        }

        // Maximisation becomes minimisation by subtracting each cost from the largest one. Example
        // with a largest value of 8: costs 3 and 8 become 5 and 0, so the most profitable route is
        // the cheapest.
        if (isMaxType){
            for (int i=0;i<rows; i++){
                for (int j=0;j<cols; j++){
                        // The dummy test comes first, so dataMatrix is never indexed past the
                        // caller's bounds when a dummy row or column exists.
                        if ((isUnbalanceInRow && i==rows-1) ||  (isUnbalanceInCol && j ==cols - 1)){
                            modifiedMatrix[i][j]=0f;
                            layerMatrix[i][j]=0f;
                        }
                        else if (dataMatrix[i][j]==-1){
                            // A forbidden route gets 100 times the largest cost, for example 800
                            // when the largest is 8, so the greedy rules and the optimisation
                            // avoid it.
                            modifiedMatrix[i][j]=maxValue*100;
                            layerMatrix[i][j]=1f;
                        }
                        else {
                            modifiedMatrix[i][j] = maxValue-dataMatrix[i][j];
                            layerMatrix[i][j]=0f;
                        }
                }
            }
        }
        else{
            for (int i=0;i<rows; i++) {
                for (int j = 0; j < cols; j++) {
                    if ((isUnbalanceInRow && i == rows - 1) || (isUnbalanceInCol && j == cols - 1)) {
                        modifiedMatrix[i][j] = 0f;
                        layerMatrix[i][j]=0f;
                    }
                    else if (dataMatrix[i][j] == -1) {
                        modifiedMatrix[i][j] = maxValue*100;
                        layerMatrix[i][j]=1f;
                    } else {
                        modifiedMatrix[i][j] = dataMatrix[i][j];
                        layerMatrix[i][j]=0f;
                    }
                }
            }
        }
        // Layers 1 and 4 are replaced by new Matrix2D objects; the other layers keep the arrays
        // built in the constructor.
        cost_matrix.matrix[1]= new Matrix2D<>(modifiedMatrix,0f, -1f);
        cost_matrix.matrix[4]= new Matrix2D<>(layerMatrix,0f, -1f);
    }
    /**
     * Returns supplies sized to the working row count; a dummy row receives the absolute
     * unbalance, for example 15 when supply totals 35 and demand totals 50.
     */
    public Float[] getModifiedRowSumMatrix(Float [] rowMatrix, Float unbalance){
        Float[] modifiedMatrix = new Float[rows];
        for (int i=0;i<rows; i++){
            if (i<original_rows)
                modifiedMatrix[i]=rowMatrix[i];
            else
                modifiedMatrix[i]=Math.abs(unbalance);
        }
        return modifiedMatrix;
    }
    /**
     * Returns demands sized to the working column count; a dummy column receives the absolute
     * unbalance, for example 15 when supply totals 50 and demand totals 35.
     */
    public Float[] getModifiedColSumMatrix(Float [] colMatrix, Float unbalance){
        Float[] modifiedMatrix = new Float[cols];
        for (int i=0;i<cols; i++){
            if (i<original_cols)
                modifiedMatrix[i]=colMatrix[i];
            else
                modifiedMatrix[i]=Math.abs(unbalance);
        }
        return modifiedMatrix;
    }
    /**
     * True when no dummy row or column was added.
     */
    public boolean isBalanced() {
        return (rows==original_rows && cols == original_cols);
    }

    //////////////////        process Initial Solution functions    ////////////////////////////////////////////////////////////////////////////


    public String getSolution(int methodNo) {
        // Returns the printed allocation only when solving finished; an empty string means the
        // optimisation stopped because degeneracy could not be removed.
        if (doSolution(methodNo)) {
            return printSolution();
        }
        return "";
    }

    public boolean doSolution(int methodNo) {
        // Cleared first so that an early exit leaves it false; only solveForOptimiumSolution sets
        // it back to true.
        solveDone = false;
        if (isSolution) solutionBuilder.addInitialSolHeading(methodNo);
        Log.d("Transportation","method "+ String.valueOf(methodNo));
        // An unrecognised method number falls back to the north-west corner rule.
        switch (methodNo) {
            case TransportationConstant.METHOD_NORTHWEST:
                solveMatrixByNorthWestCornerMethod();
                break;
            case TransportationConstant.METHOD_LEASTCOST:
                solveMatrixByLeastCostMethod();
                break;
            case TransportationConstant.METHOD_VOGEL:
                solveMatrixByVogelMethod();
                break;
            case TransportationConstant.METHOD_ROW_MINIMA:
                solveMatrixByRowMinimaMethod();
                break;
            case TransportationConstant.METHOD_COL_MINIMA:
                solveMatrixByColumnMinimaMethod();
                break;
            default:
                solveMatrixByNorthWestCornerMethod();
                break;
        }
        if (isSolution) {
            // The initial total is reported in original costs before the optimisation changes the
            // allocation.
            solutionBuilder.addInitialSolFinal(getSolutionValue());
            solutionBuilder.addOptimalSolHeading();
        }
        // The optimisation always follows the initial rule and works on the allocation that rule
        // left in layers 0 and 2.
        solveForOptimiumSolution();
        // This checks the builder rather than isSolution, so a builder passed with showSolution
        // false still receives the final answer.
        if (solutionBuilder != null) solutionBuilder.addFinalSolution(printSolution());
        return solveDone;
    }


    //////////////////       North-West Corner Method   ////////////////////////////////////////////////////////////////////////
    public void solveMatrixByNorthWestCornerMethod() {
        int cellAddress;
        int step = 1;
        // Each pass allocates one cell and closes a row or a column, so the loop normally ends
        // well before rows*cols passes; the bound stops it if the remaining quantities never all
        // reach exactly zero.
        while (!isAllAllocated() && step<=rows*cols) {
            Log.d("Transportation", "NorthWestCornerMethod step: "+String.valueOf(step));
            // The first open cell in row-major order; because each allocation closes its row or
            // column, the picks walk from the top-left toward the bottom-right.
            cellAddress = getNorthWestCornerCell();
            // The decoded row and column are only used for the builder step after the allocation.
            int current_row = MatrixUtil.getRowNoFromAddress(cols,cellAddress);
            int current_col = MatrixUtil.getColumnNoFromAddress(cols,cellAddress);
            allocateCell(cellAddress);
            if (isSolution) solutionBuilder.addInitialSolStep(cost_matrix, row_matrix, col_matrix, current_row, current_col);
            step++;
        }
    }

    //////////////////       Least Cost Method   ////////////////////////////////////////////////////////////////////////
    public void solveMatrixByLeastCostMethod() {
        int cellAddress;
        int step = 1;
        while (!isAllAllocated() && step<=rows*cols) {
            Log.d("Transportation", "LeastCostMethod step: "+String.valueOf(step));
            // Least-cost rule: the cheapest open cell anywhere, with ties going to the cell that
            // can take the largest quantity.
            cellAddress = getMinCostMaxAllocationCellAddress();
            int current_row = MatrixUtil.getRowNoFromAddress(cols,cellAddress);
            int current_col = MatrixUtil.getColumnNoFromAddress(cols,cellAddress);
            allocateCell(cellAddress);
            if (isSolution) solutionBuilder.addInitialSolStep(cost_matrix, row_matrix, col_matrix, current_row, current_col);
            step++;
        }
    }

    //////////////////      Voggel Method   ////////////////////////////////////////////////////////////////////////
    public void solveMatrixByVogelMethod() {
        int cellAddress;
        int step = 1;
        while (!isAllAllocated() && step<=rows*cols) {
            Log.d("Transportation", "VogelMethod step: "+String.valueOf(step));
            // Penalties are recomputed every pass because the previous allocation closed cells and
            // may have changed which two open costs are smallest in a row or column.
            setAllPenalties();
            cellAddress = getMaxPenaltyMinCostCell();
            int current_row = MatrixUtil.getRowNoFromAddress(cols,cellAddress);
            int current_col = MatrixUtil.getColumnNoFromAddress(cols,cellAddress);
            allocateCell(cellAddress);
            if (isSolution) solutionBuilder.addInitialSolInVogelMethodStep(cost_matrix, row_matrix, col_matrix, current_row, current_col);
            step++;
        }
    }

    //////////////////    Row Minima Method   ////////////////////////////////////////////////////////////////////////
    public void solveMatrixByRowMinimaMethod() {
        int cellAddress;
        int step = 1;
        while (!isAllAllocated() && step<=rows*cols) {
            Log.d("Transportation", "RowMinimaMethod step: "+String.valueOf(step));
            // Row-minima rule: the cheapest open cell in the first row that still has supply.
            cellAddress = getMinCostCellAddressInFirstRow();
            int current_row = MatrixUtil.getRowNoFromAddress(cols,cellAddress);
            int current_col = MatrixUtil.getColumnNoFromAddress(cols,cellAddress);
            allocateCell(cellAddress);
            if (isSolution) solutionBuilder.addInitialSolStep(cost_matrix, row_matrix, col_matrix, current_row, current_col);
            step++;
        }
    }

    //////////////////    Coloumn Minima Method   ////////////////////////////////////////////////////////////////////////
    public void solveMatrixByColumnMinimaMethod() {
        int cellAddress;
        int step = 1;
        while (!isAllAllocated() && step<=rows*cols) {
            Log.d("Transportation", "ColumnMinimaMethod step: "+String.valueOf(step));
            // Column-minima rule: the cheapest open cell in the first column that still has
            // demand.
            cellAddress = getMinCostCellAddressInFirstColumn();
            int current_row = MatrixUtil.getRowNoFromAddress(cols,cellAddress);
            int current_col = MatrixUtil.getColumnNoFromAddress(cols,cellAddress);
            allocateCell(cellAddress);
            if (isSolution) solutionBuilder.addInitialSolStep(cost_matrix, row_matrix, col_matrix, current_row, current_col);
            step++;
        }
    }

    //////////////////       process optimum Solution functions    ////////////////////////////////////////////////////////////

    public void solveForOptimiumSolution() {
        // Rebuilds layer 0 from the quantities, so only cells with a positive allocation count as
        // basic; cells closed with zero, and zero allocations, become open again.
        refineLayerMark();
        Log.d("Transportation", "For Optimium Solution: ");
        int step = 1;
        int cellAddress;
        int max_loop = TransportationConstant.MAX_ITERATION_LIMIT;
        // step grows only after a successful loop shift; the other exits break out or return
        // directly.
        while (step <=max_loop) {
            Log.d("Transportation", "Optimium Solution step: "+String.valueOf(step));
            // The potentials are only determined when the basis has rows+cols-1 cells, so fewer
            // cells trigger the zero-allocation repair first.
            if (isSolutionHaveDegenracy()) {
                if (isSolution)  solutionBuilder.addRemoveDegenracyStep();
                boolean wasModified = modifyMatrixToRemoveDegenracy();
                if (wasModified) {
                    if (isSolution) solutionBuilder.addAfterRemoveDegenracyStep(cost_matrix, row_matrix, col_matrix, row_uv_matrix, col_uv_matrix);
                }
                else {
                    if (isSolution) solutionBuilder.addNoDegenracyRemovedStep(cost_matrix, row_matrix, col_matrix, row_uv_matrix, col_uv_matrix);
                    // Returning here skips setting solveDone, so getSolution yields an empty
                    // string for this problem.
                    return;
                }
            }
            // Potentials come first because the penalties u+v-cost are built from them; the open
            // cell with the largest positive penalty then enters the basis.
            findAllUV();
            calculateAllPenalty();
            if (isSolution) solutionBuilder.addOptimalSolCalUVAndPenaltyStep(cost_matrix, row_matrix, col_matrix, row_uv_matrix, col_uv_matrix);
            cellAddress = getMaximumPenaltyCellAddress();

            // A negative address means no open cell has a positive penalty, so the current
            // allocation cannot be improved.
            if (cellAddress>=0) {
                if (isSolution) solutionBuilder.addOptimalSolMaxPenaltyStep(MatrixUtil.getRowNoFromAddress(cols, cellAddress), MatrixUtil.getColumnNoFromAddress(cols, cellAddress));
                // A successful shift changes the basis, so the next pass recomputes potentials and
                // penalties from scratch.
                boolean isLoopAbale = drawLoopAndModifyAllocation(cellAddress);
                if (isLoopAbale) {
                    step++;
                }
                else {
                    if (isSolution) solutionBuilder.addOptimalSolNoLoopPossibleStep(cost_matrix, row_matrix, col_matrix, row_uv_matrix, col_uv_matrix);
                    Log.d("Transportation", "No loop possible");
                    break;
                }
            }
            else {
                if (isSolution) solutionBuilder.addOptimalSolNoPenaltyStep(cost_matrix, row_matrix, col_matrix, row_uv_matrix, col_uv_matrix);
                Log.d("Transportation", "Optimal sol getted");
                break;
            }
        }

        // step can only pass the limit when every pass found a loop, meaning the iteration limit,
        // not optimality, ended the search.
        if (step>max_loop) {
            if (isSolution) solutionBuilder.addOptimalSolMaxIterationDoneStep(cost_matrix, row_matrix, col_matrix, row_uv_matrix, col_uv_matrix);
            Log.d("Transportation", "max iteration limit");
        }
        solveDone = true;
    }
    /**
     * Layer 0 becomes 1 exactly where layer 2 holds a positive quantity and 0 everywhere else.
     */
    private void refineLayerMark() {
        for (int i=0; i<rows; i++){
            for (int j=0; j<cols; j++){
                if (cost_matrix.matrix[2].matrix[i][j]>0)
                    cost_matrix.matrix[0].matrix[i][j]=1f;
                else
                    cost_matrix.matrix[0].matrix[i][j]=0f;
            }
        }
    }
    private boolean isSolutionHaveDegenracy() {
        boolean isdegenrate = false;
        // Example: 3 rows and 4 columns need 6 basic cells, so 5 marked cells count as degenerate.
        if (getTotalAllocatedCellNumber()<rows+cols-1)
            isdegenrate= true;
        return isdegenrate;
    }
    /**
     * Adds zero allocations to open cells until the basis is large enough, trying the cheapest
     * candidates first and raising a cost threshold after each pass so cells already tried are
     * passed over while dearer ones remain. Returns whether degeneracy is gone; it gives up after
     * rows*cols passes or as soon as no open cell is left.
     */
    private boolean modifyMatrixToRemoveDegenracy() {
        ArrayList<Integer> nominated_cells = new ArrayList<>();
        // Cost of the previous pick; -1 admits every non-negative cost on the first pass.
        Float min_penalty = -1f;
        int i = 0;
        // Each pass may add several zero cells, and the condition is rechecked after each pass, so
        // it stops as soon as the count is reached.
        while (isSolutionHaveDegenracy() && i<rows*cols) {
            nominated_cells.clear();
            Log.d("LLLLLLLLLLLLL", "degen step "+String.valueOf(i));
            //y Nominate the cell for 0
            boolean cell_added = false;
            // Fallback nomination: the first open cell in row-major order, which also shows
            // whether any open cell is left.
            for (int j = 0; j < rows; j++) {
                for (int k = 0; k < cols; k++) {
                    if (cost_matrix.matrix[0].matrix[j][k] == 0) {
                        int address = MatrixUtil.getAddress(cols,j, k);
                        nominated_cells.add(address);
                        cell_added=true;
                        break;
                    }
                }
                if (cell_added) break;
            }
            // No open cell means no cell can be added, so degeneracy cannot be removed.
            if (nominated_cells.size() == 0)  return false;

            //y Select the unallocated cells with the lowest cost above the previous pick. The
            // first cheaper cell replaces the first unallocated cell, which stays nominated only
            // when no cost is left above the previous pick.
            // A primitive, so that equal costs compare by value.
            float penalty = Float.MAX_VALUE;
            for (int j = 0; j < rows; j++) {
                for (int k = 0; k < cols; k++) {
                    // Only open cells dearer than the previous pick compete, so each pass moves up
                    // to the next cost level.
                    if (cost_matrix.matrix[0].matrix[j][k] == 0 && cost_matrix.matrix[1].matrix[j][k] > min_penalty) {
                        if (cost_matrix.matrix[1].matrix[j][k]< penalty) {
                            nominated_cells.clear();
                            int address = MatrixUtil.getAddress(cols,j, k);
                            nominated_cells.add(address);
                            penalty=cost_matrix.matrix[1].matrix[j][k];
                        }
                        else if (cost_matrix.matrix[1].matrix[j][k]==penalty){
                            int address = MatrixUtil.getAddress(cols,j, k);
                            nominated_cells.add(address);
                        }
                    }
                }
            }
            // The threshold becomes the cost just tried. Example: open costs 2, 5 and 5 give the
            // 2-cost cell on the first pass and both 5-cost cells on the next.
            min_penalty=cost_matrix.matrix[1].matrix[MatrixUtil.getRowNoFromAddress(cols,nominated_cells.get(0))][MatrixUtil.getColumnNoFromAddress(cols,nominated_cells.get(0))];
            // Allocate a zero to every nominated cell that forms no loop
            for (int j = 0; j < nominated_cells.size(); j++) {
                // An empty result means the cell cannot close a path through basic cells, so
                // adding it keeps the basis free of cycles, which findAllUV relies on.
                ArrayList<Integer> loop = getLoop(nominated_cells.get(j));
                if (loop.size() == 0) {
                    int x = MatrixUtil.getRowNoFromAddress(cols,nominated_cells.get(j));
                    int y = MatrixUtil.getColumnNoFromAddress(cols,nominated_cells.get(j));
                    // A zero quantity with layer 0 set counts as basic without changing any total.
                    cost_matrix.matrix[2].matrix[x][y] = 0f;
                    cost_matrix.matrix[0].matrix[x][y] = 1f;
                }
            }
            i++;
        }
        return !isSolutionHaveDegenracy();
    }

    //////////////////       Initial Solution functions    ////////////////////////////////////////////////////////////////////////////

    public void allocateCell(int cellAddress){
        // A negative address, which getNorthWestCornerCell returns when nothing is open, leaves
        // the state unchanged.
        if (cellAddress<0) return;
        int row = MatrixUtil.getRowNoFromAddress(cols,cellAddress);
        int col = MatrixUtil.getColumnNoFromAddress(cols,cellAddress);

        Float value;
        // The quantity is the smaller of remaining supply and demand; when they are equal the
        // column's value is taken, which is the same number.
        if (row_matrix.matrix[0][row] < col_matrix.matrix[0][col])
            value = row_matrix.matrix[0][row];
        else
            value = col_matrix.matrix[0][col];

        cost_matrix.matrix[2].matrix[row][col]=value;
        cost_matrix.matrix[0].matrix[row][col]=1f;
        // Example: supply 20 and demand 15 allocate 15, leaving supply 5 and demand 0, so the
        // column is closed below.
        row_matrix.matrix[0][row]=row_matrix.matrix[0][row]-value;
        // When both reach zero only the row is closed; the column stays open with zero demand, so
        // a later allocation in it places 0 and then closes it.
        col_matrix.matrix[0][col]=col_matrix.matrix[0][col]-value;

        // Close the exhausted row, otherwise the exhausted column
        if (row_matrix.matrix[0][row]==0)
            allocateAllInRow(row);
        else if (col_matrix.matrix[0][col]==0)
            allocateAllInColumn(col);
    }

    /**
     * Closes a row by marking every open cell with quantity 0; cells already allocated keep their
     * quantity. The cell searches only consider layer 0 equal to 0, so closed cells drop out of
     * every later choice.
     */
    public void allocateAllInRow(int row)
    {
        for (int col=0; col<cols;col++) {
            if (cost_matrix.matrix[0].matrix[row][col]==0) {
                cost_matrix.matrix[0].matrix[row][col]=1f;
                cost_matrix.matrix[2].matrix[row][col]=0f;
            }
        }
    }

    /**
     * Closes a column the same way, marking its open cells with quantity 0 and leaving allocated
     * cells unchanged.
     */
    public void allocateAllInColumn(int col)
    {
        for (int row=0; row<rows;row++)  {
            if (cost_matrix.matrix[0].matrix[row][col]==0) {
                cost_matrix.matrix[0].matrix[row][col]=1f;
                cost_matrix.matrix[2].matrix[row][col]=0f;
            }
        }
    }

    /**
     * Returns the first open cell in row-major order, or -1 when every cell is allocated or
     * closed.
     */
    public int getNorthWestCornerCell(){
        int cellAddress;
        for (int i=0;i<rows;i++) {
            for (int j=0;j<cols;j++) {
                if (cost_matrix.matrix[0].matrix[i][j]==0){
                    cellAddress = MatrixUtil.getAddress(cols, i, j);
                    return cellAddress;
                }
            }
        }
        return -1;
    }

    /**
     * Stores every row and column penalty in slot 1; exhausted rows and columns get a value too,
     * but getMaxPenaltyMinCostCell ignores them.
     */
    public void setAllPenalties() {
        for (int row=0; row < rows; row++) {
            row_matrix.matrix[1][row] = getPenaltyOfRow(row);
        }
        for (int col=0; col < cols; col++) {
            col_matrix.matrix[1][col]= getPenaltyOfColumn(col);
        }
    }
    /**
     * Vogel choice: the row or column with the largest penalty among those with quantity left,
     * then its cheapest open cell. Ties among rows or among columns go to the lowest minimum cost,
     * then the largest possible allocation; a tie between the best row and the best column goes to
     * the cheaper minimum, and to the column on equal cost.
     */
    public int getMaxPenaltyMinCostCell(){
        Float max_penalty = 0f;
        ArrayList<Integer> max_penalty_rows = new ArrayList<>();
        //y find maximum row penalties
        int firstcandidate =0;
        // Seeds with the first row that still has supply; firstcandidate stops the main scan from
        // listing that row twice when it meets it with an equal penalty.
        for (int i=0; i < rows ; i++) {
            if (row_matrix.matrix[0][i] != 0) {
                max_penalty = row_matrix.matrix[1][i];
                max_penalty_rows.add(i);
                firstcandidate = i;
                break;
            }
        }

        for (int i=0; i < rows ; i++) {
            if (row_matrix.matrix[0][i] != 0) {
                Float penalty = row_matrix.matrix[1][i];
                if (penalty>max_penalty) {
                    max_penalty_rows.clear();
                    max_penalty_rows.add(i);
                    max_penalty=penalty;
                }
                else if ((float) penalty == max_penalty && i!= firstcandidate) {
                    max_penalty_rows.add(i);
                }
            }
        }

        Float colPenalty = 0f;
        ArrayList<Integer> max_penalty_cols = new ArrayList<>();

        //y find maximum col penalties
        firstcandidate=0;
        // Column search mirrors the row search, seeded by the first column that still has demand.
        for (int i=0; i < cols ; i++) {
            if (col_matrix.matrix[0][i] != 0) {
                colPenalty = col_matrix.matrix[1][i];
                max_penalty_cols.add(i);
                firstcandidate = i;
                break;
            }
        }

        for (int i=0; i < cols ; i++) {
            if (col_matrix.matrix[0][i] != 0) {
                Float penalty = col_matrix.matrix[1][i];
                if (penalty>colPenalty) {
                    max_penalty_cols.clear();
                    max_penalty_cols.add(i);
                    colPenalty=penalty;
                }
                else if ((float) penalty == colPenalty && i != firstcandidate) {
                    max_penalty_cols.add(i);
                }
            }
        }

        // Example: a best row penalty of 3 and a best column penalty of 4 send the choice to that
        // column's cheapest open cell.
        if (colPenalty >max_penalty) {
            if (max_penalty_cols.size()==1)
                return getMinCostCellAddressInColumn(max_penalty_cols.get(0));
            else {
                int col_no = getMinCostOrMaxAllocationColumnNumber(max_penalty_cols);

                return getMinCostCellAddressInColumn(col_no);
            }
        }
        else if  ((float) colPenalty == max_penalty) {
            int row_no = getMinCostOrMaxAllocationRowNumber(max_penalty_rows);
            int col_no = getMinCostOrMaxAllocationColumnNumber(max_penalty_cols);
            // Strict less-than, so equal minimum costs choose the column's cell.
            if (getMinCostInRow(row_no) < getMinCostInColumn(col_no))
                return getMinCostCellAddressInRow(row_no);
            else
                return getMinCostCellAddressInColumn(col_no);
        }
        else {
            if (max_penalty_rows.size()==1)
                return getMinCostCellAddressInRow(max_penalty_rows.get(0));
            else {
                int row_no = getMinCostOrMaxAllocationRowNumber(max_penalty_rows);
                return getMinCostCellAddressInRow(row_no);
            }
        }
    }

    /**
     * Among rows with equal penalty keeps those whose cheapest open cost is smallest, then hands
     * any tie to getMaxPossibleAllocationInRow. The list must not be empty, since its first entry
     * seeds the search.
     */
    public int getMinCostOrMaxAllocationRowNumber(ArrayList <Integer> min_penalty_rows){
        Float min_cost = 0f;
        ArrayList<Integer> possible_row = new ArrayList<>();
        //y find minimum row penalties
        min_cost=getMinCostInRow(min_penalty_rows.get(0));
        int firstcandidate = min_penalty_rows.get(0);
        possible_row.add(min_penalty_rows.get(0));
        for (int i=0; i < min_penalty_rows.size(); i++) {
            Float min_cost_this = getMinCostInRow(min_penalty_rows.get(i));

            if (min_cost_this<min_cost) {
                possible_row.clear();
                possible_row.add(min_penalty_rows.get(i));
                min_cost=min_cost_this;
            }
            else if ((float) min_cost_this == min_cost && min_penalty_rows.get(i) != firstcandidate) {
                possible_row.add(min_penalty_rows.get(i));
            }
        }
        if (possible_row.size()==1) {
            return possible_row.get(0);
        }
        else {
            return getMaxPossibleAllocationInRow(possible_row);
        }
    }
    /**
     * Returns the first row, in list order, whose cheapest open cell can take the largest
     * quantity, that being the smaller of that cell's remaining supply and demand.
     */
    public int getMaxPossibleAllocationInRow(ArrayList <Integer> possible_row){
        Float max_possible_allocation = 0f;
        max_possible_allocation=getMaxAllocationAtMinCostInRow(possible_row.get(0));
        int firstcandidate = possible_row.get(0);
        ArrayList<Integer> possible_row_refined = new ArrayList<>();
        possible_row_refined.add(possible_row.get(0));
        for (int i=0; i < possible_row.size(); i++) {
            Float max_possible_allocation_this = getMaxAllocationAtMinCostInRow(possible_row.get(i));

            if (max_possible_allocation_this>max_possible_allocation) {
                possible_row_refined.clear();
                possible_row_refined.add(possible_row.get(i));
                max_possible_allocation=max_possible_allocation_this;
            }
            else if ((float) max_possible_allocation_this == max_possible_allocation && possible_row.get(i) != firstcandidate) {
                possible_row_refined.add(possible_row.get(i));
            }
        }
        return possible_row_refined.get(0);
    }
    /**
     * Column counterpart: keeps the columns whose cheapest open cost is smallest, then breaks a
     * tie by possible allocation; the list must not be empty.
     */
    public int getMinCostOrMaxAllocationColumnNumber(ArrayList <Integer> min_penalty_cols){
        Float min_cost = 0f;
        ArrayList<Integer> possible_col = new ArrayList<>();
        //y find minimum col penalties
        min_cost=getMinCostInColumn(min_penalty_cols.get(0));
        int firstcandidate = min_penalty_cols.get(0);
        possible_col.add(min_penalty_cols.get(0));
        for (int i=0; i < min_penalty_cols.size(); i++) {
            Float min_cost_this = getMinCostInColumn(min_penalty_cols.get(i));

            if (min_cost_this<min_cost) {
                possible_col.clear();
                possible_col.add(min_penalty_cols.get(i));
                min_cost=min_cost_this;
            }
            else if ((float) min_cost_this == min_cost && min_penalty_cols.get(i) != firstcandidate) {
                possible_col.add(min_penalty_cols.get(i));
            }
        }
        if (possible_col.size()==1) {
            return possible_col.get(0);
        }
        else {
            return  getMaxPossibleAllocationInColumn(possible_col);
        }
    }
    /**
     * Returns the first column, in list order, whose cheapest open cell can take the largest
     * quantity.
     */
    public int getMaxPossibleAllocationInColumn(ArrayList <Integer> possible_col){
        Float max_possible_allocation = 0f;
        max_possible_allocation=getMaxAllocationAtMinCostInColumn(possible_col.get(0));
        int firstcandidate = possible_col.get(0);
        ArrayList<Integer> possible_col_refined = new ArrayList<>();
        possible_col_refined.add(possible_col.get(0));
        for (int i=0; i < possible_col.size(); i++) {
            Float max_possible_allocation_this = getMaxAllocationAtMinCostInColumn(possible_col.get(i));

            if (max_possible_allocation_this>max_possible_allocation) {
                possible_col_refined.clear();
                possible_col_refined.add(possible_col.get(i));
                max_possible_allocation=max_possible_allocation_this;
            }
            else if ((float) max_possible_allocation_this == max_possible_allocation && possible_col.get(i) != firstcandidate) {
                possible_col_refined.add(possible_col.get(i));
            }
        }
        return possible_col_refined.get(0);
    }


    /**
     * Vogel penalty of a row: the gap between its two smallest open costs, or 0 when fewer than
     * two cells are open. Example: open costs 7, 3 and 5 seed 3 and 7 after the swap, then 5
     * replaces 7, giving 2.
     */
    public Float getPenaltyOfRow(int row) {
        if (getUnallocatedCellCountInRow(row)<2){
            return 0f;
        }
        Float first_min = 0f;
        Float second_min =0f;
        boolean isFirstCandidate = false;
        boolean isSecondCandidate = false;
        int first_min_i = 0;
        int second_min_i = 0;

        // The first two open cells seed the two minima; the swap below puts the smaller one first.
        for (int col=0; col < cols; col++) {
            if (cost_matrix.matrix[0].matrix[row][col]==0) {
                if (!isFirstCandidate) {
                    first_min = cost_matrix.matrix[1].matrix[row][col];
                    first_min_i  = col;
                    isFirstCandidate = true;
                }
                else if (!isSecondCandidate) {
                    second_min = cost_matrix.matrix[1].matrix[row][col];
                    second_min_i = col;
                    isSecondCandidate = true;
                    break;
                }
            }
        }
        if (isSecondCandidate) {
            if (first_min > second_min) {
                Float temp = first_min;
                first_min = second_min;
                second_min = temp;
            }
        }
        for (int col=0; col < cols; col++) {
            // The seed columns are skipped so their costs are not counted twice.
            if ((col != first_min_i )&& (col != second_min_i)) {
                Float thiscost=cost_matrix.matrix[1].matrix[row][col];
                if (cost_matrix.matrix[0].matrix[row][col] == 0) {
                    if (thiscost<first_min) {
                        second_min=first_min;
                        first_min=thiscost;
                    }
                    else if (thiscost<second_min) {
                        second_min=thiscost;
                    }

                }
            }
        }

        return (second_min-first_min);
    }
    /**
     * Same computation down a column, over the open cells of each row.
     */
    public Float getPenaltyOfColumn(int col) {
        if (getUnallocatedCellCountInColumn(col)<2){
            return 0f;
        }
        Float first_min = 0f;
        Float second_min =0f;
        boolean isFirstCandidate = false;
        boolean isSecondCandidate = false;
        int first_min_i = 0;
        int second_min_i = 0;

        for (int row=0; row < rows; row++) {
            if (cost_matrix.matrix[0].matrix[row][col]==0) {
                if (!isFirstCandidate) {
                    first_min = cost_matrix.matrix[1].matrix[row][col];
                    first_min_i  = row;
                    isFirstCandidate = true;
                }
                else if (!isSecondCandidate) {
                    second_min = cost_matrix.matrix[1].matrix[row][col];
                    second_min_i = row;
                    isSecondCandidate = true;
                    break;
                }
            }
        }
        if (isSecondCandidate) {
            if (first_min > second_min) {
                Float temp = first_min;
                first_min = second_min;
                second_min = temp;
            }
        }
        for (int row=0; row < rows; row++) {
            if ((row != first_min_i )&& (row != second_min_i)) {
                Float thiscost=cost_matrix.matrix[1].matrix[row][col];
                if (cost_matrix.matrix[0].matrix[row][col] == 0) {
                    if (thiscost<first_min) {
                        second_min=first_min;
                        first_min=thiscost;
                    }
                    else if (thiscost<second_min) {
                        second_min=thiscost;
                    }

                }
            }
        }
        return (second_min-first_min);
    }
    /**
     * Counts open cells, those with layer 0 equal to 0, in the row.
     */
    public int getUnallocatedCellCountInRow(int row) {
        int count=0;
        for (int col=0; col < cols; col++) {
            if (cost_matrix.matrix[0].matrix[row][col]==0)
                count++;
        }
        return count;
    }
    public int getUnallocatedCellCountInColumn(int col) {
        int count=0;
        for (int row=0; row < rows; row++) {
            if (cost_matrix.matrix[0].matrix[row][col]==0)
                count++;
        }
        return count;
    }

    /**
     * Cheapest open cell of the row; strict less-than keeps the leftmost of equal costs, and a row
     * with no open cell returns address 0.
     */
    public int getMinCostCellAddressInRow(int row){
        int current_min_cell_address = 0;
        Float min_cost = 0f;
        for (int col=0; col < cols; col++) {
            if (cost_matrix.matrix[0].matrix[row][col] == 0) {
                min_cost = cost_matrix.matrix[1].matrix[row][col];
                current_min_cell_address = MatrixUtil.getAddress(cols,row, col);

                break;
            }
        }

        for (int col=0; col < cols; col++) {
            if (cost_matrix.matrix[0].matrix[row][col]==0) {
                Float thiscost=cost_matrix.matrix[1].matrix[row][col];
                if (thiscost<min_cost ) {
                    current_min_cell_address  = MatrixUtil.getAddress(cols,row, col);
                    min_cost = thiscost;
                }
            }
        }
        return (current_min_cell_address);
    }

    /**
     * Returns the row's smallest open cost, or 0 when no cell is open.
     */
    public Float getMinCostInRow(int row){
        Float min_cost = 0f;
        int col;
        for (col=0; col < cols; col++) {
            if (cost_matrix.matrix[0].matrix[row][col] == 0) {
                min_cost = cost_matrix.matrix[1].matrix[row][col];
                break;
            }
        }

        for (col=0; col < cols; col++) {
            if (cost_matrix.matrix[0].matrix[row][col]==0) {
                Float thiscost=cost_matrix.matrix[1].matrix[row][col];
                if (thiscost<min_cost ) {
                    min_cost = thiscost;
                }
            }
        }
        return min_cost;
    }

    /**
     * Quantity an allocation at the row's cheapest open cell could take: the smaller of that
     * cell's remaining supply and demand.
     */
    public Float getMaxAllocationAtMinCostInRow(int row){
        int cellAddress = getMinCostCellAddressInRow(row);
        Float max_allocation;
        int  cellRow = MatrixUtil.getRowNoFromAddress(cols,cellAddress);
        int cellCol = MatrixUtil.getColumnNoFromAddress(cols,cellAddress);
        if ( row_matrix.matrix[0][cellRow] < col_matrix.matrix[0][cellCol])
            max_allocation = row_matrix.matrix[0][cellRow];
        else
            max_allocation = col_matrix.matrix[0][cellCol];
        return max_allocation;
    }

    /**
     * Cheapest open cell of the column; <= lets a later equal cost replace the current one, so the
     * lowest such row wins, unlike the row version. Example: cost 4 in rows 0 and 2 returns row 2.
     * With no open cell it returns address 0.
     */
    public int getMinCostCellAddressInColumn(int col){
        Float min_cost = 0f;
        int  current_min_cell_address = 0;
        int row;
        for (row=0; row < rows; row++) {
            if (cost_matrix.matrix[0].matrix[row][col]==0) {
                min_cost = cost_matrix.matrix[1].matrix[row][col];
                current_min_cell_address = MatrixUtil.getAddress(cols,row, col);

                break;
            }
        }

        for (row=0; row < rows; row++) {
            if (cost_matrix.matrix[0].matrix[row][col]==0) {
                Float thiscost=cost_matrix.matrix[1].matrix[row][col];
                if ( thiscost <=min_cost) {
                    current_min_cell_address  = MatrixUtil.getAddress(cols,row, col);
                    min_cost = thiscost;
                }
            }
        }

        return (current_min_cell_address);
    }

    /**
     * Smallest open cost in the column, or 0 when none is open; the <= comparison does not change
     * the value found.
     */
    public Float getMinCostInColumn(int col){
        Float min_cost = 0f;
        for (int row=0; row < rows; row++) {
            if (cost_matrix.matrix[0].matrix[row][col]==0) {
                min_cost = cost_matrix.matrix[1].matrix[row][col];
                break;
            }
        }

        for (int row=0; row < rows; row++) {
            if (cost_matrix.matrix[0].matrix[row][col]==0) {
                Float thiscost=cost_matrix.matrix[1].matrix[row][col];
                if (thiscost<=min_cost) {
                    min_cost = thiscost;
                }
            }
        }
        return min_cost;
    }

    /**
     * Quantity an allocation at the column's cheapest open cell could take, as the smaller of its
     * remaining supply and demand.
     */
    public Float getMaxAllocationAtMinCostInColumn(int col){
        int cellAddress = getMinCostCellAddressInColumn(col);
        Float max_allocation;
        int  cellRow = MatrixUtil.getRowNoFromAddress(cols,cellAddress);
        int cellCol = MatrixUtil.getColumnNoFromAddress(cols,cellAddress);
        if ( row_matrix.matrix[0][cellRow] < col_matrix.matrix[0][cellCol])
            max_allocation = row_matrix.matrix[0][cellRow];
        else
            max_allocation = col_matrix.matrix[0][cellCol];
        return max_allocation;
    }

    /**
     * Cheapest open cell over the whole table. The break leaves only the inner loop, so the seed
     * is the first open cell of the last row that has one, and a cell with the seed's cost does
     * not replace it.
     */
    public int getMinCostCellAddress(){
        Float min_cost = 0f;
        int  current_min_cell_address = 0;

        for (int row=0; row < rows; row++) {
            for (int col=0; col <  cols; col++) {
                if (cost_matrix.matrix[0].matrix[row][col]==0) {
                    min_cost = cost_matrix.matrix[1].matrix[row][col];
                    current_min_cell_address = MatrixUtil.getAddress(cols,row, col);

                    break;
                }
            }
        }

        for (int row=0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                if (cost_matrix.matrix[0].matrix[row][col] == 0) {
                    Float thiscost = cost_matrix.matrix[1].matrix[row][col];
                    if (thiscost < min_cost) {
                        current_min_cell_address = MatrixUtil.getAddress(cols, row, col);
                        min_cost = thiscost;
                    }
                }
            }
        }
        return (current_min_cell_address);
    }

    /**
     * Least-cost choice: every open cell sharing the smallest cost is collected, and a tie goes to
     * the one able to take the largest quantity. With no open cell the list is empty and the
     * tie-break returns address 0.
     */
    public int getMinCostMaxAllocationCellAddress() {
        Float min_cost = 0f;
        int  current_min_cell_address = 0;
        ArrayList<Integer> current_min_cell_address_list = new ArrayList<>();
        int firstcandidate = 0;
        // The first open cell seeds the search.
        first_open_cell:
        for (int row=0; row < rows; row++) {
            for (int col=0; col < cols; col++) {
                if (cost_matrix.matrix[0].matrix[row][col]==0) {
                    min_cost = cost_matrix.matrix[1].matrix[row][col];
                    current_min_cell_address_list.add(MatrixUtil.getAddress(cols,row, col));
                    firstcandidate=MatrixUtil.getAddress(cols,row, col);
                    break first_open_cell;
                }
            }
        }

        for (int row=0; row < rows; row++) {
            for (int col=0; col < cols; col++) {
                if (cost_matrix.matrix[0].matrix[row][col]==0) {
                    Float thiscost=cost_matrix.matrix[1].matrix[row][col];
                    if (thiscost<min_cost ) {
                        current_min_cell_address_list.clear();
                        current_min_cell_address_list.add(MatrixUtil.getAddress(cols,row, col));
                        min_cost = thiscost;
                    }
                    else if ((float) thiscost == min_cost && firstcandidate !=  MatrixUtil.getAddress(cols,row, col)) {
                        current_min_cell_address_list.add(MatrixUtil.getAddress(cols,row, col));
                    }
                }
            }
        }
        if (current_min_cell_address_list.size()==1) {
            current_min_cell_address= current_min_cell_address_list.get(0);
        }
        else {
            current_min_cell_address = getMaxPossibleAllocationMinCostCellAddress(current_min_cell_address_list);
        }
        return current_min_cell_address;
    }

    /**
     * Starting the maximum at -1 lets the first cell win even at quantity 0; strict greater-than
     * keeps the earliest of equal quantities. Example: candidates able to take 10 and 10 return
     * the first.
     */
    public int getMaxPossibleAllocationMinCostCellAddress(ArrayList<Integer> minCellAddressList){
        Float max_allocation=-1f;
        int cellAddress = 0;
        for (int address : minCellAddressList){
            int  row = MatrixUtil.getRowNoFromAddress(cols,address);
            int col = MatrixUtil.getColumnNoFromAddress(cols,address);
            Float this_max_allocation;
            if ( row_matrix.matrix[0][row] < col_matrix.matrix[0][col])
                this_max_allocation = row_matrix.matrix[0][row];
            else
                this_max_allocation = col_matrix.matrix[0][col];
            if (this_max_allocation>max_allocation){
                max_allocation=this_max_allocation;
                cellAddress = address;
            }
        }
        return cellAddress;
    }

    /**
     * Same least-cost rule restricted to one row, used by the row-minima method.
     */
    public int getMinCostMaxAllocationCellAddressInRow(int row) {
        Float min_cost = 0f;
        int  current_min_cell_address = 0;
        ArrayList<Integer> current_min_cell_address_list = new ArrayList<>();
        int firstcandidate = 0;
        for (int col = 0; col < cols; col++) {
            if (cost_matrix.matrix[0].matrix[row][col] == 0) {
                min_cost = cost_matrix.matrix[1].matrix[row][col];
                current_min_cell_address_list.add(MatrixUtil.getAddress(cols, row, col));
                firstcandidate=MatrixUtil.getAddress(cols, row, col);
                break;
            }
        }

        for (int col = 0; col < cols; col++) {
            if (cost_matrix.matrix[0].matrix[row][col] == 0) {
                Float thiscost = cost_matrix.matrix[1].matrix[row][col];
                if (thiscost < min_cost) {
                    current_min_cell_address_list.clear();
                    current_min_cell_address_list.add(MatrixUtil.getAddress(cols, row, col));
                    min_cost = thiscost;
                }
                else if ((float) thiscost == min_cost) {
                    if (firstcandidate !=  MatrixUtil.getAddress(cols,row, col))
                        current_min_cell_address_list.add(MatrixUtil.getAddress(cols, row, col));
                }
            }
        }
        if (current_min_cell_address_list.size() == 1) {
                current_min_cell_address = current_min_cell_address_list.get(0);
        }
        else
            current_min_cell_address = getMaxPossibleAllocationMinCostCellAddress(current_min_cell_address_list);

        return current_min_cell_address;
    }

    /**
     * Same least-cost rule restricted to one column, used by the column-minima method.
     */
    public int getMinCostMaxAllocationCellAddressInColumn(int col) {
        Float min_cost = 0f;
        int  current_min_cell_address = 0;
        ArrayList<Integer> current_min_cell_address_list = new ArrayList<>();
        int firstcandidate = 0;
        for (int row=0; row < rows; row++) {
            if (cost_matrix.matrix[0].matrix[row][col]==0) {
                min_cost = cost_matrix.matrix[1].matrix[row][col];
                current_min_cell_address_list.add(MatrixUtil.getAddress(cols,row, col));
                firstcandidate=MatrixUtil.getAddress(cols,row, col);
                break;
            }
        }

        for (int row=0; row < rows; row++) {
            if (cost_matrix.matrix[0].matrix[row][col]==0) {
                Float thiscost=cost_matrix.matrix[1].matrix[row][col];
                if (thiscost<min_cost ) {
                    current_min_cell_address_list.clear();
                    current_min_cell_address_list.add(MatrixUtil.getAddress(cols,row, col));
                    min_cost = thiscost;
                }
                else if ((float) thiscost == min_cost) {
                    if (firstcandidate !=  MatrixUtil.getAddress(cols,row, col))
                        current_min_cell_address_list.add(MatrixUtil.getAddress(cols,row, col));
                }
            }
        }
        if (current_min_cell_address_list.size() == 1) {
            current_min_cell_address = current_min_cell_address_list.get(0);
        }
        else
            current_min_cell_address = getMaxPossibleAllocationMinCostCellAddress(current_min_cell_address_list);

        return current_min_cell_address;
    }

    /**
     * Uses strict positivity, so a row with no supply left is skipped; returns address 0 when no
     * row has supply.
     */
    public int getMinCostCellAddressInFirstRow() {
        for (int row=0;row<rows;row++) {
            if (row_matrix.matrix[0][row]>0)
                return getMinCostMaxAllocationCellAddressInRow(row);
        }
        return 0;
    }

    /**
     * Uses strict positivity, so a column with no demand left is skipped; returns address 0 when
     * no column has demand.
     */
    public int getMinCostCellAddressInFirstColumn() {
        for (int col=0;col<cols;col++) {
            if (col_matrix.matrix[0][col]>0)
                return getMinCostMaxAllocationCellAddressInColumn(col);
        }
        return 0;
    }

    /**
     * True only when every remaining supply and every remaining demand equals 0 exactly.
     */
    public boolean isAllAllocated() {
        boolean isitAllAllocated = false;
        for (int row=0;row<rows;row++) {
            if (row_matrix.matrix[0][row]!=0) {
                isitAllAllocated = false;
                return isitAllAllocated;
            }
        }
        for (int col=0;col<cols;col++) {
            if (col_matrix.matrix[0][col]!=0) {
                isitAllAllocated = false;
                return isitAllAllocated;
            }
        }
        isitAllAllocated = true;
        return isitAllAllocated;
    }


    //////////////////       process optiman Solution functions    ////////////////////////////////////////////////////////////////////////////

    public int getTotalAllocatedCellNumber() {
        // Counts basic cells, those with layer 0 equal to 1.
        int allocationNo = 0;
        for (int i=0;i<rows;i++){
            for (int j=0; j<cols; j++){
                if (cost_matrix.matrix[0].matrix[i][j]==1)
                    allocationNo=allocationNo+1;
            }
        }
        return allocationNo;
    }

    /**
     * Solves u(i)+v(j)=cost over the basic cells by propagation: row 0 gets u=0, then repeated
     * row-major sweeps fill whichever side of a basic cell is still unknown. It stops when all
     * potentials are known or after 10 sweeps; potentials no basic cell reaches keep whatever they
     * held.
     */
    public void findAllUV() {
        int step = 1;
        int max_step = 10;
        if (rows<=0 || cols<=0)
            return;
        // Fixing one potential is needed because the equations only determine them up to a common
        // constant.
        row_uv_matrix.matrix[0][0]=1f;
        row_uv_matrix.matrix[1][0]=0f;
        while (isAnyUVRemaining() && step<=max_step) {
            for (int i=0;i<rows; i++){
                for (int j=0;j<cols; j++){
                    if (cost_matrix.matrix[0].matrix[i][j]==1){
                        calculateUV(i, j);
                    }
                }
            }
            step++;
        }
    }

    /**
     * For every open cell stores u+v-cost in layer 3; a positive value means moving quantity into
     * that cell lowers the working cost. Example: u=0, v=5 and cost 3 give 2. Basic cells keep
     * their old layer 3 value, which the later search ignores.
     */
    public void calculateAllPenalty() {
        for (int i=0;i<rows; i++){
            for (int j=0;j<cols; j++){
                if (cost_matrix.matrix[0].matrix[i][j]==0){
                    cost_matrix.matrix[3].matrix[i][j]= row_uv_matrix.matrix[1][i]+col_uv_matrix.matrix[1][j]-cost_matrix.matrix[1].matrix[i][j];
                }
            }
        }
    }
    /**
     * Returns the open cell with the largest penalty, or -1 when that penalty is not above 0.
     */
    public int getMaximumPenaltyCellAddress() {
        int maximumPenaltyCellAddress = 0;
        Float max_penalty = 0f;
        int  current_max_cell_address = 0;

        // The break leaves only the inner loop, so the seed is the first open cell of the last row
        // that has one.
        for (int row=0; row < rows; row++) {
            for (int col=0; col <  cols; col++) {
                if (cost_matrix.matrix[0].matrix[row][col]==0) {
                    max_penalty = cost_matrix.matrix[3].matrix[row][col];
                    current_max_cell_address = MatrixUtil.getAddress(cols,row, col);

                    break;
                }
            }
        }

        for (int row=0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                if ((cost_matrix.matrix[0].matrix[row][col] == 0)&&(cost_matrix.matrix[3].matrix[row][col]>max_penalty)) {
                    max_penalty = cost_matrix.matrix[3].matrix[row][col];
                    current_max_cell_address = MatrixUtil.getAddress(cols, row, col);
                }
            }
        }
        // A maximum of 0 or less means no improving cell, which solveForOptimiumSolution treats as
        // optimal.
        if (max_penalty>0f)
            maximumPenaltyCellAddress = current_max_cell_address;
        else
            maximumPenaltyCellAddress = -1;
        return maximumPenaltyCellAddress;
    }

    /**
     * Rectangle-only variant: finds a fourth corner with positive quantity through
     * getPositiveCellOfLoop and shifts the smaller of the two neighbouring quantities. Example:
     * neighbours holding 8 and 5 move 5 into the entering cell and the opposite corner. It leaves
     * layer 0 unchanged.
     */
    public boolean drawLoopAndModifyAllocationOld(int maximumPenaltyCell) {
        if (maximumPenaltyCell<0)  return false;
        int oneCell = getPositiveCellOfLoop(maximumPenaltyCell);
        if (oneCell<0) return false;
        int row1 =MatrixUtil.getRowNoFromAddress(cols,maximumPenaltyCell);
        int col1 = MatrixUtil.getColumnNoFromAddress(cols,maximumPenaltyCell);
        int row2 =MatrixUtil.getRowNoFromAddress(cols,oneCell);
        int col2 = MatrixUtil.getColumnNoFromAddress(cols,oneCell);
        Float cellValue = cost_matrix.matrix[2].matrix[row2][col2];
        Float otherCellVale1= cost_matrix.matrix[2].matrix[row1][col2];
        Float otherCellVale2= cost_matrix.matrix[2].matrix[row2][col1];
        Float allocationToCorrect = cellValue;
        if (otherCellVale1<otherCellVale2)
            allocationToCorrect = otherCellVale1;
        else
            allocationToCorrect = otherCellVale2;

        cost_matrix.matrix[2].matrix[row1][col2]=cost_matrix.matrix[2].matrix[row1][col2]-allocationToCorrect;
        cost_matrix.matrix[2].matrix[row2][col1]=cost_matrix.matrix[2].matrix[row2][col1]-allocationToCorrect;
        cost_matrix.matrix[2].matrix[row1][col1]=cost_matrix.matrix[2].matrix[row1][col1]+allocationToCorrect;
        cost_matrix.matrix[2].matrix[row2][col2]=cost_matrix.matrix[2].matrix[row2][col2]+allocationToCorrect;

        row_uv_matrix.initialiseToZero();
        col_uv_matrix.initialiseToZero();
        if (isSolution) solutionBuilder.addOptimalSolModifyAfterDrawLoopStep(cost_matrix, row_matrix, col_matrix, row_uv_matrix, col_uv_matrix);
        return true;
    }

    /**
     * Shifts quantity around the path from getLoop: positions 0, 2, 4 and so on gain theta and are
     * marked basic, odd positions lose it, with theta the smallest quantity at an odd position.
     * Returns false when no path exists.
     */
    public boolean drawLoopAndModifyAllocation(int maximumPenaltyCell) {
        if (maximumPenaltyCell<0)  return false;
        ArrayList<Integer> loop = getLoop(maximumPenaltyCell);
        if (loop.size()==0) return false;

        // Example: odd-position cells holding 10 and 6 give a theta of 6; the 6-cell drops to 0
        // and leaves the basis while the other keeps 4.
        Float cellValue = getMinAllocationNegativeCellvalue(loop);
        if (isSolution) solutionBuilder.addOptimalSolDrawLoopStep(cost_matrix, row_matrix, col_matrix, row_uv_matrix, col_uv_matrix, loop);
        // Only the first odd-position cell that reaches zero leaves the basis, so a tie between
        // two such cells keeps the basic cell count unchanged.
        boolean made0 = false;

        for (int i= 0; i<loop.size();i++){
            if (i%2 == 0){
                cost_matrix.matrix[2].matrix[MatrixUtil.getRowNoFromAddress(cols, loop.get(i))][MatrixUtil.getColumnNoFromAddress(cols, loop.get(i))]+=cellValue;
                cost_matrix.matrix[0].matrix[MatrixUtil.getRowNoFromAddress(cols, loop.get(i))][MatrixUtil.getColumnNoFromAddress(cols, loop.get(i))]=1f;
            }
            else{
                cost_matrix.matrix[2].matrix[MatrixUtil.getRowNoFromAddress(cols, loop.get(i))][MatrixUtil.getColumnNoFromAddress(cols, loop.get(i))]-=cellValue;
                if (cost_matrix.matrix[2].matrix[MatrixUtil.getRowNoFromAddress(cols, loop.get(i))][MatrixUtil.getColumnNoFromAddress(cols, loop.get(i))]<=0 && !made0) {
                    cost_matrix.matrix[0].matrix[MatrixUtil.getRowNoFromAddress(cols, loop.get(i))][MatrixUtil.getColumnNoFromAddress(cols, loop.get(i))] = 0f;
                    made0 = true;
                }
            }
        }

        // The potentials are cleared because the basis changed; findAllUV rebuilds them on the
        // next pass.
        row_uv_matrix.initialiseToZero();
        col_uv_matrix.initialiseToZero();
        if (isSolution) solutionBuilder.addOptimalSolModifyAfterDrawLoopStep(cost_matrix, row_matrix, col_matrix, row_uv_matrix, col_uv_matrix);
        return true;
    }

    /**
     * Fills the unknown potential of a basic cell from cost = u + v when the other one is known.
     * Example: cost 7 with u=2 sets v=5. When both or neither are known nothing changes.
     */
    public void calculateUV(int row, int col) {
        if (row_uv_matrix.matrix[0][row]==1f){
            if (col_uv_matrix.matrix[0][col]!=1f){
                col_uv_matrix.matrix[1][col]=cost_matrix.matrix[1].matrix[row][col]-row_uv_matrix.matrix[1][row];
                col_uv_matrix.matrix[0][col]=1f;
            }
        }
        else if (col_uv_matrix.matrix[0][col]==1f){
            if (row_uv_matrix.matrix[0][row]!=1f){
                row_uv_matrix.matrix[1][row]=cost_matrix.matrix[1].matrix[row][col]-col_uv_matrix.matrix[1][col];
                row_uv_matrix.matrix[0][row]=1f;
            }
        }
    }

    /**
     * True while any row or column potential is still unmarked.
     */
    public boolean isAnyUVRemaining() {
        for (int i=0;i<rows; i++) {
            if (row_uv_matrix.matrix[0][i] == 0f)
                return true;
        }
        for (int j=0;j<cols; j++) {
            if (col_uv_matrix.matrix[0][j] == 0f)
                return true;
        }
        return false;
    }

    /**
     * Searches row-major for a cell outside the entering cell's row and column which, together
     * with the two cells that share a row or column with the entering cell, holds a positive
     * quantity; returns the first such cell, or -1.
     */
    public int getPositiveCellOfLoop(int maximumPenaltyCell) {
        if (maximumPenaltyCell<0) return -1;
        int initial_row = MatrixUtil.getRowNoFromAddress(cols,maximumPenaltyCell);
        int initial_col = MatrixUtil.getColumnNoFromAddress(cols,maximumPenaltyCell);
        for (int row=0;row<rows; row++) {
            for (int col=0;col<cols; col++) {
                if (row != initial_row && col != initial_col)
                    if (cost_matrix.matrix[2].matrix[row][col]>0f)
                        if (cost_matrix.matrix[2].matrix[initial_row][col]>0f)
                            if (cost_matrix.matrix[2].matrix[row][initial_col]>0f) {
                                return MatrixUtil.getAddress(cols, row, col);
                            }
            }
        }
        return -1;
    }

    /**
     * calculate loop as a branch search algorithm
     *
     * @param maximumPenaltyCellAdd is starting element address of loop
     * @return loop element addresses in loop order, or an empty list if no loop exists
     */

    private ArrayList<Integer> getLoop(int maximumPenaltyCellAdd){
        // Breadth-first search over candidate paths: each path starts at the entering cell and
        // alternates vertical and horizontal moves through basic cells.
        ArrayList<ArrayList<Integer>> index_of_existing_loops = new ArrayList<>();
        ArrayList<Integer> ini_loop = new ArrayList<>();
        ini_loop.add(maximumPenaltyCellAdd);
        index_of_existing_loops.add(ini_loop);
        // The number of rounds is bounded by the basic cell count plus one, each round adding a
        // vertical and then a horizontal step.
        int total_allocated_cells = getTotalAllocatedCellNumber();
        int j =0;
        ArrayList<Integer> loop;

        while(j<total_allocated_cells+1 && index_of_existing_loops.size()>0){
            // A vertical round returns a path whose last cell shares the entering cell's column, a
            // horizontal round one whose last cell shares its row; otherwise both only extend or
            // drop paths and return an empty list.
            loop = addCellsInUpDownDirection(index_of_existing_loops, maximumPenaltyCellAdd);
            if (loop.size() == 0) {
                loop.clear();
                loop = addCellsInLeftRightDirection(index_of_existing_loops, maximumPenaltyCellAdd);
                if (loop.size()>0) {
                    return loop;
                }
                loop.clear();
            }
            else
                return loop;
            j++;
        }


        return new ArrayList<>();
    }

    /**
     * Advances every path one vertical step in place: a path ending in the entering cell's column,
     * other than the start, is returned as complete; one that cannot move is dropped; one with
     * several next cells is copied for each extra cell while the original takes the last.
     */
    private ArrayList<Integer> addCellsInUpDownDirection(ArrayList<ArrayList<Integer>> index_of_existing_loops, int maximumPenaltyCellAdd){
        int size = index_of_existing_loops.size();
        ArrayList<Integer> index_of_loop_to_remove = new ArrayList<>();
        ArrayList<ArrayList<Integer>> index_of_loop_to_add =  new ArrayList<>();

        // size is read before the scan, and copies made during it are appended afterwards, so new
        // branches are first examined in the next round.
        for (int i = 0;i<size;i++) {
            int end_address = index_of_existing_loops.get(i).get(index_of_existing_loops.get(i).size()-1);
            if (isRequiredCellInUpDownDirection(maximumPenaltyCellAdd, end_address))
                return index_of_existing_loops.get(i);
            ArrayList<Integer> addCell = getAllocatedCellsInUpDownDirection(end_address);
            if (addCell.size() == 0) {
                index_of_loop_to_remove.add(i);
            }
            else {
                for (int j = 0; j< addCell.size(); j++) {
                    if (j==addCell.size()-1)
                        index_of_existing_loops.get(i).add(addCell.get(j));
                    else {
                        ArrayList<Integer> dup_loop = getNewArrayList(index_of_existing_loops.get(i));
                        dup_loop.add(addCell.get(j));
                        index_of_loop_to_add.add(dup_loop);
                    }
                }
            }
        }

        int remove = 0;
        for (int i=0; i<index_of_loop_to_remove.size();i++) {
            // The indices are ascending, so each earlier removal shifts later ones down by one and
            // subtracting remove corrects that. The subtraction also yields an int, which selects
            // removal by index rather than by object.
            index_of_existing_loops.remove(index_of_loop_to_remove.get(i)-remove);
            remove++;
        }

        for (int i=0; i<index_of_loop_to_add.size();i++) {
            index_of_existing_loops.add(index_of_loop_to_add.get(i));
        }

        return new ArrayList<>();
    }
    /**
     * Same as the vertical round with rows and columns swapped, completing a path whose last cell
     * shares the entering cell's row.
     */
    private ArrayList<Integer> addCellsInLeftRightDirection(ArrayList<ArrayList<Integer>> index_of_existing_loops, int maximumPenaltyCellAdd){
        int size = index_of_existing_loops.size();
        ArrayList<Integer> index_of_loop_to_remove = new ArrayList<>();
        ArrayList<ArrayList<Integer>> index_of_loop_to_add =  new ArrayList<>();

        for (int i = 0;i<size;i++) {
            int end_address = index_of_existing_loops.get(i).get(index_of_existing_loops.get(i).size()-1);
            if (isRequiredCellInLeftRightDirection(maximumPenaltyCellAdd, end_address))
                return index_of_existing_loops.get(i);
            ArrayList<Integer> addCell = getAllocatedCellsInLeftRightDirection(end_address);
            if (addCell.size() == 0) {
                index_of_loop_to_remove.add(i);
            }
            else {
                for (int j = 0; j< addCell.size(); j++) {
                    if (j==addCell.size()-1)
                        index_of_existing_loops.get(i).add(addCell.get(j));
                    else {
                        ArrayList<Integer> dup_loop = getNewArrayList(index_of_existing_loops.get(i));
                        dup_loop.add(addCell.get(j));
                        index_of_loop_to_add.add(dup_loop);
                    }
                }
            }
        }

        int remove = 0;
        for (int i=0; i<index_of_loop_to_remove.size();i++) {
            index_of_existing_loops.remove(index_of_loop_to_remove.get(i)-remove);
            remove++;
        }

        for (int i=0; i<index_of_loop_to_add.size();i++) {
            index_of_existing_loops.add(index_of_loop_to_add.get(i));
        }

        return new ArrayList<>();
    }

    /**
     * Returns the basic cells in the same column, excluding the given cell's own row.
     */
    private ArrayList<Integer> getAllocatedCellsInUpDownDirection(int fix_address) {
        ArrayList<Integer> add = new ArrayList<>();
        int fixRow =MatrixUtil.getRowNoFromAddress(cols,fix_address);
        int fixCol = MatrixUtil.getColumnNoFromAddress(cols,fix_address);
        for (int row=0;row<rows; row++) {
            if (row!=fixRow)
                if (cost_matrix.matrix[0].matrix[row][fixCol]==1f){
                    add.add(MatrixUtil.getAddress(cols,row,fixCol));
                }
        }
        return add;
    }
    /**
     * Returns the basic cells in the same row, excluding the given cell's own column.
     */
    private ArrayList<Integer> getAllocatedCellsInLeftRightDirection(int fix_address) {
        ArrayList<Integer> add = new ArrayList<>();
        int fixRow =MatrixUtil.getRowNoFromAddress(cols,fix_address);
        int fixCol = MatrixUtil.getColumnNoFromAddress(cols,fix_address);
        for (int col=0;col<cols; col++) {
            if (col != fixCol)
                if (cost_matrix.matrix[0].matrix[fixRow][col]==1f){
                    add.add(MatrixUtil.getAddress(cols,fixRow,col));
                }
        }
        return add;
    }
    /**
     * True when the path's last cell differs from the start but shares its column, so one vertical
     * step closes the loop.
     */
    private boolean isRequiredCellInUpDownDirection(int fix_address, int direction_address) {
        boolean match = false;
        int directionCol = MatrixUtil.getColumnNoFromAddress(cols,direction_address);
        int fixCol = MatrixUtil.getColumnNoFromAddress(cols,fix_address);
        if (fix_address != direction_address)
            if (directionCol == fixCol)
                match = true;
        return match;
    }
    /**
     * True when the path's last cell differs from the start but shares its row, so one horizontal
     * step closes the loop.
     */
    private boolean isRequiredCellInLeftRightDirection(int fix_address, int direction_address) {
        boolean match = false;
        int directionRow =MatrixUtil.getRowNoFromAddress(cols,direction_address);
        int fixRow =MatrixUtil.getRowNoFromAddress(cols,fix_address);
        if (fix_address != direction_address)
            if (directionRow == fixRow)
                match = true;
        return match;
    }

    /**
     * Theta for the loop: the smallest quantity at odd positions, the cells that give up quantity.
     * An empty or odd-length list gives 0.
     */
    private Float getMinAllocationNegativeCellvalue(ArrayList<Integer> loop) {
        Float minCellValue = 0f;
        if (loop.size()==0) return minCellValue;
        if (loop.size()%2!=0) return minCellValue;
        minCellValue = cost_matrix.matrix[2].matrix[MatrixUtil.getRowNoFromAddress(cols, loop.get(1))][MatrixUtil.getColumnNoFromAddress(cols, loop.get(1))];
        for (int i=1; i<loop.size(); i=i+2)
            if (cost_matrix.matrix[2].matrix[MatrixUtil.getRowNoFromAddress(cols, loop.get(i))][MatrixUtil.getColumnNoFromAddress(cols, loop.get(i))]<minCellValue)
                minCellValue= cost_matrix.matrix[2].matrix[MatrixUtil.getRowNoFromAddress(cols, loop.get(i))][MatrixUtil.getColumnNoFromAddress(cols, loop.get(i))];
        return minCellValue;
    }

    /**
     * Copies the path so a branch can grow independently of the path it was taken from.
     */
    private ArrayList<Integer> getNewArrayList(ArrayList<Integer> list_to_copy) {
        ArrayList<Integer> new_array = new ArrayList<>();
        for (int i=0; i<list_to_copy.size();i++)
            new_array.add(list_to_copy.get(i));
        return new_array;
    }
    /**
     * Joins the addresses with a trailing comma; for example 3 and 7 become 3,7, with the final
     * comma kept.
     */
    private String printArrayList(ArrayList<Integer> list) {
        String s = "";
        for (int i=0; i<list.size();i++)
            s+=String.valueOf(list.get(i))+",";
        return s;
    }

    //////////////////       print Solution functions    ////////////////////////////////////////////////////////////////////////////

    public String printSolution() {
        // Lists each positively allocated cell as X followed by its one-based row and column
        // numbers, then builds the cost expression and total. Costs come from the caller's table,
        // with dummy cells counted at 0, so a maximisation problem reports its original profits
        // rather than transformed costs.
        String answer = "";
        String label = "";
        Float totalCost = 0f;
        for (int i=0;i<rows; i++){
            for (int j=0;j<cols; j++){
                if (cost_matrix.matrix[2].matrix[i][j]>0) {
                    String sep;
                    // The first term opens the expression with the cost prefix; later terms are
                    // joined with a plus sign.
                    if (label.equals(""))
                        sep = "Cost = ";
                    else
                        sep = label + "  +  ";
                    Float originalCost = 0f;
                    if (i < original_rows && j < original_cols)
                        originalCost = original_cost_matrix.matrix[1].matrix[i][j];
                    answer += "X"+String.valueOf(i+1)+String.valueOf(j+1)+ " -> " + MatrixUtil.getRoundedFloatValueString(cost_matrix.matrix[2].matrix[i][j])+"\n";
                    sep += MatrixUtil.getRoundedFloatValueString(cost_matrix.matrix[2].matrix[i][j]) + " * "+ MatrixUtil.getRoundedFloatValueString(originalCost);
                    label = sep;
                    // Example: quantities 5 at cost 3 and 10 at cost 2 give a total of 35.
                    totalCost += cost_matrix.matrix[2].matrix[i][j]*originalCost;
                }
            }
        }
        label += "  =  ";
        answer += "\n\n"+label + MatrixUtil.getRoundedFloatValueString(totalCost);
        answer += "\n\nTotal Cost: "+MatrixUtil.getRoundedFloatValueString(totalCost);
        Log.d("Transportation","Answer:\n"+answer);
        return answer;
    }

    /**
     * Computes the same total as printSolution without building text; doSolution reports it for
     * the initial allocation.
     */
    public Float getSolutionValue() {
        Float totalValue = 0f;
        for (int i=0;i<rows; i++){
            for (int j=0;j<cols; j++){
                if (cost_matrix.matrix[2].matrix[i][j]>0) {
                    Float originalCost = 0f;
                    if (i < original_rows && j < original_cols)
                        originalCost = original_cost_matrix.matrix[1].matrix[i][j];
                    totalValue += cost_matrix.matrix[2].matrix[i][j]*originalCost;
                }
            }
        }
        return totalValue;
    }
}
