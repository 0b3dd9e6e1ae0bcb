/*
 * Hosts every screen of the app in one content container and routes navigation between them, while
 * also running banner, interstitial and rewarded video ads. Each goTo method sets the toolbar
 * title, records its screen constant both in current_layout and in PreferenceUtils, and replaces
 * the fragment in R.id.content_frame. onBackPressed reads the stored constant to choose where back
 * leads, and setLayout turns a constant back into a goTo call. The five input fragments are built
 * once in onCreate and reused, while home, history, answer, help and info fragments are built anew
 * on each visit. The solution methods log an analytics event and hand the given problem data to a
 * new answer fragment.
 */
package com.pelravel.operationalresearch.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelravel.operationalresearch.R;
import com.pelravel.operationalresearch.assignment.ui.fragment.AssignmentAnswerFragment;
import com.pelravel.operationalresearch.assignment.ui.fragment.AssignmentHistoryFragment;
import com.pelravel.operationalresearch.assignment.ui.fragment.AssignmentInputFragment;
import com.pelravel.operationalresearch.gametheory.model.GameProblem;
import com.pelravel.operationalresearch.gametheory.ui.fragment.GameAnswerFragment;
import com.pelravel.operationalresearch.gametheory.ui.fragment.GameHistoryFragment;
import com.pelravel.operationalresearch.gametheory.ui.fragment.GameInputFragment;
import com.pelravel.operationalresearch.lp.model.LPProblem;
import com.pelravel.operationalresearch.lp.ui.fragment.LPAnswerFragment;
import com.pelravel.operationalresearch.lp.ui.fragment.LPHistoryFragment;
import com.pelravel.operationalresearch.lp.ui.fragment.LPInputFragment;
import com.pelravel.operationalresearch.sequencing.model.SequencingProblem;
import com.pelravel.operationalresearch.sequencing.ui.fragment.SequencingAnswerFragment;
import com.pelravel.operationalresearch.sequencing.ui.fragment.SequencingHistoryFragment;
import com.pelravel.operationalresearch.sequencing.ui.fragment.SequencingInputFragment;
import com.pelravel.operationalresearch.transportation.model.TransportationProblem;
import com.pelravel.operationalresearch.transportation.ui.fragment.TransportationAnswerFragment;
import com.pelravel.operationalresearch.transportation.ui.fragment.TransportationHistoryFragment;
import com.pelravel.operationalresearch.transportation.ui.fragment.TransportationInputFragment;
import com.pelravel.operationalresearch.ui.fragment.HelpFragment;
import com.pelravel.operationalresearch.ui.fragment.HomeFragment;
import com.pelravel.operationalresearch.ui.fragment.InfoFragment;
import com.pelravel.operationalresearch.util.Constant;
import com.pelravel.operationalresearch.util.PreferenceUtils;

/**
 * Registered in onCreate as the drawer's item listener, so drawer taps arrive in
 * onNavigationItemSelected.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Screen constant of the fragment last shown. Every goTo method writes it and at once copies
     * it into preferenceUtils; onBackPressed reads the stored copy, not this field.
     */
    int current_layout = Constant.L_HOME;

    /**
     * Built once in onCreate and reused on each visit to their screen, so their fields keep their
     * values between visits; onRewarded also calls into all five to refresh the ticket count.
     */
    AssignmentInputFragment assignmentInputFragment;
    TransportationInputFragment transportationInputFragment;
    LPInputFragment lpInputFragment;
    SequencingInputFragment sequencingInputFragment;
    GameInputFragment gameInputFragment;

    /**
     * Every goTo for a drawer screen marks its entry checked here, so this must be assigned before
     * the first goTo call.
     */
    NavigationView navigationView;

    /**
     * Source of the stored current and previous screen constants that back navigation depends on,
     * and of the ticket count raised by rewards.
     */
    PreferenceUtils preferenceUtils;

    private FirebaseAnalytics mFirebaseAnalytics;

    static {
        // Runs once when the class loads, before any instance inflates its layout, so AppCompat
        // can load vector drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Static, so shared by all instances, and compared with the per-instance count below; with a
     * value of 1 each activity instance tries at most one interstitial.
     */
    private static int interstitialAdShownThreshold = 1;
    private int interstitialAdShownCount = 0;

    private AdView mBannerAd;
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;

    /**
     * Order matters here: preferenceUtils, the support action bar and navigationView must all
     * exist before goToHome runs at the end, since it writes the screen constant, sets the title
     * and checks a drawer entry.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferenceUtils = PreferenceUtils.getInstance(this);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mBannerAd = (AdView) findViewById(R.id.banner_adview);
        // The banner is shown only after a successful load and set to GONE on failure, so an
        // unfilled banner takes no space in the layout.
        mBannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mBannerAd.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
            @Override
            public void onAdFailedToLoad(int i) {
                mBannerAd.setVisibility(View.GONE);
                super.onAdFailedToLoad(i);
            }
        });
        showBannerAd();

        // loadIntAd is called only here, so each activity instance requests one interstitial for
        // its lifetime.
        mInterstitialAd = createNewIntAd();
        loadIntAd();

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // Every callback only logs except closing and rewarding, which both request the next video
        // so one is ready for the following tap.
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() { Log.d("AD","onRewardedVideoAdLoaded"); }
            @Override
            public void onRewardedVideoAdOpened() { Log.d("AD","onRewardedVideoAdOpened"); }
            @Override
            public void onRewardedVideoStarted() { Log.d("AD","onRewardedVideoStarted"); }
            @Override
            public void onRewardedVideoAdClosed() { Log.d("AD","onRewardedVideoAdClosed");
                loadRewardedVideoAd();
            }
            @Override
            public void onRewardedVideoAdFailedToLoad(int i) { Log.d("AD","onRewardedVideoAdFailedToLoad"); }
            @Override
            public void onRewardedVideoAdLeftApplication() { Log.d("AD","onRewardedVideoAdLeftApplication"); }
            @Override
            public void onRewardedVideoCompleted() { Log.d("AD","onRewardedVideoCompleted"); }
            @Override
            public void onRewarded(RewardItem rewardItem) {
                Log.d("AD","Reward added");
                preferenceUtils.increase3Tickets();
                try {
                    assignmentInputFragment.refershNoOfTickets();
                    transportationInputFragment.refershNoOfTickets();
                    lpInputFragment.refershNoOfTickets();
                    sequencingInputFragment.refershNoOfTickets();
                    gameInputFragment.refershNoOfTickets();
                } catch (Exception e) { e.printStackTrace(); }
                loadRewardedVideoAd();
            }
        });
        loadRewardedVideoAd();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Each input fragment receives this activity once here; the same instance is then put back
        // into the container by every later goTo call for its screen.
        assignmentInputFragment = new AssignmentInputFragment();
        assignmentInputFragment.setMainActivity(this);
        transportationInputFragment = new TransportationInputFragment();
        transportationInputFragment.setMainActivity(this);
        lpInputFragment = new LPInputFragment();
        lpInputFragment.setMainActivity(this);
        sequencingInputFragment = new SequencingInputFragment();
        sequencingInputFragment.setMainActivity(this);
        gameInputFragment = new GameInputFragment();
        gameInputFragment.setMainActivity(this);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's drawer button to the drawer; syncState makes the button
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Last, because it needs navigationView, preferenceUtils and the action bar set up above.
        goToHome();
    }

    @Override
    protected void onDestroy() {
        // The rewarded ad holds this activity through its listener, so it is released with it.
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    /**
     * Chooses where back leads from the screen constant stored in preferenceUtils. An open drawer
     * closes first; a history screen returns to its module's input; a solution screen returns to
     * the stored previous layout through setLayout; help, info and input screens go home; only on
     * home does the default run. For example, from L_LP_HISTORY back opens the LP input, and from
     * L_LP_SOLUTION it opens whatever getPreviousLayout returns.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if(drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }  else if(preferenceUtils.getCurrentLayout() == Constant.L_ASSIGNMENT_HISTORY) {
            setLayout(Constant.L_ASSIGNMENT_INPUT);
        } else if(preferenceUtils.getCurrentLayout() == Constant.L_ASSIGNMENT_SOLUTION) {
            setLayout(preferenceUtils.getPreviousLayout());
        }  else if(preferenceUtils.getCurrentLayout() == Constant.L_TRANSPORTATION_SOLUTION) {
            setLayout(preferenceUtils.getPreviousLayout());
        }  else if(preferenceUtils.getCurrentLayout() == Constant.L_TRANSPORTATION_HISTORY) {
            setLayout(Constant.L_TRANSPORTATION_INPUT);
        }  else if(preferenceUtils.getCurrentLayout() == Constant.L_LP_SOLUTION) {
            setLayout(preferenceUtils.getPreviousLayout());
        }  else if(preferenceUtils.getCurrentLayout() == Constant.L_LP_HISTORY) {
            setLayout(Constant.L_LP_INPUT);
        }  else if(preferenceUtils.getCurrentLayout() == Constant.L_SEQUENCING_SOLUTION) {
            setLayout(preferenceUtils.getPreviousLayout());
        }  else if(preferenceUtils.getCurrentLayout() == Constant.L_SEQUENCING_HISTORY) {
            setLayout(Constant.L_SEQUENCING_INPUT);
        }  else if(preferenceUtils.getCurrentLayout() == Constant.L_GAME_SOLUTION) {
            setLayout(preferenceUtils.getPreviousLayout());
        }  else if(preferenceUtils.getCurrentLayout() == Constant.L_GAME_HISTORY) {
            setLayout(Constant.L_GAME_INPUT);
        }  else if(preferenceUtils.getCurrentLayout() != Constant.L_HOME) {
            // Only the first back press toward home in each activity instance tries the
            // interstitial. The count is never reset, so with a threshold of 1 every later press
            // goes straight home. Both branches end on home, because closing the ad or failing to
            // show it calls setLayout(Constant.L_HOME).
            if(interstitialAdShownCount < interstitialAdShownThreshold) {
                interstitialAdShownCount++;
                showIntAd();
            } else {
                setLayout(Constant.L_HOME);
            }
        } else {
            // On home the inherited handling runs, which by default finishes the activity.
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the settings and help actions to the toolbar.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            startActivityForResult(new Intent(this, SettingActivity.class),111);
            finish();
            return true;
        } else if (id == R.id.action_help) {
            goToHelp();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            goToHome();
        }

        if (id == R.id.nav_assignment) {
            goToAssignmentInput();
        } 

        if (id == R.id.nav_transportation) {
            goToTransportationInput();
        }

        if (id == R.id.nav_lp) {
            goToLPInput();
        }

        if (id == R.id.nav_sequencing) {
            goToSequencingInput();
        }

        if (id == R.id.nav_gametheory) {
            goToGameInput();
        }

        // Same settings flow as the toolbar action: start SettingActivity, then finish this
        // activity.
        if (id == R.id.nav_setting) {
            startActivityForResult(new Intent(this, SettingActivity.class),111);
            finish();
        }
        
        // Opens a confirmation dialog instead of a screen. show() does not wait for an answer, so
        // the code after the dialog, including closing the drawer, runs before the user picks.
        if (id == R.id.nav_tickets) {
            item.setChecked(false);
            item.setCheckable(false);
            new AlertDialog.Builder(this).setTitle("Note")
                    .setMessage("You will get 3 tickets by viewing ad video. Click View")
                    .setPositiveButton("View", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Plays the video if one is loaded, otherwise requests a load and
                            // shows a toast; the tickets entry is then checked.
                            showRewardedVideoAd();
                            navigationView.setCheckedItem(R.id.nav_tickets);
                        }
                    })
                    .setNegativeButton("No",null)
                    .show();
            item.setChecked(false);
        }

        if (id == R.id.nav_help) {
            goToHelp();
        }

        if (id == R.id.nav_info) {
            goToInfo();
        }
        
        // Repeats the check the goTo methods already make, and is the only check for entries
        // without a goTo, such as settings and tickets.
        navigationView.setCheckedItem(id);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Maps a screen constant to its goTo method; only the home, input and history constants have
     * cases. Any other value, including the solution, help and info constants, falls to default
     * and opens the assignment input, e.g. setLayout(Constant.L_HELP) shows the assignment screen.
     */
    public void setLayout(int layout_id) {
        switch(layout_id) {
            case Constant.L_HOME:
                goToHome();
                break;
            case Constant.L_TRANSPORTATION_INPUT:
                goToTransportationInput();
                break;
            case Constant.L_TRANSPORTATION_HISTORY:
                goToTransportationHistory();
                break;
            case Constant.L_ASSIGNMENT_HISTORY:
                goToAssignmentHistory();
                break;
            case Constant.L_ASSIGNMENT_INPUT:
                goToAssignmentInput();
                break;
            case Constant.L_LP_INPUT:
                goToLPInput();
                break;
            case Constant.L_LP_HISTORY:
                goToLPHistory();
                break;
            case Constant.L_SEQUENCING_INPUT:
                goToSequencingInput();
                break;
            case Constant.L_SEQUENCING_HISTORY:
                goToSequencingHistory();
                break;
            case Constant.L_GAME_INPUT:
                goToGameInput();
                break;
            case Constant.L_GAME_HISTORY:
                goToGameHistory();
                break;
            default:
                goToAssignmentInput();
                break;
        }
    }

    /**
     * Builds a new HomeFragment on each call and gives it this activity. replace removes whatever
     * fragment the container held, and commit schedules the change on the main thread rather than
     * applying it at once.
     */
    public void goToHome() {
        navigationView.setCheckedItem(R.id.nav_home);
        setActionBarName(getResources().getString(R.string.app_name));
        current_layout = Constant.L_HOME; preferenceUtils.setCurrentLayout(current_layout);
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setMainActivity(this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, homeFragment);
        fragmentTransaction.commit();
    }

    /**
     * Puts back the instance built in onCreate rather than a new one, so whatever that fragment
     * holds carries over from the last visit.
     */
    public void goToAssignmentInput() {
        navigationView.setCheckedItem(R.id.nav_assignment);
        setActionBarName(getResources().getString(R.string.assignment));
        current_layout = Constant.L_ASSIGNMENT_INPUT; preferenceUtils.setCurrentLayout(current_layout);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, assignmentInputFragment);
        fragmentTransaction.commit();
    }

    /**
     * Logs a SELECT_CONTENT analytics event with fixed item strings, then shows a new answer
     * fragment holding the cost matrix, the maximize flag and the history flag. Unlike the input
     * screens, it leaves the drawer's check mark unchanged.
     */
    public void goToAssignmentSolution(Float[][] costMatrix, boolean isMax, boolean isToBeAddedInHistory) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "solutionFragment");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "solutionFragment");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "matrix");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        setActionBarName(getResources().getString(R.string.assignment_solution));
        current_layout = Constant.L_ASSIGNMENT_SOLUTION; preferenceUtils.setCurrentLayout(current_layout);
        AssignmentAnswerFragment assignmentAnswerFragment = new AssignmentAnswerFragment();
        assignmentAnswerFragment.setAllParameters(costMatrix, isMax, isToBeAddedInHistory);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, assignmentAnswerFragment);
        fragmentTransaction.commit();
    }

    /**
     * Not opened from the drawer; reached through setLayout or a direct call, and back from here
     * returns to the assignment input.
     */
    public void goToAssignmentHistory() {
        setActionBarName(getResources().getString(R.string.assignment_history));
        current_layout = Constant.L_ASSIGNMENT_HISTORY; preferenceUtils.setCurrentLayout(current_layout);
        AssignmentHistoryFragment assignmentHistoryFragment = new AssignmentHistoryFragment();
        assignmentHistoryFragment.setMainActivity(this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, assignmentHistoryFragment);
        fragmentTransaction.commit();
    }

    public void goToTransportationInput() {
        navigationView.setCheckedItem(R.id.nav_transportation);
        setActionBarName(getResources().getString(R.string.transportation));
        current_layout = Constant.L_TRANSPORTATION_INPUT; preferenceUtils.setCurrentLayout(current_layout);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, transportationInputFragment);
        fragmentTransaction.commit();
    }

    /**
     * The problem's type string sets the direction: only an exact "maximize" gives true, so
     * "Maximize" or any other value is passed as false. Cost, row-sum and column-sum matrices and
     * the method number go to the answer fragment unchanged.
     */
    public void goToTransporationSolution(TransportationProblem transportationProblem, boolean isToBeAddedInHistory) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "solutionFragment");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "solutionFragment");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "matrix");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        setActionBarName(getResources().getString(R.string.transportation_solution));
        current_layout = Constant.L_TRANSPORTATION_SOLUTION; preferenceUtils.setCurrentLayout(current_layout);
        TransportationAnswerFragment transportationAnswerFragment = new TransportationAnswerFragment();
        transportationAnswerFragment.setAllParameters(transportationProblem.getType().equals("maximize"),
                transportationProblem.getCostMatrix(), transportationProblem.getRowSumMatrix(), transportationProblem.getColSumMatrix(),
                transportationProblem.getMethodInt(), isToBeAddedInHistory);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, transportationAnswerFragment);
        fragmentTransaction.commit();
    }

    /**
     * New fragment on each visit, handed this activity; back from here opens the transportation
     * input.
     */
    public void goToTransportationHistory() {
        setActionBarName(getResources().getString(R.string.transportation_history));
        current_layout = Constant.L_TRANSPORTATION_HISTORY; preferenceUtils.setCurrentLayout(current_layout);
        TransportationHistoryFragment transportationHistoryFragment = new TransportationHistoryFragment();
        transportationHistoryFragment.setMainActivity(this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, transportationHistoryFragment);
        fragmentTransaction.commit();
    }

    /**
     * Reuses the LP input fragment built in onCreate and checks the LP drawer entry.
     */
    public void goToLPInput() {
        navigationView.setCheckedItem(R.id.nav_lp);
        setActionBarName(getResources().getString(R.string.lp));
        current_layout = Constant.L_LP_INPUT; preferenceUtils.setCurrentLayout(current_layout);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, lpInputFragment);
        fragmentTransaction.commit();
    }

    /**
     * Uses the same exact "maximize" test as transportation; the LP data travels through the same
     * cost, row-sum and column-sum getters, plus the constraint-type matrix.
     */
    public void goToLPSolution(LPProblem lpProblem, boolean isToBeAddedInHistory) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "solutionFragment");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "solutionFragment");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "matrix");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        setActionBarName(getResources().getString(R.string.lp_solution));
        current_layout = Constant.L_LP_SOLUTION; preferenceUtils.setCurrentLayout(current_layout);
        LPAnswerFragment lpAnswerFragment = new LPAnswerFragment();
        lpAnswerFragment.setAllParameters(lpProblem.getType().equals("maximize"),
                lpProblem.getCostMatrix(), lpProblem.getRowSumMatrix(), lpProblem.getColSumMatrix(), lpProblem.getConstrainTypeMatrix(), isToBeAddedInHistory);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, lpAnswerFragment);
        fragmentTransaction.commit();
    }

    /**
     * New fragment on each visit, handed this activity; back from here opens the LP input.
     */
    public void goToLPHistory() {
        setActionBarName(getResources().getString(R.string.lp_history));
        current_layout = Constant.L_LP_HISTORY; preferenceUtils.setCurrentLayout(current_layout);
        LPHistoryFragment lpHistoryFragment = new LPHistoryFragment();
        lpHistoryFragment.setMainActivity(this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, lpHistoryFragment);
        fragmentTransaction.commit();
    }

    /**
     * Reuses the sequencing input fragment built in onCreate and checks its drawer entry.
     */
    public void goToSequencingInput() {
        navigationView.setCheckedItem(R.id.nav_sequencing);
        setActionBarName(getResources().getString(R.string.sequencing));
        current_layout = Constant.L_SEQUENCING_INPUT; preferenceUtils.setCurrentLayout(current_layout);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, sequencingInputFragment);
        fragmentTransaction.commit();
    }

    /**
     * Only the problem matrix and the history flag reach the answer fragment; no direction is
     * taken from the problem.
     */
    public void goToSequencingSolution(SequencingProblem sequencingProblem, boolean isToBeAddedInHistory) {

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "solutionFragment");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "solutionFragment");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "matrix");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        setActionBarName(getResources().getString(R.string.sequencing_solution));
        current_layout = Constant.L_SEQUENCING_SOLUTION; preferenceUtils.setCurrentLayout(current_layout);
        SequencingAnswerFragment sequencingAnswerFragment = new SequencingAnswerFragment();
        sequencingAnswerFragment.setAllParameters(sequencingProblem.getMatrix(), isToBeAddedInHistory);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, sequencingAnswerFragment);
        fragmentTransaction.commit();
    }

    /**
     * New fragment on each visit, handed this activity; back from here opens the sequencing input.
     */
    public void goToSequencingHistory() {
        setActionBarName(getResources().getString(R.string.sequencing_history));
        current_layout = Constant.L_SEQUENCING_HISTORY; preferenceUtils.setCurrentLayout(current_layout);
        SequencingHistoryFragment sequencingHistoryFragment = new SequencingHistoryFragment();
        sequencingHistoryFragment.setMainActivity(this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, sequencingHistoryFragment);
        fragmentTransaction.commit();
    }

    /**
     * Reuses the game input fragment built in onCreate and checks its drawer entry.
     */
    public void goToGameInput() {
        navigationView.setCheckedItem(R.id.nav_gametheory);
        setActionBarName(getResources().getString(R.string.gametheory));
        current_layout = Constant.L_GAME_INPUT; preferenceUtils.setCurrentLayout(current_layout);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, gameInputFragment);
        fragmentTransaction.commit();
    }

    /**
     * Only the cost matrix and the history flag reach the answer fragment; no type string is read
     * from the problem.
     */
    public void goToGameSolution(GameProblem gameProblem, boolean isToBeAddedInHistory) {

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "solutionFragment");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "solutionFragment");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "matrix");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        setActionBarName(getResources().getString(R.string.game_solution));
        current_layout = Constant.L_GAME_SOLUTION; preferenceUtils.setCurrentLayout(current_layout);
        GameAnswerFragment gameAnswerFragment = new GameAnswerFragment();
        gameAnswerFragment.setAllParameters(gameProblem.getCostMatrix(), isToBeAddedInHistory);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, gameAnswerFragment);
        fragmentTransaction.commit();
    }

    /**
     * New fragment on each visit, handed this activity; back from here opens the game input.
     */
    public void goToGameHistory() {
        setActionBarName(getResources().getString(R.string.game_history));
        current_layout = Constant.L_GAME_HISTORY; preferenceUtils.setCurrentLayout(current_layout);
        GameHistoryFragment gameHistoryFragment = new GameHistoryFragment();
        gameHistoryFragment.setMainActivity(this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, gameHistoryFragment);
        fragmentTransaction.commit();
    }

    /**
     * Help and info get fresh fragments with no activity reference. setLayout has no case for
     * their constants, and back from either goes home.
     */
    public void goToHelp() {
        navigationView.setCheckedItem(R.id.nav_help);
        setActionBarName(getResources().getString(R.string.help));
        current_layout = Constant.L_HELP; preferenceUtils.setCurrentLayout(current_layout);
        HelpFragment helpFragment = new HelpFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, helpFragment);
        fragmentTransaction.commit();
    }

    public void goToInfo() {
        navigationView.setCheckedItem(R.id.nav_info);
        setActionBarName(getResources().getString(R.string.info));
        current_layout = Constant.L_INFO; preferenceUtils.setCurrentLayout(current_layout);
        InfoFragment infoFragment = new InfoFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, infoFragment);
        fragmentTransaction.commit();
    }

    /**
     * Every goTo passes through here; it sets standard navigation mode and turns the title on
     * before setting it, so the toolbar shows the new screen name even if a mode or title setting
     * was changed elsewhere.
     */
    public void setActionBarName(String name) {
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(name);
    }

    /**
     * The listener is attached in onCreate before this call, so the result of this load reaches
     * it.
     */
    private void showBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mBannerAd.loadAd(adRequest);
    }

    /**
     * Closing the ad goes home, which completes the back press that showed it. A failed load does
     * nothing here; showIntAd later finds isLoaded false and goes home without an ad.
     */
    private InterstitialAd createNewIntAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                setLayout(Constant.L_HOME);
            }
            @Override
            public void onAdFailedToLoad(int i) {}
        });
        return interstitialAd;
    }

    /**
     * The null check covers a call made before onCreate assigned the ad; isLoaded is false while a
     * load is pending or after it failed.
     */
    private void showIntAd() {
        if(mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else { setLayout(Constant.L_HOME); }
    }

    /**
     * Sends a plain request with no targeting; the result comes back through the listener set in
     * createNewIntAd.
     */
    private void loadIntAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * The ad unit id comes from resources. This runs at start, after the video is closed, after a
     * reward, and whenever a show finds nothing loaded.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getResources().getString(R.string.ad_id_rewardedvideo),new AdRequest.Builder().build());
    }

    /**
     * When no video is ready it starts a new load and asks the user to retry later rather than
     * waiting for the load to finish.
     */
    public void showRewardedVideoAd() {
        if(mRewardedVideoAd.isLoaded()) mRewardedVideoAd.show();
        else {
            loadRewardedVideoAd();
            Toast.makeText(this, "Ad not Available. Try after some time.",Toast.LENGTH_LONG).show();
        }
    }
}
