/*
 * Integer codes grouped into matrix layer indices, allocation marks and mark types, feasibility
 * flags, loop cell signs, an iteration limit, and solution-method ids with display names.
 */
package com.pelravel.operationalresearch.transportation.util;

public class TransportationConstant {
	//Matrix Layers
	public static final int ROW_LAYERS = 2;

	// Matrix columns layers
	public static final int MATRIX_LAYERS = 5;
	/**
	 * These column layer indices run 0 to 4, so each stays below MATRIX_LAYERS (5); adding a layer
	 * means raising that size.
	 */
	public static final int LAYER_MARK = 0;
	public static final int LAYER_COST = 1;
	public static final int LAYER_ALLOCATED_VALUE = 2;
	public static final int LAYER_PENALTY = 3;
	public static final int LAYER_FEASIBILITY = 4;

	// Matrix rows layers
	public static final int LAYER_UV = 1;
	/**
	 * Row layer indices overlap: LAYER_UV_ALLOCATED and LAYER_SUM are both 0, and LAYER_UV and
	 * LAYER_LINE_PENALTY are both 1, all below ROW_LAYERS (2).
	 */
	public static final int LAYER_UV_ALLOCATED = 0;
	public static final int LAYER_SUM = 0;
	public static final int LAYER_LINE_PENALTY = 1;

	// Mark layer
	public static final int MARK_UNALLOCATED = 0;
	public static final int MARK_ALLOCATED = 1;

	// Mark Allocation Type Layer
	public static final int MARK_TYPE_NORMAL = 0;
	/**
	 * These reuse the values 0 and 1 of the mark codes above, so a stored int alone does not show
	 * which set it came from.
	 */
	public static final int MARK_TYPE_ALLOCATION = 1;
	public static final int MARK_TYPE_PENALTY = 2;

	//Iteration Limit
	public static final int MAX_ITERATION_LIMIT = 10;

	//feasibility type
	public static final int FEASIBLE = 0;
	public static final int INFEASIBLE = 1;

	//loop value type
	public static final int LOOPCELL_TYPE_NORMAL = 0;
	public static final int LOOPCELL_TYPE_PLUS = 1;
	public static final int LOOPCELL_TYPE_MINUS = 2;

	// Methods
	public static final int METHOD_NORTHWEST = 0;
	public static final int METHOD_LEASTCOST = 1;
	public static final int METHOD_VOGEL = 2;
	public static final int METHOD_ROW_MINIMA = 3;
	public static final int METHOD_COL_MINIMA = 4;

	public static final String METHOD_STR_NORTHWEST = "North West";
	public static final String METHOD_STR_LEASTCOST = "Least Cost";
	public static final String METHOD_STR_VOGEL = "Vogel";
	public static final String METHOD_STR_ROWMIN = "Row Minima";
	public static final String METHOD_STR_COLMIN = "Column Minima";


	/**
	 * Each method id equals its position in this array, and METHODS_STR pairs with it by index, so
	 * METHODS_STR[METHOD_VOGEL] gives "Vogel"; the two arrays must keep the same order.
	 */
	public static final int[] METHODS = { METHOD_NORTHWEST, METHOD_LEASTCOST, METHOD_VOGEL, METHOD_ROW_MINIMA, METHOD_COL_MINIMA };
	public static final String[] METHODS_STR = { METHOD_STR_NORTHWEST, METHOD_STR_LEASTCOST, METHOD_STR_VOGEL, METHOD_STR_ROWMIN, METHOD_STR_COLMIN };
}
