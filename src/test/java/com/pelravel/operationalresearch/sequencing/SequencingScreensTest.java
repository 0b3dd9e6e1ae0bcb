/*
 * Drives the sequencing screens: sizing the job and machine grid, Calculate and View Solution,
 * history rows, Clear All and rotation. Calculate shows the answer in the output card and stores a
 * SequencingHistory record marked "calculate". View Solution spends a ticket, opens
 * SequencingAnswerFragment with the reduction and timing steps, and marks the record "solution".
 * record(i) reads records in ascending id order.
 */
package com.pelravel.operationalresearch.sequencing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.pelravel.operationalresearch.AppTest;
import com.pelravel.operationalresearch.R;
import com.pelravel.operationalresearch.sequencing.data.SequencingHistory;
import com.pelravel.operationalresearch.sequencing.ui.fragment.SequencingAnswerFragment;
import com.pelravel.operationalresearch.sequencing.ui.fragment.SequencingHistoryFragment;
import com.pelravel.operationalresearch.sequencing.ui.fragment.SequencingInputFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

public class SequencingScreensTest extends AppTest {

    /**
     * Five jobs on three machines; each '/' part is one job's times on machines 1, 2 and 3.
     */
    private static final String THREE_MACHINES = "3,3,5/8,4,8/7,2,10/5,1,7/2,5,6";

    private HashMap record(int i) {
        return new SequencingHistory(activity).getAllRecordsHashmap("id", "Ascending").get(i);
    }

    private void enterProblem() {
        drawer(R.id.nav_sequencing);
        // Five rows, one per job.
        seek(R.id.row_value_seekbar, 5);
        type(THREE_MACHINES);
    }

    @Test
    public void calculateShowsSequenceAndCycleTime() {
        enterProblem();
        tap(R.id.btn);
        assertEquals(View.VISIBLE, screen().getView().findViewById(R.id.output_cv).getVisibility());
        assertEquals("Answer:\nSequence: 1 4 5 3 2 \nTotal cycle time = 42", text(R.id.output));
        assertEquals("calculate", record(0).get("solutiontype"));
        // Year first, so that history sorted by datetime is in time order.
        assertTrue(record(0).get("datetime").toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // A request for one machine is raised to two, and each job row then has two cells.
        seek(R.id.column_value_seekbar, 1);
        SeekBar machines = screen().getView().findViewById(R.id.column_value_seekbar);
        assertEquals(2, machines.getProgress());
        LinearLayout grid = screen().getView().findViewById(R.id.input_view_main_ll);
        assertEquals(2, ((LinearLayout) grid.getChildAt(0)).getChildCount());
        type("5,2/1,6/9,7/3,8/10,4");
        tap(R.id.btn);
        // Jobs 2 and 4 go first by rising machine-1 time, then 3, 5 and 1 by falling machine-2
        // time; machine 2 finishes at 30.
        assertEquals("Answer:\nSequence: 2 4 3 5 1 \nTotal cycle time = 30", text(R.id.output));

        // A missing machine time blocks Calculate with a toast.
        type("5,");
        tap(R.id.btn);
        assertEquals("Please enter all values in matrix", ShadowToast.getTextOfLatestToast());

        // A number too long for an int is no value either, also when the size changes.
        type("5,99999999999");
        tap(R.id.btn);
        assertEquals("Please enter all values in matrix", ShadowToast.getTextOfLatestToast());
        seek(R.id.row_value_seekbar, 4);
        // Resizing still works with the overlong value in the grid, giving four job rows.
        assertEquals(4, ((LinearLayout) screen().getView().findViewById(R.id.input_view_main_ll)).getChildCount());
    }

    @Test
    public void viewSolutionShowsReductionSequenceAndTimes() {
        enterProblem();
        tap(R.id.btn_view_sol);
        assertEquals("(9 tickets remaining.)", text(R.id.remaining_tickets_tv));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(SequencingAnswerFragment.class, screen().getClass());
        String steps = screenText();
        // The three-machine problem is first turned into a two-machine one.
        assertTrue(steps, steps.contains("Making problem n job 2 machine type problem"));
        assertTrue(steps, steps.contains("Sequence:"));
        // Start, end and idle times are listed per machine for the chosen sequence.
        assertTrue(steps, steps.contains("M3 start time") && steps.contains("M3 end time") && steps.contains("M1 idle time"));
        assertTrue(steps, steps.contains("Sequence: 1 4 5 3 2 \nTotal cycle time = 42"));
        assertEquals("solution", record(0).get("solutiontype"));
        back();
        assertEquals(SequencingInputFragment.class, screen().getClass());

        viewSolutionWithoutTickets();
    }

    @Test
    public void historyRowsOpenTheirSolutionInfoAndDelete() {
        enterProblem();
        tap(R.id.btn);
        // Typing only 4 replaces job 1's first time, so its summed times become 7 and 8 while job
        // 4 keeps 6 and 8, and job 4 now goes first.
        type("4");
        tap(R.id.btn);
        menu(R.id.action_history);
        assertEquals(SequencingHistoryFragment.class, screen().getClass());
        assertEquals(2, historyList().getAdapter().getCount());
        String row = allText(historyList().getAdapter().getView(row("Total cycle time = 42"), null, historyList()));
        // The history row names each machine column, up to M/C 3 for this problem.
        assertTrue(row, row.contains("M/C 3"));

        historyRowJobs("Sequence: 1 4 5 3 2 \nTotal cycle time = 42", "Answer:\nSequence: 1 4 5 3 2 \nTotal cycle time = 42\n\n",
                SequencingAnswerFragment.class, "Sequence: 4 ");
        // The first record, opened again from history, now reads "solution".
        assertEquals("solution", record(0).get("solutiontype"));
        assertEquals(1, new SequencingHistory(activity).countRecords());
    }

    @Test
    public void clearHistoryDeletesEveryRecord() {
        enterProblem();
        tap(R.id.btn);
        menu(R.id.action_history);
        clearHistory("There are 1 Sequencing Problems saved. Are you sure to DELETE All RECORDS?", 1);
    }

    @Test
    public void clearAllEmptiesTheCells() {
        enterProblem();
        tap(R.id.btn);
        menu(R.id.action_clear_all);
        View input = screen().getView().findViewById(R.id.matrix_input);
        // Cell id 402 of the grid is emptied.
        assertEquals("", ((EditText) input.findViewById(402)).getText().toString());
        assertEquals(View.INVISIBLE, screen().getView().findViewById(R.id.output_cv).getVisibility());
        // Clear All leaves the saved history untouched.
        assertEquals(1, new SequencingHistory(activity).countRecords());
    }

    @Test
    public void turningThePhoneOnTheAnswerScreenGoesHome() {
        enterProblem();
        turnOnTheAnswerScreen();
    }
}
