/*
 * Checks whether a spreadsheet column name picked for a setting is already used elsewhere, and
 * lists every column name currently in use. validateColumnName looks for the value in the tovar
 * custom column table, then in the custom column table, then among the other settings in the
 * supplied list. It throws InvalidExcelColumnException at the first match and names the holder in
 * the message where it can. getExcelColumnNames gathers the names from the same three sources into
 * one list, with settings equal to "-" left out.
 */
package com.renvotec.app.data.managers;

import com.renvotec.app.R;
import com.renvotec.app.data.models.SettingProvider;
import android.database.Cursor;
import android.text.TextUtils;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.database.orm.tables.CustomColumnTable;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnTable;
import com.renvotec.app.data.models.settings.BaseSetting;
import com.renvotec.app.data.repos.customcolumns.CustomColumnRepository;
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository;
import com.renvotec.app.ui.exceptions.InvalidExcelColumnException;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

import java.util.ArrayList;

public class ExcelColumnNameValidator {

    /**
     * Both repositories are used only to reach their dbHelper, which runs raw SQL produced by the
     * matching table class.
     */
    public final TovarCustomColumnRepository tovarCustomColumnRepository;
    public final CustomColumnRepository customColumnRepository;

    public ExcelColumnNameValidator(TovarCustomColumnRepository tovarCustomColumnRepository,
                                    CustomColumnRepository customColumnRepository) {
        this.tovarCustomColumnRepository = tovarCustomColumnRepository;
        this.customColumnRepository = customColumnRepository;
    }

    /**
     * Checks run in that order and the first conflict throws. Every message starts with resource
     * R.string.excel_column_in_use. A value equal to R.string.value_not_set or "-" passes at
     * once. value must not be null.
     */
    public void validateColumnName(String key, String value, String tableName, ArrayList<BaseSetting> settingList) throws InvalidExcelColumnException {
        if (value.equals(ResUtils.getString(R.string.value_not_set)) || value.equals("-")) {
            return;
        }

        // The check SQL, built from value and tableName, returns a count in the column named by
        // getCountColumn. An empty result counts as 0. The cursor is closed in finally even when
        // reading it throws.
        String tovarCountColumn = TovarCustomColumnTable.getCountColumn();
        String tovarCheckSql = TovarCustomColumnTable.getCheckExcelColumnSql(value, tableName);
        Cursor tovarCountCursor = tovarCustomColumnRepository.getColumn().dbHelper.execQuery(tovarCheckSql, null);
        int tovarCount;
        try {
            tovarCount = tovarCountCursor.moveToFirst() ? DbUtils.getIntColumn(tovarCountCursor, tovarCountColumn) : 0;
        } finally {
            DbUtils.closeCursor(tovarCountCursor);
        }
        // A nonzero count triggers a second query for the name of the column that holds the value.
        // For a holder named Color the message is the in-use text plus " (" plus the tovar columns
        // caption plus " - Color)". With no row or an empty name, the message gets no suffix.
        if (tovarCount != 0) {
            Cursor nameCursor = tovarCustomColumnRepository.getColumn().dbHelper.execQuery(
                    TovarCustomColumnTable.geInvalidExcelColumnNameSql(value, tableName), null);
            String columnName = "";
            try {
                if (nameCursor.moveToFirst()) {
                    columnName = DbUtils.getStringColumn(nameCursor, TovarCustomColumnTable.getNameColumn());
                }
            } finally {
                DbUtils.closeCursor(nameCursor);
            }
            String columnInfo = !TextUtils.isEmpty(columnName) ? " (" + ResUtils.getString(R.string.settings_tovar_columns) + " - " + columnName + ")" : "";
            throw new InvalidExcelColumnException(ResUtils.getString(R.string.excel_column_in_use) + columnInfo);
        }

        // This step is reached only when the tovar table had no match. It repeats the same
        // count-then-name steps against the custom column table, using that table's caption.
        String customCountColumn = CustomColumnTable.getCountColumn();
        String customCheckSql = CustomColumnTable.getCheckExcelColumnSql(value, tableName);
        Cursor customCountCursor = customColumnRepository.getColumn().dbHelper.execQuery(customCheckSql, null);
        int customCount;
        try {
            customCount = customCountCursor.moveToFirst() ? DbUtils.getIntColumn(customCountCursor, customCountColumn) : 0;
        } finally {
            DbUtils.closeCursor(customCountCursor);
        }
        if (customCount != 0) {
            Cursor nameCursor = customColumnRepository.getColumn().dbHelper.execQuery(
                    CustomColumnTable.geInvalidExcelColumnNameSql(value, tableName), null);
            String columnName = "";
            try {
                if (nameCursor.moveToFirst()) {
                    columnName = DbUtils.getStringColumn(nameCursor, CustomColumnTable.getNameColumn());
                }
            } finally {
                DbUtils.closeCursor(nameCursor);
            }
            String columnInfo = !TextUtils.isEmpty(columnName) ? " (" + ResUtils.getString(R.string.caption_settings_custom_columns) + " - " + columnName + ")" : "";
            throw new InvalidExcelColumnException(ResUtils.getString(R.string.excel_column_in_use) + columnInfo);
        }

        // the value can be used unless another setting already holds it
        boolean canUse = true;
        // This is the same test as the early return at the top of the method.
        if (!value.equals(ResUtils.getString(R.string.value_not_set)) && !value.equals("-")) {
            for (BaseSetting baseSetting : settingList) {
                // The setting whose key equals key is skipped, so keeping a setting's own value is
                // not a conflict. For example, with key A, value C and a list holding B=C, the
                // scan stops at B and canUse becomes false.
                if (baseSetting.getKey().equals(key) || !value.equals(baseSetting.getValue())) continue;
                canUse = false;
                break;
            }
        }

        PrefsManager prefsManager = StockApp.getPrefsManager();
        // key of the setting that already holds the value
        String excelName = "";
        // Repeats the scan above and takes the key of that same first other setting. excelName
        // stays empty when no other setting holds the value.
        if (!value.equals(ResUtils.getString(R.string.value_not_set)) && !value.equals("-")) {
            for (BaseSetting baseSetting : settingList) {
                if (baseSetting.getKey().equals(key) || !value.equals(baseSetting.getValue())) continue;
                excelName = baseSetting.getKey();
                break;
            }
        }
        String excelCellString = "";

        // Maps the holder's key to the string resource paired with it in this chain, and the first
        // equal key wins. A key matched by none of these keys or the gallery keys leaves the
        // caption empty.
        if (excelName.equals(SettingProvider.descriptionExcelColumn.getKey())) {
            excelCellString = ResUtils.getString(R.string.column_code_name);
        } else if (excelName.equals(SettingProvider.measureExcelColumn.getKey())) {
            excelCellString = ResUtils.getString(R.string.column_article);
        } else if (excelName.equals(SettingProvider.imagePathExcelColumn.getKey())) {
            excelCellString = ResUtils.getString(R.string.quantity);
        } else if (excelName.equals(SettingProvider.quantityExcelColumn.getKey())) {
            excelCellString = ResUtils.getString(R.string.extended_description);
        } else if (excelName.equals(SettingProvider.tagExcelColumn.getKey())) {
            excelCellString = ResUtils.getString(R.string.caption_old_quantity_column);
        } else if (excelName.equals(SettingProvider.minQuantityExcelColumn.getKey())) {
            excelCellString = ResUtils.getString(R.string.caption_store);
        } else if (excelName.equals(SettingProvider.priceInExcelColumn.getKey())) {
            excelCellString = ResUtils.getString(R.string.measure);
        } else if (excelName.equals(SettingProvider.excelImageSize.getKey())) {
            excelCellString = ResUtils.getString(R.string.image_column_name);
        } else if (excelName.equals(SettingProvider.priceOutExcelColumn.getKey())) {
            excelCellString = ResUtils.getString(R.string.price_in);
        }else if (excelName.equals(SettingProvider.oldQuantityExcelColumn.getKey())) {
            excelCellString = ResUtils.getString(R.string.price_out);
        }else if (excelName.equals(SettingProvider.groupExcelColumn.getKey())) {
            excelCellString = ResUtils.getString(R.string.group);
        }else if (excelName.equals(SettingProvider.imageExcelColumn.getKey())) {
            excelCellString = ResUtils.getString(R.string.settings_minimum_qnt);
        } else if(excelName.equals(SettingProvider.tovarExcelColumn.getKey())){
            excelCellString = ResUtils.getString(R.string.caption_fast_report_columns_name_note);
        } else if(excelName.equals(SettingProvider.barcodeExcelColumn.getKey())){
            excelCellString = ResUtils.getString(R.string.caption_image_path);
        } else if(excelName.equals(SettingProvider.storeExcelColumn.getKey())){
            excelCellString = ResUtils.getString(R.string.caption_tags);
        } else {
            // Gallery keys gallery_image_pref_0 to gallery_image_pref_6 get the image column
            // caption with the number i + 2. For example, gallery_image_pref_0 shows as 2 and
            // gallery_image_pref_6 as 8.
            for (int i = 0; i < 7; i++) {
                String key2 = "gallery_image_pref_" + i;
                if (excelName.equals(key2)) {
                    excelCellString = ResUtils.getString(R.string.image_column_name) + " " + (i + 2);
                    break;
                }
            }
        }

        // The parentheses are added only when a caption was found, so an unmatched key gives the
        // bare in-use message.
        if (!TextUtils.isEmpty(excelCellString)) {
            excelCellString = " (" + excelCellString + ")";
        }

        // The caption is built whether or not there is a conflict, but it is used only here, when
        // another setting holds the value.
        if (!canUse) {
            throw new InvalidExcelColumnException(ResUtils.getString(R.string.excel_column_in_use) + excelCellString);
        }
    }

    /**
     * The list comes in a fixed order: tovar table names, then custom table names, then setting
     * values in the order checked below, then the seven gallery preferences. Duplicates are not
     * removed. Table values are added as read, with no "-" filter.
     */
    public ArrayList<String> getExcelColumnNames() {
        ArrayList<String> excelNames = new ArrayList<>();

        ArrayList<String> tovarExcelNames = new ArrayList<>();
        // Every row of the cursor is read, and the cursor is closed in finally even if reading
        // fails.
        Cursor tovarCursor = tovarCustomColumnRepository.getColumn().dbHelper.execQuery(TovarCustomColumnTable.getExcelColumnNamesSql(), null);
        try {
            if (tovarCursor.moveToFirst()) {
                do {
                    tovarExcelNames.add(DbUtils.getStringColumn(tovarCursor, TovarCustomColumnTable.getExcelColumn()));
                } while (tovarCursor.moveToNext());
            }
        } finally {
            DbUtils.closeCursor(tovarCursor);
        }
        excelNames.addAll(tovarExcelNames);

        ArrayList<String> customExcelNames = new ArrayList<>();
        Cursor customCursor = customColumnRepository.getColumn().dbHelper.execQuery(CustomColumnTable.getExcelColumnNamesSql(), null);
        try {
            if (customCursor.moveToFirst()) {
                do {
                    customExcelNames.add(DbUtils.getStringColumn(customCursor, CustomColumnTable.getExcelColumn()));
                } while (customCursor.moveToNext());
            }
        } finally {
            DbUtils.closeCursor(customCursor);
        }
        excelNames.addAll(customExcelNames);

        PrefsManager prefsManager = StockApp.getPrefsManager();
        ArrayList<String> settingExcelNames = new ArrayList<>();
        // A setting whose string equals "-" is left out, in line with validateColumnName letting
        // "-" pass without checks.
        if (!SettingProvider.descriptionExcelColumn.getStr().equals("-")) {
            settingExcelNames.add(SettingProvider.descriptionExcelColumn.getStr());
        }
        if (!SettingProvider.measureExcelColumn.getStr().equals("-")) {
            settingExcelNames.add(SettingProvider.measureExcelColumn.getStr());
        }
        if (!SettingProvider.imagePathExcelColumn.getStr().equals("-")) {
            settingExcelNames.add(SettingProvider.imagePathExcelColumn.getStr());
        }
        if (!SettingProvider.quantityExcelColumn.getStr().equals("-")) {
            settingExcelNames.add(SettingProvider.quantityExcelColumn.getStr());
        }
        if (!SettingProvider.tagExcelColumn.getStr().equals("-")) {
            settingExcelNames.add(SettingProvider.tagExcelColumn.getStr());
        }
        if (!SettingProvider.minQuantityExcelColumn.getStr().equals("-")) {
            settingExcelNames.add(SettingProvider.minQuantityExcelColumn.getStr());
        }
        if (!SettingProvider.priceInExcelColumn.getStr().equals("-")) {
            settingExcelNames.add(SettingProvider.priceInExcelColumn.getStr());
        }
        if (!SettingProvider.excelImageSize.getStr().equals("-")) {
            settingExcelNames.add(SettingProvider.excelImageSize.getStr());
        }
        if (!SettingProvider.priceOutExcelColumn.getStr().equals("-")) {
            settingExcelNames.add(SettingProvider.priceOutExcelColumn.getStr());
        }
        if (!SettingProvider.oldQuantityExcelColumn.getStr().equals("-")) {
            settingExcelNames.add(SettingProvider.oldQuantityExcelColumn.getStr());
        }
        if (!SettingProvider.groupExcelColumn.getStr().equals("-")) {
            settingExcelNames.add(SettingProvider.groupExcelColumn.getStr());
        }
        if (!SettingProvider.imageExcelColumn.getStr().equals("-")) {
            settingExcelNames.add(SettingProvider.imageExcelColumn.getStr());
        }
        if (!SettingProvider.tovarExcelColumn.getStr().equals("-")) {
            settingExcelNames.add(SettingProvider.tovarExcelColumn.getStr());
        }
        if (!SettingProvider.barcodeExcelColumn.getStr().equals("-")) {
            settingExcelNames.add(SettingProvider.barcodeExcelColumn.getStr());
        }
        if (!SettingProvider.storeExcelColumn.getStr().equals("-")) {
            settingExcelNames.add(SettingProvider.storeExcelColumn.getStr());
        }
        // For each of the seven gallery_image_pref_ keys, a preference is built with "-" given to
        // b. Its d() value is added only when it is not "-".
        for (int i = 0; i < 7; i++) {
            String key = "gallery_image_pref_" + i;
            StringPreference.Builder builder = StringPreference.c(key);
            builder.b("-");
            StringPreference preference = builder.a();
            if (!preference.d().equals("-")) {
                settingExcelNames.add(preference.d());
            }
        }
        excelNames.addAll(settingExcelNames);
        return excelNames;
    }
}
