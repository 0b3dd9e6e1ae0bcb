/*
 * Drives the linear programming screens: entering the objective and constraints, picking max or
 * min and each constraint's sign, Calculate and View Solution, history, Clear All and rotation.
 * Each Calculate stores an LPHistory record with its problem type, and View Solution spends a
 * ticket and shows every simplex tableau. record(i) reads the records in ascending id order, so
 * index 0 is the first problem saved.
 */
package com.pelravel.operationalresearch.lp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelravel.operationalresearch.AppTest;
import com.pelravel.operationalresearch.R;
import com.pelravel.operationalresearch.lp.data.LPHistory;
import com.pelravel.operationalresearch.lp.ui.fragment.LPAnswerFragment;
import com.pelravel.operationalresearch.lp.ui.fragment.LPHistoryFragment;
import com.pelravel.operationalresearch.lp.ui.fragment.LPInputFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

public class LPScreensTest extends AppTest {

    private HashMap record(int i) {
        return new LPHistory(activity).getAllRecordsHashmap("id", "Ascending").get(i);
    }

    private String answer() {
        return allText(screen().getView().findViewById(R.id.lp_ans_main_ll));
    }

    /** max 3x1+5x2; x1<=4; 2x2<=12; 3x1+2x2<=18 */
    private void enterMaxProblem() {
        drawer(R.id.nav_lp);
        seek(R.id.column_value_seekbar, 2);
        // The first row holds the objective coefficients; each later row holds one constraint's
        // coefficients followed by its right-hand side.
        type("3,5/1,0,4/0,2,12/3,2,18");
    }

    /** Taps the sign of constraint row until it shows sign. */
    private void sign(int row, String sign) {
        // Each constraint row is a view with id 10000 plus its row number, holding its own sign
        // selector.
        TextView selector = screen().getView().findViewById(10000 + row).findViewById(R.id.constrain_tv);
        while (!selector.getText().toString().equals(sign)) selector.performClick();
    }

    @Test
    public void calculateShowsTheOptimum() {
        enterMaxProblem();
        tap(R.id.btn);
        assertEquals(View.VISIBLE, screen().getView().findViewById(R.id.lp_ans_main_ll_cv).getVisibility());
        assertTrue(answer(), answer().contains("Solution:\nX1 = 2.0\nX2 = 6.0\nZ = 36.0"));
        assertEquals("calculate", record(0).get("solutiontype"));
        assertEquals("maximize", record(0).get("problemtype"));

        // Two constraints and minimising: the large-cost problem must reach (3, 1) with Z = 9000.
        seek(R.id.row_value_seekbar, 2);
        tap(R.id.lp_type_min);
        type("2000,3000/1,1,4/1,3,6");
        sign(1, ">=");
        sign(2, ">=");
        tap(R.id.btn);
        assertTrue(answer(), answer().contains("Solution:\nX1 = 3.0\nX2 = 1.0\nZ = 9000.0"));

        sign(2, "<=");
        type("1,1/1,1,2/1,1,5");
        sign(1, "<=");
        // Now x1+x2 <= 2 and x1+x2 >= 5 contradict each other.
        sign(2, ">=");
        tap(R.id.lp_type_max);
        tap(R.id.btn);
        assertTrue(answer(), answer().contains("Z = infeasible."));

        // An all-zero objective is refused before solving.
        type("0,0");
        tap(R.id.btn);
        assertEquals("Please enter sufficient number of values in matrix", ShadowToast.getTextOfLatestToast());

        // Objective coefficients that cancel out still make a problem.
        type("1,-1/1,1,4/1,1,1");
        tap(R.id.btn);
        // With x1+x2 between 1 and 4, max x1-x2 is 4 at x1 = 4, and X2 = 0 is not listed.
        assertTrue(answer(), answer().contains("Solution:\nX1 = 4.0\nZ = 4.0"));

        // A lone "-" is no number yet, and a resize keeps a negative coefficient.
        type("-,-1");
        tap(R.id.btn);
        assertEquals("Please enter sufficient number of values in matrix", ShadowToast.getTextOfLatestToast());
        seek(R.id.column_value_seekbar, 3);
        View grid = screen().getView().findViewById(R.id.matrix_input);
        // The lone "-" cell comes back empty after the resize, while -1 is kept and shown as the
        // float -1.0.
        assertEquals("", ((EditText) grid.findViewById(0)).getText().toString());
        assertEquals("-1.0", ((EditText) grid.findViewById(1)).getText().toString());
    }

    @Test
    public void viewSolutionShowsEachTableau() {
        enterMaxProblem();
        tap(R.id.btn_view_sol);
        // View Solution takes one of the ten tickets before its dialog is confirmed.
        assertEquals("(9 tickets remaining.)", text(R.id.remaining_tickets_tv));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LPAnswerFragment.class, screen().getClass());
        String steps = screenText();
        // The step text includes the problem, each iteration, and the key column, row and element
        // chosen for each pivot.
        assertTrue(steps, steps.contains("PROBLEM:") && steps.contains("Iteration:"));
        assertTrue(steps, steps.contains("key column") && steps.contains("key row") && steps.contains("key element"));
        assertTrue(steps, steps.contains("Z = 36.0"));
        assertEquals("solution", record(0).get("solutiontype"));
        back();
        assertEquals(LPInputFragment.class, screen().getClass());

        viewSolutionWithoutTickets();
    }

    @Test
    public void historyRowsOpenTheirSolutionInfoAndDelete() {
        enterMaxProblem();
        tap(R.id.btn);
        // Only the objective changes, to 3x1+6x2; the constraints typed before stay, giving 6+36 =
        // 42 at (2, 6).
        type("3,6");
        tap(R.id.btn);
        menu(R.id.action_history);
        assertEquals(LPHistoryFragment.class, screen().getClass());
        assertEquals(2, historyList().getAdapter().getCount());
        String row = allText(historyList().getAdapter().getView(row("Z = 36.0"), null, historyList()));
        // The history row shows whether the problem maximises or minimises.
        assertTrue(row, row.contains("Type: maximize"));

        historyRowJobs("Z = 36.0", "Problem type: maximize\n\nAnswer:\nSolution:\nX1 = 2.0", LPAnswerFragment.class, "Z = 42.0");
        // The first record, opened again from history, now reads "solution".
        assertEquals("solution", record(0).get("solutiontype"));
        assertEquals(1, new LPHistory(activity).countRecords());
    }

    @Test
    public void clearHistoryDeletesEveryRecord() {
        enterMaxProblem();
        tap(R.id.btn);
        menu(R.id.action_history);
        clearHistory("There are 1 LP Problems saved. Are you sure to DELETE All RECORDS?", 1);
    }

    @Test
    public void clearAllEmptiesTheCells() {
        enterMaxProblem();
        tap(R.id.btn);
        menu(R.id.action_clear_all);
        View input = screen().getView().findViewById(R.id.matrix_input);
        assertEquals("", ((EditText) input.findViewById(1)).getText().toString());
        // Both an objective cell and a constraint cell, ids 1 and 302, are emptied.
        assertEquals("", ((EditText) input.findViewById(302)).getText().toString());
        assertEquals(View.INVISIBLE, screen().getView().findViewById(R.id.lp_ans_main_ll_cv).getVisibility());
        // Clear All leaves the saved history untouched.
        assertEquals(1, new LPHistory(activity).countRecords());
    }

    @Test
    public void turningThePhoneOnTheAnswerScreenGoesHome() {
        enterMaxProblem();
        turnOnTheAnswerScreen();
    }
}
