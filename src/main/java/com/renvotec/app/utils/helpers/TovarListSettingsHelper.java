package com.renvotec.app.utils.helpers;

import com.renvotec.app.data.prefs.AppPrefs;

/**
 * Helper class for determining display modes of the tovar list
 * from the list type setting.
 */
public class TovarListSettingsHelper {

    /**
     * Determines if compact mode should be enabled based on current settings.
     */
    public static boolean isCompactListMode() {
        int listType = AppPrefs.getTovarSummaryListValue().getValue();

        // Types 0 and 1 enable both compact and detailed mode, 5 and 6 compact only, and 3 and 4
        // detailed only. Type 2 and any other value enable neither.
        return listType == 0 ||
               listType == 1 ||
               listType == 5 ||
                listType == 6;
    }

    /**
     * Determines if detailed mode should be enabled based on current settings.
     */
    public static boolean isDetailedListMode() {
        int listType = AppPrefs.getTovarSummaryListValue().getValue();

        return listType == 0 ||
                listType == 1 ||
               listType == 3 ||
                listType == 4;
    }

}
