package com.google.firebase.remoteconfig.internal;

import com.renvotec.app.data.beans.ExcelColumn;
import com.renvotec.app.data.models.settings.StringSetting;
import com.renvotec.app.ui.components.prefs.FileSettingPreference;

import io.reactivex.functions.Consumer;

/**
 * App code that the build merged into one class under this package name. Excel column result of a
 * file setting (StockActionHandler): stores the picked column in the setting and shows it as the
 * preference summary. With the leading "not set" item offered, index 0 stores "-"; index -1
 * changes nothing.
 */
public final class ExcelColumnSettingConsumer implements Consumer {
    public final boolean includeAllItem;
    public final StringSetting setting;
    public final FileSettingPreference preference;

    public ExcelColumnSettingConsumer(boolean includeAllItem, StringSetting setting, FileSettingPreference preference) {
        this.includeAllItem = includeAllItem;
        this.setting = setting;
        this.preference = preference;
    }

    @Override
    public final void accept(Object obj) {
        ExcelColumn excelColumn = (ExcelColumn) obj;
        if (excelColumn.columnIndex == -1) {
            return;
        }
        String value = excelColumn.columnIndex == 0 && includeAllItem ? "-" : excelColumn.columnName;
        setting.setValue(value);
        preference.setSummary(value);
    }
}
