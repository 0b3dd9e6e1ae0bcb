/*
 * Carries one assignment problem as plain text fields: its type, matrix, answer and solution type,
 * plus an id and a timestamp. The four-argument constructor stamps the current time once. The
 * no-argument constructor leaves id at 0 and datetime null, so every field is filled through the
 * setters instead. Each accessor reads or writes its field as it is, with no parsing or checking.
 */
package com.pelravel.operationalresearch.assignment.model;

import com.pelravel.operationalresearch.util.Constant;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AssignmentProblem {

    private int id;
    /**
     * The "minimize" default holds only for the no-argument constructor; the four-argument one
     * overwrites it with whatever is passed, null included.
     */
    private String type = "minimize";
    private String matrix;
    private String answer;
    private String solution_type;
    private String datetime;

    public AssignmentProblem() {
    }

    public AssignmentProblem(String type, String matrix, String answer, String solution_type) {
        this.type = type;
        this.matrix = matrix;
        this.answer = answer;
        this.solution_type = solution_type;

        // Locale.US keeps the formatted digits and month names the same whatever the device
        // language.
        this.datetime = new SimpleDateFormat(Constant.DATETIME_FORMAT, Locale.US).format(Calendar.getInstance().getTime());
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
