package com.pelravel.operationalresearch.gametheory.util;

/**
 * Layer indices and limits for the row and matrix arrays used in game theory.
 */

public class GameConstant {

	/**
	 * Row layer holding the mark type:
	 * MARK_TYPE_AVAILABLE : the row can be used
	 * MARK_TYPE_DELETED : the row is deleted
	 */
	public static final int LAYER_ROW_MARK = 0;

	/**
	 * Row layer holding whether the row follows the MIN or MAX rule
	 */
	public static final int LAYER_ROW_MIN_OR_MAX = 1;

	/**
	 * Possible values of the mark type
	 */
	public static final int MARK_TYPE_AVAILABLE = 0;
	/**
	 * Values stored in row layer LAYER_ROW_MARK: 0 marks a usable row and 1 a deleted one.
	 * ROW_LAYERS = 2 gives each row only layers 0 and 1.
	 */
	public static final int MARK_TYPE_DELETED = 1;

	/**
	 * Maximum number of iterations
	 */
	public static final int MAX_ITERATION_LIMIT = 25;

	/**
	 * Number of layers in the matrix
	 */
	public static final int MATRIX_LAYERS = 5;

	/**
	 * Number of layers of each row
	 * [0] - MARK either 0[available] or 1[deleted].
	 * [1] - MIN or MAX
	 */
	public static final int ROW_LAYERS = 2;
}
