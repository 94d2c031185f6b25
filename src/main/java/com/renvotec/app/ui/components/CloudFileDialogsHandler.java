/*
 * Shows the dialogs that come before a file import or export, and shows them only to users with
 * full access. chooseExternalFileType asks for the external file type the first time it runs, then
 * continues to showExcelColumnsPrompt; later calls go straight to that prompt.
 * showContrasExcelColumns builds one column entry for each counterparty column setting held by the
 * prefs manager and shows them in a custom dialog. Both methods pass the same callback on, and
 * without full access they call onComplete at once instead of showing anything.
 */
package com.renvotec.app.ui.components;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.ContrasExcelExportColumn;
import com.renvotec.app.data.beans.ExcelExportColumn;
import com.renvotec.app.data.beans.ExternalFileType;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.managers.PrefsManager;
import com.renvotec.app.data.models.settings.StringSetting;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.components.dialogs.FileDialogsHandler;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

import java.util.ArrayList;

public class CloudFileDialogsHandler extends FileDialogsHandler {

    /**
     * Without full access the callback completes right away and no dialog appears. Otherwise the
     * file list and the callback go unchanged to the column prompt.
     */
    public final void chooseExternalFileType(BaseActivity date, BaseCallback callback, ArrayList filesToChoose) {
        if (!CloudStockApp.getPermissionManager().hasFullAccess()) {
            callback.onComplete();
            return;
        }

        // This check reads the same preference key that is switched to false below, so the type
        // dialog appears only until that write happens.
        if (BooleanPreference.c("preferences_ask_external_file_type").b(true).a().d()) {
            Runnable fileTypeKnown = () -> showExcelColumnsPrompt(date, callback, filesToChoose);
            // the file type is asked only once
            BooleanPreference.Builder builder = BooleanPreference.builder("preferences_ask_external_file_type");
            builder.setDefaultValue(true);
            // The flag is cleared before the dialog is shown, so the question is not repeated on a
            // later call, whatever happens in this dialog.
            builder.build().setValue(false);
            CharSequence[] fileTypes = (CharSequence[]) ExternalFileType.getDisplayNames().toArray(new String[0]);
            // Only the type with ordinal 1 preselects row 1; any other stored type preselects row
            // 0, e.g. ordinal 2 shows row 0 checked. valueOf throws IllegalArgumentException if
            // the stored name matches no constant.
            int checkedItem = ExternalFileType.valueOf(AppPrefs.getExternalFileType().getValue()).ordinal() != 1 ? 0 : 1;
            // The first listener saves the tapped row as ExternalFileType.values()[which], so the
            // display names must be in declaration order. The second listener continues to the
            // column prompt.
            DialogUtils.showSingleChoiceDialog(date, ResUtils.getString(R.string.title9), fileTypes, checkedItem,
                    // remember the chosen type
                    (dialog, which) -> AppPrefs.getExternalFileType().setValue(ExternalFileType.values()[which].name()),
                    (dialog, which) -> fileTypeKnown.run());
        } else {
            showExcelColumnsPrompt(date, callback, filesToChoose);
        }
    }

    /**
     * There are seven settings, plus the discount column when importColumnsType is 1, which gives
     * eight entries.
     */
    public final void showContrasExcelColumns(BaseActivity date, BaseCallback callback, int importColumnsType) {
        if (!CloudStockApp.getPermissionManager().hasFullAccess()) {
            callback.onComplete();
            return;
        }
        PrefsManager prefsManager = StockApp.getPrefsManager();
        ArrayList<StringSetting> settings = new ArrayList<>();
        settings.add(prefsManager.contrasNameExcelColumn);
        settings.add(prefsManager.contrasAddressExcelColumn);
        settings.add(prefsManager.contrasPhoneExcelColumn);
        settings.add(prefsManager.contrasEmailExcelColumn);
        settings.add(prefsManager.contrasTaxIdExcelColumn);
        settings.add(prefsManager.contrasBankDetailsExcelColumn);
        settings.add(prefsManager.contrasNotesExcelColumn);
        if (importColumnsType == 1) {
            settings.add(prefsManager.contrasDiscountExcelColumn);
        }

        // Each setting's key picks its header. The name column starts disabled and all the others
        // start enabled; a key that matches no case keeps the column's defaults.
        ArrayList<ExcelExportColumn> oldColumns = new ArrayList<>();
        for (StringSetting setting : settings) {
            ExcelExportColumn column = new ContrasExcelExportColumn();
            switch (setting.getKey()) {
                case "preference_contras_name_excel_column":
                    column.header = ResUtils.getString(R.string.name);
                    column.enabled = false;
                    break;
                case "preference_contras_address_excel_column":
                    column.header = ResUtils.getString(R.string.address);
                    column.enabled = true;
                    break;
                case "preference_contras_phone_excel_column":
                    column.header = ResUtils.getString(R.string.phone);
                    column.enabled = true;
                    break;
                case "preference_contras_email_excel_column":
                    column.header = ResUtils.getString(R.string.email);
                    column.enabled = true;
                    break;
                case "preference_contras_taxid_excel_column":
                    column.header = ResUtils.getString(R.string.tax_id);
                    column.enabled = true;
                    break;
                case "preference_contras_bank_details_excel_column":
                    column.header = ResUtils.getString(R.string.caption_fast_report_columns_name_bank_requisites);
                    column.enabled = true;
                    break;
                case "preference_contras_notes_excel_column":
                    column.header = ResUtils.getString(R.string.contras_note);
                    column.enabled = true;
                    break;
                case "preference_contras_discount_excel_column":
                    column.header = ResUtils.getString(R.string.discount_column_name);
                    column.enabled = true;
                    break;
            }
            column.setting = setting;
            oldColumns.add(column);
        }

        // The same list is passed as both column arguments, and the callback is handed to the
        // dialog rather than completed here.
        DialogUtils.createCustomViewDialog(date, DialogUtils.createExcelColumnLayout(date, oldColumns, oldColumns, R.layout.view_contras_excel_columns), callback).show();

    }
}
