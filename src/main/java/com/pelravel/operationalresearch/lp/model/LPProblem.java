/*
 * Holds one saved linear-programming problem as strings: an objective type defaulting to
 * "minimize", the answer, a solution type, a formatted creation time and a single matrix string.
 * The seven-argument constructor joins four matrix parts with "###" through
 * getConcatedMatrixString. The per-part getters split that string back by position and hand each
 * piece to MatrixUtil, which parses it into float or int arrays.
 */
package com.pelravel.operationalresearch.lp.model;

import com.pelravel.operationalresearch.util.Constant;
import com.pelravel.operationalresearch.util.MatrixUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class LPProblem {

    /**
     * Passed to String.split, which treats it as a regex; it has no metacharacters, so it matches
     * literally. A part that itself contains ### shifts every later index.
     */
    private static final String MATRIX_SEPERATOR = "###";

    private int id;
    private String type = "minimize";
    private String matrix;
    private String answer;
    private String solution_type;
    private String datetime;

    public LPProblem() {
    }

    public LPProblem(String type, String matrix, String answer, String solution_type) {
        this.type = type;
        this.matrix = matrix;
        this.answer = answer;
        this.solution_type = solution_type;

        // Stamped with year-first text at construction, which sorts in time order. The no-arg constructor leaves datetime
        // null.
        this.datetime = new SimpleDateFormat(Constant.DATETIME_FORMAT, Locale.US).format(Calendar.getInstance().getTime());
    }

    public LPProblem(String type, String costmatrix, String rowsummatrix, String colsummatrix, String constraintsmatrix, String answer, String solution_type) {
        this.type = type;
        this.matrix = getConcatedMatrixString(costmatrix, rowsummatrix, colsummatrix, constraintsmatrix);
        this.answer = answer;
        this.solution_type = solution_type;

        this.datetime = new SimpleDateFormat(Constant.DATETIME_FORMAT, Locale.US).format(Calendar.getInstance().getTime());
    }

    public String getConcatedMatrixString(String costmatrix_str, String rowsummatrix_str, String colsummatrix_str, String constraintsmatrix_str) {
        // String concatenation turns a null part into the text "null", which the matching getter
        // then returns as that part.
        return costmatrix_str + MATRIX_SEPERATOR + rowsummatrix_str + MATRIX_SEPERATOR + colsummatrix_str + MATRIX_SEPERATOR + constraintsmatrix_str;
    }

    public String getCostMatrixString() {
        try {
            // Any failure yields "": a null matrix throws NullPointerException and a missing index
            // throws ArrayIndexOutOfBoundsException, and both are caught.
            return matrix.split(MATRIX_SEPERATOR)[0];
        } catch (Exception e) {
            return "";
        }
    }

    public String getRowSumMatrixString() {
        try {
            return matrix.split(MATRIX_SEPERATOR)[1];
        } catch (Exception e) {
            return "";
        }
    }

    public String getColSumMatrixString() {
        try {
            return matrix.split(MATRIX_SEPERATOR)[2];
        } catch (Exception e) {
            return "";
        }
    }

    public String getConstrainTypeMatrixString() {
        try {
            // split drops trailing empty pieces, so "a###b###c###" has only three parts and index
            // 3 falls back to "".
            return matrix.split(MATRIX_SEPERATOR)[3];
        } catch (Exception e) {
            return "";
        }
    }

    public float[][] getCostMatrix() {
        // When the split failed, MatrixUtil receives an empty string to parse.
        return MatrixUtil.getfloatMatrixFromString(getCostMatrixString());
    }

    public float[] getRowSumMatrix() {
        return MatrixUtil.get1DfloatMatrixFromString(getRowSumMatrixString());
    }

    public float[] getColSumMatrix() {
        return MatrixUtil.get1DfloatMatrixFromString(getColSumMatrixString());
    }

    public int[] getConstrainTypeMatrix() {
        // Constraint types parse to int, unlike the float cost and sum parts.
        return MatrixUtil.get1DMatrixFromString(getConstrainTypeMatrixString());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMatrix() {
        return matrix;
    }

    public void setMatrix(String matrix) {
        this.matrix = matrix;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getSolution_type() {
        return solution_type;
    }

    public void setSolution_type(String solution_type) {
        this.solution_type = solution_type;
    }
}
