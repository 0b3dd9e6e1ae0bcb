/*
 * Robolectric tests drive the transportation screens through helpers inherited from AppTest, then
 * check the answer text, the layout of the solution tables and the records that
 * TransportationHistory saves. Most tests begin with enterProblem, which opens the screen from the
 * drawer, sets four columns and types PROBLEM. A calculation or solution view adds a history
 * record, and later asserts read it back through record. A test that calls method must do so after
 * enterProblem, because the spinner is looked up on the current screen.
 */
package com.pelravel.operationalresearch.transportation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelravel.operationalresearch.AppTest;
import com.pelravel.operationalresearch.R;
import com.pelravel.operationalresearch.transportation.data.TransportationHistory;
import com.pelravel.operationalresearch.transportation.ui.fragment.TransportationAnswerFragment;
import com.pelravel.operationalresearch.transportation.ui.fragment.TransportationHistoryFragment;
import com.pelravel.operationalresearch.transportation.ui.fragment.TransportationInputFragment;
import com.pelravel.operationalresearch.transportation.ui.view.TransportationMatrixCellView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TransportationScreensTest extends AppTest {

    /**
     * Rows are split by "/": each of the three supply rows lists four costs and then its supply
     * (7, 9, 18), and the last row lists the demands (5, 8, 7, 14), so supply and demand are both
     * 34.
     */
    private static final String PROBLEM = "19,30,50,10,7/70,30,40,60,9/40,8,70,20,18/5,8,7,14";

    /**
     * Records are sorted by id ascending, so index 0 is the earliest record still saved.
     */
    private HashMap record(int i) {
        return new TransportationHistory(activity).getAllRecordsHashmap("id", "Ascending").get(i);
    }

    /**
     * Idling the main looper lets work that the selection posts run before the next step reads the
     * screen.
     */
    private void method(int method) {
        ((Spinner) screen().getView().findViewById(R.id.method_spinner)).setSelection(method);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private void enterProblem() {
        drawer(R.id.nav_transportation);
        // Progress 4 matches the four cost columns in PROBLEM.
        seek(R.id.column_value_seekbar, 4);
        type(PROBLEM);
    }

    @Test
    public void calculateShowsTheOptimalAllocation() {
        enterProblem();
        method(1);
        tap(R.id.btn);
        assertEquals(View.VISIBLE, screen().getView().findViewById(R.id.transportation_ans_main_ll_cv).getVisibility());
        String answer = allText(screen().getView().findViewById(R.id.transportation_ans_main_ll));
        // The cost of this allocation traces as 19·5 + 10·2 + 30·2 + 40·7 + 8·6 + 20·12 = 743,
        // which the next assert checks.
        assertTrue(answer, answer.startsWith("SOLUTION\nX11 -> 5\nX14 -> 2\nX22 -> 2\nX23 -> 7\nX32 -> 6\nX34 -> 12\n"));
        assertTrue(answer, answer.contains("Total Cost: 743"));
        // The record saved by the calculate button stores the method chosen at spinner position 1.
        assertEquals("calculate", record(0).get("solutiontype"));
        assertEquals("Least Cost", record(0).get("methodtype"));

        // Supply 235 against demand 215 adds a dummy column.
        seek(R.id.column_value_seekbar, 3);
        type("4,8,8,76/16,24,16,82/8,16,24,77/72,102,41");
        tap(R.id.btn);
        answer = allText(screen().getView().findViewById(R.id.transportation_ans_main_ll));
        // The dummy column is column 4 and takes the 235 − 215 = 20 spare units of row 2.
        assertTrue(answer, answer.contains("X24 -> 20\n") && answer.contains("Total Cost: 2424"));

        // The trailing comma leaves the last demand empty, so the matrix counts as short.
        type("4,8,8,76/16,24,16,82/8,16,24,77/72,102,");
        tap(R.id.btn);
        assertEquals("Please enter sufficient number of values in matrix", ShadowToast.getTextOfLatestToast());

        // A lone "." is no number yet, also when the size changes.
        type("4,8,8,76/16,24,16,82/8,16,24,77/72,102,.");
        tap(R.id.btn);
        assertEquals("Please enter sufficient number of values in matrix", ShadowToast.getTextOfLatestToast());
        seek(R.id.column_value_seekbar, 2);
        // After the resize, the cell with view id 301 still holds the 102 typed earlier.
        assertEquals("102", ((EditText) screen().getView().findViewById(R.id.matrix_input).findViewById(301)).getText().toString());
    }

    @Test
    public void viewSolutionShowsInitialAllocationAndOptimalityTest() {
        enterProblem();
        method(2);
        tap(R.id.btn_view_sol);
        // Opening the step-by-step solution first shows a confirmation dialog with the ticket
        // count, and the positive button accepts it.
        assertEquals("(9 tickets remaining.)", text(R.id.remaining_tickets_tv));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(TransportationAnswerFragment.class, screen().getClass());
        String steps = screenText();
        assertTrue(steps, steps.contains("INITIAL SOLUTION"));
        // The initial allocation costs 779; the optimality steps lower it to 743, the same as the
        // calculate result.
        assertTrue(steps, steps.contains("Total Cost: 779"));
        assertTrue(steps, steps.contains("OPTIMAL SOLUTION CALCULATION"));
        assertTrue(steps, steps.contains("Total Cost: 743"));
        assertEquals("solution", record(0).get("solutiontype"));

        // Every table is a grid of equal cells, each filled by its bordered box, with the cost at
        // the top left and the u-v penalty apart from it at the top right.
        List<TransportationMatrixCellView> cells = new ArrayList<>();
        cells(screen().getView(), cells);
        int penalties = 0;
        for (TransportationMatrixCellView cell : cells) {
            // The first child of each row is the reference width, so every cell must match it and
            // must not be zero.
            int width = ((ViewGroup) cell.getParent()).getChildAt(0).getWidth();
            assertTrue(width > 0);
            assertEquals(width, cell.getWidth());
            View box = cell.findViewById(R.id.cell_main_rl);
            assertEquals(width, box.getWidth());
            assertEquals(cell.getHeight(), box.getHeight());
            TextView cost = cell.findViewById(R.id.cost_tv), penalty = cell.findViewById(R.id.penalty_tv);
            // Cells without penalty text are skipped, and the check after the loop makes sure at
            // least one cell was tested.
            if (penalty.length() == 0) continue;
            penalties++;
            assertTrue(cost.getRight() < penalty.getLeft());
            assertEquals(cost.getTop(), penalty.getTop());
            assertTrue(cell.findViewById(R.id.allocation_tv).getTop() >= cost.getBottom());
        }
        assertTrue(penalties > 0);
        back();
        assertEquals(TransportationInputFragment.class, screen().getClass());

        viewSolutionWithoutTickets();
    }

    /**
     * Depth-first search that collects cell views without looking inside them; any view that is
     * not a ViewGroup ends the loop at once.
     */
    private static void cells(View view, List<TransportationMatrixCellView> found) {
        if (view instanceof TransportationMatrixCellView) found.add((TransportationMatrixCellView) view);
        else for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            cells(((ViewGroup) view).getChildAt(i), found);
        }
    }

    @Test
    public void historyRowsOpenTheirSolutionInfoAndDelete() {
        enterProblem();
        tap(R.id.btn);
        // A second, maximizing calculation leaves two rows to tell apart by their total cost.
        tap(R.id.assignment_type_max);
        tap(R.id.btn);
        menu(R.id.action_history);
        assertEquals(TransportationHistoryFragment.class, screen().getClass());
        assertEquals(2, historyList().getAdapter().getCount());
        // The row is built through the adapter's getView, so its text is the text a user would
        // see.
        String row = allText(historyList().getAdapter().getView(row("Total Cost: 743"), null, historyList()));
        assertTrue(row, row.contains("Type: minimize") && row.contains("Method: North West"));

        historyRowJobs("Total Cost: 743", "Problem type: minimize\n\nAnswer:\nX11 -> 5", TransportationAnswerFragment.class, "Type: maximize");
        assertEquals("solution", record(0).get("solutiontype"));
        // Of the two records only one remains, which shows the history-row steps deleted one.
        assertEquals(1, new TransportationHistory(activity).countRecords());
    }

    @Test
    public void clearHistoryDeletesEveryRecord() {
        enterProblem();
        tap(R.id.btn);
        menu(R.id.action_history);
        // The confirmation message gives the count of saved records, here the one from the single
        // calculation.
        clearHistory("There are 1 Transportation Problems saved. Are you sure to DELETE All RECORDS?", 1);
    }

    @Test
    public void clearAllEmptiesTheCellsAndKeepsTheChoices() {
        enterProblem();
        method(3);
        tap(R.id.assignment_type_max);
        tap(R.id.btn);
        menu(R.id.action_clear_all);
        View input = screen().getView().findViewById(R.id.matrix_input);
        // Both the first cost cell and the demand cell are emptied, while the asserts below show
        // that the method, the type and the column count stay as chosen.
        assertEquals("", ((EditText) input.findViewById(3)).getText().toString());
        assertEquals("", ((EditText) input.findViewById(304)).getText().toString());
        assertEquals(View.INVISIBLE, screen().getView().findViewById(R.id.transportation_ans_main_ll_cv).getVisibility());
        assertEquals(3, ((Spinner) input.findViewById(R.id.method_spinner)).getSelectedItemPosition());
        assertTrue(((android.widget.RadioButton) input.findViewById(R.id.assignment_type_max)).isChecked());
        assertEquals(4, ((android.widget.SeekBar) input.findViewById(R.id.column_value_seekbar)).getProgress());
        // Clear all leaves the history alone: the record from the calculation is still there.
        assertEquals(1, new TransportationHistory(activity).countRecords());
    }

    @Test
    public void turningThePhoneOnTheAnswerScreenGoesHome() {
        enterProblem();
        turnOnTheAnswerScreen();
    }
}
