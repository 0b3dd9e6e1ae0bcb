package com.pelravel.operationalresearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelravel.operationalresearch.ui.activity.MainActivity;
import com.pelravel.operationalresearch.ui.fragment.HomeFragment;
import com.pelravel.operationalresearch.util.PreferenceUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * Runs the app as a user does: MainActivity started, views tapped, drawer and menu items chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public abstract class AppTest {

    protected MainActivity activity;
    private ActivityController<MainActivity> controller;

    @Before
    public void startApp() throws Exception {
        // PreferenceUtils keeps the first application it saw; each test has a new one.
        Field instance = PreferenceUtils.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /**
     * View solution, then the phone is turned: the system builds the activity and its fragments
     * again from saved state, and the rebuilt app lands on home.
     */
    protected void turnOnTheAnswerScreen() {
        tap(R.id.btn_view_sol);
        press(DialogInterface.BUTTON_POSITIVE);
        activity = controller.recreate().get();
        idle();
        assertEquals(HomeFragment.class, screen().getClass());
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    protected String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    protected Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    protected void drawer(int id) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    protected void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    protected void back() {
        activity.onBackPressed();
        idle();
    }

    protected void tap(int id) {
        screen().getView().findViewById(id).performClick();
        idle();
    }

    protected String text(int id) {
        return ((TextView) screen().getView().findViewById(id)).getText().toString();
    }

    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static String dialogMessage() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    protected static void press(int which) {
        Button button = dialog().getButton(which);
        button.performClick();
        idle();
    }

    protected void seek(int id, int value) {
        ((SeekBar) screen().getView().findViewById(R.id.matrix_input).findViewById(id)).setProgress(value);
        idle();
    }

    /** All text that a view and its children show, one piece a line. */
    protected static String allText(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(allText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    protected String screenText() {
        return allText(screen().getView());
    }

    protected ListView historyList() {
        return screen().getView().findViewById(R.id.assignment_records_lv);
    }

    /** Opens the popup of history row pos and chooses its entry: 0 Solution, 1 Info, 2 Delete. */
    protected void historyPopup(int pos, int entry) {
        ListView list = historyList();
        list.getAdapter().getView(pos, null, list).findViewById(R.id.record_popup).performClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = findList(popup.getContentView());
        items.performItemClick(items.getAdapter().getView(entry, null, items), entry, entry);
        idle();
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The index of the history row whose text holds text, or -1. */
    protected int row(String text) {
        for (int i = 0; i < historyList().getAdapter().getCount(); i++) {
            if (allText(historyList().getAdapter().getView(i, null, historyList())).contains(text)) return i;
        }
        return -1;
    }

    /**
     * A history row's popup as a user runs it on the "calculate" row showing shown: Info starts
     * with info, Solution spends one ticket behind the Info dialog and opens answerScreen, and
     * then opens it free. Delete removes the row showing other.
     */
    protected void historyRowJobs(String shown, String info, Class<?> answerScreen, String other) {
        historyPopup(row(shown), 1);
        assertTrue(dialogMessage(), dialogMessage().startsWith(info));
        assertTrue(dialogMessage(), dialogMessage().contains("Calculated on: "));
        press(DialogInterface.BUTTON_POSITIVE);

        historyPopup(row(shown), 0);
        assertTrue(dialogMessage(), dialogMessage().contains("Solution of this problem is not viewed"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(answerScreen, screen().getClass());
        assertTrue(screenText().contains(shown));
        assertEquals(9, PreferenceUtils.getInstance(activity).getTicketsNo());
        back();
        historyPopup(row(shown), 0);
        assertEquals(answerScreen, screen().getClass());
        assertEquals(9, PreferenceUtils.getInstance(activity).getTicketsNo());
        back();

        int count = historyList().getAdapter().getCount();
        historyPopup(row(other), 2);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Record deleted.", ShadowToast.getTextOfLatestToast());
        assertEquals(count - 1, historyList().getAdapter().getCount());
        assertEquals(-1, row(other));
    }

    /** Clear history from the history menu, with the count dialog. */
    protected void clearHistory(String message, int count) {
        menu(R.id.action_clear_history);
        assertEquals(message, dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(count + " records deleted.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, historyList().getAdapter().getCount());
    }

    /** View solution with no ticket left offers only the video, which the ad stand-in never has. */
    protected void viewSolutionWithoutTickets() {
        Class<?> input = screen().getClass();
        setTickets(0);
        tap(R.id.btn_view_sol);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Ad not Available. Try after some time.", ShadowToast.getTextOfLatestToast());
        assertEquals(input, screen().getClass());
    }

    protected void setTickets(int tickets) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("tsitcek", tickets).commit();
    }

    /** Types rows like "9,2,7/6,4,3" into the cells with id row*100+col of the input grid. */
    protected void type(String rows) {
        View grid = screen().getView().findViewById(R.id.matrix_input);
        String[] r = rows.split("/");
        for (int i = 0; i < r.length; i++) {
            String[] c = r[i].split(",", -1);
            for (int j = 0; j < c.length; j++) {
                ((EditText) grid.findViewById(i * 100 + j)).setText(c[j].trim());
            }
        }
    }
}
