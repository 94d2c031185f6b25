/*
 * Reads the "setting_item_id" extra into settingsKey, maps it to one of seven local settings
 * fragments, and places that fragment in the cloud_settings_fragment container with the key as its
 * tag. A missing or unknown key shows a toast and leaves the container empty. The Up arrow
 * finishes the screen.
 */
package com.renvotec.app.ui.activities;

import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.renvotec.app.R;
import com.renvotec.app.ui.fragments.settings.AppearanceSettingsFragment;
import com.renvotec.app.ui.fragments.settings.BackupSettingsFragment;
import com.renvotec.app.ui.fragments.settings.ColumnSettingsFragment;
import com.renvotec.app.ui.fragments.settings.CommonSettingsFragment;
import com.renvotec.app.ui.fragments.settings.FileSettingsFragment;
import com.renvotec.app.ui.fragments.settings.MinQuantityFragment;
import com.renvotec.app.ui.fragments.settings.PriceSettingsFragment;
import com.renvotec.app.utils.GuiUtils;

/**
 * Hosts one settings screen; the "setting_item_id" extra names it.
 */
public class SettingsActivity extends BaseActivity {

    public String settingsKey;
    public String defaultMessage;
    public Toolbar toolbar;
    public View progressLayout;

    @Override
    public void initViews() {
        toolbar = findViewById(R.id.toolbar);
        progressLayout = findViewById(R.id.progressLayout);
    }

    @Override
    public void initContent() {
        layoutId = R.layout.activity_settings;
        super.initContent();
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The value is null when the extra is absent, and openSettingsFragment handles that case.
        settingsKey = getIntent().getStringExtra("setting_item_id");
        // Loaded once here for the case where no screen matches the key.
        defaultMessage = getString(R.string.settings_not_found);
        // A screen restored with the activity is kept; only a fresh start places one.
        if (getSupportFragmentManager().findFragmentById(R.id.cloud_settings_fragment) == null) {
            openSettingsFragment();
        }
    }

    /**
     * Places the local settings screen named by settingsKey.
     */
    public void openSettingsFragment() {
        Fragment fragment = null;
        // A switch on a null String throws NullPointerException, so a missing key is checked
        // first.
        if (settingsKey != null) {
            // Each listed key creates its own fragment, and any other string leaves fragment null.
            // For example, "PRICE_SETTINGS_FRAGMENT" gives PriceSettingsFragment, while an
            // unlisted key ends in the toast.
            switch (settingsKey) {
                case "COMMON_SETTINGS_FRAGMENT" -> fragment = new CommonSettingsFragment();
                case "PRICE_SETTINGS_FRAGMENT" -> fragment = new PriceSettingsFragment();
                case "COLUMN_SETTINGS_FRAGMENT" -> fragment = new ColumnSettingsFragment();
                case "FILES_SETTINGS_FRAGMENT" -> fragment = new FileSettingsFragment();
                case "APPEARANCE_SETTINGS_FRAGMENT" -> fragment = new AppearanceSettingsFragment();
                case "MIN_QUANTITY_SETTINGS_FRAGMENT" -> fragment = new MinQuantityFragment();
                case "BACKUP_SETTINGS_FRAGMENT" -> fragment = new BackupSettingsFragment();
            }
        }
        if (fragment == null) {
            GuiUtils.showToastOrDefault(defaultMessage);
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The key is used as the fragment tag, so the same string can find the fragment later.
        fragmentTransaction.replace(R.id.cloud_settings_fragment, fragment, settingsKey);
        // commit schedules the transaction rather than running it at once.
        fragmentTransaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The Up arrow only finishes this activity and goes back to whatever started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
