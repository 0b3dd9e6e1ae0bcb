/*
 * Holds a sequencing problem as strings, with an id and a timestamp set at construction. Here
 * getMatrix returns the parsed Integer[][], while the raw text comes out of getMatrixString and
 * setMatrix takes text. The stored string is therefore read back only through getMatrixString.
 */
package com.pelravel.operationalresearch.sequencing.model;

import com.pelravel.operationalresearch.util.Constant;
import com.pelravel.operationalresearch.util.MatrixUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SequencingProblem {

    private int id;
    private String matrix;
    private String answer;
    private String solution_type;
    private String datetime;

    public SequencingProblem() {
    }

    public SequencingProblem(String matrix, String answer, String solution_type) {
        this.matrix = matrix;
        this.answer = answer;
        this.solution_type = solution_type;

        this.datetime = new SimpleDateFormat(Constant.DATETIME_FORMAT, Locale.US).format(Calendar.getInstance().getTime());
    }

    /**
     * Parses the stored text on every call; nothing is cached, so the result follows the latest
     * setMatrix.
     */
    public Integer[][] getMatrix() {
        return MatrixUtil.getIntegerMatrixFromString(matrix);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMatrixString() {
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
