/*
 * Drives MainActivity through its navigation paths and checks where each one lands: home cards,
 * drawer entries, options menu, help topics, info, settings, tickets and the back key. Each test
 * starts from the freshly set-up home screen that AppTest builds. screen() and title() read the
 * fragment in the content frame and the action bar after every step. Settings are followed across
 * two activities: MainActivity finishes when it opens SettingActivity, and leaving SettingActivity
 * starts a new MainActivity whose input screens read the changed defaults.
 */
package com.pelravel.operationalresearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.ListPreference;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.pelravel.operationalresearch.assignment.ui.fragment.AssignmentHistoryFragment;
import com.pelravel.operationalresearch.assignment.ui.fragment.AssignmentInputFragment;
import com.pelravel.operationalresearch.gametheory.ui.fragment.GameInputFragment;
import com.pelravel.operationalresearch.lp.ui.fragment.LPInputFragment;
import com.pelravel.operationalresearch.sequencing.ui.fragment.SequencingInputFragment;
import com.pelravel.operationalresearch.transportation.ui.fragment.TransportationInputFragment;
import com.pelravel.operationalresearch.ui.activity.MainActivity;
import com.pelravel.operationalresearch.ui.activity.SettingActivity;
import com.pelravel.operationalresearch.ui.fragment.HelpFragment;
import com.pelravel.operationalresearch.ui.fragment.HomeFragment;
import com.pelravel.operationalresearch.ui.fragment.InfoFragment;
import com.pelravel.operationalresearch.ui.view.ExpandableHelpTopicView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NavigationTest extends AppTest {

    /**
     * CARDS, TITLES and INPUTS are parallel: index i pairs a home card with its action bar title
     * and the input fragment it opens, from 0 assignment through 4 game theory.
     */
    private static final int[] CARDS = {R.id.assignment_problem_nav_view, R.id.transportation_nav_view,
            R.id.lp_nav_view, R.id.sequencing_nav_view, R.id.gametheory_nav_view};
    private static final int[] TITLES = {R.string.assignment, R.string.transportation, R.string.lp,
            R.string.sequencing, R.string.gametheory};
    private static final Class<?>[] INPUTS = {AssignmentInputFragment.class, TransportationInputFragment.class,
            LPInputFragment.class, SequencingInputFragment.class, GameInputFragment.class};

    @Test
    public void homeCardsOpenTheirInputScreens() {
        for (int i = 0; i < CARDS.length; i++) {
            // Tapping a card leaves home, so each pass returns there through the drawer before
            // tapping the next card.
            drawer(R.id.nav_home);
            tap(CARDS[i]);
            assertEquals(activity.getString(TITLES[i]), title());
            assertEquals(INPUTS[i], screen().getClass());
        }
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndClose() {
        int[] entries = {R.id.nav_assignment, R.id.nav_transportation, R.id.nav_lp, R.id.nav_sequencing,
                R.id.nav_gametheory};
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        for (int i = 0; i < entries.length; i++) {
            // Opening without animation puts the drawer fully open at once, so the close that
            // choosing an entry starts can be checked after settle.
            drawer.openDrawer(GravityCompat.START, false);
            drawer(entries[i]);
            assertEquals(activity.getString(TITLES[i]), title());
            assertEquals(INPUTS[i], screen().getClass());
            // Closing is animated; unless time passes and a frame is drawn, the drawer still
            // reports itself open.
            settle();
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
        drawer(R.id.nav_help);
        assertEquals(HelpFragment.class, screen().getClass());
        drawer(R.id.nav_info);
        assertEquals(InfoFragment.class, screen().getClass());
        assertEquals(activity.getString(R.string.info), title());
        drawer(R.id.nav_home);
        assertEquals(HomeFragment.class, screen().getClass());

        // Settings don't swap a fragment: MainActivity finishes and the next started activity is
        // SettingActivity.
        drawer(R.id.nav_setting);
        assertTrue(activity.isFinishing());
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void optionsMenuOpensHelpAndSettings() {
        menu(R.id.action_help);
        assertEquals(HelpFragment.class, screen().getClass());
        assertEquals(activity.getString(R.string.help), title());
        menu(R.id.action_settings);
        assertTrue(activity.isFinishing());
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void helpTopicsExpandAndCollapse() {
        drawer(R.id.nav_help);
        LinearLayout topics = screen().getView().findViewById(R.id.help_main_ll);
        // The help screen lists 14 topics, and the first heading is numbered "1. " before its
        // string.
        assertEquals(14, topics.getChildCount());
        ExpandableHelpTopicView first = (ExpandableHelpTopicView) topics.getChildAt(0);
        assertEquals("1. " + activity.getString(R.string.h_1), first.getHeading());
        LinearLayout content = first.findViewById(R.id.helpview_content_main_ll);
        ImageView arrow = first.findViewById(R.id.helpview_dropdown_arrow);

        first.findViewById(R.id.helpview_heading_rl).performClick();
        // An expanded topic shows one child per '@'-separated piece of its text, and the arrow
        // switches from expand_more to expand_less; a second tap removes all children again.
        assertEquals(activity.getString(R.string.h_1_d).split("@").length, content.getChildCount());
        assertEquals(R.drawable.expand_less, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        first.findViewById(R.id.helpview_heading_rl).performClick();
        assertEquals(0, content.getChildCount());
        assertEquals(R.drawable.expand_more, shadowOf(arrow.getDrawable()).getCreatedFromResId());

        // The same menu item toggles: the first press expands all 14 topics, and the second
        // collapses them all.
        menu(R.id.action_expand_all);
        for (int i = 0; i < 14; i++) {
            LinearLayout c = topics.getChildAt(i).findViewById(R.id.helpview_content_main_ll);
            assertTrue(c.getChildCount() > 0);
        }
        menu(R.id.action_expand_all);
        for (int i = 0; i < 14; i++) {
            LinearLayout c = topics.getChildAt(i).findViewById(R.id.helpview_content_main_ll);
            assertEquals(0, c.getChildCount());
        }
    }

    @Test
    public void infoTellsWhatTheAppIs() {
        drawer(R.id.nav_info);
        assertTrue(screen().getView().findViewById(R.id.info_version_tv) != null);
        // Reads the versionName the fragment wrote; any version text containing "1.0" passes.
        assertTrue(text(R.id.info_version_tv).contains("1.0"));
    }

    @Test
    public void settingsChangeTheDefaultsOfTheInputScreens() {
        drawer(R.id.nav_setting);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // The SettingActivity is built from the very Intent MainActivity emitted, because
        // Robolectric records started activities instead of launching them.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        ((ListPreference) setting.findPreference("default_rows")).setValue("5");
        ((ListPreference) setting.findPreference("default_cols")).setValue("4");
        ((ListPreference) setting.findPreference("default_transportation_method")).setValue("2");
        ((ListPreference) setting.findPreference("default_sequencing_machine")).setValue("4");
        // ListPreference values are strings. After they are set, back finishes SettingActivity and
        // records a MainActivity start.
        setting.onBackPressed();
        assertTrue(setting.isFinishing());
        Intent main = shadowOf(setting).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // The new MainActivity is stored in activity so the AppTest helpers act on it rather than
        // on the finished one.
        activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        idle();
        assertEquals(HomeFragment.class, screen().getClass());
        drawer(R.id.nav_assignment);
        SeekBar rows = screen().getView().findViewById(R.id.row_value_seekbar);
        // default_rows 5 and default_cols 4 show both on the seekbar and as 5 rows of 4 cells in
        // the input grid.
        assertEquals(5, rows.getProgress());
        LinearLayout grid = screen().getView().findViewById(R.id.input_view_main_ll);
        assertEquals(5, grid.getChildCount());
        assertEquals(4, ((LinearLayout) grid.getChildAt(0)).getChildCount());
        drawer(R.id.nav_transportation);
        // Transportation method "2" selects spinner position 2, and the sequencing machine default
        // 4 sets the sequencing screen's column seekbar.
        assertEquals(2, ((Spinner) screen().getView().findViewById(R.id.method_spinner)).getSelectedItemPosition());
        drawer(R.id.nav_sequencing);
        assertEquals(4, ((SeekBar) screen().getView().findViewById(R.id.column_value_seekbar)).getProgress());
    }

    @Test
    public void ticketsShowOnEveryInputAndTheAdOfferHasNoAd() {
        for (int i = 0; i < CARDS.length; i++) {
            drawer(R.id.nav_home);
            tap(CARDS[i]);
            // Each fresh run starts with 10 tickets, and every input screen shows that count.
            assertEquals("(10 tickets remaining.)", text(R.id.remaining_tickets_tv));
        }
        drawer(R.id.nav_tickets);
        assertEquals("You will get 3 tickets by viewing ad video. Click View", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        // With no ad to show, accepting the offer only shows a toast; the next screen still shows
        // 10, so no ticket was added.
        assertEquals("Ad not Available. Try after some time.", ShadowToast.getTextOfLatestToast());
        drawer(R.id.nav_gametheory);
        assertEquals("(10 tickets remaining.)", text(R.id.remaining_tickets_tv));

        drawer(R.id.nav_tickets);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void backReturnsToThePreviousScreen() {
        // Back pops the fragment stack one step at a time: history returns to the assignment
        // input, and the input returns to home; help and info also go straight back home.
        drawer(R.id.nav_assignment);
        menu(R.id.action_history);
        assertEquals(AssignmentHistoryFragment.class, screen().getClass());
        back();
        assertEquals(AssignmentInputFragment.class, screen().getClass());
        back();
        assertEquals(HomeFragment.class, screen().getClass());
        drawer(R.id.nav_help);
        back();
        assertEquals(HomeFragment.class, screen().getClass());
        drawer(R.id.nav_info);
        back();
        assertEquals(HomeFragment.class, screen().getClass());

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // With the drawer open, back closes it and leaves the activity running; only the next
        // back, with the drawer shut, finishes MainActivity.
        drawer.openDrawer(GravityCompat.START, false);
        back();
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
    }

    /** Lets the drawer's slide finish: time passes and a frame is drawn. */
    private void settle() {
        // Advancing the looper clock by one second runs the slide's timed steps. Drawing the decor
        // view into a 10 by 10 bitmap gives it a frame, and the last idle runs what that frame
        // posted.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        activity.getWindow().getDecorView().draw(new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.ARGB_8888)));
        idle();
    }
}
