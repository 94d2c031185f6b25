/*
 * Produces default settings for a column type; only date columns get params, and every other type,
 * including null, gets null.
 */
package com.renvotec.app.data.models.customcolumns.params;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.CustomColumnType;
import com.renvotec.app.utils.ResUtils;

public class JsonParamsFactory {

    public static DateJsonParams createDateParams(CustomColumnType columnType) {
        if (columnType == null)
            return null;
        if (columnType == CustomColumnType.ctDate) {
            DateJsonParams dateParams = new DateJsonParams();
            dateParams.showTime = false;
            // Defaults are no time, no separator, first day -1, the localized default format and a
            // maximum length of 9.
            dateParams.dateOrder = 6;
            dateParams.firstDay = -1;
            dateParams.useSeparator = false;
            dateParams.format = ResUtils.getString(R.string.date_format_default);
            dateParams.maxLength = 9;
            return dateParams;
        }

        return null;
    }
}
