package com.renvotec.app.data.beans;

import com.renvotec.app.data.models.settings.StringSetting;

/**
 * Mutable holder that ties a StringSetting to a column header and an enabled flag.
 */
public class ExcelExportColumn {
    public StringSetting setting;
    public String header;
    public boolean enabled;
}
