/*
 * Gathers the app's local settings as static accessors. Each one returns a typed preference from
 * the valrarex prefs wrapper, assembled in a chain call from a key string and one more argument.
 * The class keeps no fields, so every call rebuilds its chain and re-reads whatever it
 * concatenates or passes, such as the signed-in user id or a resource value. Keys come in three
 * kinds: fixed literals, literals prefixed with CloudAuthManager.getUserId(), and literals joined
 * with a caller's argument such as a menu slot. getNewName is the one helper that changes state,
 * by advancing the counter it is given.
 */
package com.renvotec.app.data.prefs;

import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

import com.renvotec.app.R;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.system.LocaleHelper;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;
import com.valrarex.prefswrapper.typedprefs.IntegerPreference;
import com.valrarex.prefswrapper.typedprefs.LongPreference;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

/**
 * Keys are literals written at each call site, with no shared constants, so editing one literal
 * changes only that accessor's key. Near-identical names remain distinct keys:
 * "preferences_selected_store_id" passes -99, while "preferences_selected_store" passes -2.
 */
public class AppPrefs {
    /**
     * The key starts with CloudAuthManager.getUserId(), which is read on every call, so a
     * different signed-in user yields a different key string. getMainMenuButton,
     * getMainMenuButtonColor and getShouldCopyMainMenuButtons follow the same pattern.
     */
    public static BooleanPreference getNeedInitMainMenuSettings() {
        return BooleanPreference.c(CloudAuthManager.getUserId() + "preferences_need_init_main_menu_settings")
                .b(true)
                .a();
    }

    /**
     * Unlike the per-slot button keys, the layout key has no user-id prefix, so it is the same
     * string whichever user is signed in.
     */
    public static IntegerPreference getMainMenuButtonsLayout() {
        return IntegerPreference.c("preferences_main_menu_buttons_layout").b(1).a();
    }

    /**
     * The slot number goes after the fixed text. For user id u7, order 3 gives the key
     * "u7preferences_main_menu_button_key3" and order 12 gives "...key12". Every slot passes the
     * same -99.
     */
    public static IntegerPreference getMainMenuButton(int order) {
        return IntegerPreference.c(CloudAuthManager.getUserId() + "preferences_main_menu_button_key" + order)
                .b(-99)
                .a();
    }

    /**
     * Uses the same slot numbering as getMainMenuButton but its own "_color_key" text. A slot's
     * button key and color key therefore differ only in that word.
     */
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
        return StringPreference.c("LAST_VERSION").b(null).a();
    }

    public static IntegerPreference getSelectedStoreId() {
        return IntegerPreference.c("preferences_selected_store_id").b(-99).a();
    }

    public static IntegerPreference getLastEditedDocumentId() {
        return IntegerPreference.c("preferences_last_edited_document_id").b(-1).a();
    }

    public static LongPreference getLastBackupTime() {
        return LongPreference.c("preferences_last_backup_time")
                .b(0L)
                .a();
    }

    /**
     * The second argument is LocaleHelper.getDefaultLanguageCode(). It is evaluated each time this
     * method runs, not once, so it follows whatever that helper returns at the moment of the call.
     */
    public static StringPreference getLanguage() {
        return StringPreference.c("preferences_language")
                .b(LocaleHelper.getDefaultLanguageCode())
                .a();
    }

    public static StringPreference getLanguageCountry() {
        return StringPreference.c("preferences_language_country").b(null).a();
    }

    public static BooleanPreference getTovarDateFieldFilter() {
        return BooleanPreference.c("preferences_is_tovar_date_field_filter").b(false).a();
    }

    public static BooleanPreference getUseFingerprint() {
        return BooleanPreference.c("preferences_use_fingerprint").b(false).a();
    }

    public static BooleanPreference getDatabaseCorrupted() {
        return BooleanPreference.c("preferences_is_database_corrupted").b(false).a();
    }

    public static BooleanPreference getUseDescriptionColumn() {
        return BooleanPreference.c("preferences_use_description_column").b(true).a();
    }

    public static BooleanPreference getInCurrentGroup() {
        return BooleanPreference.c("preferences_in_current_group").b(false).a();
    }

    public static BooleanPreference getShowUseAutocomplete() {
        return BooleanPreference.c("preferences_show_use_autocomplete").b(false).a();
    }

    public static BooleanPreference getHideNullTovarsInList() {
        return BooleanPreference.c("preferences_hide_null_tovars_in_list").b(false).a();
    }

    /**
     * getAutobackup, getAutobackupTime and getAutobackupFrequency are separate keys. Only
     * getAutobackupPeriodDays derives a number from another accessor.
     */
    public static BooleanPreference getAutobackup() {
        return BooleanPreference.c("preference_autobackup").b(false).a();
    }

    public static StringPreference getExternalFileType() {
        return StringPreference.c("preferences_external_file_type").b("ftExcel").a();
    }

    public static BooleanPreference getUseAuthorization() {
        return BooleanPreference.c("preferences_use_authorization").b(false).a();
    }

    /**
     * The argument is the document list's prefs key, which qualifies the stored filter, so each
     * list keeps its own.
     */
    public static StringPreference getEndDateFilter(String defaultValue) {
        // The chain calls c twice, first with the fixed name and then with the caller's argument,
        // and passes an empty string to b. getStartDateFilter, getDocStateFilter and
        // getDocumentValueFilter repeat this shape with their own fixed names.
        return StringPreference.c("END_DATE_FILTER")
                .c(defaultValue)
                .b("")
                .a();
    }

    public static BooleanPreference getTovarShareQuantity() {
        return BooleanPreference.c("tovar_share_quantity_preference").b(false).a();
    }

    public static StringPreference getDocStateFilter(String defaultValue) {
        // Follows the getEndDateFilter pattern with "DOC_STATE_FILTER" as the fixed name. The
        // argument named defaultValue goes to c, and b receives an empty string.
        return StringPreference.c("DOC_STATE_FILTER")
                .c(defaultValue)
                .b("")
                .a();
    }

    public static BooleanPreference getTovarShareName() {
        return BooleanPreference.c("tovar_share_name_preference").b(true).a();
    }

    public static BooleanPreference getTovarShareDescription() {
        return BooleanPreference.c("tovar_share_description_preference").b(true).a();
    }

    /**
     * The whole key is the caller's colorKey with no fixed prefix, so two callers passing the same
     * colorKey build the same chain. The value given to b comes from
     * ResUtils.getColor(R.color.color_default), resolved on each call. The extra c() call takes no
     * argument.
     */
    public static IntegerPreference getColorPreference(String colorKey) {
        return IntegerPreference.c(colorKey)
                .c()
                .b(ResUtils.getColor(R.color.color_default))
                .a();
    }

    public static IntegerPreference getCheckPasswordInterval() {
        return IntegerPreference.c("preference_check_password_interval").b(30).a();
    }

    public static BooleanPreference getTovarShareBarcode() {
        return BooleanPreference.c("tovar_share_barcode_preference").b(true).a();
    }

    public static StringPreference getScanType() {
        return StringPreference.c("preferences_scan_type_int").b("2").a();
    }

    public static BooleanPreference getTovarSearchExactMatch() {
        return BooleanPreference.c("preferences_tovar_search_exact_match").b(false).a();
    }

    public static StringPreference getBarcodeAlgorithm() {
        return StringPreference.c("preference_barcode_algorithm").b("DIGITS_12").a();
    }

    public static IntegerPreference getTovarSummaryListValue() {
        return IntegerPreference.c("preferences_tovar_summary_list_value").b(2).a();
    }

    public static IntegerPreference getAutobackupTime() {
        return IntegerPreference.c("preferences_autobackup_time").b(22).a();
    }

    public static StringPreference getTovarFilterCustomColumn() {
        return StringPreference.c("preferences_tovar_filter_custom_column").b("").a();
    }

    public static int getAutobackupPeriodDays() {
        // Maps the frequency accessor's d() result to a number of days: 2 gives 7, 1 gives 3, and
        // any other value, including 0 or negatives, gives 1. When the result is not 2, the
        // frequency preference is built a second time for the next test.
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
        return IntegerPreference.c("preferences_autobackup_frequency").b(2).a();
    }

    public static BooleanPreference getShowTovarImage() {
        return BooleanPreference.c("preferences_show_tovar_image").b(true).a();
    }

    public static IntegerPreference getAppTheme() {
        // The value passed depends on the platform level. Android 10 (API 29, Q) and later pass
        // AppCompatDelegate.MODE_NIGHT_YES; older releases pass R.style.Theme_AppCompat.
        int defaultTheme = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? AppCompatDelegate.MODE_NIGHT_YES : R.style.Theme_AppCompat;
        return IntegerPreference.c("preferences_app_theme")
                .b(defaultTheme)
                .a();
    }

    public static BooleanPreference getShowRateDialog() {
        return BooleanPreference.c("preferences_show_rate_dialog").b(true).a();
    }

    public static BooleanPreference getShowTovarBatchMultiselectDialog() {
        return BooleanPreference.c("preferences_show_tovar_batch_multiselect_dialog").b(true).a();
    }

    public static IntegerPreference getShowRateDocCount() {
        return IntegerPreference.c("preferences_show_rate_doc_count").b(50).a();
    }

    public static BooleanPreference getShowPasswordActivity() {
        return BooleanPreference.c("preferences_show_password_activity").b(false).a();
    }

    public static BooleanPreference getShowOnlyContrasPendingColumn() {
        return BooleanPreference.c("preferences_show_only_contras_pending_column").b(false).a();
    }

    public static BooleanPreference getShowMeasureColumn() {
        return BooleanPreference.c("preferences_show_measure_column").b(false).a();
    }

    public static BooleanPreference getShowDocumentPrices() {
        return BooleanPreference.c("preferences_show_document_prices").b(false).a();
    }

    public static BooleanPreference getShowDocumentModifiedDate() {
        return BooleanPreference.c("preferences_show_document_modified_date").b(false).a();
    }

    public static BooleanPreference getShowDocumentListPrices() {
        return BooleanPreference.c("preferences_show_document_list_prices").b(false).a();
    }

    public static BooleanPreference getShowDescriptionColumn() {
        return BooleanPreference.c("preferences_show_description_column").b(true).a();
    }

    public static BooleanPreference getShowContrasPendingColumn() {
        return BooleanPreference.c("preferences_show_contras_pending_column").b(true).a();
    }

    public static BooleanPreference getShowContrasListFilter() {
        return BooleanPreference.c("preferences_show_contras_list_filter").b(false).a();
    }

    public static BooleanPreference getShowBarcodeColumn() {
        return BooleanPreference.c("preferences_show_barcode_column").b(true).a();
    }

    public static IntegerPreference getSelectedStore() {
        return IntegerPreference.c("preferences_selected_store").b(-2).a();
    }

    /**
     * The move accessors come in name/id pairs for supplier, destination store and customer. Each
     * name passes null and each id passes -1, and nothing in this class ties a pair together, so
     * each is its own key.
     */
    public static StringPreference getSelectedMoveSupplierName() {
        return StringPreference.c("preferences_selected_move_supplier_name").b(null).a();
    }

    public static IntegerPreference getSelectedMoveSupplierId() {
        return IntegerPreference.c("preferences_selected_move_supplier_id").b(-1).a();
    }

    public static StringPreference getSelectedMoveDestStoreName() {
        return StringPreference.c("preferences_selected_move_dest_store_name").b(null).a();
    }

    public static IntegerPreference getSelectedMoveDestStoreId() {
        return IntegerPreference.c("preferences_selected_move_dest_store_id").b(-1).a();
    }

    public static StringPreference getSelectedMoveCustomerName() {
        return StringPreference.c("preferences_selected_move_customer_name").b(null).a();
    }

    public static IntegerPreference getSelectedMoveCustomerId() {
        return IntegerPreference.c("preferences_selected_move_customer_id").b(-1).a();
    }

    /**
     * Builds the group id and group name preferences and calls e on each, with the same value
     * passed to b (-1 and null). Neither key has a getter in this class, so this method is their
     * only use here.
     */
    public static void resetLastSelectedTovarGroup() {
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
        return BooleanPreference.c("preferences_price_was_used").b(true).a();
    }

    /**
     * String.valueOf turns the integer resource into text, so a resource value of 2 is passed as
     * "2". The resource is read on every call, and getDecimalPrice does the same with its own
     * resource.
     */
    public static StringPreference getDecimalQuantity() {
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
        return StringPreference.c("preferences_password").b(null).a();
    }

    public static IntegerPreference getTovarSharePictureValue() {
        return IntegerPreference.c("preferences_tovar_share_picture_value").b(0).a();
    }

    public static BooleanPreference getTovarSharePrice() {
        return BooleanPreference.c("tovar_share_price_preference").b(true).a();
    }

    public static StringPreference getDocumentValueFilter(String defaultValue) {
        return StringPreference.c("DOCUMENT_VALUE_FILTER")
                .c(defaultValue)
                .b("")
                .a();
    }

    public static class ExcelColumns {
    }

    /** Folder (file path or tree uri) picked for saved files; empty until one is picked. */
    public static StringPreference storageFolder() {
        return StringPreference.c("preferences_storage_folder").b("").a();
    }

    public static BooleanPreference sortGDriveFilesByDate() {
        return BooleanPreference.c("preferences_sort_gdrive_files_by_date").b(false).a();
    }

    public static BooleanPreference sortGDriveFilesAscending() {
        return BooleanPreference.c("preferences_sort_gdrive_files_ascending").b(true).a();
    }

    /** Set once the wizard page offering prices was shown. */
    public static BooleanPreference getWizardPriceOpened() {
        return BooleanPreference.c("preferences_wizard_price_opened").b(false).a();
    }

    /** True until an app version was stored once (set when the menu opens). */
    public static BooleanPreference getIsFirstRun() {
        return BooleanPreference.c("preferences_is_first_run").b(false).a();
    }

    /** The purchase offer may still be shown; it is shown once. */
    public static BooleanPreference getShowPurchaseDialog() {
        return BooleanPreference.c("preferences_show_purchase_dialog").b(true).a();
    }

    /** Subscription checks are logged to the subs log file. */
    public static BooleanPreference getWriteSubsLogs() {
        return BooleanPreference.c("preferences_write_subs_logs").b(true).a();
    }

    /** One counter numbers the copies of all print forms; it starts at 1. */
    public static LongPreference getPrintFormNameCounter() {
        // Built through builder, setDefaultValue and build, instead of the c/b/a chain the other
        // accessors use.
        return LongPreference.builder("preferences_print_form_name_counter").setDefaultValue(1L).build();
    }

    /** The name of a copy, "name (n)"; the counter moves on to the next number. */
    public static String getNewName(String name, LongPreference counter) {
        // The current value becomes the suffix, and the counter is set one higher before the name
        // is returned. For name "Invoice" and counter 3, the result is "Invoice (3)" and the
        // counter then reads 4. At Long.MAX_VALUE the increment wraps to Long.MIN_VALUE.
        long number = counter.getValue();
        counter.setValue(number + 1L);
        return name + " (" + number + ")";
    }

    /** Prices shown in the goods list. */
    public static BooleanPreference getShowTovarPrices() {
        return BooleanPreference.c("preferences_show_tovar_prices").b(false).a();
    }

    public static BooleanPreference getShowDocumentCreatedDate() {
        return BooleanPreference.c("preferences_show_document_created_date").b(false).a();
    }

    /** The Excel export dialog is shown before an export until "don't ask" is ticked. */
    public static BooleanPreference showExcelExportDialog() {
        return BooleanPreference.c("preferences_show_excel_export_dialog").b(true).a();
    }

    /** Backup checks are logged to the backup log file. */
    public static BooleanPreference writeBackupLogs() {
        return BooleanPreference.c("preferences_write_backup_logs").b(true).a();
    }

    /** The promotion banner may be shown while the remote config offers it. */
    public static BooleanPreference showBanner() {
        return BooleanPreference.c("preferences_show_banner").b(true).a();
    }

    /** Addresses typed in are completed through the places search. */
    public static BooleanPreference placesSearchEnabled() {
        return BooleanPreference.c("preferences_places_search_enabled").b(true).a();
    }

    /**
     * lastCustomTovarColumnSort and lastCustomColumnSort use different keys, both passing 0.
     */
    public static IntegerPreference lastCustomTovarColumnSort() {
        return IntegerPreference.c("preferences_last_custom_tovar_column_sort").b(0).a();
    }

    public static IntegerPreference lastCustomColumnSort() {
        return IntegerPreference.c("preferences_last_custom_column_sort").b(0).a();
    }

    /** The note (description) of each document in the document list. */
    public static BooleanPreference getShowDocumentNote() {
        return BooleanPreference.c("preferences_show_document_note").b(false).a();
    }

    /** Set while the contragent list is opened to pick one for a document. */
    public static BooleanPreference contrasSelectMode() {
        return BooleanPreference.c("preferences_contras_select_mode").b(false).a();
    }

    /** The contragent search hint is shown until the search is first used. */
    public static BooleanPreference contrasSearchHint() {
        return BooleanPreference.c("preferences_contras_search_hint").b(true).a();
    }

    /** The contragent editor shows the extra fields (tax id, bank, note). */
    public static BooleanPreference getShowContrasExtraFields() {
        return BooleanPreference.c("preferences_show_contras_extra_fields").b(true).a();
    }
}
