/*
 * Provides cloud and database-selection settings, built in the same chain style as AppPrefs.
 * Transaction markers, the failure flag, the expanded-section flags, report update times and the
 * purchase flag include the connection's user id in their key. Device id, database selector, list
 * owner and sign-in state do not.
 */
package com.renvotec.app.data.prefs;

import com.renvotec.app.data.managers.ConnectionManager;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;
import com.valrarex.prefswrapper.typedprefs.LongPreference;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

/**
 * Most keys append ConnectionManager.getUserId(), so each database keeps its own sync markers and
 * flags. Switching databases changes which stored values are read.
 */
public class CloudAppPrefs {
    public static StringPreference getDeviceId() {
        return StringPreference.c("preferences_device_id").b(null).a();
    }

    /**
     * Only this key puts an underscore before the user id; the other suffixed keys append it
     * directly.
     */
    public static BooleanPreference getShowPurchaseDialogNew() {
        return BooleanPreference.c("preferences_show_purchase_dialog_new_" + ConnectionManager.getUserId())
                .b(true)
                .a();
    }

    public static BooleanPreference getShowDbSelector() {
        return BooleanPreference.c("preferences_show_db_selector").b(true).a();
    }

    public static BooleanPreference getShowDocumentListOwner() {
        return BooleanPreference.c("preferences_show_document_list_owner").b(false).a();
    }

    /**
     * The cached and plain transaction markers are two separate keys, both passing 0L.
     */
    public static LongPreference getLastExecutedCachedTransaction() {
        return LongPreference.c("preferences_last_executed_cached_transaction" + ConnectionManager.getUserId())
                .b(0L)
                .a();
    }

    public static LongPreference getLastExecutedTransaction() {
        return LongPreference.c("preferences_last_executed_transaction" + ConnectionManager.getUserId())
                .b(0L)
                .a();
    }

    public static BooleanPreference getFailedTransactions() {
        return BooleanPreference.c("preferences_failed_transactions" + ConnectionManager.getUserId())
                .b(false)
                .a();
    }

    public static BooleanPreference getExpandedLocalSettings() {
        return BooleanPreference.c("preferences_expanded_local_settings" + ConnectionManager.getUserId())
                .b(true)
                .a();
    }

    public static BooleanPreference getExpandedOnlineSettings() {
        return BooleanPreference.c("preferences_expanded_online_settings" + ConnectionManager.getUserId())
                .b(true)
                .a();
    }

    /**
     * The key joins the fixed text, user id, identifier and report id with no separators. User id
     * 42, identifier "SALES" and report 7 give "preferences_report_last_update_time42SALES7".
     */
    public static LongPreference getReportLastUpdateTime(int reportId, String reportIdentifier) {
        return LongPreference.c("preferences_report_last_update_time" + ConnectionManager.getUserId()
                        + reportIdentifier + reportId)
                .b(0L)
                .a();
    }

    /** True from the sign-in button until the sign-in result has been handled. */
    public static BooleanPreference authInProgress() {
        return BooleanPreference.c("preferences_auth_in_progress").b(false).a();
    }
}
