package com.renvotec.app.data.prefs;

import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.protobuf.a_2;
import com.renvotec.app.R;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.system.LocaleHelper;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;
import com.valrarex.prefswrapper.typedprefs.IntegerPreference;
import com.valrarex.prefswrapper.typedprefs.LongPreference;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

/**
 * Static factories that build a fresh preference object for a fixed key on every call. The key
 * string is what links stored values, so changing a key leaves earlier saved values behind under
 * the old one.
 */
public class AppPrefs {
    public static BooleanPreference getNeedInitMainMenuSettings() {
        // Keyed with the signed-in user's id in front, so each account on the device keeps its own
        // main-menu setup. The button and colour keys below follow the same rule.
        return BooleanPreference.c(CloudAuthManager.getUserId() + "preferences_need_init_main_menu_settings")
                .b(true)
                .a();
    }

    /**
     * Keys without a user-id prefix, like this one, are shared by every account on the device.
     */
    public static IntegerPreference getMainMenuButtonsLayout() {
        return a_2.d(1, "preferences_main_menu_buttons_layout");
    }

    /**
     * The order number is appended directly to the key, giving one stored value per slot. For
     * example, order 3 gives the user id followed by "preferences_main_menu_button_key3".
     */
    public static IntegerPreference getMainMenuButton(int order) {
        return IntegerPreference.c(CloudAuthManager.getUserId() + "preferences_main_menu_button_key" + order)
                .b(-99)
                .a();
    }

    public static IntegerPreference getMainMenuButtonColor(int order) {
        return IntegerPreference.c(CloudAuthManager.getUserId() + "preferences_main_menu_button_color_key" + order)
                .b(-99)
                .a();
    }

    public static BooleanPreference getShouldCopyMainMenuButtons() {
        return BooleanPreference.c(CloudAuthManager.getUserId() + "preference_should_copy_main_menu_buttons_preference")
                .b(true)
                .a();
    }

    public static StringPreference getLastVersion() {
        return a_2.e("LAST_VERSION", null);
    }

    public static IntegerPreference getSelectedStoreId() {
        return a_2.d(-99, "preferences_selected_store_id");
    }

    public static IntegerPreference getLastEditedDocumentId() {
        return a_2.d(-1, "preferences_last_edited_document_id");
    }

    public static LongPreference getLastBackupTime() {
        return LongPreference.c("preferences_last_backup_time")
                .b(0L)
                .a();
    }

    public static StringPreference getLanguage() {
        // LocaleHelper.getDefaultLanguageCode() is evaluated anew on every call.
        return StringPreference.c("preferences_language")
                .b(LocaleHelper.getDefaultLanguageCode())
                .a();
    }

    public static StringPreference getLanguageCountry() {
        return a_2.e("preferences_language_country", null);
    }

    public static BooleanPreference getTovarDateFieldFilter() {
        return a_2.c("preferences_is_tovar_date_field_filter", false);
    }

    public static BooleanPreference getUseFingerprint() {
        return a_2.c("preferences_use_fingerprint", false);
    }

    public static BooleanPreference getDatabaseCorrupted() {
        return a_2.c("preferences_is_database_corrupted", false);
    }

    public static BooleanPreference getUseDescriptionColumn() {
        return a_2.c("preferences_use_description_column", true);
    }

    public static BooleanPreference getInCurrentGroup() {
        return a_2.c("preferences_in_current_group", false);
    }

    public static BooleanPreference getShowUseAutocomplete() {
        return a_2.c("preferences_show_use_autocomplete", false);
    }

    public static BooleanPreference getHideNullTovarsInList() {
        return a_2.c("preferences_hide_null_tovars_in_list", false);
    }

    public static BooleanPreference getAutobackup() {
        return a_2.c("preference_autobackup", false);
    }

    public static StringPreference getExternalFileType() {
        return a_2.e("preferences_external_file_type", "ftExcel");
    }

    public static BooleanPreference getUseAuthorization() {
        return a_2.c("preferences_use_authorization", false);
    }

    /**
     * Filter keys are fixed upper-case strings, so every caller shares one stored filter
     * regardless of the defaultValue it passes.
     */
    public static StringPreference getEndDateFilter(String defaultValue) {
        return StringPreference.c("END_DATE_FILTER")
                .c(defaultValue)
                .b("")
                .a();
    }

    public static BooleanPreference getTovarShareQuantity() {
        return a_2.c("tovar_share_quantity_preference", false);
    }

    public static StringPreference getDocStateFilter(String defaultValue) {
        return StringPreference.c("DOC_STATE_FILTER")
                .c(defaultValue)
                .b("")
                .a();
    }

    public static BooleanPreference getTovarShareName() {
        return a_2.c("tovar_share_name_preference", true);
    }

    public static BooleanPreference getTovarShareDescription() {
        return a_2.c("tovar_share_description_preference", true);
    }

    public static IntegerPreference getColorPreference(String colorKey) {
        // The caller chooses the key. R.color.color_default is resolved through ResUtils on each
        // call.
        return IntegerPreference.c(colorKey)
                .c()
                .b(ResUtils.getColor(R.color.color_default))
                .a();
    }

    public static IntegerPreference getCheckPasswordInterval() {
        return a_2.d(30, "preference_check_password_interval");
    }

    public static BooleanPreference getTovarShareBarcode() {
        return a_2.c("tovar_share_barcode_preference", true);
    }

    public static StringPreference getScanType() {
        // Kept as a String even though the key ends in "_int", so compare it as text or parse it.
        return a_2.e("preferences_scan_type_int", "2");
    }

    public static BooleanPreference getTovarSearchExactMatch() {
        return a_2.c("preferences_tovar_search_exact_match", false);
    }

    public static StringPreference getBarcodeAlgorithm() {
        return a_2.e("preference_barcode_algorithm", "DIGITS_12");
    }

    public static IntegerPreference getTovarSummaryListValue() {
        return a_2.d(2, "preferences_tovar_summary_list_value");
    }

    public static IntegerPreference getAutobackupTime() {
        return a_2.d(22, "preferences_autobackup_time");
    }

    public static StringPreference getTovarFilterCustomColumn() {
        return a_2.e("preferences_tovar_filter_custom_column", "");
    }

    /**
     * Frequency 2 gives 7 days, 1 gives 3 days, and any other value gives 1 day. The frequency
     * preference is fetched separately for each comparison.
     */
    public static int getAutobackupPeriodDays() {
        if (getAutobackupFrequency().d() == 2) {
            return 7;
        } else if (getAutobackupFrequency().d() == 1) {
            return 3;
        } else {
            return 1;
        }
    }

    public static StringPreference getStartDateFilter(String defaultValue) {
        return StringPreference.c("START_DATE_FILTER")
                .c(defaultValue)
                .b("")
                .a();
    }

    public static IntegerPreference getAutobackupFrequency() {
        return a_2.d(2, "preferences_autobackup_frequency");
    }

    public static BooleanPreference getShowTovarImage() {
        return a_2.c("preferences_show_tovar_image", true);
    }

    public static IntegerPreference getAppTheme() {
        // The default depends on API level. Level 29 or higher yields
        // AppCompatDelegate.MODE_NIGHT_YES, and lower levels yield the R.style.Theme_AppCompat
        // resource id.
        int defaultTheme = Build.VERSION.SDK_INT >= 29 ? AppCompatDelegate.MODE_NIGHT_YES : R.style.Theme_AppCompat;
        return IntegerPreference.c("preferences_app_theme")
                .b(defaultTheme)
                .a();
    }

    public static BooleanPreference getShowRateDialog() {
        return a_2.c("preferences_show_rate_dialog", true);
    }

    public static BooleanPreference getShowTovarBatchMultiselectDialog() {
        return a_2.c("preferences_show_tovar_batch_multiselect_dialog", true);
    }

    public static IntegerPreference getShowRateDocCount() {
        return a_2.d(50, "preferences_show_rate_doc_count");
    }

    public static BooleanPreference getShowPasswordActivity() {
        return a_2.c("preferences_show_password_activity", false);
    }

    public static BooleanPreference getShowOnlyContrasPendingColumn() {
        return a_2.c("preferences_show_only_contras_pending_column", false);
    }

    public static BooleanPreference getShowMeasureColumn() {
        return a_2.c("preferences_show_measure_column", false);
    }

    public static BooleanPreference getShowDocumentPrices() {
        return a_2.c("preferences_show_document_prices", false);
    }

    public static BooleanPreference getShowDocumentModifiedDate() {
        return a_2.c("preferences_show_document_modified_date", false);
    }

    public static BooleanPreference getShowDocumentListPrices() {
        return a_2.c("preferences_show_document_list_prices", false);
    }

    public static BooleanPreference getShowDescriptionColumn() {
        return a_2.c("preferences_show_description_column", true);
    }

    public static BooleanPreference getShowContrasPendingColumn() {
        return a_2.c("preferences_show_contras_pending_column", true);
    }

    public static BooleanPreference getShowContrasListFilter() {
        return a_2.c("preferences_show_contras_list_filter", false);
    }

    public static BooleanPreference getShowBarcodeColumn() {
        return a_2.c("preferences_show_barcode_column", true);
    }

    public static IntegerPreference getSelectedStore() {
        // This is a different key from getSelectedStoreId and passes -2 rather than -99.
        return a_2.d(-2, "preferences_selected_store");
    }

    public static StringPreference getSelectedMoveSupplierName() {
        return a_2.e("preferences_selected_move_supplier_name", null);
    }

    public static IntegerPreference getSelectedMoveSupplierId() {
        return a_2.d(-1, "preferences_selected_move_supplier_id");
    }

    public static StringPreference getSelectedMoveDestStoreName() {
        return a_2.e("preferences_selected_move_dest_store_name", null);
    }

    public static IntegerPreference getSelectedMoveDestStoreId() {
        return a_2.d(-1, "preferences_selected_move_dest_store_id");
    }

    public static StringPreference getSelectedMoveCustomerName() {
        return a_2.e("preferences_selected_move_customer_name", null);
    }

    public static IntegerPreference getSelectedMoveCustomerId() {
        return a_2.d(-1, "preferences_selected_move_customer_id");
    }

    public static void resetLastSelectedTovarGroup() {
        // Touches the group id key and the group name key together, passing -1 and null, so the
        // pair stays in step.
        IntegerPreference.c("preferences_last_selected_tovar_group_id")
                .b(-1)
                .a()
                .e(-1);
        StringPreference.c("preferences_last_selected_tovar_group")
                .b(null)
                .a()
                .e(null);
    }

    public static BooleanPreference getPriceWasUsed() {
        return a_2.c("preferences_price_was_used", true);
    }

    public static StringPreference getDecimalQuantity() {
        // Decimal places are kept as a String. The integer resource def_decimal_quantity is
        // converted with String.valueOf, so a resource value of 2 becomes "2".
        return StringPreference.c("preferences_decimal_quantity")
                .b(String.valueOf(ResUtils.getInteger(R.integer.def_decimal_quantity)))
                .a();
    }

    public static StringPreference getDecimalPrice() {
        return StringPreference.c("preferences_decimal_price")
                .b(String.valueOf(ResUtils.getInteger(R.integer.def_decimal_price)))
                .a();
    }

    public static StringPreference getPassword() {
        return a_2.e("preferences_password", null);
    }

    public static IntegerPreference getTovarSharePictureValue() {
        return a_2.d(0, "preferences_tovar_share_picture_value");
    }

    public static BooleanPreference getTovarSharePrice() {
        return a_2.c("tovar_share_price_preference", true);
    }

    public static StringPreference getDocumentValueFilter(String defaultValue) {
        return StringPreference.c("DOCUMENT_VALUE_FILTER")
                .c(defaultValue)
                .b("")
                .a();
    }

    public static class ExcelColumns {
    }
}
