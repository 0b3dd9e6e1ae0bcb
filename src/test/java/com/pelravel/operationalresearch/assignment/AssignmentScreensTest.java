/*
 * Drives the assignment input, answer and history screens as a user does, checking the shown
 * answer text, tickets, dialogs, toasts and the rows AssignmentHistory saves. Cells are filled
 * through AppTest.type, and the seekbars resize the grid between calculations, so each step builds
 * on the grid the one before left. Calculate saves a "calculate" record and View solution a
 * "solution" record. A history row's popup is exercised through historyRowJobs.
 */
package com.pelravel.operationalresearch.assignment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelravel.operationalresearch.AppTest;
import com.pelravel.operationalresearch.R;
import com.pelravel.operationalresearch.assignment.data.AssignmentHistory;
import com.pelravel.operationalresearch.assignment.ui.fragment.AssignmentAnswerFragment;
import com.pelravel.operationalresearch.assignment.ui.fragment.AssignmentHistoryFragment;
import com.pelravel.operationalresearch.assignment.ui.fragment.AssignmentInputFragment;
import com.pelravel.operationalresearch.ui.view.MarkableTextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

public class AssignmentScreensTest extends AppTest {

    /**
     * Records are read sorted by id ascending, so record(0) is the oldest saved problem.
     */
    private HashMap record(int i) {
        return new AssignmentHistory(activity).getAllRecordsHashmap("id", "Ascending").get(i);
    }

    /**
     * Counts the MarkableTextViews anywhere under view whose paint style is not FILL, that is,
     * text drawn hollow.
     */
    private static int hollowText(View view) {
        int hollow = view instanceof MarkableTextView && ((MarkableTextView) view).getPaint().getStyle() != Paint.Style.FILL ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            hollow += hollowText(((ViewGroup) view).getChildAt(i));
        }
        return hollow;
    }

    @Test
    public void calculateShowsTheAnswerAndSavesIt() {
        drawer(R.id.nav_assignment);
        type("9,2,7/6,4,3/5,8,1");
        tap(R.id.btn);
        assertEquals(View.VISIBLE, screen().getView().findViewById(R.id.output_cv).getVisibility());
        assertEquals("Answer:\nx1->y2, x2->y1, x3->y3, Value: 9\n", text(R.id.output));
        assertEquals("calculate", record(0).get("solutiontype"));
        assertEquals("minimize", record(0).get("problemtype"));

        // Column seekbar 2 turns the grid into 3 by 2. Worked: x2->y1 3 plus x3->y2 4 = 7, and x1
        // gets no column.
        seek(R.id.column_value_seekbar, 2);
        type("5,7/3,9/6,4");
        tap(R.id.btn);
        assertEquals("Answer:\nx2->y1, x3->y2, Value: 7\n", text(R.id.output));

        // A blank cell is M: x2 can't take y1 any more.
        type("5,7/,9/6,4");
        tap(R.id.btn);
        // With x2->y1 barred, the best left is x1->y1 5 plus x3->y2 4 = 9.
        assertEquals("Answer:\nx1->y1, x3->y2, Value: 9\n", text(R.id.output));

        // With every cell of the first column blank there are too few values, so the toast shows
        // and the output card is hidden again.
        type(",7/,9/,4");
        tap(R.id.btn);
        assertEquals("Please enter sufficient number of values in matrix", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, screen().getView().findViewById(R.id.output_cv).getVisibility());

        // A cell holding only "." is blank too, also when the size changes.
        type("5,7/.,9/6,4");
        tap(R.id.btn);
        assertEquals("Answer:\nx1->y1, x3->y2, Value: 9\n", text(R.id.output));
        // Row seekbar 2 keeps "5,7/.,9": x1->y1 5 plus x2->y2 9 = 14, and the "." cell is still
        // blank.
        seek(R.id.row_value_seekbar, 2);
        tap(R.id.btn);
        assertEquals("Answer:\nx1->y1, x2->y2, Value: 14\n", text(R.id.output));
    }

    @Test
    public void viewSolutionSpendsATicketAndDrawsTheSteps() {
        drawer(R.id.nav_assignment);
        // Maximise is chosen before typing, so the saved record's problem type is maximize.
        tap(R.id.assignment_type_max);
        type("3,5,4/2,7,6/8,1,9");
        tap(R.id.btn_view_sol);
        // The ticket is spent on the tap, before the Note dialog is accepted: 10 drops to 9.
        assertEquals("(9 tickets remaining.)", text(R.id.remaining_tickets_tv));
        assertEquals("Note", ((TextView) dialog().findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(AssignmentAnswerFragment.class, screen().getClass());
        String steps = screenText();
        assertTrue(steps, steps.contains("Value: 19"));
        assertTrue(((ViewGroup) screen().getView().findViewById(R.id.assignment_solution_view_main_ll)).getChildCount() > 5);
        assertEquals("solution", record(0).get("solutiontype"));
        assertEquals("maximize", record(0).get("problemtype"));
        // Drawing the box marks leaves the digits' paint filled, so later text isn't hollow.
        View root = activity.getWindow().getDecorView();
        // Drawing the whole window to a bitmap runs MarkableTextView's drawing; after that, no
        // text may be left hollow.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(0, hollowText(root));

        back();
        assertEquals(AssignmentInputFragment.class, screen().getClass());
        // No note the second time.
        tap(R.id.btn_view_sol);
        assertEquals(AssignmentAnswerFragment.class, screen().getClass());
        back();

        viewSolutionWithoutTickets();
    }

    @Test
    public void viewSolutionNamesOnlyTheBranchTaken() {
        drawer(R.id.nav_assignment);
        // Rows 2 and columns 4 give the 2 by 4 grid that the branch example needs.
        seek(R.id.row_value_seekbar, 2);
        seek(R.id.column_value_seekbar, 4);
        type("5,2,9,0/1,3,8,0");
        tap(R.id.btn_view_sol);
        press(DialogInterface.BUTTON_POSITIVE);
        // The first branching completes no assignment and goes on to tick marking; the second
        // gives the solution, under its own branch alone.
        String steps = screenText();
        assertTrue(steps, steps.contains("SOLUTION 1\nIn 3th row assigning 1th zero:\n"));
        assertTrue(steps, steps.contains("Solution:\n") && steps.contains("x1->y4, x2->y1, Value: 1\n"));
        // Only the branch that gives the solution is named; a third-zero branch never appears in
        // the steps.
        assertEquals(-1, steps.indexOf("3th zero"));
    }

    @Test
    public void historyRowsOpenTheirSolutionInfoAndDelete() {
        drawer(R.id.nav_assignment);
        type("9,2,7/6,4,3/5,8,1");
        tap(R.id.btn);
        type("3,2,7/6,4,3/5,8,4");
        // The second matrix's optimum is 10 (x1->y2 2, x2->y3 3, x3->y1 5), which tells its
        // history row apart from the first one's 9.
        tap(R.id.btn);
        menu(R.id.action_history);
        assertEquals(AssignmentHistoryFragment.class, screen().getClass());
        assertEquals(2, historyList().getAdapter().getCount());
        String row = allText(historyList().getAdapter().getView(row("Value: 9"), null, historyList()));
        // A row shows the problem type and the matrix cells, one per line.
        assertTrue(row, row.contains("Type: minimize") && row.contains("9\n2\n7\n"));

        setTickets(0);
        // With no tickets, viewing a not-yet-viewed solution from history shows a toast and stays
        // on the history list.
        historyPopup(row("Value: 10"), 0);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(" No ticket!!! View video to get more.", ShadowToast.getTextOfLatestToast());
        assertEquals(AssignmentHistoryFragment.class, screen().getClass());
        setTickets(10);

        // historyRowJobs views the Value 9 row's solution, spending one of the restored 10
        // tickets, then deletes the Value 10 row.
        historyRowJobs("x1->y2, x2->y1, x3->y3, Value: 9", "Problem type: minimize\n\nAnswer:\nx1->y2, x2->y1, x3->y3, Value: 9",
                AssignmentAnswerFragment.class, "Value: 10");
        // Viewing the solution from history turns the remaining record's solution type into
        // "solution".
        assertEquals("solution", record(0).get("solutiontype"));
        assertEquals(1, new AssignmentHistory(activity).countRecords());
    }

    @Test
    public void clearHistoryDeletesEveryRecord() {
        drawer(R.id.nav_assignment);
        type("9,2,7/6,4,3/5,8,1");
        tap(R.id.btn);
        type("3,2,7/6,4,3/5,8,4");
        tap(R.id.btn);
        menu(R.id.action_history);
        clearHistory("There are 2 Assignment Problems saved. Are you sure to DELETE All RECORDS?", 2);
    }

    @Test
    public void clearAllEmptiesTheCellsAndKeepsHistory() {
        drawer(R.id.nav_assignment);
        type("9,2,7/6,4,3/5,8,1");
        tap(R.id.btn);
        menu(R.id.action_clear_all);
        // Cell id 102 is row 1, column 2 of the grid. Clear all empties it and hides the output
        // but leaves the one saved record.
        assertEquals("", ((EditText) screen().getView().findViewById(R.id.matrix_input).findViewById(102)).getText().toString());
        assertEquals(View.INVISIBLE, screen().getView().findViewById(R.id.output_cv).getVisibility());
        assertEquals(1, new AssignmentHistory(activity).countRecords());
    }

    @Test
    public void turningThePhoneOnTheAnswerScreenGoesHome() {
        drawer(R.id.nav_assignment);
        type("9,2,7/6,4,3/5,8,1");
        // Typing first gives View solution a full 3 by 3 matrix to solve before the rotation.
        turnOnTheAnswerScreen();
    }
}
