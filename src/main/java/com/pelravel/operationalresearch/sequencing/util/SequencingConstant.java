/*
 * Integer constants naming two index positions along each of two dimensions ("layers" and
 * "lines"), each with a total of 2, plus the two values a mark flag can take.
 */
package com.pelravel.operationalresearch.sequencing.util;

public class SequencingConstant {
    /*
    * Layers
    * */
    public static final int LAYER_MARK = 0;
    public static final int LAYER_TIME = 1;
    public static final int TOTAL_LAYERS = 2;

    /*
   * Lines
   * */
    public static final int LINE_MARK = 0;
    public static final int LINE_JOB_NO = 1;
    public static final int TOTAL_LINES = 2;

    /*
   * Others
   * */
    public static final int MARK_UNMARKED = 0;
    public static final int MARK_MARKED = 1;
}
