package com.renvotec.app.data.managers;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.database.StockDbHelper;
import com.renvotec.app.data.models.firebase.settings.Setting;
import com.renvotec.app.data.repos.firebase.SettingsRepository;

import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleCreate;

/**
 * Preferences of the cloud app: the shared settings live in the "settings" collection of the
 * connected database, are loaded once and then followed while the app runs.
 */
public class CloudPrefsManager extends PrefsManager {
    public StockDbHelper dbHelper;
    public SettingsRepository settingsRepository;
    public FontManager fontManager;

    public boolean settingsLoadStarted;

    /**
     * Created outside Dagger, so it asks the cloud component for its repositories itself.
     */
    public CloudPrefsManager() {
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudPrefsManager(this);
    }

    @Override
    public final Single<Boolean> loadPrefs() {
        return new SingleCreate<>(new ReactiveTaskDispatcher(this, 0));
    }

    @Override
    public final void release() {
        if (settingsRepository.listener != null) {
            settingsRepository.listener.remove();
            settingsRepository.listener = null;
        }
        settingsLoadStarted = false;
    }

    /** Also writes the setting to the database, so the others get it. */
    @Override
    public final void saveSharedSetting(Setting setting, Object value) {
        SettingChangeListener listener = new SettingChangeListener(this, setting, 0);
        if (value instanceof Boolean) {
            listener.setValue((Boolean) value);
        } else {
            listener.setValue(String.valueOf(value));
        }
    }
}
