/*
 * Handles clicks in settings dialogs from several screens, with the action code deciding which
 * fragment type and value to cast to. Action 0 switches to another store and restarts, 1 stores
 * the autobackup frequency, 2 saves a picked language index, and 3 and any other code save the
 * external file type held in an AtomicReference. Cases 3 and above differ only in how the screen
 * is refreshed afterwards.
 */
package com.renvotec.app.ui.fragments.settings;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.ExternalFileType;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.managers.PrefsManager;
import com.renvotec.app.data.models.firebase.Permission;
import com.renvotec.app.data.models.settings.Setting;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.mvp.views.CloudDBListView;
import com.renvotec.app.utils.GuiUtils;

import java.util.concurrent.atomic.AtomicReference;

import moxy.MvpPresenter;

public final class SettingDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Fragment fragment;
    public final Object value;

    public SettingDialogClickListener(Fragment fragment, Object value, int action) {
        this.action = action;
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0: {
                MvpPresenter cloudDBListPresenter = ((CloudDBListFragment) this.fragment).cloudDBListPresenter;
                Permission permission = (Permission) this.value;
                // The store is switched before the view is notified, so the restart opens the new
                // store.
                ConnectionManager.openStoreConnection(permission.getOwnerId(), permission.getStoreId());
                AppPrefs.getSelectedStore().setValue(-2);
                GuiUtils.showToastResource(R.string.store_changed, 1);
                ((CloudDBListView) cloudDBListPresenter.getViewState()).restartApp();
                return;
            }
            case 1: {
                BackupSettingsFragment backupSettingsFragment = (BackupSettingsFragment) this.fragment;
                // The clicked position is saved directly as the frequency, so the list order
                // defines the stored values; the backup is then rescheduled.
                AppPrefs.getAutobackupFrequency().setValue(i);
                backupSettingsFragment.updateSummary((Preference) this.value);
                backupSettingsFragment.backupManager.scheduleBackup(false);
                dialogInterface.dismiss();
                return;
            }
            case 2: {
                CloudAppearanceSettingsFragment cloudAppearanceSettingsFragment = (CloudAppearanceSettingsFragment) this.fragment;
                // Dismisses first, then saves the position into the setting and reprocesses it;
                // picking the third language, for example, saves 2.
                dialogInterface.dismiss();
                Setting setting = (Setting) this.value;
                cloudAppearanceSettingsFragment.saveSettingValue(setting.firebaseSetting, i);
                cloudAppearanceSettingsFragment.processSetting(setting);
                return;
            }
            case 3: {
                CloudFileSettingsFragment cloudFileSettingsFragment = (CloudFileSettingsFragment) this.fragment;
                // Compared by reference before the new name is written. Only a real change clears
                // the Excel column mapping: CSV to Excel clears it, while CSV to CSV keeps it.
                boolean typeChanged = PrefsManager.getExternalFileType() != ((AtomicReference) this.value).get();
                // The enum name is stored, so the holder must contain an ExternalFileType.
                StockApp.getPrefsManager().externalFileType.setValue(((ExternalFileType) ((AtomicReference) this.value).get()).name());
                if (typeChanged) {
                    StockApp.getPrefsManager().clearExcelColumns();
                }
                dialogInterface.dismiss();
                // The cloud screen reloads every setting, while the default branch below only
                // updates visibility and enabled states.
                cloudFileSettingsFragment.reloadSettings();
                return;
            }
            default: {
                FileSettingsFragment fileSettingsFragment = (FileSettingsFragment) this.fragment;
                boolean typeChanged = PrefsManager.getExternalFileType() != ((AtomicReference) this.value).get();
                StockApp.getPrefsManager().externalFileType.setValue(((ExternalFileType) ((AtomicReference) this.value).get()).name());
                if (typeChanged) {
                    StockApp.getPrefsManager().clearExcelColumns();
                }
                dialogInterface.dismiss();
                fileSettingsFragment.updatePreferenceVisibility();
                fileSettingsFragment.updateEnabledState();
                return;
            }
        }
    }
}
