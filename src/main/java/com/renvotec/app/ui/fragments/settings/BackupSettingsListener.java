/*
 * Drives the automatic-backup preferences of BackupSettingsFragment. A click opens a single-choice
 * dialog of autobackup_frequencies. A time-picker result stores the new time, refreshes the
 * preference summary and reschedules the backup through the fragment's backupManager.
 */
package com.renvotec.app.ui.fragments.settings;

import androidx.preference.Preference;

import com.renvotec.app.R;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.utils.DialogUtils;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

public final class BackupSettingsListener implements Preference.OnPreferenceClickListener, TimePickerDialog.OnTimeSetListener {

    public final BackupSettingsFragment fragment;
    public final Preference preference;

    public BackupSettingsListener(BackupSettingsFragment fragment, Preference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int i, int minute, int second) {
        // Only the hour argument is stored; the minute and second arguments are dropped.
        AppPrefs.getAutobackupTime().e(i);
        fragment.updateSummary(preference);
        // The backup is rescheduled only after the new hour is stored, so the schedule reads the
        // updated time.
        fragment.backupManager.scheduleBackup(false);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String[] entries = fragment.getResources().getStringArray(R.array.autobackup_frequencies);
        BaseActivity activity = fragment.baseActivity;
        // The stored backup frequency is the highlighted row. The choice is handled by
        // SettingDialogClickListener mode 1.
        DialogUtils.showSingleChoiceDialog(activity, this.preference.getTitle().toString(), entries, AppPrefs.getAutobackupFrequency().d(),
                new SettingDialogClickListener(fragment, this.preference, 1), null);
        // Consumes the click so nothing else reacts to it.
        return true;
    }

}
