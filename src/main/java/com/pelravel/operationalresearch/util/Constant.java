/*
 * Holds shared constant values: text keys for the objective type and the solution mode, the
 * history timestamp pattern, size and ticket limits, and numeric layout codes that PreferenceUtils
 * stores as the current and previous screen.
 */
package com.pelravel.operationalresearch.util;

public class Constant {
    public static final String TYPE_MAX = "maximize";
    public static final String TYPE_MIN = "minimize";

    public static final String SOLTYPE_VIEW = "solution";
    public static final String SOLTYPE_CAL = "calculate";

    /**
     * Every history time is written in this year-first form, so ordering by the datetime text is
     * time order.
     */
    public static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static final int MAX_ROWS = 10;
    /**
     * PreferenceUtils doubles this to give a starting ticket count of 10 when none is stored.
     */
    public static final int MAX_DEFAULT_TICKETS = 5;
    /**
     * increase3Tickets stops adding once the count reaches this value.
     */
    public static final int MAX_TICKETS = 50;

    /**
     * Layout codes run from 0 to 18 with no gaps. PreferenceUtils falls back to L_HOME when no
     * layout is stored.
     */
    public static final int L_HOME = 0;
    public static final int L_SETTING = 1;
    public static final int L_HELP = 2;
    public static final int L_INFO = 3;

    /**
     * Each problem type takes three consecutive codes, in the order input, solution, history.
     */
    public static final int L_ASSIGNMENT_INPUT = 4;
    public static final int L_ASSIGNMENT_SOLUTION = 5;
    public static final int L_ASSIGNMENT_HISTORY = 6;

    public static final int L_TRANSPORTATION_INPUT = 7;
    public static final int L_TRANSPORTATION_SOLUTION = 8;
    public static final int L_TRANSPORTATION_HISTORY = 9;

    public static final int L_LP_INPUT = 10;
    public static final int L_LP_SOLUTION = 11;
    public static final int L_LP_HISTORY = 12;

    public static final int L_SEQUENCING_INPUT = 13;
    public static final int L_SEQUENCING_SOLUTION = 14;
    public static final int L_SEQUENCING_HISTORY = 15;

    public static final int L_GAME_INPUT = 16;
    public static final int L_GAME_SOLUTION = 17;
    public static final int L_GAME_HISTORY = 18;
}
