/*
 * Drives the game theory screens through the AppTest helpers: typing a payoff matrix, Calculate
 * and View Solution, history rows, Clear All, rotation and a late background result. Calculate
 * leaves the ticket count alone and stores a record with solution type "calculate". View Solution
 * spends a ticket before its confirm dialog, opens GameAnswerFragment, and marks the record
 * "solution". Records are looked up in GameHistory by their stored matrix.
 */
package com.pelravel.operationalresearch.gametheory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.pelravel.operationalresearch.AppTest;
import com.pelravel.operationalresearch.R;
import com.pelravel.operationalresearch.gametheory.data.GameHistory;
import com.pelravel.operationalresearch.gametheory.ui.fragment.GameAnswerFragment;
import com.pelravel.operationalresearch.gametheory.ui.fragment.GameHistoryFragment;
import com.pelravel.operationalresearch.gametheory.ui.fragment.GameInputFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameScreensTest extends AppTest {

    private static final String DOMINANCE = "1,7,2/6,2,7/5,1,6";

    /** History is ordered by date, so records and rows are found by their matrix. */
    private HashMap record(String matrix) {
        // Records come back in ascending id order; the first with the same matrix wins, and null
        // is returned when none matches.
        for (HashMap record : new GameHistory(activity).getAllRecordsHashmap("id", "Ascending")) {
            // The history stores rows joined by ';', so the '/' form used for typing is converted
            // first.
            if (record.get("matrix").equals(matrix.replace('/', ';'))) return record;
        }
        return null;
    }

    private String answer() {
        return allText(screen().getView().findViewById(R.id.game_ans_main_ll));
    }

    private void enterProblem() {
        drawer(R.id.nav_gametheory);
        type(DOMINANCE);
    }

    @Test
    public void calculateShowsStrategiesAndValue() {
        enterProblem();
        tap(R.id.btn);
        assertEquals(View.VISIBLE, screen().getView().findViewById(R.id.game_ans_main_ll_cv).getVisibility());
        assertTrue(answer(), answer().contains("Solution :\nA: ( 2/5 ,  3/5 ,  0 )\nB: ( 1/2 ,  1/2 ,  0 )\nGame value = 4"));
        assertEquals("calculate", record(DOMINANCE).get("solutiontype"));

        // Four rows and four columns make room for the cyclic 4x4 game that the solver declines.
        seek(R.id.row_value_seekbar, 4);
        seek(R.id.column_value_seekbar, 4);
        type("0,1,0,-1/-1,0,1,0/0,-1,0,1/1,0,-1,0");
        tap(R.id.btn);
        assertTrue(answer(), answer().contains("this app cannot calculate it.\nNo Solution."));
        // Zero payoffs are kept when the size changes.
        seek(R.id.row_value_seekbar, 3);
        // The cell with id 2 still reads 0 after the grid shrinks to three rows, rather than
        // turning empty.
        assertEquals("0", ((EditText) screen().getView().findViewById(R.id.matrix_input).findViewById(2)).getText().toString());

        // A letter in a cell blocks Calculate with a toast.
        type("0,1,0,x");
        tap(R.id.btn);
        assertEquals("Please enter all values in matrix", ShadowToast.getTextOfLatestToast());
        // A trailing empty cell blocks View Solution the same way.
        type("0,1,0,");
        tap(R.id.btn_view_sol);
        assertEquals("Please enter all values in matrix", ShadowToast.getTextOfLatestToast());
        // Still ten: neither Calculate nor the rejected View Solution used a ticket.
        assertEquals("(10 tickets remaining.)", text(R.id.remaining_tickets_tv));
    }

    @Test
    public void viewSolutionShowsSaddlePointSearchAndDominance() {
        enterProblem();
        tap(R.id.btn_view_sol);
        // The ticket is taken as soon as View Solution is tapped, before the dialog is confirmed.
        assertEquals("(9 tickets remaining.)", text(R.id.remaining_tickets_tv));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(GameAnswerFragment.class, screen().getClass());
        String steps = screenText();
        assertTrue(steps, steps.contains("Calculate minimum from all rows and maximum from all columns."));
        assertTrue(steps, steps.contains("maximin and minimax are not equal. So, no saddle point."));
        // Row A3 and column B3 are both dominated in the original matrix, so either removal may be
        // reported first.
        assertTrue(steps, steps.contains("So,removing row A3") || steps.contains("So,removing column B3"));
        assertTrue(steps, steps.contains("Game value = 4"));
        // Opening the step-by-step solution changes the record from "calculate" to "solution".
        assertEquals("solution", record(DOMINANCE).get("solutiontype"));
        back();
        assertEquals(GameInputFragment.class, screen().getClass());

        viewSolutionWithoutTickets();
    }

    @Test
    public void historyRowsOpenTheirSolutionInfoAndDelete() {
        enterProblem();
        tap(R.id.btn);
        type("4,2,3/1,0,-1/5,1,2");
        tap(R.id.btn);
        menu(R.id.action_history);
        assertEquals(GameHistoryFragment.class, screen().getClass());
        assertEquals(2, historyList().getAdapter().getCount());
        String row = allText(historyList().getAdapter().getView(row("Game value = 4"), null, historyList()));
        // The row lists the payoffs, and 7 appears there as a cell of its own.
        assertTrue(row, row.contains("\n7\n"));

        historyRowJobs("Game value = 4", "Answer:\nSolution :\nA: ( 2/5 ,  3/5 ,  0 )", GameAnswerFragment.class, "Game value = 2");
        // The problem was opened again from its history row, so its record reads "solution".
        assertEquals("solution", record(DOMINANCE).get("solutiontype"));
        // One of the two records was deleted from the list.
        assertEquals(1, new GameHistory(activity).countRecords());
    }

    @Test
    public void clearHistoryDeletesEveryRecord() {
        enterProblem();
        tap(R.id.btn);
        menu(R.id.action_history);
        clearHistory("There are 1 Game Theory Problems saved. Are you sure to DELETE All RECORDS?", 1);
    }

    @Test
    public void clearAllEmptiesTheCells() {
        enterProblem();
        tap(R.id.btn);
        menu(R.id.action_clear_all);
        View input = screen().getView().findViewById(R.id.matrix_input);
        // Cell id 202 of the grid is emptied.
        assertEquals("", ((EditText) input.findViewById(202)).getText().toString());
        assertEquals(View.INVISIBLE, screen().getView().findViewById(R.id.game_ans_main_ll_cv).getVisibility());
        // Clearing the cells does not touch the saved history.
        assertEquals(1, new GameHistory(activity).countRecords());
    }

    @Test
    public void turningThePhoneOnTheAnswerScreenGoesHome() {
        enterProblem();
        turnOnTheAnswerScreen();
    }

    @Test
    public void leavingTheAnswerBeforeItIsSolvedKeepsTheApp() {
        List<Runnable> waiting = new ArrayList<>();
        // Background tasks are queued in waiting instead of running, so the answer screen can be
        // left before its result arrives.
        ShadowPausedAsyncTask.overrideExecutor(waiting::add);
        enterProblem();
        tap(R.id.btn_view_sol);
        press(DialogInterface.BUTTON_POSITIVE);
        // Leaves the answer screen while its task is still queued.
        back();
        // Runs the queued work only now, after the answer fragment is gone.
        waiting.forEach(Runnable::run);
        idle();
        // The late result leaves the input screen showing.
        assertEquals(GameInputFragment.class, screen().getClass());
    }
}
