package com.pelravel.operationalresearch;

import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelravel.operationalresearch.ui.activity.MainActivity;
import com.pelravel.operationalresearch.util.PreferenceUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;

/**
 * Runs the app as a user does: MainActivity started, views tapped, drawer and menu items chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public abstract class AppTest {

    protected MainActivity activity;

    @Before
    public void startApp() throws Exception {
        // PreferenceUtils keeps the first application it saw; each test has a new one.
        Field instance = PreferenceUtils.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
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
