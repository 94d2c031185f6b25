/*
 * Shows one cloud settings screen inside the activity's cloud_settings_fragment container, chosen
 * by the inherited settingsKey. openSettingsFragment maps the key to a new fragment instance, logs
 * an analytics event for some screens, and swaps the fragment in with the key as its tag. An empty
 * key only shows the inherited defaultMessage as a toast. onActivityResult then hands every
 * activity result to whichever fragment currently sits in that container, so screens started from
 * those fragments report back to them.
 */
package com.renvotec.app.ui.activities;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.renvotec.app.R;
import com.renvotec.app.ui.fragments.settings.CloudAppearanceSettingsFragment;
import com.renvotec.app.ui.fragments.settings.CloudColumnSettingsFragment;
import com.renvotec.app.ui.fragments.settings.CloudCommonSettingsFragment;
import com.renvotec.app.ui.fragments.settings.CloudCustomColumnSettingsFragment;
import com.renvotec.app.ui.fragments.settings.CloudDBListFragment;
import com.renvotec.app.ui.fragments.settings.CloudFileSettingsFragment;
import com.renvotec.app.ui.fragments.settings.CloudMinQuantityFragment;
import com.renvotec.app.ui.fragments.settings.CloudPriceSettingsFragment;
import com.renvotec.app.ui.fragments.settings.CloudProfileListSettingsFragment;
import com.renvotec.app.ui.fragments.settings.CloudTovarCustomColumnSettingsFragment;
import com.renvotec.app.ui.fragments.settings.CloudUsersFragmentList;
import com.renvotec.app.utils.EventsUtils;
import com.renvotec.app.utils.GuiUtils;
import com.valrarex.scanbarcode.PreferencesFragment;

public class CloudSettingsActivity extends SettingsActivity {

    @Override
    public final void openSettingsFragment() {
        Fragment fragment = null;
        String fragmentName = "";
        // Must run before the switch: TextUtils.isEmpty covers null, and switching on a null
        // String would throw NullPointerException.
        if (TextUtils.isEmpty(settingsKey)) {
            GuiUtils.showToastOrDefault(defaultMessage);
            return;
        }

        // Arrow cases never fall through. Six keys (common, price, column, files, appearance,
        // scan) log a select-content event of type open_view. The other six open silently, so a
        // new case needs its own log call if it should be tracked.
        switch (settingsKey) {
            case "COMMON_SETTINGS_FRAGMENT" -> {
                fragment = new CloudCommonSettingsFragment();
                fragmentName = "COMMON_SETTINGS_FRAGMENT";
                EventsUtils.logSelectContent("open_common_settings",
                        "Open common settings activity", "open_view");
            }
            case "PRICE_SETTINGS_FRAGMENT" -> {
                fragment = new CloudPriceSettingsFragment();
                fragmentName = "PRICE_SETTINGS_FRAGMENT";
                EventsUtils.logSelectContent("open_price_settings",
                        "Open price settings activity", "open_view");
            }
            case "CUSTOM_COLUMNS_SETTINGS_FRAGMENT" -> {
                fragment = new CloudCustomColumnSettingsFragment();
                fragmentName = "CUSTOM_COLUMNS_SETTINGS_FRAGMENT";
            }
            case "COLUMN_SETTINGS_FRAGMENT" -> {
                fragment = new CloudColumnSettingsFragment();
                fragmentName = "COLUMN_SETTINGS_FRAGMENT";
                EventsUtils.logSelectContent("open_column_settings",
                        "Open fields settings activity", "open_view");
            }
            case "FILES_SETTINGS_FRAGMENT" -> {
                fragment = new CloudFileSettingsFragment();
                fragmentName = "FILES_SETTINGS_FRAGMENT";
                EventsUtils.logSelectContent("open_file_settings",
                        "Open excel settings activity", "open_view");
            }
            case "APPEARANCE_SETTINGS_FRAGMENT" -> {
                fragment = new CloudAppearanceSettingsFragment();
                fragmentName = "APPEARANCE_SETTINGS_FRAGMENT";
                EventsUtils.logSelectContent("open_appearance_settings",
                        "Open appearance settings activity", "open_view");
            }
            case "CLOUD_DB_FRAGMENT" -> {
                fragment = new CloudDBListFragment();
                fragmentName = "CLOUD_DB_FRAGMENT";
            }
            case "CLOUD_USER_FRAGMENT" -> {
                fragment = new CloudUsersFragmentList();
                fragmentName = "CLOUD_USER_FRAGMENT";
            }
            case "CLOUD_PROFILE_FRAGMENT" -> {
                fragment = new CloudProfileListSettingsFragment();
                fragmentName = "CLOUD_PROFILE_FRAGMENT";
            }
            case "TOVAR_COLUMN_SETTINGS_FRAGMENT" -> {
                fragment = new CloudTovarCustomColumnSettingsFragment();
                fragmentName = "TOVAR_COLUMN_SETTINGS_FRAGMENT";
            }
            case "MIN_QUANTITY_SETTINGS_FRAGMENT" -> {
                fragment = new CloudMinQuantityFragment();
                fragmentName = "MIN_QUANTITY_SETTINGS_FRAGMENT";
            }
            case "SCAN_SETTINGS_FRAGMENT" -> {
                // The scan screen is the only one obtained from a static factory of
                // PreferencesFragment rather than a constructor.
                fragment = PreferencesFragment.j7(false);
                fragmentName = "SCAN_SETTINGS_FRAGMENT";
                EventsUtils.logSelectContent("open_scan_settings",
                        "Open scan settings activity", "open_view");
            }
        }

        // Every case assigns both values, so this is true exactly when the key matched a case.
        if (fragment != null && !TextUtils.isEmpty(fragmentName)) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // replace removes any fragment already in the container, so opening another key swaps
            // screens. The key as tag lets findFragmentByTag locate the fragment later.
            fragmentTransaction.replace(R.id.cloud_settings_fragment, fragment, fragmentName);
            // No back-stack entry is added, and commit schedules the transaction rather than
            // running it at once.
            fragmentTransaction.commit();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Передаем результат активности во фрагмент
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.cloud_settings_fragment);
        // The container is empty when no screen was opened, for example after an empty or unknown
        // key, and the result is then dropped.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
