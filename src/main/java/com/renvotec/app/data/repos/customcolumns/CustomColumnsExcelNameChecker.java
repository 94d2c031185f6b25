/*
 * Checks a chosen Excel column against the columns already taken by goods custom columns, document
 * custom columns and saved Excel settings, and throws InvalidExcelColumnException with a message
 * naming the clashing column. The synchronous checkExcelColumnName holds all the rules. The
 * asynchronous methods first read the column's current value from a repository, then run that
 * check inside a Completable, so a clash reaches subscribers as an error. getExcelColumnNames
 * gathers the taken names from the same three sources.
 */
package com.renvotec.app.data.repos.customcolumns;

import android.text.TextUtils;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.customcolumns.BaseCustomColumn;
import com.renvotec.app.data.models.settings.BaseSetting;
import com.renvotec.app.ui.exceptions.InvalidExcelColumnException;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.StringUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

public class CustomColumnsExcelNameChecker {

    private final TovarCustomColumnRepository tovarCustomColumnRepository;
    private final CustomColumnRepository customColumnRepository;

    @Inject
    public CustomColumnsExcelNameChecker(TovarCustomColumnRepository tovarCustomColumnRepository,
                                         CustomColumnRepository customColumnRepository) {
        this.tovarCustomColumnRepository = tovarCustomColumnRepository;
        this.customColumnRepository = customColumnRepository;
    }

    /**
     * Runs three checks in order and stops at the first clash: goods custom columns, then document
     * custom columns, then the settings list via CommonUtils. The "don't use" text and "-" skip
     * every check. Each failure message is the common invalid-name text plus, when a clashing name
     * is found, a suffix such as " (<goods caption> - <name>)"; an empty lookup gives the bare
     * message.
     */
    public <SettingType extends BaseSetting> void checkExcelColumnName(
            String defaultExcelColumn, String currentExcelColumn, String columnName,
            ArrayList<SettingType> settings) throws InvalidExcelColumnException {
        if (currentExcelColumn.equals(ResUtils.getString(R.string.text_dont_use)) || currentExcelColumn.equals("-")) {

        } else {
            if (!tovarCustomColumnRepository.isColumnValidWithTovars(currentExcelColumn, columnName)) {
                String columnNameDoc = tovarCustomColumnRepository.getInvalidColumnName(currentExcelColumn, columnName);
                if (!TextUtils.isEmpty(columnNameDoc)) {
                    columnNameDoc = " (" + ResUtils.getString(R.string.caption_settings_custom_columns_goods) + " - " + columnNameDoc + ")";
                } else {
                    columnNameDoc = "";
                }
                throw new InvalidExcelColumnException(StringUtils.getTovarCustomFieldExcelNameInvalid() + columnNameDoc);
            }
            if (!customColumnRepository.isColumnValidWithDocuments(currentExcelColumn, columnName)) {
                String columnNameDoc = customColumnRepository.getInvalidColumnName(currentExcelColumn, columnName);
                if (!TextUtils.isEmpty(columnNameDoc)) {
                    columnNameDoc = " (" + ResUtils.getString(R.string.caption_settings_custom_columns) + " - " + columnNameDoc + ")";
                } else {
                    columnNameDoc = "";
                }
                throw new InvalidExcelColumnException(StringUtils.getTovarCustomFieldExcelNameInvalid() + columnNameDoc);
            }
            String columnNameProgram = "";

            // The name for the message is looked up before the validity result is examined, so it
            // is fetched even when the column turns out valid.
            boolean checkExcelColumnValid = CommonUtils.checkExcelColumnValid(defaultExcelColumn, currentExcelColumn, settings);

            String exportColumnsInvalidKey = CommonUtils.getExcelColumnInvalidKey(defaultExcelColumn, currentExcelColumn, settings);
            String excelPrefColumnName = StockApp.getPrefsManager().getExcelPrefColumnName(exportColumnsInvalidKey);

            if (!TextUtils.isEmpty(excelPrefColumnName)) {
                columnNameProgram = " (" + excelPrefColumnName + ")";
            }

            if (!checkExcelColumnValid) {
                throw new InvalidExcelColumnException(StringUtils.getTovarCustomFieldExcelNameInvalid() + columnNameProgram);
            }
        }
    }

    /**
     * Turns the Completable check into a Single that emits true on success; a clash is never
     * mapped to false but arrives as an error carrying InvalidExcelColumnException.
     */
    public <T extends BaseCustomColumn<T>> Single<Boolean> singleCheckCustomColumnExcelNameAsync(CustomColumnBaseRepository<T> customColumnRepository,
                                                                                                 String columnName, int excludeColumnId) {
        Completable preCheck = checkCustomColumnExcelNameAsync(customColumnRepository, columnName, excludeColumnId);
        return preCheck.andThen(Single.just(true));
    }

    public <T extends BaseCustomColumn<T>> Completable checkCustomColumnExcelNameAsync(CustomColumnBaseRepository<T> customColumnRepository,
                                                                                              String columnName, int excludeColumnId) {
        // Passes an empty default column and the used-column settings stored in preferences.
        return checkCustomColumnExcelNameAsync(customColumnRepository, "", columnName, excludeColumnId,
                StockApp.getPrefsManager().getUsedExcelColumns());
    }

    /**
     * The customColumnRepository parameter shadows the field of the same name, so the current
     * value comes from whichever repository the caller supplies.
     */
    private <T extends BaseCustomColumn<T>, SettingType extends BaseSetting> Completable checkCustomColumnExcelNameAsync(
            CustomColumnBaseRepository<T> customColumnRepository,
            String defaultExcelColumn, String columnName, int excludeColumnId, ArrayList<SettingType> settings) {
        AtomicReference<String> currentExcelColumn = new AtomicReference<>();
        return customColumnRepository.getExcelColumnCurrentValueAsync(excludeColumnId)
                .flatMapCompletable(value -> {
                    currentExcelColumn.set(value);
                    return checkCustomColumnExcelNameAsync(defaultExcelColumn, columnName, value, settings);
                });
    }

    /**
     * Argument order shifts here: columnName is handed on as the current Excel column, and
     * oldColumnName, the value read from the repository, becomes the column name used in the
     * repository lookups.
     */
    private <SettingType extends BaseSetting> Completable checkCustomColumnExcelNameAsync(
            String defaultExcelColumn, String columnName, String oldColumnName, ArrayList<SettingType> settings) {
        // An InvalidExcelColumnException thrown inside Completable.create is caught by RxJava and
        // delivered through onError instead of escaping to the caller.
        return Completable.create(emitter -> {
            checkExcelColumnName(defaultExcelColumn, columnName, oldColumnName, settings);
            if (!emitter.isDisposed()) {
                emitter.onComplete();
            }
        });
    }

    /**
     * Entries are appended source by source: goods columns first, then document columns, then
     * preferences; duplicates across sources are kept.
     */
    public List<String> getExcelColumnNames(){
        List<String> result = new ArrayList<>();
        result.addAll(tovarCustomColumnRepository.getExcelColumnNames());
        result.addAll(customColumnRepository.getExcelColumnNames());
        result.addAll(StockApp.getPrefsManager().getExcelColumnNames());
        return result;
    }
}
