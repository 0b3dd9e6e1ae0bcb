/*
 * Solves a linear program with the Big-M simplex method on a tableau of FractionNumberWithBigM
 * values, either maximising or minimising. The constructor only stores the inputs. solveLPMatrix
 * builds the tableau with setMatrix, then repeats calculateCZ, getKeyColumn, calculateRatio,
 * getKeyRow and modifyMatrix until no entering column remains, no leaving row exists, or 100
 * pivots have run. The tableau, the variable id table and the ratio_status flags are shared state
 * that these private methods read and rewrite in that order. Each stage can be reported to the
 * LPSolutionBuilder. The returned text lists the basic decision variables and Z, or gives an
 * infinite or infeasible marker.
 */
package com.pelravel.operationalresearch.lp.model;

import android.util.Log;

import com.pelravel.operationalresearch.lp.util.LPConstant;

import java.util.ArrayList;

//class for LP as simplexmatrix
public class LPMatrix
{

    /**
     * Simplex tableau filled by setMatrix. Row 0 holds each column's objective coefficient and row
     * 1 its variable id, followed by one row per constraint, then the z_j row and the c_j - z_j
     * row. Column 0 holds the basic variable's objective coefficient and column 1 its id, followed
     * by one column per variable, then the right-hand side and the ratio column.
     */
    private FractionNumberWithBigM[][] matrix;
    /**
     * Two rows indexed by variable column minus HOR_OFFSET_FOR_MATRIX: row 0 is the variable's
     * kind and row 1 its id. These ids are what column 1 of the tableau stores for basic
     * variables, and getCoefficientOfVar looks them up here.
     */
    private int[][] variables_matrix;

    private int no_of_variable = 0;
    private int no_of_constrains = 0;
    /**
     * Counted up in setMatrix from the constraint types, starting from zero, and never reset
     * there, so solve each instance once.
     */
    private int no_of_slack_variable = 0;
    private int no_of_artificial_variable = 0;

    /**
     * Tableau size set by setMatrix: constraints plus four rows, and all variables plus four
     * columns.
     */
    private int rows = 0;
    private int columns = 0;


    /**
     * VAR_COLUMN, VAR_ROW and COEFF_ROW are fixed here; the RHS and ratio columns and the Z and
     * C-Z rows stay 0 until setMatrix sets them to columns-2, columns-1, rows-2 and rows-1.
     */
    private int VAR_COLUMN=1;
    private int VAR_COEFF_COLUMN=0;
    private int CONSTRAIN_RHS_COLUMN=0;
    private int CONSTRAIN_RATIO_COLUMN=0;
    private int VAR_ROW=1;
    private int COEFF_ROW=0;
    private int Z_ROW = 0;
    private int C_Z_DIFF_ROW = 0;

    /**
     * Constraint coefficients, one row per constraint and one column per decision variable; the
     * variable count is taken from the first row.
     */
    private float[][] original_matrix;

    /**
     * The basic coefficient and basic id columns come before the first variable column.
     */
    private int HOR_OFFSET_FOR_MATRIX = 2;
    /**
     * The coefficient and id header rows come before the first constraint row.
     */
    private int VER_OFFSET_FOR_MATRIX = 2;
    /**
     * The RHS and ratio columns follow the last variable column.
     */
    private int HOR_END_OFFSET_FOR_MATRIX = 2;
    /**
     * The z_j and c_j - z_j rows follow the last constraint row.
     */
    private int VER_END_OFFSET_FOR_MATRIX = 2;

    /**
     * Decides the sign of c_j - z_j that picks the entering column and the sign of the big-M cost
     * given to artificial variables.
     */
    private boolean isMaxType =  true;

    /**
     * Objective coefficient per decision variable; if the array is shorter, the remaining
     * variables get coefficient 0.
     */
    private float[] objective_coefficients;
    /**
     * One LPConstant type marker per constraint row; it decides which slack and artificial columns
     * are created and which variable starts in the basis.
     */
    private int[] constrain_type_matrix;
    /**
     * Per-pivot snapshot of the tableau's cell references, taken in cacheMatrix, so modifyMatrix
     * reads pre-pivot values while it writes matrix.
     */
    private FractionNumberWithBigM[][] cache_matrix;
    private float[] constrain_rhs;
    /**
     * Penalty cost of artificial variables, flagged as a big-M value when placed in the objective
     * row.
     */
    private float bigM = 0;
    /**
     * One flag per constraint row: 0 means the row's ratio takes part in the minimum-ratio test
     * and 1 means it is skipped.
     */
    private int ratio_status[];

    /**
     * The short final result is sent here even when steps are not printed, so this must not be
     * null.
     */
    private LPSolutionBuilder solutionBuilder;

    /**
     * When true, each tableau and each pivot choice is also sent to solutionBuilder.
     */
    private boolean isSolution = false;

    /**
     * Stores the problem without building the tableau; constrain_type_matrix and constrain_rhs
     * need at least one entry per row of original_matrix.
     */
    public LPMatrix(boolean isMaxType,float[][] original_matrix,float[] constrain_rhs,float[] objective_coefficients,int[] constrain_type_matrix, float bigMFactor, LPSolutionBuilder solutionBuilder, boolean is_print_solution)
    {
        this.original_matrix = original_matrix;
        this.solutionBuilder = solutionBuilder;
        this.isSolution = is_print_solution;

        this.isMaxType = isMaxType;

        this.objective_coefficients = objective_coefficients;
        this.constrain_type_matrix = constrain_type_matrix;
        this.constrain_rhs = constrain_rhs;

        // The factor is scaled by 100 and raised to LPConstant.BIG_M if below it. For example, a
        // factor of 3 gives 300, which is kept only if BIG_M is not larger.
        this.bigM = bigMFactor * 100;
        if(bigM<LPConstant.BIG_M)
        {
            bigM = LPConstant.BIG_M;
        }

        this.no_of_constrains = original_matrix.length;
        // An empty original_matrix leaves zero decision variables.
        if(original_matrix.length>0)
            this.no_of_variable = original_matrix[0].length;

    }

    /**
     * Order matters: setMatrix must fill the tableau before calculateCZ, and getKeyColumn reads
     * the C-Z row that calculateCZ has just written. Returns the printed answer, "Z = infinite."
     * or "Z = infeasible.".
     */
    public String solveLPMatrix()
    {

        setMatrix();
        calculateCZ();
        // A value of -1 here means the starting tableau is already optimal, so the loop body never
        // runs.
        int key_column = getKeyColumn();
        int key_row = -1;

        boolean is_unbound =false;
        Log.d("SSSSSSSSSSSSSS","key col "+String.valueOf(key_column));
        if(isSolution) {
            solutionBuilder.addOrignalMatrixStep(matrix, HOR_OFFSET_FOR_MATRIX, HOR_END_OFFSET_FOR_MATRIX, VER_OFFSET_FOR_MATRIX, VER_END_OFFSET_FOR_MATRIX);
        }


        // at most 100 iterations
        int i=1;
        // Pivots go on until no key column is left. The cap of 100 only stops a degenerate
        // problem that cycles; the grids here reach their optimum in far fewer pivots.
        for(;key_column!=-1 && i<=100;)
        {
            // Ratios depend on the current key column, so they are recomputed on each pass before
            // the key row is chosen.
            calculateRatio(key_column);
            // Writes the current Z into the Z row's ratio cell so the displayed step shows it; the
            // returned flag is ignored here.
            setAnswer();
            // A value of -1 means no row has a positive entry in the key column; the else branch
            // treats that as unbounded.
            key_row = getKeyRow(key_column);
            if(key_row != -1)
            {
                Log.d("SSSSSSSSSSSSSS","key row "+String.valueOf(key_column));
                if(isSolution)
                {
                    solutionBuilder.addTextView("");
                    solutionBuilder.addIterationStep(matrix,key_row,key_column,HOR_OFFSET_FOR_MATRIX,HOR_END_OFFSET_FOR_MATRIX,VER_OFFSET_FOR_MATRIX,VER_END_OFFSET_FOR_MATRIX);
                    solutionBuilder.addTextView("key column " + String.valueOf(key_column+1) );
                    solutionBuilder.addTextView("key row " + String.valueOf(key_row+1) );
                    solutionBuilder.addTextView("key element " + String.valueOf(matrix[key_row][key_column].getFloat()) );
                }

                // Pivot first, then rebuild z_j and c_j - z_j before choosing the next key column.
                // calculateCZ uses the basic coefficients that modifyMatrix has just refreshed.
                modifyMatrix(key_row,key_column);

                calculateCZ();
                key_column = getKeyColumn();
            }
            else
            {
                // The loop stops at the first column without a leaving row; no other entering
                // column is tried.
                is_unbound = true;
                if(isSolution)
                {
                    solutionBuilder.addTextView("\n\n");
                    solutionBuilder.addIterationStep(matrix,key_row,key_column,HOR_OFFSET_FOR_MATRIX,HOR_END_OFFSET_FOR_MATRIX,VER_OFFSET_FOR_MATRIX,VER_END_OFFSET_FOR_MATRIX);
                    solutionBuilder.addTextView("key column " + String.valueOf(key_column+1) );                }
                break;
            }

            i++;
        }

        // Blanks the ratio column so the final displayed tableau shows no leftover ratios.
        setZeroRatio();
        // The big-M test on Z decides feasibility after the loop. If the 100-pivot cap ran out
        // with a key column still left, the tableau as it stands goes through the same checks.
        boolean is_valid = setAnswer();

        if(is_unbound)
        {
            if(isSolution)
            {
                solutionBuilder.addUnboundedFinalSolution();
            }
            // The short result is recorded whether or not steps are printed.
            solutionBuilder.addUnboundedShortFinalSolution();
            return "Z = infinite.";
        }
        else
        {
            // A false flag from setAnswer means Z still holds a big-M value, which is reported as
            // infeasible.
            if(!is_valid)
            {
                if(isSolution)
                {
                    solutionBuilder.addTextView("");
                    solutionBuilder.addIterationStep(matrix,HOR_OFFSET_FOR_MATRIX,HOR_END_OFFSET_FOR_MATRIX,VER_OFFSET_FOR_MATRIX,VER_END_OFFSET_FOR_MATRIX);
                    solutionBuilder.addInfeasibleFinalSolution();
                }
                solutionBuilder.addInfeasibleShortFinalSolution();
                return "Z = infeasible.";
            }
            if(isSolution)
            {
                solutionBuilder.addTextView("");
                solutionBuilder.addIterationStep(matrix,HOR_OFFSET_FOR_MATRIX,HOR_END_OFFSET_FOR_MATRIX,VER_OFFSET_FOR_MATRIX,VER_END_OFFSET_FOR_MATRIX);
            }
            // printAnswer builds a new string on each call: one goes to the builder and one is
            // returned.
            solutionBuilder.addTextView(printAnswer());
            return printAnswer();
        }
    }



    /**
     * Builds the initial tableau in this order: count extra columns, size the arrays, assign
     * variable ids, fill every cell, then fill the basic coefficient column. A <= row adds a
     * slack, a >= row adds a slack and an artificial, and an = row adds an artificial.
     */
    private void setMatrix()
    {

        // constraint types: 0 = "<=", 1 = ">=", 2 = "="
        for(int i=0;i<constrain_type_matrix.length;i++)
        {
            // A type that matches none of these cases adds no column in this count.
            switch (constrain_type_matrix[i])
            {
                case LPConstant.MARK_CONSTRAIN_TYPE_LESSTHEN_EQUAL: no_of_slack_variable++;break;
                case LPConstant.MARK_CONSTRAIN_TYPE_GRATERTHEN_EQUAL:
                {
                    no_of_slack_variable++;
                    no_of_artificial_variable++;
                    break;
                }
                case LPConstant.MARK_CONSTRAIN_TYPE_EQUAL: no_of_artificial_variable++;break;
            }
        }

        // Example: 2 decision variables with one <= and one >= constraint give 2 slacks and 1
        // artificial, so rows = 2 + 4 = 6 and columns = 2 + 2 + 1 + 4 = 9.
        rows = no_of_constrains+4;
        columns = no_of_variable+no_of_slack_variable+no_of_artificial_variable+4;

        VAR_COEFF_COLUMN = 0;
        VAR_COLUMN=1;
        CONSTRAIN_RHS_COLUMN=columns-2;
        CONSTRAIN_RATIO_COLUMN=columns-1;
        Z_ROW = rows-2;
        C_Z_DIFF_ROW = rows-1;


        matrix =  new FractionNumberWithBigM[rows][columns];
        // Same shape as matrix so cacheMatrix can copy it cell for cell.
        cache_matrix =  new FractionNumberWithBigM[rows][columns];
        variables_matrix = new int[2][no_of_variable+no_of_slack_variable+no_of_artificial_variable];



        for(int i=0;i<rows;i++)
        {
            for(int j=0;j<columns;j++)
            {
                // Every cell starts as an empty FractionNumberWithBigM, so the cells skipped
                // below, such as header corners and the ratio column, are never null.
                matrix[i][j] = new FractionNumberWithBigM();
            }
        }

        // All rows start as eligible for the ratio test; calculateRatio sets the real flags before
        // they are read.
        ratio_status  = new int[no_of_constrains];
        for(int i=0;i<no_of_constrains;i++)
        {
            ratio_status[i] = 0;
        }

        // variable kinds: 0 = decision, 1 = slack (id 10+row), 2 = artificial (id 20+row)
        int k=0;

        // Column order is decision variables, then slacks in constraint order, then artificials in
        // constraint order; the tableau's variable columns follow this same order.
        for(int i=0;i<no_of_variable;i++,k++)
        {
            this.variables_matrix[0][i] =LPConstant.MARK_VAR_TYPE_NORMAL;
            this.variables_matrix[1][i] =k;
        }

        for(int i=0;i<constrain_type_matrix.length;i++)
        {
            switch (constrain_type_matrix[i])
            {
                case LPConstant.MARK_CONSTRAIN_TYPE_LESSTHEN_EQUAL:
                {
                    this.variables_matrix[0][k] =LPConstant.MARK_VAR_TYPE_SLACK;
                    this.variables_matrix[1][k] =10+i;
                    k++;
                    break;
                }
                case LPConstant.MARK_CONSTRAIN_TYPE_GRATERTHEN_EQUAL:
                {
                    this.variables_matrix[0][k] =LPConstant.MARK_VAR_TYPE_SLACK;
                    this.variables_matrix[1][k] =10+i;
                    k++;
                    break;
                }
            }
        }
        for(int i=0;i<constrain_type_matrix.length;i++)
        {
            switch (constrain_type_matrix[i])
            {
                case LPConstant.MARK_CONSTRAIN_TYPE_LESSTHEN_EQUAL: break;
                case LPConstant.MARK_CONSTRAIN_TYPE_GRATERTHEN_EQUAL:
                {
                    this.variables_matrix[0][k] =LPConstant.MARK_VAR_TYPE_ARTIFICIAL;
                    this.variables_matrix[1][k] =20+i;
                    k++;
                    break;
                }
                // Any type other than <= and >= falls through to here and gets an artificial
                // column.
                default:
                {
                    this.variables_matrix[0][k] =LPConstant.MARK_VAR_TYPE_ARTIFICIAL;
                    this.variables_matrix[1][k] =20+i;
                    k++;
                    break;
                }
            }
        }


        for(int i=0;i<rows;i++)
        {
            for(int j=0;j<columns;j++)
            {
                if(i==0)
                {
                    if(j<HOR_OFFSET_FOR_MATRIX)
                    {

                    }
                    else if(j>=(columns-HOR_END_OFFSET_FOR_MATRIX))
                    {

                    }
                    else
                    {
                        // The tableau column minus the two leading columns gives the index into
                        // the id table.
                        switch (variables_matrix[0][j-HOR_OFFSET_FOR_MATRIX])
                        {
                            case LPConstant.MARK_VAR_TYPE_NORMAL:
                            {
                                if((j-HOR_OFFSET_FOR_MATRIX)<objective_coefficients.length) {

                                    matrix[i][j] = new FractionNumberWithBigM(objective_coefficients[(j-HOR_OFFSET_FOR_MATRIX)]);
                                }
                                else
                                    matrix[i][j] = new FractionNumberWithBigM(0);
                                ;break;
                            }
                            case LPConstant.MARK_VAR_TYPE_SLACK: matrix[i][j] = new FractionNumberWithBigM(0);break;
                            case LPConstant.MARK_VAR_TYPE_ARTIFICIAL:
                            {
                                // A maximisation gives each artificial a cost of -M and a
                                // minimisation gives +M, so either way the method drives
                                // artificials out of the basis.
                                if (isMaxType) {
                                    matrix[i][j] = FractionOperation.multiply(new FractionNumberWithBigM(bigM, true), new FractionNumberWithBigM(- 1));
                                }
                                else
                                {
                                    matrix[i][j] = new FractionNumberWithBigM(bigM, true);
                                }
                                ;break;
                            }
                        }
                    }
                }
                else if(i==1)
                {
                    if(j<HOR_OFFSET_FOR_MATRIX)
                    {
                    }
                    else if(j>=(columns-HOR_END_OFFSET_FOR_MATRIX))
                    {

                    }
                    else
                    {
                        // Row 1 copies the ids so pivots and tie-breaking can read a column's
                        // variable directly from the tableau.
                        matrix[i][j] = new FractionNumberWithBigM(variables_matrix[1][j-HOR_OFFSET_FOR_MATRIX]);
                    }
                }
                else if(i<rows-VER_END_OFFSET_FOR_MATRIX)
                {
                    if(j==VAR_COEFF_COLUMN)
                    {
                        matrix[i][j] = new FractionNumberWithBigM(0);
                    }
                    else if(j==VAR_COLUMN)
                    {
                        // The starting basis is the constraint's slack for <= and its artificial
                        // for >= and =. For example, constraint index 1 of type >= starts with
                        // basic id 21.
                        switch (constrain_type_matrix[i-VER_OFFSET_FOR_MATRIX])
                        {
                            case LPConstant.MARK_CONSTRAIN_TYPE_LESSTHEN_EQUAL: matrix[i][j] = new FractionNumberWithBigM(i+10-VER_OFFSET_FOR_MATRIX);break;
                            case LPConstant.MARK_CONSTRAIN_TYPE_GRATERTHEN_EQUAL: matrix[i][j] = new FractionNumberWithBigM(i+20-VER_OFFSET_FOR_MATRIX);break;
                            case LPConstant.MARK_CONSTRAIN_TYPE_EQUAL: matrix[i][j] = new FractionNumberWithBigM(i+20-VER_OFFSET_FOR_MATRIX);break;
                            default: matrix[i][j] = new FractionNumberWithBigM(0);break;
                        }

                    }
                    else if(j<(columns-HOR_END_OFFSET_FOR_MATRIX-no_of_slack_variable-no_of_artificial_variable))
                    {
                        // Decision-variable columns copy the original coefficient of this
                        // constraint.
                        matrix[i][j] = new FractionNumberWithBigM(original_matrix[i-VER_OFFSET_FOR_MATRIX][j-HOR_OFFSET_FOR_MATRIX]);

                    }
                    else if(j<(columns-HOR_END_OFFSET_FOR_MATRIX-no_of_artificial_variable))
                    {
                        // A slack cell is nonzero only when the row's basic id and the column's id
                        // end in the same digit, that is, the same constraint index. For
                        // constraint 1 of type >=, basic id 21 and slack id 11 both give 1 mod 10,
                        // so the cell gets -1; a <= row gets +1.
                        if(matrix[i][VAR_COLUMN].getInt() % 10==matrix[VAR_ROW][j].getInt() % 10)
                        {
                            if(constrain_type_matrix[i-VER_OFFSET_FOR_MATRIX]==LPConstant.MARK_CONSTRAIN_TYPE_LESSTHEN_EQUAL)
                                matrix[i][j] = new FractionNumberWithBigM(1);
                            else if(constrain_type_matrix[i-VER_OFFSET_FOR_MATRIX]==LPConstant.MARK_CONSTRAIN_TYPE_EQUAL)
                                matrix[i][j] = new FractionNumberWithBigM(0);
                            else
                                matrix[i][j] = new FractionNumberWithBigM(-1);
                        }
                        else
                        {
                            matrix[i][j] = new FractionNumberWithBigM(0);
                        }
                    }
                    else if(j<(columns-HOR_END_OFFSET_FOR_MATRIX))
                    {
                        // Artificial columns get 1 in the row of their own constraint; a <= row
                        // has no artificial of its own, so its cells stay 0.
                        if(matrix[i][VAR_COLUMN].getInt() % 10==matrix[VAR_ROW][j].getInt() % 10)
                        {
                            if(constrain_type_matrix[i-VER_OFFSET_FOR_MATRIX]==LPConstant.MARK_CONSTRAIN_TYPE_LESSTHEN_EQUAL)
                                matrix[i][j] = new FractionNumberWithBigM(0);
                            else if(constrain_type_matrix[i-VER_OFFSET_FOR_MATRIX]==LPConstant.MARK_CONSTRAIN_TYPE_EQUAL)
                                matrix[i][j] = new FractionNumberWithBigM(1);
                            else
                                matrix[i][j] = new FractionNumberWithBigM(1);
                        }
                        else
                        {
                            matrix[i][j] = new FractionNumberWithBigM(0);
                        }
                    }
                    else if(j==columns-HOR_END_OFFSET_FOR_MATRIX)
                    {
                        // The RHS column copies the constraint's right-hand side; the ratio column
                        // keeps its empty value.
                        matrix[i][j] = new FractionNumberWithBigM(constrain_rhs[i-VER_OFFSET_FOR_MATRIX]);
                    }
                }
            }
        }

        // Runs after the whole objective row is set, because getCoefficientOfVar reads costs from
        // row 0 by id.
        for(int i=VER_OFFSET_FOR_MATRIX;i<rows-VER_END_OFFSET_FOR_MATRIX;i++)
        {
            FractionNumberWithBigM coefficentofVar = getCoefficientOfVar(matrix[i][VAR_COLUMN]);
            matrix[i][VAR_COEFF_COLUMN] = coefficentofVar;
        }
    }

    /**
     * z_j is the sum over constraint rows of basic coefficient times a_ij, and the C-Z row holds
     * c_j - z_j, for variable columns only. Example: basic costs 3 and -M with column entries 1
     * and 2 give z_j = 3 - 2M; with c_j = 5 the C-Z cell is 2 + 2M.
     */
    private void calculateCZ()
    {
        for(int j=HOR_OFFSET_FOR_MATRIX ; j<columns-HOR_END_OFFSET_FOR_MATRIX ; j++ )
        {
            FractionNumberWithBigM zc = new FractionNumberWithBigM();
            for(int i=VER_OFFSET_FOR_MATRIX ; i<rows-VER_END_OFFSET_FOR_MATRIX ; i++ )
            {
                zc = FractionOperation.add(zc, FractionOperation.multiply(matrix[i][VAR_COEFF_COLUMN],matrix[i][j]));
            }
            matrix[Z_ROW][j]  =zc;
        }
        for(int j=HOR_OFFSET_FOR_MATRIX ; j<columns-HOR_END_OFFSET_FOR_MATRIX ; j++ )
        {
            FractionNumberWithBigM cz =  FractionOperation.substract(matrix[COEFF_ROW][j]  ,matrix[Z_ROW][j] );
            matrix[C_Z_DIFF_ROW][j]  =cz;
        }
    }

    /**
     * Returns the entering column as a tableau index, or -1 when the tableau is optimal. A
     * maximisation picks the largest positive c_j - z_j and a minimisation the most negative,
     * comparing getFloat values. Ties are gathered in col_list in ascending column order.
     */
    private int getKeyColumn()
    {
        if(isMaxType)
        {
            // The first variable column starts as the best so far even if its value has the wrong
            // sign; any entry with the right sign then beats it or ties it.
            float pivotValue = matrix[C_Z_DIFF_ROW][HOR_OFFSET_FOR_MATRIX +0].getFloat();
            ArrayList<Integer> col_list = new ArrayList<>();
            col_list.add(HOR_OFFSET_FOR_MATRIX +0);
            int i = HOR_OFFSET_FOR_MATRIX +0;
            // Stays true only if no entry has the right sign, meaning no improving column remains.
            boolean hasSame = true;
            for(;i<columns- HOR_END_OFFSET_FOR_MATRIX;i++)
            {
                if(matrix[C_Z_DIFF_ROW][i].getFloat() > 0 )
                {
                    if(matrix[C_Z_DIFF_ROW][i].getFloat()>pivotValue)
                    {
                        pivotValue = matrix[C_Z_DIFF_ROW][i].getFloat();
                        col_list.clear();
                        col_list.add(i);
                        hasSame = false;
                    }
                    else if(matrix[C_Z_DIFF_ROW][i].getFloat()==pivotValue)
                    {
                        // The starting column is already in col_list, so it is not added again.
                        if(i!=HOR_OFFSET_FOR_MATRIX +0)
                            col_list.add(i);
                    }
                    hasSame = false;
                }
            }
            if(hasSame)
            {
                return -1;
            }

            if(col_list.size()==0)
                return -1;
            else if(col_list.size()==1)
                return col_list.get(0).intValue();
            else
            {
                // c counts tied decision-variable columns and v counts tied slack or artificial
                // ones. When both kinds tie, the first decision column is returned; for example, a
                // tie between x2's column and a slack column returns x2's.
                int c = 0,v =0;
                for(int m=0;m<col_list.size();m++)
                {
                    if(col_list.get(m).intValue()>=(HOR_OFFSET_FOR_MATRIX) && col_list.get(m).intValue()<(HOR_OFFSET_FOR_MATRIX+no_of_variable))
                    {
                        c++;
                    }
                    else
                    {
                        v++;
                    }
                }

                if(c!=0&&v!=0)
                {
                    for(int m=0;m<col_list.size();m++)
                    {
                        if(col_list.get(m).intValue()>=(HOR_OFFSET_FOR_MATRIX) && col_list.get(m).intValue()<(HOR_OFFSET_FOR_MATRIX+no_of_variable))
                        {
                            return col_list.get(m);
                        }
                    }

                }
                return col_list.get(0);
            }

        }
        else
        {
            // Mirror of the maximisation branch: the most negative c_j - z_j wins, with the same
            // tie rule.
            float pivotValue = matrix[C_Z_DIFF_ROW][HOR_OFFSET_FOR_MATRIX +0].getFloat();
            ArrayList<Integer> col_list = new ArrayList<>();
            col_list.add(HOR_OFFSET_FOR_MATRIX +0);
            int i = HOR_OFFSET_FOR_MATRIX +0;
            boolean hasSame = true;
            for(;i<columns-HOR_END_OFFSET_FOR_MATRIX;i++)
            {
                if(matrix[C_Z_DIFF_ROW][i].getFloat()<0)
                {
                    if(matrix[C_Z_DIFF_ROW][i].getFloat()<pivotValue)
                    {
                        pivotValue = matrix[C_Z_DIFF_ROW][i].getFloat();
                        col_list.clear();
                        col_list.add(i);
                        hasSame = false;
                    }
                    else if(matrix[C_Z_DIFF_ROW][i].getFloat()==pivotValue)
                    {
                        if(i!=HOR_OFFSET_FOR_MATRIX +0)
                        col_list.add(i);
                        hasSame = false;
                    }
                    hasSame = false;
                }
            }
            if(hasSame)
            {
                return -1;
            }

            if(col_list.size()==0)
                return -1;
            else if(col_list.size()==1)
                return col_list.get(0).intValue();
            else
            {
                int c = 0,v =0;
                for(int m=0;m<col_list.size();m++)
                {
                    if(col_list.get(m).intValue()>=(HOR_OFFSET_FOR_MATRIX) && col_list.get(m).intValue()<(HOR_OFFSET_FOR_MATRIX+no_of_variable))
                    {
                        c++;
                    }
                    else
                    {
                        v++;
                    }
                }

                if(c!=0&&v!=0)
                {
                    for(int m=0;m<col_list.size();m++)
                    {
                        if(col_list.get(m).intValue()>=(HOR_OFFSET_FOR_MATRIX) && col_list.get(m).intValue()<(HOR_OFFSET_FOR_MATRIX+no_of_variable))
                        {
                            return col_list.get(m);
                        }
                    }

                }
                return col_list.get(0);
            }
        }
    }



    /**
     * Computes RHS divided by the key-column entry for each constraint row and flags which rows
     * enter the minimum-ratio test. A row with a zero entry keeps its old ratio cell and is
     * skipped. A row with a negative entry gets a ratio but is also skipped. Only positive entries
     * count, including a zero RHS, which gives ratio 0.
     */
    private void calculateRatio(int key_column)
    {
        for(int i=VER_OFFSET_FOR_MATRIX ; i<rows-VER_END_OFFSET_FOR_MATRIX ; i++ )
        {
            if(matrix[i][key_column].getFloat() == 0)
            {
                ratio_status[i-VER_OFFSET_FOR_MATRIX] = 1;
            }
            else if(matrix[i][key_column].getFloat() <0 )
            {

                matrix[i][CONSTRAIN_RATIO_COLUMN] = FractionOperation.divide(matrix[i][CONSTRAIN_RHS_COLUMN],matrix[i][key_column]);
                ratio_status[i-VER_OFFSET_FOR_MATRIX] = 1;
            }
            else if(matrix[i][CONSTRAIN_RHS_COLUMN].getFloat() == 0)
            {
                matrix[i][CONSTRAIN_RATIO_COLUMN] = FractionOperation.divide(matrix[i][CONSTRAIN_RHS_COLUMN],matrix[i][key_column]);
                ratio_status[i-VER_OFFSET_FOR_MATRIX]  = 0;
            }
            else
            {
                matrix[i][CONSTRAIN_RATIO_COLUMN] = FractionOperation.divide(matrix[i][CONSTRAIN_RHS_COLUMN],matrix[i][key_column]);
                ratio_status[i-VER_OFFSET_FOR_MATRIX]  = 0;
            }

        }
    }

    /**
     * Empties every ratio cell and excludes every row; runs after the pivot loop so the final
     * tableau shows no ratios.
     */
    private void setZeroRatio()
    {
        for(int i=VER_OFFSET_FOR_MATRIX ; i<rows-VER_END_OFFSET_FOR_MATRIX ; i++ )
        {
            matrix[i][CONSTRAIN_RATIO_COLUMN] = new FractionNumberWithBigM();
            ratio_status[i-VER_OFFSET_FOR_MATRIX] = 1;
        }
    }

    /**
     * Returns the constraint row with the smallest eligible ratio, or -1 if no row is eligible,
     * which the caller reports as unbounded. A tie is passed to getKeyRowInCaseOfDegenracy. For
     * example, eligible ratios 4, 3 and 3 leave the two rows with 3 in row_list.
     */
    private int getKeyRow(int key_column)
    {
        int i = VER_OFFSET_FOR_MATRIX ;
        int key_row = -1;
        float smallest_ratio = 0;
        ArrayList<Integer> row_list = new ArrayList<>();
        // The first eligible row seeds the minimum, so the full scan below always compares against
        // a real ratio.
        for(; i<rows-VER_END_OFFSET_FOR_MATRIX ; i++ )
        {
            if(ratio_status[i-VER_OFFSET_FOR_MATRIX]==0)
            {
                smallest_ratio = matrix[i][CONSTRAIN_RATIO_COLUMN].getFloat();
                key_row = i;
                row_list.add(i);
                break;
            }
        }
        if(key_row==-1)
        {
            return -1;
        }
        for(int j=VER_OFFSET_FOR_MATRIX ; j<rows-VER_END_OFFSET_FOR_MATRIX ; j++ )
        {
            if(ratio_status[j-VER_OFFSET_FOR_MATRIX]==0) {


                if (matrix[j][CONSTRAIN_RATIO_COLUMN].getFloat() < smallest_ratio) {
                    key_row = j;
                    smallest_ratio = matrix[j][CONSTRAIN_RATIO_COLUMN].getFloat();
                    row_list.clear();
                    row_list.add(j);
                } else if (matrix[j][CONSTRAIN_RATIO_COLUMN].getFloat() == smallest_ratio) {
                    // The seeding row is already in row_list, so it is not added again when the
                    // scan reaches it.
                    if (j != key_row)
                        row_list.add(j);
                }
            }
        }

        if(row_list.size()== 0)
        {
            return -1;
        }
        else if(row_list.size()==1)
        {
            return row_list.get(0);
        }
        else
        {
            // The tied tableau is shown before the tie-break table.
            if(isSolution)
            {
                solutionBuilder.addTextView("\n\n");
                solutionBuilder.addIterationStep(matrix,HOR_OFFSET_FOR_MATRIX,HOR_END_OFFSET_FOR_MATRIX,VER_OFFSET_FOR_MATRIX,VER_END_OFFSET_FOR_MATRIX);
                solutionBuilder.addTextView("key column " + String.valueOf(key_column+1) );

            }
            int return_value = getKeyRowInCaseOfDegenracy(row_list,key_column);
            return return_value;
        }


    }

    /**
     * Breaks a minimum-ratio tie. Builds a small table of the tied rows against the slack and
     * artificial columns and divides each row by its key-column entry. Then it walks those columns
     * left to right looking for a later row with a smaller quotient. Row 0 of the table holds ids:
     * the key column's id, then each slack or artificial column's id.
     */
    private int getKeyRowInCaseOfDegenracy(ArrayList<Integer> row_list,int key_column)
    {

        // One header row plus one row per tied row. The columns are basic id, key-column entry,
        // then every slack and artificial column.
        FractionNumberWithBigM degeneracy_matrix[][] = new FractionNumberWithBigM[row_list.size()+1][no_of_slack_variable+no_of_artificial_variable+2];

        for(int i = 0;i < degeneracy_matrix.length;i++)
        {
            for(int j = 0; j < degeneracy_matrix[0].length;j++)
            {
                if(i==0)
                {
                    if(j==0)
                    {
                        degeneracy_matrix[i][j] = new FractionNumberWithBigM(0);
                    }
                    else if(j==1)
                    {
                        degeneracy_matrix[i][j] =  matrix[VAR_ROW][key_column];
                    }
                    else
                    {
                        // Slack and artificial columns start right after the decision columns, at
                        // HOR_OFFSET_FOR_MATRIX + no_of_variable.
                        degeneracy_matrix[i][j] =  matrix[VAR_ROW][(j-2)+HOR_OFFSET_FOR_MATRIX+no_of_variable];
                    }
                }
                else
                {
                    if(j==0)
                    {
                        degeneracy_matrix[i][j] =  matrix[row_list.get(i-1)][VAR_COLUMN];
                    }
                    else if(j==1)
                    {
                        degeneracy_matrix[i][j] =  matrix[row_list.get(i-1)][key_column];
                    }
                    else
                    {
                        // no_of_variable + j equals the header's index (j - 2) +
                        // HOR_OFFSET_FOR_MATRIX + no_of_variable only while HOR_OFFSET_FOR_MATRIX
                        // is 2; changing that offset would misalign these cells with the header.
                        degeneracy_matrix[i][j] =  matrix[row_list.get(i-1)][no_of_variable+j];
                    }
                }
            }
        }

        if(isSolution)
        {
            solutionBuilder.addRemoveDegenracyStep(degeneracy_matrix,1,0,1,0);
        }

        //setting key column by devideing each row value by key column value
        for(int i=1;i<degeneracy_matrix.length;i++)
        {
            for(int j = 2;j<degeneracy_matrix[0].length;j++)
            {
                // Column 1 holds the divisor, so it is left unchanged. For example, a key entry of
                // 2 and a slack entry of 1 give 1/2.
                degeneracy_matrix[i][j] = FractionOperation.divide(degeneracy_matrix[i][j],degeneracy_matrix[i][1]);
            }
        }

        // In each column the first tied row is the starting minimum, and a strictly smaller
        // quotient from a later row replaces it. The method returns once a column has such a row,
        // giving the smallest row found there. If no later row goes below the first, the next
        // column is tried.
        for(int i=2;i<degeneracy_matrix[0].length;i++)
        {

            int min_col = 1;
            float smallest_ratio =degeneracy_matrix[min_col][i].getFloat();
            int key_row_value = row_list.get(0);
            boolean is_single = false;
            for(int j=2;j<degeneracy_matrix.length;j++)
            {
                if(degeneracy_matrix[j][i].getFloat()<smallest_ratio)
                {
                    smallest_ratio = degeneracy_matrix[j][i].getFloat();
                    min_col = j;
                    key_row_value = row_list.get(j-1);
                    is_single =true;

                }
            }
            if(is_single)
            {
                if(isSolution)
                {
                    solutionBuilder.addRemoveDegenracyCalRatioStep(degeneracy_matrix,min_col,i,1,0,1,0);
                }
                return key_row_value;
            }
        }

        // No column separated the rows, so the first tied row, which has the lowest index, wins.
        return row_list.get(0);


    }

    /**
     * Pivots on key_row and key_column. The key row is divided by the key element and every other
     * constraint row has a multiple of it subtracted, so the key column becomes a unit column.
     * Only constraint rows change, from the first variable column through the RHS column; the Z
     * and C-Z rows are left for calculateCZ.
     */
    private void modifyMatrix(int key_row,int key_column)
    {
        // Snapshot first, so each new value below is computed from pre-pivot entries whatever
        // order the rows are visited in.
        cacheMatrix();
        FractionNumberWithBigM key_element = cache_matrix[key_row][key_column];
        // The entering variable's id from the id table; it becomes the key row's basic id.
        int const_coefficent_for_z = variables_matrix[1][key_column - HOR_OFFSET_FOR_MATRIX];

        for(int i=VER_OFFSET_FOR_MATRIX ; i<rows-VER_END_OFFSET_FOR_MATRIX ; i++ )
        {
            if(i==key_row)
            {
                matrix[i][VAR_COLUMN] = new FractionNumberWithBigM(const_coefficent_for_z);
                // The +1 includes the RHS column and stops before the ratio column.
                for(int j=HOR_OFFSET_FOR_MATRIX ; j<columns-HOR_END_OFFSET_FOR_MATRIX+1 ; j++ )
                {
                    matrix[i][j] = FractionOperation.divide(cache_matrix[i][j],key_element);
                }
            }
            else
            {
                for(int j=HOR_OFFSET_FOR_MATRIX ; j<columns-HOR_END_OFFSET_FOR_MATRIX +1; j++ )
                {
                    FractionNumberWithBigM key_row_value = cache_matrix[key_row][j];
                    FractionNumberWithBigM aij = cache_matrix[i][key_column];

                    // New a_ij = a_ij - a_rj * a_ik / a_rk. For example, a_ij = 10, key-row value
                    // 6, key-column value 4 and key element 2 give 10 - 6*4/2 = -2.
                    matrix[i][j] = FractionOperation.substract(cache_matrix[i][j],FractionOperation.divide(FractionOperation.multiply(key_row_value,aij),key_element));
                }
            }
            // The basic coefficient follows the basic id, so the key row takes the entering
            // variable's cost.
            matrix[i][VAR_COEFF_COLUMN] = getCoefficientOfVar(matrix[i][VAR_COLUMN]);
        }

    }

    /**
     * Maps a basic variable id to its objective coefficient by finding the id in the id table and
     * reading row 0 of that column; an id that is not in the table gives 0.
     */
    private FractionNumberWithBigM getCoefficientOfVar(FractionNumberWithBigM var)
    {
        int var_num = var.getInt();
        for(int j=0;j<variables_matrix[1].length;j++)
        {
            if(variables_matrix[1][j]==var_num)
            {
                return matrix[COEFF_ROW][j+HOR_OFFSET_FOR_MATRIX];
            }
        }
        return new FractionNumberWithBigM(0);

    }

    /**
     * Copies the reference in each matrix cell into cache_matrix; the local rows and columns hide
     * the fields of the same names but hold the same values.
     */
    private void cacheMatrix()
    {
        int rows = matrix.length;
        int columns = 0;
        if(rows>0)
             columns = matrix[0].length;
        for(int i =0; i<rows; i++)
        {
            for(int j=0; j<columns; j++)
            {
                cache_matrix[i][j] = matrix[i][j];
            }
        }
    }

    /**
     * Joins the values with a trailing comma: {1, 2} gives "1,2," and an empty array gives an
     * empty string.
     */
    private String printArrayList(int[] int_array)
    {
        String printer = "";

        for(int i=0;i<int_array.length;i++)
        {
            printer = printer+String.valueOf(int_array[i])+",";
        }
        return printer;
    }

    /**
     * Objective value of the current basis: the sum of basic coefficient times RHS over constraint
     * rows, in big-M arithmetic and not stored.
     */
    public FractionNumberWithBigM getAnswer()
    {
        FractionNumberWithBigM Z = new FractionNumberWithBigM(0);

        for(int i=VER_OFFSET_FOR_MATRIX;i<rows-VER_END_OFFSET_FOR_MATRIX;i++)
        {
            Z = FractionOperation.add(Z,FractionOperation.multiply(matrix[i][VAR_COEFF_COLUMN],matrix[i][CONSTRAIN_RHS_COLUMN]));
        }
        return Z;
    }

    /**
     * Computes the same sum as getAnswer but stores it in the Z row's ratio cell for display.
     * Returns false when isBigM() reports Z as a big-M value; solveLPMatrix reads false after the
     * last pivot as infeasible. An artificial still basic at a nonzero level brings its M cost
     * into this sum.
     */
    public boolean setAnswer()
    {
        FractionNumberWithBigM Z = new FractionNumberWithBigM(0);

        for(int i=VER_OFFSET_FOR_MATRIX;i<rows-VER_END_OFFSET_FOR_MATRIX;i++)
        {
            Z = FractionOperation.add(Z,FractionOperation.multiply(matrix[i][VAR_COEFF_COLUMN],matrix[i][CONSTRAIN_RHS_COLUMN]));
        }
        matrix[Z_ROW][CONSTRAIN_RATIO_COLUMN] = Z;
        return !Z.isBigM();
    }

    /**
     * Reports only the basic decision variables, with their RHS values; nonbasic ones are left out
     * of the text. Z is recomputed in floats from those variables' costs alone. For example, x1
     * basic at 4 with cost 3 and x2 nonbasic give the lines "Solution:", "X1 = 4.0" and "Z =
     * 12.0".
     */
    public String printAnswer()
    {
        // Row 0 flags each variable as nonbasic (1) or basic (0), and row 1 holds its value.
        float answer[][] = new float[2][no_of_variable];

        for(int i=0;i<no_of_variable;i++)
        {
            answer[0][i] = 1;
            answer[1][i] = 0;
        }

        float Z = 0;
        for(int i=VER_OFFSET_FOR_MATRIX;i<rows-VER_END_OFFSET_FOR_MATRIX;i++)
        {
            int var = matrix[i][VAR_COLUMN].getInt();
            float val = matrix[i][CONSTRAIN_RHS_COLUMN].getFloat();
            // Ids 0 to no_of_variable-1 are decision variables; slack ids start at 10 and
            // artificial ids at 20, and both are skipped.
            if(var>=0 && var<no_of_variable)
            {
                answer[0][var] = 0;
                answer[1][var] = val;
                Z = Z + val*matrix[COEFF_ROW][var+HOR_OFFSET_FOR_MATRIX].getFloat();
            }
        }
        String output = "Solution:"+"\n";
        for(int i=0;i<no_of_variable;i++)
        {
            if(answer[0][i] == 0)
                output = output+ "X"+String.valueOf(i+1)+" = " +String.valueOf(answer[1][i])+"\n";
        }
        output = output+"Z = "+ String.valueOf(Z);

        return output;
    }

}
