/*
 * Holds integer codes for an assignment grid: layer indices, tick states, cell marks, feasibility
 * flags and a cap on solutions. Cell marks pack a base state into the low two bits, then add 4 for
 * a horizontal line and 8 for a vertical line.
 */
package com.pelravel.operationalresearch.assignment.util;

public class AssignmentConstant {

    public static final int MARK_UNTICKED= 0;
    public static final int MARK_TICKED= 1;

    public static final int LAYER_MARK = 0;
    public static final int LAYER_VALUE = 1;
    public static final int LAYER_FEASIBILITY = 2;

    /**
     * The base states use only 0 to 3, so they fit in the two low bits that the line flags leave
     * free.
     */
    public static final int MARK_EMPTY = 0;
    public static final int MARK_ASSIGNED = 1;
    public static final int MARK_CROSSED = 2;
    public static final int MARK_HALFCROSSED = 3;
    /**
     * Adding the horizontal flag 4 keeps the base state recoverable. For example, crossed 2
     * becomes 6, and 6 & 3 gives 2 back.
     */
    public static final int MARK_HORLINE = 4;//4
    public static final int MARK_HORLINE_ON_EMPTY = 4;//4
    public static final int MARK_HORLINE_ON_ASSIGNED = 5;
    public static final int MARK_HORLINE_ON_CROSSED = 6;
    public static final int MARK_HORLINE_ON_HALFCROSSED = 7;
    public static final int MARK_VERLINE = 8;//8
    public static final int MARK_VERLINE_ON_EMPTY = 8;//8
    public static final int MARK_VERLINE_ON_ASSIGNED = 9;
    public static final int MARK_VERLINE_ON_CROSSED = 10;
    public static final int MARK_VERLINE_ON_HALFCROSSED = 11;
    /**
     * Both line flags together add 12, so assigned 1 under both lines is 13.
     */
    public static final int MARK_HOR_VERLINE = 12;//4+8
    public static final int MARK_HOR_VERLINE_ON_EMPTY = 12;//4+8
    public static final int MARK_HOR_VERLINE_ON_ASSIGNED = 13;
    public static final int MARK_HOR_VERLINE_ON_CROSSED = 14;
    public static final int MARK_HOR_VERLINE_ON_HALFCROSSED = 15;

    public static final int FEASIBLE = 0;
    public static final int INFEASIBLE = 1;

    public static final int MAX_NO_OF_SOLUTIONS =25;

}
