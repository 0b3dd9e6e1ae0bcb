/*
 * Shows a home menu of five cards, one per problem type, and forwards each tap to a navigation
 * method on MainActivity. onCreateView looks up the cards in the inflated layout and attaches a
 * listener to each. The listeners read the mainActivity field only when a card is tapped, so
 * setMainActivity must have been called before then.
 */
package com.pelravel.operationalresearch.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelravel.operationalresearch.R;
import com.pelravel.operationalresearch.ui.activity.MainActivity;

public class HomeFragment extends Fragment{

    CardView assignment_problem_nav_view , transportation_nav_view, sequencing_nav_view, lp_nav_view, gametheory_nav_view;

    /**
     * Set from outside through setMainActivity rather than taken from the host, and null until
     * that call.
     */
    MainActivity mainActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.home ,container,false);

        assignment_problem_nav_view = (CardView) rootView.findViewById(R.id.assignment_problem_nav_view);
        transportation_nav_view = (CardView) rootView.findViewById(R.id.transportation_nav_view);
        sequencing_nav_view = (CardView) rootView.findViewById(R.id.sequencing_nav_view);
        lp_nav_view = (CardView) rootView.findViewById(R.id.lp_nav_view);
        gametheory_nav_view = (CardView) rootView.findViewById(R.id.gametheory_nav_view);

        // Each listener reads the field at click time, so a setMainActivity call made after
        // onCreateView still takes effect for cards that are already wired.
        assignment_problem_nav_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                mainActivity.goToAssignmentInput();

            }

        });

        transportation_nav_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                mainActivity.goToTransportationInput();

            }

        });

        lp_nav_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                mainActivity.goToLPInput();

            }

        });

        sequencing_nav_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                mainActivity.goToSequencingInput();

            }

        });

        gametheory_nav_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                mainActivity.goToGameInput();

            }

        });

        return rootView;
    }

    /**
     * Must run before any card is tapped, because a null field makes every click listener throw a
     * NullPointerException.
     */
    public void setMainActivity(MainActivity mainActivity) {

        this.mainActivity = mainActivity;

    }
}
