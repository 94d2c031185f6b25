/*
 * Hosts the scanner settings in a plain FrameLayout built in code, giving it the id that the
 * fragment transaction targets. The fragment is created with reporting turned on, so any change
 * sets RESULT_OK on this screen, and the Up arrow in the action bar simply finishes it.
 */
package com.valrarex.scanbarcode;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Scanner settings screen opened from the capture screens; it answers RESULT_OK once a setting
 * changed, so the scanner reloads them.
 */
public class PreferenceActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.scan_preferences_container);
        setContentView(container);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.scan_prefs_title);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.scan_preferences_container, PreferencesFragment.j7(true))
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
