/*
 * Runs the Big M simplex of LPMatrix on small problems and checks its answer text, which gives
 * variable values and Z or reports Z as infinite or infeasible. solve parses the objective,
 * constraint rows, right-hand sides and constraint types with MatrixUtil, and passes the largest
 * absolute objective coefficient along with a fresh LPSolutionBuilder. The last case checks the
 * M-term arithmetic of the two fraction classes directly.
 */
package com.pelravel.operationalresearch.lp;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;

import com.pelravel.operationalresearch.lp.model.FractionNumberWithBigM;
import com.pelravel.operationalresearch.lp.model.FractionNumberWithBigM2;
import com.pelravel.operationalresearch.lp.model.LPMatrix;
import com.pelravel.operationalresearch.lp.model.LPSolutionBuilder;
import com.pelravel.operationalresearch.util.MatrixUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Big M simplex on the worked examples of shared/examples.md; types 0 <=, 1 >=, 2 =. */
@RunWith(RobolectricTestRunner.class)
public class LPMatrixTest {

    private static String solve(boolean max, String objective, String rows, String rhs, String types) {
        // z feeds both the objective and the absolute-maximum argument, so the two always come
        // from the same coefficients.
        float[] z = MatrixUtil.get1DfloatMatrixFromString(objective);
        LPSolutionBuilder builder = new LPSolutionBuilder(RuntimeEnvironment.getApplication(),
                new LinearLayout(RuntimeEnvironment.getApplication()));
        return new LPMatrix(max, MatrixUtil.getfloatMatrixFromString(rows.replace('/', ';')),
                MatrixUtil.get1DfloatMatrixFromString(rhs), z, MatrixUtil.get1DMatrixFromString(types),
                MatrixUtil.getAbsoluteMaxFrom1DMatrix(z), builder, false).solveLPMatrix();
    }

    @Test
    public void maximisingWithSlacks() {
        // Max 3x1+5x2 with x1<=4, 2x2<=12 and 3x1+2x2<=18 peaks at x1 = 2, x2 = 6: 6 + 30 = 36.
        assertEquals("Solution:\nX1 = 2.0\nX2 = 6.0\nZ = 36.0",
                solve(true, "3,5", "1,0/0,2/3,2", "4,12,18", "0,0,0").trim());
    }

    @Test
    public void minimisingWithArtificialVariables() {
        // x1+x2>=4 and x1+3x2>=6 meet at (3, 1), costing 2*3+3*1 = 9; in the second problem 3x1+x2
        // = 3 with x1+2x2 <= 4 tight gives (0.4, 1.8) and 1.6+1.8 = 3.4.
        assertEquals("Solution:\nX1 = 3.0\nX2 = 1.0\nZ = 9.0", solve(false, "2,3", "1,1/1,3", "4,6", "1,1").trim());
        assertEquals("Solution:\nX1 = 0.4\nX2 = 1.8\nZ = 3.4", solve(false, "4,1", "3,1/4,3/1,2", "3,6,4", "2,1,0").trim());
    }

    @Test
    public void bigMOutweighsLargeCosts() {
        // The first minimising problem with costs times 1000 must still reach (3, 1), now with Z =
        // 2000*3+3000*1 = 9000.
        assertEquals("Solution:\nX1 = 3.0\nX2 = 1.0\nZ = 9000.0", solve(false, "2000,3000", "1,1/1,3", "4,6", "1,1").trim());
    }

    @Test
    public void unboundedAndInfeasible() {
        // x1-2x2<=2 never limits x2, so x1+x2 grows without bound; these outputs are compared
        // untrimmed.
        assertEquals("Z = infinite.", solve(true, "1,1", "1,-2", "2", "0"));
        // x1+x2 <= 2 and x1+x2 >= 5 cannot both hold.
        assertEquals("Z = infeasible.", solve(true, "1,1", "1,1/1,1", "2,5", "0,1"));
    }

    @Test
    public void manyPivotsReachTheOptimum() {
        // Dantzig's rule takes seven pivots here.
        assertEquals("Solution:\nX3 = 10000.0\nZ = 10000.0",
                solve(true, "100,10,1", "1,0,0/20,1,0/200,20,1", "1,100,10000", "0,0,0").trim());
    }

    @Test
    public void bigMArithmeticKeepsBothTerms() {
        FractionNumberWithBigM five = new FractionNumberWithBigM(5f);
        five.substract(new FractionNumberWithBigM(1000f, true));
        // The constant and M parts are kept apart and printed together rather than folded into one
        // number.
        assertEquals("5-M", five.getString());
        FractionNumberWithBigM fivePlusM = new FractionNumberWithBigM(5f);
        fivePlusM.add(new FractionNumberWithBigM(1000f, true));
        assertEquals("5+M", fivePlusM.getString());
        FractionNumberWithBigM three = new FractionNumberWithBigM(3f);
        three.multiply(new FractionNumberWithBigM(1000f, true));
        assertEquals("3M", three.getString());
        FractionNumberWithBigM m = new FractionNumberWithBigM(0f, true);
        m.add(new FractionNumberWithBigM(0f));
        assertEquals("M", m.getString());

        FractionNumberWithBigM2 two = new FractionNumberWithBigM2(2f);
        two.add(new FractionNumberWithBigM2(1000f, true));
        // FractionNumberWithBigM2 prints the constant as a float, hence 2.0 and 4.0.
        assertEquals("2.0+M", two.getString());
        FractionNumberWithBigM2 four = new FractionNumberWithBigM2(4f);
        four.multiply(new FractionNumberWithBigM2(1000f, true));
        assertEquals("4.0M", four.getString());
    }
}
