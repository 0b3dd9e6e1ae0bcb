/*
 * Builds the step-by-step explanation of an assignment-problem solution on two channels: a
 * plain-text transcript held in `solution`, and a sequence of text and matrix widgets on the view
 * passed to the constructor. Callers invoke the add methods in solving order. Each numbered step
 * first calls addStepNo, which appends "Step n:" to the transcript and then increments the
 * counter, so the heading sent to the view through getStepNo carries the next number. Some methods
 * write only to the view, and the get methods return strings without touching either channel.
 */
package com.pelravel.operationalresearch.assignment.model;

import com.pelravel.operationalresearch.assignment.ui.view.AssignmentSolutionView;
import com.pelravel.operationalresearch.assignment.util.AssignmentConstant;
import com.pelravel.operationalresearch.model.Matrix2D;
import com.pelravel.operationalresearch.model.Matrix3D;

import java.util.List;

/**
 * This class is used to build text solution for assignment model
 */
public class AssignmentSolutionBuilder {
	private static final String H_MAKE_SQUARE_MATRIX = "Make square matrix";
	private static final String H_MAKE_SQUARE_MATRIX_IN_MAX = "Make minimization matrix";
	private static final String H_COLUMN_DEDUCTION = "Column deduction";
	private static final String H_ROW_DEDUCTION = "Row deduction";
	private static final String H_ASSIGN_AND_CROSS = "Assign zeros";
	private static final String H_MULTIPLE_SOL = "Multiple solution";
	private static final String H_GET_SOLUTION = "Solution";
	private static final String H_TICK_MARK = "Do tick marking and Modify matrix";
	private static final String STEP = "Step ";
	private static final String SOLUTION = "SOLUTION ";
	private static final String ORIGINAL = "Original Matrix ";
	private static final String MAKE_SQUARE_MATRIX = "";
	private static final String COLUMN_DEDUCTION = "";
	private static final String ROW_DEDUCTION = "";
	private static final String ASSIGN_AND_CROSS = "";
	private static final String TICK_MARK = "";
	private static final String MODIFY_MATRIX = "";
	private static final String MARK_LINE = "";
	private static final String MULTIPLE_SOL = "";
	private static final String GET_SOLUTION = "";
	private static final String AGAIN_ITERATE = "";
	private static AssignmentSolutionBuilder sInstance = null;
	private String solution = "";
	/**
	 * Starts at 0 and only addStepNo advances it.
	 */
	private int step_no = 0;
	private AssignmentSolutionView solutionView;

	public AssignmentSolutionBuilder(AssignmentSolutionView solutionView) {
		this.solutionView = solutionView;
	}

	public String getSolution() {
		return solution;
	}

	/**
	 * On the first call the transcript gets "Step 0:" and the counter becomes 1, so the view
	 * heading that follows reads "Step 1:".
	 */
	public void addStepNo() {
		solution = solution + "\n" + STEP + step_no + ":\n";
		step_no++;
	}

	public String getStepNo() {
		return STEP + step_no + ":\n";
	}

	/**
	 * Has no step number, so it is meant to come before the first numbered step.
	 */
	public void addOrignalMatrixStep(Matrix3D<Float> matrix) {
		solution += "Original matrix:" +  "\n";
		solution += printMatrix(matrix) + "\n";
		solutionView.addTextView("Original matrix:" +  "\n");
		solutionView.addMatrixView(matrix);
	}

	public void addMakeSquareStep(Matrix3D<Float> matrix, boolean isMax) {
		addStepNo();
		solution += ((isMax) ? (H_MAKE_SQUARE_MATRIX_IN_MAX)
				: (H_MAKE_SQUARE_MATRIX)) + "\n";
		solution += printMatrix(matrix) + "\n";
		String s = getStepNo() + ((isMax) ? (H_MAKE_SQUARE_MATRIX_IN_MAX)
				: (H_MAKE_SQUARE_MATRIX)) + "\n";
		solutionView.addTextView(s);
		solutionView.addMatrixView(matrix);
	}

	public void addRowDeductionStep(Matrix3D<Float> matrix) {
		addStepNo();
		solution += H_ROW_DEDUCTION + "\n";
		solution += printMatrix(matrix) + "\n";
		String s = getStepNo() + H_ROW_DEDUCTION + "\n";
		solutionView.addTextView(s);
		solutionView.addMatrixView(matrix);
	}

	public void addColDeductionStep(Matrix3D<Float> matrix) {
		addStepNo();
		solution += H_COLUMN_DEDUCTION + "\n";
		solution += printMatrix(matrix) + "\n";
		String s = getStepNo() + H_COLUMN_DEDUCTION + "\n";
		solutionView.addTextView(s);
		solutionView.addMatrixView(matrix);
	}

	public void addAssignAndCrossStep(Matrix3D<Float> matrix) {
		addStepNo();
		solution += H_ASSIGN_AND_CROSS + "\n";
		solution += printMatrix(matrix) + "\n";
		String s = getStepNo() + H_ASSIGN_AND_CROSS + "\n";
		solutionView.addTextView(s);
		solutionView.addMatrixView(matrix);
	}

	public void addStepWithDescription(String description, Matrix3D<Float> matrix) {
		String s = description + "\n";
		solutionView.addTextView(s);
		solutionView.addMatrixView(matrix);
	}

	public void addDescription(String description) {
		String s = description + "\n";
		solutionView.addTextView(s);
	}

	/**
	 * The counter is not advanced here, so this view heading repeats the number shown by the
	 * previous numbered step.
	 */
	public void addTickMarkStepNo() {
		String s = getStepNo();
		s += H_TICK_MARK + "\n";
		solutionView.addTextView(s);
	}

	/**
	 * The view receives the heading and the solution lines but no matrix widget, while the
	 * transcript also gets the printed matrix.
	 */
	public void addGetSolutionStep(Matrix3D<Float> matrix, List<String> solutionList) {
		addStepNo();
		solution += H_GET_SOLUTION + "\n";
		solution += printMatrix(matrix) + "\n";
		solution += getAllSolution(solutionList) + "\n";
		String s = getStepNo() + H_GET_SOLUTION + "\n";
		String s2 = getAllSolution(solutionList) + "\n";
		solutionView.addTextView(s);
		solutionView.addTextView(s2);
	}

	public void addMultipleSolutionStep(Matrix3D<Float> matrix) {
		addStepNo();
		solution += H_MULTIPLE_SOL + "\n";
		solution += printMatrix(matrix) + "\n\n";
		String s = getStepNo() + H_MULTIPLE_SOL + "\n";
		solutionView.addTextView(s);
		solutionView.addMatrixView(matrix);
	}

	/**
	 * The heading and all solution lines go to the view as a single text widget.
	 */
	public void addAllMultipleSolutionStep(List<String> list) {
		addStepNo();
		solution += H_MULTIPLE_SOL + "\n";
		solution += getAllSolution(list)+ "\n";
		String s = getStepNo() + H_MULTIPLE_SOL + "\n";
		s += getAllSolution(list) + "\n";
		solutionView.addTextView(s);
	}

	/**
	 * Built after addStepNo, so its number matches what getStepNo would give.
	 */
	public void addStepNoForMultipleSol() {
		addStepNo();
		String s = STEP + step_no +":\n" + H_MULTIPLE_SOL;
		solutionView.addTextView(s);
	}

	public void addMultipleSolNumber(int ans_no) {
		String s = SOLUTION + ans_no;
		solutionView.addTextView(s);
	}

	public void addMultipleSolMaxLimitCrossedNumber() {
		String s = "Also, There are some more solutions. But this program only calculates maximum " + AssignmentConstant.MAX_NO_OF_SOLUTIONS + " solutions.";
		solutionView.addTextView(s);

	}

	public String getGetSolutionStep(Matrix2D<Float> matrix, String description) {
		String s = "";
		s += H_GET_SOLUTION + "\n";
		s += "" + "\n";
		s += printMatrix(matrix) + "\n";
		s += description + "\n";
		return s;
	}

	/**
	 * The numbers are used as given with a fixed "th" suffix, so (2, 3) reads "In 3th row
	 * assigning 2th zero:".
	 */
	public String getAssignNthZeroStep(int zero_no, int row_num, Matrix2D<Float> matrix, String description) {
		String s = "";
		s = "In " + row_num + "th row assigning " + zero_no + "th zero:\n";
		s += printMatrix(matrix) + "\n";
		s += description + "\n";
		return s;
	}

	/**
	 * Puts each entry on its own line. An empty list gives an empty string.
	 */
	private String getAllSolution(List<String> st_array) {
		String s = "";
		for (int i = 0; i < st_array.size(); i++) {
			s += st_array.get(i)+"\n";
		}
		return s;
	}
	/**
	 * Writes each row on its own line with a space before every value, taking the column count
	 * from the first row. For example, [[1.0, 2.0], [3.0, 4.0]] gives " 1.0 2.0\n 3.0 4.0\n". A
	 * matrix with no rows gives an empty string.
	 */
	public String printMatrix(Matrix2D<Float> matrix) {
		String s="";
		int m = matrix.matrix.length;
		int n = 0;
		if (m > 0) {
			n = matrix.matrix[0].length;
		}

		for (int i = 0; i < m; i++) {
			for (int j = 0; j < n; j++) {
				s += " " + matrix.matrix[i][j];
			}
			s += "\n";
		}
		return s;
	}

	public String printMatrix(Matrix3D<Float> matrix) {
		String s ="";
		// The size comes from layer 0 while the values come from layer 1, so layer 1 must be at
		// least as large as layer 0.
		int m = matrix.matrix[0].matrix.length;
		int n = 0;
		if (m > 0) {
			n = matrix.matrix[0].matrix[0].length;
		}

		// prints the values of the second layer
		for (int i = 0; i < m; i++) {
			for (int j = 0; j < n; j++) {
				s += " " + matrix.matrix[1].matrix[i][j];
			}
			s += "\n";
		}
		return s;
	}

}
