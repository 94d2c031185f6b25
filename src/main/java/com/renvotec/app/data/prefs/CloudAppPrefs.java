package com.renvotec.app.data.prefs;

import com.google.protobuf.a_2;
import com.renvotec.app.data.managers.ConnectionManager;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;
import com.valrarex.prefswrapper.typedprefs.LongPreference;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

/**
 * Most keys append ConnectionManager.getDbName(), so each database keeps its own sync markers and
 * flags. Switching databases changes which stored values are read.
 */
public class CloudAppPrefs {
    public static StringPreference getDeviceId() {
        // The device id, db selector and list-owner keys carry no database suffix and are shared
        // by all databases.
        return a_2.e("preferences_device_id", null);
    }

    public static BooleanPreference getShowPurchaseDialogNew() {
        return BooleanPreference.c("preferences_show_purchase_dialog_new_" + ConnectionManager.getDbName())
                .b(true)
                .a();
    }

    public static BooleanPreference getShowDbSelector() {
        return a_2.c("preferences_show_db_selector", true);
    }

    public static BooleanPreference getShowDocumentListOwner() {
        return a_2.c("preferences_show_document_list_owner", false);
    }

    public static LongPreference getLastExecutedCachedTransaction() {
        // Cached and regular transaction positions use separate keys, so advancing one never moves
        // the other.
        return LongPreference.c("preferences_last_executed_cached_transaction" + ConnectionManager.getDbName())
                .b(0L)
                .a();
    }

    public static LongPreference getLastExecutedTransaction() {
        return LongPreference.c("preferences_last_executed_transaction" + ConnectionManager.getDbName())
                .b(0L)
                .a();
    }

    public static BooleanPreference getFailedTransactions() {
        return BooleanPreference.c("preferences_failed_transactions" + ConnectionManager.getDbName())
                .b(false)
                .a();
    }

    public static BooleanPreference getExpandedLocalSettings() {
        return BooleanPreference.c("preferences_expanded_local_settings" + ConnectionManager.getDbName())
                .b(true)
                .a();
    }

    public static BooleanPreference getExpandedOnlineSettings() {
        return BooleanPreference.c("preferences_expanded_online_settings" + ConnectionManager.getDbName())
                .b(true)
                .a();
    }

    public static LongPreference getReportLastUpdateTime(int reportId, String reportIdentifier) {
        // The parts are concatenated with no separator. For example, db "main", identifier "sales"
        // and id 12 give "preferences_report_last_update_timemainsales12".
        return LongPreference.c("preferences_report_last_update_time" + ConnectionManager.getDbName()
                        + reportIdentifier + reportId)
                .b(0L)
                .a();
    }
}
