package com.renvotec.app.data.managers;

import com.renvotec.app.data.beans.ExternalFileType;
import com.renvotec.app.data.models.SettingProvider;
import com.renvotec.app.data.models.firebase.settings.Setting;
import com.renvotec.app.data.models.settings.BooleanSetting;
import com.renvotec.app.data.models.settings.StringSetting;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.events.SettingsChangeEvent;
import com.renvotec.app.events.UpdateSettingsEvent;
import com.renvotec.app.utils.ConvertUtils;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

import io.reactivex.Single;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app's preferences: the local ones of this device and the settings that SettingProvider
 * shares with everyone working in the same database. Shared settings arriving from elsewhere are
 * applied here.
 */
public class PrefsManager {
    public StringSetting printFontSetting;
    public BooleanSetting showTovarGroupSetting;

    /** Prices in goods and documents, switched on by the price purchase. */
    public final BooleanPreference pricesEnabled = BooleanPreference.c("preferences_use_prices").b(false).a();

    /** The shared settings of SettingProvider by key. */
    public final HashMap<String, Setting> sharedSettings = new HashMap<>();

    public static ExternalFileType getExternalFileType() {
        return ExternalFileType.valueOf(AppPrefs.getExternalFileType().d());
    }

    public void initSettings() {
        for (Field field : SettingProvider.class.getFields()) {
            if (Setting.class.isAssignableFrom(field.getType())) {
                try {
                    Setting setting = (Setting) field.get(null);
                    if (setting != null && setting.getKey() != null && !setting.getKey().isEmpty()) {
                        sharedSettings.put(setting.getKey(), setting);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** Loads the shared settings of the database; without a cloud there is nothing to load. */
    public Single<Boolean> loadPrefs() {
        return Single.just(Boolean.TRUE);
    }

    /** Decimal places of quantities. */
    public final int getQuantityDigits() {
        return ConvertUtils.parseIntSafe(SettingProvider.decimalQuantity.getStr());
    }

    public final void setQuantityDigits(int digits) {
        saveSharedSetting(SettingProvider.decimalQuantity, String.valueOf(digits));
    }

    /** Decimal places of prices and sums. */
    public final int getPriceDigits() {
        return ConvertUtils.parseIntSafe(SettingProvider.decimalPrice.getStr());
    }

    /** Stops following the shared settings. */
    public void release() {
    }

    /** Takes over shared settings loaded or changed elsewhere, then tells the settings screens. */
    public final void applySettings(List<Setting> settings) {
        for (Setting loaded : settings) {
            if (loaded == null) {
                continue;
            }
            Setting setting = sharedSettings.get(loaded.getKey());
            if (setting != null && !setting.isLocal() && setting.isModified(loaded.getValue())) {
                setting.setValue(loaded.getValue());
            }
        }
        EventBus.getDefault().post(new UpdateSettingsEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingsChangeEvent(SettingsChangeEvent event) {
        applySettings(event.settings);
    }

    /** Sets a shared setting on this device. */
    public void saveSharedSetting(Setting setting, Object value) {
        setting.setValue(value);
    }

    public final void enablePrices() {
        saveSharedSetting(SettingProvider.usePrices, Boolean.TRUE);
    }

    public final void disablePrices() {
        saveSharedSetting(SettingProvider.usePrices, Boolean.FALSE);
    }

    /** Keeps the downloaded print font for this device and shares its address with the others. */
    public final void setPrintFont(String fontPath, String fontUrl) {
        printFontSetting.setValue(fontPath);
        saveSharedSetting(SettingProvider.cloudPrintFont, fontUrl);
    }
}
