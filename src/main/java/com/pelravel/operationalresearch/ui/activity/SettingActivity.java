package com.pelravel.operationalresearch.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.pelravel.operationalresearch.R;

/**
 * Edits the default sizes and transportation method that PreferenceUtils reads, stored as
 * strings. MainActivity finished itself when it opened this screen, so leaving it starts
 * MainActivity again.
 */
public class SettingActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
