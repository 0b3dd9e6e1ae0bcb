/*
 * Checks the answer text of AssignmentMatrix.solveAssignment on fixed matrices: each optimum is
 * one line "xi->yj, ..., Value: v", and ties give one line each.
 */
package com.pelravel.operationalresearch.assignment;

import static org.junit.Assert.assertEquals;

import com.pelravel.operationalresearch.assignment.model.AssignmentMatrix;
import com.pelravel.operationalresearch.util.MatrixUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Hungarian method on the worked examples of shared/examples.md. */
@RunWith(RobolectricTestRunner.class)
public class AssignmentMatrixTest {

    /**
     * Rows are written here with '/' between them and turned into ';' for MatrixUtil; the boolean
     * picks maximising.
     */
    private static String solve(String rows, boolean max) {
        return new AssignmentMatrix(MatrixUtil.getFloatMatrixFromString(rows.replace('/', ';')), max).solveAssignment();
    }

    @Test
    public void singleOptimumWithAndWithoutTickMarking() {
        // Worked: 2+6+1 = 9 for the 3 by 3, and 1+10+5+5 = 21 for the 4 by 4.
        assertEquals("x1->y2, x2->y1, x3->y3, Value: 9\n", solve("9,2,7/6,4,3/5,8,1", false));
        assertEquals("x1->y1, x2->y3, x3->y2, x4->y4, Value: 21\n", solve("1,4,6,3/9,7,10,9/4,5,11,7/8,7,8,5", false));
    }

    @Test
    public void maximisingListsEveryOptimum() {
        // Three assignments reach 19: 5+6+8, 4+7+8 and 3+7+9.
        String answer = solve("3,5,4/2,7,6/8,1,9", true);
        assertEquals(3, answer.split("\n").length);
        for (String line : answer.split("\n")) assertEquals(true, line.endsWith("Value: 19"));
    }

    @Test
    public void nonSquareGetsDummies() {
        // Three rows and two columns: x1 is left unassigned, and 3+4 = 7.
        assertEquals("x2->y1, x3->y2, Value: 7\n", solve("5,7/3,9/6,4", false));
    }

    @Test
    public void branchesThatFallShortAreNoSolution() {
        // Two optima of 12 tie here.
        assertEquals("x1->y4, x2->y1, x3->y2, x4->y3, Value: 12\nx1->y4, x2->y1, x3->y3, x4->y2, Value: 12\n",
                solve("9,6,5,6/4,9,8,2/9,1,0,7/5,2,1,8", false));
        // Two rows and four columns: 1 for x2->y1 plus 0 for x1->y4.
        assertEquals("x1->y4, x2->y1, Value: 1\n", solve("5,2,9,0/1,3,8,0", false));
    }

    @Test
    public void equalCostsStopAtTwentyFiveSolutions() {
        // All 720 assignments of the all-ones 6 by 6 matrix are optimal, yet only 25 lines come
        // back.
        String answer = solve("1,1,1,1,1,1/1,1,1,1,1,1/1,1,1,1,1,1/1,1,1,1,1,1/1,1,1,1,1,1/1,1,1,1,1,1", false);
        assertEquals(25, answer.split("\n").length);
    }
}
