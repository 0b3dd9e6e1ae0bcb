/*
 * Collects a time matrix and offers two ways to solve it. The calculate button validates the grid,
 * solves it off the main thread in Calculation, shows the answer text in the output card and saves
 * a "calculate" record to SequencingHistory. The view-solution button spends one ticket stored in
 * PreferenceUtils, marks the solution screen as current and replaces the content frame with a
 * SequencingAnswerFragment, which shows the full solution and saves it. With no tickets it offers
 * a rewarded video instead. MainActivity must come through setMainActivity, since toasts, history
 * navigation and the video offer all go through it.
 */
package com.pelravel.operationalresearch.sequencing.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pelravel.operationalresearch.R;
import com.pelravel.operationalresearch.sequencing.data.SequencingHistory;
import com.pelravel.operationalresearch.sequencing.model.SequencingMatrix;
import com.pelravel.operationalresearch.sequencing.model.SequencingProblem;
import com.pelravel.operationalresearch.sequencing.ui.view.SequencingMatrixInputView;
import com.pelravel.operationalresearch.ui.activity.MainActivity;
import com.pelravel.operationalresearch.util.Constant;
import com.pelravel.operationalresearch.util.MatrixUtil;
import com.pelravel.operationalresearch.util.PreferenceUtils;

import java.util.List;

public class SequencingInputFragment extends Fragment {

    // Widgets
    SequencingMatrixInputView matrix_input;
    TextView op;
    CardView output_cv;
    Button btn, btn_view_sol;
    /**
     * Only set through setMainActivity; unlike the history fragment there is no fallback to
     * getActivity, so the host must call it before any button or menu item is used.
     */
    MainActivity mainActivity;
    TextView remaining_tickets_tv;
    /**
     * Holds the ticket count, the first-time flag and the current layout id that the buttons read
     * and change.
     */
    PreferenceUtils preferenceUtils;

    public SequencingInputFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceUtils = PreferenceUtils.getInstance(getContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_sequencing_input, container, false);
        matrix_input = v.findViewById(R.id.matrix_input);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screen_width = size.x;
        // The display width in pixels is handed to the input view before setAllInputEdittext is
        // called.
        matrix_input.setScreenWidth(screen_width);
        matrix_input.setAllInputEdittext();

        op = v.findViewById(R.id.output);
        output_cv = v.findViewById(R.id.output_cv);
        remaining_tickets_tv = v.findViewById(R.id.remaining_tickets_tv);

        btn = v.findViewById(R.id.btn);
        btn_view_sol = v.findViewById(R.id.btn_view_sol);

        // Shows the stored ticket count as soon as the screen opens; it is refreshed again each
        // time a ticket is spent.
        refershNoOfTickets();

        // Hidden until the first calculation finishes; INVISIBLE keeps its space in the layout, so
        // the screen does not shift when it appears.
        output_cv.setVisibility(View.INVISIBLE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset before the grid is checked, so a failed check still removes the previous
                // answer text.
                op.setText("Answer:");
                // A false result means the grid failed its check and leads to the toast;
                // getInputMatrix is read only after a true result.
                if (matrix_input.setInputMatrix()) {
                    Integer[][] time_matrix = matrix_input.getInputMatrix();
                    Calculation calculation = new Calculation();
                    calculation.Calculation(time_matrix);
                    calculation.execute();
                } else {
                    Toast.makeText(mainActivity, "Please enter all values in matrix", Toast.LENGTH_SHORT).show();
                }


            }
        });
        btn_view_sol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tickets are checked first and the grid second; a ticket is spent only once the
                // grid is valid, and before the answer screen opens.
                if (preferenceUtils.getTicketsNo() > 0) {
                    if (matrix_input.setInputMatrix()) {
                        preferenceUtils.decrease1Tickets();
                        // Refreshed right after the decrement, so the label shows the new count,
                        // for example 3 becoming 2.
                        refershNoOfTickets();
                        // final so the dialog's click listener below can pass it to the answer
                        // fragment.
                        final Integer[][] time_matrix = matrix_input.getInputMatrix();
                        // Marks the solution screen as current in preferences; the history
                        // fragment compares this stored value before it navigates.
                        preferenceUtils.setCurrentLayout(Constant.L_SEQUENCING_SOLUTION);
                        // On the first view an explanation is shown and the answer screen opens
                        // only after OK, which also clears the flag so later views go straight to
                        // the else branch.
                        if (preferenceUtils.getIfFirstTimeSol()) {
                            new AlertDialog.Builder(getContext())
                                    .setTitle("Note")
                                    .setMessage("To view solution, tickets are required. " +
                                            "Each solution view will require 1 ticket." +
                                            " First time you will get " + String.valueOf(5) + " free ticket." +
                                            " Later you can get more tickets by viewing ad videos.")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            preferenceUtils.setIfFirstTimeSol(false);
                                            SequencingAnswerFragment fragment = new SequencingAnswerFragment();
                                            // true makes the answer fragment write a "solution"
                                            // record when its task finishes.
                                            fragment.setAllParameters(time_matrix, true);
                                            FragmentManager frag = getFragmentManager();
                                            FragmentTransaction fragTran = frag.beginTransaction();
                                            // Replaces whatever is in content_frame; with no
                                            // addToBackStack call, the fragment manager keeps no
                                            // back entry for this input screen.
                                            fragTran.replace(R.id.content_frame, fragment);
                                            fragTran.commit();
                                        }
                                    })
                                    .show();

                        } else {
                            SequencingAnswerFragment fragment = new SequencingAnswerFragment();
                            fragment.setAllParameters(time_matrix, true);
                            FragmentManager frag = getFragmentManager();
                            FragmentTransaction fragTran = frag.beginTransaction();
                            fragTran.replace(R.id.content_frame, fragment);
                            fragTran.commit();
                        }
                    } else {
                        Toast.makeText(mainActivity, "Please enter all values in matrix", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // With zero tickets neither the grid nor the ticket count is touched; the
                    // dialog only offers a video through MainActivity.
                    new AlertDialog.Builder(getContext())
                            .setTitle("Note")
                            .setMessage("To view solution, 1 ticket is required for 1 solution. You don't have any tickets now. You can get more tickets by viewing ad videos.")
                            .setPositiveButton("View Video", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    mainActivity.showRewardedVideoAd();
                                }
                            })
                            .setNegativeButton("No", null)
                            .show();
                }
            }
        });


        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Needed so the clear-all and history items from onCreateOptionsMenu appear.
        setHasOptionsMenu(true);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_edit_options, menu);
    }

    /**
     * Event Handling for Individual menu item selected Identify single menu
     * item by it's id
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_clear_all:
                clearAll();
                return true;

            case R.id.action_history:
                // Goes through mainActivity, so this menu item needs setMainActivity to have been
                // called.
                mainActivity.goToSequencingHistory();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Appends a newline after every entry, so ["a", "b"] gives "a\nb\n" and an empty list gives an
     * empty string.
     */
    private String getAllSolution(List<String> all_alt_sol) {
        String alt_sol = "";
        for (String sol : all_alt_sol) {
            alt_sol += sol + "\n";
        }
        return alt_sol;
    }

    public class Calculation extends AsyncTask<String, Void, Boolean> {
        Integer[][] matrix;
        String ans;

        public Calculation() {
        }

        /**
         * An ordinary method sharing the class name; it must be called before execute, or
         * doInBackground solves a null matrix.
         */
        public void Calculation(Integer[][] matrix) {
            this.matrix = matrix;
        }

        @Override
        protected void onPreExecute() {
            // Disabled while solving so a second tap cannot start another task; onPostExecute
            // turns it back on.
            btn.setEnabled(false);
            ans = "";
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // Built without a SequencingSolutionBuilder, unlike the answer fragment, and solved
            // here on the background thread.
            SequencingMatrix sequencingMatrix = new SequencingMatrix(matrix);
            ans = sequencingMatrix.solveSequencing();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            output_cv.setVisibility(View.VISIBLE);
            op.setText("Answer:\n" + ans);
            btn.setEnabled(true);
            // Every calculation is saved; there is no flag here like the answer fragment's
            // isToBeAddedInHistory.
            addSequencingProblemCalType(matrix, ans);
        }
    }

    public void addSequencingProblemCalType(Integer[][] matrix, String ans) {
        String matrix_string = MatrixUtil.getStringFromMatrix(matrix);
        // The "calculate" tag separates these records from the answer fragment's "solution"
        // records in the same history table.
        SequencingProblem problem = new SequencingProblem(matrix_string, ans, "calculate");
        SequencingHistory db = new SequencingHistory(getContext());
        db.addOrUpdateRecord(problem);
    }

    public void refershNoOfTickets() {
        remaining_tickets_tv.setText("(" + preferenceUtils.getTicketsNo() + " tickets remaining.)");
    }

    public void clearAll() {
        // Only the inputs and the card's visibility change; the answer text is left as it is until
        // the next calculate tap resets it.
        matrix_input.clearAllInputEdittext();
        output_cv.setVisibility(View.INVISIBLE);
    }

    /**
     * The host must call this before the buttons or menu are used, as onCreate does not set
     * mainActivity here.
     */
    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
