/*
 * Checks the job order and total cycle time from SequencingMatrix. In the two-machine case jobs 2
 * and 4, faster on machine 1, go first by rising machine-1 time, then jobs 3, 5 and 1 by falling
 * machine-2 time; machine 2 finishes job 1 at 30.
 */
package com.pelravel.operationalresearch.sequencing;

import static org.junit.Assert.assertEquals;

import com.pelravel.operationalresearch.sequencing.model.SequencingMatrix;
import com.pelravel.operationalresearch.util.MatrixUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Johnson's rule on the worked examples of shared/examples.md. */
@RunWith(RobolectricTestRunner.class)
public class SequencingMatrixTest {

    private static String solve(String rows) {
        return new SequencingMatrix(MatrixUtil.getIntegerMatrixFromString(rows.replace('/', ';'))).solveSequencing();
    }

    @Test
    public void twoMachines() {
        assertEquals("Sequence: 2 4 3 5 1 \nTotal cycle time = 30", solve("5,2/1,6/9,7/3,8/10,4"));
    }

    @Test
    public void moreMachinesAreReducedToTwo() {
        assertEquals("Sequence: 1 4 5 3 2 \nTotal cycle time = 42", solve("3,3,5/8,4,8/7,2,10/5,1,7/2,5,6"));
    }
}
