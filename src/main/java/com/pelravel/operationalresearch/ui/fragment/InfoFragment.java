/*
 * Inflates the info layout and writes the installed version name, read from the package manager,
 * into its version text view.
 */
package com.pelravel.operationalresearch.ui.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelravel.operationalresearch.R;

/**
 * Tells what the app is: its name, version and the five problem types it solves.
 */
public class InfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.info, container, false);
        // If the package manager can't find this package, the stack trace is printed and the
        // version view keeps the text the layout gave it; the view is returned either way.
        try {
            String version = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
            ((TextView) rootView.findViewById(R.id.info_version_tv)).setText("Version " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return rootView;
    }
}
