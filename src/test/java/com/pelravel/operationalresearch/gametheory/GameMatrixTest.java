/*
 * Solves small zero-sum games through GameMatrix and checks the exact answer text: the strategy
 * mixes for players A and B as fractions, then the game value. Each case goes through solve, which
 * builds a GameSolutionBuilder on a Robolectric application context and parses the matrix. value
 * keeps only the closing value line, so a case can check the value without the strategy lines.
 */
package com.pelravel.operationalresearch.gametheory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import com.pelravel.operationalresearch.gametheory.model.GameMatrix;
import com.pelravel.operationalresearch.gametheory.model.GameSolutionBuilder;
import com.pelravel.operationalresearch.model.Matrix2D;
import com.pelravel.operationalresearch.util.MatrixUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Saddle point, dominance and mixed strategies on the worked examples of shared/examples.md. */
@RunWith(RobolectricTestRunner.class)
public class GameMatrixTest {

    /**
     * Rows are written with '/' and turned into the ';' row separator that the direct MatrixUtil
     * calls in saddlePoint use.
     */
    private static String solve(String rows) {
        GameSolutionBuilder builder = new GameSolutionBuilder(RuntimeEnvironment.getApplication(),
                new LinearLayout(RuntimeEnvironment.getApplication()));
        return new GameMatrix(MatrixUtil.getIntegerMatrixFromString(rows.replace('/', ';')), builder, false).solveGameMatrix();
    }

    private static String value(String answer) {
        // Takes the text from the last "Game value = " to the end; without that phrase lastIndexOf
        // gives -1 and substring throws.
        return answer.substring(answer.lastIndexOf("Game value = ")).trim();
    }

    @Test
    public void saddlePoint() {
        // Row minima are 2, -1 and 1 and column maxima 5, 2 and 3, so maximin and minimax are both
        // 2, at row A1 and column B2.
        assertEquals("Solution :\nA: ( 1 ,  0 ,  0 )\nB: ( 0 ,  1 ,  0 )\nGame value = 2", solve("4,2,3/1,0,-1/5,1,2"));
        // A game made with no builder, from its matrix or only its size, is solved the same way.
        assertEquals(solve("4,2,3/1,0,-1/5,1,2"), new GameMatrix(MatrixUtil.getIntegerMatrixFromString("4,2,3;1,0,-1;5,1,2")).solveGameMatrix());
        assertEquals(solve("4,2,3/1,0,-1/5,1,2"), new GameMatrix(new Matrix2D<Integer>(MatrixUtil.getIntegerMatrixFromString("4,2,3;1,0,-1;5,1,2"),0,-1)).solveGameMatrix());
        assertEquals("Solution :\nA: ( 1 ,  0 )\nB: ( 1 ,  0 ,  0 )\nGame value = 0", new GameMatrix(2, 3).solveGameMatrix());
    }

    @Test
    public void twoByTwoMixed() {
        // For 5,1/1,4 the divisor is 5+4-1-1 = 7, A's first weight is (4-1)/7 = 3/7 and the value
        // is (5*4-1*1)/7 = 19/7.
        assertEquals("Solution :\nA: ( 3/7 ,  4/7 )\nB: ( 3/7 ,  4/7 )\nGame value = 19/7", solve("5,1/1,4"));
    }

    @Test
    public void dominanceReducesTheGame() {
        // Row A3 (5,1,6) is below A2 (6,2,7) in every entry and column B3 is above B1, leaving
        // 1,7/6,2, which gives A 2/5 and 3/5, B 1/2 and 1/2, and value 4.
        assertEquals("Solution :\nA: ( 2/5 ,  3/5 ,  0 )\nB: ( 1/2 ,  1/2 ,  0 )\nGame value = 4", solve("1,7,2/6,2,7/5,1,6"));
    }

    @Test
    public void averageDominanceDoesNotTruncate() {
        // The mean of columns B2 and B3 is 3.5 in each row, and the value must stay 3 with that
        // half kept.
        assertEquals("Game value = 3", value(solve("3,0,7/3,7,0")));
    }

    @Test
    public void twoByNAndMByTwoAndThreeByThree() {
        // A's payoff against B2 is 5-2p and against B3 is 2+9p; the two meet at p = 3/11 with
        // value 49/11.
        assertEquals("Game value = 49/11", value(solve("1,3,11/8,5,2")));
        // Against rows A1 (4-2q) and A2 (2+q), B's mix meets at q = 2/3 with value 8/3.
        assertEquals("Game value = 8/3", value(solve("2,4/3,2/-2,6")));
        assertEquals("Solution :\nA: ( 1/3 ,  1/3 ,  1/3 )\nB: ( 1/3 ,  1/3 ,  1/3 )\nGame value = 0", solve("0,1,-1/-1,0,1/1,-1,0"));
    }

    @Test
    public void declinesOtherShapes() {
        // The final matrix stays 4x4, outside the handled shapes, so the answer is the refusal
        // text.
        String answer = solve("0,1,0,-1/-1,0,1,0/0,-1,0,1/1,0,-1,0");
        assertTrue(answer, answer.startsWith("Here, final matrix is not of type 2x2,3x3,2xN or Mx2. So, at present, this app cannot calculate it."));
        assertTrue(answer, answer.endsWith("No Solution."));
    }
}
