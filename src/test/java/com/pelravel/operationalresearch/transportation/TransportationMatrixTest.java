/*
 * Solves small transportation problems with TransportationMatrix: matrix parses costs, supplies
 * and demands, solve asks getSolution for one method on a minimising problem, and total keeps the
 * closing "Total Cost: " line. Methods 0 to 4 are north-west corner, least cost, Vogel, row minima
 * and column minima, as the switch in initialSolutionOfEachMethod shows. Each is run alone for its
 * starting cost, or through getSolution to the final allocation. Cases cover balanced, unbalanced,
 * maximising and degenerate problems.
 */
package com.pelravel.operationalresearch.transportation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelravel.operationalresearch.transportation.model.TransportationMatrix;
import com.pelravel.operationalresearch.util.MatrixUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Initial methods and the MODI optimality test on the worked examples of shared/examples.md. */
@RunWith(RobolectricTestRunner.class)
public class TransportationMatrixTest {

    private static final String COSTS = "19,30,50,10/70,30,40,60/40,8,70,20";
    private static final String SUPPLY = "7,9,18";
    private static final String DEMAND = "5,8,7,14";

    private static TransportationMatrix matrix(String costs, String supply, String demand, boolean max) {
        return new TransportationMatrix(max, MatrixUtil.getFloatMatrixFromString(costs.replace('/', ';')),
                MatrixUtil.getFloatMatrixFromString(supply)[0], MatrixUtil.getFloatMatrixFromString(demand)[0], null, false);
    }

    private static String solve(String costs, String supply, String demand, int method) {
        return matrix(costs, supply, demand, false).getSolution(method);
    }

    private static String total(String answer) {
        // The substring runs from the last "Total Cost: " to the end of the answer.
        return answer.substring(answer.lastIndexOf("Total Cost: "));
    }

    @Test
    public void everyMethodReachesTheOptimum() {
        for (int method = 0; method < 5; method++) {
            String answer = solve(COSTS, SUPPLY, DEMAND, method);
            // All five starts end at the same allocation, 5*19+2*10+2*30+7*40+6*8+12*20 = 743.
            assertTrue(answer, answer.startsWith("X11 -> 5\nX14 -> 2\nX22 -> 2\nX23 -> 7\nX32 -> 6\nX34 -> 12\n"));
            assertEquals("Total Cost: 743", total(answer));
        }
        // A problem made with no builder takes its size from the costs too.
        assertEquals(solve(COSTS, SUPPLY, DEMAND, 2), new TransportationMatrix(false, MatrixUtil.getFloatMatrixFromString(COSTS.replace('/', ';')),
                MatrixUtil.getFloatMatrixFromString(SUPPLY)[0], MatrixUtil.getFloatMatrixFromString(DEMAND)[0]).getSolution(2));
    }

    @Test
    public void initialSolutionOfEachMethod() {
        // North-west corner, for example, fills X11=5, X12=2, X22=6, X23=3, X33=4 and X34=14:
        // 95+60+180+120+280+280 = 1015.
        float[] costs = {1015, 814, 779, 1110, 779};
        for (int method = 0; method < 5; method++) {
            TransportationMatrix m = matrix(COSTS, SUPPLY, DEMAND, false);
            switch (method) {
                case 0: m.solveMatrixByNorthWestCornerMethod(); break;
                case 1: m.solveMatrixByLeastCostMethod(); break;
                case 2: m.solveMatrixByVogelMethod(); break;
                case 3: m.solveMatrixByRowMinimaMethod(); break;
                default: m.solveMatrixByColumnMinimaMethod(); break;
            }
            // Each starting cost is compared within 0.001.
            assertEquals("method " + method, costs[method], m.getSolutionValue(), 0.001f);
        }
        // Supply 90 against demand 100 needs a dummy row holding 10.
        TransportationMatrix dummyRow = matrix("2,3,1/5,4,8/5,6,8", "30,40,20", "40,35,25", false);
        dummyRow.solveMatrixByLeastCostMethod();
        assertEquals(300f, dummyRow.getSolutionValue(), 0.001f);
    }

    @Test
    public void unbalancedProblemsGetADummy() {
        // Supply 235 against demand 215 adds a fourth, dummy column taking 20, seen as X24 -> 20.
        String answer = solve("4,8,8/16,24,16/8,16,24", "76,82,77", "72,102,41", 2);
        assertTrue(answer, answer.startsWith("X12 -> 76\nX22 -> 21\nX23 -> 41\nX24 -> 20\nX31 -> 72\nX32 -> 5\n"));
        assertEquals("Total Cost: 2424", total(answer));
        // Least cost alone already costs 300 here, and the final total stays 300.
        assertEquals("Total Cost: 300", total(solve("2,3,1/5,4,8/5,6,8", "30,40,20", "40,35,25", 1)));
    }

    @Test
    public void maximisingReportsTheProfit() {
        // With max set, the largest total, 5925, is reported under the same Total Cost label.
        assertEquals("Total Cost: 5925", total(matrix("6,8,10/7,11,11/4,5,12", "150,175,275", "200,100,300", true).getSolution(0)));
    }

    @Test
    public void degenerateAllocationsStillReachTheOptimum() {
        // North-west corner fills only X11, X21, X22 and X33, four cells where 3+3-1 = 5 are
        // needed.
        assertEquals("Total Cost: 130", total(solve("4,3,6/2,3,8/5,9,1", "10,30,30", "20,20,30", 0)));
        assertEquals("Total Cost: 170", total(solve("3,1,7/2,6,5/8,3,3", "10,20,30", "10,20,30", 1)));
    }

    @Test
    public void degenerateSolutionTakesOneOfTheTiedCheapestCells() {
        // The open dummy cells all cost 0, and one of them removes the degeneracy.
        for (int method = 0; method < 5; method++) {
            // Supply 40 against demand 20 adds a dummy column of 20, and every method ends at cost
            // 20.
            assertEquals("Total Cost: 20", total(solve("1,2,1/3,1,3/1,3,3/3,3,2", "10,15,10,5", "5,10,5", method)));
        }
    }
}
